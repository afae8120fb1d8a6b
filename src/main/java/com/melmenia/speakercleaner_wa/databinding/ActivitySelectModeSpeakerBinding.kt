// Written by hand: what Android's Gradle plugin would generate from the layout, with just what its callers use.
package com.melmenia.speakercleaner_wa.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.melmenia.speakercleaner_wa.R

class ActivitySelectModeSpeakerBinding private constructor(val root: View) {
    val topAppBar: MaterialToolbar = root.findViewById(R.id.topAppBar)
    val rvSelecMode: RecyclerView = root.findViewById(R.id.rvSelecMode)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivitySelectModeSpeakerBinding(inflater.inflate(R.layout.activity_select_mode_speaker, null, false))
    }
}
