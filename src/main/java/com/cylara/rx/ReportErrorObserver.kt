package com.cylara.rx

import com.cylara.injection.AppModule
import rx.Observer

/**
 * Hands each value to onNext; an error is reported to the crash manager under the given context.
 */
class ReportErrorObserver<T>(private val context: String, private val onNext: (T) -> Unit) : Observer<T> {
    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        AppModule.crashManager.reportNonfatal(e, context)
    }

    override fun onNext(t: T) {
        onNext.invoke(t)
    }
}
