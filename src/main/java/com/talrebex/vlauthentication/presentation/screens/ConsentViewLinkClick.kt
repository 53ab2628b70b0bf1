/*
 * Routes an index to callbacks by testing it against two inclusive ranges, pair.first for link 1
 * and pair.second for link 2.
 */
package com.talrebex.vlauthentication.presentation.screens

internal class ConsentViewLinkClick (
    private val pair: Pair<Pair<Int, Int>, Pair<Int, Int>>,
    private val onHyperLink1Click: () -> Unit,
    private val onHyperLink2Click: () -> Unit) : (Int) -> Unit{
    override fun invoke(it: Int) {

        val hyperLink1Start = pair.first.first
        val hyperLink1End = pair.first.second

        if (it in hyperLink1Start..hyperLink1End)  this.onHyperLink1Click.invoke()


        val hyperLink2Start = pair.second.first
        val hyperLink2End = pair.second.second

        // The checks are independent, so an index in overlapping ranges fires both callbacks and
        // one outside both fires neither.
        if (it in hyperLink2Start..hyperLink2End)  this.onHyperLink2Click.invoke()

    }
}
