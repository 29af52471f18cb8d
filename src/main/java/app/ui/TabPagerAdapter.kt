/*
 * Supplies a two-page pager holding the sign-in and sign-up screens, each with its tab title.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.screens.SignInFragment
import app.screens.SignUpFragment
import com.ixvadex.lldj.R

/**
 * The manager parameter is typed nullable, but the non-null assertion passed to the superclass
 * throws NullPointerException at construction if it is null.
 */
class TabPagerAdapter(
    fm: FragmentManager?,
    private val context: Context
) : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

    override fun getCount() = 2

    /**
     * Builds a new fragment on each call; positions other than 0 and 1 get the sign-in page.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> SignInFragment.newInstance()
        1 -> SignUpFragment.newInstance()
        else -> SignInFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.title_sign_in)
            1 -> context.getString(R.string.title_sign_up)
            else -> context.getString(R.string.title_sign_in)
        }
    }
}
