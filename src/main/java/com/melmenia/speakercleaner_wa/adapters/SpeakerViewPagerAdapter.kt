/*
 * Supplies the two pages of a view pager: the automatic speaker fragment at index 0, titled
 * "Auto", and the manual one at index 1, titled "Manual".
 */
package com.melmenia.speakercleaner_wa.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.melmenia.speakercleaner_wa.fragments.SpeakerAutoFragment
import com.melmenia.speakercleaner_wa.fragments.SpeakerManualFragment

/**
 * The manager must not be null, because fm!! throws a NullPointerException.
 */
class SpeakerViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SpeakerAutoFragment()
        1 -> SpeakerManualFragment()
        else -> throw IllegalArgumentException("Invalid position $position")
    }

    /**
     * Must match the cases in getItem and getPageTitle, which throw for any other index.
     */
    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> "Auto"
        1 -> "Manual"
        else -> throw IllegalArgumentException("Invalid position $position")
    }
}
