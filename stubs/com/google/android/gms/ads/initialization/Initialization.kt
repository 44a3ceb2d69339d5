// Stands for Google Mobile Ads' start-up status: no mediation adapter is ever ready here.
package com.google.android.gms.ads.initialization

class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
