/*
 * Builds a ChatViewModel for the live chat. The caller sets the four properties before the
 * framework calls create. create gives the model fresh lists and flags, then lets any
 * SavedStateHandle values override the factory's own, and writes the result back into the handle.
 * Only after that does it open the socket, record a view, start the first load with the settled
 * container id, and register two receivers for USER_AUTH_CHANGE.
 */
package app.chat.view

import android.app.Application
import android.content.IntentFilter
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.savedstate.SavedStateRegistryOwner
import app.socket.SocketClient
import com.google.firebase.messaging.SessionHolder
import comments2.LinkPair
import comments2.ThemeSettings
import comments2.TypefaceProvider
import sdk.AppContext2
import java.io.Serializable
import java.net.URISyntaxException
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

/**
 * The live chat's view model factory (its role in the R8-merged reports.ContainerViewModelFactory,
 * kind 1). application must be set first, or the !! throws; argument is the chat's container id,
 * extra the page's link pair and settings the chat's theme.
 */
class LiveChatViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    var application: Application? = null
    var settings: TypefaceProvider? = null
    var argument: Any? = null
    var extra: Serializable? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return ChatViewModel(application!!).apply {
            messages = ArrayList<Any>()
            replies = ArrayList<Any>()
            session = SessionHolder.commentsSession()
            tabState = 2
            replyEnabled = true
            isLoading = false
            isSubscribing = false
            isAllowed = true
            isSending = false
            isSendingReply = false
            currentPage = 10
            // Both receivers are the same class, told apart by kind 0 and 1; both are registered
            // on the same broadcast action further down.
            typingReceiver = ChatStatusReceiver(this, 0)
            statusReceiver = ChatStatusReceiver(this, 1)
            // A non-null argument that is not a String throws ClassCastException here.
            containerId = argument as String?
            savedState = handle
            userInfo = extra as LinkPair?
            containerSettings = settings

            // Handle values are applied before the socket and the first request, so the load
            // uses the restored container id.
            if (handle.contains("containerId")) {
                containerId = handle.get<String>("containerId")
            }
            if (handle.contains("articleMetadata")) {
                userInfo = handle.get<LinkPair>("articleMetadata")
            }
            if (handle.contains("settings")) {
                // The handle keeps only the ThemeSettings, so a restored model wraps them in a new
                // TypefaceProvider.
                containerSettings = TypefaceProvider(handle.get<ThemeSettings>("settings"))
            }
            // Written back even when nothing was restored, so a recreated model finds the
            // factory's values in its handle.
            handle["articleMetadata"] = userInfo
            // Throws if settings was never set and the handle had no "settings" entry.
            handle["settings"] = containerSettings!!.settings
            handle["containerId"] = containerId

            // If SocketClient's constructor throws one of these, the exception is only printed,
            // eventChannel is not assigned, and the listener is never set.
            try {
                eventChannel = SocketClient()
                eventChannel.listener = this
            } catch (e: URISyntaxException) {
                e.printStackTrace()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: KeyManagementException) {
                e.printStackTrace()
            }

            vendorList.incrementAction("vf-livechat")
            // currentPage (10 above) is passed as loadContainer's second argument, and
            // ChatMessageListener receives the result.
            purposeList.loadContainer(containerId, currentPage, ChatMessageListener(this))

            LocalBroadcastManager.getInstance(AppContext2.context).registerReceiver(statusReceiver, IntentFilter("USER_AUTH_CHANGE"))
            LocalBroadcastManager.getInstance(AppContext2.context).registerReceiver(typingReceiver, IntentFilter("USER_AUTH_CHANGE"))
        } as T
    }
}
