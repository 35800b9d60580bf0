/*
 * Feeds a ViewPager from a fragment list and title array supplied by the caller, and lets one page
 * be swapped for a new fragment at runtime. updateNewFragment records the replaced fragment.
 * During the refresh that notifyDataSetChanged starts, getItemPosition then reports that fragment
 * as gone, and the pager rebuilds the slot from getItem.
 */
package com.transsion.shopnc.coupons.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter

class CouponsTabAdapter(fm: FragmentManager?, private var mFragments: ArrayList<android.support.v4.app.Fragment>, private var mTitles: Array<String>?) : FragmentStatePagerAdapter(fm) {

    private var oldFragment: Fragment? = null
    private var TAG = "CouponsTabAdapter"
    override fun getItemPosition(`object`: Any): Int {
        // The replaced fragment reports POSITION_NONE so the pager recreates it
        return if (oldFragment != null) {
            // Any fragment other than the recorded one keeps the superclass answer, so only the
            // swapped slot is rebuilt.
            if (`object` === oldFragment)
                PagerAdapter.POSITION_NONE
            else
                super.getItemPosition(`object`)
        } else {
            super.getItemPosition(`object`)
        }
    }

    /**
     * Returns the stored instance and creates nothing, so a rebuilt page gets the same fragment
     * object that sits in the list.
     */
    override fun getItem(position: Int): android.support.v4.app.Fragment {
        return mFragments[position]
    }


    override fun getCount(): Int {
        return mFragments.size
    }


    /**
     * pos must lie within the list, because ArrayList.get throws for an index out of range. The
     * old fragment is recorded before the swap so that getItemPosition can recognise it.
     */
    fun updateNewFragment(pos: Int, fra: Fragment) {
        mFragments?.apply {
            if (get(pos) != null) {
                oldFragment = mFragments?.get(pos)
                mFragments?.removeAt(pos)
                mFragments?.add(pos, fra)
            }
        }
        notifyDataSetChanged()
    }

    fun getmFragments(): ArrayList<android.support.v4.app.Fragment> {
        return mFragments
    }

    /**
     * Titles are matched to pages by index, so the array needs at least as many entries as there
     * are fragments; a null array gives no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        mTitles?.apply {
            return mTitles!![position]
        }
        return null
    }
}
