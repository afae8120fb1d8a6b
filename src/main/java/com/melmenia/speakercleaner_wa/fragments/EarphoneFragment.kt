package com.melmenia.speakercleaner_wa.fragments

import androidx.viewpager.widget.PagerAdapter
import com.melsanor.speakercleaner.adapters.EarphoneViewPagerAdapter

/**
 * Earphone screen: the speaker screen's tabs over the earphone pages.
 */
class EarphoneFragment : SpeakerFragment() {
    override fun pagerAdapter(): PagerAdapter = EarphoneViewPagerAdapter(childFragmentManager)
}
