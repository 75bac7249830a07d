/*
 * Covers ordering from a single shop. The shop is reached through the home screen and shop list,
 * and its list shows only that shop's items with a running total. Checkout leads to
 * ProductSummaryListActivity and then payment. Other tests open the kirana screen directly with
 * the extras the menu gives it, and check row reuse, a locale with a decimal comma, and that each
 * one-shop screen releases its listener and receivers when destroyed. The cart is kept in MyPrefs
 * under BK, which one test removes to stand for a paid order.
 */
package com.telnovo.paanhut.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.catalogue.ViewDetailsCatalogueActivity;
import com.telnovo.paanhut.checkout.ProductSummaryListActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.online.KiranaOnlineActivity;
import com.telnovo.paanhut.online.OnlineActivity;
import com.telnovo.paanhut.online.OnlineActivity_02042021;
import com.telnovo.paanhut.payment.PaymentOptionActivity;
import com.telnovo.paanhut.seller.Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Ordering from one shop: its online list, the cart summary it leads to, details, the kirana list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OnlineShopTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // S1 is saved with online mode Y, so the shop list opens its online screen. C9 belongs to
        // S2 and must stay off S1's list.
        Shop.service("S1", "Raju Paan", "Y");
        Shop.item("C1", "S1", "Meetha Paan", "Paan", "400001", 50, 40);
        Shop.item("C2", "S1", "Saada Paan", "Paan", "400001", 30, 30);
        Shop.item("C9", "S2", "Other Shop Paan", "Paan", "400001", 20, 20);
    }

    /** The shop's online screen as the home list opens it, for a shop whose onlineMode is "Y". */
    private Activity openShopFromHome() throws Exception {
        // Walks home, then all paan shops, then MainActivity, then the catalogue button on Raju
        // Paan's row, and requires OnlineActivity because the shop is online.
        Activity home = Shop.start(PannHutHomeActivity.class, new Intent());
        Shop.tap(home, R.id.btn_view_all_paan_shop);
        Activity shops = Shop.next(home);
        assertTrue(shops instanceof MainActivity);
        Shop.tap(shops, "Raju Paan", R.id.txt_catalogue);
        Activity shop = Shop.next(shops);
        assertTrue(shop instanceof OnlineActivity);
        return shop;
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txt_amount)).getText().toString();
    }

    private static boolean checkoutShown(Activity activity) {
        // Checkout counts as shown only when the button is exactly VISIBLE.
        return activity.findViewById(R.id.btn_checkout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ordersFromOneShopWithRunningTotal() throws Exception {
        Activity shop = openShopFromHome();
        List<String> shown = Shop.shown(shop);
        assertTrue(shown.toString(), shown.contains("Raju Paan") && shown.contains("Meetha Paan") && shown.contains("Saada Paan"));
        assertFalse(shown.contains("Other Shop Paan"));
        // With an empty cart the total reads ₹0.00 and checkout stays hidden.
        assertEquals("₹0.00", total(shop));
        assertFalse(checkoutShown(shop));

        Shop.tap(shop, "Meetha Paan", R.id.add_text_button);
        // 40 is Meetha Paan's charged price, and the first add makes checkout appear.
        assertEquals("₹40.00", total(shop));
        assertTrue(checkoutShown(shop));
        // The shop's name goes into the cart with the item; the order placed from it carries it.
        assertEquals("Shop S1", Shop.cart(shop).values().iterator().next().getServiceName());
        Shop.tap(shop, "Meetha Paan", R.id.plus);
        Shop.tap(shop, "Saada Paan", R.id.add_text_button);
        // 2 × 40 for Meetha Paan plus 30 for Saada Paan = 110.
        assertEquals("₹110.00", total(shop));
        Shop.tap(shop, "Meetha Paan", R.id.minus);
        // Minus takes Meetha Paan back to one: 40 + 30 = 70.
        assertEquals("₹70.00", total(shop));

        Shop.tap(shop, R.id.btn_checkout);
        Intent checkout = Shop.nextIntent(shop);
        assertEquals(ProductSummaryListActivity.class.getName(), checkout.getComponent().getClassName());
        // The home list opened the shop with online "Y"; checkout passes that on.
        assertEquals("Y", checkout.getStringExtra("online"));
        // Checkout also hands on the shop's mobile number as mobileNo.
        assertEquals("90000S1", checkout.getStringExtra("mobileNo"));
    }

    @Test
    public void shopCartSummaryShowsTotalsRemovesAnItemAndGoesToPayment() throws Exception {
        Activity shop = openShopFromHome();
        Shop.tap(shop, "Meetha Paan", R.id.add_text_button);
        Shop.tap(shop, "Meetha Paan", R.id.plus);
        Shop.tap(shop, "Saada Paan", R.id.add_text_button);
        Shop.tap(shop, R.id.btn_checkout);
        Activity summary = Shop.next(shop);
        List<String> shown = Shop.shown(summary);
        assertTrue(shown.toString(), shown.contains("Meetha Paan") && shown.contains("Saada Paan"));
        // Count 3 is two Meetha Paan and one Saada Paan. Saving (50 − 40) × 2 + (30 − 30) = 20.
        // Net 2 × 40 + 30 = 110.
        assertTrue(shown.toString(), shown.contains("Item Count: 3"));
        assertTrue(shown.toString(), shown.contains("Your Saving : ₹ 20.00"));
        assertTrue(shown.toString(), shown.contains("Net Payable : ₹ 110.00"));

        // An item added in the shop is removed from the cart itself, and the totals follow.
        Shop.tap(summary, "Saada Paan", R.id.txt_delete);
        shown = Shop.shown(summary);
        assertFalse(shown.contains("Saada Paan"));
        // Without Saada Paan: 2 items, net 2 × 40 = 80, and the stored cart shrinks to one entry.
        assertTrue(shown.toString(), shown.contains("Item Count: 2") && shown.contains("Net Payable : ₹ 80.00"));
        assertEquals(1, Shop.cart(summary).size());

        Shop.tap(summary, R.id.btn_payment);
        Activity payment = Shop.next(summary);
        assertTrue(payment instanceof PaymentOptionActivity);
        // Nobody is signed in: payment asks for sign-in and hands on the shop's mobile number.
        Intent login = Shop.nextIntent(payment);
        assertEquals(LoginActivity_Single_Sign_in.class.getName(), login.getComponent().getClassName());
        assertEquals("90000S1", login.getStringExtra("mobileNo"));

        // The cart emptied at checkout: no Pay; the shop opened again still offers checkout, to an empty summary.
        Shop.tap(summary, "Meetha Paan", R.id.txt_delete);
        assertTrue(Shop.shown(summary).contains("Item Count: 0"));
        assertFalse(summary.findViewById(R.id.btn_payment).isShown());
        // Reopening walks the whole home path again, so the fresh screen reads the now empty cart.
        Activity reopened = openShopFromHome();
        Shop.tap(reopened, R.id.btn_checkout);
        assertTrue(Shop.shown(Shop.next(reopened)).contains("Item Count: 0"));
    }

    @Test
    public void productDetailsOpenFromAnOnlineRow() throws Exception {
        Activity shop = openShopFromHome();
        Shop.tap(shop, "Meetha Paan", R.id.txt_product_details);
        Activity details = Shop.next(shop);
        assertTrue(details instanceof ViewDetailsCatalogueActivity);
        List<String> shown = Shop.shown(details);
        // The details screen shows the name and an about text built from it.
        assertTrue(shown.toString(), shown.contains("Meetha Paan") && shown.contains("About Meetha Paan"));
        TextView mrp = details.findViewById(R.id.txt_product_price);
        assertEquals("₹ 50.00", mrp.getText().toString());
        // The MRP must be drawn with STRIKE_THRU_TEXT_FLAG, and the offer price must appear as its
        // own text.
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(shown.contains("₹ 40.00"));
    }

    @Test
    public void kiranaListAddsToCartAndChecksOut() throws Exception {
        // Three PRODUCT entries. K3 belongs to S2 and must not show for S1.
        for (String[] p : new String[][] {{"K1", "S1", "Atta"}, {"K2", "S1", "Sugar"}, {"K3", "S2", "Rice"}}) {
            Map<String, Object> product = new HashMap<>();
            product.put("productId", p[0]);
            product.put("serviceId", p[1]);
            product.put("name", p[2]);
            product.put("actualPrice", "60");
            product.put("offerPrice", "55");
            FirebaseDatabase.getInstance().getReference("PRODUCT").child(p[0]).setValue(product);
        }
        MenuModel menuModel = new MenuModel();
        menuModel.setServiceId("S1");
        menuModel.setServiceName("Raju Kirana");
        menuModel.setWhatsApp("9100000001");
        menuModel.setPhoneNo("9000000001");
        // The extras home.ClientMenuListAdapter's order-online button gives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiranaOnlineActivity.class);
        intent.putExtra("serviceId", menuModel.getServiceId());
        intent.putExtra("serviceName", menuModel.getServiceName());
        intent.putExtra("whatsApp", menuModel.getWhatsApp());
        intent.putExtra("mobileNo", menuModel.getPhoneNo());
        intent.putExtra("menuModel", menuModel);
        Activity kirana = Shop.start(KiranaOnlineActivity.class, intent);
        List<String> shown = Shop.shown(kirana);
        assertTrue(shown.toString(), shown.contains("Atta") && shown.contains("Sugar"));
        assertFalse(shown.contains("Rice"));

        Shop.tap(kirana, "Sugar", R.id.add_text_button);
        Shop.tap(kirana, "Sugar", R.id.plus);
        // 55 × 2 = 110.00, with no currency sign on this screen's total.
        assertEquals("110.00", total(kirana));
        Shop.tap(kirana, R.id.btn_checkout);
        Activity summary = Shop.next(kirana);
        assertTrue(Shop.shown(summary).contains("Net Payable : ₹ 110.00"));
        Shop.tap(summary, R.id.btn_payment);
        Intent payment = Shop.nextIntent(summary);
        assertEquals(PaymentOptionActivity.class.getName(), payment.getComponent().getClassName());
        // Payment gets the menu's phone number as mobileNo and no serviceId extra.
        assertEquals("9000000001", payment.getStringExtra("mobileNo"));
        assertNull(payment.getStringExtra("serviceId"));

        // A paid order empties the cart; plus on the row still shown starts a new one.
        kirana.getSharedPreferences("MyPrefs", 0).edit().remove("BK").commit();
        Shop.tap(kirana, "Sugar", R.id.plus);
        // 3 is the 2 the row still showed plus one, under key K2S1.
        assertEquals(3, Shop.cart(kirana).get("K2S1").getProductCount());
    }

    @Test
    public void kiranaRowReusedForAnotherProductShowsThatProductOnly() throws Exception {
        // Atta is out of stock, with an offer and a quantity; Sugar has no price set, no offer and no unit.
        String[][] products = {{"K1", "Atta", "60", "55", "I", "5", "kg"}, {"K2", "Sugar", "0", "0", "A", null, null}};
        for (String[] p : products) {
            Map<String, Object> product = new HashMap<>();
            product.put("productId", p[0]);
            product.put("serviceId", "S1");
            product.put("name", p[1]);
            product.put("actualPrice", p[2]);
            product.put("offerPrice", p[3]);
            product.put("status", p[4]);
            product.put("unitValue", p[5]);
            product.put("unit", p[6]);
            FirebaseDatabase.getInstance().getReference("PRODUCT").child(p[0]).setValue(product);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiranaOnlineActivity.class)
                .putExtra("serviceId", "S1").putExtra("serviceName", "Raju Kirana").putExtra("menuModel", new MenuModel());
        Activity kirana = Shop.start(KiranaOnlineActivity.class, intent);
        RecyclerView list = kirana.findViewById(R.id.note_recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        List<String> shown = TestSupport.texts(row.itemView);
        // Row 0 is Atta and shows the out-of-stock label, both prices and the quantity with its
        // unit.
        assertTrue(shown.toString(), shown.containsAll(List.of("Atta", "Out Of Stock", "₹ 60", "₹ 55", "Quantity :5 ( kg )")));

        // Scrolling hands Atta's row to Sugar, as the list does when it reuses a row.
        list.getAdapter().bindViewHolder(row, 1);
        // The exact list proves that none of Atta's label, prices or quantity stays on the row
        // once Sugar is bound.
        assertEquals(List.of("Sugar", "View Details", "Add"), TestSupport.texts(row.itemView));
        // Add must be enabled for Sugar even though the row last showed an out-of-stock product.
        assertTrue(row.itemView.findViewById(R.id.add_text_button).isEnabled());
    }

    @Test
    public void summaryDeleteTappedTwiceQuicklyRemovesTheItemOnce() throws Exception {
        Activity shop = openShopFromHome();
        Shop.tap(shop, "Meetha Paan", R.id.add_text_button);
        Shop.tap(shop, "Saada Paan", R.id.add_text_button);
        Shop.tap(shop, R.id.btn_checkout);
        Activity summary = Shop.next(shop);
        RecyclerView list = summary.findViewById(R.id.note_recycler_view);
        // Finds Saada Paan's delete view among the laid-out rows. If that row is not laid out,
        // delete stays null and performClick throws.
        View delete = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains("Saada Paan")) {
                delete = list.getChildAt(i).findViewById(R.id.txt_delete);
            }
        }
        // The second tap comes while the row is still being removed.
        delete.performClick();
        delete.performClick();
        TestSupport.idle();
        List<String> shown = Shop.shown(summary);
        assertTrue(shown.toString(), shown.contains("Meetha Paan") && !shown.contains("Saada Paan"));
        // Two quick taps still remove only one item: the cart keeps Meetha Paan alone.
        assertEquals(1, Shop.cart(summary).size());
    }

    @Test
    public void kiranaTotalFollowsTheCartWhereAmountsUseADecimalComma() {
        product("K2", "S1", "Sugar");
        // The default locale is switched to Germany and restored in finally, so a failure here
        // leaves other tests' number formatting alone.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KiranaOnlineActivity.class)
                    .putExtra("serviceId", "S1").putExtra("menuModel", new MenuModel());
            Activity kirana = Shop.start(KiranaOnlineActivity.class, intent);
            Shop.tap(kirana, "Sugar", R.id.add_text_button);
            // 55 for one Sugar, formatted with a decimal comma. Checkout must still show once the
            // total reads this way.
            assertEquals("55,00", total(kirana));
            assertTrue(checkoutShown(kirana));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void oneShopScreensStopListeningWhenClosed() throws Exception {
        product("K1", "S1", "Sugar");
        Application app = RuntimeEnvironment.getApplication();
        Service service = new Service();
        service.setServiceID("S1");
        service.setServiceName("Raju Paan");
        // Three one-shop screens, each opened with the extras it reads. Every one must add exactly
        // one listener and release it along with its receivers.
        Intent[] screens = {
            new Intent(app, OnlineActivity.class).putExtra("service", service).putExtra("online", "Y"),
            new Intent(app, OnlineActivity_02042021.class).putExtra("serviceId", "S1").putExtra("menuModel", new MenuModel()),
            new Intent(app, KiranaOnlineActivity.class).putExtra("serviceId", "S1").putExtra("menuModel", new MenuModel()),
        };
        for (Intent intent : screens) {
            int listeners = TestSupport.listenerCount();
            int receivers = TestSupport.receiverCount();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            TestSupport.idle();
            assertEquals(listeners + 1, TestSupport.listenerCount());
            screen.pause().stop().destroy();
            TestSupport.idle();
            // The short class name labels any failing assertion with its screen.
            String name = intent.getComponent().getShortClassName();
            assertEquals(name, listeners, TestSupport.listenerCount());
            assertEquals(name, receivers, TestSupport.receiverCount());
        }
        // Their cart summary, left, keeps no receiver either.
        app.getSharedPreferences("MyPrefs", 0).edit().putString("BK", "{}").commit();
        int receivers = TestSupport.receiverCount();
        // Setup then immediate destroy must leave the receiver count unchanged.
        Robolectric.buildActivity(ProductSummaryListActivity.class, new Intent(app, ProductSummaryListActivity.class)).setup().destroy();
        assertEquals(receivers, TestSupport.receiverCount());
    }

    /** A PRODUCT entry, as the kirana and the older one-shop screens read them. */
    private static void product(String id, String serviceId, String name) {
        Map<String, Object> product = new HashMap<>();
        product.put("productId", id);
        product.put("serviceId", serviceId);
        product.put("name", name);
        product.put("actualPrice", "60");
        product.put("offerPrice", "55");
        // Writes the entry and then idles, so callers can start a screen right after.
        FirebaseDatabase.getInstance().getReference("PRODUCT").child(id).setValue(product);
        TestSupport.idle();
    }
}
