// Stand-in for the Firebase Kotlin extensions (outside code): the Firebase entry object and its
// initialize extension, which starts the stand-in FirebaseApp.
package com.google.firebase.ktx

import android.content.Context
import com.google.firebase.FirebaseApp

object Firebase

fun Firebase.initialize(context: Context): FirebaseApp? = FirebaseApp.initializeApp(context)
