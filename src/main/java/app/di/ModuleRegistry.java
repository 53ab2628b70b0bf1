/*
 * Hilt activity entry point that tells the view-model factory two things: which view-model classes
 * can be built, and how to build the component they are created in. getViewModelKeys builds a
 * fresh key map on each call. getViewModelComponentBuilder hands out a builder that closes over
 * the stored app component and service container. A SavedStateHandle passed to that builder
 * reaches the new AppViewModelComponent, while the lifecycle argument is accepted but not kept.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * The activity-level component over the app component and service container it holds.
 */
public final class ModuleRegistry implements GeneratedComponent, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {

    /**
     * Shared by every view-model component built from this registry.
     */
    public final AppComponent appComponent;
    public final ServiceContainer serviceContainer;

    public ModuleRegistry(AppComponent appComponent, ServiceContainer serviceContainer) {
        this.appComponent = appComponent;
        this.serviceContainer = serviceContainer;
    }

    /**
     * Builds the map of view-model classes the component can create. Every key maps to true.
     */
    public final Map buildExpectedKeys() {
        // The builder is sized for the 37 entries below. buildOrThrow throws
        // IllegalArgumentException on a repeated key, so each view-model class may appear only
        // once.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(37);
        Boolean enabled = true;
        // Keys are the view models' class names, matched against the class asked for.
        builder.put(app.debug.DebugViewModel.class.getName(), enabled);
        builder.put(ama.AmaViewModel.class.getName(), enabled);
        builder.put(app.ui.amplitude.ViewModelState.class.getName(), enabled);
        builder.put(app.article.ArticleViewModel.class.getName(), enabled);
        builder.put(audio.controller.ControllerViewModel.class.getName(), enabled);
        builder.put(feature.onboarding.beacon.ProfileViewModel.class.getName(), enabled);
        builder.put(feature.onboarding.beacon.EmailStepViewModel.class.getName(), enabled);
        builder.put(feature.onboarding.beacon.WelcomeBackViewModel.class.getName(), enabled);
        // Names are fully qualified, so this DebugViewModel and the one in app.debug are separate
        // keys. The same holds for the two OnboardingViewModel entries and the two
        // ProfileViewModel entries.
        builder.put(feature.community.ui.DebugViewModel.class.getName(), enabled);
        builder.put(dashboard.UserViewModel.class.getName(), enabled);
        builder.put(app.splash.SplashViewModel.class.getName(), enabled);
        builder.put(account.forgotpassword.ForgotPasswordViewModel.class.getName(), enabled);
        builder.put(app.home.HomeViewModel.class.getName(), enabled);
        builder.put(di.LegalViewModel.class.getName(), enabled);
        builder.put(listen.playback.ListenViewModel.class.getName(), enabled);
        builder.put(feature.listing.ListingViewModel.class.getName(), enabled);
        builder.put(app.livetv.player.LiveTvPlayerViewModel.class.getName(), enabled);
        builder.put(app.auth3.LoginViewModel.class.getName(), enabled);
        builder.put(subscription.manage.ManageSubscriptionViewModel.class.getName(), enabled);
        builder.put(app.ui3.OnboardingViewModel.class.getName(), enabled);
        builder.put(newsletter.NewsletterViewModel.class.getName(), enabled);
        builder.put(app.notification.settings.NotificationChannelViewModel.class.getName(), enabled);
        builder.put(app.notification.settings.NotificationSettingsViewModel.class.getName(), enabled);
        builder.put(app.onboarding.OnboardingViewModel.class.getName(), enabled);
        builder.put(osslicenses.OssLicensesViewModel.class.getName(), enabled);
        builder.put(otp.OtpLoginViewModel.class.getName(), enabled);
        builder.put(app.profile2.ProfileViewModel.class.getName(), enabled);
        builder.put(account.register.RegisterViewModel.class.getName(), enabled);
        builder.put(app.compose.lambda.SettingsViewModel.class.getName(), enabled);
        builder.put(app.shorts2.ShortsViewModel.class.getName(), enabled);
        builder.put(preview.SleViewModel.class.getName(), enabled);
        builder.put(subscription.entrypoint.SubscriptionEntryViewModel.class.getName(), enabled);
        builder.put(app.billing5.SubscriptionViewModel.class.getName(), enabled);
        builder.put(app.ui.dispatch.SellaLixViewModel.class.getName(), enabled);
        builder.put(app.compose.screens.VodPlayerViewModel.class.getName(), enabled);
        builder.put(app.videoplaylist.PlaylistViewModel.class.getName(), enabled);
        builder.put(app.ui.feed.WatchViewModel.class.getName(), enabled);
        ImmutableMap keys = builder.buildOrThrow();
        // LazyClassKeyMap looks entries up by class name, so the string-keyed map serves as the
        // Class-keyed map that getViewModelKeys returns.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // A new map is built on every call, and nothing is cached on the registry.
        return buildExpectedKeys();
    }

    /** Builds the view-model component over this activity's app component and service container. */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            // Stays null until savedStateHandle is called, so calling build first passes a null
            // handle to the component.
            private SavedStateHandle savedStateHandle;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                // A later call replaces the stored handle, and only the last one reaches build.
                savedStateHandle = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                // The lifecycle is not stored, and returning this keeps the fluent call chain
                // working.
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new AppViewModelComponent(appComponent, serviceContainer, savedStateHandle);
            }
        };
    }
}
