/*
 * Serves as a zero-argument factory whose result is chosen on each call by the fixed mode. Some
 * modes build a fresh object on each call, some return a shared constant or singleton, several
 * throw IllegalStateException to signal a missing provider, and the default probes the platform
 * window extensions. Nothing is cached, so two invokes in a building mode return distinct objects,
 * and mode 9 yields a new random UUID string each time. Modes 4, 5, 6, 8 and 25 never return a
 * value.
 */
package com.talrebex.vlauthentication.presentation.screens;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.window.extensions.layout.WindowLayoutComponent;

import com.eltevio.android.feature.connect.ama.navigation.AmaListingRoute;
import com.eltevio.android.feature.settings.section.osslicenses.OssLicensesMenuRoute;
import com.eltevio.android.feature.shorts.navigation.ShortsRoute;
import com.eltevio.android.feature.shorts.navigation.VerticalVideoPlayerRoute;

import http.CachingClient;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Supplies a default value, factory result or missing-provider error selected by mode.
 */
public final class DefaultProviderFactory implements Function0 {

    /**
     * Values 0 to 28 have their own case; anything else, negative values included, runs the window
     * extension probe in the default branch.
     */
    public final int mode;

    public DefaultProviderFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                return TVComposablesKt.ignoreAction();
            }
            case 1: {
                return TVComposablesKt.emailLoginAction();
            }
            case 2: {
                return SellaLixViewKt.noOpAction();
            }
            case 3: {
                return new designsystem.icons.ListItemContentFactory();
            }
            case 4: {
                throw new IllegalStateException("No tokens provided");
            }
            case 5: {
                throw new IllegalStateException("No typography provided");
            }
            case 6: {
                throw new IllegalStateException("No shapes provided");
            }
            case 7: {
                return new app.designsystem.theme.BeaconSpacing();
            }
            case 8: {
                throw new IllegalStateException("No border widths provided");
            }
            case 9: {
                return UUID.randomUUID().toString();
            }
            case 10: {
                ProvidableCompositionLocal localSide = compose3.ComposeLocals.LocalSide;
                // Reading the static field initializes its owning class if needed, but null is
                // returned whatever the field holds. Modes 11 and 21 do the same, while mode 22
                // returns Unit.INSTANCE and mode 24 returns false.
                return null;
            }
            case 11: {
                ProvidableCompositionLocal localGutterWidth = compose3.BorderedBoxContent.LocalGutterWidth;
                return null;
            }
            case 12: {
                return new serializers.GeneratedSerializer(network.model.StationItemDtoSerializer.instance, 0);
            }
            case 13: {
                return new serializers.GeneratedSerializer(network.model.NetworkAudioItemDtoSerializer.INSTANCE, 0);
            }
            case 14: {
                return new serializers.GeneratedSerializer(network.model.CategoryItemDtoSerializer.INSTANCE, 0);
            }
            case 15: {
                return new comments2.TypefaceProvider(new comments2.ThemeSettings());
            }
            case 16: {
                return OssLicensesMenuRoute.createSerializer();
            }
            case 17: {
                random.RandomSource source = random.PlatformRandom.source;
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647, which is Integer.MAX_VALUE and cannot overflow; the result is boxed
                // as an Integer.
                return (random.PlatformRandom.source.getRandom().nextInt(2147418112) + 65536);
            }
            case 18: {
                return app.util5.BeaconDurationFlagUpdater.INSTANCE;
            }
            case 19: {
                CachingClient client = new CachingClient();
                // Each call builds a new CachingClient, so no client is shared between
                // invocations.
                return new app.network2.CallFactoryNetworkClient(client);
            }
            case 20: {
                ComposableLambda content = lambdas.ComposableLambdas.content;
                return Unit.INSTANCE;
            }
            case 21: {
                ProvidableCompositionLocal localHeaderStyle = app.ui.header2.HeaderComponentKt.LocalHeaderStyle;
                return null;
            }
            case 22: {
                ProvidableCompositionLocal localHeaderStyle = app.ui.header2.HeaderComponentKt.LocalHeaderStyle;
                return Unit.INSTANCE;
            }
            case 23: {
                // Returns the Modifier companion, the empty modifier, rather than building a new
                // one.
                return Modifier.Companion;
            }
            case 24: {
                ProvidableCompositionLocal localEnabled = tvauth.AuthLocals.LocalEnabled;
                return false;
            }
            case 25: {
                throw new IllegalStateException("LocalAudioContext not provided. Wrap your NavHost/content with ProvideAudioContext(...)");
            }
            case 26: {
                return AmaListingRoute.createSerializer();
            }
            case 27: {
                return ShortsRoute.createSerializer();
            }
            case 28: {
                return VerticalVideoPlayerRoute.createChildSerializer();
            }
            default: {
                // Picks the window layout adapter matching the available extension API version; null when unavailable.
                try {
                    // A null class loader, as Java reports for classes on the bootstrap path, ends
                    // the probe with null before any reflection.
                    ClassLoader classLoader = windowloader.WindowExtensionsLoader.class.getClassLoader();
                    if (classLoader == null) return null;
                    windowloader.ExtensionComponentFactory componentFactory = new windowloader.ExtensionComponentFactory(classLoader, new windowreflect.FormCallbacks(classLoader, 1));

                    WindowLayoutComponent component = componentFactory.getWindowLayoutComponent();
                    // A null component also yields null, so this mode can return null in two ways
                    // besides the catch below.
                    if (component == null) return null;

                    // A second FormCallbacks with the same loader and argument is built for the
                    // adapter; the one given to the factory is not reused.
                    windowreflect.FormCallbacks callbacks = new windowreflect.FormCallbacks(classLoader, 1);

                    // Checked from highest to lowest: 9 or more gets V9, 6 to 8 gets V6, 2 to 5
                    // gets V2 and exactly 1 gets V1. For example, version 7 fails the first test
                    // and takes V6.
                    int apiVersion = windowversion.ExtensionVersion.getApiVersion();
                    if (apiVersion >= 9) {
                        return new windowadapter.ExtensionAdapterV9(component, callbacks);
                    }
                    if (apiVersion >= 6) {
                        return new windowadapter.ExtensionAdapterV6(component, callbacks);
                    }
                    if (apiVersion >= 2) {
                        return new windowadapter.ExtensionAdapterV2(component, callbacks);
                    }
                    if (apiVersion == 1) {
                        return new windowadapter.ExtensionAdapterV1(component, callbacks);
                    }
                    // Reached for version 0 or any negative value.
                    return new windowadapter.ExtensionAdapter();
                } catch (Throwable ignored) {
                    // Catching Throwable also swallows Errors such as NoClassDefFoundError, so any
                    // failure while probing returns null.
                    return null;
                }
            }
        }
    }
}
