/*
 * Subtype of Android's Application.ActivityLifecycleCallbacks that adds no methods of its own.
 */
package app.lifecycle3;

import android.app.Application;

public interface AppLifecycleCallbacks
        extends Application.ActivityLifecycleCallbacks
{
}
