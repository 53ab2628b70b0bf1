/*
 * Function object that passes each invocation on to the given cancel callback.
 */
package com.talrebex.vlauthentication.presentation.screens

internal class ConsentViewCancelClick(private val onCancelTextClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.onCancelTextClick.invoke()
    }
}
