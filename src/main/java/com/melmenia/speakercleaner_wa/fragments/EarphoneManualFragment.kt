/*
 * Shows a manual earphone screen whose circular seek bar sets the music stream volume directly,
 * and whose "select cleaning mode" text opens SelectModeSpeakerActivity titled "Headphone Manual".
 * The seek bar is set up from the stream's current range and level in onCreateView, and a listener
 * then writes each change back to the stream. A tap on the text checks for a wired headset: if one
 * is present the activity starts at once. If none is found, a dialog lets the user plug one in and
 * retry from its buy button, or else shows a toast.
 */
package com.melmenia.speakercleaner_wa.fragments

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.melmenia.speakercleaner_wa.R
import com.melmenia.speakercleaner_wa.SelectModeSpeakerActivity
import me.tankery.lib.circularseekbar.CircularSeekBar

/**
 * The fragment itself is the click listener for the mode text, so taps reach onClick and are
 * dispatched by view id.
 */
open class EarphoneManualFragment : Fragment(), View.OnClickListener {
    private lateinit var csbVolumeControl: CircularSeekBar
    /**
     * Resolved on first use in onClick or the dialog, so the fragment must be attached by then or
     * requireContext throws.
     */
    private val audioManager by lazy { requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    /**
     * Replaced by a new dialog on every showPremiumDialog call; the button lambdas read this
     * property, so they dismiss the latest dialog.
     */
    private lateinit var premiumAlertDialog: AlertDialog
    private lateinit var tvSelectCleanMode: TextView
    private lateinit var audioManagerVolume: AudioManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_earphone_manual, container, false)

        tvSelectCleanMode = rootView.findViewById(R.id.tvSelectCleaningMode)

        audioManagerVolume = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        csbVolumeControl = rootView.findViewById(R.id.csbVolume)

        // The bar's max is taken from the stream's own range, so progress maps one-to-one onto
        // volume steps; with a max of 15 and a current volume of 7, the arc starts at 7 of 15.
        val maxVolume = audioManagerVolume.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        csbVolumeControl.max = maxVolume.toFloat()

        val initialVolume = audioManagerVolume.getStreamVolume(AudioManager.STREAM_MUSIC)
        csbVolumeControl.progress = initialVolume.toFloat()

        // Music stream volume follows the seek bar
        csbVolumeControl.setOnSeekBarChangeListener(object :
            CircularSeekBar.OnCircularSeekBarChangeListener {
            override fun onProgressChanged(
                circularSeekBar: CircularSeekBar?,
                progress: Float,
                fromUser: Boolean
            ) {
                // fromUser is not checked, so any progress change sets the volume; the float is
                // truncated, so 7.8 becomes 7, and flag 0 shows no system volume UI.
                audioManagerVolume.setStreamVolume(AudioManager.STREAM_MUSIC, progress.toInt(), 0)
            }

            override fun onStopTrackingTouch(seekBar: CircularSeekBar?) {
            }

            override fun onStartTrackingTouch(seekBar: CircularSeekBar?) {
            }
        })
        tvSelectCleanMode.setOnClickListener(this)

        return rootView
    }

    private fun showPremiumDialog() {
        premiumAlertDialog = AlertDialog.Builder(requireContext(),R.style.CustomAlertDialog).create()
        val customView = layoutInflater.inflate(R.layout.headphone_layout,null)
        val btnCancel = customView.findViewById<AppCompatButton>(R.id.buttonCancel)
        val btnBuyPremium = customView.findViewById<AppCompatButton>(R.id.buttonBuyPremium)

        premiumAlertDialog.setView(customView)
        // Touching outside the dialog closes it the same way Cancel does.
        premiumAlertDialog.setCanceledOnTouchOutside(true)
        premiumAlertDialog.show()
        btnCancel.setOnClickListener {
            premiumAlertDialog.dismiss()
        }
        btnBuyPremium.setOnClickListener {
            // The headset is checked again at tap time, so a user who plugs one in while the
            // dialog is open can continue.
            if (audioManager.isWiredHeadsetOn) {
                premiumAlertDialog.dismiss()
                val intent = Intent(requireContext(), SelectModeSpeakerActivity::class.java)
                intent.putExtra("TITLE", "Headphone Manual")
                startActivity(intent)
            } else {
                Toast.makeText(requireContext(), "Please Connect your headphone", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only tvSelectCleaningMode is handled; clicks from any other view, or a null view, do
        // nothing.
        when (v?.id) {
            R.id.tvSelectCleaningMode -> {
                // Without a wired headset the user gets the dialog instead of the activity.
                if (audioManager.isWiredHeadsetOn) {
                    val intent = Intent(requireContext(), SelectModeSpeakerActivity::class.java)
                    intent.putExtra("TITLE", "Headphone Manual")
                    startActivity(intent)
                }else{
                    showPremiumDialog()
                }
            }
        }
    }
}
