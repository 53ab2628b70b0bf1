/*
 * A single DisposableEffectResult whose dispose undoes one registration chosen by kind, with host
 * and target holding the two objects involved. Most kinds detach an observer, listener or callback
 * from the host: lifecycle observers, a handler task, back dispatcher callbacks, player listeners,
 * a nav controller listener and an accessibility listener. Kinds 5 and 17 tear down a player only
 * when a Boolean State is false. Kind 10 clears a view model store only at CREATED or later. The
 * default removes every back stack entry in a List State. Each branch casts both fields, so the
 * pair must match the kind.
 */
package app.livetv.player;

import android.os.Handler;
import android.view.accessibility.AccessibilityManager;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.List;

import app.compose.screens.VodPlayerViewModel;
import app.navigation2.NavigationHolder;
import app.navigation2.NavigationSession;
import app.navigation4.DestinationTransitionListener;
import app.render.ValueMapperLambda;
import app.shorts.pager.PlaybackStateListener;
import app.shorts.pager.PlayerEventListener;
import app.state2.TripleHolder;
import app.task.TaskRunnable;
import app.webview.WebViewLifecycleObserver;
import compose3.OnBackCallback;
import backpress.OnBackEventCallback;
import compose3.BackDispatcher;
import flows.MutableStateFlow;
import listeners.AccessibilityStateListener;
import listeners.LifecycleStateListener;
import media.VideoPlayer;
import navcompose.ComposeFactory;
import navcore.NavControllerImpl;
import navigation.NavBackStackEntry;
import navigation.NavController;
import registry.ListenerRegistry;
import registry.RegistryHolder;
import unnamed.LifecycleCallbackObserver;
import viewmodel.ViewModelFactoryHolder;
import viewmodel.ViewModelStoreHolder;

public final class SwitchDisposableEffect implements DisposableEffectResult {

    // Selects which cleanup dispose() performs.
    public final int kind;

    /**
     * The object the registration was made on: owner, handler, manager, dispatcher or player. In
     * the default branch it is instead the State holding the back stack entries.
     */
    public final Object host;

    /**
     * The registered item to remove. In kinds 5 and 17 it is the Boolean State that gates the
     * teardown.
     */
    public final Object target;

    public SwitchDisposableEffect(Object obj, Object obj2, int i) {
        this.kind = i;
        this.host = obj;
        this.target = obj2;
    }

    @Override
    public final void dispose() {
        int i = this.kind;
        Object obj = this.target;
        Object obj2 = this.host;
        switch (i) {
            case 0:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((LifecycleEffectObserver) obj);
                break;
            // Kind 1 releases the navigation session and then clears the holder's pendingInfo.
            case 1:
                ((NavigationSession) obj2).release();
                ((NavigationHolder) obj).pendingInfo = null;
                break;
            case 2:
                ((Handler) obj2).removeCallbacks((TaskRunnable) obj);
                break;
            case 3:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((WebViewLifecycleObserver) obj);
                break;
            case 4:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((LifecycleCallbackObserver) obj);
                break;
            case 5:
                // For example: State false and flow false means pause, then end the session. State
                // false and flow true means end only. State true means nothing at all.
                if (!((Boolean) ((State) obj).getValue()).booleanValue()) {
                    VodPlayerViewModel vodPlayerViewModel = (VodPlayerViewModel) obj2;
                    if (!((Boolean) ((MutableStateFlow) vodPlayerViewModel.stateHolder.flow).getValue()).booleanValue()) {
                        vodPlayerViewModel.playerManager.pausePlayer(vodPlayerViewModel.contentType);
                    }
                    // The session ends even when the pause was skipped.
                    vodPlayerViewModel.endSession();
                }
                break;
            // Kind 6 wraps the mapper in a new AccessibilityStateListener and passes that wrapper
            // to the removal call.
            case 6:
                ((AccessibilityManager) obj2).removeAccessibilityStateChangeListener(new AccessibilityStateListener((ValueMapperLambda) obj));
                break;
            case 7:
                ((Lifecycle) obj2).removeObserver((LifecycleCallbackObserver) obj);
                break;
            case 8:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((LifecycleCallbackObserver) obj);
                break;
            case 9:
                // The getClass calls throw NullPointerException on a null controller or delegate
                // before any listener is removed.
                NavController navController = (NavController) obj2;
                navController.getClass();
                NavControllerImpl navControllerImpl = navController.delegate;
                navControllerImpl.getClass();
                navControllerImpl.listeners.remove((DestinationTransitionListener) obj);
                break;
            case 10:
                Lifecycle lifecycle2 = (Lifecycle) obj2;
                // compareTo >= 0 holds for CREATED, STARTED and RESUMED. INITIALIZED and DESTROYED
                // skip the clear.
                if (lifecycle2.getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0) {
                    ((ViewModelStoreHolder) ((ViewModelFactoryHolder) obj).store.getValue()).clear();
                }
                break;
            case 11:
                RegistryHolder registryHolder = (RegistryHolder) obj2;
                TripleHolder listener = (TripleHolder) obj;
                // The holder lock is taken before the registry lock, and logging, removal and
                // notifyChanged all run under both. Any other code that takes these two locks must
                // use the same order.
                synchronized (registryHolder) {
                    ListenerRegistry listenerRegistry = registryHolder.registry;
                    synchronized (listenerRegistry) {
                        listenerRegistry.logger.log("unregisterListener");
                        listenerRegistry.listeners.remove(listener);
                        listenerRegistry.notifyChanged();
                    }
                }
                break;
            case 12:
                ((BackDispatcher) obj2).detachCallback((OnBackCallback) obj);
                break;
            case 13:
                ((BackDispatcher) obj2).detachCallback((OnBackEventCallback) obj);
                break;
            case 14:
                ((VideoPlayer) obj2).removeListener((PlaybackStateListener) obj);
                break;
            case 15:
                ((VideoPlayer) obj2).removeListener((PlayerEventListener) obj);
                break;
            case 16:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((LifecycleStateListener) obj);
                break;
            case 17:
                // Kind 17 calls onMediaComplete only while the State in target is false.
                if (!((Boolean) ((State) obj).getValue()).booleanValue()) {
                    ((LiveTvPlayerViewModel) obj2).onMediaComplete();
                }
                break;
            // Kind 18 detaches from the entry's saved-state lifecycle registry rather than from
            // any getLifecycle.
            case 18:
                ((LifecycleRegistry) ((NavBackStackEntry) obj2).savedState.lifecycleRegistry).removeObserver((LifecycleEffectObserver) obj);
                break;
            default:
                // Each entry in the list is removed from the factory's state holder in list order.
                // An empty list removes nothing.
                Iterator it2 = ((List) ((State) obj2).getValue()).iterator();
                while (it2.hasNext()) {
                    ((ComposeFactory) obj).getStateHolder().removeEntry((NavBackStackEntry) it2.next());
                }
                break;
        }
    }
}
