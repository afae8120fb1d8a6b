/*
 * Lists six fixed test sounds in a RecyclerView and plays them through one shared MusicControl.
 * AdapterMusic is given this fragment as its FrequencyPlayClick callback, and row taps come back
 * to onClickButton(music, playPause). There the tapped item's isPlaying flag is toggled, any sound
 * that is already playing is stopped first, and the adapter is refreshed. When the fragment stops,
 * the same method is called with playPause false so that playback ends.
 */
package com.melmenia.speakercleaner_wa.fragments

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.melmenia.speakercleaner_wa.R
import com.melmenia.speakercleaner_wa.adapters.AdapterMusic
import com.melmenia.speakercleaner_wa.databinding.FragmentFrequencyBinding
import com.melmenia.speakercleaner_wa.models.FrequencyPlayClick
import com.melmenia.speakercleaner_wa.models.Music
import com.melmenia.speakercleaner_wa.models.MusicControl

class FrequencyFragment : Fragment(), FrequencyPlayClick {

    /**
     * Inflated on first access in onCreateView; the same binding object is then kept for this
     * fragment instance.
     */
    private val binding by lazy { FragmentFrequencyBinding.inflate(layoutInflater) }
    private lateinit var musicList: ArrayList<Music>
    private lateinit var musicAdapter: AdapterMusic
    private lateinit var musicControl: MusicControl
    var mMediaPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        musicControl = MusicControl()
        // A new list is built on every onCreateView call, so each Music item starts with its
        // default play state.
        musicList = ArrayList()
        musicList.add(
            Music(
                "Sound Quality",
                "Test speaker sound quality volume",
                "mix",
                R.raw.sound_quality_test
            )
        )
        musicList.add(
            Music(
                "Bass Boosted",
                "Test the bass volume",
                "normal",
                R.raw.bass_boosted_test
            )
        )
        musicList.add(
            Music(
                "Mid Range",
                "Test the mid range volume",
                "middle",
                R.raw.mid_range_test
            )
        )
        musicList.add(
            Music(
                "High Range",
                "Test the high range volume",
                "middle",
                R.raw.high_range_test
            )
        )
        musicList.add(
            Music(
                "Frequency Test",
                "Test the frequency",
                "high",
                R.raw.frequency_test
            )
        )
        musicList.add(
            Music(
                "Channel Level",
                "Test the channel level volume",
                "middle",
                R.raw.channel_levels
            )
        )
        // Passing this routes row taps back to onClickButton below.
        musicAdapter = AdapterMusic(musicList, this)
        musicAdapter.notifyDataSetChanged()
        binding.rvMusic.adapter = musicAdapter


        return binding.root
    }

    /**
     * The position-based callback has an empty body, so taps that arrive through it have no
     * effect.
     */
    override fun onClickButton(position: Int, isPlaying: Boolean) {

    }

    override fun onClickButton(music: Music, playPause: Boolean) {
        // With playPause true the tapped item is toggled; with false the current sound is stopped
        // and no item flag or list refresh changes.
        if (playPause) {
            if (music.isPlaying) {
                musicControl.stopSound()
                music.isPlaying = false
            } else {
                // Stops a sound that is still playing before the new one starts, so that two
                // sounds never play over each other.
                if (musicControl.mMediaPlayer != null && musicControl.mMediaPlayer!!.isPlaying) {
                    musicControl.stopSound()
                }
                musicControl.playSound(requireContext(), music, musicAdapter)
                music.isPlaying = true
            }
            // Refreshes the rows so they show the changed isPlaying flags.
            musicAdapter.notifyDataSetChanged()
        } else {
            musicControl.stopSound()
        }
    }

    override fun onStop() {
        super.onStop()
        // The Music passed here only fills the parameter; because playPause is false, only
        // stopSound runs and none of its fields are read.
        onClickButton(Music("", "", "", R.raw.channel_levels, false), false)
    }


}
