/*
 * Callback reporting the position of the chosen clean mode.
 */
package com.melmenia.speakercleaner_wa.models

interface CleanMode {
    fun onCleanMode(position: Int)
}
