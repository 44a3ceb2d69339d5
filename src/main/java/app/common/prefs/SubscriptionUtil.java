package app.common.prefs;

/** The subscription state: the same stored value as VipUtils.isSubscribed. */
public class SubscriptionUtil {

    public static boolean isSubscribed() { return VipUtils.isSubscribed(); }
}
