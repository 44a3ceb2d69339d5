// Stands for the Firebase Kotlin extensions (com.google.firebase.ktx): Firebase.initialize starts the
// local FirebaseApp stand-in.
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp

object Firebase

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
