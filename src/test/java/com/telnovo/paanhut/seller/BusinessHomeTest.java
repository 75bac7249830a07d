/*
 * Robolectric test of the seller's home screens: the launcher hand-off, BusinessHomeActivity's
 * shop row with its links, and ServiceListActivity. Shops from two sellers are created through
 * Seller so the lists can be checked for ownership. Each row link is clicked in turn, and the test
 * reads the intent it starts and the Service parcel carried as "service". Finally the shop's
 * status is changed to pending behind the app's back, to check that tapping it only shows a toast.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.appsubscrpition.OwnAppSubscriptionActivity;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.AddCatalogueActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;
import com.telnovo.paanhut.offer.OfferListActivity;
import com.telnovo.paanhut.order.ReceivedOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BusinessHomeTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from an empty store and no recorded screen starts.
        Seller.reset();
    }

    /**
     * Launcher's dashboard button → seller home lists the seller's shop; My Services lists the
     * seller's shops (not another seller's), an approved one opens its menus, a pending one only
     * says so.
     */
    @Test
    public void sellerHomeAndServiceList() throws Exception {
        // A shop owned by another seller is created first, so later counts prove the lists filter
        // by owner.
        TestSupport.signIn("other@shop.example", "Bala");
        Seller.createShop("Bala Paan House");
        TestSupport.signIn(Seller.EMAIL, "Ravi Kumar");
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        // The result is discarded here; the assertion after the launcher click expects exactly one
        // entry.
        Seller.started();

        // With a Paan shop already, "Create Paan shop" opens the seller home instead of the form.
        PannHutHomeActivity launcher = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        launcher.findViewById(R.id.btn_create_paan_shop).performClick();
        TestSupport.idle();
        assertEquals(Arrays.asList(BusinessHomeActivity.class.getName()), Seller.started());

        BusinessHomeActivity home = Seller.businessHome();
        // The row shows the name, the category "Paan" and the "Active" status that createShop
        // gives a shop.
        List<String> texts = TestSupport.texts(Seller.row(home, R.id.service_recycler_view, 0));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Ravi Paan Corner", "Paan", "Active")));
        // Each link of the row opens its screen for this shop.
        int[] links = {R.id.txt_add_product, R.id.txt_menus, R.id.txt_offers, R.id.txt_orders, R.id.txt_subscription};
        // screens is indexed in step with links, so both arrays must keep the same length and
        // order.
        Class<?>[] screens = {AddCatalogueActivity.class, LookupListActivity.class, OfferListActivity.class,
                ReceivedOrderListActivity.class, OwnAppSubscriptionActivity.class};
        for (int i = 0; i < links.length; i++) {
            Seller.clickRow(home, R.id.service_recycler_view, 0, links[i]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Every link passes the shop on as a Service parcel named "service" with the same id.
            assertEquals(id, ((Service) intent.getParcelableExtra("service")).getServiceID());
        }

        shadowOf(home).clickMenuItem(R.id.my_services);
        ServiceListActivity list = Seller.next(home, ServiceListActivity.class);
        // Only one row: Bala's shop is hidden from Ravi's list.
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.note_recycler_view)).getAdapter().getItemCount());
        assertTrue(TestSupport.texts(Seller.row(list, R.id.note_recycler_view, 0)).contains("Ravi Paan Corner"));
        Seller.tap(list, R.id.note_recycler_view, 0);
        LookupListActivity menus = Seller.next(list, LookupListActivity.class);
        assertEquals(id, ((Service) menus.getIntent().getParcelableExtra("service")).getServiceID());

        // Status "P" is written directly, as an admin would, while the list is still open; the
        // next tap must react to it without reopening the list.
        Seller.adminSets("SERVICE/" + id, Collections.<String, Object>singletonMap("status", "P"));
        Seller.tap(list, R.id.note_recycler_view, 0);
        assertEquals("Service Approval Pending", ShadowToast.getTextOfLatestToast());
    }
}
