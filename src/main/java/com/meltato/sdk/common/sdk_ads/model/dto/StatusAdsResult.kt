/*
 * Lists the load and show outcomes a tracking event can carry, each with the string that is sent.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * The outcome of one step of an ad load or show; value is what tracking sends.
 */
enum class StatusAdsResult(var value: String) {
    /**
     * Every value string is the entry name in lower case, for example BEFORE_LOAD gives
     * "before_load".
     */
    BEFORE_LOAD("before_load"),
    BEFORE_SHOW("before_show"),
    START_LOAD("start_load"),
    START_SHOW("start_show"),
    LOADED("loaded"),
    LOAD_FAIL("load_fail"),
    SHOWED("showed"),
    SHOW_FAIL("show_fail"),
    IMPRESSION("impression"),
    CLICKED("clicked"),
    CLOSE("close"),
    OPENED("opened"),
    REWARDED("rewarded"),
    EXIST("exist"),
    EXCEPTION("exception"),
    NO_INTERNET("no_internet"),
    NO_INTERNET_OR_PURCHASED("no_internet_or_purchased"),
    OBJECT_ADS_EMPTY("object_ads_empty"),
    OBJECT_ADS_DISABLE("object_ads_disable"),
    ADS_SHOWING("ads_showing"),
    ADS_NOT_EXIST("ads_not_exist"),
    ADS_NOT_VALID("ads_not_valid"),
    ADS_LOAD_FAST("ads_load_fast"),
    ADS_SHOW_FAST("ads_show_fast"),
    RATE_SHOW_ADS_BLOCK("rate_show_ads_block"),
    ACTIVITY_DESTROY("activity_destroy");
}
