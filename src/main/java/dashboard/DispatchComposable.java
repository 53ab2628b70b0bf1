/*
 * Function2 that redraws one of four composables, chosen by mode:
 * DashboardScreenKt.DashboardContent for 0, RegisterScreenKt.RegisterForm for 1,
 * RailHeaderKt.RailHeader for 2 and ListenCard.Item for anything else. Each constructor fixes mode
 * and fills the same six Object fields in its own parameter order, boxing booleans, and invoke
 * casts those fields back by mode, converts changedFlags and passes the composer through. What
 * each field holds depends only on which constructor ran.
 */
package dashboard;

import kotlin.Unit;

import app.compose.core.NodeFactory;
import app.audio.Stream;
import app.compose.singletons2.ListenCard;
import app.compose.singletons2.ListenCardDimensions;
import app.credentials.TuneInStreamIds;
import app.model.video.VideoRailTitle;
import app.ui.component.RailHeaderKt;
import account.register.RegisterScreenKt;
import identity.RegisterUserInput;
import identity.User;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class DispatchComposable implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final Object error;
    public final Object isLoading;
    public final Object isSuccess;
    public final Object navigateToDashboard;
    public final Object navigateToLogin;
    public final Object onUpdate;
    /**
     * changedFlags is stored raw; every branch of invoke sets bit 0 and passes it through
     * updateChangedFlags, so a stored 8 is handed on as 9.
     */
    public final int changedFlags;

    // Constructor para DashboardScreen
    public DispatchComposable(
            User user,
            boolean viewModel,
            NodeFactory onDeactivateAccount,
            NodeFactory title,
            NodeFactory description,
            NodeFactory primaryAction,
            int changedFlags) {
        // In mode 0 the six slots hold, in order, the User, the boolean (boxed on assignment),
        // then four NodeFactory values, which invoke reads back in the same order.
        this.mode = 0;
        this.error = user;
        this.isLoading = viewModel;
        this.isSuccess = onDeactivateAccount;
        this.navigateToDashboard = title;
        this.navigateToLogin = description;
        this.onUpdate = primaryAction;
        this.changedFlags = changedFlags;
    }

    // Constructor para RegisterForm
    public DispatchComposable(
            RegisterUserInput error,
            String isLoading,
            String isSuccess,
            Function1 navigateToDashboard,
            boolean navigateToLogin,
            NodeFactory onUpdate,
            int changedFlags) {
        // Mode 1 keeps parameter order: RegisterUserInput, two Strings, a Function1, the boolean
        // boxed with Boolean.valueOf and a NodeFactory.
        this.mode = 1;
        this.error = error;
        this.isLoading = isLoading;
        this.isSuccess = isSuccess;
        this.navigateToDashboard = navigateToDashboard;
        this.navigateToLogin = Boolean.valueOf(navigateToLogin);
        this.onUpdate = onUpdate;
        this.changedFlags = changedFlags;
    }

    // Constructor para RailHeader
    public DispatchComposable(
            Modifier modifier,
            VideoRailTitle title,
            boolean onLegalClick,
            String onSupportClick,
            String term1,
            String term2,
            int changedFlags) {
        // Mode 2 holds a Modifier, a VideoRailTitle, a boxed boolean in isSuccess and three
        // Strings in the last three slots.
        this.mode = 2;
        this.error = modifier;
        this.isLoading = title;
        this.isSuccess = onLegalClick;
        this.navigateToDashboard = onSupportClick;
        this.navigateToLogin = term1;
        this.onUpdate = term2;
        this.changedFlags = changedFlags;
    }

    // Constructor para Item
    public DispatchComposable(
            ListenCardDimensions dimensions,
            Modifier modifier,
            Stream stream,
            Function1 callback,
            TuneInStreamIds streamIds,
            boolean flag,
            int changedFlags) {
        // Mode 3 holds dimensions, modifier, stream, callback and streamIds in constructor order,
        // with flag boxed into onUpdate as the last slot.
        this.mode = 3;
        this.error = dimensions;
        this.isLoading = modifier;
        this.isSuccess = stream;
        this.navigateToDashboard = callback;
        this.navigateToLogin = streamIds;
        this.onUpdate = Boolean.valueOf(flag);
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n2;
        switch (mode) {
            case 0:
                Composer composer = (Composer) object;
                n2 = ((Integer) object2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // The third to sixth slots are all NodeFactory, so swapping two of them changes
                // behaviour without any cast failure.
                NodeFactory command = (NodeFactory) navigateToDashboard;
                NodeFactory description = (NodeFactory) navigateToLogin;
                DashboardScreenKt.DashboardContent((User) error, ((Boolean) isLoading).booleanValue(), (NodeFactory) isSuccess, command, description, (NodeFactory) onUpdate, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) object;
                n2 = ((Integer) object2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                // navigateToLogin is unboxed here; it holds a Boolean only because the mode 1
                // constructor wrapped it.
                RegisterScreenKt.RegisterForm((RegisterUserInput) error, (String) isLoading, (String) isSuccess, (Function1) navigateToDashboard, ((Boolean) navigateToLogin).booleanValue(), (NodeFactory) onUpdate, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) object;
                n2 = ((Integer) object2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String presenter = (String) navigateToDashboard;
                String viewModel = (String) navigateToLogin;
                // The three Strings go on in the order navigateToDashboard, navigateToLogin,
                // onUpdate, matching the constructor's last three parameters.
                RailHeaderKt.RailHeader((Modifier) error, (VideoRailTitle) isLoading, ((Boolean) isSuccess).booleanValue(), presenter, viewModel, (String) onUpdate, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            // Any mode other than 0, 1 or 2 lands here; only the fourth constructor produces one,
            // namely 3.
            default:
                Composer composer4 = (Composer) object;
                n2 = ((Integer) object2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ListenCardDimensions isLocked = (ListenCardDimensions) error;
                Stream stream = (Stream) isSuccess;
                TuneInStreamIds onStreamClick = (TuneInStreamIds) navigateToLogin;
                boolean onTryInFfmpegClick = ((Boolean) onUpdate).booleanValue();
                // Item gets the Modifier from isLoading as its second argument, between dimensions
                // and stream, mirroring the constructor.
                ListenCard.Item(isLocked, (Modifier) isLoading, stream, (Function1) navigateToDashboard, onStreamClick, onTryInFfmpegClick, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
