/* Stand-in for Firebase's ktx entry object (Firebase is not served): the receiver of Firebase.remoteConfig. */
package com.google.firebase.ktx

object Firebase
