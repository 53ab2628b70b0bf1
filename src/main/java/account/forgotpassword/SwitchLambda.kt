/*
 * Runs one of thirty branches, picked by caseIndex, each of which casts its single argument to the
 * type it expects, so a wrong argument type throws ClassCastException. The branches cover SQLite
 * reads (3, 4, 16), serializer lookup and setup (1, 2, 19, 20 and the default branch), Compose
 * semantics setup (8, 11, 27), form-state resets (9, 10, 14, 15) and string checks (23 to 25).
 * Several other branches only cast and return Unit. An instance holds no state but caseIndex, so
 * calls do not affect each other and may come in any order.
 */
package account.forgotpassword

import android.util.Patterns
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTagsAsResourceId
import app.auth3.FieldChangeModel
import app.debug3.DebugFlag
import app.navigation4.AmasNavKey
import app.navigation4.AppLoadingRoute
import app.navigation4.BreatheRoute
import app.navigation4.ConnectRoute
import app.navigation4.DebugSettingsRoute
import app.navigation4.ExploreRoute
import app.navigation4.ForYouRoute
import app.navigation4.ForceUpdateRoute
import app.navigation4.Header1NavKey
import app.navigation4.InitializationErrorRoute
import app.navigation4.KillSwitch
import app.navigation4.Maintenance
import app.navigation4.MsNowShows
import app.navigation4.NavRouteRegistry
import app.navigation4.PodCastsNavKey
import app.navigation4.ShortsNavKey
import app.navigation4.WatchTabRoute
import app.onboarding.navigation.CreateAccountKey
import app.onboarding.navigation.DisplayNameRoute
import app.onboarding.navigation.ForgotPasswordEmail
import app.onboarding.navigation.ForgotPasswordVerification
import app.onboarding.navigation.NewPassword
import app.onboarding.navigation.NotificationsRoute
import app.onboarding.navigation.OnboardingIntroRoute
import app.onboarding.navigation.PasswordSuccessRoute
import app.onboarding.navigation.SelectHostRoute
import app.onboarding.navigation.SignInEvent
import app.onboarding.navigation.SignInOrCreateRoute
import app.onboarding.navigation.SubscriptionRoute
import app.render.BuildScope
import app.render.NameList
import app.render.NameParser
import app.render.SpaceSink
import app.render.WeekdayParser
import billing.purchase.PurchaseEntity
import builders.CollectionBuilder
import com.google.android.gms.internal.measurement.D1_2
import dbutil.ColumnLookup
import descriptors.DescriptorBuilder
import events.ActionEvent
import modules.ModuleBuilder
import otp.OtpLoginFormState
import polymorphic.SubclassGroup
import routes.AppRoute
import savedstate.SavedStateConfigBuilder
import serialization.InterfaceSerializer
import serialization.ValueSerializer
import sqlite.SqlConnection
import sqlite.SqlStatement
import text.StringUtils
import verify.OtpState
import collection.CollectionUtils
import formatting.ParserWrapper
import platform.EmptySerializers
import jsonwriter.BenefitItemUpdater
import lambdas.NoOpLambda
import json.DefaultTrackSelector
import json.JsonNode
import serializers.TypeUtils
import kotlin.reflect.KClass

// Several small lambdas in one class; caseIndex selects which one runs.
class SwitchLambda(val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * caseIndex never changes after construction, so one instance always runs the same branch;
     * results differ by branch (Unit, Boolean, String, a copied state, a collection or null), and
     * callers receive them as Any?.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // Only the cast runs, so a non-String argument throws and any String gives Unit; cases
            // 5, 7, 12, 13, 17, 18, 21, 26 and 28 follow the same pattern for their own types.
            p1 as String
            Unit
        }

        1 -> {
            // The cast to KClass<Any> is unchecked in its type argument, so at runtime it only
            // checks that p1 is a KClass.
            val kType = p1 as KClass<Any>
            // Falls back in order: the serializer TypeUtils finds, else an InterfaceSerializer
            // when EmptySerializers reports an interface, else null.
            TypeUtils.serializerOrNull(kType) ?: if (EmptySerializers.isInterface(kType)) InterfaceSerializer(kType) else null
        }

        2 -> {
            val kType = p1 as KClass<Any>
            // Same lookup as case 1.
            val s0 = TypeUtils.serializerOrNull(kType) ?: if (EmptySerializers.isInterface(kType)) InterfaceSerializer(kType) else null
            // A null lookup stays null instead of being passed to D1_2.n.
            if (s0 != null) D1_2.n(s0) else null
        }

        // Advances the statement by one row and returns step()'s Boolean as the result.
        3 -> (p1 as SqlStatement).step()

        4 -> {
            val stmt = p1 as SqlStatement
            val result = CollectionBuilder()
            // Reads every remaining row; a statement with no rows yields an empty collection.
            while (stmt.step()) {
                // Only column 0 is read, and toInt() keeps the low 32 bits, so 4294967297 becomes
                // 1.
                result.add(stmt.getLong(0).toInt())
            }
            CollectionUtils.build(result)
        }

        5 -> {
            p1 as Placeable.PlacementScope
            Unit
        }

        6 -> {
            // The next line casts the same object to SpaceSink, so the scope must implement both
            // types or a ClassCastException is thrown.
            val buildScope = p1 as BuildScope
            (buildScope as SpaceSink).append(ParserWrapper(NameParser(NameList.DEFAULT)))
            // The space goes between the name part and whatever WeekdayParser.configure adds, so
            // the call order fixes the order of the parts.
            buildScope.appendLiteral(" ")
            WeekdayParser.configure(buildScope)
            Unit
        }

        7 -> {
            p1 as OtpState
            Unit
        }

        8 -> {
            val arg = p1 as SemanticsPropertyReceiver
            // Marks the semantics node as a heading for accessibility services.
            arg.heading()
            Unit
        }

        9 -> {
            val change = p1 as FieldChangeModel
            // Returns a copy with error set to empty and the other fields kept; case 10 does the
            // same for value.
            change.copy(error = "")
        }

        10 -> {
            val change = p1 as FieldChangeModel
            change.copy(value = "")
        }

        11 -> {
            val arg = p1 as SemanticsPropertyReceiver
            // Exposes test tags in this subtree as resource ids, so testing tools outside Compose
            // can find nodes by tag.
            arg.testTagsAsResourceId = true
            Unit
        }

        12 -> {
            p1 as String
            Unit
        }

        13 -> {
            p1 as String
            Unit
        }

        14 -> {
            val it = p1 as OtpLoginFormState
            // Clears only the otp field; case 15 clears email the same way.
            it.copy(otp = "")
        }

        15 -> {
            val it = p1 as OtpLoginFormState
            it.copy(email = "")
        }

        16 -> {
            val connection = p1 as SqlConnection
            // prepare() runs before the try, so if it throws, there is no statement for finally to
            // close.
            val statement = connection.prepare("SELECT * FROM PURCHASEENTITY")
            val result = mutableListOf<PurchaseEntity>()
            try {
                // Positions are looked up by column name once, before the loop, so reading does
                // not depend on the table's column order.
                val index = ColumnLookup.columnIndex(statement, "orderId")
                val index2 = ColumnLookup.columnIndex(statement, "productId")
                val index3 = ColumnLookup.columnIndex(statement, "purchaseToken")
                val index4 = ColumnLookup.columnIndex(statement, "isAcknowledged")
                val index5 = ColumnLookup.columnIndex(statement, "originalJson")
                val index6 = ColumnLookup.columnIndex(statement, "signature")
                val index7 = ColumnLookup.columnIndex(statement, "isAutoRenewing")
                val index8 = ColumnLookup.columnIndex(statement, "obfuscatedAccountId")
                val index9 = ColumnLookup.columnIndex(statement, "obfuscatedProfileId")
                val index10 = ColumnLookup.columnIndex(statement, "basePlanId")
                // An empty table leaves result empty, and the empty list is still returned.
                while (statement.step()) {
                    // Booleans are stored as integers, so 1 gives true and 0 gives false; the last
                    // three text columns may be NULL, so isNull is checked first and null is
                    // passed on instead of calling getText.
                    result.add(
                        PurchaseEntity(
                            statement.getText(index),
                            statement.getText(index2),
                            statement.getText(index3),
                            statement.getLong(index4).toInt() != 0,
                            statement.getText(index5),
                            statement.getText(index6),
                            statement.getLong(index7).toInt() != 0,
                            if (statement.isNull(index8)) null else statement.getText(index8),
                            if (statement.isNull(index9)) null else statement.getText(index9),
                            if (statement.isNull(index10)) null else statement.getText(index10)
                        )
                    )
                }
            } finally {
                // Runs whether every row was read or a lookup or read threw; the list is returned
                // only after the statement is closed.
                statement.close()
            }
            result
        }

        17 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }

        18 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }

        19 -> {
            val builder = p1 as DescriptorBuilder
            // The five elements are added one per call, in this order, each with its own
            // NoOpLambda number from 17 to 21.
            builder.element("JsonPrimitive", DefaultTrackSelector(NoOpLambda(17)))
            builder.element("JsonNull", DefaultTrackSelector(NoOpLambda(18)))
            builder.element("JsonLiteral", DefaultTrackSelector(NoOpLambda(19)))
            builder.element("JsonObject", DefaultTrackSelector(NoOpLambda(20)))
            builder.element("JsonArray", DefaultTrackSelector(NoOpLambda(21)))
            Unit
        }

        20 -> {
            // Destructuring needs p1 to be a Map.Entry; the String and JsonNode type arguments are
            // not checked at runtime.
            val (key, value) = p1 as Map.Entry<String, JsonNode>
            val builder = StringBuilder()
            // The key is written through BenefitItemUpdater.appendQuoted, then ':' and
            // value.toString() follow, giving one key-value pair as text with no trailing
            // separator.
            BenefitItemUpdater.appendQuoted(builder, key)
            builder.append(':').append(value).toString()
        }

        21 -> {
            p1 as ActionEvent
            Unit
        }

        // Maps a flag to the key held in its config.
        22 -> (p1 as DebugFlag).config.key

        23 -> {
            val str = p1 as String
            // True for any string that StringUtils.isBlank rejects; case 25 repeats the same
            // check.
            StringUtils.isBlank(str).not()
        }

        24 -> {
            val str = p1 as String
            // matches() needs the whole string to be a web URL, so a URL surrounded by other text
            // gives false.
            Patterns.WEB_URL.matcher(str).matches()
        }

        25 -> {
            val data = p1 as String
            StringUtils.isBlank(data).not()
        }

        26 -> {
            p1 as ActionEvent
            Unit
        }

        27 -> {
            val data = p1 as SemanticsPropertyReceiver
            // Same heading marking as case 8.
            data.heading()
            Unit
        }

        28 -> {
            p1 as SemanticsPropertyReceiver
            Unit
        }

        else -> {
            // Any caseIndex outside 0 to 28, negative values included, reaches this branch.
            val config = p1 as SavedStateConfigBuilder
            // One ModuleBuilder collects every registration below, and build() is called only at
            // the end, so all subclass registrations must come before it.
            val moduleBuilder = ModuleBuilder()

            // Each group pairs AppRoute subclasses with their serializers, and buildTo adds them
            // to the shared moduleBuilder; every group uses the same AppRoute base.
            val startupGroup = SubclassGroup(AppRoute::class)
            startupGroup.subclass(AppLoadingRoute::class, AppLoadingRoute.serializer())
            startupGroup.subclass(InitializationErrorRoute::class, InitializationErrorRoute.serializer())
            startupGroup.buildTo(moduleBuilder)

            val statusGroup = SubclassGroup(AppRoute::class)
            statusGroup.subclass(ForceUpdateRoute::class, ForceUpdateRoute.serializer())
            statusGroup.subclass(KillSwitch::class, KillSwitch.serializer())
            statusGroup.subclass(Maintenance::class, Maintenance.serializer())
            statusGroup.subclass(DebugSettingsRoute::class, DebugSettingsRoute.serializer())
            statusGroup.buildTo(moduleBuilder)

            val onboardingGroup = SubclassGroup(AppRoute::class)
            onboardingGroup.subclass(OnboardingIntroRoute::class, OnboardingIntroRoute.serializer())
            onboardingGroup.subclass(SignInOrCreateRoute::class, SignInOrCreateRoute.serializer())
            onboardingGroup.subclass(CreateAccountKey::class, CreateAccountKey.serializer())
            onboardingGroup.subclass(DisplayNameRoute::class, DisplayNameRoute.serializer())
            onboardingGroup.subclass(NotificationsRoute::class, NotificationsRoute.serializer())
            onboardingGroup.subclass(SelectHostRoute::class, SelectHostRoute.serializer())
            onboardingGroup.subclass(SubscriptionRoute::class, SubscriptionRoute.serializer())
            onboardingGroup.buildTo(moduleBuilder)

            val passwordGroup = SubclassGroup(AppRoute::class)
            passwordGroup.subclass(SignInEvent::class, SignInEvent.serializer())
            passwordGroup.subclass(ForgotPasswordEmail::class, ForgotPasswordEmail.serializer())
            passwordGroup.subclass(ForgotPasswordVerification::class, ForgotPasswordVerification.serializer())
            passwordGroup.subclass(NewPassword::class, NewPassword.serializer())
            passwordGroup.subclass(PasswordSuccessRoute::class, PasswordSuccessRoute.serializer())
            passwordGroup.buildTo(moduleBuilder)

            val registeredRoutes = NavRouteRegistry.routes

            val tabGroup = SubclassGroup(AppRoute::class)
            tabGroup.subclass(ForYouRoute::class, ForYouRoute.serializer())
            tabGroup.subclass(WatchTabRoute::class, WatchTabRoute.serializer())
            tabGroup.subclass(ExploreRoute::class, ExploreRoute.serializer())
            tabGroup.subclass(ConnectRoute::class, ConnectRoute.serializer())
            tabGroup.subclass(BreatheRoute::class, BreatheRoute.serializer())
            tabGroup.buildTo(moduleBuilder)

            val showsBase = AppRoute::class
            val showsRoutes = ArrayList<Pair<KClass<*>, ValueSerializer<*>>>()
            showsRoutes.add(Pair(MsNowShows::class, MsNowShows.serializer()))
            // MsNowShows is registered directly rather than through a SubclassGroup; the casts to
            // KClass<Any> and ValueSerializer<Any> are unchecked and only fit registerSubclass's
            // generic parameters.
            for (pair in showsRoutes) {
                moduleBuilder.registerSubclass(
                    showsBase,
                    pair.first as KClass<Any>,
                    pair.second as ValueSerializer<Any>,
                    false
                )
            }

            val contentGroup = SubclassGroup(AppRoute::class)
            contentGroup.subclass(ShortsNavKey::class, ShortsNavKey.serializer())
            contentGroup.subclass(PodCastsNavKey::class, PodCastsNavKey.serializer())
            contentGroup.subclass(Header1NavKey::class, Header1NavKey.serializer())
            contentGroup.buildTo(moduleBuilder)

            val amasBase = AppRoute::class
            val amasRoutes = ArrayList<Pair<KClass<*>, ValueSerializer<*>>>()
            amasRoutes.add(Pair(AmasNavKey::class, AmasNavKey.serializer()))
            // AmasNavKey is registered the same way as MsNowShows, against the same AppRoute base.
            for (pair in amasRoutes) {
                moduleBuilder.registerSubclass(
                    amasBase,
                    pair.first as KClass<Any>,
                    pair.second as ValueSerializer<Any>,
                    false
                )
            }

            // Assigning the built module makes every AppRoute registration above part of the
            // saved-state configuration.
            config.serializersModule = moduleBuilder.build()
            Unit
        }

    }

}
