/*
 * Robolectric tests for signing in and signing up as a guest: by a phone code on the OTP screen,
 * by a Google account on the login screen, and by mobile sign-up. Tests start as guests from
 * PannHutHomeActivity, from CreateServiceActivity's login dialog or from OTPLoginActivity started
 * directly, and then follow each started activity with next. The action and catalogueType extras
 * travel with the login, so a shop-creation login ends on CreateServiceActivity, while a login
 * with no action simply finishes. Results are checked in three places: the Firebase user, the
 * USER_MASTER record and the MyPrefs preferences.
 */
package com.telnovo.paanhut.login;

import static com.telnovo.paanhut.login.LoginSteps.handBackGoogleAccount;
import static com.telnovo.paanhut.login.LoginSteps.lastSmsCode;
import static com.telnovo.paanhut.login.LoginSteps.next;
import static com.telnovo.paanhut.login.LoginSteps.putUser;
import static com.telnovo.paanhut.login.LoginSteps.read;
import static com.telnovo.paanhut.login.LoginSteps.settle;
import static com.telnovo.paanhut.login.LoginSteps.showAgain;
import static com.telnovo.paanhut.login.LoginSteps.smsSent;
import static com.telnovo.paanhut.login.LoginSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.address.AddAddressActivity;
import com.telnovo.paanhut.address.AddressListActivity;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.myorder.PlacedOrderListActivity;
import com.telnovo.paanhut.myprofile.DisplayMyProfileActivity;
import com.telnovo.paanhut.registration.MobileSignupActivity;
import com.telnovo.paanhut.registration.SignupActivity_SSO;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Signing in and signing up: by phone code, by Google, from the screens that ask for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SignInTest {

    @Before
    public void setUp() {
        // Only reset runs, so every test begins as a guest and signs in through the screens
        // themselves.
        TestSupport.reset();
    }

    private static SharedPreferences prefs() {
        // The same MyPrefs file the app writes, opened with mode 0, which is private.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0);
    }

    /** CreateServiceActivity as the home screen's "Create ... shop" starts it for a guest. */
    private static Activity shopCreation(String catalogueType) {
        // The shop screen is started as a guest. settle lets it show its login dialog, whose
        // buttons the tests then click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateServiceActivity.class);
        intent.putExtra("catalogueType", catalogueType);
        Activity create = Robolectric.buildActivity(CreateServiceActivity.class, intent).setup().get();
        settle();
        return create;
    }

    @Test
    public void phoneSignInChecksTheNumberSendsOneCodeAndGoesOnToShopCreation() {
        // Phone sign-in finds the user by this mobile number, so the record must exist before the
        // code is requested.
        putUser("asha@example.com", "Asha", "919876543210");
        Activity home = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_create_paan_shop).performClick();
        settle();
        Activity create = next(home, CreateServiceActivity.class);
        // The shop screen's login dialog has an OTP button, and that button opens
        // OTPLoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.otp).performClick();
        Activity otp = next(create, OTPLoginActivity.class);

        // A number nobody signed up with: no code is sent.
        type(otp, R.id.mobile, "919000000000");
        // The number is looked up first, and a code is only sent to a number that belongs to a
        // record.
        otp.findViewById(R.id.btn_otp).performClick();
        settle();
        assertEquals("User not found !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, otp.findViewById(R.id.txt_error).getVisibility());
        assertTrue(smsSent().isEmpty());
        // Verify with no code sent: refused on the code field.
        type(otp, R.id.fieldVerificationCode, "123456");
        // With no code ever sent there is nothing to verify against, so any code is refused on the
        // field and nobody is signed in.
        otp.findViewById(R.id.buttonVerifyPhone).performClick();
        settle();
        assertEquals("Invalid code.", ((EditText) otp.findViewById(R.id.fieldVerificationCode)).getError().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        type(otp, R.id.mobile, "919876543210");
        otp.findViewById(R.id.btn_otp).performClick();
        settle();
        // lastSmsCode reads the code from the message that was just sent, so it must be called
        // after the send click has settled.
        type(otp, R.id.fieldVerificationCode, lastSmsCode());
        otp.findViewById(R.id.buttonVerifyPhone).performClick();
        settle();

        assertNotNull("signed in", FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("asha@example.com", prefs().getString("email", null));
        assertEquals("Asha", prefs().getString("name", null));
        assertEquals("919876543210", prefs().getString("mobile", null));
        // The record had no player id: it gets this device's, and that write sends no second code.
        assertNotNull(prefs().getString("playerId", null));
        assertEquals(prefs().getString("playerId", null), read("USER_MASTER/asha@examplecom/playerId"));
        // Exactly one message was sent: none for the unknown number and one for the real one.
        assertEquals(1, smsSent().size());
        assertTrue(otp.isFinishing());
        Activity shop = next(otp, CreateServiceActivity.class);
        // The shop screen gets back the catalogue type of the home button that started the login,
        // and it shows the signed-in email.
        assertEquals("Paan", shop.getIntent().getStringExtra("catalogueType"));
        assertTrue(TestSupport.texts(shop.getWindow().getDecorView()).contains("asha@example.com"));
    }

    @Test
    public void shopLoginGoogleButtonSignsOutThenGoogleSignInGoesOnToShopCreation() throws Exception {
        putUser("ravi@example.com", "Ravi", "919800000001");
        // SweetPaan has to survive the round trip through the login screens to show that
        // catalogueType is passed along.
        Activity create = shopCreation("SweetPaan");
        ShadowDialog.getLatestDialog().findViewById(R.id.google).performClick();
        // The Google sign-out reports back from play services' own thread.
        for (int i = 0; i < 200 && shadowOf(create).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            TestSupport.idle();
        }
        Activity login = next(create, LoginActivity_Single_Sign_in.class);
        // The action extra tells the login screen where to go once sign-in succeeds.
        assertEquals("createService", login.getIntent().getStringExtra("action"));

        login.findViewById(R.id.btn_google).performClick();
        // The Google account is named Ravi Kumar, but prefs get Ravi, the name in the existing
        // USER_MASTER record.
        handBackGoogleAccount(login, "ravi@example.com", "Ravi Kumar");

        assertEquals("ravi@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("ravi@example.com", prefs().getString("email", null));
        assertEquals("Ravi", prefs().getString("name", null));
        assertTrue(login.isFinishing());
        Activity shop = next(login, CreateServiceActivity.class);
        assertEquals("SweetPaan", shop.getIntent().getStringExtra("catalogueType"));
    }

    @Test
    public void googleSignInOfANewUserFromTheHomeScreenLeadsToSsoSignUp() throws Exception {
        Activity home = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        // The home button starts the login with no action extra, which decides what happens after
        // sign-up below.
        home.findViewById(R.id.fab_dashboard).performClick();
        Activity login = next(home, LoginActivity_Single_Sign_in.class);
        login.findViewById(R.id.btn_google).performClick();
        // No USER_MASTER record exists for this account, so the login goes on to SSO sign-up
        // instead of finishing.
        handBackGoogleAccount(login, "meera@example.com", "Meera Shah");

        assertEquals("meera@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Activity sso = next(login, SignupActivity_SSO.class);
        // The sign-up form is filled in from the Google account's name and email.
        assertEquals("Meera Shah", ((EditText) sso.findViewById(R.id.name)).getText().toString());
        assertEquals("meera@example.com", ((EditText) sso.findViewById(R.id.email)).getText().toString());
        // Ten digits are typed, and the record stores them with a 91 prefix: 9812345678 becomes
        // 919812345678.
        type(sso, R.id.mobile, "9812345678");
        sso.findViewById(R.id.btn_signup).performClick();
        settle();

        Map<?, ?> user = (Map<?, ?>) read("USER_MASTER/meera@examplecom");
        assertEquals("Meera Shah", user.get("name"));
        assertEquals("919812345678", user.get("mobile"));
        // The record is tied to the Firebase account through its uid.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.get("uid"));
        assertEquals("meera@example.com", prefs().getString("email", null));
        // No action: the screen goes back to the one that asked for the login.
        assertTrue(sso.isFinishing());
        assertNull(shadowOf(sso).getNextStartedActivity());
    }

    @Test
    public void googleSignInOnTheOtpScreenSignsUpInSsoAndGoesOnToShopCreation() throws Exception {
        // The OTP screen is started directly, with the extras a shop-creation login carries.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPLoginActivity.class);
        intent.putExtra("action", "createService");
        intent.putExtra("catalogueType", "Paan");
        Activity otp = Robolectric.buildActivity(OTPLoginActivity.class, intent).setup().get();
        otp.findViewById(R.id.btn_google).performClick();
        handBackGoogleAccount(otp, "kiran@example.com", "Kiran Rao");

        assertTrue(otp.isFinishing());
        Activity sso = next(otp, SignupActivity_SSO.class);
        // The OTP screen only hands the account over; SSO signs it in to Firebase.
        assertEquals("kiran@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        // A required field left empty: nothing is saved.
        sso.findViewById(R.id.btn_signup).performClick();
        settle();
        // Mobile is required. Saving with it empty sets this error, and read returns null for the
        // record that was never written.
        assertEquals("Enter Mobile no.!", ((EditText) sso.findViewById(R.id.mobile)).getError().toString());
        assertNull(read("USER_MASTER/kiran@examplecom"));

        type(sso, R.id.mobile, "9811111111");
        // City is optional, but when given it is copied into prefs too.
        type(sso, R.id.city, "Pune");
        sso.findViewById(R.id.btn_signup).performClick();
        settle();
        // As in sign-up from the home screen, 9811111111 is stored with its 91 prefix.
        assertEquals("919811111111", read("USER_MASTER/kiran@examplecom/mobile"));
        assertEquals("Pune", prefs().getString("city", null));
        Activity shop = next(sso, CreateServiceActivity.class);
        assertEquals("Paan", shop.getIntent().getStringExtra("catalogueType"));
        assertTrue(TestSupport.texts(shop.getWindow().getDecorView()).contains("kiran@example.com"));
    }

    @Test
    public void mobileSignUpConfirmsTheNumberWithACodeAndGoesOnToShopCreation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OTPLoginActivity.class);
        intent.putExtra("action", "createService");
        intent.putExtra("catalogueType", "Paan");
        Activity otp = Robolectric.buildActivity(OTPLoginActivity.class, intent).setup().get();
        // The mobile sign-up button hands the action and catalogue type on to
        // MobileSignupActivity.
        otp.findViewById(R.id.btn_mobile).performClick();
        Activity signup = next(otp, MobileSignupActivity.class);

        type(signup, R.id.name, "Neha");
        type(signup, R.id.email, "neha@example.com");
        type(signup, R.id.mobile, "9822222222");
        // Sending the code shows the verify section, so the code field is only used after this.
        signup.findViewById(R.id.btn_otp).performClick();
        settle();
        assertEquals(View.VISIBLE, signup.findViewById(R.id.layout_verify).getVisibility());
        // The code goes to the number with +91 in front. The message text is passed as the
        // assertion message so a failure shows it.
        assertTrue(smsSent().get(0), smsSent().get(0).startsWith("SMS to +919822222222: "));
        type(signup, R.id.fieldVerificationCode, lastSmsCode());
        signup.findViewById(R.id.buttonVerifyPhone).performClick();
        settle();

        // Although the number is confirmed by a code, the Firebase account carries the typed
        // email.
        assertEquals("neha@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Map<?, ?> user = (Map<?, ?>) read("USER_MASTER/neha@examplecom");
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.get("uid"));
        assertEquals("Neha", user.get("name"));
        assertEquals("919822222222", user.get("mobile"));
        assertEquals("neha@example.com", prefs().getString("email", null));
        Activity shop = next(signup, CreateServiceActivity.class);
        assertEquals("Paan", shop.getIntent().getStringExtra("catalogueType"));
    }

    private static List<String> texts(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void phoneSignInFromMyAccountOpensMyProfileAndSavesAnAddressForTheUser() {
        putUser("asha@example.com", "Asha", "919876543210");
        // The controller is kept so the home can be shown again once the login screens finish.
        ActivityController<PannHutHomeActivity> home = Robolectric.buildActivity(PannHutHomeActivity.class).setup();
        home.get().findViewById(R.id.txt_user).performClick();
        Activity login = next(home.get(), LoginActivity_Single_Sign_in.class);
        login.findViewById(R.id.btn_otp).performClick();
        Activity otp = next(login, OTPLoginActivity.class);
        type(otp, R.id.mobile, "919876543210");
        otp.findViewById(R.id.btn_otp).performClick();
        settle();
        type(otp, R.id.fieldVerificationCode, lastSmsCode());
        otp.findViewById(R.id.buttonVerifyPhone).performClick();
        settle();
        assertTrue(otp.isFinishing());
        // The home was built before sign-in, so it is shown again before it is used as a signed-in
        // user.
        showAgain(home);

        // A second tap on the user name, now signed in, opens the profile instead of the login.
        home.get().findViewById(R.id.txt_user).performClick();
        Activity update = next(home.get(), UpdateProfileActivity.class);
        shadowOf(update).clickMenuItem(R.id.my_profile);
        Activity profile = next(update, DisplayMyProfileActivity.class);
        assertTrue(texts(profile).toString(), texts(profile).contains("919876543210"));

        // The menu is clicked on the update screen again, since my profile was started from it and
        // did not replace it.
        shadowOf(update).clickMenuItem(R.id.my_addresses);
        Activity list = next(update, AddressListActivity.class);
        shadowOf(list).clickMenuItem(R.id.add);
        Activity add = next(list, AddAddressActivity.class);
        type(add, R.id.name, "Asha");
        type(add, R.id.mobile, "9876543210");
        type(add, R.id.addressLine1, "4 Station Road");
        type(add, R.id.addressLine2, "Opposite the bank");
        add.findViewById(R.id.button).performClick();
        settle();
        Activity addresses = next(add, DisplayMyProfileActivity.class);
        assertTrue(texts(addresses).toString(), texts(addresses).contains("4 Station Road"));
    }

    @Test
    public void guestsMyOrdersOnTheHomeAndShopListDrawersLeadToSignIn() {
        // An order for another user is written first. The guest path below must still go to
        // sign-in and not to any order list.
        FirebaseDatabase.getInstance().getReference("ORDER/1001")
                .setValue(Map.of("orderId", "1001", "user", "ravi@example.com", "status", "P"));
        Activity home = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_order, 0);
        next(home, LoginActivity_Single_Sign_in.class);

        home.findViewById(R.id.btn_view_all_paan_shop).performClick();
        Activity shops = next(home, MainActivity.class);
        Menu drawer = ((NavigationView) shops.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_my_order, 0);
        next(shops, LoginActivity_Single_Sign_in.class);
        // The same Menu object is used before and after sign-in, so the drawer checks sign-in when
        // the item is tapped, not when the drawer is built.
        TestSupport.signIn("asha@example.com", "Asha");
        drawer.performIdentifierAction(R.id.nav_my_order, 0);
        next(shops, PlacedOrderListActivity.class);
    }

    @Test
    public void afterGoogleSignInFromMyAccountTheHomeShowsTheUserAndMyAccountOpensTheProfile() throws Exception {
        putUser("ravi@example.com", "Ravi", "919800000001");
        ActivityController<PannHutHomeActivity> home = Robolectric.buildActivity(PannHutHomeActivity.class).setup();
        home.get().findViewById(R.id.txt_user).performClick();
        Activity login = next(home.get(), LoginActivity_Single_Sign_in.class);
        login.findViewById(R.id.btn_google).performClick();
        handBackGoogleAccount(login, "ravi@example.com", "Ravi Kumar");
        assertTrue(login.isFinishing());
        showAgain(home);

        NavigationView nav = home.get().findViewById(R.id.nav_view);
        // The drawer header shows the signed-in email after a line break.
        assertEquals("Login as\nravi@example.com",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.logged_in_user)).getText().toString());
        home.get().findViewById(R.id.txt_user).performClick();
        // The profile screen is given the Google user's email as its email extra.
        assertEquals("ravi@example.com", next(home.get(), UpdateProfileActivity.class).getIntent().getStringExtra("email"));
    }
}
