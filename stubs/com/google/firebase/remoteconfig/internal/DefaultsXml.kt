// Stands for Firebase Remote Config's internal defaults reader and config container: reads the
// <defaultsMap><entry><key/><value/></entry></defaultsMap> XML resource and hands its pairs back as JSON.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

object DefaultsXmlParser {
    @JvmStatic
    fun getDefaultsFromXml(context: Context, resourceId: Int): Map<String, String> {
        val defaults = HashMap<String, String>()
        try {
            val parser = context.resources.getXml(resourceId)
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry") {
                            if (key != null && value != null) defaults[key] = value
                            key = null
                            value = null
                        }
                        tag = null
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text
                        "value" -> value = parser.text
                    }
                }
                event = parser.next()
            }
        } catch (e: Exception) {
            android.util.Log.e("DefaultsXmlParser", "Encountered an error while parsing the defaults XML file.", e)
        }
        return defaults
    }
}

/**
 * Holds only the configs JSON, while Firebase's own container also carries a fetch time.
 */
class ConfigContainer private constructor(val configs: JSONObject) {
    class Builder {
        private var configs = JSONObject()

        fun replaceConfigsWith(configsMap: Map<String, String>): Builder = apply { configs = JSONObject(configsMap) }

        fun build(): ConfigContainer = ConfigContainer(configs)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
