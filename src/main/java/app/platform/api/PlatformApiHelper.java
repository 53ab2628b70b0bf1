/*
 * Static wrappers around Android platform calls from recent releases: creating a loudness codec
 * controller, tagging a job, turning off bounds-based layout width and setting a view's content
 * sensitivity.
 */
package app.platform.api;

import app.logo.LogoUpdate;

import android.app.job.JobInfo;
import android.media.LoudnessCodecController;
import android.text.StaticLayout;
import android.view.View;

import java.util.concurrent.Executor;

import app.listitem.ListItemContentFactory;

public abstract class PlatformApiHelper {
    public static LoudnessCodecController createLoudnessController(int audioSessionId, ListItemContentFactory listener) {
        // Listener callbacks are delivered on the LogoUpdate executor.
        Executor executor = LogoUpdate.INSTANCE;
        return LoudnessCodecController.create(audioSessionId, executor, listener);
    }

    public static void setTraceTag(JobInfo.Builder builder, String traceTag) {
        builder.setTraceTag(traceTag);
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }

    public static void enableContentSensitivity(View view) {
        // 1 is View.CONTENT_SENSITIVITY_SENSITIVE.
        view.setContentSensitivity(1);
    }

    /**
     * 0 is View.CONTENT_SENSITIVITY_AUTO, which lets the system decide rather than marking the
     * view not sensitive.
     */
    public static void disableContentSensitivity(View view) {
        view.setContentSensitivity(0);
    }
}
