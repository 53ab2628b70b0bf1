/*
 * Builds analytics events for a comments session and posts each one to an ingest endpoint. Every
 * track method and sendEngage fills an IngestRequest with its own fields, then attaches metadata
 * from buildSessionInfo and visitor data from buildVisitorInfo. It then hands the request to
 * fillEventDefaults, which adds user-agent, time, device and action-list data and enqueues the
 * post. One tracker holds per-session state that all its events share: a session UUID, a start
 * time, focus timestamps, and a map of action counts mirrored into two lists. recordEngagement
 * reports hidden time only when hiddenAt holds a timestamp.
 */
package app.analytics2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import api2.IngestApi;
import app.comments.ui.NoResultCallback;
import sdk.AppContext2;
import analytics.event.EventAdData;
import analytics.event.EventDeviceData;
import analytics.event.EventEngageData;
import analytics.event.EventLoginData;
import analytics.event.EventMetadata;
import analytics.event.EventUserAgent;
import analytics.event.EventView;
import analytics.event.IngestRequest;
import comments2.LinkPair;
import app.services.ServiceLocator;
import com.google.firebase.messaging.SessionHolder;
import strings.Capitalizer;
import storage.PreferenceStore;
import app.user2.UserResponse;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class AnalyticsTracker {
    public static AnalyticsTracker instance;
    /**
     * Number of recordEngagement calls on this tracker, sent as the focus count of each engage
     * event.
     */
    public int focusCount;
    /**
     * Preference store that gives per-container visit counts and last-visit times and keeps the
     * first-visit time; it is held as Object and cast to PreferenceStore where used.
     */
    public Object visitHistory;
    /**
     * Per-action counts keyed by action name, changed only through incrementAction and
     * decrementAction.
     */
    public Object actionCounts;
    /**
     * Action names, rebuilt by syncActionLists from actionCounts and attached to every event as
     * wIds.
     */
    public Object actionIds;
    /**
     * Entries of the form name: count, for example "reply: 2", in the same order as actionIds and
     * attached as wStats.
     */
    public Object actionStats;
    /**
     * Timestamp pattern with milliseconds and a numeric zone offset, fixed to the US locale so the
     * digits are not localized.
     */
    public Serializable timestampFormat;
    /**
     * Session holder read through its field b, cast to SharedPreferences for the visitor id, and
     * its field d, cast to UserResponse for the signed-in user.
     */
    public Object userSession;
    /**
     * Random UUID made once per tracker, so every event that sets a session id from this tracker
     * carries the same one.
     */
    public Object sessionUuid;
    /**
     * Creation time of the tracker, sent in whole seconds as the view's session start.
     */
    public Object sessionStart;
    /**
     * Epoch millis at which the view was hidden, or null; recordEngagement reads it and then
     * clears it.
     */
    public Object hiddenAt;
    /**
     * Epoch millis of the latest focus, set at construction and again at the end of each
     * recordEngagement call.
     */
    public Object focusedAt;

    /** A tracker of a new session, in focus since it was made: the SDK's preferences count the visits, the SDK's session is the user. */
    public AnalyticsTracker() {
        this.visitHistory = AppContext2.prefsStore;
        this.actionCounts = new HashMap();
        this.actionIds = new ArrayList();
        this.actionStats = new ArrayList();
        this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        this.userSession = SessionHolder.commentsSession();
        this.sessionUuid = UUID.randomUUID();
        this.sessionStart = new Date();
        this.focusedAt = System.currentTimeMillis();
    }

    /**
     * Sends a login-failure event with the error text and the OAuth login type. It passes no
     * container, section or link, so the section falls back to the site id, and unlike the other
     * events it sets no event session UUID.
     */
    public void trackLoginFailure(String error) {
        EventLoginData eventLoginData = new EventLoginData(0);
        eventLoginData.setOauthLoginType();
        eventLoginData.setError(error);
        IngestRequest ingestRequest = new IngestRequest();
        ingestRequest.setEventType("analytics.login_failure");
        ingestRequest.setMeta(buildSessionInfo(null, null, null, null));
        ingestRequest.setView(buildVisitorInfo(null));
        ingestRequest.setLoginData(eventLoginData);
        fillEventDefaults(ingestRequest);
    }

    // Counts a focus and reports the visible and hidden durations since the last focus.
    public void recordEngagement(boolean reportVisible) {
        // Counted before anything is sent, so the first call reports one focus.
        focusCount++;
        // When the view was hidden, visible time runs from focus to hide and hidden time from hide
        // to now; for example, focus at 1000, hide at 4000 and now 10000 give visible 3000 and
        // hidden 6000.
        if (hiddenAt != null) {
            Long hiddenTime = System.currentTimeMillis() - (Long) hiddenAt;
            Long visibleTime = (Long) hiddenAt - (Long) focusedAt;
            // The visible time fills both the time field and the first-view-time field.
            sendEngage(visibleTime, visibleTime, hiddenTime, focusCount);
            // Cleared so the same hidden span is not reported again on the next focus.
            hiddenAt = null;
        } else if (reportVisible) {
            // With no hide recorded, the whole span since the last focus counts as visible, and an
            // event goes out only when reportVisible is true.
            Long visibleTime = System.currentTimeMillis() - (Long) focusedAt;
            sendEngage(visibleTime, visibleTime, null, focusCount);
        }
        // Restarts the visible span whether or not an event was sent.
        focusedAt = System.currentTimeMillis();
    }

    /**
     * Builds view data from the stored visit history. Times go out as whole seconds in strings, so
     * 5500 ms becomes "5".
     */
    public EventView buildVisitorInfo(String containerId) {
        EventView eventView = new EventView();
        PreferenceStore visitStore = (PreferenceStore) this.visitHistory;
        // The visit count is set only when a container id is given, and it reads 0 when nothing is
        // stored under that container's key.
        if (containerId != null) {
            eventView.setVisitCount(String.valueOf(visitStore.preferences.getLong(containerId.concat("-numberVisits"), 0L)));
        }
        // Previous visit is the stored last-visit millis in seconds, or "0" when none was stored.
        String previousVisit = String.valueOf(visitStore.preferences.getLong(containerId + "-lastVisit", 0L) / 1000L);
        long firstVisit = visitStore.preferences.getLong("firstVisit", 0L);
        // The first call on a device stores the current time, so every later event reports that
        // same first visit.
        if (firstVisit == 0L) {
            firstVisit = System.currentTimeMillis();
            visitStore.preferences.edit().putLong("firstVisit", firstVisit).apply();
        }
        eventView.setFirstVisit(String.valueOf(firstVisit / 1000L));
        eventView.setPreviousVisit(previousVisit);
        // The unique id is the stored visitor id, or null when none is stored.
        eventView.setUniqueId(((SharedPreferences) ((SessionHolder) this.userSession).b).getString("visitorId", null));
        eventView.setSiteUuid(AppContext2.siteId);
        eventView.setDomain(AppContext2.domain);
        eventView.setSessionStart(String.valueOf(((Date) this.sessionStart).getTime() / 1000L));
        return eventView;
    }

    /**
     * Builds event metadata. A null title, url or containerId leaves that field unset, while a
     * null sectionUuid makes the section the site id.
     */
    public EventMetadata buildSessionInfo(String containerId, UUID sectionUuid, String title, String url) {
        EventMetadata eventMetadata = new EventMetadata(0);
        try {
            // The app's version name goes into the git field; if the package lookup fails, the
            // stack trace is printed and the field stays unset.
            eventMetadata.setGit(AppContext2.context.getPackageManager().getPackageInfo(AppContext2.context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (title != null) {
            eventMetadata.setTitle(title);
        }
        if (url != null) {
            eventMetadata.setUrl(url);
        }
        if (sectionUuid != null) {
            eventMetadata.setSection(sectionUuid.toString());
        } else {
            eventMetadata.setSection(AppContext2.siteId);
        }
        eventMetadata.setSite(AppContext2.siteId);
        eventMetadata.setDomain(AppContext2.domain);
        // A signed-in user supplies its uuid and privilege; with no user, no user is set and the
        // privilege is guest.
        UserResponse user = (UserResponse) ((SessionHolder) this.userSession).d;
        if (user != null) {
            eventMetadata.setUser(user.uuid);
            eventMetadata.setPrivilege(user.userPrivilege.toString());
        } else {
            eventMetadata.setPrivilege("guest");
        }
        if (containerId != null) {
            eventMetadata.setContainerId(containerId);
        }
        return eventMetadata;
    }

    /**
     * Sends an interaction event for a widget action. link must be non-null, because its title and
     * primary URL are read directly.
     */
    public void trackInteraction(String containerId, UUID sectionUuid, LinkPair link, String action, String label, String widgetType) {
        IngestRequest ingestRequest = new IngestRequest();
        ingestRequest.setEventSessionUuid(((UUID) this.sessionUuid).toString());
        ingestRequest.setAction(action);
        ingestRequest.setLabel(label);
        ingestRequest.setWidgetType(widgetType);
        ingestRequest.setEventType("analytics.interaction");
        ingestRequest.setMeta(buildSessionInfo(containerId, sectionUuid, link.title, link.primaryUrl.toString()));
        ingestRequest.setView(buildVisitorInfo(containerId));
        fillEventDefaults(ingestRequest);
    }

    /**
     * Sends a load-more event for the given tab; like trackInteraction, it needs a non-null link.
     */
    public void trackLoadMoreClick(String containerId, String tab, UUID sectionUuid, LinkPair link) {
        IngestRequest ingestRequest = new IngestRequest();
        ingestRequest.setEventSessionUuid(((UUID) this.sessionUuid).toString());
        ingestRequest.setEventType("analytics.load_more_click");
        ingestRequest.setTab(tab);
        ingestRequest.setMeta(buildSessionInfo(containerId, sectionUuid, link.title, link.primaryUrl.toString()));
        ingestRequest.setView(buildVisitorInfo(containerId));
        fillEventDefaults(ingestRequest);
    }

    /**
     * Sends an ad-view event whose ad data holds the placement numbers passed in. link and
     * containerUuid may be null, which leaves the title, URL and container uuid unset.
     */
    public void trackAdView(String containerId, UUID sectionUuid, LinkPair link, String widgetType, String containerType, UUID containerUuid, Integer index, Integer firstPromoPosition, Integer limit, Integer childLimit, Integer totalCount, Integer promoInterval) {
        EventAdData eventAdData = new EventAdData(0);
        eventAdData.setCustomIntegration();
        eventAdData.setIndex(index);
        eventAdData.setFirstPromoPosition(firstPromoPosition);
        eventAdData.resetAdsEnabled();
        eventAdData.setTotalCount(totalCount);
        eventAdData.setPromoInterval(promoInterval);
        eventAdData.resetScrollDepth();
        eventAdData.setThreadTypeMain();
        eventAdData.setLimit(limit);
        eventAdData.setChildLimit(childLimit);
        IngestRequest ingestRequest = new IngestRequest();
        ingestRequest.setEventSessionUuid(((UUID) this.sessionUuid).toString());
        ingestRequest.setContentContainerType(containerType);
        if (containerUuid != null) {
            ingestRequest.setContentContainerUuid(containerUuid.toString());
        }
        ingestRequest.setAdData(eventAdData);
        ingestRequest.setEventSessionUuid(((UUID) this.sessionUuid).toString());
        ingestRequest.setEventType("analytics.trackAdView");
        ingestRequest.setWidgetType(widgetType);
        ingestRequest.setMeta(buildSessionInfo(containerId, sectionUuid, link != null ? link.title : null, link != null ? link.primaryUrl.toString() : null));
        ingestRequest.setView(buildVisitorInfo(containerId));
        fillEventDefaults(ingestRequest);
    }

    /**
     * Sends an event naming an action the user tried; a null link means no title or URL is sent.
     */
    public void trackAttemptedAction(String action, String containerId, UUID sectionUuid, LinkPair link) {
        IngestRequest ingestRequest = new IngestRequest();
        ingestRequest.setEventType("analytics.attempted_action");
        ingestRequest.setAttemptedAction(action);
        ingestRequest.setEventSessionUuid(((UUID) this.sessionUuid).toString());
        String url;
        String title;
        if (link != null) {
            url = link.primaryUrl.toString();
            title = link.title;
        } else {
            url = null;
            title = null;
        }
        ingestRequest.setMeta(buildSessionInfo(containerId, sectionUuid, title, url));
        ingestRequest.setView(buildVisitorInfo(containerId));
        fillEventDefaults(ingestRequest);
    }

    /**
     * Completes any event with user-agent, time, device and action-list data, then enqueues the
     * post and returns at once without a result.
     */
    public void fillEventDefaults(IngestRequest ingestRequest) {
        EventUserAgent eventUserAgent = new EventUserAgent(0);
        // Document language is the bare language code and navigator language the full tag, so an
        // English US locale gives en and en-US.
        eventUserAgent.setDocumentLanguage(Locale.getDefault().getLanguage());
        eventUserAgent.setNavigatorLanguage(Locale.getDefault().toLanguageTag());
        // Every value other than landscape, including undefined, is
        // reported as portrait.
        if (AppContext2.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            eventUserAgent.setScreenOrientation("l");
        } else {
            eventUserAgent.setScreenOrientation("p");
        }
        // Resolution and viewport both take the system display size with width first, for example
        // 1080x2340.
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        String resolution = Resources.getSystem().getDisplayMetrics().widthPixels + "x" + heightPixels;
        eventUserAgent.setScreenResolution(resolution);
        eventUserAgent.setViewport(resolution);
        eventUserAgent.setCharset();
        eventUserAgent.setSessionDuration();
        eventUserAgent.setUserAgent(deviceName());
        ingestRequest.setUa(eventUserAgent);
        // Offset in minutes with the sign flipped, so a raw offset of 3600000 ms gives -60. The
        // raw offset leaves out daylight saving.
        ingestRequest.setTimeZoneOffset((new GregorianCalendar().getTimeZone().getRawOffset() / 1000) / 60 * -1);
        // Each send gets a fresh event id, while the session UUID stays fixed.
        ingestRequest.setEventId(UUID.randomUUID().toString());
        ingestRequest.setTimestamp(((SimpleDateFormat) this.timestampFormat).format(new Date()));
        ingestRequest.resetRs();
        EventDeviceData eventDeviceData = new EventDeviceData(0);
        ApplicationInfo applicationInfo = AppContext2.context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // App name is the literal label when no label resource is set, and otherwise the resource
        // string.
        eventDeviceData.setAppName(labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : AppContext2.context.getString(labelRes));
        eventDeviceData.setBundleId(AppContext2.context.getPackageName());
        eventDeviceData.setDefaultSdkVersion();
        // The model is the same name that is sent as the user agent.
        eventDeviceData.setModel(deviceName());
        // Screen sizes large and up count as tablet.
        eventDeviceData.setType((AppContext2.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone");
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext2.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi wins when both are up, and "none" means
        // neither is connected or connecting.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        eventDeviceData.setConnectionType((networkInfo == null || !networkInfo.isConnectedOrConnecting()) ? (networkInfo2 == null || !networkInfo2.isConnectedOrConnecting()) ? "none" : "cellular" : "wifi");
        eventDeviceData.setCarrierName(((TelephonyManager) AppContext2.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName());
        // The OS is reported as the API level, for example Android 34.
        eventDeviceData.setOs("Android " + Build.VERSION.SDK_INT);
        // Location fields are set only when a last location is known.
        Location location = AppContext2.lastLocation;
        if (location != null) {
            eventDeviceData.setLatitude(location.getLatitude());
            eventDeviceData.setLongitude(location.getLongitude());
            eventDeviceData.setHorizontalAccuracy(location.getAccuracy());
        }
        ingestRequest.setDevice(eventDeviceData);
        // Attaches the action lists as syncActionLists last rebuilt them.
        ingestRequest.setWIds((ArrayList) this.actionIds);
        ingestRequest.setWStats((ArrayList) this.actionStats);
        // The shared API client is created on first use.
        ((IngestApi) ServiceLocator.getInstance().create(IngestApi.class)).postIngest(AppContext2.domain, ingestRequest).enqueue(new NoResultCallback<>());
    }

    /**
     * Rebuilds both lists from actionCounts in the map's iteration order, so index i of each list
     * names the same action; for example, {like=2} gives [like] and [like: 2].
     */
    public void syncActionLists() {
        ((ArrayList) this.actionIds).clear();
        ((ArrayList) this.actionStats).clear();
        HashMap map = (HashMap) this.actionCounts;
        for (String str : (Set<String>) map.keySet()) {
            ((ArrayList) this.actionIds).add(str);
            ((ArrayList) this.actionStats).add(str + ": " + map.get(str));
        }
    }

    /**
     * Sends an engage event with durations in millis; hiddenTime is null when the view was not
     * hidden. The event carries no container, section or link.
     */
    public void sendEngage(Long time, Long firstViewTime, Long hiddenTime, int focuses) {
        EventEngageData eventEngageData = new EventEngageData(0);
        eventEngageData.setFocuses(focuses);
        eventEngageData.setFirstViewTime(firstViewTime);
        eventEngageData.setHiddenTime(hiddenTime);
        eventEngageData.setTime(time);
        IngestRequest ingestRequest = new IngestRequest();
        ingestRequest.setEventSessionUuid(((UUID) this.sessionUuid).toString());
        ingestRequest.setEventType("analytics.engage");
        ingestRequest.setMeta(buildSessionInfo(null, null, null, null));
        ingestRequest.setEngageData(eventEngageData);
        ingestRequest.setView(buildVisitorInfo(null));
        fillEventDefaults(ingestRequest);
    }

    /**
     * Joins manufacturer and model unless the model already starts with the manufacturer, ignoring
     * case. For example, abc with ABC 5 gives capitalize("ABC 5"), and abc with Z9 gives
     * capitalize("abc") followed by " Z9".
     */
    public static String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return Capitalizer.capitalize(model);
        }
        return Capitalizer.capitalize(manufacturer) + " " + model;
    }

    /**
     * Adds one to the action's count, starting at 1 for a new action, then rebuilds the lists so
     * the next event carries the change.
     */
    public void incrementAction(String action) {
        HashMap map = (HashMap) this.actionCounts;
        if (map.containsKey(action)) {
            map.put(action, Integer.valueOf(((Integer) map.get(action)).intValue() + 1));
        } else {
            map.put(action, 1);
        }
        syncActionLists();
    }

    /**
     * Subtracts one from a known action's count with no lower bound, so the count can reach zero
     * or below. An unknown action is not added, but the lists are still rebuilt.
     */
    public void decrementAction(String action) {
        HashMap map = (HashMap) this.actionCounts;
        if (map.containsKey(action)) {
            map.put(action, Integer.valueOf(((Integer) map.get(action)).intValue() - 1));
        }
        syncActionLists();
    }
}
