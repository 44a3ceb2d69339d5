package app.common.prefs;

/** Records the A/B groups that the user was shown, as AppPrefs.registerAbTest does. */
public class AbTestLogger {

    public static void logExposure(String tag, Enum<?>... groups) {
        AppPrefs.registerAbTest(tag, groups);
    }
}
