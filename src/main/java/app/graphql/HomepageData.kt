/*
 * Apollo query result holding nullable app lists and vertical video edges.
 */
package app.graphql

import com.apollographql.apollo.api.Query

data class HomepageData(
   val appList: List<AppList?>?,
   val allVerticalVideo: AllVerticalVideoEdges?
) : Query.Data
