/*
 * Supplies a three-page pager holding the draw detail, draw result and results screens, each with
 * its tab title.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.screens.DrawDetailFragment
import app.screens.DrawResultFragment
import app.screens.ResultsFragment
import com.ixvadex.lldj.R

class SectionPagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Must match the three cases handled in getItem and getPageTitle.
     */
    override fun getCount() = 3

    /**
     * Builds a new fragment on each call; positions outside 0 to 2 fall back to the draw detail
     * page, and getPageTitle likewise falls back to its title.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> DrawDetailFragment.newInstance()
        1 -> DrawResultFragment.newInstance()
        2 -> ResultsFragment.newInstance()
        else -> DrawDetailFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.title_draw)
            1 -> context.getString(R.string.title_results)
            2 -> context.getString(R.string.title_loto)
            else -> context.getString(R.string.title_draw)
        }
    }
}
