/*
 * Supplies a two-page pager holding the venue information screen and the inquiry form screen, each
 * with its tab title.
 */
package app.ui

import com.ixvadex.lldj.R
import android.content.Context
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.screens.InquiryFormFragment
import app.screens.VenueInfoFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed; the other page
 * stays at most started.
 */
class InfoPagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    /**
     * Builds a new fragment on each call; out-of-range positions get the venue page.
     */
    override fun getItem(position: Int): Fragment = when(position) {
        0 -> VenueInfoFragment.newInstance()
        1 -> InquiryFormFragment.newInstance()
        else -> VenueInfoFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.title_info)
            1 -> context.getString(R.string.title_contact)
            else -> context.getString(R.string.title_info)
        }
    }

}
