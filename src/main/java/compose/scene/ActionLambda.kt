/*
 * A single function object stands in for many UI callbacks. The constructor captures up to three
 * values and an integer kind, and invoke casts those captures to the types that kind needs and
 * runs its action. The branches cover back-stack unwinding, sharing, picture-in-picture, analytics
 * tracking, survey event sending, web back handling, notification channel attributes, seek bars
 * and a cache lookup that falls back to a parent layer. The captures must match the chosen kind,
 * because a mismatch shows up as a ClassCastException only when the lambda is invoked.
 */
package compose.scene

import analytics.ActionType
import app.media.AnalyticsKey
import app.media.Param
import analytics.ScreenType
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.x_2
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProviderKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.Clipboard
import androidx.fragment.app.FragmentManager
import app.article.ArticleUiState
import attributes.ChannelAttribute
import audioplayer.AudioPlaybackContext
import cache.CacheLayer
import cache.CachedValue
import cache.LoadOptions
import app.consent7.TypedHolder
import cards.CardContentLambda
import channel.ChannelAttributeEditor
import app.ui.component.ClipboardCopyCoroutine
import com.iteratehq.iterate.model.AppContext
import com.iteratehq.iterate.model.EmbedContext
import com.iteratehq.iterate.model.EmbedType
import com.iteratehq.iterate.model.EventContext
import com.iteratehq.iterate.model.Frequency
import com.iteratehq.iterate.model.StringToAnyMap
import com.iteratehq.iterate.model.TargetingContext
import com.iteratehq.iterate.model.TrackingContext
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity
import com.urbanairship.UAirship
import com.talrebex.vlauthentication.presentation.screens.SellaLixViewKt
import com.talrebex.vlauthentication.presentation.viewmodel.TVEViewModel
import crypto.StringCipher
import di.ArgumentSource
import di.Binding
import di.ProviderHolder
import editing.AttributeEditorBase
import events.DismissEvent
import fetch.HandleFetchResult
import fields.FieldDescriptor
import helpers.MultiTaskHelper
import kotlin.jvm.internal.E_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.livetv.player.LiveTvPlayerScreen
import app.livetv.player.LiveTvPlayerViewModel
import app.livetv.player.PlayerNavigationAction
import logging.ErrorReporter
import menu.handleMenuAction
import compose.NavSharedScope
import network.HttpClientSource
import app.notification.settings.NotificationChannelViewModel
import pip.PipController
import player.MediaType2
import app.player.PlayerManager
import app.videoplaylist.PlaylistViewModel
import preview.SleUiStateSuccess
import reporting.trackAction
import reporting.trackScreen
import screens.ScreenNames
import seekbar.VideoSeekBarState
import app.settings.items.SettingsItemData
import app.platform.api.ShareUtils
import shorts.sendVideoEvent
import storage.SecurePreferences
import surveyapi.EmbedRequest
import surveys.SurveyClient
import toggle.ToggleState
import tracking.PlayerScreenTracker
import tv.LiveTvViewModel
import ui.ChevronRotationModifier
import app.navigation4.NavGraphAction
import app.model.video.Video2
import app.compose.screens.VodPlayerViewModel

/**
 * Shared no-argument callback; [kind] selects the action and [first], [second] and [third]
 * hold its captured values.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
	val first: Any?,
	val second: Any?,
	val third: Any?,
	val kind: Int
) : () -> Any? {

	/**
	 * Lets a caller pass the function value before the second capture. It is stored into third, so
	 * the fields end up in the same layout as with the primary constructor.
	 */
	constructor(first: Any?, third: () -> Any?, second: Any?, kind: Int) : this(first, second, third, kind)

	/**
	 * Most kinds return Unit. Kind 9 returns a message string, kinds 13 to 18 and 20 return
	 * whatever the called function returns, and the final branch returns a list.
	 */
	override fun invoke(): Any? = when (kind) {
		0 -> {
			val holder = first as ArrayList<*>
			val scene = second as NavSharedScope
			val onBack = third as () -> Any?

			val iterations = holder.size - scene.entries().size
			repeat(iterations) {
				onBack.invoke()
			}
		}
		1 -> {
			val onFileSelected = first as (String) -> Unit
			val path = second as String
			val showSheet = third as MutableState<Boolean>
			// The selection callback runs before the sheet flag is cleared.
			onFileSelected(path)
			showSheet.value = false
			Unit
		}
		2 -> {
			val cardState = first as CardContentLambda
			val onFlip1 = second as () -> Any?
			val onFlip2 = third as () -> Any?
			if (cardState.flipped) onFlip2() else onFlip1()
			Unit
		}
		3 -> {
			val playerManager = first as PlayerManager
			val context = third as Context
			val viewModel = second as LiveTvPlayerViewModel
			// Fullscreen is requested only while the player is inactive; otherwise this kind does
			// nothing.
			if (LiveTvPlayerScreen.isPlayerInactive(playerManager)) {
				val callback = PlayerNavigationAction(context, 0)
				viewModel.playerManager.enterFullscreen(MediaType2.LIVE_TV, callback)
			}
			Unit
		}
		4 -> {
			val eventName = first as String
			val manager = second as FragmentManager
			val eventContext = EventContext(eventName)
			val repository = SurveyClient.iterateRepository
				?: throw IllegalStateException("Error calling Iterate.send(). Make sure you call Iterate.init() before calling sendEvent or identify, see README for details")
			val userTraits = repository.w()
			val preferences = (SurveyClient.iterateRepository
				?: throw UninitializedPropertyAccessException("lateinit property iterateRepository has not been initialized")).d as SecurePreferences
			// LAST_UPDATED is read as a long when preferences are unencrypted, and otherwise as a
			// decrypted string parsed to Long. An absent key gives null, and then no tracking
			// context is sent.
			val lastUpdated: Long? = if (preferences.prefs().contains("LAST_UPDATED")) {
				if (!preferences.encrypted) {
					preferences.prefs().getLong("LAST_UPDATED", -1L)
				} else {
					val stored = preferences.prefs().getString("LAST_UPDATED", null)
					(preferences.cipher as StringCipher).decrypt(stored)?.toLong()
				}
			} else {
				null
			}
			val trackingContext = if (lastUpdated != null) TrackingContext(lastUpdated) else null
			val targetId = ((SurveyClient.iterateRepository
				?: throw UninitializedPropertyAccessException("lateinit property iterateRepository has not been initialized")).c as x_2).d as String?
			val targetingContext = if (targetId != null) TargetingContext(Frequency.ALWAYS, targetId) else null
			val embedContext = EmbedContext(
				AppContext(null, "1.6.1"),
				eventContext,
				targetingContext,
				trackingContext,
				null,
				EmbedType.MOBILE,
				userTraits
			)
			val apiRepository = SurveyClient.iterateRepository
				?: throw UninitializedPropertyAccessException("lateinit property iterateRepository has not been initialized")
			// The response is handed to a holder that wraps the map from third together with the
			// FragmentManager.
			val onResult = TypedHolder(third as StringToAnyMap, manager, 8)
			val client = apiRepository.b as x_2
			client.n(EmbedRequest(client, embedContext, null), onResult)
			Unit
		}
		5 -> {
			val vm = third as VodPlayerViewModel
			val title = first as Context
			val url = second as String
			// With no current video, an empty link is shared.
			val videoUrl = (vm.metadataRepository.currentVideo.value as Video2?)?.link ?: ""
			ShareUtils.share(title, url, videoUrl)
			Unit
		}
		6 -> {
			val isInPipMode = (second as State<Boolean>).value
			val viewModel = first as VodPlayerViewModel
			val onExpandIcon = third as (() -> Any?)?
			if (!isInPipMode) {
				viewModel.onPipChanged(true)
				viewModel.enterPipEvents.tryEmit(Unit)
			} else {
				viewModel.onPipChanged(false)
				onExpandIcon?.invoke()
			}
			Unit
		}
		7 -> {
			val ASPECT_RATIO = PipController.ASPECT_RATIO
			val context = first as Context
			// When PiP is not allowed, only the third state is set to true and no activity starts.
			if (!HttpClientSource.isPipAllowed(context)) {
				(third as MutableState<Boolean>).value = true
			} else {
				val viewModel = second as VodPlayerViewModel

				viewModel.playerManager.enterPip(viewModel.contentType)

				val intent = Intent(context, VODPlayerActivity::class.java).apply {
					putExtra("com.eltevio.android.EXTRA_AUTO_ENTER_PIP", true)
					// Starting an activity from a non-Activity context requires
					// FLAG_ACTIVITY_NEW_TASK.
					if (context !is Activity) {
						addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					}
				}
				// Animation resources of 0 start the activity with no enter or exit animation.
				context.startActivity(
					intent,
					ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle()
				)
			}
			Unit
		}
		8 -> {
			val tracker = first as PlayerScreenTracker
			val viewModel = second as PlaylistViewModel
			val showFilter = third as ChevronRotationModifier
			val sourceName = viewModel.getSourceName()
			val screenName = AnalyticsKey.SCREEN_NAME
			// A missing category name is sent as an empty filtered_listing_title parameter.
			val contentTitle = viewModel.route.categoryName.orEmpty()
			val params = listOf(Param("filtered_listing_title", contentTitle))
			tracker.trackScreen(sourceName, ScreenType.LISTING, params)
			// The filter is shown only after the screen view has been tracked.
			showFilter()
			Unit
		}
		9 -> {
			val value = first
			val otherValue = second as String
			val field = third as FieldDescriptor
			"Attempting to assign conflicting values '$value' and '$otherValue' to field '${field.name}'"
		}
		10 -> {
			val screenName = ScreenNames.nameOf(first as HandleFetchResult)
			val audioContext = second as AudioPlaybackContext
			val label = audioContext.audioUi.title
			(third as PlayerScreenTracker).trackAction(screenName, ActionType.TAP, label)
			val commands = audioContext.audioCommands
			commands.action.perform()
			Unit
		}
		11 -> {
			val title = first as Context
			val url = second as String
			val playerManager = third as State<ArticleUiState>

			// Both values are null when the state holds no article, and they are passed to share
			// as they are.
			val linkValue = playerManager.value.article?.link
			val idValue = playerManager.value.article?.id

			ShareUtils.share(title, url, linkValue, idValue)
			Unit
		}
		12 -> {
			val onBackPressed = (second as MutableState<(() -> Any?)?>).value
			// A registered back override wins. Otherwise the WebView goes back while currentIndex
			// is above 0, and at the first page (index 0) the outer onBack runs.
			if (onBackPressed != null) onBackPressed.invoke() else {
				val onBack = third as ChevronRotationModifier
				val webView = first as WebView
				val history = webView.copyBackForwardList()
				if(history!=null&&history.currentIndex>0)webView.goBack()
                else onBack.invoke()
			}
			Unit
		}
		13 -> {
			// The provider must already be set; a null provider throws here.
			val provider = (first as ProviderHolder).provider!!
			val arguments = (second as ArgumentSource).arguments()
			provider.provide((third as Binding).key.qualifier, arguments)
		}
		14 -> {
			// Kinds 14 to 18 only cast the three captures and pass them, in order, to one
			// function, returning its result.
			val nearestRange = third as LazyItemScopeImpl
			LazyListItemProviderKt.b(
				first as State<*>,
				second as LazyListState,
				nearestRange
			)
		}
		15 -> {
			LazyLayoutPagerKt.e(
				first as State<*>,
				second as State<*>,
				third as () -> Any?
			)
		}
		16 -> {
			BringIntoViewResponderNode.a(
				first as BringIntoViewResponderNode,
				second as LayoutCoordinates,
				third as () -> Any?
			)
		}
		17 -> {
			OperationKt.a(
				first as GapAnchor,
				second as SlotWriter,
				third as OperationErrorContext
			)
		}
		18 -> {
			AwaiterQueue.a(
				first as AwaiterQueue.Awaiter<*>,
				second as AwaiterQueue<*>,
				third as E_2
			)
		}
		19 -> {
			val onResult = first as LiveTvViewModel
			val showVideo = second as MultiTaskHelper
			val remoteConfigs = third as String
			// The string looked up under the third capture is passed straight to the view model's
			// invoke.
			onResult.invoke(showVideo.getString(remoteConfigs))
			Unit
		}
		20 -> {
			val vm = first as TVEViewModel
			val collecting = second as State<Boolean>
			val focusedIndex = third as MutableState<Int>
			SellaLixViewKt.r(vm, collecting, focusedIndex)
		}
		21 -> {
			val user = second as MutableState<Boolean>
			val screenResume = third as MutableState<Boolean>
			val pendingRedirect = DismissEvent
			// Both flags are cleared before the dismiss event is dispatched to the navigation
			// action.
			user.value = false
			screenResume.value = false
			(first as NavGraphAction).invoke(pendingRedirect)
			Unit
		}
		22 -> {
			val context = first as Context
            val actions = (second as SettingsItemData).action
			val onResult = third as () -> Any?
			handleMenuAction(context, actions, null, null, onResult)
			Unit
		}
		23 -> {
			val email = second as MutableState<String>
			val loyalty = third as MutableState<String>
			val emailValue = email.value
			val loyaltyValue = loyalty.value
			val airshipManager = first as NotificationChannelViewModel

			// The email and loyalty_tier attributes take the state values as they are when the
			// lambda runs.
			val attributes = arrayOf(
				ChannelAttribute("email", emailValue),
				ChannelAttribute("loyalty_tier", loyaltyValue)
			)
			runCatching {
				val channel = UAirship.f().p
				val editor: AttributeEditorBase = ChannelAttributeEditor(channel, channel.clock, 1)
				for (attribute in attributes) {
					editor.setAttribute(attribute.key, attribute.value)
				}
				editor.apply()
			}.exceptionOrNull()?.let { ErrorReporter.report("airship addChannelAttribute", it) }
			Unit
		}
		24 -> {
			val state = first as ToggleState
			val onSuccess = second as () -> Any?
			val onFailure = third as () -> Any?
			if (state.checked.value) onFailure() else onSuccess()
			Unit
		}
		25 -> {
			val video = third as Video2
			(first as FragmentManager).sendVideoEvent(
				second as CoroutineScope,
				"video-completed",
				video.id,
				video.link
			)
			Unit
		}
		26 -> {
			val items = (first as SleUiStateSuccess).content.items
			(second as MutableState<Any?>).value = items
			(third as MutableState<Boolean>).value = false
			Unit
		}
		27 -> {
			val text = second as String
			val clipboard = third as Clipboard
			val copyAction = ClipboardCopyCoroutine(text, clipboard, null)
			(first as CoroutineScope).launch(block = copyAction)
			Unit
		}
		28 -> {
			val state = first as VideoSeekBarState
			(second as MutableState<Boolean>).value = false
			if(state.duration > 0L){
				// The position is the duration times the slider fraction, truncated. For example,
				// 120000 × 0.25 = 30000, and a duration of 0 or less skips the seek.
				val seekPosition = (state.duration*(third as MutableFloatState).floatValue).toLong()
				state.onSeek(seekPosition)
			}
			Unit
		}
		else -> {
			val arrayCommonList = first as Collection<*>
			val holder = second as CacheLayer
			val scene = third as LoadOptions
			// Each key must be a String; duplicate keys collapse into one map entry.
			val loaded = arrayCommonList.associateWith {
				holder.lookup(it as String, scene)
			}

			val cacheHot = loaded.filterValues { it == null }.keys

			// Only the keys with no cached value go to the parent layer, and with no parent
			// nothing is loaded.
			val hot = (holder.parent as CacheLayer?)?.loadAll(cacheHot as Collection<String>, scene) ?: emptyList()
			// Parent results are written into this layer's store, so the next lookup finds them
			// here.
			for (instant in hot) holder.store.put(instant.key, CachedValue(instant))
			// Local hits come first, followed by the parent loads. For example, with keys a, b and
			// c where only a is cached, the result is a's value followed by b and c from the
			// parent.
			loaded.values.filterNotNull() + hot
		}
	}
}
