package com.melmenia.speakercleaner_wa.models

/**
 * One test sound: musicSound is its raw resource, and isPlaying drives the row's play/pause icon.
 */
class Music(
    val musicTitle: String,
    val musicDesc: String,
    val musicCategory: String,
    val musicSound: Int,
    var isPlaying: Boolean = false
)
