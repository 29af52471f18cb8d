/*
 * Builds adapters from rows parsed by Gson and binds one view holder to several positions in turn,
 * the way RecyclerView rebinds recycled holders, to check that each bind leaves only its own
 * entry's text. parse turns the single-quoted JSON into model objects, which Gson's lenient reader
 * accepts. bound creates one holder for the view type at the first position, binds every listed
 * position into it and returns the holder in its last state. Each test binds a first row and then
 * a second one whose text must replace whatever the first row left behind.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CartItem;
import app.model.InfoSubsection;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rows bound again, as recycled holders are, show their new entry and nothing of the last one. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    static <T> T parse(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /** One holder of the row type at the first position, bound to each position in turn. */
    @SuppressWarnings("unchecked")
    static <H extends RecyclerView.ViewHolder> H bound(RecyclerView.Adapter<? super H> adapter, int... positions) {
        // The view type comes from the first position only, so every position passed to bound must
        // share that type for the cast and the binds to match.
        H holder = (H) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder;
    }

    @Test
    public void serverCartRowsOfOtherPicksAndAnEmptyHeader() {
        List<Object> rows = new ArrayList<>(Arrays.asList(
                parse("{'cartType': 1, 'gridBalls': 'Y3B1 4 9 1'}", CartItem.class),
                parse("{'cartType': 1, 'gridBalls': 'Y2B1 4 9'}", CartItem.class),
                parse("{'cartType': 0, 'gridBalls': ''}", CartItem.class)));
        // With the banner at position 0, positions 1 and 2 are the two picks rows and position 3
        // is the header row built from the empty grid string.
        TicketAdapter2 adapter = new TicketAdapter2(rows); // the banner comes first
        TicketAdapter2.PicksHolder picks = bound(adapter, 1, 2);
        // After rebinding to position 2 the label must be empty, so the label set for position 1
        // may not linger in the recycled holder.
        assertEquals("", picks.drawLabel.getText().toString());
        TicketAdapter2.HeaderHolder header = bound(adapter, 3);
        // A header whose grid string is empty counts zero balls.
        assertEquals("0 balls", header.subtitle.getText().toString());
    }

    @Test
    public void aboutHistoryRowWithAnUnreadableDate() {
        HistoryAdapter adapter = new HistoryAdapter(Arrays.asList(
                parse("{'date': 'May 05 2019 10:00', 'description': 'Zeed joins the Loto.'}", InfoSubsection.class),
                parse("{'date': '2019-05-05', 'description': 'New prizes.'}", InfoSubsection.class)));
        // The readable date is bound first and the unreadable one second, so the second bind must
        // overwrite both the text and the year.
        HistoryAdapter.HistoryViewHolder row = bound(adapter, 0, 1);
        assertEquals("New prizes.", row.getContentView().getText().toString());
        // The expected year is that of date zero in the default time zone, so a date that cannot
        // be parsed falls back to the epoch rather than keeping the previous row's year.
        assertEquals(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date(0)), row.getYearView().getText().toString());
    }
}
