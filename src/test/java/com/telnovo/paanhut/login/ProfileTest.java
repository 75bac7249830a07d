/*
 * Robolectric tests for the signed-in user's profile and address screens. Each test writes records
 * into the Firebase database, clicks through the screens and then reads the records back to check
 * what was stored. setUp signs in one user and writes that user's USER_MASTER record, so the
 * screens start from a known account. putAddress also writes addresses for a second user, which
 * lets the tests check that only the signed-in user's addresses are listed. The LoginSteps helper
 * next takes the activity that was expected to start, and settle is called after each click that
 * writes, before anything is read back.
 */
package com.telnovo.paanhut.login;

import static com.telnovo.paanhut.login.LoginSteps.next;
import static com.telnovo.paanhut.login.LoginSteps.putUser;
import static com.telnovo.paanhut.login.LoginSteps.read;
import static com.telnovo.paanhut.login.LoginSteps.settle;
import static com.telnovo.paanhut.login.LoginSteps.tapRow;
import static com.telnovo.paanhut.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.address.AddAddressActivity;
import com.telnovo.paanhut.address.AddressListActivity;
import com.telnovo.paanhut.address.EditAddressActivity;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.myprofile.DisplayMyProfileActivity;
import com.telnovo.paanhut.registration.UpdateProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The signed-in user's profile and addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ProfileTest {

    @Before
    public void setUp() {
        // Order matters here: reset runs first, then the sign-in, then the user record whose
        // mobile 919876543210 the profile screens are expected to show.
        TestSupport.reset();
        TestSupport.signIn("asha@example.com", "Asha");
        putUser("asha@example.com", "Asha", "919876543210");
    }

    /** An ADDRESS record as the app's own writers store it. */
    private static String putAddress(String userEmail, String name, String line1) {
        // push().getKey() makes a new unique child key, and the key is also stored as the record's
        // id field, so the record's path and its id always match.
        String id = FirebaseDatabase.getInstance().getReference("ADDRESS").push().getKey();
        Map<String, Object> address = new HashMap<>();
        address.put("id", id);
        address.put("userEmail", userEmail);
        address.put("userName", name);
        address.put("userContactNo", "9876543210");
        address.put("userAddress1", line1);
        address.put("userAddress2", "Near the temple");
        // A fixed past date lets tappingAnAddressOnMyProfileEditsIt check that an edit keeps the
        // original createdDate instead of stamping a new one.
        address.put("createdDate", "01-01-2024");
        FirebaseDatabase.getInstance().getReference("ADDRESS").child(id).setValue(address);
        // Idling after the write lets the record reach the database before the test opens any
        // screen that reads ADDRESS.
        TestSupport.idle();
        return id;
    }

    /** UpdateProfileActivity as the home screen's user name opens it for a signed-in user. */
    private static Activity updateProfile() {
        // Because the user is signed in, the home screen's user name opens UpdateProfileActivity;
        // for a guest, SignInTest shows the same click opening the login screen.
        Activity home = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        home.findViewById(R.id.txt_user).performClick();
        return next(home, UpdateProfileActivity.class);
    }

    private static List<String> texts(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void updatingTheProfileRewritesTheUserRecordAndPrefs() {
        Activity update = updateProfile();
        // The profile screen is told whose record to load through the email extra, and it fills
        // the name and mobile fields from that record.
        assertEquals("asha@example.com", update.getIntent().getStringExtra("email"));
        assertEquals("Asha", ((EditText) update.findViewById(R.id.name)).getText().toString());
        assertEquals("919876543210", ((TextView) update.findViewById(R.id.mobile)).getText().toString());

        type(update, R.id.name, "Asha Rao");
        type(update, R.id.city, "Nagpur");
        update.findViewById(R.id.btn_update).performClick();
        settle();

        Map<?, ?> user = (Map<?, ?>) read("USER_MASTER/asha@examplecom");
        assertEquals("Asha Rao", user.get("name"));
        assertEquals("Nagpur", user.get("city"));
        assertEquals("919876543210", user.get("mobile"));
        // The new name is also written to the MyPrefs preferences, mode 0 being private, so that
        // screens reading prefs see it as well.
        assertEquals("Asha Rao", update.getSharedPreferences("MyPrefs", 0).getString("name", null));
        assertTrue(update.isFinishing());
    }

    @Test
    public void myProfileShowsTheUserOnTheProfileTabAndOnlyTheirAddressesOnTheAddressTab() {
        // The second address belongs to another user and must not appear on the address tab below.
        putAddress("asha@example.com", "Asha", "12 Lake Road");
        putAddress("ravi@example.com", "Ravi", "7 Hill Street");
        Activity update = updateProfile();
        shadowOf(update).clickMenuItem(R.id.my_profile);
        Activity profile = next(update, DisplayMyProfileActivity.class);
        assertTrue(texts(profile).toString(), texts(profile).contains("Asha"));
        assertTrue(texts(profile).contains("919876543210"));

        ((BottomNavigationView) profile.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_address);
        settle();
        assertTrue(texts(profile).toString(), texts(profile).contains("12 Lake Road"));
        assertFalse(texts(profile).contains("7 Hill Street"));

        ((BottomNavigationView) profile.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_offers);
        settle();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Offers"));
    }

    @Test
    public void addressAddedFromTheAddressListIsStoredForTheUserAndListedOnMyProfile() {
        putAddress("asha@example.com", "Asha", "12 Lake Road");
        putAddress("ravi@example.com", "Ravi", "7 Hill Street");
        Activity update = updateProfile();
        shadowOf(update).clickMenuItem(R.id.my_addresses);
        Activity list = next(update, AddressListActivity.class);
        assertTrue(texts(list).toString(), texts(list).contains("12 Lake Road"));
        assertFalse(texts(list).contains("7 Hill Street"));

        shadowOf(list).clickMenuItem(R.id.add);
        Activity add = next(list, AddAddressActivity.class);
        type(add, R.id.name, "Asha");
        type(add, R.id.mobile, "9876543210");
        type(add, R.id.addressLine1, "4 Station Road");
        type(add, R.id.addressLine2, "Opposite the bank");
        add.findViewById(R.id.button).performClick();
        settle();

        // The scan keeps the record whose first line matches the typed one. If none matches,
        // stored stays null and the assertions below fail on it.
        Map<?, ?> stored = null;
        for (Object address : ((Map<?, ?>) read("ADDRESS")).values()) {
            if ("4 Station Road".equals(((Map<?, ?>) address).get("userAddress1"))) {
                stored = (Map<?, ?>) address;
            }
        }
        assertEquals("asha@example.com", stored.get("userEmail"));
        // createdDate must equal the app's own current-date format, and createdTime must be a
        // 12-hour clock time such as 09:05 PM.
        assertEquals(BaseActivity.getCurrentDate(), stored.get("createdDate"));
        assertTrue(String.valueOf(stored.get("createdTime")),
                String.valueOf(stored.get("createdTime")).matches("\\d\\d:\\d\\d [AP]M"));

        // After saving, the add screen opens my profile with page AD, which selects the address
        // tab.
        Activity profile = next(add, DisplayMyProfileActivity.class);
        assertEquals("AD", profile.getIntent().getStringExtra("page"));
        List<String> shown = texts(profile);
        // indexOf returns -1 when the text is absent, so the >= 0 guard is needed. The second
        // comparison checks that the new address is listed above the older one.
        assertTrue(shown.toString(), shown.indexOf("4 Station Road") >= 0
                && shown.indexOf("4 Station Road") < shown.indexOf("12 Lake Road"));
        assertFalse(shown.contains("7 Hill Street"));
    }

    @Test
    public void tappingAnAddressOnMyProfileEditsIt() {
        String id = putAddress("asha@example.com", "Asha", "12 Lake Road");
        // The profile is started directly with page AD so that it opens on the address tab without
        // the menu path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayMyProfileActivity.class);
        intent.putExtra("page", "AD");
        Activity profile = Robolectric.buildActivity(DisplayMyProfileActivity.class, intent).setup().get();
        settle();
        // Row 0 is the only address this user has.
        tapRow((RecyclerView) profile.findViewById(R.id.note_recycler_view), 0);
        Activity edit = next(profile, EditAddressActivity.class);
        assertEquals("12 Lake Road", ((EditText) edit.findViewById(R.id.addressLine1)).getText().toString());

        type(edit, R.id.addressLine1, "14 Lake Road");
        edit.findViewById(R.id.button).performClick();
        settle();
        assertEquals("14 Lake Road", read("ADDRESS/" + id + "/userAddress1"));
        // Only the edited field changes, and the seeded createdDate 01-01-2024 survives the save.
        assertEquals("01-01-2024", read("ADDRESS/" + id + "/createdDate"));
        Activity back = next(edit, DisplayMyProfileActivity.class);
        assertTrue(texts(back).contains("919876543210"));
    }

    @Test
    public void myProfileOfAUserWithoutARecordOpensAndItsScreensLeaveNoListener() {
        // The second sign-in replaces Asha. No USER_MASTER record is written for this user, so the
        // profile has to open without one.
        TestSupport.signIn("new@example.com", "New");
        putAddress("new@example.com", "New", "3 Fort Road");
        // The baseline is taken after seeding, so only listeners added by the screens below would
        // change the count.
        int before = TestSupport.listenerCount();
        // No page extra is given, so the tab is chosen by hand below.
        ActivityController<DisplayMyProfileActivity> profile = Robolectric.buildActivity(DisplayMyProfileActivity.class).setup();
        settle();
        ((BottomNavigationView) profile.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_address);
        settle();
        assertTrue(texts(profile.get()).toString(), texts(profile.get()).contains("3 Fort Road"));
        profile.destroy();
        // AddressListActivity is built and destroyed without any interaction, to check that it too
        // removes the listener it adds.
        Robolectric.buildActivity(AddressListActivity.class).setup().destroy();
        settle();
        assertEquals(before, TestSupport.listenerCount());
    }
}
