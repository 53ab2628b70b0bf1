package sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.bootstrap.BootstrapResponse;
import app.locale.LocalizedStrings;
import logging.AppLogger;
import members.Member;

import java.util.ArrayList;

/**
 * The comments SDK's process-wide context: the application and its resources, set once by
 * initialize when the app starts the SDK; its strings, its bootstrap answer (no result until one
 * is had), its log and the members picked in the comment list.
 */
public final class AppContext2 {
    public static Context context;
    public static Resources resources;
    public static final LocalizedStrings localizedStrings = new LocalizedStrings();
    public static final BootstrapResponse bootstrap = new BootstrapResponse();
    public static final AppLogger logger = AppLogger.instance;
    /** The community members picked in the comment list; a comment by one of them is in the selected list. */
    public static final ArrayList<Member> selection = new ArrayList<>();

    public static void initialize(Application application) {
        context = application.getApplicationContext();
        resources = application.getResources();
    }
}
