/*
 * One class serves many call sites, each tagged with a kind number, and always holds a single
 * caller-supplied action. Each invoke call runs or hands on that action once. For every kind
 * except 19 and 26, the action's own return value is dropped and Unit is returned.
 */
package app.ui.dispatch;

import com.talrebex.vlauthentication.presentation.uicomponents.ButtonsKt;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * Calls the wrapped action; {@code kind} selects what is returned.
 */
public final class DelegatingAction implements Function0 {
    
    /**
     * Kinds 0–18, 20–25, 27, 28 and any unknown value all behave alike; only 19 and 26 change the
     * result.
     */
    public final int kind;
    public final Function0 action;

    public DelegatingAction(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    /**
     * Kind 19 returns the action's list, kind 26 returns the result of
     * {@code ButtonsKt.c}, all others run the action and return Unit.
     */
    @Override
    public final Object invoke() {
        int widthState = kind;

        switch (widthState) {
            case 0: action.invoke(); return Unit.INSTANCE;
            case 1: action.invoke(); return Unit.INSTANCE;
            case 2: action.invoke(); return Unit.INSTANCE;
            case 3: action.invoke(); return Unit.INSTANCE;
            case 4: action.invoke(); return Unit.INSTANCE;
            case 5: action.invoke(); return Unit.INSTANCE;
            case 6: action.invoke(); return Unit.INSTANCE;
            case 7: action.invoke(); return Unit.INSTANCE;
            case 8: action.invoke(); return Unit.INSTANCE;
            case 9: action.invoke(); return Unit.INSTANCE;
            case 10: action.invoke(); return Unit.INSTANCE;
            case 11: action.invoke(); return Unit.INSTANCE;
            case 12: action.invoke(); return Unit.INSTANCE;
            case 13: action.invoke(); return Unit.INSTANCE;
            case 14: action.invoke(); return Unit.INSTANCE;
            case 15: action.invoke(); return Unit.INSTANCE;
            case 16: action.invoke(); return Unit.INSTANCE;
            case 17: action.invoke(); return Unit.INSTANCE;
            case 18: action.invoke(); return Unit.INSTANCE;
            
            // The cast means an action that returns something other than a List fails with a
            // ClassCastException, which this catch does not handle.
            case 19: {
                Object result;
                try {
                    // The action may throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // This action returns a list
                    result = (List) action.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Fall back to an empty list when the peer is not verified
                    List emptyList = EmptyList.INSTANCE;
                    // Only SSLPeerUnverifiedException becomes the shared EmptyList instance; any
                    // other exception from the action reaches the caller.
                    result = emptyList;
                }
                return result;
            }

            case 20: action.invoke(); return Unit.INSTANCE;
            case 21: action.invoke(); return Unit.INSTANCE;
            case 22: action.invoke(); return Unit.INSTANCE;
            case 23: action.invoke(); return Unit.INSTANCE;
            case 24: action.invoke(); return Unit.INSTANCE;
            case 25: action.invoke(); return Unit.INSTANCE;
            
            // This branch does not call the action itself: it passes the action object on and
            // returns that call's result as it is.
            case 26: return ButtonsKt.c(this.action);

            case 27: action.invoke(); return Unit.INSTANCE;
            case 28: action.invoke(); return Unit.INSTANCE;
            default: action.invoke(); return Unit.INSTANCE;
        }
    }
}
