/*
 * Static menu screen whose entries open information screens, the phone dialer or settings.
 * onCreateView finds the ten clickable views. onActivityCreated registers the fragment itself as
 * their shared click listener and shows the content at once, since nothing has to be loaded.
 * onClick then picks the action from the clicked view's id.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.ui.AboutActivity;
import com.ixvadex.lldj.ui.ContactUsActivity;
import com.ixvadex.lldj.ui.FaqActivity;
import com.ixvadex.lldj.ui.HowToPlayActivity;
import com.ixvadex.lldj.ui.PrivacyPolicyActivity;
import com.ixvadex.lldj.ui.ResponsibleGamingActivity;
import com.ixvadex.lldj.ui.SettingsActivity;
import com.ixvadex.lldj.ui.TermsOfUseActivity;

/**
 * Serves as its own click listener, so every menu entry routes through the single onClick below.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {

    private TextView aboutLabel;
    private TextView faqLabel;
    private TextView termsLabel;
    private TextView contactLabel;
    private TextView privacyLabel;
    private TextView howToPlayLabel;
    private TextView howToPlayExtraLabel;
    private TextView responsibleGamingLabel;
    private LinearLayout phoneLayout;
    private Button settingsButton;

    public MenuFragment() {
    }

    /**
     * @return A new instance of fragment MenuFragment
     */
    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wrapped like the other screens, but the loading state is dismissed right after the
        // listeners are set in onActivityCreated.
        View view = inflateWithLoading(getActivity(), R.layout.fragment_menu);

        aboutLabel = view.findViewById(R.id.about);
        faqLabel = view.findViewById(R.id.faq);
        termsLabel = view.findViewById(R.id.terms);
        privacyLabel = view.findViewById(R.id.privacy);
        contactLabel = view.findViewById(R.id.contact);
        howToPlayLabel = view.findViewById(R.id.howToPlay);
        howToPlayExtraLabel = view.findViewById(R.id.howToPlayExtra);

        responsibleGamingLabel = view.findViewById(R.id.responsibleGaming);

        phoneLayout = view.findViewById(R.id.phone);
        settingsButton = view.findViewById(R.id.settings);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each view registered here needs a matching id branch in onClick. An id with no branch
        // produces no action.
        aboutLabel.setOnClickListener(this);
        faqLabel.setOnClickListener(this);
        termsLabel.setOnClickListener(this);
        privacyLabel.setOnClickListener(this);
        contactLabel.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        howToPlayLabel.setOnClickListener(this);
        howToPlayExtraLabel.setOnClickListener(this);
        responsibleGamingLabel.setOnClickListener(this);

        // Nothing is fetched, so the content replaces the loading view immediately.
        loadingHelper.showContent();
    }

    @Override
    public void onClick(View v) {

        // Branches on the clicked view's id. Each match starts one activity, and an unmatched id
        // falls through without doing anything.
        int id = v.getId();

        if (id == R.id.about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));

        } else if (id == R.id.faq) {
            startActivity(new Intent(getActivity(), FaqActivity.class));

        } else if (id == R.id.terms) {
            startActivity(new Intent(getActivity(), TermsOfUseActivity.class));

        } else if (id == R.id.privacy) {
            startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));

        } else if (id == R.id.contact) {
            startActivity(new Intent(getActivity(), ContactUsActivity.class));

        } else if (id == R.id.howToPlay) {
            // Both how-to-play entries open the same activity. The HOW_TO_PLAY extra, 0 or 1, is
            // what distinguishes the two.
            startActivity(new Intent(getActivity(), HowToPlayActivity.class).putExtra("HOW_TO_PLAY", 0));

        } else if (id == R.id.howToPlayExtra) {
            startActivity(new Intent(getActivity(), HowToPlayActivity.class).putExtra("HOW_TO_PLAY", 1));

        } else if (id == R.id.phone) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed. The tel: URI joins the prefix and number strings
            // with nothing between them.
            startActivity(new Intent(Intent.ACTION_DIAL)
                    .setData(Uri.parse("tel:" + getString(R.string.phone_prefix) + getString(R.string.phone_number))));

        } else if (id == R.id.settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));

        } else if (id == R.id.responsibleGaming) {
            startActivity(new Intent(getActivity(), ResponsibleGamingActivity.class));

        }
    }
}
