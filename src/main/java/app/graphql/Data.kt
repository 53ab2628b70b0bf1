package app.graphql

/**
 * Both fields are nullable, so a response may omit either one.
 */
data class Data(
   val appList: List<AppList>?,
   val allVerticalVideo: AllVerticalVideoEdges?
) : p5.H
