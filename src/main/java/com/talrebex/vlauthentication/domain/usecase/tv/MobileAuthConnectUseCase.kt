package com.talrebex.vlauthentication.domain.usecase.tv

/**
 * Takes one untyped argument; callers must cast the result.
 */
interface MobileAuthConnectUseCase : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any?
}
