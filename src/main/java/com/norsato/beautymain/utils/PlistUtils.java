/*
 * Walks plist XML with a pull parser and turns each closed dict into a map from key text to a
 * String, Integer, Float or Boolean value. parseArray reads from a resource and closes the parser
 * afterwards. parseEffects reads from an asset and maps each dict onto a soft-focus effect.
 * Parsing errors are absorbed, so callers receive the dicts finished before the error rather than
 * an exception.
 */
package com.norsato.beautymain.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.meitu.library.application.BaseApplication;
import com.norsato.beautymain.data.SoftFocusEntity;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a property list (plist XML), from a resource or an asset: its top array of dicts, each dict
 * as a map of its keys to String, Integer, Float or Boolean values.
 */
public final class PlistUtils {

    private PlistUtils() {
    }

    public static List<Map<String, Object>> parseArray(Context context, int xmlResId) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        try {
            return parse(parser);
        } finally {
            // The resource parser is released even if parse throws.
            parser.close();
        }
    }

    /**
     * The soft-focus effects of an asset plist (keys EffectId, EffectIntensity, PreviewRes,
     * StaticsId, Kernel, Gamma, MinIntensity, MaxIntensity); empty when the asset can't be read.
     */
    public static List<SoftFocusEntity> parseEffects(String assetPath) {
        List<SoftFocusEntity> effects = new ArrayList<>();
        try (InputStream in = BaseApplication.getApplication().getAssets().open(assetPath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // A missing or non-numeric numeric key becomes 0 through intValue. A real value such
            // as 1.7 under Gamma is truncated to 1.
            for (Map<String, Object> dict : parse(parser)) {
                SoftFocusEntity effect = new SoftFocusEntity();
                effect.mEffectId = intValue(dict.get("EffectId"));
                effect.mEffectIntensity = intValue(dict.get("EffectIntensity"));
                effect.mPreviewRes = (String) dict.get("PreviewRes");
                effect.mStaticsId = (String) dict.get("StaticsId");
                effect.Kernel = (String) dict.get("Kernel");
                effect.gamma = intValue(dict.get("Gamma"));
                effect.mMinIntensity = intValue(dict.get("MinIntensity"));
                effect.mMaxIntensity = intValue(dict.get("MaxIntensity"));
                effects.add(effect);
            }
        } catch (IOException | XmlPullParserException e) {
            // no effects shipped
        }
        return effects;
    }

    /**
     * Integer and Float both pass as Number. Null, which is what an absent key gives, yields 0.
     */
    private static int intValue(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static List<Map<String, Object>> parse(XmlPullParser parser) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            Map<String, Object> dict = null;
            String key = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    // Every dict start opens a fresh map, so a dict nested inside another replaces
                    // the map being filled. Tags met while no map is open are skipped.
                    if ("dict".equals(tag)) {
                        dict = new HashMap<>();
                    } else if (dict != null) {
                        switch (tag) {
                            case "key":
                                // The key stays set until the next key tag, so each value pairs
                                // with the most recent key. A value read before any key is stored
                                // under null.
                                key = parser.nextText();
                                break;
                            case "string":
                                dict.put(key, parser.nextText());
                                break;
                            case "integer":
                                // trim accepts whitespace around the digits. Text such as "abc"
                                // throws NumberFormatException, which the RuntimeException catch
                                // turns into an early end.
                                dict.put(key, Integer.valueOf(parser.nextText().trim()));
                                break;
                            case "real":
                                dict.put(key, Float.valueOf(parser.nextText().trim()));
                                break;
                            case "true":
                            case "false":
                                // The value comes from the tag name itself: <true/> stores
                                // Boolean.TRUE, and <false/> stores Boolean.FALSE.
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
        }
        return list;
    }
}
