// Written by hand: what Android's Gradle plugin would generate from the layout, with just what its callers use.
package com.melmenia.speakercleaner_wa.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.melmenia.speakercleaner_wa.R

class FrequencyItemViewLayoutBinding private constructor(val root: View) {
    val tvMusicTitle: TextView = root.findViewById(R.id.tvMusicTitle)
    val tvMusicDesc: TextView = root.findViewById(R.id.tvMusicDesc)
    val tvMusicCategory: TextView = root.findViewById(R.id.tvMusicCategory)
    val ivPlayPause: ImageView = root.findViewById(R.id.ivPlayPause)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FrequencyItemViewLayoutBinding(inflater.inflate(R.layout.frequency_item_view_layout, parent, attachToParent))
    }
}
