/*
 * Walks up the view hierarchy from a view and returns the nearest ScrollView ancestor, or null if
 * there is none.
 */
package app.consent5;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

public class ScrollViewFragment extends Fragment {
    public static ScrollView findScrollView(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            if (view.getParent() instanceof ScrollView) {
                return (ScrollView) parent;
            }
            // A parent that is not itself a View ends the walk and returns null.
            if (parent instanceof View) {
                return findScrollView((View) parent);
            }
        }
        return null;
    }
}
