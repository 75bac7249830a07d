/*
 * Covers the seller's menu jobs: adding text, image and PDF menus through the add form, the form's
 * checks and its handling of a failed upload, and editing a menu and viewing its product photos
 * from the menu manager. Each test seeds the store with Shop.open or Shop.put, drives real
 * activities by clicks, and then reads MENU_MASTER records back with Shop.read to check what was
 * saved. The catalogue helper seeds service s9, which a menu is tied to when the form's catalogue
 * Yes is chosen. Saved data lands only after TestSupport.idle, which is why one follows every
 * click that saves.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.Confirm;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;
import com.telnovo.paanhut.lookup.LookupModel;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.Society;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MenuJobsTest {

    @Test
    public void sellerAddsATextMenuFromTheMenuManager() {
        // The catalogue is seeded before any screen opens, so the add form can find s9.
        // Shop.open's shop is s1, and Green Park is the first society in the form's list.
        Shop.open();
        catalogue();
        BusinessHomeActivity home = Shop.start(BusinessHomeActivity.class, new Intent());
        RecyclerView shops = home.findViewById(R.id.service_recycler_view);
        Shop.row(shops, 0).findViewById(R.id.txt_menus).performClick();

        LookupListActivity lookups = Shop.start(LookupListActivity.class, Shop.next(home, LookupListActivity.class));
        // The category screen lists both Paan and Sweets. Tapping row 0 opens the manager for
        // Paan, as the empty-list message below shows.
        assertTrue(TestSupport.texts(lookups.getWindow().getDecorView()).containsAll(Arrays.asList("Paan", "Sweets")));
        Shop.tapRow(lookups.findViewById(R.id.note_recycler_view), 0);

        MenuListActivity manager = Shop.start(MenuListActivity.class, Shop.next(lookups, MenuListActivity.class));
        // There is no MENU_MASTER record for s1 and Paan yet, so the list tab shows its empty
        // message.
        assertTrue(TestSupport.texts(manager.getWindow().getDecorView()).contains("No menu uploaded yet for Paan"));
        BottomNavigationView tabs = manager.findViewById(R.id.navigation);
        // The upload button lives on the upload tab, so the tab must be selected and idled before
        // the click.
        tabs.setSelectedItemId(R.id.navigation_upload);
        TestSupport.idle();
        manager.findViewById(R.id.upload_button).performClick();

        // This fills in a text menu: a name, a multi-line description kept as the menu's text, the
        // first society, and catalogue No.
        AddMenuActivity form = Shop.start(AddMenuActivity.class, Shop.next(manager, AddMenuActivity.class));
        ((RadioButton) form.findViewById(R.id.txt_menu)).setChecked(true);
        ((EditText) form.findViewById(R.id.name)).setText("Evening Paan");
        ((EditText) form.findViewById(R.id.description)).setText("Meetha Paan\nSaada Paan");
        ((CheckBox) Shop.row(form.findViewById(R.id.recycler), 0).findViewById(R.id.chk_society)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.radio_catalogue_no)).setChecked(true);
        ((Button) form.findViewById(R.id.add_button)).performClick();
        TestSupport.idle();

        // A successful save starts Confirm with the success message.
        Intent confirm = Shop.next(form, Confirm.class);
        assertTrue(TestSupport.texts(Shop.start(Confirm.class, confirm).getWindow().getDecorView())
                .contains("Menu Successfully Created"));
        List<MenuModel> menus = Shop.read("MENU_MASTER", MenuModel.class);
        assertEquals(1, menus.size());
        MenuModel menu = menus.get(0);
        assertEquals("Evening Paan", menu.getName());
        assertEquals("Meetha Paan\nSaada Paan", menu.getTextMenu());
        assertEquals("Green Park", menu.getSocietyName());
        // The search key joins the service id and the category, so s1 and Paan give s1Paan.
        assertEquals("s1Paan", menu.getSearchKeyByServiceIdMenuFor());
        // The form creates the menu id itself, since the test never sets one.
        assertNotNull(menu.getMenuId());
        assertNull("catalogue attached though No was chosen", menu.getCatalogueId());
        // The manager's list tab shows the new menu.
        tabs.setSelectedItemId(R.id.navigation_list);
        TestSupport.idle();
        assertTrue(TestSupport.texts(manager.getWindow().getDecorView()).contains("Evening Paan"));
    }

    @Test
    public void imageAndPdfMenusAreSavedOncePerChosenSocietyWithTheCatalogue() throws Exception {
        // A second society with the same pin code gives the form two society rows to check.
        Service shop = Shop.open();
        catalogue();
        Society second = new Society();
        second.setSocietyId("so2");
        second.setName("Blue Heights");
        second.setPinCode(Shop.PIN);
        Shop.put("society_info/so2", second);
        TestSupport.idle();
        LookupModel paan = new LookupModel();
        paan.setLookupName("Paan");
        // The form is started directly with the extras it reads: the shop under "service" and the
        // category under "lookupModel".
        Intent start = new Intent().putExtra("service", shop).putExtra("lookupModel", paan);
        AddMenuActivity form = Shop.start(AddMenuActivity.class, start);

        ((RadioButton) form.findViewById(R.id.img_menu)).setChecked(true);
        form.findViewById(R.id.buttonChoose).performClick();
        // Shop.pick answers the picker that the click started, handing back a picture file.
        Shop.pick(form, Shop.picture());
        ((EditText) form.findViewById(R.id.name)).setText("Sweet Card");
        RecyclerView societies = form.findViewById(R.id.recycler);
        ((CheckBox) Shop.row(societies, 0).findViewById(R.id.chk_society)).setChecked(true);
        ((CheckBox) Shop.row(societies, 1).findViewById(R.id.chk_society)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.radio_catalogue_yes)).setChecked(true);
        // With two societies checked, the form writes one menu record per society.
        form.findViewById(R.id.add_button).performClick();
        TestSupport.idle();

        List<MenuModel> menus = Shop.read("MENU_MASTER", MenuModel.class);
        assertEquals(2, menus.size());
        Set<String> societyNames = new HashSet<>();
        for (MenuModel menu : menus) {
            societyNames.add(menu.getSocietyName());
            // Each record's society key joins its own society id and the category, so so2 and Paan
            // give so2Paan.
            assertEquals(menu.getSocietyId() + "Paan", menu.getSearchKeyBySocietySubCat());
            // Choosing catalogue Yes ties every record to s9, the owner's catalogue service seeded
            // above.
            assertEquals("s9", menu.getCatalogueId());
            // The picked image is stored as a file, and the record refers to it by a file: URI
            // that must point to an existing file.
            assertTrue(menu.getImageId(), menu.getImageId().startsWith("file:"));
            assertTrue(new File(Uri.parse(menu.getImageId()).getPath()).isFile());
        }
        assertEquals(new HashSet<>(Arrays.asList("Green Park", "Blue Heights")), societyNames);

        // The same start intent opens a fresh form for a PDF menu. The two image menus remain, so
        // three records follow.
        AddMenuActivity pdfForm = Shop.start(AddMenuActivity.class, start);
        ((RadioButton) pdfForm.findViewById(R.id.pdf_menu)).setChecked(true);
        pdfForm.findViewById(R.id.buttonChooseForPDF).performClick();
        Shop.pick(pdfForm, Shop.picture());
        ((EditText) pdfForm.findViewById(R.id.name)).setText("Rate Card");
        ((CheckBox) Shop.row(pdfForm.findViewById(R.id.recycler), 0).findViewById(R.id.chk_society)).setChecked(true);
        pdfForm.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        menus = Shop.read("MENU_MASTER", MenuModel.class);
        assertEquals(3, menus.size());
        // Finds the record named Rate Card, whatever position Shop.read returns it in.
        MenuModel pdfMenu = menus.get(0).getName().equals("Rate Card") ? menus.get(0)
                : menus.get(1).getName().equals("Rate Card") ? menus.get(1) : menus.get(2);
        // The stored PDF is named from the URL-encoded menu name plus digits under MENU_MASTER, so
        // Rate Card becomes Rate%20Card, then a number, then .pdf.
        assertTrue(pdfMenu.getPdfPath(), pdfMenu.getPdfPath().matches(".*/MENU_MASTER/Rate%20Card\\d+\\.pdf"));
        assertTrue(new File(Uri.parse(pdfMenu.getPdfPath()).getPath()).isFile());

        // Another shop's menu of the same name gets a file of its own.
        Service other = new Service();
        other.setServiceID("s2");
        other.setPinCode(Shop.PIN);
        AddMenuActivity otherForm = Shop.start(AddMenuActivity.class, new Intent().putExtra("service", other).putExtra("lookupModel", paan));
        ((RadioButton) otherForm.findViewById(R.id.pdf_menu)).setChecked(true);
        otherForm.findViewById(R.id.buttonChooseForPDF).performClick();
        Shop.pick(otherForm, Shop.picture());
        ((EditText) otherForm.findViewById(R.id.name)).setText("Rate Card");
        ((CheckBox) Shop.row(otherForm.findViewById(R.id.recycler), 0).findViewById(R.id.chk_society)).setChecked(true);
        otherForm.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        MenuModel otherMenu = null;
        for (MenuModel menu : Shop.read("MENU_MASTER", MenuModel.class)) {
            // Keeps the last record whose service is s2, and this shop has only one menu.
            otherMenu = "s2".equals(menu.getServiceId()) ? menu : otherMenu;
        }
        // The two menus share a name but belong to different shops, so their PDF paths must differ
        // and one upload cannot overwrite the other's file.
        assertNotEquals(pdfMenu.getPdfPath(), otherMenu.getPdfPath());
    }

    /**
     * The add form survives a picker cancelled with an empty answer, asks for a society when none
     * is chosen, and on a failed upload says so and stays open; closed, it leaves no listener.
     */
    @Test
    public void addFormAsksForASocietyAndStaysOpenOnAFailedUpload() throws Exception {
        Service shop = Shop.open();
        LookupModel paan = new LookupModel();
        paan.setLookupName("Paan");
        // Records the listener count before the form opens, so the form's own listeners can be
        // checked as gone after destroy.
        int listeners = TestSupport.listenerCount();
        // The form is built with a controller rather than Shop.start so the test can destroy it at
        // the end.
        ActivityController<AddMenuActivity> controller = Robolectric.buildActivity(AddMenuActivity.class,
                new Intent().putExtra("service", shop).putExtra("lookupModel", paan)).setup();
        TestSupport.idle();
        AddMenuActivity form = controller.get();
        ((RadioButton) form.findViewById(R.id.pdf_menu)).setChecked(true);
        form.findViewById(R.id.buttonChooseForPDF).performClick();
        // A cancelled picker returns RESULT_CANCELED with an Intent that carries no data, and the
        // form must keep working after it.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_CANCELED, new Intent());
        ((EditText) form.findViewById(R.id.name)).setText("Rate Card");
        form.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        // With no society checked, the form shows this toast and saves nothing.
        assertEquals("Select a Society!", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.buttonChooseForPDF).performClick();
        // gone.pdf is never created in the cache folder, so storing it fails.
        Shop.pick(form, Uri.fromFile(new File(form.getCacheDir(), "gone.pdf")));
        ((CheckBox) Shop.row(form.findViewById(R.id.recycler), 0).findViewById(R.id.chk_society)).setChecked(true);
        form.findViewById(R.id.add_button).performClick();
        TestSupport.idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Could not store"));
        Intent started;
        // Drains every activity the form started and checks that none of them is Confirm.
        while ((started = shadowOf(form).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), String.valueOf(started.getComponent()).contains(Confirm.class.getName()));
        }
        // After the failure the form stays open with its add button enabled, so the seller can try
        // again, and no MENU_MASTER record is left behind.
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.add_button).isEnabled());
        assertTrue(Shop.read("MENU_MASTER", MenuModel.class).isEmpty());

        controller.destroy();
        TestSupport.idle();
        // The count is back to what it was before the form opened, so destroying the form removed
        // every listener it had added.
        assertEquals(listeners, TestSupport.listenerCount());
    }

    @Test
    public void sellerEditsAMenuAndSeesItsProductPhotos() {
        Service shop = Shop.open();
        MenuModel menu = new MenuModel();
        menu.setMenuId("m1");
        menu.setServiceId("s1");
        menu.setSocietyId("so1");
        menu.setSocietyName("Green Park");
        menu.setName("Evening Paan");
        menu.setMenuFor("Paan");
        menu.setTextMenu("Meetha Paan");
        menu.setFixedDeliveryCharge(20);
        menu.setSearchKeyByServiceIdMenuFor("s1Paan");
        // A stored text menu with a delivery charge of 20 and the key s1Paan, so the manager
        // started for s1 and Paan lists it.
        Shop.put("MENU_MASTER/m1", menu);
        ProductPhotoModel photo = new ProductPhotoModel();
        photo.setProductId("m1");
        photo.setImageUrl("file:///photos/meetha-small.png");
        photo.setFullImageUrl("file:///photos/meetha.png");
        // A product photo linked to the menu through productId m1, with both a small image URL and
        // a full image URL.
        Shop.put("MENU_PHOTO/p1", photo);
        LookupModel paan = new LookupModel();
        paan.setLookupName("Paan");
        // As LookupListActivity starts the manager for a tapped category.
        Intent start = new Intent().putExtra("lookupModel", paan).putExtra("service", shop);
        MenuListActivity manager = Shop.start(MenuListActivity.class, start);

        // Tapping the menu in the list tab opens the edit form for that menu.
        Shop.tapRow(tabList(manager), 0);
        Intent edit = Shop.next(manager, ModifyMenuActivity.class);
        ModifyMenuActivity form = Shop.start(ModifyMenuActivity.class, edit);
        assertEquals("Evening Paan", ((EditText) form.findViewById(R.id.name)).getText().toString());
        // The stored charge of 20 appears as the text "20".
        assertEquals("20", ((EditText) form.findViewById(R.id.txt_fix_delivery_Charge)).getText().toString());
        ((EditText) form.findViewById(R.id.name)).setText("Night Paan");
        ((EditText) form.findViewById(R.id.txt_fix_delivery_Charge)).setText("");
        // The charge field was cleared, and the form saves an empty charge as 0.
        form.findViewById(R.id.update_button).performClick();
        TestSupport.idle();
        assertEquals("Menu Successfully Updated", Shop.next(form, Confirm.class).getStringExtra("Message"));
        List<MenuModel> menus = Shop.read("MENU_MASTER", MenuModel.class);
        assertEquals(1, menus.size());
        assertEquals("Night Paan", menus.get(0).getName());
        assertEquals(0, menus.get(0).getFixedDeliveryCharge());
        // The society name, which the edit here leaves untouched, survives the update.
        assertEquals("Green Park", menus.get(0).getSocietyName());
        // The manager's list shows the new name without the manager being restarted.
        assertTrue(TestSupport.texts(manager.getWindow().getDecorView()).contains("Night Paan"));

        ((BottomNavigationView) manager.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_view);
        // The view tab lists the product photos of the shown menus.
        TestSupport.idle();
        RecyclerView photos = tabList(manager);
        assertEquals(1, photos.getAdapter().getItemCount());
        // Tapping a photo opens the full image, passed as the url extra, not the small image.
        Shop.tapRow(photos, 0);
        assertEquals("file:///photos/meetha.png",
                Shop.next(manager, ShowFullImagesActivity.class).getStringExtra("url"));
    }

    /** The list of the tab shown last in the manager. */
    private static RecyclerView tabList(MenuListActivity manager) {
        // Takes the last fragment in the manager's list as the tab just selected. That fragment's
        // view must already exist, otherwise getView returns null.
        List<Fragment> tabs = manager.getSupportFragmentManager().getFragments();
        return tabs.get(tabs.size() - 1).getView().findViewById(R.id.note_recycler_view);
    }

    /** The owner's catalogue service, which a menu may be tied to. */
    private static void catalogue() {
        // The catalogue belongs to Shop.OWNER, the shop's own owner, and its id s9 is what the
        // image menus' catalogue id is checked against.
        Service catalogue = new Service();
        catalogue.setServiceID("s9");
        catalogue.setServiceName("Ravi Catalogue");
        catalogue.setServiceOwnedBy(Shop.OWNER);
        catalogue.setServiceOccupationCode("CA");
        Shop.put("SERVICE/s9", catalogue);
        // The idle makes sure the record is stored before the calling test opens any screen.
        TestSupport.idle();
    }
}
