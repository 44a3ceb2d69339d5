package app.common.prefs;

import java.util.ArrayList;
import java.util.List;

/** The mosaics used in the current edit and the statistics event waiting for the save. */
public class MosaicState {

    private static final List<String> mosaicIds = new ArrayList<>();
    private static boolean pendingEvent;

    public static boolean hasPendingEvent() { return pendingEvent; }
    public static void setPendingEvent(boolean pending) { pendingEvent = pending; }
    public static boolean isMosaicUsed() { return !mosaicIds.isEmpty(); }
    public static List<String> getMosaicIds() { return mosaicIds; }
    public static void clearMosaicIds() { mosaicIds.clear(); }

    public static void clear() {
        mosaicIds.clear();
        pendingEvent = false;
    }
}
