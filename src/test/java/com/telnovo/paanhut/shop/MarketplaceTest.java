/*
 * Drives the marketplace screens against a catalogue seeded in two pin codes, 400001 and 500001,
 * with one item per category in each. It checks that tabs, search and the category screens list
 * only the chosen pin code's items of their own type, or every pin code's when none is saved. Cart
 * totals and the AllProductSummaryListActivity summary follow taps on add, plus and delete.
 * Several tests compare listener and receiver counts before opening and after destroying a screen,
 * to show each screen releases what it registered. Every test chooses a pin code or clears it
 * before the first screen starts, since the screens read it at creation.
 */
package com.telnovo.paanhut.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.checkout.AllProductSummaryListActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.online.OnlinePaanMaterialProductActivity;
import com.telnovo.paanhut.online.OnlineProductActivity;
import com.telnovo.paanhut.online.OnlineRawPaanProductActivity;
import com.telnovo.paanhut.online.OnlineSweetProductActivity;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.online.SearchProductActivity;
import com.telnovo.paanhut.payment.PaymentOptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The marketplace of the chosen pin code: its tabs, search, the category screens and its cart summary. */
@RunWith(RobolectricTestRunner.class)
// Tall enough that every row of a list is laid out at once.
@Config(qualifiers = "w411dp-h3000dp")
public class MarketplaceTest {

    /**
     * Set in setUp and shared by every test for preferences and intents.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Four 400001 items, one per category, spread over shops S1 and S2, and a matching 500001
        // set whose names start with Far, so category and pin-code filtering can each be seen. The
        // last two numbers are two prices, and the totals below charge the second.
        Shop.item("P1", "S1", "Meetha Paan", "Paan", "400001", 50, 40);
        Shop.item("P2", "S2", "Chocolate Paan", "SweetPaan", "400001", 30, 25);
        Shop.item("P3", "S1", "Katha", "Material", "400001", 20, 20);
        Shop.item("P4", "S2", "Banarasi Patta", "Raw", "400001", 10, 10);
        Shop.item("Q1", "S3", "Far Paan", "Paan", "500001", 50, 40);
        Shop.item("Q2", "S3", "Far Sweet", "SweetPaan", "500001", 50, 40);
        Shop.item("Q3", "S3", "Far Katha", "Material", "500001", 50, 40);
        Shop.item("Q4", "S3", "Far Patta", "Raw", "500001", 50, 40);
    }

    /** The marketplace as its user opens it: the home screen's drawer item. */
    private Activity marketplace() throws Exception {
        // Starting from the home screen gives the marketplace whatever extras the drawer item puts
        // on its intent, as a user would get them.
        Activity home = Shop.start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_marketplace, 0);
        // The drawer action starts the marketplace, and next returns that started activity.
        return Shop.next(home);
    }

    /**
     * Taps a tab and requires every wanted name and none of the unwanted ones in the frame
     * container. The shown list goes into the messages so a failure shows what was listed.
     */
    private static void tab(Activity activity, int button, List<String> want, List<String> notWant) {
        Shop.tap(activity, button);
        List<String> shown = Shop.shown(activity, R.id.frame_container);
        assertTrue(shown.toString(), shown.containsAll(want));
        for (String name : notWant) {
            assertFalse(name + " in " + shown, shown.contains(name));
        }
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_amount)).getText().toString();
    }

    @Test
    public void marketplaceTabsShowOneCategoryOfThePinCodeAndCheckOut() throws Exception {
        // The pin code is saved before the screen opens because the marketplace reads it when it
        // starts.
        Shop.choosePinCode(app, "400001");
        Activity market = marketplace();
        // The chosen pin code itself appears among the screen's texts.
        assertTrue(Shop.shown(market).contains("400001"));
        List<String> all = Shop.shown(market, R.id.frame_container);
        assertTrue(all.toString(), all.containsAll(List.of("Meetha Paan", "Chocolate Paan", "Katha", "Banarasi Patta")));
        assertFalse(all.contains("Far Paan"));

        // Each tab shows its category alone, not on top of the tabs chosen before.
        tab(market, R.id.button_paan, List.of("Meetha Paan"), List.of("Chocolate Paan", "Katha", "Banarasi Patta", "Far Paan"));
        tab(market, R.id.button_paan_sweets, List.of("Chocolate Paan"), List.of("Meetha Paan", "Katha", "Banarasi Patta"));
        tab(market, R.id.button_paan_material, List.of("Katha"), List.of("Meetha Paan", "Chocolate Paan", "Banarasi Patta"));
        // Far Patta has the same type as Banarasi Patta but the other pin code, so this line
        // checks the pin filter within a tab.
        tab(market, R.id.button_paan_patte, List.of("Banarasi Patta"), List.of("Meetha Paan", "Chocolate Paan", "Katha", "Far Patta"));
        // Banarasi Patta is added while its own tab shows. The total below proves the cart keeps
        // it after switching back to All.
        Shop.tap(market, "Banarasi Patta", R.id.add_text_button);
        tab(market, R.id.button_all, List.of("Meetha Paan", "Katha"), List.of("Far Paan"));
        Shop.tap(market, "Meetha Paan", R.id.add_text_button);
        Shop.tap(market, "Meetha Paan", R.id.plus);
        // ₹90.00 is 10 for one Banarasi Patta plus 2 × 40 for the two Meetha Paan, so the charged
        // price is Shop.item's last number.
        assertEquals("₹90.00", total(market));

        Shop.tap(market, R.id.btn_checkout);
        // Nobody is signed in yet, so checkout opens the sign-in screen with loginReq Y instead of
        // the summary.
        Intent login = Shop.nextIntent(market);
        assertEquals(LoginActivity_Single_Sign_in.class.getName(), login.getComponent().getClassName());
        assertEquals("Y", login.getStringExtra("loginReq"));
        TestSupport.signIn("asha@example.com", "Asha");
        // After sign-in the same button leads to the cart summary.
        Shop.tap(market, R.id.btn_checkout);
        assertEquals(AllProductSummaryListActivity.class.getName(), Shop.nextIntent(market).getComponent().getClassName());
    }

    @Test
    public void marketplaceCartSummaryShowsTotalsRemovesAnItemAndGoesToPayment() throws Exception {
        Shop.choosePinCode(app, "400001");
        // Signing in first lets checkout go straight to the summary.
        TestSupport.signIn("asha@example.com", "Asha");
        Activity market = marketplace();
        Shop.tap(market, "Meetha Paan", R.id.add_text_button);
        Shop.tap(market, "Meetha Paan", R.id.plus);
        Shop.tap(market, "Chocolate Paan", R.id.add_text_button);
        Shop.tap(market, R.id.btn_checkout);
        Activity summary = Shop.next(market);
        List<String> shown = Shop.shown(summary);
        // Count 3 is two Meetha Paan plus one Chocolate Paan. Net 2 × 40 + 25 = 105. Saving (50 −
        // 40) × 2 + (30 − 25) = 25.
        assertTrue(shown.toString(), shown.containsAll(List.of("Meetha Paan", "Chocolate Paan", "Item Count: 3",
                "Your Saving : ₹ 25.00", "Net Payable : ₹ 105.00")));

        Shop.tap(summary, "Chocolate Paan", R.id.txt_delete);
        shown = Shop.shown(summary);
        assertFalse(shown.contains("Chocolate Paan"));
        // After the delete, 2 items and net 2 × 40 = 80 remain. The stored cart also drops to one
        // entry, so the delete reaches the cart and not just the list.
        assertTrue(shown.toString(), shown.containsAll(List.of("Item Count: 2", "Net Payable : ₹ 80.00")));
        assertEquals(1, Shop.cart(summary).size());

        Shop.tap(summary, R.id.btn_payment);
        Intent payment = Shop.nextIntent(summary);
        assertEquals(PaymentOptionActivity.class.getName(), payment.getComponent().getClassName());
        // Pay passes the cart's currency on to payment, here ₹.
        assertEquals("₹", payment.getStringExtra("currency"));

        // Emptied: no Pay; "add" leads back to the marketplace, whose checkout opens an empty summary.
        Shop.tap(summary, "Meetha Paan", R.id.txt_delete);
        assertTrue(Shop.shown(summary).contains("Item Count: 0"));
        assertFalse(summary.findViewById(R.id.btn_payment).isShown());
        // clickMenuItem returns true only when the summary's options menu handled R.id.add.
        assertTrue(shadowOf(summary).clickMenuItem(R.id.add));
        Activity again = Shop.next(summary);
        assertTrue(again instanceof OnlineProductActivity);
        Shop.tap(again, R.id.btn_checkout);
        assertTrue(Shop.shown(Shop.next(again)).contains("Item Count: 0"));
    }

    @Test
    public void searchFindsThePinCodesProductsByName() throws Exception {
        Shop.choosePinCode(app, "400001");
        Activity market = marketplace();
        // The toolbar search opens SearchProductActivity.
        Shop.tap(market, R.id.toolbar_search);
        Activity search = Shop.next(market);
        assertTrue(search instanceof SearchProductActivity);
        // Before any text is typed, search lists all four 400001 items and none from 500001.
        List<String> shown = Shop.shown(search, R.id.note_recycler_view);
        assertTrue(shown.toString(), shown.containsAll(List.of("Meetha Paan", "Chocolate Paan", "Katha", "Banarasi Patta")));
        assertFalse(shown.contains("Far Paan"));

        ((EditText) search.findViewById(R.id.txt_view_by_search_box)).setText("choco");
        // The loop waits for the filter to apply, polling up to 500 times at 20 ms, about 10
        // seconds, and stops once Meetha Paan leaves the list. If it never leaves, the assertions
        // below fail.
        for (int i = 0; i < 500 && Shop.shown(search, R.id.note_recycler_view).contains("Meetha Paan"); i++) {
            SystemClock.sleep(20);
            TestSupport.idle();
        }
        shown = Shop.shown(search, R.id.note_recycler_view);
        assertTrue(shown.toString(), shown.contains("Chocolate Paan"));
        assertFalse(shown.contains("Meetha Paan"));
        Shop.tap(search, "Chocolate Paan", R.id.add_text_button);
        // ₹25.00 is Chocolate Paan's charged price, so the search screen keeps its own running
        // total of the cart.
        assertEquals("₹25.00", total(search));
    }

    @Test
    public void categoryScreensListTheirOwnTypeAndLeadToEachOther() throws Exception {
        Shop.choosePinCode(app, "400001");
        // Opened with no extras, the sweets screen works from the saved pin code alone.
        Activity sweets = Shop.start(OnlineSweetProductActivity.class, new Intent(app, OnlineSweetProductActivity.class));
        List<String> shown = Shop.shown(sweets);
        assertTrue(shown.toString(), shown.contains("Chocolate Paan"));
        // Neither another type from the same pin code nor the same type from the other pin code
        // may appear.
        assertFalse(shown.contains("Meetha Paan") || shown.contains("Far Sweet"));
        Shop.tap(sweets, "Chocolate Paan", R.id.add_text_button);
        assertEquals("₹25.00", total(sweets));

        Shop.tap(sweets, R.id.button_paan_patte);
        Activity patte = Shop.next(sweets);
        assertTrue(patte instanceof OnlineRawPaanProductActivity);
        shown = Shop.shown(patte);
        assertTrue(shown.toString(), shown.contains("Banarasi Patta") && !shown.contains("Far Patta") && !shown.contains("Katha"));
        // The ₹25.00 from the sweets screen carries over, so category screens share one cart.
        assertEquals("₹25.00", total(patte));

        Shop.tap(patte, R.id.button_paan_material);
        Activity material = Shop.next(patte);
        assertTrue(material instanceof OnlinePaanMaterialProductActivity);
        shown = Shop.shown(material);
        assertTrue(shown.toString(), shown.contains("Katha") && !shown.contains("Banarasi Patta") && !shown.contains("Far Katha"));

        Shop.tap(material, R.id.button_paan);
        // The paan button leads to OnlineProductActivity, the marketplace list itself.
        assertTrue(Shop.next(material) instanceof OnlineProductActivity);
    }

    @Test
    public void allPinCodesChosenAtHomeListEveryPinCode() throws Exception {
        // Opens MainActivity as a shop list for paan shops with online Y, where the location can
        // be changed.
        Intent shops = new Intent(app, MainActivity.class).putExtra("online", "Y").putExtra("catalogueType", "Paan");
        Activity home = Shop.start(MainActivity.class, shops);
        Shop.tap(home, R.id.change_location);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(1);
        dialog.findViewById(R.id.buttonOk).performClick();
        TestSupport.idle();
        assertNull(app.getSharedPreferences("MyPrefs", 0).getString("pinCode", null));

        Activity market = marketplace();
        // With no pin code saved, items from both pin codes appear together.
        assertTrue(Shop.shown(market, R.id.frame_container).containsAll(List.of("Meetha Paan", "Far Paan")));
        tab(market, R.id.button_paan, List.of("Meetha Paan", "Far Paan"), List.of());
        tab(market, R.id.button_paan_sweets, List.of("Chocolate Paan", "Far Sweet"), List.of());
        // The material tab only has to show Katha, while the material screen below must list Far
        // Katha too.
        tab(market, R.id.button_paan_material, List.of("Katha"), List.of());
        tab(market, R.id.button_paan_patte, List.of("Banarasi Patta", "Far Patta"), List.of());
        Shop.tap(market, R.id.toolbar_search);
        assertTrue(Shop.shown(Shop.next(market), R.id.note_recycler_view).containsAll(List.of("Meetha Paan", "Far Paan")));
        Activity sweets = Shop.start(OnlineSweetProductActivity.class, new Intent(app, OnlineSweetProductActivity.class));
        assertTrue(Shop.shown(sweets).containsAll(List.of("Chocolate Paan", "Far Sweet")));
        Activity patte = Shop.start(OnlineRawPaanProductActivity.class, new Intent(app, OnlineRawPaanProductActivity.class));
        assertTrue(Shop.shown(patte).containsAll(List.of("Banarasi Patta", "Far Patta")));
        Activity material = Shop.start(OnlinePaanMaterialProductActivity.class, new Intent(app, OnlinePaanMaterialProductActivity.class));
        assertTrue(Shop.shown(material).containsAll(List.of("Katha", "Far Katha")));
    }

    @Test
    public void marketplaceListStopsListeningWhenClosed() {
        Shop.choosePinCode(app, "400001");
        // Baseline listener count, taken before the screen exists, with the pin code already
        // chosen.
        int listeners = TestSupport.listenerCount();
        ActivityController<OnlineProductActivity> market = Robolectric.buildActivity(OnlineProductActivity.class,
                new Intent(app, OnlineProductActivity.class)).setup();
        TestSupport.idle();
        assertTrue(Shop.shown(market.get(), R.id.frame_container).contains("Meetha Paan"));
        market.destroy();
        TestSupport.idle();
        // Destroying the screen must bring the count back to the baseline, so its list's listener
        // is removed on close.
        assertEquals(listeners, TestSupport.listenerCount());
    }

    @Test
    public void patteScreenOpensForASocietyAndLeavesNothingListening() {
        Shop.choosePinCode(app, "400001");
        // A saved society must not stop the patte screen from listing Banarasi Patta or from
        // releasing its listeners and receivers.
        app.getSharedPreferences("MyPrefs", 0).edit().putString("society", "Green Park").commit();
        int listeners = TestSupport.listenerCount();
        int receivers = TestSupport.receiverCount();
        ActivityController<OnlineRawPaanProductActivity> patte = Robolectric.buildActivity(OnlineRawPaanProductActivity.class,
                new Intent(app, OnlineRawPaanProductActivity.class)).setup();
        TestSupport.idle();
        assertTrue(Shop.shown(patte.get()).contains("Banarasi Patta"));
        patte.destroy();
        TestSupport.idle();
        assertEquals(listeners, TestSupport.listenerCount());
        assertEquals(receivers, TestSupport.receiverCount());
    }

    @Test
    public void cartSummaryKeepsTheProductsCurrencyAndStopsListeningWhenClosed() {
        Map<String, Product> cart = new HashMap<>();
        // Builds a two-item cart by hand, keyed productId plus serviceId like P1S1, each with
        // count 1 and currency $. It is stored as Gson JSON under BK in MyPrefs, which the summary
        // opens with.
        for (String[] p : new String[][] {{"P1", "Meetha Paan", "50", "40"}, {"P2", "Chocolate Paan", "30", "25"}}) {
            Product product = new Product();
            product.setProductId(p[0]);
            product.setServiceId("S1");
            product.setName(p[1]);
            product.setActualPrice(p[2]);
            product.setOfferPrice(p[3]);
            product.setCurrency("$");
            product.setProductCount(1);
            cart.put(p[0] + "S1", product);
        }
        app.getSharedPreferences("MyPrefs", 0).edit().putString("BK", new Gson().toJson(cart)).commit();
        int receivers = TestSupport.receiverCount();
        ActivityController<AllProductSummaryListActivity> controller = Robolectric.buildActivity(AllProductSummaryListActivity.class,
                new Intent(app, AllProductSummaryListActivity.class)).setup();
        TestSupport.idle();
        AllProductSummaryListActivity summary = controller.get();
        // 40 + 25 = 65, shown in the cart's own $ and not in ₹.
        assertTrue(Shop.shown(summary).toString(), Shop.shown(summary).contains("Net Payable : $ 65.00"));

        // Removing an item refreshes the totals in the cart's own currency, and payment gets it too.
        Shop.tap(summary, "Chocolate Paan", R.id.txt_delete);
        List<String> shown = Shop.shown(summary);
        // With Chocolate Paan gone, saving is 50 − 40 = 10 and net is 40, still in $.
        assertTrue(shown.toString(), shown.containsAll(List.of("Your Saving : $ 10.00", "Net Payable : $ 40.00")));
        Shop.tap(summary, R.id.btn_payment);
        assertEquals("$", Shop.nextIntent(summary).getStringExtra("currency"));

        controller.destroy();
        TestSupport.idle();
        // After destroy the summary must leave the receiver count where it was before it opened.
        assertEquals(receivers, TestSupport.receiverCount());
    }

    @Test
    public void marketplaceScreensOpenWithASocietySavedAndStopListeningWhenClosed() throws Exception {
        Shop.choosePinCode(app, "400001");
        app.getSharedPreferences("MyPrefs", 0).edit().putString("society", "Green Park").commit();
        int receivers = TestSupport.receiverCount();
        ActivityController<OnlineProductActivity> market =
                Robolectric.buildActivity(OnlineProductActivity.class, new Intent(app, OnlineProductActivity.class)).setup();
        TestSupport.idle();
        // Each tab's list stops listening when the next tab replaces it.
        Shop.tap(market.get(), R.id.button_paan_patte);
        int listeners = TestSupport.listenerCount();
        for (int button : new int[] {R.id.button_paan, R.id.button_paan_sweets, R.id.button_paan_material, R.id.button_paan_patte}) {
            Shop.tap(market.get(), button);
            assertEquals(listeners, TestSupport.listenerCount());
        }
        market.pause().stop().destroy();
        TestSupport.idle();
        // One below the baseline: the open screen held exactly one listener, its tab list's, and
        // closing drops it.
        assertEquals(listeners - 1, TestSupport.listenerCount());
        assertEquals(receivers, TestSupport.receiverCount());

        for (Class<? extends Activity> screen : List.of(SearchProductActivity.class, OnlineSweetProductActivity.class,
                OnlinePaanMaterialProductActivity.class)) {
            listeners = TestSupport.listenerCount();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
            TestSupport.idle();
            // Each of these screens adds exactly one listener when opened and must remove it when
            // closed.
            assertEquals(listeners + 1, TestSupport.listenerCount());
            controller.pause().stop().destroy();
            TestSupport.idle();
            assertEquals(screen.getSimpleName(), listeners, TestSupport.listenerCount());
            assertEquals(screen.getSimpleName(), receivers, TestSupport.receiverCount());
        }
    }

    @Test
    public void plusOnARowAfterTheCartWasClearedInSearchStartsANewCart() throws Exception {
        Shop.choosePinCode(app, "400001");
        Activity market = marketplace();
        Shop.tap(market, "Meetha Paan", R.id.add_text_button);
        Shop.tap(market, R.id.toolbar_search);
        // Clear on the search screen empties the cart the marketplace also uses.
        Shop.tap(Shop.next(market), R.id.toolbar_clear);
        assertNull(Shop.cart(app));
        // Back on the marketplace the row still shows its count; plus keeps it in a new cart.
        Shop.tap(market, "Meetha Paan", R.id.plus);
        // Count 2 is the 1 the row still showed plus one, stored under P1S1, productId plus
        // serviceId.
        assertEquals(2, Shop.cart(app).get("P1S1").getProductCount());
        // 2 × 40 = 80 for the two Meetha Paan in the new cart.
        assertEquals("₹80.00", total(market));
    }
}
