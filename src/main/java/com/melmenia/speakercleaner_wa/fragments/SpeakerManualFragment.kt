package com.melmenia.speakercleaner_wa.fragments

import android.content.Intent
import android.view.View
import com.melmenia.speakercleaner_wa.SelectModeSpeakerActivity

/**
 * EarphoneManualFragment's volume dial, with a select-mode link that needs no headset.
 */
class SpeakerManualFragment : EarphoneManualFragment() {
    override fun onClick(v: View?) {
        val intent = Intent(requireContext(), SelectModeSpeakerActivity::class.java)
        intent.putExtra("TITLE", "Speaker Manual")
        startActivity(intent)
    }
}
