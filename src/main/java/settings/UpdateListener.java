/*
 * Called by the settings listeners after they change a SettingsLabel title.
 */
package settings;

public interface UpdateListener {
    void notifyChanged();
}
