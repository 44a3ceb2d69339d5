/*
 * Pairs each tracking event constant with the string event name it carries.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class TrackingEventName(val value: String) {
    AD_STATUS("ad_status"),
    FAVORITE("favorite"),
    PREMIUM("premium"),
    AD_TRACK("ad_track"),
    /**
     * All five READ_FILE_* constants share the value read_file, so the string alone cannot tell
     * them apart.
     */
    READ_FILE_WORD("read_file"),
    READ_FILE_PDF("read_file"),
    READ_FILE_PPT("read_file"),
    READ_FILE_EXCEL("read_file"),
    READ_FILE_TXT("read_file"),
    DAY_PAYMENT("day_payment"),

    OPEN_FILE("open_file"),
    DARK_MODE("dark_mode"),
    FLOW_START("flow_start"),
    FLOW_IN_APP("flow_in_app"),
    NO_INTERNET("no_internet"),

    TRACKING_OPEN_ADS("tracking_open_ads"),
    TRACKING_FULL_ADS("tracking_full_ads"),
    OPEN_APP_NOTIFY("open_app_notify"),
    HANDLE_ERROR_FILE("handle_error_file"),
    CLOUD_REQUEST_DRIVE("cloud_request_drive"),
    /**
     * CLOUD sends cloud_fragment, not its own name.
     */
    CLOUD("cloud_fragment"),
    PREMIUM_TRACK("premium_track"),
    FLOW_TRACKING("flow_tracking"),


}
