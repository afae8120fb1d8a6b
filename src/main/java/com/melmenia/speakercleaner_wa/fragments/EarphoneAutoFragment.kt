package com.melmenia.speakercleaner_wa.fragments

import android.content.Context
import android.media.AudioManager
import android.widget.Toast

/**
 * The speaker's Start, which only cleans while a wired headset is reported.
 */
class EarphoneAutoFragment : SpeakerAutoFragment() {
    override fun onStartClick() {
        val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioManager.isWiredHeadsetOn) {
            startCleaning("Headphone Auto")
        } else {
            Toast.makeText(requireContext(), "Please Connect your headphone", Toast.LENGTH_SHORT)
                .show()
        }
    }
}
