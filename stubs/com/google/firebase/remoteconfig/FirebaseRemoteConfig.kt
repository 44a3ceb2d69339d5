// Stands for Firebase Remote Config: no server is reached; a fetch ends at once with nothing new, and every
// value comes from the defaults that the app sets (its bundled XML), else the Remote Config zero values.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings: FirebaseRemoteConfigSettings? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val context = context ?: return Tasks.forResult(null)
        defaults.putAll(DefaultsXmlParser.getDefaultsFromXml(context, resourceId))
        return Tasks.forResult(null)
    }

    /** Nothing was fetched, so nothing new is activated: the task answers false. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun reset(): Task<Void?> = Tasks.forResult(null)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getBoolean(key: String): Boolean = defaults[key]?.trim()?.lowercase() in setOf("true", "1", "yes", "on", "y")

    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    companion object {
        private var instance: FirebaseRemoteConfig? = null
        private val context: Context? get() = FirebaseApp.current()

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig = instance ?: FirebaseRemoteConfig().also { instance = it }
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long, val fetchTimeoutInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60
        var fetchTimeoutInSeconds: Long = 60
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds, fetchTimeoutInSeconds)
    }
}
