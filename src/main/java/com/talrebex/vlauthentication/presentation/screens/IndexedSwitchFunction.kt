/*
 * Picks one small one-argument behaviour by caseIndex: semantics setters, handlers that ignore
 * their input, transition choices, a night-mode check, an activity lookup and a division by ten.
 * Every case casts its argument first, so a wrong type throws ClassCastException even in cases
 * that then do nothing. Any index of 29 or more reaches the last branch, which expects a PostItem.
 */
package com.talrebex.vlauthentication.presentation.screens

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel
import app.model.MoreEvent
import app.ui.header2.HeaderTransitions
import patterns.matchesPattern
import posts.PostItem
import animation.transitions.AppUtils

class IndexedSwitchFunction(
    val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Return types differ by case, including Unit, Boolean, Activity?, transitions and Int, so the
     * caller has to know which index it built.
     */
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> ignoreBooleanAction(value as Boolean)
        1 -> onActivateDeviceDispose(value as DisposableEffectScope)
        2 -> emailLoginTextChanged(value as String)
        3 -> applyTitleHeadingSemantics(value as SemanticsPropertyReceiver)
        4 -> applyHeadingSemantics(value as SemanticsPropertyReceiver)
        5 -> clearHighlightedSemantics(value as SemanticsPropertyReceiver)
        6 -> onDisposeAdobeWebView(value as DisposableEffectScope)
        7 -> ignoreProviderList(value as List<*>)
        8 -> ignoreSearchText(value as String)
        9 -> ignoreFocusChange(value as FocusState)
        10 -> TVEViewModel.acknowledgeProviderName(value as String)
        11 -> run {
            val configuration = (value as Resources).configuration
            // Only the night bits of uiMode are compared, so both "not night" and "undefined" give
            // false.
            configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
        }
        12 -> matchesPattern(value as String)
        13 -> {
            // The cast only checks the type; the receiver is left unchanged.
            value as SemanticsPropertyReceiver
            Unit
        }
        14 -> run {
            // LocalContext is read through the accessor scope, not from a composition.
            var context: Context? = with(value as CompositionLocalAccessorScope) {
                LocalContext.currentValue
            }
            // Walks the wrapper chain up to the hosting activity, if any
            while (context is ContextWrapper && context !is Activity) {
                context = context.baseContext
            }
            // The result is null when the chain ends at a context that is not an Activity, such as
            // an application context.
            context as? Activity
        }
        15 -> run {
            (value as SemanticsPropertyReceiver).role = Role.Button
        }
        16 -> {
            // The scope is only cast; each of cases 16 to 19 returns a fixed transition from
            // HeaderTransitions.
            value as AnimatedContentTransitionScope<*>
            HeaderTransitions.enterSlideIn
        }
        17 -> {
            value as AnimatedContentTransitionScope<*>
            HeaderTransitions.enterFade
        }
        18 -> {
            value as AnimatedContentTransitionScope<*>
            HeaderTransitions.enterNone
        }
        19 -> {
            value as AnimatedContentTransitionScope<*>
            HeaderTransitions.exitNone
        }
        20 -> run {
            (value as SemanticsPropertyReceiver).hideFromAccessibility()
        }
        21 -> run {
            (value as SemanticsPropertyReceiver).heading()
        }
        22 -> run {
            (value as SemanticsPropertyReceiver).role = Role.Button
        }
        23 -> {
            value as MoreEvent
            Unit
        }
        24 -> {
            value as MoreEvent
            Unit
        }
        25 -> {
            value as AnimatedContentTransitionScope<*>
            // Cases 25 and 26 behave the same, and each call builds its transform anew.
            AppUtils.createContentTransform()
        }
        26 -> {
            value as AnimatedContentTransitionScope<*>
            AppUtils.createContentTransform()
        }
        // Integer division truncates toward zero: 57 gives 5, -57 gives -5 and 9 gives 0.
        27 -> (value as Int) / 10
        28 -> run {
            val receiver = value as SemanticsPropertyReceiver
            receiver.role = Role.Button
            // The description is a fixed English string, set after the button role.
            receiver.contentDescription = "comments button"
        }
        else -> {
            // The default branch casts its argument to PostItem, so an unknown index with a
            // non-PostItem argument throws.
            value as PostItem
            Unit
        }
    }
}
