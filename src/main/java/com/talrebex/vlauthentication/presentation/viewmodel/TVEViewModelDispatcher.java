/*
 * Adapts one Kotlin Function1 callback to one of seven static TVEViewModel handlers, chosen by the
 * kind fixed at construction, so one class can serve as several callbacks bound to the same view
 * model. Each invoke casts its argument to the type the chosen handler expects and returns that
 * handler's result.
 */
package com.talrebex.vlauthentication.presentation.viewmodel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TVEViewModelDispatcher implements Function1 {
    public final int kind;
    public final TVEViewModel viewModel;

    public TVEViewModelDispatcher(TVEViewModel model, int index) {
        this.kind = index;
        this.viewModel = model;
    }

    @Override
    public final Object invoke(Object o) {
        // Kinds 0 to 5 each select one handler; 6 and any other value fall to the pre-auth success
        // handler, which expects a List.
        switch (this.kind) {
            case 0: {
                // Unboxing a null Boolean throws NullPointerException, so callbacks built with
                // kind 0 or 4 must not receive null.
                boolean booleanValue = (Boolean) o;
                return TVEViewModel.setProvidersLoaderVisible(this.viewModel, booleanValue);
            }
            case 1: {
                return TVEViewModel.updateProviderGrid(this.viewModel, (List) o);
            }
            case 2: {
                return TVEViewModel.hideLoaderOnProvidersError(this.viewModel, (String) o);
            }
            case 3: {
                return TVEViewModel.onSetTveProviderStarted(this.viewModel, (String) o);
            }
            case 4: {
                boolean booleanValue = (Boolean) o;
                return TVEViewModel.setTveLoaderVisible(this.viewModel, booleanValue);
            }
            case 5: {
                return TVEViewModel.publishAdobeWebViewUrl(this.viewModel, (String) o);
            }
            default:
                return TVEViewModel.publishPreAuthSuccess(this.viewModel, (List) o);
        }
    }
}
