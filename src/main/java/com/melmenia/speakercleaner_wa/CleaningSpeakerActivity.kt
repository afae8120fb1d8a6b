/*
 * Plays one of four bundled tones chosen by the launching intent's POSITION extra and shows a
 * percentage bar that advances in 100 steps over the tone's length. onClick drives a play, pause
 * and stop cycle over a single MediaPlayer, while updateDuration builds the Runnable that the
 * handler reposts for each step. The isPlay flag is shared by both: ticks advance and reschedule
 * only while it is true, so pausing halts the chain and resuming reposts it. Stopping the tone, or
 * leaving the screen through onPause, releases the player and zeroes the bar, so the next play
 * starts over.
 */
package com.melmenia.speakercleaner_wa

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.melmenia.speakercleaner_wa.databinding.ActivityCleaningSpeakerBinding

import kotlin.properties.Delegates

class CleaningSpeakerActivity : AppCompatActivity(), View.OnClickListener {
    private val binding by lazy {
        ActivityCleaningSpeakerBinding.inflate(
            layoutInflater
        )
    }

    private lateinit var progressBar: ProgressBar
    lateinit var audioManager: AudioManager
    private var isPlay = false
    /**
     * Created while the activity is constructed on the main thread, so its runnables run on the
     * same thread as the click handlers.
     */
    val handler = Handler()
    private lateinit var tvProgress: TextView
    /**
     * Assigned only by updateDuration, so it must not be read before the first play has created
     * the player.
     */
    private lateinit var updateProgress: Runnable

    var mMediaPlayer: MediaPlayer? = null

    /**
     * Reading this before onCreate assigns it throws IllegalStateException.
     */
    var position by Delegates.notNull<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topAppBar.setNavigationOnClickListener {
            finish()
        }

        val title = intent.getStringExtra("TITLE")
        // A missing extra falls back to 0, the normal pitch.
        position = intent.getIntExtra("POSITION", 0)
        tvProgress = findViewById(R.id.text_view_progress)
        progressBar = findViewById(R.id.circularProgressBar)

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        progressBar.progress = 0
        binding.btnPlayPause.setOnClickListener(this)
        binding.btnStop.setOnClickListener(this)
        binding.btnComplete.setOnClickListener(this)

        title?.let {
            binding.topAppBar.title = it
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnPlayPause -> {
                // isPlay is true only after a player has been created and started, so the player
                // is non-null here. No callbacks are removed; a pending tick sees isPlay already
                // false after the toggle below, so it neither advances nor reposts.
                if (isPlay) {
                    mMediaPlayer!!.pause()
                    binding.btnComplete.visibility = View.INVISIBLE
                    binding.btnPlayPause.visibility = View.VISIBLE
                    binding.btnStop.visibility = View.VISIBLE
                    binding.tvStop.visibility = View.VISIBLE
                    binding.tvPlayPause.visibility = View.VISIBLE
                    binding.btnPlayPause.setImageResource(R.drawable.img_play_manual)
                    binding.tvPlayPause.text = "Play"
                } else {
                    if (mMediaPlayer == null) {
                        // Values 0, 1 and 2 each pick their own tone; any other value, including a
                        // negative one, plays the high pitch.
                        mMediaPlayer = when (position) {
                            0 -> MediaPlayer.create(this, R.raw.normal_pitch)
                            1 -> MediaPlayer.create(this, R.raw.medium_pitch)
                            2 -> MediaPlayer.create(this, R.raw.mid_high_pitch)
                            else -> MediaPlayer.create(this, R.raw.high_pitch)
                        }
                        mMediaPlayer!!.start()
                        binding.btnComplete.visibility = View.INVISIBLE
                        binding.btnPlayPause.visibility = View.VISIBLE
                        binding.btnStop.visibility = View.VISIBLE
                        binding.tvStop.visibility = View.VISIBLE
                        binding.tvPlayPause.visibility = View.VISIBLE
                        // The duration is in milliseconds. For example, a 30000 ms tone gives 300
                        // ms per step, so the bar reaches 100 % as the tone ends.
                        updateDuration(mMediaPlayer!!.duration.toLong())
                        binding.btnPlayPause.setImageResource(R.drawable.img_pause_manual)
                        binding.tvPlayPause.text = "Pause"
                    } else {
                        mMediaPlayer!!.start()
                        // A non-null player here was created in the branch above, so
                        // updateDuration has already set updateProgress. A tick still pending from
                        // before the pause is removed, so posting it restarts a single chain.
                        handler.removeCallbacks(updateProgress)
                        handler.post(updateProgress)
                        binding.btnComplete.visibility = View.INVISIBLE
                        binding.btnPlayPause.visibility = View.VISIBLE
                        binding.btnStop.visibility = View.VISIBLE
                        binding.tvStop.visibility = View.VISIBLE
                        binding.tvPlayPause.visibility = View.VISIBLE
                        binding.btnPlayPause.setImageResource(R.drawable.img_pause_manual)
                        binding.tvPlayPause.text = "Pause"
                    }
                }
                // This is flipped after the branches run. The first tick is posted with a delay,
                // so it already sees isPlay as true.
                isPlay = !isPlay
            }

            R.id.btnStop -> {
                // stopSound dereferences the player with !!, so Stop pressed before any play does
                // nothing.
                if (mMediaPlayer != null) {
                    binding.btnComplete.visibility = View.INVISIBLE
                    binding.btnPlayPause.visibility = View.VISIBLE
                    binding.btnStop.visibility = View.VISIBLE
                    binding.tvStop.visibility = View.VISIBLE
                    binding.tvPlayPause.visibility = View.VISIBLE
                    stopSound()
                }

            }

            // This button only becomes visible once a tick has set the bar to 100.
            R.id.btnComplete -> {
                progressBar.progress = 0
                tvProgress.text = "${progressBar.progress} %"
                finish()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is released here, so on return to the screen a fresh tap is needed to play,
        // and the bar starts from 0 %.
        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
            mMediaPlayer = null
            // The player is gone, so the next tap must create a new one
            isPlay = false
            // Passing null clears every pending tick on this handler.
            handler.removeCallbacksAndMessages(null)
            binding.btnPlayPause.setImageResource(R.drawable.img_play_manual)
            binding.tvPlayPause.text = "Play"
        }
        progressBar.progress = 0
        tvProgress.text = "${progressBar.progress} %"

    }

    fun updateDuration(duration: Long) {
        // Calculate how fast the progress bar should fill up
        val tickDelay = duration / 100
        val totalTicks = 100
        // The runnable captures this count, so it survives a pause and a resume continues from the
        // same percent. Each call of updateDuration starts a new count at 0.
        var progress = 0
        updateProgress = object : Runnable {
            override fun run() {
                // A tick that fires while paused does nothing and ends the chain until onClick
                // reposts it.
                if (isPlay) {
                    progressBar.progress = ++progress
                    tvProgress.text = "${progressBar.progress} %"


                    // This block shows the playback controls on every tick. The check below
                    // replaces them with the complete button at 100.
                    if (!(progressBar.progress <= 0 && progressBar.progress >= 100)) {
                        binding.btnComplete.visibility = View.INVISIBLE
                        binding.btnPlayPause.visibility = View.VISIBLE
                        binding.btnStop.visibility = View.VISIBLE
                        binding.tvStop.visibility = View.VISIBLE
                        binding.tvPlayPause.visibility = View.VISIBLE
                    }
                    if (progressBar.progress == 100) {
                        binding.btnComplete.visibility = View.VISIBLE
                        binding.btnPlayPause.visibility = View.INVISIBLE
                        binding.btnStop.visibility = View.INVISIBLE
                        binding.tvStop.visibility = View.INVISIBLE
                        binding.tvPlayPause.visibility = View.INVISIBLE
                    }

                    // With totalTicks at 100 this is progress < 100, so ticks stop once the
                    // bar reaches 100.
                    if (progress * 100 / totalTicks < 100) {
                        handler.postDelayed(this, tickDelay)
                    }

                }

            }
        }

        // Start updating progress
        handler.postDelayed(updateProgress, tickDelay)
    }

    fun stopSound() {
        // Stop the music
        binding.btnPlayPause.setImageResource(R.drawable.img_play_manual)
        // Callers must hold a live player, as the !! calls below require. The Stop click checks
        // for this before calling.
        handler.removeCallbacksAndMessages(null)
        binding.tvPlayPause.text = "Play"
        progressBar.progress = 0
        tvProgress.text = "${progressBar.progress} %"
        mMediaPlayer!!.stop()
        mMediaPlayer!!.release()
        mMediaPlayer = null
        isPlay = false
    }
}
