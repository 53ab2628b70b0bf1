/*
 * Reports onboarding page changes to analytics. It is a one-shot coroutine that compares the
 * pager's current page with the last page remembered in a MutableState. When they differ, it sends
 * a screen transition from the old screen name to the new one. Screen names come from the step at
 * each index in OnboardingFlowKt.steps, together with the view model's current email-subscribed
 * flag. After the check, the remembered page is overwritten, so the next run compares against this
 * one.
 */
package app.onboarding;

import app.util3.MiscUtilKt;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import collections.EmptyMap;


import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.common.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;

import onboarding.OnboardingStep;
import onboarding.OnboardingUiState;

import kotlinx.coroutines.CoroutineScope;

import utils.CollectionUtils;

public final class PageChangeLogger extends SuspendLambda implements Function2 {
    public final MutableState $currentPage$delegate;
    public final OnboardingViewModel $parentComponent;
    public final PagerState $pagerState;

    public PageChangeLogger(PagerState pagerState, OnboardingViewModel onboardingViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$pagerState = pagerState;
        this.$parentComponent = onboardingViewModel;
        this.$currentPage$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PageChangeLogger(this.$pagerState, this.$parentComponent, this.$currentPage$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new copy bound to the continuation and runs its body immediately. Nothing
        // suspends, so Unit is returned.
        PageChangeLogger pageChangeLogger = (PageChangeLogger) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        pageChangeLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        int currentPage = this.$pagerState.getCurrentPage();
        List list = OnboardingFlowKt.steps;
        MutableState mutableState = this.$currentPage$delegate;
        Integer num = (Integer) mutableState.getValue();
        // A null remembered page, as on the first run, counts as a change. For example, null
        // against page 0 reports a transition to the first step's name from "not available".
        if (num == null || num.intValue() != currentPage) {
            Integer num2 = (Integer) mutableState.getValue();
            OnboardingViewModel onboardingViewModel = this.$parentComponent;
            MutableStateFlow stateFlow = onboardingViewModel._uiState;
            String string = num2 != null ? CollectionUtils.screenName((OnboardingStep) OnboardingFlowKt.steps.get(num2.intValue()), ((OnboardingUiState) stateFlow.getValue()).isEmailSubscribed) : "not available";
            // Both page numbers index steps directly, so each must be a valid index into that list
            // or get throws.
            String current = CollectionUtils.screenName((OnboardingStep) OnboardingFlowKt.steps.get(currentPage), ((OnboardingUiState) stateFlow.getValue()).isEmailSubscribed);
            EmptyMap emptyMap = EmptyMap.INSTANCE;
            // The current screen name is passed before the previous one, with an empty map of
            // extra properties.
            MiscUtilKt.trackScreenTransition(onboardingViewModel.analyticsSender, current, string, emptyMap);
        }
        // This runs whether or not a change was reported, so an unchanged page still refreshes the
        // stored value.
        mutableState.setValue(new Integer(currentPage));
        return Unit.INSTANCE;
    }
}
