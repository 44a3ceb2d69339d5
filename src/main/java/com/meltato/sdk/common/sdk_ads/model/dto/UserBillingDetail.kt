package com.meltato.sdk.common.sdk_ads.model.dto

/**
 * One server entry of purchase_user_ignore: an order id and the day ("dd/MM/yyyy") its grant ends.
 */
data class UserBillingDetail(
    var orderId: String,
    var endDate: String,
)
