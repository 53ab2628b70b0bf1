package app.events;

import app.airship.AirshipManager;

import com.urbanairship.UAirship;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PushNotificationManager {
    public final AirshipManager airshipManager;
    public final CoroutineScope scope;
    public final MutableStateFlow stateFlow;
    public final StateFlow state;

    public PushNotificationManager(AirshipManager airshipManager) {
        this.airshipManager = airshipManager;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
        this.stateFlow = StateFlowKt.MutableStateFlow(null);
        this.state = FlowKt.asStateFlow(this.stateFlow);
    }

    public final void setUserNotificationsEnabled(boolean z) {
        // Does nothing at all until Airship has taken off.
        if (UAirship.isFlying()) {
            UAirship.shared().getPushManager().setUserNotificationsEnabled(z);
        }
    }
}
