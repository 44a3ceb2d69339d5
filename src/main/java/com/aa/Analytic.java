/*
 * Turns app actions into Firebase Analytics events, with one method that sends an Adjust event
 * instead. Each Firebase method gets the analytics instance for the given context, puts string
 * parameters in a Bundle, and logs them under a fixed or caller-given event name. Any exception in
 * those methods is printed and swallowed, so a failed log never reaches the caller. The filter,
 * retouch and edit trackers turn numeric ids into readable names through switch statements, and
 * they send an empty string when no case matches. The methods are static, no state is kept between
 * calls, and they can be called in any order.
 */
package com.aa;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.config.GetData;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Stateless holder of static tracking methods; there are no fields, so concurrent calls share
 * nothing inside this class.
 */
public class Analytic {

    /**
     * Logs one event named by the caller with a single parameter whose key is the screen_show_ads
     * value, not a fixed key. Its value joins test_id_ads and multi_ads with "@", so screen
     * "home", test id "t1" and multi "banner" give the bundle {home: "t1@banner"}. Because Java
     * string concatenation turns a null operand into "null", a null test id here yields
     * "null@banner" rather than an error.
     */
    public static void logEventAds(Context context, String event_name, String screen_show_ads, String multi_ads, String test_id_ads) {
        try {
            FirebaseAnalytics mFirebaseAnalytics;
            Bundle bundle;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            bundle = new Bundle();
            // The key comes from the caller, so each distinct screen_show_ads value produces a
            // different parameter name on the same event.
            bundle.putString(screen_show_ads, test_id_ads + "@" + multi_ads);
            mFirebaseAnalytics.logEvent(event_name, bundle);
        } catch (Exception e) {
            // The stack trace is printed and the method returns normally, so the caller cannot
            // tell the event was not logged.
            e.printStackTrace();
        }
    }


    /**
     * The event name is fixed as "tracking_open_app". The argument called event_name is only the
     * value of the "open_app_from" parameter, so different launch sources group under one event
     * and differ by this parameter.
     */
    public static void trackingOpenApp(Context context, String event_name) {
        try {
            FirebaseAnalytics mFirebaseAnalytics;
            Bundle bundle;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            bundle = new Bundle();
            bundle.putString("open_app_from", event_name);
            mFirebaseAnalytics.logEvent("tracking_open_app", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one "notify_custom" event carrying seven string parameters about a notification. Two
     * keys differ from their argument names: id_camp goes under "status" and now goes under
     * "time". Keep this mapping in mind when reading the logged data. Null arguments are passed
     * straight into the bundle without checks.
     */
    public static void logNotify(Context context, String id_camp, String now, String id_notify, String title, String des, String country, String language) {
        try {
            // A debug line is written with the shared tag before the Firebase work, so it appears
            // even if the logging below throws.
            Log.d(GetData.MY_TAG, "logNotify");
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("status", id_camp);
            bundle.putString("time", now);
            bundle.putString("id_notify", id_notify);
            bundle.putString("title", title);
            bundle.putString("des", des);
            bundle.putString("country", country);
            bundle.putString("language", language);
            mFirebaseAnalytics.logEvent("notify_custom", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a bare event under the caller's name with a null parameter bundle, so the event carries
     * no parameters at all.
     */
    public static void trackingActivity(Context context, String event_name) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            mFirebaseAnalytics.logEvent(event_name, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the open-app tracker, but the caller picks the event name and the action string goes
     * under the single key "name_action".
     */
    public static void trackingScriptPremium(Context context, String event_name, String action) {
        try {
            FirebaseAnalytics mFirebaseAnalytics;
            Bundle bundle;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            bundle = new Bundle();
            bundle.putString("name_action", action);
            mFirebaseAnalytics.logEvent(event_name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an Adjust event from the given string and hands it to Adjust for tracking. Unlike
     * every other method in this class, it has no try/catch, so an exception thrown while creating
     * or tracking the event reaches the caller.
     */
    public static void trackingEventAdjust(String event) {
        AdjustEvent adjustEvent;
        adjustEvent = new AdjustEvent(event);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Maps a filter id to its display name and logs it as "filter_name" on the
     * "tracking_function_filter" event. Ids 0 to 32 and 38 to 90 have names. Ids 33 to 37,
     * negatives and anything above 90 fall through to default, which sends an empty name. For
     * example, id 3 logs "Motley" and id 35 logs "".
     */
    public static void trackingFilter(Context context, int ID_filter) {
        try {
            Bundle bundle;
            String filter_name;
            bundle = new Bundle();
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // This empty string is the value sent whenever the switch below finds no matching
            // case, so it also acts as the marker for an unknown id.
            filter_name = "";
            // Each case only sets the name and breaks. No case falls through, so an id can never
            // pick up a later case's name.
            switch (ID_filter) {
                case 0:
                    filter_name = "Original";
                    break;
                case 1:
                    filter_name = "Aura";
                    break;
                case 2:
                    filter_name = "Refract";
                    break;
                case 3:
                    filter_name = "Motley";
                    break;
                case 4:
                    filter_name = "Rainbow";
                    break;
                case 5:
                    filter_name = "Reverie";
                    break;
                case 6:
                    filter_name = "Trance";
                    break;
                case 7:
                    filter_name = "Spell";
                    break;
                case 8:
                    filter_name = "Chimera";
                    break;
                case 9:
                    filter_name = "Poggy";
                    break;
                case 10:
                    filter_name = "Scarlet";
                    break;
                case 11:
                    filter_name = "Desire";
                    break;
                case 12:
                    filter_name = "Cinnabar";
                    break;
                case 13:
                    filter_name = "Inferno";
                    break;
                case 14:
                    filter_name = "Classic";
                    break;
                case 15:
                    filter_name = "Calm";
                    break;
                case 16:
                    filter_name = "Chrome";
                    break;
                case 17:
                    filter_name = "Tan";
                    break;
                case 18:
                    filter_name = "Noir";
                    break;
                case 19:
                    filter_name = "Retro";
                    break;
                case 20:
                    filter_name = "Ornate";
                    break;
                case 21:
                    filter_name = "Revival";
                    break;
                case 22:
                    filter_name = "Faint";
                    break;
                case 23:
                    filter_name = "1970s";
                    break;
                case 24:
                    filter_name = "Elegant";
                    break;
                case 25:
                    filter_name = "Radiant";
                    break;
                case 26:
                    filter_name = "Glare";
                    break;
                case 27:
                    filter_name = "Hipster";
                    break;
                case 28:
                    filter_name = "Modish";
                    break;
                case 29:
                    filter_name = "Chic";
                    break;
                case 30:
                    filter_name = "Edge";
                    break;
                case 31:
                    filter_name = "Vogue";
                    break;
                case 32:
                    filter_name = "Uppish";
                    break;

                // The case numbers jump from 32 to 38 here, so ids 33 through 37 reach default and
                // are logged with an empty name.
                case 38:
                    filter_name = "Heather";
                    break;
                case 39:
                    filter_name = "Ripple";
                    break;

                case 40:
                    filter_name = "Mood";
                    break;

                case 41:
                    filter_name = "Nova";
                    break;


                case 42:
                    filter_name = "Opal";
                    break;

                case 43:

                    filter_name = "Dashing";
                    break;
                case 44:
                    filter_name = "Dusk";
                    break;
                case 45:
                    filter_name = "Taste";
                    break;
                case 46:
                    filter_name = "Vivid";
                    break;

                case 47:
                    filter_name = "Monroe";
                    break;
                case 48:
                    filter_name = "Fair";
                    break;
                case 49:
                    filter_name = "Haze";
                    break;

                case 50:
                    filter_name = "Archaic";
                    break;

                case 51:
                    filter_name = "Citrus";
                    break;

                case 52:
                    filter_name = "Cosmos";
                    break;

                case 53:
                    filter_name = "Vesta";
                    break;
                case 54:
                    filter_name = "Luna";
                    break;
                case 55:
                    filter_name = "Prism";
                    break;
                case 56:
                    filter_name = "Hologram";
                    break;
                case 57:
                    filter_name = "Galaxy";
                    break;
                case 58:
                    filter_name = "Timber";
                    break;
                case 59:
                    filter_name = "Redwood";
                    break;
                case 60:
                    filter_name = "Metro";
                    break;
                case 61:
                    filter_name = "Mirage";
                    break;
                case 62:
                    filter_name = "Fever";
                    break;
                case 63:
                    filter_name = "Baltic";
                    break;
                case 64:
                    filter_name = "UV";
                    break;
                case 65:
                    filter_name = "Darkroom";
                    break;
                case 66:
                    filter_name = "Cheshire";
                    break;
                case 67:
                    filter_name = "Marine";
                    break;
                case 68:
                    filter_name = "Grain";
                    break;
                case 69:
                    // "Dusk" is also the name for id 44, so a logged "Dusk" cannot tell these two
                    // ids apart.
                    filter_name = "Dusk";
                    break;

                case 70:
                    filter_name = "Echo";
                    break;

                case 71:
                    filter_name = "Meteor";
                    break;

                case 72:
                    filter_name = "Urban";
                    break;

                case 73:
                    filter_name = "Gloom";
                    break;

                case 74:
                    filter_name = "Moody";
                    break;

                case 75:
                    filter_name = "Velvety";
                    break;

                case 76:
                    filter_name = "Glowing";
                    break;
                case 77:
                    // "Mirage" is also the name for id 61, so both ids report the same value in
                    // analytics.
                    filter_name = "Mirage";
                    break;

                case 78:
                    filter_name = "Pure";
                    break;

                case 79:
                    filter_name = "Matte";
                    break;


                case 80:
                    filter_name = "Rose";
                    break;

                case 81:
                    filter_name = "Light";
                    break;
                case 82:
                    filter_name = "Montreal";
                    break;

                case 83:
                    filter_name = "Opera";
                    break;

                case 84:
                    filter_name = "Sienna";
                    break;

                case 85:
                    filter_name = "Dawn";
                    break;

                case 86:
                    filter_name = "Sinner";
                    break;

                case 87:
                    filter_name = "Scorched";
                    break;

                case 88:
                    filter_name = "Sleepless";
                    break;

                case 89:
                    filter_name = "Cruel";
                    break;

                case 90:
                    filter_name = "Gaveyard";
                    break;

                // The default case leaves the name as the empty string set before the switch.
                default:
                    break;
            }
            // The parameter is always added, even when the name is empty, so unmapped ids still
            // log one event with an empty "filter_name".
            bundle.putString("filter_name", filter_name);
            mFirebaseAnalytics.logEvent("tracking_function_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a retouch tool name only when ID_retouch and ID_from_library form the exact pair
     * written in the matching case. For example, (0, 19) logs "Auto", while (0, 20) logs ""
     * because the library id does not match case 0. An ID_retouch outside 0 to 12 matches no case.
     * In every case the event is still sent, so mismatches show up as empty names rather than
     * missing events.
     */
    public static void trackingRetouch(Context context, int ID_retouch, int ID_from_library) {
        try {
            Bundle bundle;
            String retouch_name;
            bundle = new Bundle();
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            retouch_name = "";
            // There is no default branch. An id with no case simply skips the switch and keeps the
            // empty name.
            switch (ID_retouch) {
                case 0:
                    // The inner if guards only the assignment; the break below runs either way, so
                    // a mismatched pair never falls into the next case.
                    if (ID_from_library == 19)
                        retouch_name = "Auto";
                    break;
                case 1:
                    if (ID_from_library == 20)
                        retouch_name = "Smoonth";
                    break;
                case 2:
                    if (ID_from_library == 35)
                        retouch_name = "Re-Light";
                    break;

                case 3:
                    if (ID_from_library == 32)
                        retouch_name = "Reshape";
                    break;
                case 4:
                    if (ID_from_library == 31)
                        retouch_name = "Firm";
                    break;

                case 5:
                    if (ID_from_library == 21)
                        retouch_name = "Tone";
                    break;
                case 6:
                    if (ID_from_library == 30)
                        retouch_name = "Narrow";
                    break;
                case 7:
                    if (ID_from_library == 29)
                        retouch_name = "Whiten";
                    break;

                case 8:
                    if (ID_from_library == 28)
                        retouch_name = "Dark-circle";
                    break;

                case 9:
                    if (ID_from_library == 27)
                        retouch_name = "Brighten";
                    break;

                case 10:
                    if (ID_from_library == 24)
                        retouch_name = "Contour";
                    break;

                case 11:
                    if (ID_from_library == 25)
                        retouch_name = "Height";
                    break;

                case 12:
                    if (ID_from_library == 26)
                        retouch_name = "Resize";
                    break;
            }
            // Mismatched or unknown pairs reach this line with the empty string, and the event is
            // logged as usual.
            bundle.putString("retouch_name", retouch_name);
            mFirebaseAnalytics.logEvent("tracking_function_retouch", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the retouch tracker for edit tools: the name is set only when the edit id and
     * library id match the pair in that case. Here the cases cover every edit id from 0 to 19
     * exactly once, written out of numeric order, which makes no difference to a switch. For
     * example, (4, 0) gives "Crop", (15, 3) gives "Vignette" and (4, 1) gives "".
     */
    public static void trackingEdit(Context context, int ID_edit, int ID_from_library) {

        try {
            Bundle bundle;
            String name_function_edit;
            bundle = new Bundle();
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Default value that is sent when the edit id is outside 0 to 19 or its library id
            // does not match.
            name_function_edit = "";
            switch (ID_edit) {
                // Cases are grouped in this order rather than by number. Adding a new id means
                // checking that it is not already used, since Java rejects duplicate case labels
                // at compile time.
                case 4:
                    if (ID_from_library == 0)
                        name_function_edit = "Crop";
                    break;
                case 5:
                    if (ID_from_library == 1)
                        name_function_edit = "Rotate";
                    break;
                case 0:
                    if (ID_from_library == 37)
                        name_function_edit = "Enhance";
                    break;
                case 1:
                    if (ID_from_library == 2)
                        name_function_edit = "Bokeh_Lens";
                    break;
                case 2:
                    if (ID_from_library == 39)
                        name_function_edit = "Disperse";
                    break;
                case 15:
                    if (ID_from_library == 3)
                        name_function_edit = "Vignette";
                    break;
                case 3:
                    if (ID_from_library == 33)
                        name_function_edit = "Magic_Brush";
                    break;
                case 13:
                    if (ID_from_library == 10)
                        name_function_edit = "Saturation";
                    break;
                case 16:
                    if (ID_from_library == 6)
                        name_function_edit = "Fill_Light";
                    break;
                case 17:
                    if (ID_from_library == 7)
                        name_function_edit = "Highlight";
                    break;
                case 18:
                    if (ID_from_library == 12)
                        name_function_edit = "Shadows";
                    break;
                case 19:
                    if (ID_from_library == 13)
                        name_function_edit = "Fade";
                    break;
                case 9:
                    if (ID_from_library == 8)
                        name_function_edit = "Brightness";
                    break;
                case 14:
                    if (ID_from_library == 11)
                        name_function_edit = "Color_temp";
                    break;
                case 11:
                    if (ID_from_library == 9)
                        name_function_edit = "Contrast";
                    break;
                case 12:
                    if (ID_from_library == 5)
                        name_function_edit = "Clarity";
                    break;
                case 8:
                    if (ID_from_library == 46)
                        name_function_edit = "Frames";
                    break;
                case 7:
                    if (ID_from_library == 44)
                        name_function_edit = "Mosaic";
                    break;
                case 6:
                    if (ID_from_library == 45)
                        name_function_edit = "Remover";
                    break;

                case 10:
                    if (ID_from_library == 41)
                        name_function_edit = "Vintage";
                    break;

            }
            // The key "name_function_edit" is always present on the "tracking_function_edit"
            // event, holding either a tool name or the empty string.
            bundle.putString("name_function_edit", name_function_edit);
            mFirebaseAnalytics.logEvent("tracking_function_edit", bundle);
        } catch (Exception e) {
            // As in the other Firebase methods, the failure is only printed, so an error in
            // getting the analytics instance or logging the event is invisible to the caller.
            e.printStackTrace();
        }


    }
}
