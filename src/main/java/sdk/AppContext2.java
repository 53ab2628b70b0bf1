package sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

/**
 * The comments SDK's process-wide context: the application and its resources, set once by
 * initialize when the app starts the SDK.
 */
public final class AppContext2 {
    public static Context context;
    public static Resources resources;

    public static void initialize(Application application) {
        context = application.getApplicationContext();
        resources = application.getResources();
    }
}
