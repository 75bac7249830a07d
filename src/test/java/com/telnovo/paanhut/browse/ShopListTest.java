/*
 * Seeds three shops and both pin codes. Zara and Amar share the type Paan but not the pin code,
 * and Sweet Corner shares Zara's pin but not its type. The tests then open the shop list the way
 * the home buttons or a bare intent start it. One test follows filtering by search text and by a
 * location picked in a dialog, another counts the database listeners the screen holds while open
 * and after it closes, and the last checks the list with no type extra and a drawer action. Every
 * check reads the laid-out rows after TestSupport.idle has delivered pending database events.
 */
package com.telnovo.paanhut.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.registration.PinCodeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** All shops of a type: MainActivity with HomeFragment, as the home screen's buttons start it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ShopListTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        Browse.shop("s1", "Zara Paan", "Paan", "400001", "Meetha paan\nChocolate paan");
        Browse.shop("s2", "Amar Paan", "Paan", "400002", "Saada paan");
        Browse.shop("s3", "Sweet Corner", "SweetPaan", "400001", "Rasgulla paan");
        for (String code : new String[]{"400001", "400002"}) {
            PinCodeModel pin = new PinCodeModel();
            pin.setPinCode(code);
            // The change-location dialog lists these two pin codes.
            FirebaseDatabase.getInstance().getReference("PIN_CODE_MASTER").child("p" + code).setValue(pin);
        }
        // Delivers all writes before any test opens a screen.
        TestSupport.idle();
    }

    /** The shop names the list shows, in order. */
    private static List<String> shopNames(Activity activity) {
        List<String> names = new ArrayList<>();
        // Browse.rows gives the list's laid-out rows in display order, so the names come out in
        // the order the user sees them.
        for (View row : Browse.rows(activity.findViewById(R.id.note_recycler_view))) {
            names.add(((TextView) row.findViewById(R.id.txt_service)).getText().toString());
        }
        return names;
    }

    @Test
    public void viewAllPaanShopsFiltersByPinCodeAndSearch() {
        PannHutHomeActivity home = Browse.start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
        home.findViewById(R.id.btn_view_all_paan_shop).performClick();
        MainActivity shops = Browse.start(MainActivity.class, Browse.next(home, MainActivity.class));

        // With no location chosen, the subtitle covers all locations.
        assertEquals("Search Result for All locations",
                ((TextView) shops.findViewById(R.id.toolbar_right_subtitle)).getText().toString());
        // Only the two Paan shops show, Amar before Zara although Zara was written first, so the
        // list is not in key order.
        assertEquals(List.of("Amar Paan", "Zara Paan"), shopNames(shops));
        // A row's list: the name lines, then the description lines.
        ListAdapter lines = ((ListView) ((RecyclerView) shops.findViewById(R.id.note_recycler_view))
                .getChildAt(1).findViewById(R.id.mobile_list)).getAdapter();
        // Child 1 is Zara: its name, then "Meetha paan" and "Chocolate paan", make 3.
        assertEquals(3, lines.getCount());
        assertEquals("Zara Paan", lines.getItem(0));
        assertEquals("Chocolate paan", lines.getItem(2));

        ((EditText) shops.findViewById(R.id.txt_view_by_search_box)).setText("meetha");
        // Lowercase "meetha" still matches Zara's "Meetha paan", so the search ignores case;
        // Amar's "Saada paan" drops out.
        TestSupport.idle();
        assertEquals(List.of("Zara Paan"), shopNames(shops));

        // The location button twice: the pin codes are listed once.
        shops.findViewById(R.id.change_location).performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().dismiss();
        shops.findViewById(R.id.change_location).performClick();
        TestSupport.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner);
        // Two loads of two pin codes still give 4 entries, so the second load does not append the
        // codes again; position 3 is the entry that the next screen reports as 400002.
        assertEquals(4, spinner.getAdapter().getCount());
        spinner.setSelection(3);
        // OK restarts the list as a new MainActivity that carries the shop type.
        dialog.findViewById(R.id.buttonOk).performClick();

        Intent again = Browse.next(shops, MainActivity.class);
        assertEquals("Paan", again.getStringExtra("catalogueType"));
        MainActivity filtered = Browse.start(MainActivity.class, again);
        assertEquals("Search Result for location 400002",
                ((TextView) filtered.findViewById(R.id.toolbar_right_subtitle)).getText().toString());
        // Only Amar has pin 400002; a non-empty list keeps the no-shop notice hidden.
        assertEquals(List.of("Amar Paan"), shopNames(filtered));
        assertEquals(View.GONE, filtered.findViewById(R.id.linear_layout_no_shop).getVisibility());

        // The home screen from the start of the test still starts a list; with no shop matching,
        // the no-shop notice shows.
        home.findViewById(R.id.btn_view_all_sweets_paan_online).performClick();
        MainActivity sweets = Browse.start(MainActivity.class, Browse.next(home, MainActivity.class));
        assertEquals(List.of(), shopNames(sweets));
        assertEquals(View.VISIBLE, sweets.findViewById(R.id.linear_layout_no_shop).getVisibility());
    }

    @Test
    public void shopListKeepsOneListenerPerListAndLeavesNoneWhenClosed() {
        // Counted before the screen is built, so the final equality shows that the screen and its
        // parts removed every listener they added.
        int before = TestSupport.listenerCount();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        TestSupport.idle();
        MainActivity shops = controller.get();
        // Listeners held right after the screen opens and loads its shops.
        int open = TestSupport.listenerCount();
        // The search box and the cross load the shops again; the location button twice loads the pin codes.
        shops.findViewById(R.id.txt_view_by_search_box).performClick();
        shops.findViewById(R.id.txt_cross).performClick();
        shops.findViewById(R.id.change_location).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shops.findViewById(R.id.change_location).performClick();
        TestSupport.idle();
        // One more than at opening: the pin-code list adds one listener, held once despite two
        // loads, while reloading the shops adds none.
        assertEquals(open + 1, TestSupport.listenerCount());

        // Menus takes the shops' place, then the screen closes.
        assertTrue(shadowOf(shops).clickMenuItem(R.id.pin_code_menus));
        TestSupport.idle();
        // The lifecycle a closed screen goes through, down to destroy.
        controller.pause().stop().destroy();
        TestSupport.idle();
        assertEquals(before, TestSupport.listenerCount());
    }

    @Test
    public void shopListStartedWithoutTypeShowsAllShopsAndItsDrawerWorks() {
        // ProfileFragment, AddressFragment, CatalogueListAdapter and others start it with no extras.
        MainActivity shops = Browse.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With no type extra, all three shops show, Sweet Corner included, in the same name order.
        assertEquals(List.of("Amar Paan", "Sweet Corner", "Zara Paan"), shopNames(shops));

        NavigationView nav = shops.findViewById(R.id.nav_view);
        // Triggers the drawer's share item directly; it starts a chooser rather than one share
        // target.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(shops).getNextStartedActivity().getAction());
    }
}
