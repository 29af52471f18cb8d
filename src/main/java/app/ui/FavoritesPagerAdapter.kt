/*
 * Supplies a two-page pager holding the two favourites screens, each with its tab title.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.screens.LotoFavoritesFragment
import app.screens.YawmiyehFavoritesFragment
import com.ixvadex.lldj.R

class FavoritesPagerAdapter(
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Both fragments are created once with the adapter, and getItem returns these same instances
     * every time it is called.
     */
    private val lotoFavoriteFragment = LotoFavoritesFragment.newInstance()
    private val yawmiyehFavoritesFragment = YawmiyehFavoritesFragment.newInstance()

    override fun getCount() = 2

    /**
     * Any position outside 0 and 1 falls back to the first page, and getPageTitle does the same
     * for its title.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> lotoFavoriteFragment
        1 -> yawmiyehFavoritesFragment
        else -> lotoFavoriteFragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.title_draw)
            1 -> context.getString(R.string.title_loto)
            else -> context.getString(R.string.title_draw)
        }
    }
}
