// Stands for Google Mobile Ads' start-up status: no mediation adapter is ever ready here.
package com.google.android.gms.ads.initialization

class InitializationStatus {
    val adapterStatusMap: Map<String, Any> = emptyMap()
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
