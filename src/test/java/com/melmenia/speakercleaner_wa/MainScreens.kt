package com.melmenia.speakercleaner_wa

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf

/** Taps the bottom navigation item and lets the navigation run. */
fun MainActivity.show(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = itemId
    shadowOf(Looper.getMainLooper()).idle()
}

/** The screen that the nav host shows. */
fun MainActivity.screen() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
    .childFragmentManager.primaryNavigationFragment
