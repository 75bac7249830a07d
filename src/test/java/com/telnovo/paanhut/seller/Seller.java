/*
 * Helpers shared by the seller tests, which reach every screen the way the app does. A screen's
 * started intent is passed through a parcel and used to build the next activity. Database reads
 * and writes go through FirebaseDatabase and are completed by TestSupport.idle. Higher-level steps
 * build on lower ones: dashboard calls businessHome, then clickRow and next, and addProduct calls
 * tab, next and type. reset must run before each test, since it clears state and signs in as
 * EMAIL.
 */
package com.telnovo.paanhut.seller;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.AddCatalogueActivity;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.dashboard.DashboardActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.paytm.CartItem;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderPlacer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the seller tests share: screens started as the app starts them, a picked photo, database reads. */
final class Seller {

    /**
     * The address every helper signs in with. Tests compare it with the dashboard's arguments and
     * with shop ownership.
     */
    static final String EMAIL = "owner@shop.example";

    private Seller() {
    }

    /**
     * A clean start for the seller tests: TestSupport's, and FileProvider's cached roots emptied,
     * since each test has its own cache folder while FileProvider keeps the first one it saw.
     */
    static void reset() throws Exception {
        // FileProvider keeps its path roots in a private static map, which is cleared by
        // reflection. Otherwise a later test's camera URI would resolve against an earlier test's
        // cache folder.
        TestSupport.reset();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        TestSupport.signIn(EMAIL, "Ravi Kumar");
    }

    /** The screens started since the last look, by class name. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Drains every started intent from the application's record. Each name goes to the front
        // of the list, reversing the order in which they are returned. An intent without a
        // component, such as an implicit one, is recorded by its action.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            names.add(0, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    /** Starts the screen that activity started last, with the intent it built. */
    static <T extends Activity> T next(Activity activity, Class<T> expected) {
        // Takes the activity's most recent started intent. An intent without a component fails
        // here with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started from " + activity.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        // On a device the intent reaches the new screen through a parcel, extras and all.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Extras come back unmarshalled from the parcel, so anything not written and read back
        // through Parcelable is caught here, not on a device.
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the test class's loader, the app's Parcelable extras could not be unmarshalled
        // when the screen reads them.
        delivered.setExtrasClassLoader(expected.getClassLoader());
        T started = Robolectric.buildActivity(expected, delivered).setup().get();
        TestSupport.idle();
        return started;
    }

    /** A small PNG written to file, as a gallery or the camera would leave it. */
    static Uri photo(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8 × 8 ARGB bitmap compressed as PNG gives a real, decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Does what the camera does with EXTRA_OUTPUT: writes the photo into the shared cache file. */
    static void shoot(Activity activity, Uri output) throws IOException {
        // Names the file by the URI's last path segment inside the external cache directory.
        photo(new File(activity.getExternalCacheDir(), output.getLastPathSegment()));
    }

    /** Hands the gallery's pick back to the screen that asked for it. */
    static void pickFromGallery(Activity activity, Uri picked) {
        // Answers the screen's latest for-result request, with the picked URI as the result data.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Sets fields of a stored record, as the admin console would. */
    static void adminSets(String path, Map<String, Object> fields) {
        // Each field is written as its own child, so fields of the record that are not named keep
        // their values. The idle after the loop completes all the writes.
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            FirebaseDatabase.getInstance().getReference(path).child(field.getKey()).setValue(field.getValue());
        }
        TestSupport.idle();
    }

    /** The launcher's dashboard button: the seller home with the signed-in seller's shops. */
    static BusinessHomeActivity businessHome() {
        PannHutHomeActivity home = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        TestSupport.idle();
        home.findViewById(R.id.fab_dashboard).performClick();
        return next(home, BusinessHomeActivity.class);
    }

    /** The row at position of a list, laid out. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measures and lays the list out at an exact 1080 × 1920, so that holders get bound. An
        // unbound position yields a null holder and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks a view of a row. */
    static void clickRow(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position).findViewById(viewId).performClick();
        TestSupport.idle();
    }

    /** A finger tap on a row, as the list's touch listener and the row's own click both see it. */
    static void tap(Activity activity, int listId, int position) {
        // Apart from an earlier tap by more than the double-tap time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = row(activity, listId, position);
        RecyclerView list = activity.findViewById(listId);
        // The tap goes to the row's centre, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A finger rests on the glass for some 150 ms, longer than the tap timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The up event keeps the down event's downTime, so the list sees one gesture lasting about
        // 150 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        TestSupport.idle();
    }

    /** Seller home → the shop's Dashboard. */
    static DashboardActivity dashboard() {
        BusinessHomeActivity home = businessHome();
        clickRow(home, R.id.service_recycler_view, 0, R.id.txt_dashboard);
        return next(home, DashboardActivity.class);
    }

    /** A tab of the dashboard's bottom navigation. */
    static void tab(Activity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        TestSupport.idle();
    }

    /** Products tab → + → the add form, filled and saved; back on the dashboard. */
    static void addProduct(DashboardActivity dashboard, String name, String price, String offerPrice) {
        tab(dashboard, R.id.navigation_category);
        dashboard.findViewById(R.id.fab).performClick();
        AddCatalogueActivity add = next(dashboard, AddCatalogueActivity.class);
        type(add, R.id.product_name, name);
        type(add, R.id.product_price, price);
        type(add, R.id.offer_price, offerPrice);
        add.findViewById(R.id.btn_add).performClick();
        TestSupport.idle();
        // The add screen finishes only on a successful save, so a screen still open means the
        // product was rejected.
        if (!add.isFinishing()) {
            throw new AssertionError("product " + name + " not added");
        }
    }

    /** An online order of one product, placed as the customer's checkout places it (OrderPlacer). */
    static void placeOnlineOrder(String shopId, String customer, String contact, String price) throws InterruptedException {
        // Orders are keyed by the time in millis: one order at least a millisecond after the other.
        Thread.sleep(5);
        // One product with the actual price equal to the offer price and a count of 1, so the
        // order amount is the price itself.
        Product product = new Product();
        product.setProductId("p-" + customer);
        product.setServiceId(shopId);
        product.setName("Meetha Paan");
        product.setActualPrice(price);
        product.setOfferPrice(price);
        product.setProductCount(1);
        CartItem item = new CartItem();
        item.setProduct(product);
        AddressModel address = new AddressModel();
        address.setUserName(customer);
        address.setUserContactNo(contact);
        Order order = new Order();
        // Order mode "O" makes it an online order, counted in the dashboard's online tiles.
        order.setOrderMode("O");
        order.setUserName(customer);
        order.setUserContactNo(contact);
        order.setUserAddress("4 Lake View");
        order.setModeOfPayment("Cash");
        order.setOrderAmount(price);
        new OrderPlacer().placeOrder(order, Collections.singletonList(item), address, null, "0");
    }

    /** Runs the main looper until the condition holds, for work done off it (a list filter). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Gives up silently after 500 rounds of 20 ms, leaving the failure to the caller's own
        // assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
    }

    /** The children of a database node, read once, as maps. */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> read(String node) {
        final Map<String, Map<String, Object>> children = new LinkedHashMap<>();
        // The single-value read is delivered during the idle below. The map is filled before it is
        // returned, and stays empty if the read is cancelled or the node has no children.
        FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (Map.Entry<String, Object> child : TestSupport.children(snapshot).entrySet()) {
                    // Each child is cast to a map without a check, so a node whose children are
                    // plain values fails only when a caller reads them.
                    children.put(child.getKey(), (Map<String, Object>) child.getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestSupport.idle();
        return children;
    }

    /**
     * A signed-in seller's Paan shop, made through the app: the launcher's "Create Paan shop",
     * then the creation form with a gallery photo. Returns the stored record.
     */
    static Map<String, Object> createShop(String name) throws IOException {
        PannHutHomeActivity home = Robolectric.buildActivity(PannHutHomeActivity.class).setup().get();
        TestSupport.idle();
        home.findViewById(R.id.btn_create_paan_shop).performClick();
        TestSupport.idle();
        CreateServiceActivity create = next(home, CreateServiceActivity.class);
        create.findViewById(R.id.imageView).performClick();
        create.findViewById(R.id.image_gallery).performClick();
        // The photo is picked from the gallery before the form is saved, so the created record
        // gets an imageId.
        pickFromGallery(create, photo(new File(create.getCacheDir(), "shop.png")));
        type(create, R.id.ownerName, "Ravi Kumar");
        type(create, R.id.name, name);
        type(create, R.id.description, "Banarasi paan and sweets");
        type(create, R.id.mobile, "5550100200");
        type(create, R.id.address, "12 Market Road");
        type(create, R.id.txt_pin_code, "400001");
        // Saves the form, then searches SERVICE for a record with this name. Only a stored shop
        // passes, and if two share the name, the first one read is returned.
        create.findViewById(R.id.fab).performClick();
        TestSupport.idle();
        for (Map<String, Object> service : read("SERVICE").values()) {
            if (name.equals(service.get("serviceName"))) {
                return service;
            }
        }
        throw new AssertionError("shop " + name + " not saved");
    }
}
