/*
 * Callbacks for a play/pause tap, by row position or by sound.
 */
package com.melmenia.speakercleaner_wa.models

interface FrequencyPlayClick {
    fun onClickButton(position: Int, isPlaying: Boolean)

    fun onClickButton(music: Music, playPause: Boolean)
}
