package com.meltato.sdk.common.sdk_ads.utils

import android.content.SharedPreferences

/**
 * Holds no state of its own; every read and write goes through the singleton's sharedPreferences,
 * which stays null until assigned.
 */
class BaseAdsPreferences {
    @JvmField
    var sharedPreferences: SharedPreferences? = null
    companion object {
        // Set by the application with its preferences file; read as BaseAdsPreferences.instance or getInstance().
        @JvmField
        var instance: BaseAdsPreferences = BaseAdsPreferences()

        @Synchronized
        fun getInstance(): BaseAdsPreferences {
            return instance
        }
    }

    // Always reads the preferences of the shared singleton, not of this object.
    fun getSharedPreferences(): SharedPreferences? {
        return instance.sharedPreferences
    }

        /**
         * When sharedPreferences is null the write is silently skipped.
         */
        fun putBoolean(key: String?, value: Boolean) {
        val editor = getSharedPreferences()?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun putString(key: String?, value: String) {
        val editor = getSharedPreferences()?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    fun getBoolean(key: String?): Boolean {
        return getSharedPreferences()?.getBoolean(key, false) ?: false
    }


    /**
     * Returns an empty string when no preferences are set, ignoring defaultValue.
     */
    fun getString(key: String?, defaultValue: String?): String {
        return getSharedPreferences()?.getString(key, defaultValue) ?: ""
    }
}
