/*
 * Open base activity that MainActivity extends; it adds nothing to AppCompatActivity.
 */
package com.melmenia.speakercleaner_wa

import androidx.appcompat.app.AppCompatActivity

open class ParentActivities : AppCompatActivity() {

}
