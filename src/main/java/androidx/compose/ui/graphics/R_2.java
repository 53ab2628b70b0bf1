/*
 * Holds one resource id in a nested class; private constructors keep both classes from being
 * instantiated.
 */
package androidx.compose.ui.graphics;

public final class R_2 {
    private R_2() {
    }

    public static final class id_2 {
        public static int hide_graphics_layer_in_inspector_tag = 2131362683;

        private id_2() {
        }
    }
}
