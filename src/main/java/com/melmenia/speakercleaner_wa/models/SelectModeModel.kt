/*
 * Immutable title and description pair for one select-mode row.
 */
package com.melmenia.speakercleaner_wa.models

data class SelectModeModel(val title: String, val desc: String)
