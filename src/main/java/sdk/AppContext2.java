package sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.analytics2.AnalyticsTracker;
import app.bootstrap.BootstrapResponse;
import app.container.ContainerLoader;
import app.locale.LocalizedStrings;
import app.onetrust.consent.OtPropertyMerger;
import app.segment.SegmentDefaults;
import storage.PreferenceStore;
import logging.AppLogger;
import members.Member;
import com.google.firebase.messaging.SessionHolder;

import java.util.ArrayList;

/**
 * The comments SDK's process-wide context: the application and its resources, set once by
 * initialize when the app starts the SDK, with the site it serves (siteId, the site's section uuid,
 * and domain, from the settings community_site_id and community_site_domain); its strings, its
 * bootstrap answer (no result until one is had), its log, the members picked in the comment list,
 * and the services its view models share: the profile cache, analytics, the comments' and the live
 * chat's loaders, the reviews' service and its preferences, and its sign-in (session: the analytics and the
 * session, SessionHolder.commentsSession(), that an OpenID sign-in stores its user in).
 */
public final class AppContext2 {
    public static Context context;
    public static Resources resources;
    public static String siteId;
    public static String domain;
    public static final LocalizedStrings localizedStrings = new LocalizedStrings();
    public static final BootstrapResponse bootstrap = new BootstrapResponse();
    public static final AppLogger logger = AppLogger.instance;
    /** The community members picked in the comment list; a comment by one of them is in the selected list. */
    public static final ArrayList<Member> selection = new ArrayList<>();
    public static final ProfileCache profiles = new ProfileCache();
    public static AnalyticsTracker analytics;
    public static final ContainerLoader chatLoader = new ContainerLoader();
    public static final OtPropertyMerger commentService = new OtPropertyMerger();
    public static final SegmentDefaults reviewService = new SegmentDefaults();
    public static PreferenceStore prefsStore;
    /** The device's last known location, when the app hands the SDK one; analytics events carry it. */
    public static android.location.Location lastLocation;
    public static SessionHolder session;

    public static void initialize(Application application) {
        context = application.getApplicationContext();
        resources = application.getResources();
        siteId = context.getString(app.R.string.community_site_id);
        domain = context.getString(app.R.string.community_site_domain);
        prefsStore = new PreferenceStore(context);
        analytics = new AnalyticsTracker();
        session = new SessionHolder(analytics, SessionHolder.commentsSession());
    }
}
