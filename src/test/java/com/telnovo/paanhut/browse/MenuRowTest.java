/*
 * Seeds the database with two reviews and one photo for menu m1, a shop record and three menus
 * across two pin codes, then walks from the home screen through the all-shops list to its pin-code
 * menus list and keeps the resulting rows for every test. The tests check what a menu row shows
 * and opens: its lines, its review and photo dialogs, the photo list, the catalogue, the online
 * order, the shop picture and the PDF viewer. They also check that a row bound again to another
 * position shows only that menu. Listener counts from TestSupport show that closed dialogs and
 * one-time reads leave no database listener behind.
 */
package com.telnovo.paanhut.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.catalogue.ViewCatalogueListActivity;
import com.telnovo.paanhut.company.PDFWebViewActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.menuproduct.ProductPhotoModel;
import com.telnovo.paanhut.online.KiranaOnlineActivity;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.review.ReviewModel;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.util.CommonProductPhotosListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The menu rows of ClientMenuListAdapter, as a customer reaches them: the home screen's "view all"
 * shops, then the shop list's "Menus", which lists the menus of the chosen pin code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MenuRowTest {

    /**
     * The all-shops screen, switched to its menus list in setUp; every test reads its clicks and
     * started intents from it.
     */
    private MainActivity host;
    /**
     * Rows of the menus list as laid out after setUp: index 0 is the Combo menu and index 1 the
     * price list.
     */
    private List<View> rows;

    @Before
    public void setUp() {
        // Clears data and listeners left by earlier tests, so counts such as the two rows come
        // from this setUp's records alone.
        TestSupport.reset();
        ReviewModel review = new ReviewModel();
        review.setProductId("m1");
        review.setCreatedBy("Asha");
        review.setReviewComments("Lovely combo");
        // Both reviews name product m1, so both show in m1's review dialog.
        FirebaseDatabase.getInstance().getReference("PRODUCT_RATING").child("u1m1").setValue(review);
        // A phone user has no display name: a review without author.
        ReviewModel anonymous = new ReviewModel();
        anonymous.setProductId("m1");
        anonymous.setReviewComments("Fresh leaves");
        FirebaseDatabase.getInstance().getReference("PRODUCT_RATING").child("u2m1").setValue(anonymous);
        ProductPhotoModel photo = new ProductPhotoModel();
        photo.setProductId("m1");
        photo.setImageUrl("file:///photos/combo.png");
        photo.setFullImageUrl("file:///photos/combo.png");
        // One photo for m1, so the photo dialog and the photo list each show exactly one row until
        // the test adds a second.
        FirebaseDatabase.getInstance().getReference("MENU_PHOTO").child("ph1").setValue(photo);

        MenuModel combo = new MenuModel();
        combo.setMenuId("m1");
        combo.setServiceId("s1");
        combo.setServiceName("Zara Paan");
        combo.setName("Combo");
        combo.setTextMenu("Meetha paan\nSaada paan");
        combo.setCatalogueId("cat1");
        combo.setMenuOnline("Y");
        combo.setStatus("O");
        combo.setWhatsAppMode("Y");
        // Combo carries the online, open-status, WhatsApp and delivery values; the price list
        // below sets none of them, and the rebinding test compares the two.
        combo.setFixedDeliveryCharge(20);
        combo.setServiceImage("file:///shops/zara.png");
        combo.setPhoneNo("5550100200");
        combo.setWhatsApp("915550100300");
        MenuModel pdf = new MenuModel();
        pdf.setMenuId("m2");
        pdf.setServiceId("s1");
        pdf.setName("Price list");
        // Only a PDF path and no text menu, so this row's attachment leads to the PDF screen.
        pdf.setPdfPath("https://example.com/menu.pdf");
        Service shop = new Service();
        shop.setServiceID("s1");
        shop.setFullImageId("file:///shops/zara-full.png");
        // The shop's full image is read from SERVICE when the row's shop picture is tapped.
        FirebaseDatabase.getInstance().getReference("SERVICE").child("s1").setValue(shop);
        MenuModel far = new MenuModel();
        far.setMenuId("m3");
        far.setName("Far menu");
        far.setTextMenu("Banarasi paan");
        // far gets pin 400002 and the other two get 400001, so with the saved pin 400001 only two
        // of the three menus are listed.
        for (MenuModel menu : List.of(combo, pdf, far)) {
            menu.setPinCode(menu == far ? "400002" : "400001");
            FirebaseDatabase.getInstance().getReference("MENU_MASTER").child(menu.getMenuId()).setValue(menu);
        }
        // commit writes the preference before any screen starts, so the menus list filters by this
        // pin from its first load.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("pinCode", "400001").commit();

        PannHutHomeActivity home = Browse.start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // The home button starts the all-shops screen; Browse.next takes that intent and starts
        // the screen with it.
        home.findViewById(R.id.btn_view_all_paan_shop).performClick();
        host = Browse.start(MainActivity.class, Browse.next(home, MainActivity.class));
        // The drawer item swaps the shops for the menus; idle lets the database deliver before the
        // rows are read.
        assertTrue(shadowOf(host).clickMenuItem(R.id.pin_code_menus));
        TestSupport.idle();
        rows = Browse.rows(host.findViewById(R.id.note_recycler_view));
    }

    @Test
    public void menuRowShowsItsMenuReviewsAndPhotos() {
        // Three menus are stored, but far's pin 400002 differs from the saved 400001, which leaves
        // 2.
        assertEquals("only the menus of pin code 400001", 2, rows.size());
        ListAdapter lines = ((ListView) rows.get(0).findViewById(R.id.mobile_list)).getAdapter();
        // The row's inner list holds the name, then one line per text-menu line: "Combo", "Meetha
        // paan" and "Saada paan" give 3.
        assertEquals(3, lines.getCount());
        assertEquals("Combo", lines.getItem(0));

        // Taken before any dialog opens, so the equality after both dialogs close shows that each
        // removed what it added.
        int listeners = TestSupport.listenerCount();
        rows.get(0).findViewById(R.id.txt_view_review).performClick();
        TestSupport.idle();
        RecyclerView reviews = ShadowDialog.getLatestDialog().findViewById(R.id.note_recycler_view);
        assertTrue(TestSupport.texts(Browse.rows(reviews).get(0)).contains("Lovely combo"));
        // Asha's row bound again to the review without author shows no author.
        View review = Browse.rows(reviews).get(0);
        // Position 1 is the review without an author; the reused row must drop the author it
        // showed before, leaving only the comment text.
        bindAgain(reviews, review, 1);
        assertEquals(List.of("Fresh leaves"), TestSupport.texts(review));
        // Closes the review dialog, whose listener must be gone by the count check below.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();

        rows.get(0).findViewById(R.id.txt_view_menu_images).performClick();
        TestSupport.idle();
        Dialog photoDialog = ShadowDialog.getLatestDialog();
        RecyclerView photos = photoDialog.findViewById(R.id.note_recycler_view);
        assertEquals(1, Browse.rows(photos).size());
        // Closed, the dialogs stop listening.
        photoDialog.findViewById(R.id.buttonOk).performClick();
        assertEquals(listeners, TestSupport.listenerCount());

        rows.get(0).findViewById(R.id.txt_insta).performClick();
        // Browse.next asserts which screen was started and hands back its intent; the photo table
        // is passed by name as an extra.
        Intent toPhotos = Browse.next(host, CommonProductPhotosListActivity.class);
        assertEquals("MENU_PHOTO", toPhotos.getStringExtra("tableName"));
        CommonProductPhotosListActivity photoList = Browse.start(CommonProductPhotosListActivity.class, toPhotos);
        assertEquals(1, Browse.rows(photoList.findViewById(R.id.note_recycler_view)).size());
        // With one photo present, the no-photos notice stays hidden.
        assertEquals(View.GONE, photoList.findViewById(R.id.txt_no_photos).getVisibility());

        // A new photo does not bring the closed dialog back.
        ProductPhotoModel photo = new ProductPhotoModel();
        photo.setProductId("m1");
        // Written after the dialog closed: the dialog must stay hidden, since it no longer listens
        // to MENU_PHOTO.
        FirebaseDatabase.getInstance().getReference("MENU_PHOTO").child("ph2").setValue(photo);
        TestSupport.idle();
        assertFalse(photoDialog.isShowing());
    }

    @Test
    public void rowBoundAgainToAnotherMenuShowsOnlyThatMenu() {
        RecyclerView list = host.findViewById(R.id.note_recycler_view);
        View row = rows.get(0);
        // Before rebinding, row 0 shows Combo's online content and a checked switch.
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_layout_content_online).getVisibility());
        assertTrue(((Switch) row.findViewById(R.id.simpleSwitch1)).isChecked());
        // The price list: not online, not open, no delivery charge, not premium.
        bindAgain(list, row, 1);
        // Each value set for Combo must be reset by the new bind rather than kept from the old
        // one: a hidden layout, an unchecked switch, empty charge text and no background.
        assertEquals(View.GONE, row.findViewById(R.id.linear_layout_content_online).getVisibility());
        assertFalse(((Switch) row.findViewById(R.id.simpleSwitch1)).isChecked());
        assertEquals("", ((TextView) row.findViewById(R.id.txt_delivery_charge)).getText().toString());
        assertNull(row.findViewById(R.id.layout_topPanel).getBackground());
    }

    /** Binds the list's row to another position, as the list does when it reuses a row on scrolling. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bindAgain(RecyclerView list, View row, int position) {
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), position);
    }

    @Test
    public void menuRowLeadsToCatalogueOnlineOrderAndPdf() {
        // The extra named serviceId carries the menu's catalogue id, cat1, not the shop id s1.
        rows.get(0).findViewById(R.id.txt_join).performClick();
        assertEquals("cat1", Browse.next(host, ViewCatalogueListActivity.class).getStringExtra("serviceId"));

        // Not signed in, the online order first leads to the sign-in screen; the same tap after
        // signing in opens the online shop.
        rows.get(0).findViewById(R.id.txt_online).performClick();
        Browse.next(host, LoginActivity_Single_Sign_in.class);
        TestSupport.signIn("asha@example.com", "Asha");
        rows.get(0).findViewById(R.id.txt_online).performClick();
        Intent online = Browse.next(host, KiranaOnlineActivity.class);
        assertEquals("s1", online.getStringExtra("serviceId"));
        assertEquals("Zara Paan", online.getStringExtra("serviceName"));
        // The whole menu travels as a Parcelable extra; only its id is compared.
        assertEquals("m1", ((MenuModel) online.getParcelableExtra("menuModel")).getMenuId());
        // The online shop starts with those extras.
        KiranaOnlineActivity shop = Browse.start(KiranaOnlineActivity.class, online);
        assertTrue(TestSupport.texts(shop.getWindow().getDecorView()).contains("Paan Hut"));

        // The shop's picture opens once, not again when the shop changes later.
        rows.get(0).findViewById(R.id.service_image_view_attachment).performClick();
        // idle delivers the read of SERVICE/s1 that the tap starts, which supplies the full image
        // url.
        TestSupport.idle();
        assertEquals("file:///shops/zara-full.png", Browse.next(host, ShowFullImagesActivity.class).getStringExtra("url"));
        // Changes the same shop record after the picture has opened; a lasting listener would
        // start the image screen again, and the null check below shows none did.
        FirebaseDatabase.getInstance().getReference("SERVICE/s1/serviceName").setValue("Zara Paan House");
        TestSupport.idle();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Row 1 is the price list; its attachment opens the PDF screen with the stored path as
        // url.
        rows.get(1).findViewById(R.id.menu_image_view_attachment).performClick();
        Intent toPdf = Browse.next(host, PDFWebViewActivity.class);
        assertEquals("https://example.com/menu.pdf", toPdf.getStringExtra("url"));
        PDFWebViewActivity pdf = Browse.start(PDFWebViewActivity.class, toPdf);
        // The viewer gets the PDF address percent-encoded in its url parameter, so ':' becomes %3A
        // and '/' becomes %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fexample.com%2Fmenu.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
