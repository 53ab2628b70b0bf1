/*
 * Holds one static insertion-ordered map shared across the whole process.
 */
package app.webview;

import java.util.LinkedHashMap;

public abstract class StateRegistry {
    public static final LinkedHashMap entries = new LinkedHashMap<>();
}
