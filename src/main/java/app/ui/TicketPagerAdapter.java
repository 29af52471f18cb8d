/*
 * Supplies a pager with two fixed pages: page 0 shows the history list and page 1 the item list,
 * each titled from a string resource.
 */
package app.ui;

import app.screens.HistoryListFragment;
import app.screens.ItemListFragment2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;

import com.ixvadex.lldj.R;

public class TicketPagerAdapter extends FragmentPagerAdapter {

	private final Context context;

	private final HistoryListFragment historyListFragment;
	private final ItemListFragment2 itemListFragment;

	public TicketPagerAdapter(final FragmentManager fm, final Context context) {
		// Fragments in this mode get setUserVisibleHint calls as the current page changes.
		super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
		this.context = context;

		// Both fragments are created once here, and getItem returns these same instances;
		// positions other than 0 and 1 fall back to page 0.
		historyListFragment = HistoryListFragment.newInstance();
		itemListFragment = ItemListFragment2.newInstance();
	}

	@Override public int getCount() {
		return 2;
	}

	@Override public CharSequence getPageTitle(final int position) {
		switch (position) {
			case 0:
				return context.getString(R.string.title_buy_now);
			case 1:
				return context.getString(R.string.title_subscription);
			default:
				return context.getString(R.string.title_buy_now);
		}
	}

	@Override public Fragment getItem(final int position) {
		switch (position) {
			case 0:
				return historyListFragment;

			case 1:
				return itemListFragment;

			default:
				return historyListFragment;
		}
	}
}
