/*
 * Application subclass that keeps a nullable, process-wide flag in its companion object.
 */
package com.melmenia.speakercleaner_wa

import android.app.Application

class MyApplication : Application() {
    companion object{
        var REMOVEAD: Boolean? = null
    }
    override fun onCreate() {
        super.onCreate()

    }
}
