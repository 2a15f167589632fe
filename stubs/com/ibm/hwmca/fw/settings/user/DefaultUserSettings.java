/*
 * Stand-in for the console framework's template of the settings a new user starts with, one
 * object per settings class, next to the factory originals it started from: the framework's own
 * kinds (BonsaiUserSettings) from the start, any other settings class when first asked for.
 */
package com.ibm.hwmca.fw.settings.user;

import java.util.HashMap;
import java.util.Map;

public class DefaultUserSettings
{
    private static final DefaultUserSettings INSTANCE = new DefaultUserSettings();

    private final Map<String, UserSettings> defaults = new HashMap<>();
    private final Map<String, UserSettings> originals = new HashMap<>();

    private DefaultUserSettings()
    {
        getUserSettings(BonsaiUserSettings.class.getName());
    }

    public static DefaultUserSettings getDefaultUserSettings()
    {
        return INSTANCE;
    }

    /** A copy of the default settings of the named class, or null when there is no such class. */
    public synchronized UserSettings getUserSettings(String className)
    {
        UserSettings s = defaults.get(className);
        if (s == null) {
            UserSettings original = create(className);
            if (original == null) return null;
            originals.put(className, original);
            s = (UserSettings) original.clone();
            defaults.put(className, s);
        }
        return (UserSettings) s.clone();
    }

    /** The factory original of every settings class known so far, by class name. */
    public synchronized Map getOriginalUserSettings()
    {
        return new HashMap<>(originals);
    }

    private static UserSettings create(String className)
    {
        try {
            return (UserSettings) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
