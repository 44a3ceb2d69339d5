package com.norsato.beautymain.activity;

import com.google.gson.reflect.TypeToken;
import com.norsato.beautymain.data.BeautyHelpInfo;

import java.util.Map;

/**
 * The help page's tip list type for Gson: tips by key.
 */
final class HelpInfoMapTypeToken extends TypeToken<Map<String, BeautyHelpInfo>> {

    HelpInfoMapTypeToken(HelperActivity activity) {
    }
}
