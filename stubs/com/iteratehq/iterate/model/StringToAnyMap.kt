// Stand-in for the Iterate survey SDK's property map (not served).
package com.iteratehq.iterate.model

class StringToAnyMap(vararg pairs: Pair<String, Any>) : HashMap<String, Any>(pairs.toMap())
