// Stands for Firebase's app object (com.google.firebase.FirebaseApp): there is no Firebase project here;
// it only records that the app asked to start it.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        private var instance: FirebaseApp? = null

        /** The started app's context, or null before initializeApp. */
        @JvmStatic
        fun current(): Context? = instance?.applicationContext

        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp? {
            return instance ?: FirebaseApp(context.applicationContext ?: context).also { instance = it }
        }
    }
}
