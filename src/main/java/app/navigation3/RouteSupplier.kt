/*
 * Maps each integer kind, fixed at construction, to a freshly built value: kotlinx.serialization
 * serializers for singleton routes, for the NavKey polymorphic base and for the DateTimeUnit
 * sealed hierarchies, plus a message string and two Compose states. Since nothing is cached, a
 * caller that needs one shared instance must keep the result itself. The file-level suppressions
 * let the code reach declarations that are not otherwise visible from this module, such as the
 * constructors called below.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.navigation3

import app.navigation4.AppLoadingRoute
import app.navigation4.BreatheRoute
import app.navigation4.ConnectRoute
import app.navigation4.DebugSettingsRoute
import app.navigation4.ExploreRoute
import app.navigation4.ForYouRoute
import app.navigation4.ForceUpdateRoute
import app.navigation4.InitializationErrorRoute
import app.navigation4.KillSwitch
import app.navigation4.Maintenance
import app.navigation4.WatchTabRoute
import app.onboarding.navigation.DisplayNameRoute
import app.onboarding.navigation.NotificationsRoute
import app.onboarding.navigation.OnboardingIntroRoute
import app.onboarding.navigation.PasswordSuccessRoute
import app.onboarding.navigation.SelectHostRoute
import app.onboarding.navigation.SignInOrCreateRoute
import app.onboarding.navigation.SubscriptionRoute
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavKey
import com.eltevio.android.feature.account.error.ErrorRoute
import com.eltevio.android.feature.onboarding.navigation.OnboardingRoute
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Creates the value selected by [kind] on each call: serializers, text and UI state.
@OptIn(InternalSerializationApi::class)
class RouteSupplier(val kind: Int) : () -> Any? {
    /**
     * Kinds 29 and above, and negative kinds, fall through to the full DateTimeUnit serializer at
     * the end.
     */
    override fun invoke(): Any? = when (kind) {
        // Kind 0 returns the same string constant each time rather than an object built per call.
        0 -> "Invalid timezone format"
        1 -> ErrorRoute.serializer()
        // Each ObjectSerializer pairs a literal serial name with the route singleton and no class
        // annotations. Decoding returns that same INSTANCE, and the serial name is what
        // polymorphic encoding writes, so editing a name breaks reading data written under the old
        // one.
        2 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.DisplayName",
            DisplayNameRoute.INSTANCE,
            arrayOf()
        )
        // The serial name is a plain string and need not follow the Kotlin package of the route
        // object, as here.
        3 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.Notifications",
            NotificationsRoute.INSTANCE,
            arrayOf()
        )
        4 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.OnboardingIntro",
            OnboardingIntroRoute.INSTANCE,
            arrayOf()
        )
        // Kinds 1 and 5 return the serializer generated for those route classes rather than one
        // built here.
        5 -> OnboardingRoute.serializer()
        6 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.PasswordSuccess",
            PasswordSuccessRoute.INSTANCE,
            arrayOf()
        )
        7 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.SelectHost",
            SelectHostRoute.INSTANCE,
            arrayOf()
        )
        8 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.SignInOrCreate",
            SignInOrCreateRoute.INSTANCE,
            arrayOf()
        )
        9 -> ObjectSerializer(
            "com.eltevio.android.feature.onboarding.navigation.Subscription",
            SubscriptionRoute.INSTANCE,
            arrayOf()
        )
        // Kinds 10, 18, 22, 25 and 26 all build the same polymorphic serializer for NavKey. The
        // concrete subclass is resolved at runtime through the SerializersModule in use, so each
        // route must be registered there under its serial name.
        10 -> PolymorphicSerializer(NavKey::class, arrayOf())
        11 -> ObjectSerializer(
            "com.eltevio.android.navigation.AppLoading",
            AppLoadingRoute.INSTANCE,
            arrayOf()
        )
        12 -> ObjectSerializer(
            "com.eltevio.android.navigation.Breathe",
            BreatheRoute.INSTANCE,
            arrayOf()
        )
        13 -> ObjectSerializer(
            "com.eltevio.android.navigation.Connect",
            ConnectRoute.INSTANCE,
            arrayOf()
        )
        14 -> ObjectSerializer(
            "com.eltevio.android.navigation.DebugSettings",
            DebugSettingsRoute.INSTANCE,
            arrayOf()
        )
        15 -> ObjectSerializer(
            "com.eltevio.android.navigation.Explore",
            ExploreRoute.INSTANCE,
            arrayOf()
        )
        16 -> ObjectSerializer(
            "com.eltevio.android.navigation.ForYou",
            ForYouRoute.INSTANCE,
            arrayOf()
        )
        17 -> ObjectSerializer(
            "com.eltevio.android.navigation.ForceUpdate",
            ForceUpdateRoute.INSTANCE,
            arrayOf()
        )
        // Same polymorphic NavKey serializer as kind 10.
        18 -> PolymorphicSerializer(NavKey::class, arrayOf())
        19 -> ObjectSerializer(
            "com.eltevio.android.navigation.InitializationError",
            InitializationErrorRoute.INSTANCE,
            arrayOf()
        )
        20 -> ObjectSerializer(
            "com.eltevio.android.navigation.KillSwitch",
            KillSwitch.INSTANCE,
            arrayOf()
        )
        21 -> ObjectSerializer(
            "com.eltevio.android.navigation.Maintenance",
            Maintenance.INSTANCE,
            arrayOf()
        )
        22 -> PolymorphicSerializer(NavKey::class, arrayOf())
        // Kinds 23 and 24 return a new Compose MutableState on each call, so state written through
        // one result is not seen through another.
        23 -> mutableStateOf("not available")
        24 -> mutableStateOf("home")
        25 -> PolymorphicSerializer(NavKey::class, arrayOf())
        26 -> PolymorphicSerializer(NavKey::class, arrayOf())
        27 -> ObjectSerializer(
            "com.eltevio.android.navigation.Watch",
            WatchTabRoute.INSTANCE,
            arrayOf()
        )
        // Subclasses and serializers are paired by position, so both arrays must name the same
        // classes in the same order; kind 28 covers only the date-based units.
        28 -> SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit.DateBased",
            DateTimeUnit.DateBased::class,
            arrayOf(
                DateTimeUnit.DayBased::class,
                DateTimeUnit.MonthBased::class
            ),
            arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer)
        )
        else -> SealedClassSerializer(
            "kotlinx.datetime.DateTimeUnit",
            DateTimeUnit::class,
            arrayOf(
                DateTimeUnit.DayBased::class,
                DateTimeUnit.MonthBased::class,
                DateTimeUnit.TimeBased::class
            ),
            arrayOf(DayBasedDateTimeUnitSerializer, MonthBasedDateTimeUnitSerializer, TimeBasedDateTimeUnitSerializer)
        )
    }
}
