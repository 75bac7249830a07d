/*
 * Runs the same text-menu order through OrderActivity and then ReviewActivity. The three-line menu
 * must become three checkable rows, and ordering with nothing ticked must start nothing. Ticking
 * the second line must then build a WhatsApp send link to the shop's number. Each pass must write
 * one AUDIT_LOG entry, and the seller's activity list, reached from the lookup screen's bottom
 * navigation, must show both. whatsAppInstalled runs before ordering so that com.whatsapp has an
 * activity for https view intents.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.food.OrderActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;
import com.telnovo.paanhut.review.ReviewActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.welcome.ActivityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

/**
 * A customer's WhatsApp order from a text menu (OrderActivity, and its copy ReviewActivity, which
 * the shop's menu list starts with the menu), seen by the seller in the shop's activity list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WhatsAppOrderTest {

    @Test
    public void menuOrderIsLoggedThenSentToTheShopsWhatsApp() {
        Service shop = Shop.open();
        whatsAppInstalled();
        MenuModel menu = new MenuModel();
        menu.setServiceId("s1");
        menu.setServiceName("Ravi Paan Corner");
        menu.setMenuFor("Paan");
        menu.setWhatsApp("919820000001");
        // The newline-separated lines become the three rows, and index 1 is Saada Paan.
        menu.setTextMenu("Meetha Paan\nSaada Paan\nChocolate Paan");

        for (Class<? extends Activity> screen : List.of(OrderActivity.class, ReviewActivity.class)) {
            Activity order = Shop.start(screen, new Intent().putExtra("menuModel", menu));
            RecyclerView lines = order.findViewById(R.id.note_recycler_view);
            assertEquals(3, lines.getAdapter().getItemCount());
            order.findViewById(R.id.txt_whatsApp).performClick();
            // With no box checked the tap must start nothing, not even the home screen.
            assertEquals("nothing picked yet", null, shadowOf(order).getNextStartedActivity());

            ((CheckBox) Shop.row(lines, 1).findViewById(R.id.chk_menu_text)).setChecked(true);
            // Only row 1 is checked, so the order text must hold that single line.
            order.findViewById(R.id.txt_whatsApp).performClick();
            TestSupport.idle();

            // Started last, after the home screen that Back from WhatsApp lands on.
            Intent chat = shadowOf(order).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            assertEquals("com.whatsapp", chat.getPackage());
            Uri link = chat.getData();
            assertEquals("/send", link.getPath());
            // The phone parameter is the shop's WhatsApp number prefixed with a plus sign.
            assertTrue(link.getEncodedQuery(), link.getEncodedQuery().startsWith("phone=+919820000001&text="));
            // Decoded, the text is a leading newline, the heading, a blank line, then the picked
            // line padded with a space on each side and a closing newline.
            assertEquals("\nMy Order List :\n\n Saada Paan \n", link.getQueryParameter("text"));
            // The home screen started before the chat is the next intent consumed, and next fails
            // if it is any other screen.
            Shop.next(order, MainActivity.class);
        }

        List<AuditLog> logs = Shop.read("AUDIT_LOG", AuditLog.class);
        // One entry per pass through the loop; only the first entry is inspected field by field.
        assertEquals(2, logs.size());
        assertEquals("O", logs.get(0).getType());
        assertEquals("s1", logs.get(0).getServiceId());
        assertEquals(Shop.OWNER, logs.get(0).getCreatedBy());

        // The seller opens the shop's activities from the menu categories screen.
        LookupListActivity lookups = Shop.start(LookupListActivity.class, new Intent().putExtra("service", shop));
        ((BottomNavigationView) lookups.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_activity);
        // Selecting the activity tab must start ActivityListActivity for the shop passed in as the
        // service extra.
        ActivityListActivity activities = Shop.start(ActivityListActivity.class,
                Shop.next(lookups, ActivityListActivity.class));
        RecyclerView rows = activities.findViewById(R.id.note_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        List<String> shown = TestSupport.texts(Shop.row(rows, 0));
        assertTrue(shown.toString(), shown.contains("WhatsApp Order - Paan"));
        // The row shows the sent message without its leading newline or its trailing padding.
        assertTrue(shown.toString(), shown.contains("My Order List :\n\n Saada Paan"));
    }

    /** WhatsApp is on the phone and opens https links. */
    private static void whatsAppInstalled() {
        // The view intent needs a matching activity to resolve to; the filter covers https with
        // the default category that implicit activity intents carry.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        packages.installPackage(info);
        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        packages.addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(chat, filter);
    }
}
