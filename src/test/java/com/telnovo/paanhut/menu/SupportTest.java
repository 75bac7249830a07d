/*
 * Starts from an admin's seller home and seeds one APP_SUPPORT entry. It opens the support form
 * through the Support menu item, changes only the WhatsApp number and submits. The node must then
 * still hold one entry, with its other fields kept, status A, and a creation date and time in the
 * shapes checked. The form must also finish after starting the launcher home.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.support.SupportActivity;
import com.telnovo.paanhut.support.SupportModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app's support contact, which the payment screens read from APP_SUPPORT, edited from an admin's seller home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SupportTest {

    @Test
    public void supportContactIsEditedAndSavedWithItsDateAndTime() {
        BusinessHomeActivity home = Shop.adminHome();
        SupportModel current = new SupportModel();
        current.setId("sup1");
        current.setUserName("Paan Hut Care");
        current.setContactNo("9820000009");
        current.setWhatsApp("9820000009");
        current.setEmail("care@paanhut.in");
        current.setAddress1("Shop 4, Station Road");
        // Written after adminHome, so the reset inside open cannot clear it; the idle below lets
        // it land before the form loads it.
        Shop.put("APP_SUPPORT/sup1", current);

        TestSupport.idle();
        shadowOf(home).clickMenuItem(R.id.support);
        TestSupport.idle();
        SupportActivity form = Shop.start(SupportActivity.class, Shop.next(home, SupportActivity.class));
        // The email field showing the seeded value proves the form loaded sup1 before the edit.
        assertEquals("care@paanhut.in", ((EditText) form.findViewById(R.id.email)).getText().toString());
        ((EditText) form.findViewById(R.id.txt_whatsUp)).setText("9820000010");
        form.findViewById(R.id.buttonOk).performClick();
        TestSupport.idle();

        Shop.next(form, PannHutHomeActivity.class);
        assertTrue(form.isFinishing());
        List<SupportModel> saved = Shop.read("APP_SUPPORT", SupportModel.class);
        // One child after saving shows the edit did not add a second support entry.
        assertEquals(1, saved.size());
        assertEquals("9820000010", saved.get(0).getWhatsApp());
        assertEquals("Paan Hut Care", saved.get(0).getUserName());
        assertEquals("A", saved.get(0).getStatus());
        // Only the shape is checked: two digits, dash, two digits, dash, four digits.
        assertTrue(saved.get(0).getCreatedDate(), saved.get(0).getCreatedDate().matches("\\d\\d-\\d\\d-\\d{4}"));
        // getCreatedTime goes through String.valueOf, so the pattern of two digits, colon, two
        // digits and then AM or PM is matched whatever type it returns.
        assertTrue(String.valueOf(saved.get(0).getCreatedTime()),
                String.valueOf(saved.get(0).getCreatedTime()).matches("\\d\\d:\\d\\d [AP]M"));
    }
}
