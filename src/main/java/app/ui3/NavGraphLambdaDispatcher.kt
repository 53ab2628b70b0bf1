/*
 * One callable class stands in for many functions: the constructor index picks a branch that casts
 * the argument and hands it to a companion helper. The branches build slide offsets and sub-nav
 * transitions, set semantics flags and pop-up options, set up HTTP and JSON, clear registration
 * field errors, wrap serializers, emit list items and create a view model. subNavBarTransition
 * builds new dispatcher instances as its offset lambdas.
 */
package app.ui3

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavOptionsBuilder
import app.navigation4.ForYouRoute
import app.di.ServiceProviderHolder
import feature.onboarding.beacon.ProfileViewModel
import app.json.appJson
import app.logging.AppLogger
import app.network.requestFlagKey
import app.serialization.SerializerWrapper
import app.ui.header2.HeaderTransitions
import minotro.components.LazyItemRenderer
import app.ui.dispatch.ListIndexer
import com.eltevio.android.feature.subscription.entrypoint.navigation.SubscriptionEntryRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder
import navigation.NavEventHolder
import navigation.NavStateContract
import identity.RegisterUserInput

/**
 * Shared implementation of several small single-argument lambdas; [caseIndex] selects which one runs.
 */
class NavGraphLambdaDispatcher(
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Each branch casts p1 to the type its helper expects, so an argument of the wrong type for
     * the index makes the cast throw. Helpers without a real result return Unit, so every branch
     * yields a value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> authNavEntries(p1 as NavStateContract)
            1 -> upwardExitOffset(p1 as Int)
            2 -> upwardEnterOffset(p1 as Int)
            3 -> subNavBarTransition(p1 as AnimatedContentTransitionScope<*>)
            4 -> subNavBarKeyOrNull(p1 as NavEventHolder?)
            5 -> exposeTestTags(p1 as SemanticsPropertyReceiver)
            6 -> popUpToPaywall(p1 as NavOptionsBuilder)
            7 -> popUpToEntry(p1 as NavOptionsBuilder)
            8 -> isRequestFlagSet(p1 as HttpRequestBuilder)
            9 -> installJson(p1 as ContentNegotiationConfig)
            10 -> logKochavaInitialized(p1 as Boolean)
            11 -> configureJson(p1 as JsonBuilder)
            12 -> ignoreCallback(p1 as Function1<*, *>)
            13 -> clearLastNameError(p1 as RegisterUserInput)
            14 -> clearEmailError(p1 as RegisterUserInput)
            15 -> clearPasswordError(p1 as RegisterUserInput)
            16 -> clearFirstNameError(p1 as RegisterUserInput)
            17 -> downwardExitOffset(p1 as Int)
            18 -> upwardOffset(p1 as Int)
            19 -> upwardOffsetAlt(p1 as Int)
            20 -> markHeading(p1 as SemanticsPropertyReceiver)
            // Indices 21 to 24 ignore p1 and return fixed header transitions, and any index
            // outside 0..28 also returns HeaderTransitions.Exit.
            21 -> HeaderTransitions.Fade
            22 -> HeaderTransitions.Exit
            23 -> HeaderTransitions.PopEnter
            24 -> HeaderTransitions.PopExit
            25 -> elementSerializer(p1 as List<*>)
            26 -> argSerializer(p1 as List<*>)
            27 -> catalogItems(p1 as LazyListScope)
            28 -> createProfileViewModel(p1 as ServiceProviderHolder)
            else -> HeaderTransitions.Exit
        }
    }

    companion object {
        /**
         * Whatever state the navigator is in, it is sent to ForYouRoute and the helper returns
         * Unit.
         */
        private fun authNavEntries(navigator: NavStateContract): Any {
            navigator.navigateTo(ForYouRoute)
            return Unit
        }

        /**
         * Negating the height slides content upward. For example, a child 120 px tall exits to
         * offset -120.
         */
        private fun upwardExitOffset(it: Int): Int {
            return -it
        }

        private fun upwardEnterOffset(it: Int): Int {
            return -it
        }

        /**
         * The casts are unchecked because the dispatcher is typed (Any?) -> Any?. Indices 2, 17
         * and 1 are branches that return Int offsets.
         */
        @Suppress("UNCHECKED_CAST")
        private fun subNavBarTransition(segment: AnimatedContentTransitionScope<*>): ContentTransform {
            // Moving to a sub-nav key slides the new content in from above while the old content
            // slides down. Moving anywhere else shows the target with no enter animation and
            // slides the old content up.
            return if (segment.targetState in subNavBarKeys) {
                slideInVertically(initialOffsetY = NavGraphLambdaDispatcher(2) as (Int) -> Int) togetherWith
                    slideOutVertically(targetOffsetY = NavGraphLambdaDispatcher(17) as (Int) -> Int)
            } else {
                EnterTransition.None togetherWith
                    slideOutVertically(targetOffsetY = NavGraphLambdaDispatcher(1) as (Int) -> Int)
            }
        }

        /**
         * Returns the key only when it is in subNavBarKeys; null and every other key give null.
         */
        private fun subNavBarKeyOrNull(key: NavEventHolder?): NavEventHolder? {
            return if (key in subNavBarKeys) {
                key
            } else {
                null
            }
        }

        private fun exposeTestTags(receiver: SemanticsPropertyReceiver): Any {
            // Exposes test tags in this semantics subtree as resource ids, so UI Automator can
            // look nodes up by tag.
            receiver.testTagsAsResourceId = true
            return Unit
        }

        private fun popUpToPaywall(builder: NavOptionsBuilder): Any {
            // inclusive = true also removes the paywall route itself, not just the entries above
            // it.
            builder.popUpTo<SubscriptionPaywallRoute> { inclusive = true }
            return Unit
        }

        private fun popUpToEntry(builder: NavOptionsBuilder): Any {
            builder.popUpTo<SubscriptionEntryRoute> { inclusive = true }
            return Unit
        }

        // A request without the attribute counts as flagged.
        private fun isRequestFlagSet(request: HttpRequestBuilder): Boolean {
            // An attribute explicitly set to false is the only way to get false.
            return request.attributes.getOrNull(requestFlagKey) ?: true
        }

        private fun installJson(config: ContentNegotiationConfig): Any {
            // Registers appJson as the JSON converter for this client's content negotiation.
            config.json(appJson)
            return Unit
        }

        private fun logKochavaInitialized(it: Boolean): Any {
            AppLogger.log("Kochava has been initialized -> grdpr: $it")
            return Unit
        }

        private fun configureJson(builder: JsonBuilder): Any {
            // Lets decoding skip JSON keys that have no matching property instead of failing.
            builder.ignoreUnknownKeys = true
            return Unit
        }

        /**
         * Accepts any callback and discards it without invoking it.
         */
        private fun ignoreCallback(it: Function1<*, *>): Any {
            return Unit
        }

        private fun clearLastNameError(input: RegisterUserInput): Any {
            // Returns a new copy with only this field's error set to an empty string. The other
            // clear helpers follow the same pattern for their own fields.
            val updated: RegisterUserInput = input.copy(lastNameError = "")
            return updated
        }

        private fun clearEmailError(input: RegisterUserInput): Any {
            val updated: RegisterUserInput = input.copy(emailError = "")
            return updated
        }

        private fun clearPasswordError(input: RegisterUserInput): Any {
            val updated: RegisterUserInput = input.copy(passwordError = "")
            return updated
        }

        private fun clearFirstNameError(input: RegisterUserInput): Any {
            val updated: RegisterUserInput = input.copy(firstNameError = "")
            return updated
        }

        private fun downwardExitOffset(it: Int): Int {
            // A positive offset moves content down. For example, 48 stays 48, and this is the exit
            // offset used for sub-nav targets.
            return it
        }

        private fun upwardOffset(it: Int): Int {
            return -it
        }

        private fun upwardOffsetAlt(it: Int): Int {
            return -it
        }

        private fun markHeading(receiver: SemanticsPropertyReceiver): Any {
            receiver.heading()
            return Unit
        }

        private fun elementSerializer(elementSerializers: List<*>): Any {
            // Wraps the first serializer in the list, passing 0 as the second argument. An empty
            // list makes first() throw NoSuchElementException.
            return SerializerWrapper(elementSerializers.first() as KSerializer<*>, 0)
        }

        private fun argSerializer(argSerializers: List<*>): Any {
            // Same as index 25, but passes 1 to SerializerWrapper.
            return SerializerWrapper(argSerializers.first() as KSerializer<*>, 1)
        }

        private fun catalogItems(scope: LazyListScope): Any {
            // Copies ListIndexer.items into a list and emits one lazy item per entry, each drawn
            // by LazyItemRenderer.
            val list = ListIndexer.items.toList()
            scope.items(list) { item ->
                LazyItemRenderer(item)
            }
            return Unit
        }

        private fun createProfileViewModel(factory: ServiceProviderHolder): Any {
            // Builds the view model from a fixed string and from the registry dependency reached
            // through the holder's graph.
            return ProfileViewModel("sample.account@mail.example", factory.graph.registry.dependency)
        }
    }
}
