/*
 * Drives a seller from the business home through My Services to the add-service form. It checks
 * the form's first required-field error, then fills every field, submits and reads the SERVICE
 * node back. Shop.open has already stored the approved service s1, so a successful save leaves
 * exactly two children. The listener count is taken before the list screen is built and compared
 * after the test destroys it, which checks that leaving the list through Add releases its database
 * listener.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.seller.AddServiceActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.ServiceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SellerScreensTest {

    @Test
    public void sellerAddsAServiceFromMyServices() {
        Shop.open();
        BusinessHomeActivity home = Shop.start(BusinessHomeActivity.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.my_services);
        // Counted only after the home screen has handled My Services, so any listeners the home
        // itself holds are already in the baseline.
        int listeners = TestSupport.listenerCount();
        // The list is built through a controller rather than Shop.start so the test can destroy it
        // itself; Shop.next also asserts that My Services started this screen.
        ActivityController<ServiceListActivity> list = Robolectric.buildActivity(
                ServiceListActivity.class, Shop.next(home, ServiceListActivity.class)).setup();
        TestSupport.idle();
        ServiceListActivity services = list.get();
        shadowOf(services).clickMenuItem(R.id.add);
        // Add finishes the list, which leaves no database listener behind.
        list.destroy();
        TestSupport.idle();
        assertEquals(listeners, TestSupport.listenerCount());

        // The intent that Add queued on the list is still readable from the destroyed list's
        // shadow, so the form opens exactly as Add asked.
        AddServiceActivity form = Shop.start(AddServiceActivity.class, Shop.next(services, AddServiceActivity.class));
        form.findViewById(R.id.add_button).performClick();
        // This first click on an empty form must stop at the owner-name check; the later count of
        // two services shows it wrote nothing.
        assertEquals("Enter Owner Name!", ((EditText) form.findViewById(R.id.ownerName)).getError().toString());
        type(form, R.id.ownerName, "Ravi Kumar");
        type(form, R.id.name, "Ravi Sweets");
        type(form, R.id.description, "Sweets and paan");
        type(form, R.id.mobile, "9820000002");
        type(form, R.id.address, "Shop 2, Station Road");
        type(form, R.id.txt_pin_code, Shop.PIN);
        form.findViewById(R.id.add_button).performClick();
        TestSupport.idle();

        // Saving returns to the list, and Shop.next fails the test if the form started any other
        // screen.
        Shop.next(form, ServiceListActivity.class);
        List<Service> saved = Shop.read("SERVICE", Service.class);
        assertEquals(2, saved.size());
        // The order of children in the read list is not assumed, so whichever entry is not s1 is
        // taken as the new service.
        Service added = saved.get(0).getServiceID().equals("s1") ? saved.get(1) : saved.get(0);
        assertEquals("Ravi Sweets", added.getServiceName());
        assertEquals(Shop.OWNER, added.getServiceOwnedBy());
        // The new service is stored with status P, while the seeded shop s1 carries A.
        assertEquals("P", added.getStatus());
        assertEquals(Shop.PIN, added.getPinCode());
    }

    private static void type(AddServiceActivity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }
}
