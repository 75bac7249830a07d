package com.telnovo.paanhut.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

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
import com.telnovo.paanhut.review.ReviewModel;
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

    private MainActivity host;
    private List<View> rows;

    @Before
    public void setUp() {
        TestSupport.reset();
        ReviewModel review = new ReviewModel();
        review.setProductId("m1");
        review.setCreatedBy("Asha");
        review.setReviewComments("Lovely combo");
        FirebaseDatabase.getInstance().getReference("PRODUCT_RATING").child("u1m1").setValue(review);
        ProductPhotoModel photo = new ProductPhotoModel();
        photo.setProductId("m1");
        photo.setImageUrl("file:///photos/combo.png");
        photo.setFullImageUrl("file:///photos/combo.png");
        FirebaseDatabase.getInstance().getReference("MENU_PHOTO").child("ph1").setValue(photo);

        MenuModel combo = new MenuModel();
        combo.setMenuId("m1");
        combo.setServiceId("s1");
        combo.setServiceName("Zara Paan");
        combo.setName("Combo");
        combo.setTextMenu("Meetha paan\nSaada paan");
        combo.setCatalogueId("cat1");
        combo.setMenuOnline("Y");
        combo.setPhoneNo("5550100200");
        combo.setWhatsApp("915550100300");
        MenuModel pdf = new MenuModel();
        pdf.setMenuId("m2");
        pdf.setServiceId("s1");
        pdf.setName("Price list");
        pdf.setPdfPath("https://example.com/menu.pdf");
        MenuModel far = new MenuModel();
        far.setMenuId("m3");
        far.setName("Far menu");
        far.setTextMenu("Banarasi paan");
        for (MenuModel menu : List.of(combo, pdf, far)) {
            menu.setPinCode(menu == far ? "400002" : "400001");
            FirebaseDatabase.getInstance().getReference("MENU_MASTER").child(menu.getMenuId()).setValue(menu);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("pinCode", "400001").commit();

        PannHutHomeActivity home = Browse.start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
        home.findViewById(R.id.btn_view_all_paan_shop).performClick();
        host = Browse.start(MainActivity.class, Browse.next(home, MainActivity.class));
        assertTrue(shadowOf(host).clickMenuItem(R.id.pin_code_menus));
        TestSupport.idle();
        rows = Browse.rows(host.findViewById(R.id.note_recycler_view));
    }

    @Test
    public void menuRowShowsItsMenuReviewsAndPhotos() {
        assertEquals("only the menus of pin code 400001", 2, rows.size());
        ListAdapter lines = ((ListView) rows.get(0).findViewById(R.id.mobile_list)).getAdapter();
        assertEquals(3, lines.getCount());
        assertEquals("Combo", lines.getItem(0));

        rows.get(0).findViewById(R.id.txt_view_review).performClick();
        TestSupport.idle();
        RecyclerView reviews = ShadowDialog.getLatestDialog().findViewById(R.id.note_recycler_view);
        assertTrue(TestSupport.texts(Browse.rows(reviews).get(0)).contains("Lovely combo"));

        rows.get(0).findViewById(R.id.txt_view_menu_images).performClick();
        TestSupport.idle();
        RecyclerView photos = ShadowDialog.getLatestDialog().findViewById(R.id.note_recycler_view);
        assertEquals(1, Browse.rows(photos).size());

        rows.get(0).findViewById(R.id.txt_insta).performClick();
        Intent toPhotos = Browse.next(host, CommonProductPhotosListActivity.class);
        assertEquals("MENU_PHOTO", toPhotos.getStringExtra("tableName"));
        CommonProductPhotosListActivity photoList = Browse.start(CommonProductPhotosListActivity.class, toPhotos);
        assertEquals(1, Browse.rows(photoList.findViewById(R.id.note_recycler_view)).size());
        assertEquals(View.GONE, photoList.findViewById(R.id.txt_no_photos).getVisibility());
    }

    @Test
    public void menuRowLeadsToCatalogueOnlineOrderAndPdf() {
        rows.get(0).findViewById(R.id.txt_join).performClick();
        assertEquals("cat1", Browse.next(host, ViewCatalogueListActivity.class).getStringExtra("serviceId"));

        rows.get(0).findViewById(R.id.txt_online).performClick();
        Browse.next(host, LoginActivity_Single_Sign_in.class);
        TestSupport.signIn("asha@example.com", "Asha");
        rows.get(0).findViewById(R.id.txt_online).performClick();
        Intent online = Browse.next(host, KiranaOnlineActivity.class);
        assertEquals("s1", online.getStringExtra("serviceId"));
        assertEquals("Zara Paan", online.getStringExtra("serviceName"));
        assertEquals("m1", ((MenuModel) online.getParcelableExtra("menuModel")).getMenuId());
        // The online shop starts with those extras.
        KiranaOnlineActivity shop = Browse.start(KiranaOnlineActivity.class, online);
        assertTrue(TestSupport.texts(shop.getWindow().getDecorView()).contains("Paan Hut"));

        rows.get(1).findViewById(R.id.menu_image_view_attachment).performClick();
        Intent toPdf = Browse.next(host, PDFWebViewActivity.class);
        assertEquals("https://example.com/menu.pdf", toPdf.getStringExtra("url"));
        PDFWebViewActivity pdf = Browse.start(PDFWebViewActivity.class, toPdf);
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fexample.com%2Fmenu.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
