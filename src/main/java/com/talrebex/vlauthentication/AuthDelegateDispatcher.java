/*
 * Lets one Kotlin Function1 type stand in for many callbacks: the mode fixed at construction
 * selects, on every invoke, which static method receives the argument and how that argument is
 * cast. Modes 0 and 1 route to VLAuthentication$signInPolling$6, and every other mode routes to a
 * static method on VLAuthentication. The argument must be a String, Boolean or List to match the
 * caller's mode, because the cast happens before the target runs. The only state is mode, so an
 * instance can be shared and called repeatedly.
 */
package com.talrebex.vlauthentication;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Function1<String, ?> / Function1<Boolean, ?> / Function1<List, ?>
 * Each mode forwards its argument to one VLAuthentication callback.
 */
public final class AuthDelegateDispatcher implements Function1 {

    /**
     * Values 0 to 28 select a numbered case; any other value, negative ones included, reaches the
     * default branch, which expects a List.
     */
    public final int mode;

    public AuthDelegateDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the target's result unchanged. A wrong argument type throws ClassCastException, and
     * a null in a boolean mode throws NullPointerException on unboxing; in both cases no target is
     * called.
     */
    @Override
    public Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                String text1 = (String) p1;
                return VLAuthentication$signInPolling$6.logTveLoginError(text1);
            }
            case 1: {
                // The boolean modes are 1, 4, 8, 10, 15, 18, 22, 24, 26 and 28; each unboxes p1,
                // so callers must pass a Boolean.
                boolean loading = (boolean) p1;
                return VLAuthentication$signInPolling$6.ignoreTveLoaderState(loading);
            }
            case 2: {
                String text = (String) p1;
                return VLAuthentication.noOpGetTveProvidersText(text);
            }
            case 3: {
                String text2 = (String) p1;
                return VLAuthentication.noOpMvpdProfileText(text2);
            }
            case 4: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpMvpdProfileFlag(flag);
            }
            case 5: {
                String text3 = (String) p1;
                return VLAuthentication.noOpMvpdProfileTextAlt(text3);
            }
            case 6: {
                String text4 = (String) p1;
                return VLAuthentication.noOpSignInPollingTextAlt(text4);
            }
            case 7: {
                String text5 = (String) p1;
                return VLAuthentication.noOpSignInPollingText(text5);
            }
            case 8: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpSignInPollingFlag(flag);
            }
            case 9: {
                String text6 = (String) p1;
                return VLAuthentication.noOpAuthenticateTveText(text6);
            }
            case 10: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpAuthenticateTveFlag(flag);
            }
            case 11: {
                String text10 = (String) p1;
                return VLAuthentication.noOpAuthenticateTveTextAlt(text10);
            }
            case 12: {
                // Mode 12 and the default branch are the only List modes; the cast to a raw List
                // does not check element types, so elements reach the target unverified.
                List list = (List) p1;
                return VLAuthentication.noOpAuthenticateTveList(list);
            }
            case 13: {
                String text9 = (String) p1;
                return VLAuthentication.noOpAuthenticateTveTextTwo(text9);
            }
            case 14: {
                String text7 = (String) p1;
                return VLAuthentication.noOpSignInTveText(text7);
            }
            case 15: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpSignInTveFlag(flag);
            }
            case 16: {
                String text8 = (String) p1;
                return VLAuthentication.noOpPreAuthorizationText(text8);
            }
            case 17: {
                String text11 = (String) p1;
                return VLAuthentication.noOpPreAuthorizationTextAlt(text11);
            }
            case 18: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpPreAuthorizationFlag(flag);
            }
            case 19: {
                String text12 = (String) p1;
                return VLAuthentication.noOpRetrieveTveText(text12);
            }
            case 20: {
                String text13 = (String) p1;
                return VLAuthentication.noOpRetrieveTveTextAlt(text13);
            }
            case 21: {
                String text14 = (String) p1;
                // Case numbers do not follow target names: 21, 23 and 24 go to the noOpInitiateJob
                // methods while 22 goes to noOpRetrieveTveFlag, so a mode is tied to its caller,
                // not to a naming order.
                return VLAuthentication.noOpInitiateJobTextAlt(text14);
            }
            case 22: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpRetrieveTveFlag(flag);
            }
            case 23: {
                String text15 = (String) p1;
                return VLAuthentication.noOpInitiateJobText(text15);
            }
            case 24: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpInitiateJobFlag(flag);
            }
            case 25: {
                String text16 = (String) p1;
                return VLAuthentication.noOpProfileCodeTextAlt(text16);
            }
            case 26: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpProfileCodeFlag(flag);
            }
            case 27: {
                String text17 = (String) p1;
                return VLAuthentication.noOpProfileCodeText(text17);
            }
            case 28: {
                boolean flag = (boolean) p1;
                return VLAuthentication.noOpGetTveProvidersFlag(flag);
            }
            default: {
                // Reached by 29 and every other unlisted mode; for example, mode 99 with a String
                // argument throws ClassCastException here.
                List rawList = (List) p1;
                return VLAuthentication.noOpGetTveProvidersList(rawList);
            }
        }
    }
}
