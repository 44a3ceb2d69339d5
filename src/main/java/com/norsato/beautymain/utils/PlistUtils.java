package com.norsato.beautymain.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a property list (plist XML) resource: its top array of dicts, each dict as a map of its
 * keys to String, Integer, Float or Boolean values.
 */
public final class PlistUtils {

    private PlistUtils() {
    }

    public static List<Map<String, Object>> parseArray(Context context, int xmlResId) {
        List<Map<String, Object>> list = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            Map<String, Object> dict = null;
            String key = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("dict".equals(tag)) {
                        dict = new HashMap<>();
                    } else if (dict != null) {
                        switch (tag) {
                            case "key":
                                key = parser.nextText();
                                break;
                            case "string":
                                dict.put(key, parser.nextText());
                                break;
                            case "integer":
                                dict.put(key, Integer.valueOf(parser.nextText().trim()));
                                break;
                            case "real":
                                dict.put(key, Float.valueOf(parser.nextText().trim()));
                                break;
                            case "true":
                            case "false":
                                dict.put(key, "true".equals(tag));
                                break;
                            default:
                                break;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "dict".equals(parser.getName()) && dict != null) {
                    list.add(dict);
                    dict = null;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // a broken list gives the items read so far
        } finally {
            parser.close();
        }
        return list;
    }
}
