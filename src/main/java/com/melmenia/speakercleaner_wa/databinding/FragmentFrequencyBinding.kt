// Written by hand: what Android's Gradle plugin would generate from the layout, with just what its callers use.
package com.melmenia.speakercleaner_wa.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melmenia.speakercleaner_wa.R

class FragmentFrequencyBinding private constructor(val root: View) {
    val rvMusic: RecyclerView = root.findViewById(R.id.rvMusic)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            FragmentFrequencyBinding(inflater.inflate(R.layout.fragment_frequency, null, false))
    }
}
