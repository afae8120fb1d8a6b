// Written by hand: what Android's Gradle plugin would generate from the layout, with just what its callers use.
package com.melmenia.speakercleaner_wa.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.melmenia.speakercleaner_wa.R

/**
 * Each view is looked up once, when the binding is built. Every listed id must exist in the
 * inflated layout, or assigning null to these non-null properties throws.
 */
class ActivityCleaningSpeakerBinding private constructor(val root: View) {
    val topAppBar: MaterialToolbar = root.findViewById(R.id.topAppBar)
    val btnPlayPause: ImageButton = root.findViewById(R.id.btnPlayPause)
    val tvPlayPause: TextView = root.findViewById(R.id.tvPlayPause)
    val btnStop: ImageButton = root.findViewById(R.id.btnStop)
    val tvStop: TextView = root.findViewById(R.id.tvStop)
    val btnComplete: View = root.findViewById(R.id.btnComplete)

    companion object {
        // The layout is inflated with no parent and is not attached, so the caller must attach
        // root itself, for example through setContentView.
        fun inflate(inflater: LayoutInflater) =
            ActivityCleaningSpeakerBinding(inflater.inflate(R.layout.activity_cleaning_speaker, null, false))
    }
}
