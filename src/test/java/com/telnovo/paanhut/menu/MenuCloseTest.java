/*
 * Checks a menu's open/closed switch two ways: end to end, from the launcher through the seller's
 * screens to the menu manager and on to the customer's shop list, and directly on the adapter with
 * one recycled row holder. Both tests seed records with Shop.put and read them back through the
 * status helper, which looks up MENU_CLOSE records by id. The first test seeds MENU_MASTER menus
 * with the menu helper, and the second seeds MENU_CLOSE records with the model helper. A write
 * caused by a click only shows up after TestSupport.idle, so every read follows an idle.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.close.MenuCloseAdapter;
import com.telnovo.paanhut.close.MenuCloseViewHolder;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** A menu's open/closed switch, in the seller's menu manager, and the state the customer sees. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MenuCloseTest {

    /**
     * Launcher → seller home → Menus → a category: one switch per menu of the shop. Switched on,
     * the menu shows open on the customer's list (the shop list's "Menus").
     */
    @Test
    public void sellerOpensAMenuAndTheCustomerSeesItOpen() {
        // The shop set up by Shop.open is s1. Its menus are m1 and m2, while m3 belongs to s2 and
        // must stay out of this shop's manager.
        Shop.open();
        menu("m1", "s1", "Paan");
        menu("m2", "s1", "Sweets");
        menu("m3", "s2", "Paan");
        // Each screen is reached as a user reaches it: a click on the previous screen, then
        // Shop.next takes the intent that click started and Shop.start launches it.
        PannHutHomeActivity launcher = Shop.start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
        launcher.findViewById(R.id.fab_dashboard).performClick();
        BusinessHomeActivity home = Shop.start(BusinessHomeActivity.class, Shop.next(launcher, BusinessHomeActivity.class));
        Shop.row(home.findViewById(R.id.service_recycler_view), 0).findViewById(R.id.txt_menus).performClick();
        LookupListActivity lookups = Shop.start(LookupListActivity.class, Shop.next(home, LookupListActivity.class));
        Shop.tapRow(lookups.findViewById(R.id.note_recycler_view), 0);
        MenuListActivity manager = Shop.start(MenuListActivity.class, Shop.next(lookups, MenuListActivity.class));

        // The count is two: both of s1's menus, Paan and Sweets, even though only one category row
        // was tapped. m3 of shop s2 is left out.
        assertEquals("the shop's menus", 2, manager.recyclerView.getAdapter().getItemCount());
        Switch paan = Shop.row(manager.recyclerView, 0).findViewById(R.id.simpleSwitch1);
        assertEquals("Paan", paan.getText().toString());
        // The seeded menus have no MENU_CLOSE record, and the switch starts unchecked.
        assertFalse(paan.isChecked());
        paan.performClick();
        TestSupport.idle();
        // The click writes a MENU_CLOSE record for m1 with status "O". If no record has that id,
        // status returns null, and this assert fails as well.
        assertEquals("O", status("m1"));

        launcher.findViewById(R.id.btn_view_all_paan_shop).performClick();
        MainActivity shops = Shop.start(MainActivity.class, Shop.next(launcher, MainActivity.class));
        // Choosing the pin-code menus item switches the shop list to the customer's menus, which
        // are read after the idle.
        shadowOf(shops).clickMenuItem(R.id.pin_code_menus);
        TestSupport.idle();
        RecyclerView menus = shops.findViewById(R.id.note_recycler_view);
        Switch shown = Shop.row(menus, 0).findViewById(R.id.simpleSwitch1);
        // The isShown check catches a switch that is checked but hidden on the customer's row.
        assertTrue("opened menu shown closed", shown.isShown() && shown.isChecked());
        // Row 1 is m2, which was never switched, so it stays unchecked.
        assertFalse(((Switch) Shop.row(menus, 1).findViewById(R.id.simpleSwitch1)).isChecked());
    }

    /** One row holder bound to two menus in turn, as a long list recycles it. */
    @Test
    public void switchShowsAndSavesEachMenusOwnStateOnARecycledRow() {
        TestSupport.reset();
        // The two models start in opposite states, so a holder that kept the previous binding's
        // checked state would show the wrong one.
        MenuCloseModel paan = model("mc1", "Paan", "C");
        MenuCloseModel sweets = model("mc2", "Sweets", "O");
        Shop.put("MENU_CLOSE/mc1", paan);
        Shop.put("MENU_CLOSE/mc2", sweets);
        // The idle makes sure both records are stored before binding, because the asserts below
        // compare against these stored statuses.
        TestSupport.idle();
        MenuCloseAdapter adapter = new MenuCloseAdapter(Arrays.asList(paan, sweets),
                RuntimeEnvironment.getApplication());
        // The holder is created once and then bound again and again, as a RecyclerView does when a
        // row scrolls off and another menu takes its place.
        MenuCloseViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        Switch open = row.itemView.findViewById(com.telnovo.paanhut.R.id.simpleSwitch1);

        adapter.onBindViewHolder(row, 0);
        assertFalse(open.isChecked());
        adapter.onBindViewHolder(row, 1);
        assertTrue(open.isChecked());
        // Binding back from the open menu to the closed one must reset the switch, not carry over
        // the checked state left by mc2.
        adapter.onBindViewHolder(row, 0);
        assertFalse("closed menu shown open on a recycled row", open.isChecked());
        TestSupport.idle();
        // Both stored statuses are unchanged after the idle, so the three bindings wrote nothing,
        // not even to the menu the row was bound to before.
        assertEquals("binding wrote the previous row's menu", "C", status("mc1"));
        assertEquals("O", status("mc2"));

        // The row is now bound to mc1, so toggling writes mc1's status: on gives "O" and off gives
        // "C".
        open.setChecked(true);
        TestSupport.idle();
        assertEquals("O", status("mc1"));
        open.setChecked(false);
        TestSupport.idle();
        assertEquals("C", status("mc1"));
        // There are still two records, so toggling updated mc1's record in place rather than
        // adding a new one.
        assertEquals(2, Shop.read("MENU_CLOSE", MenuCloseModel.class).size());
    }

    /**
     * The MENU_CLOSE id and the menu id are set to the same value, so the tests can refer to a
     * menu by a single id.
     */
    private static MenuCloseModel model(String id, String menuFor, String status) {
        MenuCloseModel model = new MenuCloseModel();
        model.setMenuCloseId(id);
        model.setMenuId(id);
        model.setMenuFor(menuFor);
        model.setServiceName("Ravi Paan Corner");
        model.setStatus(status);
        return model;
    }

    /** A menu as AddMenuActivity saves it (status "A", neither open nor closed), taking online orders. */
    private static void menu(String id, String serviceId, String menuFor) {
        MenuModel menu = new MenuModel();
        menu.setMenuId(id);
        menu.setServiceId(serviceId);
        menu.setServiceName("Ravi Paan Corner");
        menu.setMenuFor(menuFor);
        menu.setName(menuFor + " menu");
        menu.setStatus("A");
        menu.setMenuOnline("Y");
        Shop.put("MENU_MASTER/" + id, menu);
    }

    /**
     * Scans every MENU_CLOSE record and returns the status of the first one whose close id
     * matches. It returns null when none matches, so a missing record also fails an assertEquals
     * against "O" or "C".
     */
    private static String status(String id) {
        List<MenuCloseModel> models = Shop.read("MENU_CLOSE", MenuCloseModel.class);
        for (MenuCloseModel model : models) {
            if (id.equals(model.getMenuCloseId())) {
                return model.getStatus();
            }
        }
        return null;
    }
}
