/*
 * Supplies the two pages of an earphone pager, auto first and manual second, with matching tab
 * titles.
 */
package com.melsanor.speakercleaner.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.melmenia.speakercleaner_wa.fragments.EarphoneAutoFragment
import com.melmenia.speakercleaner_wa.fragments.EarphoneManualFragment

class EarphoneViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * A new fragment is built on each call. Any position outside 0 and 1 throws.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> EarphoneAutoFragment()
            1 -> EarphoneManualFragment()
            else -> throw IllegalArgumentException("Invalid position $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> "Auto"
            1 -> "Manual"
            else -> throw IllegalArgumentException("Invalid position $position")
        }
    }

    /**
     * This count must match the two positions handled by getItem and getPageTitle.
     */
    override fun getCount(): Int {
        return 2
    }
}
