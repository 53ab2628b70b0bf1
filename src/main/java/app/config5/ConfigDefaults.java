/*
 * Builds one ConfigSettings when the class loads, with four retries and debug and verbose off, and
 * shares it.
 */
package app.config5;

import app.config.ConfigSettings;

public abstract class ConfigDefaults {

    public static final ConfigSettings defaults;

    static {
        ConfigSettings settings = new ConfigSettings();
        settings.retryCount = 4;
        settings.debug = false;
        settings.verbose = false;
        defaults = settings;
    }
}
