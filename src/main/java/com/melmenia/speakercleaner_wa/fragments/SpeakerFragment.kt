/*
 * Builds a tabbed screen from a ViewPager fed by pagerAdapter() and a TabLayout linked to that
 * pager. The linked tabs stay in step with the pages. Subclasses change the pages by overriding
 * pagerAdapter, which runs once each time the view is created.
 */
package com.melmenia.speakercleaner_wa.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.melmenia.speakercleaner_wa.R
import com.melmenia.speakercleaner_wa.adapters.SpeakerViewPagerAdapter

/**
 * Speaker screen: the Auto and Manual pages under tabs that follow the pager.
 */
open class SpeakerFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tabs, container, false)
        val viewPager = rootView.findViewById<ViewPager>(R.id.viewPager)
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's pages.
        viewPager.adapter = pagerAdapter()
        rootView.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(viewPager)
        return rootView
    }

    open fun pagerAdapter(): PagerAdapter = SpeakerViewPagerAdapter(childFragmentManager)
}
