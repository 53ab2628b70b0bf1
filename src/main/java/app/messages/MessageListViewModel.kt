/*
 * Drives a notification list screen. refresh clears the date buckets and requests notifications.
 * The response path then feeds fetchItemAt and groupByDate, which walk the broadcasts one index at
 * a time and finally sort everything into today, yesterday and older lists. Those bucket lists are
 * shared state that each refresh rewrites, and olderLoader's beginUpdate and endUpdate bracket the
 * regrouping. Other methods fetch messages or the current user through the service locator's API
 * clients, or check user and settings flags.
 */
package app.messages

import android.app.Application
import android.text.format.DateUtils
import adapter.CommentsAdapterCallback
import app.consent5.ConsentViewModel
import app.notifications.model.AllNotificationsResponse
import support.SupportMessageRequest
import app.user2.UserResponse
import api2.NotificationApi
import api2.UserApi
import comments.UserListListener
import comments2.ProfileTab
import comments2.TypefaceProvider
import comments2.ViewState
import containers.ContainerRepository
import com.google.firebase.messaging.SessionHolder
import network.ServiceLocator
import lock.LockCallback
import lock.Lockable
import config.AppContext2
import kotlin.jvm.internal.K_2
import java.util.Date
import java.util.UUID

class MessageListViewModel(application: Application) : ConsentViewModel(application), CommentsAdapterCallback,
    UserListListener {
    /**
     * Must be assigned before isItemEnabled, isCurrentSession or requestTokenRefresh run, since
     * reading an unassigned lateinit property throws.
     */
    lateinit var userState: SessionHolder
    val primaryOptions = ContainerRepository()
    val secondaryOptions = ContainerRepository()
    val todayLoader = BorderContent(1)
    val yesterdayLoader = BorderContent(1)
    val olderLoader = BorderContent(1)

    val todayItems = K_2(10)
    val yesterdayItems = K_2(10)
    val olderItems = K_2(10)
    val archivedGroup: K_2 = K_2(10)
    val archiveLoader: BorderContent = BorderContent(1)
    val selectedItems: ArrayList<ViewState> = ArrayList()
    val unreadItems: ArrayList<ViewState> = ArrayList()
    val archivedItems: ArrayList<ViewState> = ArrayList()
    val pendingItems: ArrayList<ViewState> = ArrayList()
    var profileTab: ProfileTab? = null
    var typefaceProvider: TypefaceProvider? = null
    var title: String? = null
    var filterActive: Boolean = false
    var selectionActive: Boolean = false
    var loading: Boolean = false
    var syncing: Boolean = false
    /**
     * Generated once per instance, then handed to the message and user callbacks and compared
     * against the session's user id.
     */
    var requestId: UUID = UUID.randomUUID()
    var showingError: Boolean = false
    var showingEmpty: Boolean = false
    var markedRead: Boolean = false
    var deleting: Boolean = false
    var exporting: Boolean = false
    var hasMore: Boolean = false
    var sortedByDate = false
    var refreshing: Boolean = false

    // Resolves the actor of each notification in turn; once all are done the items are grouped by date
    fun fetchItemAt(
        index: Int,
        broadcasts: List<AllNotificationsResponse.NotificationResponse>,
        adapter: ArrayList<ViewState>,
        sortedGroup: List<AllNotificationsResponse.BroadcastResponse>
    ) {
        // An index at or past the size means every broadcast has been visited, so grouping runs;
        // an empty list goes straight to grouping from index 0.
        if (broadcasts.size > index) {
            val data = broadcasts[index]
            // A broadcast with no notifications starts no actor lookup, so nothing in this method
            // advances to the next index for it.
            if (data.notifications.size > 0) {
                val component = data.notifications[0]
                dialogHandler.s(
                    UUID.fromString(component.actorUuid),
                    CaptionEffect(
                        this,
                        data,
                        component,
                        adapter,
                        index,
                        broadcasts,
                        sortedGroup
                    )
                )
            }
        } else {
            groupByDate(index, broadcasts, adapter, sortedGroup)
        }
    }
    fun refresh(){

        refreshing = true
        // The buckets are emptied before the request so that regrouping the response does not add
        // entries twice.
        todayItems.a.clear()
        yesterdayItems.a.clear()
        olderItems.a.clear()
        olderLoader?.beginUpdate()
        ServiceLocator.apiClient().create(NotificationApi::class.java).getNotifications(
            AppContext2.authToken
        ).enqueue(
            BeaconDurationFlagUpdater(
                this
            )
        )
    }
    fun isItemEnabled(): Boolean {
        // True only when every check passes: env has a result, a user is stored, settings exist,
        // the user lacks technologySolutions and enableMuting equals 1; a value of 0 or 2 yields
        // false.
        return env.result?.let { config ->
            val user = userState.d as UserResponse?
            (user != null && config.settings != null &&
                    (!user.technologySolutions &&
                            config.settings.enableMuting == 1))
        } ?: false
    }
    fun isCurrentSession(): Boolean {
        return userState.userId()?.let {
            // Matches only when the session's user id string equals this instance's requestId; a
            // null id gives false.
            requestId.toString() == it
        } ?: false
    }

    fun loadMessages(user: SupportMessageRequest) {
        ServiceLocator.apiClient().create(NotificationApi::class.java).getMessages(
            AppContext2.authToken
        ).enqueue(AmaUiState(requestId, user))

    }

    fun requestTokenRefresh(lockable: Lockable) {
        // With no stored user there is no request, so the lockable is completed at once rather
        // than left waiting.
        val user = (userState.d as UserResponse?)?.let {
            ServiceLocator.userApiClient().create(UserApi::class.java).getUser(
                AppContext2.userAuthToken,
                it.id.toString(),
                false
            )
        }
        (user)?.enqueue(LockCallback(requestId, lockable))
            ?: lockable.onComplete()
    }

    // Sorts broadcasts and loaded notifications into today, yesterday and older buckets
    fun groupByDate(
        depth: Int,
        broadcasts: List<AllNotificationsResponse.NotificationResponse>,
        items: ArrayList<ViewState>,
        sortedGroup: List<AllNotificationsResponse.BroadcastResponse>
    ) {
        // Regrouping happens only once depth reaches the last index. For example, with three
        // broadcasts lastIndex is 2, so a call with depth 1 hands off to fetchItemAt(2) while a
        // call with depth 2 groups.
        return if (broadcasts.lastIndex <= depth) {
            refreshing = false
            olderLoader.beginUpdate()
            val older = olderItems
            val yesterday = yesterdayItems
            val today = todayItems
            for (group in sortedGroup) {
                val item = ViewState(2, broadcastResponse = group)
                val date = Date(group.time)
                if (DateUtils.isToday(group.time)) today.a.add(item)
                else if (DateUtils.isToday(date.time + 86400000))
                    yesterday.a.add(item)
                else
                    older.a.add(item)
            }
            for (item in items) {
                // Items whose first notification has a null time are skipped and appear in no
                // bucket.
                item.listener.notifications[0].time?.let {
                    val date = Date(it)
                    if (DateUtils.isToday(it)) today.a.add(item)
                    else if (DateUtils.isToday(date.time + 86400000))
                        yesterday.a.add(item)
                    else
                        older.a.add(item)
                }
            }
            // This closes the update opened above, after both broadcasts and items are placed.
            olderLoader.endUpdate()
        } else fetchItemAt(depth + 1, broadcasts, items, sortedGroup)


    }
}
