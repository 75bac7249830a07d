/*
 * Covers the seller's offers: adding an offer with its image from the category screen's offers
 * tab, listing and deleting it, and saving it without its image when the image cannot be stored.
 * Both tests reach the add form through the first shop's menus link and the category screen's
 * bottom navigation, then read SERVICE_OFFER records back with Shop.read. Offers are written after
 * a delay, so the tests move the main looper's clock ahead by two seconds instead of only idling.
 * The second test also checks that closing the form removes every listener it added.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;
import com.telnovo.paanhut.offer.AddOffersActivity;
import com.telnovo.paanhut.offer.OfferListActivity;
import com.telnovo.paanhut.offer.OfferModel;
import com.telnovo.paanhut.seller.Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OfferJobsTest {

    @Test
    public void sellerAddsAnOfferWithItsImagesThenListsAndDeletesIt() throws Exception {
        Shop.open();
        BusinessHomeActivity home = Shop.start(BusinessHomeActivity.class, new Intent());
        // The menus link of the first shop opens the category screen, whose bottom navigation
        // holds the offer tabs.
        Shop.row(home.findViewById(R.id.service_recycler_view), 0).findViewById(R.id.txt_menus).performClick();
        LookupListActivity lookups = Shop.start(LookupListActivity.class, Shop.next(home, LookupListActivity.class));
        BottomNavigationView nav = lookups.findViewById(R.id.navigation);
        // Selecting the offers tab starts the add form as its own activity.
        nav.setSelectedItemId(R.id.navigation_offers);

        AddOffersActivity form = Shop.start(AddOffersActivity.class, Shop.next(lookups, AddOffersActivity.class));
        ((EditText) form.findViewById(R.id.name)).setText("Diwali Offer");
        ((EditText) form.findViewById(R.id.description)).setText("Two Meetha Paan for 50");
        form.findViewById(R.id.buttonChoose).performClick();
        // A cancelled pick hands back an empty result: the form stays as it was.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        form.findViewById(R.id.buttonChoose).performClick();
        Uri picked = Shop.picture();
        Shop.pick(form, picked);
        ((CheckBox) Shop.row(form.findViewById(R.id.recycler), 0).findViewById(R.id.chk_society)).setChecked(true);
        form.findViewById(R.id.add_button).performClick();
        // Confirm is started with its message before the offer itself is written.
        assertEquals("Offer Successfully Created", Shop.next(form, Confirm.class).getStringExtra("Message"));
        // Each society's offer is written a second after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // One checked society gives exactly one offer record.
        List<OfferModel> offers = Shop.read("SERVICE_OFFER", OfferModel.class);
        assertEquals(1, offers.size());
        OfferModel offer = offers.get(0);
        assertEquals("Two Meetha Paan for 50", offer.getOfferText());
        assertEquals("Green Park", offer.getSocietyName());
        assertEquals("s1", offer.getServiceId());
        assertTrue(new File(Uri.parse(offer.getOfferImage()).getPath()).isFile());
        // The full image is stored with exactly the picked file's byte length.
        assertTrue(new File(Uri.parse(offer.getOfferFullImage()).getPath()).length()
                == new File(picked.getPath()).length());

        // The view-offers tab starts the offer list as its own activity.
        nav.setSelectedItemId(R.id.navigation_view_offers);
        OfferListActivity list = Shop.start(OfferListActivity.class, Shop.next(lookups, OfferListActivity.class));
        RecyclerView rows = list.findViewById(R.id.note_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The row shows the society the offer was made for.
        assertTrue(TestSupport.texts(Shop.row(rows, 0)).contains("Green Park"));

        Shop.row(rows, 0).findViewById(R.id.text_view_remove).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog deletes the record once the work has idled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(0, Shop.read("SERVICE_OFFER", OfferModel.class).size());
        // The open list's adapter must drop the row too, not only the store.
        assertEquals("deleted offer still listed", 0, rows.getAdapter().getItemCount());
        // After the delete, the list restarts itself and passes the same shop as the service
        // extra. Starting that intent shows the restarted list opens.
        Intent reopened = Shop.next(list, OfferListActivity.class);
        assertEquals("s1", ((Service) reopened.getParcelableExtra("service")).getServiceID());
        Shop.start(OfferListActivity.class, reopened);
    }

    @Test
    public void offerIsSavedWithoutItsImageWhenTheImageCannotBeStored() throws Exception {
        Shop.open();
        BusinessHomeActivity home = Shop.start(BusinessHomeActivity.class, new Intent());
        Shop.row(home.findViewById(R.id.service_recycler_view), 0).findViewById(R.id.txt_menus).performClick();
        LookupListActivity lookups = Shop.start(LookupListActivity.class, Shop.next(home, LookupListActivity.class));
        ((BottomNavigationView) lookups.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_offers);
        // The count is taken after the category screen is up, so only the form's own listeners are
        // measured.
        int listeners = TestSupport.listenerCount();
        ActivityController<AddOffersActivity> controller = Robolectric.buildActivity(AddOffersActivity.class,
                Shop.next(lookups, AddOffersActivity.class)).setup();
        TestSupport.idle();
        AddOffersActivity form = controller.get();
        ((EditText) form.findViewById(R.id.name)).setText("Diwali Offer");
        ((EditText) form.findViewById(R.id.description)).setText("Two Meetha Paan for 50");
        form.findViewById(R.id.buttonChoose).performClick();
        Shop.pick(form, Shop.picture());
        ((CheckBox) Shop.row(form.findViewById(R.id.recycler), 0).findViewById(R.id.chk_society)).setChecked(true);
        // The file store takes nothing in the offers' image folder.
        File folder = new File(form.getFilesDir(), "firebase-storage/MENU_MASTER");
        // A plain file is placed where the MENU_MASTER folder would go, so nothing can be stored
        // under it. The assert makes the setup fail if that path already existed.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        form.findViewById(R.id.add_button).performClick();
        // Two seconds covers the delayed write of the single offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<OfferModel> offers = Shop.read("SERVICE_OFFER", OfferModel.class);
        assertEquals(1, offers.size());
        assertEquals("Two Meetha Paan for 50", offers.get(0).getOfferText());
        // The offer is still saved with its text but without any image reference.
        assertNull(offers.get(0).getOfferImage());
        controller.destroy();
        TestSupport.idle();
        assertEquals("the closed form keeps no listener", listeners, TestSupport.listenerCount());
    }
}
