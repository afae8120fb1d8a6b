/*
 * Inflates a screen whose Start button opens the cleaning activity, passing only a TITLE extra and
 * no POSITION. Clicks go through the open onStartClick, so a subclass can run its own check first
 * and then call the shared protected startCleaning with its own title.
 */
package com.melmenia.speakercleaner_wa.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.melmenia.speakercleaner_wa.CleaningSpeakerActivity
import com.melmenia.speakercleaner_wa.R

/**
 * Start opens the cleaning screen without POSITION, so it plays the normal pitch.
 */
open class SpeakerAutoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_auto, container, false)
        rootView.findViewById<AppCompatButton>(R.id.btnStart).setOnClickListener { onStartClick() }
        return rootView
    }

    /**
     * The default Start has no precondition and launches with the "Speaker Auto" title.
     */
    open fun onStartClick() {
        startCleaning("Speaker Auto")
    }

    protected fun startCleaning(title: String) {
        val intent = Intent(requireContext(), CleaningSpeakerActivity::class.java)
        intent.putExtra("TITLE", title)
        startActivity(intent)
    }
}
