package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * Which layout a native or banner ad is drawn in.
 */
enum class AdsLayoutType(var value: String) {
    NORMAL_LAYOUT("normal_layout"),
    ROUND_ALL_LAYOUT("round_all_layout"),
    EXIT_LAYOUT("exit_layout");
}
