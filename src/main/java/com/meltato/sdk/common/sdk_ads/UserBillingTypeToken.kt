/*
 * Gives Gson the full generic type ArrayList<UserBillingDetail>, which a class literal loses.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class UserBillingTypeToken : TypeToken<ArrayList<UserBillingDetail>>()
