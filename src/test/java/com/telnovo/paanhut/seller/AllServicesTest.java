package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.admin.AllServicesActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AllServicesTest {

    @Before
    public void setUp() throws Exception {
        Seller.reset();
    }

    /**
     * The admin list (nothing in the app starts it; no extras): a shop set online and offline
     * again, its dashboard, and the share link.
     */
    @Test
    public void adminListSetsOnlineOfflineOpensDashboardAndShares() throws Exception {
        String id = (String) Seller.createShop("Ravi Paan Corner").get("serviceID");
        AllServicesActivity admin = Robolectric.buildActivity(AllServicesActivity.class).setup().get();
        TestSupport.idle();
        List<String> row = TestSupport.texts(Seller.row(admin, R.id.note_recycler_view, 0));
        assertTrue(row.toString(), row.contains("Ravi Paan Corner") && row.contains("Active N"));

        Seller.clickRow(admin, R.id.note_recycler_view, 0, R.id.txt_online);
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
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("serviceName=" + id));
    }
}
