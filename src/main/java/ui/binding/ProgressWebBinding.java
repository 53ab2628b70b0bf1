/*
 * Pairs a container view group with one more stored object, and each of the two constructors fills
 * the pair from a different set of views.
 */
package ui.binding;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import binding.LayoutBinding;

import com.lansano.otpublishers.headless.databinding.f_2;

public final class ProgressWebBinding implements LayoutBinding {
    public final ViewGroup container;
    /**
     * Typed as Object because the two constructors store values of different types here, so
     * readers must cast it to what their constructor put in.
     */
    public final Object binding;

    public ProgressWebBinding(f_2 purposesFragmentLayoutBinding, CoordinatorLayout coordinatorLayout) {
        this.binding = purposesFragmentLayoutBinding;
        this.container = coordinatorLayout;
    }

    /**
     * The constraint layout argument is not kept. The progress bar becomes binding and the web
     * view becomes container.
     */
    public ProgressWebBinding(ConstraintLayout constraintLayout, ProgressBar progressBar, WebView webView) {
        this.binding = progressBar;
        this.container = webView;
    }
}
