// Written by hand: what Android's Gradle plugin would generate from the layout, with just what its callers use.
package com.melmenia.speakercleaner_wa.databinding

import android.view.LayoutInflater
import android.view.View
import com.melmenia.speakercleaner_wa.R

class ActivityMainMainBinding private constructor(val root: View) {
    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityMainMainBinding(inflater.inflate(R.layout.activity_main_main, null, false))
    }
}
