/*
 * Robolectric test of the admin-only part of the seller home and of AllServicesActivity. It
 * creates one shop through Seller and checks that the admin menu items stay hidden until the
 * "admin" preference is "Y". It then drives the admin list row by row, reading the SERVICE entry
 * back through Seller.read after each toggle, and checks the chooser intent built by the share
 * button.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.admin.AllServicesActivity;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Every test starts from Seller.reset(), so the only shop present is the one the test creates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AllServicesTest {

    @Before
    public void setUp() throws Exception {
        Seller.reset();
    }

    /**
     * The seller home's menu offers the admin screens to an admin only. The admin list: a shop set
     * online and offline again, its dashboard, and the share link.
     */
    @Test
    public void adminListSetsOnlineOfflineOpensDashboardAndShares() throws Exception {
        // createShop returns the stored SERVICE fields, and serviceID is the key used to read the
        // entry back later.
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        // The first seller home is built before the admin preference is written, so none of the
        // three items may be visible yet.
        Menu menu = ((Toolbar) Seller.businessHome().findViewById(R.id.toolbar)).getMenu();
        for (int item : new int[]{R.id.all_services, R.id.support, R.id.cities}) {
            assertFalse(menu.findItem(item).isVisible());
        }
        // The role sign-in stores for an admin.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("admin", "Y").commit();
        // A new seller home is built because the earlier one checked the role when it was created
        // and would not see the new preference.
        BusinessHomeActivity home = Seller.businessHome();
        menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        for (int item : new int[]{R.id.all_services, R.id.support, R.id.cities}) {
            assertTrue(menu.findItem(item).isVisible());
        }
        shadowOf(home).clickMenuItem(R.id.all_services);
        AllServicesActivity admin = Seller.next(home, AllServicesActivity.class);
        List<String> row = TestSupport.texts(Seller.row(admin, R.id.note_recycler_view, 0));
        // "Active N" stands for a shop that is active but not online, since createShop does not
        // set it online.
        assertTrue(row.toString(), row.contains("Ravi Paan Corner") && row.contains("Active N"));

        Seller.clickRow(admin, R.id.note_recycler_view, 0, R.id.txt_online);
        // Toggling online writes onlineMode "Y" on that shop's SERVICE entry and shows the toast.
        assertEquals("Y", Seller.read("SERVICE").get(id).get("onlineMode"));
        assertEquals("Service Update Successfully", ShadowToast.getTextOfLatestToast());
        Seller.clickRow(admin, R.id.note_recycler_view, 0, R.id.txt_offline);
        assertEquals("N", Seller.read("SERVICE").get(id).get("onlineMode"));

        Seller.clickRow(admin, R.id.note_recycler_view, 0, R.id.txt_dashboard);
        DashboardActivity dashboard = Seller.next(admin, DashboardActivity.class);
        assertTrue(TestSupport.texts(dashboard.getWindow().getDecorView()).contains("Ravi Paan Corner"));

        admin.findViewById(R.id.share_service).performClick();
        Intent chooser = shadowOf(admin).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends in a link whose serviceName parameter carries the service id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("serviceName=" + id));
    }
}
