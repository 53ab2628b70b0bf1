package com.talrebex.vlauthentication.data.repository

import H5.C
import H5.e_2
import yo.i_2
import yo.j_2

internal class AnonymousAuthTokenMapFlow(
    private val `$this$map`: i_2<out e_2<*>>,
) : i_2<C> {

    /**
     * Each collect call collects the source again, through a new wrapper.
     */
    override suspend fun collect(collector: j_2<C>) {
        `$this$map`.collect(AnonymousAuthTokenMapCollector(collector))
    }
}
