/*
 * Drives a seller's dashboard through the app's own screens and reads back what its tiles show.
 * Seller's helpers create the shop through the app, place orders and overwrite stored fields. The
 * tests then open the dashboard and read its TextViews. Each test first calls Seller.reset, so
 * stored records, the sign-in and FileProvider's cached roots start fresh.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DashboardTest {

    @Before
    public void setUp() throws Exception {
        Seller.reset();
    }

    /**
     * Casts the view to TextView, so an id that is missing from the layout fails with a
     * NullPointerException rather than an assertion message.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The dashboard of a shop with two products, an offer, a customer's visit, an online order
     * today and one of last month: the order tiles and the Others tab's counts and totals.
     */
    @Test
    public void dashboardTilesCountsAndTotals() throws Exception {
        // createShop returns the stored SERVICE record, whose "serviceID" key ties offers, orders
        // and products to this shop.
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        // An offer counts toward this shop only through its "serviceId" field, which is why the
        // Others tab later shows an offer count of 1.
        Seller.adminSets("SERVICE_OFFER/o1", Collections.<String, Object>singletonMap("serviceId", id));
        Seller.placeOnlineOrder(id, "Asha", "5550111222", "35");
        Seller.placeOnlineOrder(id, "Bala", "5550333444", "70");
        // Bala's order was placed last month.
        for (Map.Entry<String, Map<String, Object>> order : Seller.read("ORDER").entrySet()) {
            if ("Bala".equals(order.getValue().get("userName"))) {
                Seller.adminSets("ORDER/" + order.getKey(), Collections.<String, Object>singletonMap(
                        "systemOrderDate", BaseActivity.getFirstDayOfLastMonthMillis()));
            }
        }

        // A customer opens the shop's catalogue from "View all Paan shops".
        PannHutHomeActivity launcher = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        // A customer's path into the catalogue: the shop list, then row 0's catalogue button. This
        // is what later makes the visit count 1.
        launcher.findViewById(R.id.btn_view_all_paan_shop).performClick();
        MainActivity shops = Seller.next(launcher, MainActivity.class);
        Seller.clickRow(shops, R.id.note_recycler_view, 0, R.id.txt_catalogue);

        // Seller.dashboard signs in as Seller.EMAIL, and the fragment in frame_container must
        // receive that same address in its arguments.
        DashboardActivity dashboard = Seller.dashboard();
        assertEquals(Seller.EMAIL, dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container).getArguments().getString("email"));
        // The home tiles count both online orders whatever their date: 2 orders, ₹35 + ₹70 =
        // ₹105.00. There are no shop orders, so that tile reads 0.
        assertEquals("2", text(dashboard, R.id.text_view_new_order_online_count));
        assertEquals("₹105.00", text(dashboard, R.id.text_view_new_order_amount_online));
        assertEquals("0", text(dashboard, R.id.text_view_new_order_shop_count));
        assertEquals("₹105.00", text(dashboard, R.id.text_view_order_all_total));

        Seller.addProduct(dashboard, "Meetha Paan", "40", "35");
        Seller.addProduct(dashboard, "Saada Paan", "20", "");
        Seller.tab(dashboard, R.id.navigation_others);
        assertEquals("Ravi Paan Corner", text(dashboard, R.id.text_view_service_name));
        assertEquals("2", text(dashboard, R.id.text_view_product_count));
        assertEquals("1", text(dashboard, R.id.text_view_offer_count));
        assertEquals("1", text(dashboard, R.id.text_view_visit_count));
        // On the Others tab, only this month's order is new: 1 order, ₹35.00. Bala's ₹70.00 moves
        // to the last-month tile.
        assertEquals("1", text(dashboard, R.id.text_view_new_order_online_count));
        assertEquals("₹35.00", text(dashboard, R.id.text_view_new_order_amount_online));
        assertEquals("1", text(dashboard, R.id.text_view_mtd_count));
        assertEquals("1", text(dashboard, R.id.text_view_last_month_counts));
        assertEquals("₹70.00", text(dashboard, R.id.text_view_last_month_amount));
        // The year-to-date total includes Bala's ₹70 only when last month lies in the current
        // year. In January, last month is the previous December, so YTD is just ₹35.00.
        boolean lastMonthThisYear = BaseActivity.getFirstDayOfLastMonthMillis() >= BaseActivity.getStartOfYearMillis();
        assertEquals(lastMonthThisYear ? "₹105.00" : "₹35.00", text(dashboard, R.id.text_view_ytd_amount));
    }

    /**
     * A shop's dashboard opened with nobody signed in and no stored e-mail, each tab shown, then
     * closed: it opens, and none of its tabs leaves a database listener behind.
     */
    @Test
    public void dashboardWithoutSignInLeavesNoListeners() throws Exception {
        Seller.createShop("Ravi Paan Corner");
        BusinessHomeActivity home = Seller.businessHome();
        Seller.clickRow(home, R.id.service_recycler_view, 0, R.id.txt_dashboard);
        // The intent is taken before TestSupport.reset, so the dashboard starts from that intent
        // alone, with whatever state the reset leaves.
        Intent intent = shadowOf(home).getNextStartedActivity();
        TestSupport.reset();
        // This baseline is counted after the reset and before the dashboard exists, so any
        // listener the dashboard adds shows up as a difference.
        int listeners = TestSupport.listenerCount();

        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup();
        TestSupport.idle();
        assertEquals("Ravi Paan Corner", text(dashboard.get(), R.id.toolbar_title));
        // Each tab is selected once so that every tab's database reads get attached before the
        // screen is destroyed.
        for (int tab : new int[]{R.id.navigation_category, R.id.navigation_others, R.id.navigation_home}) {
            Seller.tab(dashboard.get(), tab);
        }
        dashboard.destroy();
        TestSupport.idle();
        // An equal count means every listener the screen or its tabs added was removed by destroy.
        assertEquals(listeners, TestSupport.listenerCount());
    }
}
