/*
 * Seeds one shop with an address, contact numbers and rating totals, opens the all-Paan list with
 * online and type extras, and follows what its first row starts. The tests go from the row's
 * intents into the details, full-image, catalogue and product screens. They check the call and
 * WhatsApp intents and the audit record each tap writes, and they check that only a user's first
 * review changes the shop's rating totals. Reads go through Browse.read, and TestSupport.idle
 * delivers writes before each check. Native graphics mode lets the test encode a real PNG and lets
 * the full-image screen decode it.
 */
package com.telnovo.paanhut.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.catalogue.ViewCatalogueListActivity;
import com.telnovo.paanhut.catalogue.ViewDetailsCatalogueActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home.ServiceDetailsActivity;
import com.telnovo.paanhut.online.OnlineActivity;
import com.telnovo.paanhut.product.ShowFullImagesActivity;
import com.telnovo.paanhut.review.ReviewModel;
import com.telnovo.paanhut.seller.Service;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** What a shop row of the shop list leads to: details, image, catalogue, call, WhatsApp, review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopRowTest {

    /**
     * Kept so tests can change the shop and write it back whole, as the online-mode step does.
     */
    private Service shop;

    @Before
    public void setUp() {
        TestSupport.reset();
        shop = Browse.shop("s1", "Zara Paan", "Paan", "400001", "Meetha paan");
        shop.setAddress("Station Road");
        shop.setCity("Mumbai");
        shop.setMobile("5550100200");
        shop.setWhatsAppNo("5550100300");
        // Totals before any review: 8 stars from 2 users, average 4.
        shop.setServiceRating(8f);
        shop.setNoOfUsers(2);
        shop.setAvgRating(4f);
        // Writes the record again with the fields set after Browse.shop, so the list sees them.
        FirebaseDatabase.getInstance().getReference("SERVICE").child("s1").setValue(shop);
        TestSupport.idle();
    }

    /** The shop list of all Paan shops, as the home screen's button opens it, and its first row. */
    private View firstRow(MainActivity[] list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("online", "Y");
        intent.putExtra("catalogueType", "Paan");
        // list is a one-element out-parameter, since the method returns the row but the tests also
        // need the screen.
        list[0] = Browse.start(MainActivity.class, intent);
        return Browse.rows(list[0].findViewById(R.id.note_recycler_view)).get(0);
    }

    @Test
    public void rowOpensDetailsFullImageAndCatalogue() {
        // An 8 by 8 image compressed to PNG and uploaded at the storage path that the full image
        // id below points to.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        FirebaseStorage.getInstance().getReference().child("SERVICE/zara.png").putBytes(png.toByteArray());
        // The full image id is a download url for that storage object, so the image screen must
        // fetch and decode the uploaded bytes.
        shop.setFullImageId("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/SERVICE%2Fzara.png?alt=media");
        FirebaseDatabase.getInstance().getReference("SERVICE").child("s1").setValue(shop);
        CatalogueModel item = new CatalogueModel();
        item.setCatalogueId("c1");
        item.setServiceId("s1");
        item.setServiceName("Zara Paan");
        item.setName("Meetha paan");
        item.setProductPrice(40);
        item.setOfferPrice(30);
        item.setStatus("A");
        FirebaseDatabase.getInstance().getReference("CATALOGUE").child("c1").setValue(item);
        TestSupport.idle();
        MainActivity[] list = new MainActivity[1];
        View row = firstRow(list);

        // The description opens the details screen, whose texts join address, city and pin code
        // with line breaks.
        row.findViewById(R.id.service_description).performClick();
        ServiceDetailsActivity details = Browse.start(ServiceDetailsActivity.class,
                Browse.next(list[0], ServiceDetailsActivity.class));
        List<String> shown = TestSupport.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Meetha paan") && shown.contains("Station Road\nMumbai\n400001")
                && shown.contains("Mobile: 5550100200"));

        row.findViewById(R.id.service_image_view_attachment).performClick();
        ShowFullImagesActivity image = Browse.start(ShowFullImagesActivity.class,
                Browse.next(list[0], ShowFullImagesActivity.class));
        assertEquals("Zara Paan", image.getTitle().toString());
        ImageView full = image.findViewById(R.id.full_image_view);
        // The image arrives asynchronously, so the test waits until the view has a drawable.
        Browse.waitFor(() -> full.getDrawable() != null);
        assertNotNull(full.getDrawable());

        row.findViewById(R.id.txt_catalogue).performClick();
        // The catalogue tap writes one SERVICE_VIEW record before it starts the catalogue screen.
        assertEquals(1, TestSupport.children(Browse.read("SERVICE_VIEW")).size());
        Intent toCatalogue = Browse.next(list[0], ViewCatalogueListActivity.class);
        assertEquals("s1", toCatalogue.getStringExtra("serviceId"));
        ViewCatalogueListActivity catalogue = Browse.start(ViewCatalogueListActivity.class, toCatalogue);
        View itemRow = Browse.rows(catalogue.findViewById(R.id.note_recycler_view)).get(0);
        assertTrue(TestSupport.texts(itemRow).contains("Meetha paan"));
        // A tap on the item row's content opens the product details for that item.
        itemRow.findViewById(R.id.linear_layout_content).performClick();
        ViewDetailsCatalogueActivity product = Browse.start(ViewDetailsCatalogueActivity.class,
                Browse.next(catalogue, ViewDetailsCatalogueActivity.class));
        shown = TestSupport.texts(product.getWindow().getDecorView());
        // The offer price 30, not the list price 40, shown with two decimals.
        assertTrue(shown.toString(), shown.contains("Meetha paan") && shown.contains("₹ 30.00"));

        // A shop that takes online orders opens its online shop instead.
        shop.setOnlineMode("Y");
        // Written and delivered so the list rebinds; the row is looked up again, since the old
        // view may not show the new data.
        FirebaseDatabase.getInstance().getReference("SERVICE").child("s1").setValue(shop);
        TestSupport.idle();
        Browse.rows(list[0].findViewById(R.id.note_recycler_view)).get(0).findViewById(R.id.txt_catalogue).performClick();
        Intent online = Browse.next(list[0], OnlineActivity.class);
        assertEquals("Y", online.getStringExtra("online"));
        // The shop travels whole as a Parcelable extra.
        assertEquals("s1", ((Service) online.getParcelableExtra("service")).getServiceID());
    }

    @Test
    public void callAndWhatsAppEachWriteTheirAuditRecord() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that the call tap can start a tel: intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        // Registers an activity in the WhatsApp package that handles https views, so the chat
        // intent resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        // Signed in, so each audit record names this user's e-mail as its creator.
        TestSupport.signIn("asha@example.com", "Asha");
        MainActivity[] list = new MainActivity[1];
        View row = firstRow(list);

        row.findViewById(R.id.txt_call).performClick();
        // The call goes to the shop's mobile number.
        assertEquals("tel:5550100200", shadowOf(list[0]).getNextStartedActivity().getDataString());
        row.findViewById(R.id.txt_chat).performClick();
        Intent chat = shadowOf(list[0]).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The shop's ten-digit WhatsApp number gets a +91 prefix, and the text parameter is empty.
        assertEquals("https://api.whatsapp.com/send?phone=+915550100300&text=", chat.getDataString());

        List<String> types = new ArrayList<>();
        // Reads every AUDIT_LOG child; each must name the shop and the signed-in user.
        for (DataSnapshot record : Browse.read("AUDIT_LOG").getChildren()) {
            AuditLog log = record.getValue(AuditLog.class);
            assertEquals("s1", log.getServiceId());
            assertEquals("asha@example.com", log.getCreatedBy());
            types.add(log.getType());
        }
        // One record per tap, C for the call and W for WhatsApp, listed in that order.
        assertEquals(List.of("C", "W"), types);
    }

    @Test
    public void firstReviewAddsToShopTotalsAndARepeatDoesNot() {
        MainActivity[] list = new MainActivity[1];
        View row = firstRow(list);
        row.findViewById(R.id.txt_review).performClick();
        // Signed out, the review tap only shows a toast.
        assertEquals("Please login to write review", ShadowToast.getTextOfLatestToast());

        TestSupport.signIn("asha@example.com", "Asha");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Two reviews by the same user: 4 stars, then 1.
        for (float stars : new float[]{4f, 1f}) {
            // The row is fetched again each round, because the first review rewrites the shop
            // record and the list may rebind.
            row = Browse.rows(list[0].findViewById(R.id.note_recycler_view)).get(0);
            row.findViewById(R.id.txt_review).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
            ((EditText) dialog.findViewById(R.id.feedback)).setText("Good paan");
            dialog.findViewById(R.id.buttonOk).performClick();
            TestSupport.idle();
            assertEquals("Thanks for your Review", ShadowToast.getTextOfLatestToast());

            // The review key joins the user's uid and the shop id, so a repeat lands on the same
            // record.
            ReviewModel review = Browse.read("PRODUCT_RATING/" + uid + "s1").getValue(ReviewModel.class);
            assertEquals(stars, review.getRating(), 0f);
            // The count stays 1 while the rating follows the latest stars, so a repeat replaces
            // the review instead of adding one.
            assertEquals(1, review.getCount());
            Service saved = Browse.read("SERVICE/s1").getValue(Service.class);
            // First round: 8 + 4 = 12 stars from 2 + 1 = 3 users, average 12 / 3 = 4; in the
            // second round the 1-star repeat leaves 12, 3 and 4 as they were.
            assertEquals(12f, saved.getServiceRating(), 0f);
            assertEquals(3, saved.getNoOfUsers());
            assertEquals(4f, saved.getAvgRating(), 0f);
        }
    }
}
