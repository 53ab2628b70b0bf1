/*
 * Creates one of three view models from a saved-state handle, chosen by kind. Each branch seeds
 * fields from the factory's application, argument, extra and settings, replaces them with values
 * from handle.b where handle.a returns true for the key, writes the results back with handle.c,
 * and then starts loading. application must be set before b runs, and argument and extra must fit
 * the casts of the chosen branch. Either settings or a "settings" entry in the handle must be
 * present, because every branch dereferences it with !!.
 */
package reports

import actions.ViewModelAction
import android.app.Application
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.d0_2
import androidx.lifecycle.l0_2
import api2.CommentApi
import app.callback.CallbackAdapter
import app.chat.view.ChatLoadCallback
import app.chat.view.ChatStatusReceiver
import app.chat.view.ChatViewModel
import app.messages.FeedLoadCallback
import app.messages.MessageListViewModel
import broadcast.LocalBroadcasts
import com.google.firebase.messaging.SessionHolder
import comment.container.response.CommentContainerResponse
import comments2.CommentsViewModelArgs
import comments2.ContentCategory
import comments2.ImageFetcher
import comments2.ScreenContentUpdate
import comments2.TypefaceProvider
import core.AppContext2
import kotlin.jvm.internal.K_2
import app.locale.StringKey
import responses.ResponseCallback
import savedstate.SavedStateOwner
import services.ServiceLocator
import websocket.LiveChatSocket
import java.io.Serializable
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.UUID

/**
 * kind is fixed at construction; the four vars are read only inside b, so they must be set before
 * it runs.
 */
class ContainerViewModelFactory
    (owner: SavedStateOwner, defaultArgs: Bundle?, val kind: Int) :
    androidx.lifecycle.a_2(owner, defaultArgs) {

    var application: Application? = null
    var settings: TypefaceProvider? = null
    // Cast to String for kinds 0 and 1 and to ScreenContentUpdate otherwise; a non-null value of
    // another type throws ClassCastException.
    var argument: Any? = null
    // Cast to UUID for kind 0 and the default branch, and to CommentsViewModelArgs for kind 1.
    var extra: Serializable? = null

    // kind 0 builds the report view model, 1 the live chat one, anything else the message list
    override fun b(handle: d0_2): l0_2 {
        when (kind) {

            0 -> {
               return ReportViewModel(application!!).apply {
                   rows = ArrayList()
                   savedState = handle
                   title = argument as String?
                   uuid = extra as UUID?
                   listAdapter = settings

                   // Handle values win over factory arguments, e.g. a handle holding "containerId"
                   // replaces the title taken from argument.
                   if (handle.a("containerId")) {
                       title = handle.b("containerId") as String?
                   }

                   if (handle.a("sectionUUID")) {
                       uuid = handle.b("sectionUUID") as UUID?
                   }
                   // Runs after the saved-state values above are applied, so the load uses the
                   // restored container id and UUID.
                   merger.loadContainerSettings(uuid, title, null, ContainerLoadCallback(this))


                   // containerSettings and the "settings" entry are restored after the load call,
                   // which receives only uuid and title.
                   if (handle.a("containerSettings")) {
                       containerSettings = handle.b("containerSettings") as CommentContainerResponse.CommentContainerSettings?
                   }

                   if (handle.a("settings")) {
                       // A restored entry is wrapped in a new TypefaceProvider, replacing the one
                       // passed to the factory.
                       listAdapter = TypefaceProvider(handle.b("settings") as ImageFetcher?)
                   }

                   // Writes the final values back under the same keys read above, nulls included.
                   handle.c("sectionUUID", uuid)
                   // Throws if neither the factory's settings nor the handle supplied a provider.
                   handle.c("settings", listAdapter!!.settings)
                   handle.c("containerSettings", containerSettings)
                   handle.c("containerId", title)
               }
            }

            1 -> {
                return ChatViewModel(application!!).apply {

                    messages = ArrayList()
                    replies = ArrayList()
                    sessionManager = SessionHolder.commentsSession()
                    commentToolbarState = 2
                    sendEnabled = true
                    container = false
                    userActive = false
                    replyGate = true
                    con = false
                    send = false
                    // page is passed as the second argument of submitRequest below.
                    page = 10
                    // Both receivers hold this view model and are registered for the same action
                    // at the end of this branch.
                    typeListener = ChatStatusReceiver(this, 0)
                    activeListener = ChatStatusReceiver(this, 1)
                    listenerContainer = argument as String?
                    savedState = handle
                    commentsService = extra as CommentsViewModelArgs?
                    containerSettings = settings

                    if (handle.a("containerId")) {
                        listenerContainer = handle.b("containerId") as String?
                    }

                    if (handle.a("articleMetadata")) {
                        commentsService = handle.b("articleMetadata") as CommentsViewModelArgs?
                    }

                    if (handle.a("settings")) {
                        containerSettings = TypefaceProvider(handle.b("settings") as ImageFetcher?)
                    }

                    handle.c("articleMetadata", commentsService)
                    handle.c("settings", containerSettings!!.settings)
                    handle.c("containerId", listenerContainer)

                    // A failure while building the socket is only printed; setup continues and the
                    // first load is still requested.
                    try {
                        webSocketService = LiveChatSocket()
                        webSocketService.listener = this
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    } catch (e: KeyManagementException) {
                        e.printStackTrace()
                    }

                    screenTracker.trackScreen("vf-livechat")
                    merger.submitRequest(listenerContainer, page, ChatLoadCallback(this))

                // Both receivers go to the application-wide LocalBroadcasts instance, so they
                // receive USER_AUTH_CHANGE apart from any view.
                LocalBroadcasts
                    .getInstance(AppContext2.appContext)
                    .registerReceiver(
                        activeListener,
                        IntentFilter("USER_AUTH_CHANGE")
                    )

                LocalBroadcasts
                    .getInstance(AppContext2.appContext)
                    .registerReceiver(
                        typeListener,
                        IntentFilter("USER_AUTH_CHANGE")
                    )

                }
            }

            else -> {
                  return MessageListViewModel(application!!).apply {
                    val context = AppContext2.strings
                    context.getString(StringKey.today)
                    // Each of the four grouped lists starts empty.
                    todayItems = K_2(ArrayList<Any>())
                    context.getString(StringKey.yesterday)
                    yesterdayItems = K_2(ArrayList<Any>())
                    context.getString(StringKey.older)
                    olderItems = K_2(ArrayList<Any>())
                    context.getString(StringKey.activeConversations)
                    archivedGroup = K_2(ArrayList<Any>())
                    isLoading = false
                    isRefreshing = true
                    pendingItems = ArrayList()
                    isSynced = false
                    hasMore = true
                    selectedItems = ArrayList()
                    isShowingEmpty = false
                    isShowingError = true
                    unreadItems = ArrayList()
                    filterActive = false
                    sortedByDate = true
                    archivedItems = ArrayList()
                    markedRead = false
                    deleting = true
                    exporting = false
                    userState = SessionHolder.commentsSession()
                    savedState = handle
                    // Here extra is read as the user UUID, and a stored "userUUID" replaces it.
                    requestId = extra as UUID?
                    repository = argument as ScreenContentUpdate?
                    dataSource = settings
                    if (handle.a("userUUID")) {
                        requestId = handle.b("userUUID") as UUID?
                    }
                    if (handle.a("presentationType")) {
                        repository = handle.b("presentationType") as ScreenContentUpdate?
                    }
                    if (handle.a("settings")) {
                        dataSource = TypefaceProvider(handle.b("settings") as ImageFetcher?)
                    }
                    handle.c("presentationType", repository)
                    handle.c("userUUID", requestId)
                    handle.c("settings", dataSource!!.settings)

                    // Runs with the restored requestId; a null requestId is passed on as is.
                    sessionStore.fetchUser(requestId, CallbackAdapter(this, 2))

                   hasMore = true
                   // Skipped when yesterdayLoader is null.
                   yesterdayLoader?.updateCommentsVisibility()

                   // UUID.fromString throws IllegalArgumentException when the site string is not a
                   // valid UUID; the round trip gives the canonical form, which is then
                   // uppercased, and the count 10 is sent as the string "10".
                   val siteUuid = UUID.fromString(AppContext2.siteUuid)
                   val userUuid = requestId
                   val action = ViewModelAction(this, 18)
                   (ServiceLocator.instance().createService(CommentApi::class.java) as CommentApi)
                       .fetchConversations(siteUuid.toString().uppercase(), userUuid.toString(), 10.toString())
                       .enqueue(ResponseCallback(action, 9))

                   // Comments load only with a session: mode 1 in the config options calls
                   // loadComments with the site UUID and the fixed arguments 10, null and 48,
                   // while any other mode or missing settings falls back to refresh().
                   if (hasSession()) {
                       val configSettings = config.settings
                       if (configSettings != null && configSettings.options.mode == 1) {
                           merger.loadComments(
                               UUID.fromString(AppContext2.siteUuid),
                               10,
                               null,
                               48,
                               ContentCategory.comments,
                               FeedLoadCallback(this)
                           )
                       } else {
                           refresh()
                       }
                   }
                  }
            }
        }
    }

}
