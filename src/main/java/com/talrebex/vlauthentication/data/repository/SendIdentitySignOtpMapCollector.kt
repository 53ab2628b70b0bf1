package com.talrebex.vlauthentication.data.repository

import H5.C
import H5.e_2
import yo.j_2

internal class SendIdentitySignOtpMapCollector(
    private val `$downstream`: j_2<C>,
) : j_2<e_2<*>> {

    /**
     * Forwards each value's a() result downstream unchanged, with no side effect.
     */
    override suspend fun emit(value: e_2<*>) {
        `$downstream`.emit(value.a())
    }
}
