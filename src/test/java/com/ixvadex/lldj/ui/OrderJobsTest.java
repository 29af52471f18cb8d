/*
 * Drives ordering end to end under Robolectric against the local backend. Picks in the Loto and
 * Yawmiyeh pickers fill the app's local carts, and the order screens either play them at once or
 * send them to the server cart. The cart screen then checks out, orders, removes or clears
 * entries. Each test signs in through the backend's login to get a token, then checks results both
 * in the UI and through the same LotoService the app uses, such as the server cart's contents and
 * the wallet balance.
 */
package com.ixvadex.lldj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.LotoClient;
import api.LotoService;
import app.model.CartItem;
import app.screens.LotoFavoritesFragment;
import app.screens.YawmiyehFavoritesFragment;
import app.ui.NumberGridAdapter;
import app.ui.TicketAdapter;
import app.util.AppPreferences2;

import cart.Cart;

import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.LoginBody;
import com.ixvadex.lldj.data.model.body.PurchaseBody;
import com.ixvadex.lldj.data.model.body.TokenBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ordering Loto and Yawmiyeh, the server cart and the favourites, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * The application context, used for preference reads and writes and for building intents.
     */
    final Context any = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        StartTest.startBackend();
    }

    @Before
    public void forgetSnackbars() throws Exception {
        StartTest.forgetSnackbars();
    }

    @AfterClass
    public static void stopBackend() {
        StartTest.stopBackend();
    }

    /** Signs the seed user in, after the app's start (Splash migrates older tokens). */
    void signIn() throws Exception {
        // Logs in through the real service and stores the token, with a balance of 250000 that the
        // balance checks below compare against. It must run after the app start, which may rewrite
        // stored tokens.
        AppPreferences2.setToken(any, service().login(new LoginBody("demo@example.com", "Demo#2024")).execute().body().getData().getToken());
        AppPreferences2.setUserBalance(any, 250000);
    }

    /** Like StartTest.await, but lets the clock run so that snackbars time out. */
    static void await(BooleanSupplier condition) {
        // Each poll first advances the main looper by 100 ms, so delayed work such as snackbar
        // timeouts runs while waiting.
        StartTest.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // consumes intents, so the one from the successful poll must be kept.
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /**
     * Waits until the adapter has the position, scrolls so that row is laid out, then waits for
     * its holder. A row outside the laid-out range has no holder until it is scrolled to.
     */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void click(RecyclerView list, int position, int id) {
        holder(list, position).itemView.findViewById(id).performClick();
    }

    /** The footer, bound again as a removal does, keeps one quantity watcher per bind. */
    static void assertFooterRebindsKeepOneWatcher(RecyclerView rows, int quantity) {
        // With item animations off, notifyItemChanged rebinds the same holder rather than a copy
        // made for a change animation. The same-field check below relies on this.
        rows.setItemAnimator(null);
        // The footer is the last adapter item. Binding it twice must leave the same field with the
        // same number of watchers.
        int footer = rows.getAdapter().getItemCount() - 1;
        TextView field = holder(rows, footer).itemView.findViewById(quantity);
        int watchers = StartTest.watchers(field);
        for (int i = 0; i < 2; i++) {
            rows.getAdapter().notifyItemChanged(footer);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(field, holder(rows, footer).itemView.findViewById(quantity));
        assertEquals(watchers, StartTest.watchers(field));
    }

    static Cart lotoCart() {
        return App.getInstance().getOrderRepository();
    }

    static int yawmiyehCount() {
        return App.getInstance().getOrderHistory().getCount();
    }

    /**
     * Throws NoSuchElementException if no attached fragment has that type.
     */
    static <T> T fragment(MyFavoritesActivity favorites, Class<T> type) {
        return type.cast(favorites.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    static View page(MyFavoritesActivity favorites, Class<?> type) {
        return ((Fragment) fragment(favorites, type)).getView();
    }

    static void check(RecyclerView list) {
        ((CompoundButton) holder(list, 0).itemView.findViewById(R.id.checkbox)).setChecked(true);
    }

    /**
     * The cart screen's action buttons sit on its last row.
     */
    static void lastButton(Activity cart, int id) {
        RecyclerView list = cart.findViewById(R.id.list);
        click(list, list.getAdapter().getItemCount() - 1, id);
    }

    static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hub behind the order home's entry of the given holder type. */
    Activity hub(Class<?> holderType, Class<? extends Activity> hubType) throws Exception {
        MainActivity main = StartTest.startApp();
        signIn();
        RecyclerView home = main.findViewById(R.id.rv_list);
        // Scans the order home's rows from the top. holder waits for each position in turn until a
        // row of the wanted type is found.
        for (int i = 0; ; i++) {
            RecyclerView.ViewHolder row = holder(home, i);
            if (holderType.isInstance(row)) {
                row.itemView.findViewById(R.id.btn_play).performClick();
                return next(main, hubType);
            }
        }
    }

    Activity lotoHub() throws Exception {
        return hub(TicketAdapter.LottoViewHolder.class, PlayNowLotoActivity.class);
    }

    static AlertDialog dialog() {
        // Dialogs here open after backend answers, so the newest dialog is awaited until it is a
        // showing AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void button(int which) {
        dialog().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void lotoPickToLocalCartThenServerCart() throws Exception {
        Activity hub = lotoHub();
        // The six-ball entry shows its price as its second child's text, 5000 LBP.
        assertEquals("5000 LBP", ((TextView) ((ViewGroup) hub.findViewById(R.id.balls6)).getChildAt(1)).getText().toString());
        hub.findViewById(R.id.balls6).performClick();
        NewLotoGridActivity picker = next(hub, NewLotoGridActivity.class);
        // In the picker grid, position 44 holds the buttons row and 45 the confirm row. Random
        // fills the pick and confirm adds one six-number grid to the local cart.
        RecyclerView grid = picker.findViewById(R.id.grid_view);
        ((NumberGridAdapter.ButtonsHolder) holder(grid, 44)).randomButton.performClick();
        ((NumberGridAdapter.ConfirmHolder) holder(grid, 45)).confirmButton.performClick();
        await(() -> lotoCart().getCount() == 1);
        assertEquals(6, lotoCart().getLottoGrids().get(0).getNumbers().split(" ").length);
        ((NumberGridAdapter.ConfirmHolder) holder(grid, 45)).cancelButton.performClick();
        // Cancel leaves the picker for the Loto order screen.
        LotoOrderActivity order = next(picker, LotoOrderActivity.class);
        // Keeps the picked numbers to find the same grid in the server cart afterwards.
        String picked = lotoCart().getCartString();
        assertFooterRebindsKeepOneWatcher(order.findViewById(R.id.rv), R.id.quantity);
        // The options row follows the grids, so its position equals the grid count: 1 here.
        View options = holder((RecyclerView) order.findViewById(R.id.rv), lotoCart().getCount()).itemView;
        ((CompoundButton) options.findViewById(R.id.option_check_switch)).setChecked(true);
        ((CompoundButton) options.findViewById(R.id.discount_check_switch)).setChecked(true);
        ((TextView) options.findViewById(R.id.quantity)).setText("3");
        // With both switches on and quantity 3, plus opens the server cart. The local cart empties
        // and the sent entry has withZeed 1 and draw count 3.
        options.findViewById(R.id.plus_button).performClick();
        next(order, CartActivity.class);
        assertEquals(0, lotoCart().getCount());
        CartItem sent = serverCart().stream().filter(item -> picked.equals(item.getGridBalls())).findFirst().get();
        assertEquals(1, sent.getWithZeed());
        assertEquals(3, sent.getDrawCount());
    }

    @Test
    public void lotoPlayDirectlyShortOfFundsThenReplay() throws Exception {
        lotoCart().setUnitPrice(5000); // as Splash sets it from the price matrix
        signIn();
        // One 5000 grid against a balance of 100 is short of funds. The negative dialog button
        // then starts an intent carrying an sms_body.
        lotoCart().addGrid(5000, Arrays.asList(1, 2, 3, 4, 5, 6));
        AppPreferences2.setUserBalance(any, 100);
        LotoOrderActivity order = Robolectric.buildActivity(LotoOrderActivity.class).setup().get();
        RecyclerView rows = order.findViewById(R.id.rv);
        click(rows, 1, R.id.minus_button);
        button(DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(shadowOf(order).getNextStartedActivity().getStringExtra("sms_body"));
        // With the balance restored, the same tap finishes the screen and empties the local cart.
        // The hub's loto_list entry later puts the same numbers back into the cart.
        AppPreferences2.setUserBalance(any, 250000);
        click(rows, 1, R.id.minus_button);
        await(order::isFinishing);
        assertEquals(0, lotoCart().getCount());
        ShadowDialog.reset(); // Splash's start reads the latest dialog as its error
        Activity hub = lotoHub();
        hub.findViewById(R.id.loto_list).performClick();
        next(hub, LotoOrderActivity.class);
        assertEquals("1 2 3 4 5 6", lotoCart().getCartString());
    }

    @Test
    public void pickerExactCountBouquetAndSignedOutCart() throws Exception {
        // Asks the picker for 7 balls. One picked number then confirmed must add nothing to the
        // cart.
        Intent intent = new Intent(any, NewLotoGridActivity.class).putExtra("balls", 7);
        ActivityController<NewLotoGridActivity> shown = Robolectric.buildActivity(NewLotoGridActivity.class, intent).setup();
        NewLotoGridActivity picker = shown.get();
        // shakes are read only while the picker is shown
        ShadowSensorManager sensors = shadowOf(picker.getSystemService(SensorManager.class));
        // Copied so that, after the pause, the check compares against the listeners registered
        // while resumed. Pausing must drop them all and resuming must register them again.
        List<SensorEventListener> shaking = new ArrayList<>(sensors.getListeners());
        shown.pause();
        assertTrue(Collections.disjoint(shaking, sensors.getListeners()));
        shown.resume();
        assertTrue(sensors.getListeners().containsAll(shaking));
        RecyclerView grid = picker.findViewById(R.id.grid_view);
        ((NumberGridAdapter.NumberHolder) holder(grid, 0)).numberView.performClick();
        ((NumberGridAdapter.ConfirmHolder) holder(grid, 45)).confirmButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, lotoCart().getCount());
        Activity hub = lotoHub();
        hub.findViewById(R.id.bouquet_item).performClick();
        ChooseYourBouquetActivity bouquet = next(hub, ChooseYourBouquetActivity.class);
        // Bouquet 25 plus one grid gives the grid's numbers followed by ;B25 in the cart string.
        bouquet.findViewById(R.id.radio_25).performClick();
        lotoCart().addGrid(5000, Arrays.asList(1, 2, 3, 4, 5, 6));
        bouquet.findViewById(R.id.button_checkout).performClick();
        LotoOrderActivity order = next(bouquet, LotoOrderActivity.class);
        assertEquals("1 2 3 4 5 6;B25", lotoCart().getCartString());
        // the bouquet's remove tapped twice: the second confirmation finds it gone
        RecyclerView rows = order.findViewById(R.id.rv);
        // Records each removal's start position. Removing the bouquet twice must record position 1
        // only once and leave the plain grid.
        List<Integer> removed = new ArrayList<>();
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed.add(start);
            }
        });
        click(rows, 1, R.id.item_action_button);
        AlertDialog first = dialog();
        click(rows, 1, R.id.item_action_button);
        // The second tap's dialog is awaited as a new one, while the first stays held so it can be
        // confirmed afterwards.
        await(() -> dialog() != first);
        button(DialogInterface.BUTTON_POSITIVE);
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(1), removed);
        assertEquals("1 2 3 4 5 6", lotoCart().getCartString());
        // Removing the last entry empties the cart and finishes the order screen.
        click(rows, 0, R.id.item_action_button);
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lotoCart().isEmpty() && order.isFinishing());
        // With an empty token, the hub's cart menu item starts sign-in instead of the cart.
        AppPreferences2.setToken(any, "");
        shadowOf(hub).clickMenuItem(R.id.action_cart);
        assertStarted(hub, SignInActivity.class);
    }

    @Test
    public void yawmiyehPickPlayReplayThenServerCart() throws Exception {
        Activity hub = hub(TicketAdapter.YawmiyehViewHolder.class, PlayNowYawmiyehActivity.class);
        hub.findViewById(R.id.threeBalls).performClick();
        NewYawmiyehGridActivity picker = next(hub, NewYawmiyehGridActivity.class);
        picker.findViewById(R.id.random).performClick();
        Spinner price = picker.findViewById(R.id.price_spinner);
        // The second price entry is 40000 LBP.
        price.setSelection(1);
        assertEquals("40000 LBP", price.getSelectedItem().toString());
        picker.findViewById(R.id.buy_now).performClick();
        YawmiyehOrderActivity order = next(picker, YawmiyehOrderActivity.class);
        assertEquals(1, yawmiyehCount());
        assertFooterRebindsKeepOneWatcher(order.findViewById(R.id.orderList), R.id.edt_quantity);
        assertEquals(40000, App.getInstance().getOrderHistory().getTotal(), 0.001);
        // The balance is read from the server before playing. After btn_left on row 1, the screen
        // finishes, the local list empties and the balance drops.
        double before = balance();
        click((RecyclerView) order.findViewById(R.id.orderList), 1, R.id.btn_left);
        await(() -> order.isFinishing() && yawmiyehCount() == 0);
        assertEquals(before - 40000 - 1000, balance(), 0.001); // the pick and one order fee
        // playNow puts the last pick back as one entry. btn_right shows a progress dialog while
        // sending it, and the server entry keeps price 40000.
        hub.findViewById(R.id.playNow).performClick();
        YawmiyehOrderActivity replay = next(hub, YawmiyehOrderActivity.class);
        assertEquals(1, yawmiyehCount());
        click((RecyclerView) replay.findViewById(R.id.orderList), 1, R.id.btn_right);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        next(replay, CartActivity.class);
        assertEquals(0, yawmiyehCount());
        assertEquals(40000, serverCart().get(0).getGridPrice());
    }

    double balance() throws Exception {
        // Reads the server balance with the stored token, not the balance kept in preferences.
        return service().getWalletBalance(new TokenBody(AppPreferences2.getToken(any))).execute().body().getData().getBalance();
    }

    LotoService service() {
        return new LotoClient().getLotoService();
    }

    /**
     * Signs in, empties the server cart, then purchases each grid string in the given order with 0
     * and N01 passed as they are. It then opens the cart screen and waits for its adapter.
     */
    CartActivity serverCart(String... grids) throws Exception {
        signIn();
        String token = AppPreferences2.getToken(any);
        service().clearCart(new TokenBody(token)).execute();
        for (String grid : grids) {
            service().purchase(new PurchaseBody(token, grid, 0, "N01")).execute();
        }
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        await(() -> ((RecyclerView) cart.findViewById(R.id.list)).getAdapter() != null);
        return cart;
    }

    List<CartItem> serverCart() throws Exception {
        List<CartItem> grids = service().getCart(new TokenBody(AppPreferences2.getToken(any))).execute().body().getData().getGrids();
        // The response may carry no grid list; an empty list stands for that case.
        return grids == null ? new ArrayList<>() : grids;
    }

    @Test
    public void serverCartChecksOutAllAndClears() throws Exception {
        // Holds a Loto grid and a Yawmiyeh grid string. Checking out everything finishes the
        // screen, empties the server cart and lowers the stored balance below 250000.
        CartActivity cart = serverCart("1 2 3 4 5 6 7", "Y3B1 4 9 1");
        lastButton(cart, R.id.button_add);
        button(DialogInterface.BUTTON_POSITIVE);
        await(cart::isFinishing);
        assertEquals(0, serverCart().size());
        assertTrue(AppPreferences2.getUserBalance(any) < 250000);

        // clear on the last row, once confirmed, removes every entry and finishes the screen.
        CartActivity second = serverCart("1 2 3 4 5 6");
        lastButton(second, R.id.button_clear);
        button(DialogInterface.BUTTON_POSITIVE);
        await(second::isFinishing);
        assertEquals(0, serverCart().size());
    }

    @Test
    public void serverCartOrdersOneEntryAndRemovesAnother() throws Exception {
        CartActivity cart = serverCart("1 2 3 4 5 6 7", "8 9 10 11 12 13 14");
        RecyclerView list = cart.findViewById(R.id.list);
        // banner, the first entry's grid and its row, the second's, the actions
        click(list, 2, R.id.button_cancel);
        // Position 2 is the first entry's row. Confirming its cancel button lowers the balance and
        // leaves 4 items, with only the second grid still on the server.
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("8 9 10 11 12 13 14", serverCart().get(0).getGridBalls());
        assertTrue(AppPreferences2.getUserBalance(any) < 250000);
        // button_edit on the remaining row removes it. With none left, the screen finishes.
        click(list, 2, R.id.button_edit);
        button(DialogInterface.BUTTON_POSITIVE);
        await(cart::isFinishing);
        assertEquals(0, serverCart().size());
    }

    @Test
    public void leavingWhileAnEntryIsRemovedClosesTheProgress() throws Exception {
        serverCart("1 2 3 4 5 6 7");
        ActivityController<CartActivity> page = Robolectric.buildActivity(CartActivity.class).setup();
        RecyclerView list = page.get().findViewById(R.id.list);
        // While StartTest.whileHeld holds the removeCartItem request, the progress dialog stays
        // open. Pausing, stopping and destroying the screen must dismiss it.
        StartTest.whileHeld(StartTest.backend, "api/removeCartItem", () -> {
            click(list, 2, R.id.button_edit);
            button(DialogInterface.BUTTON_POSITIVE);
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            page.pause().stop().destroy();
            assertFalse(progress.isShowing());
        });
    }

    @Test
    public void serverCartShortOfFundsOffersSmsOrAddFunds() throws Exception {
        // Unit price 5000 against a balance of 100 cannot be paid. The negative button starts an
        // SMS whose body is the grid's numbers.
        lotoCart().setUnitPrice(5000);
        CartActivity cart = serverCart("3 11 17 24 33 41");
        AppPreferences2.setUserBalance(any, 100);
        lastButton(cart, R.id.button_add);
        button(DialogInterface.BUTTON_POSITIVE);
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("3 11 17 24 33 41", shadowOf(cart).getNextStartedActivity().getStringExtra("sms_body"));

        AppPreferences2.setUserBalance(any, 250000);
        // B500 with the full balance is still refused, this time offering add funds. The positive
        // button opens AddFundsActivity, and the entry stays on the server.
        CartActivity big = serverCart("B500");
        lastButton(big, R.id.button_add);
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()
                .equals(big.getString(R.string.add_funds)));
        button(DialogInterface.BUTTON_POSITIVE);
        assertStarted(big, AddFundsActivity.class);
        assertEquals(1, serverCart().size());
    }

    @Test
    public void favouritesOrderTheSelectionOrDeleteIt() throws Exception {
        Activity hub = lotoHub();
        hub.findViewById(R.id.favorites_item).performClick();
        MyFavoritesActivity favorites = next(hub, MyFavoritesActivity.class);
        View page = page(favorites, LotoFavoritesFragment.class);
        RecyclerView rows = page.findViewById(R.id.list_favorites);
        // Checking the first favourite and pressing button_clear orders it, filling the local cart
        // with its numbers.
        check(rows);
        page.findViewById(R.id.button_clear).performClick();
        next(favorites, LotoOrderActivity.class);
        assertEquals("5 12 19 28 30 42", lotoCart().getCartString());

        // Once the first row is deleted, the second row, checked during the request, moves up and
        // the selection shows it at index 0.
        deleteFirstPickingSecond(favorites, rows);
        assertEquals("[0]", fragment(favorites, LotoFavoritesFragment.class).favoritesAdapter.getSelected().toString());

        ((ViewPager) favorites.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The same order-then-delete sequence runs on the Yawmiyeh page, the pager's second item.
        View second = page(favorites, YawmiyehFavoritesFragment.class);
        check(second.findViewById(R.id.list_favorites));
        second.findViewById(R.id.button_clear).performClick();
        next(favorites, YawmiyehOrderActivity.class);
        assertEquals(1, yawmiyehCount());
        deleteFirstPickingSecond(favorites, second.findViewById(R.id.list_favorites));
        assertEquals("[0]", fragment(favorites, YawmiyehFavoritesFragment.class).favoritesAdapter.getSelectedPositions().toString());
    }

    /** Deletes the checked first row; the second row is picked before the server answers. */
    static void deleteFirstPickingSecond(MyFavoritesActivity favorites, RecyclerView rows) {
        // Checks the first row and fires the delete action through the activity's actionMode, read
        // by reflection. The second box is checked before the server replies, and the wait ends
        // when the list is one shorter.
        int before = rows.getAdapter().getItemCount();
        check(rows);
        CompoundButton second = holder(rows, 1).itemView.findViewById(R.id.checkbox);
        favorites.onActionItemClicked(ReflectionHelpers.getField(favorites, "actionMode"), new RoboMenuItem(R.id.ic_delete));
        second.setChecked(true);
        await(() -> rows.getAdapter().getItemCount() == before - 1);
    }
}
