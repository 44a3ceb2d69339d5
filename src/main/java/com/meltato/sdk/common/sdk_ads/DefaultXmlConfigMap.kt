package com.meltato.sdk.common.sdk_ads

import android.content.Context
import android.util.Log
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.drarerix.beauty.camera.plus.makeup.photo.editor.R
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the bundled `remote_config_defaults` XML as a JSON object,
 * or returns null if it could not be processed.
 */
internal fun readDefaultConfigMap(context: Context): JSONObject? {
    // The XML parse sits outside the try, so only building the container is covered by the
    // handler.
    val defaults = DefaultsXmlParser.getDefaultsFromXml(
        context, R.xml.remote_config_defaults
    )
    // Only JSONException is caught; any other exception reaches the caller.
    return try {
        val config: ConfigContainer? = ConfigContainer.newBuilder()
            .replaceConfigsWith(defaults)
            .build()
        config?.configs
    } catch (e: JSONException) {
        Log.e("getDefaultXml", "getDefaultXml could not be processed:$e")
        null
    }
}
