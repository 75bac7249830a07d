/*
 * Adds products through the dashboard's Products tab and checks the stored CATALOGUE records and
 * their list rows. Row taps, the details screen and deletion are covered too. A second test
 * rebinds a recycled row to see that prices and currency come only from the product it now shows.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.catalogue.DetailsCatalogueActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProductTest {

    @Before
    public void setUp() throws Exception {
        Seller.reset();
    }

    /**
     * Dashboard → Products → + adds a product to the shop's catalogue; a tap on its row opens only
     * its details, whose Delete (confirmed) removes it again.
     */
    @Test
    public void addsShowsAndDeletesProduct() throws Exception {
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        DashboardActivity dashboard = Seller.dashboard();
        Seller.addProduct(dashboard, "Meetha Paan", "40", "35");

        // Only one product exists here, so the first CATALOGUE child is the one just added.
        Map<String, Object> product = Seller.read("CATALOGUE").values().iterator().next();
        assertEquals(id, product.get("serviceId"));
        assertEquals("A", product.get("status"));
        List<String> row = TestSupport.texts(Seller.row(dashboard, R.id.note_recycler_view, 0));
        // The row shows prices in the "₹ 40.00" form, with a space after the symbol and two
        // decimals.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("Meetha Paan", "₹ 40.00", "₹ 35.00")));

        // Empties the started list so that the next assertion sees only what one tap started.
        Seller.started();
        Seller.tap(dashboard, R.id.note_recycler_view, 0);
        // The list's touch listener and the row's click both see the tap, yet exactly one details
        // screen may start.
        assertEquals(Arrays.asList(DetailsCatalogueActivity.class.getName()), Seller.started());
        // The first tap's intent was taken by started(), so the row is tapped again for next to
        // start the details screen. Seller.tap waits a second first, so this tap is not a double
        // tap.
        Seller.tap(dashboard, R.id.note_recycler_view, 0);
        DetailsCatalogueActivity details = Seller.next(dashboard, DetailsCatalogueActivity.class);
        List<String> shown = TestSupport.texts(details.getWindow().getDecorView());
        // A stored status of "A" is shown as "Status : Active".
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Meetha Paan", "₹ 40.00", "₹ 35.00", "Status : Active")));

        details.findViewById(R.id.btn_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Delete asks for confirmation first. Only its Yes removes the record, finishes the
        // details screen and brings up the dashboard's empty-product view.
        dialog.findViewById(R.id.btnDialogYes).performClick();
        TestSupport.idle();
        assertTrue(Seller.read("CATALOGUE").isEmpty());
        assertTrue(details.isFinishing());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.linearLayout_no_product).getVisibility());
    }

    /**
     * A product row shows prices in the product's own currency; the row of a discounted product,
     * recycled for a product of price 1 (no price, no offer), shows neither old price.
     */
    @Test
    public void recycledRowShowsOnlyItsOwnPricesInItsCurrency() throws Exception {
        Seller.createShop("Ravi Paan Corner");
        DashboardActivity dashboard = Seller.dashboard();
        Seller.addProduct(dashboard, "Meetha Paan", "40", "35");
        String key = Seller.read("CATALOGUE").keySet().iterator().next();
        // Only the first product gets the "Rs." currency; the second keeps the default.
        Seller.adminSets("CATALOGUE/" + key, Collections.singletonMap("currency", "Rs."));
        // A price of 1 with no offer price is the case the row shows without any prices.
        Seller.addProduct(dashboard, "Supari", "1", "");

        // Newest first: Supari, then Meetha Paan.
        View row = Seller.row(dashboard, R.id.note_recycler_view, 1);
        List<String> shown = TestSupport.texts(row);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Meetha Paan", "Rs. 40.00", "Rs. 35.00")));
        RecyclerView list = dashboard.findViewById(R.id.note_recycler_view);
        // The row that held Meetha Paan at position 1 is rebound to position 0, Supari. Only
        // Supari's name may remain among its texts, with neither of Meetha Paan's prices.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals(Arrays.asList("Supari"), TestSupport.texts(row));
    }
}
