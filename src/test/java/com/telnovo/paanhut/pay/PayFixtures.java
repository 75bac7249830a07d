/*
 * Helpers shared by the payment and order tests. They cover building cart products and storing a
 * cart in shared preferences the way the shopping screens do. They also write and read database
 * paths, waiting for each to finish, and hand a started intent to the next activity through a
 * Parcel. tapRow sends a real touch to a list row for screens that react to touches rather than
 * clicks. Each helper idles the main looper before it returns, so callers see finished writes and
 * reads.
 */
package com.telnovo.paanhut.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.online.Product;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** What the payment and order tests share: a cart as checkout leaves it, database reads, hand-over of intents. */
final class PayFixtures {

    /**
     * The signed-in user in every test; orders and account rows are matched against it.
     */
    static final String EMAIL = "asha@example.com";

    private PayFixtures() {
    }

    /**
     * The actual price is set equal to the offer price, and the service name is "Shop " plus the
     * id, which the tests expect as the order's shopName.
     */
    static Product product(String id, String name, String serviceId, String offerPrice, int count) {
        Product product = new Product();
        product.setProductId(id);
        product.setName(name);
        product.setServiceId(serviceId);
        product.setServiceName("Shop " + serviceId);
        product.setServiceOwnedBy("owner-" + serviceId + "@example.com");
        product.setOfferPrice(offerPrice);
        product.setActualPrice(offerPrice);
        product.setUnitValue("1 pc");
        product.setProductCount(count);
        return product;
    }

    /** The cart under MyPrefs/BK, a JSON map of online.Product, as the shopping screens write it. */
    static void putCart(Product... products) {
        // Products are keyed by productId, so a repeated id keeps the last one; with no products
        // an empty map "{}" is stored, as an emptied cart is.
        Map<String, Product> cart = new HashMap<>();
        for (Product product : products) {
            cart.put(product.getProductId(), product);
        }
        // commit() writes synchronously, so the screen started next already sees the cart.
        prefs().edit().putString("BK", new Gson().toJson(cart)).commit();
    }

    static String cartJson() {
        // Returns null when no cart is stored; the tests take null to mean the cart was cleared.
        return prefs().getString("BK", null);
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    static void put(String path, Object value) {
        // The idle lets the write finish before the test goes on.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        TestSupport.idle();
    }

    /** The value now stored at path. */
    static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener pass the snapshot out; if onCancelled
        // runs or no answer arrives, null is returned.
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestSupport.idle();
        return result[0];
    }

    /**
     * The next activity the given one started, built from its intent after a trip through a Parcel,
     * as the system hands it over.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails both when nothing was started and when a different activity was started.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, parcelled(intent)).setup().get();
        TestSupport.idle();
        return activity;
    }

    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing and reading back makes the screen receive only what survives a Parcel, as it
            // would on a device.
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start, or createFromParcel would read past the written data.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Extras are unparcelled with the test's class loader, so the app's own parcelable
            // types can be rebuilt.
            copy.setExtrasClassLoader(PayFixtures.class.getClassLoader());
            return copy;
        } finally {
            // The Parcel is recycled even when reading fails.
            parcel.recycle();
        }
    }

    /** A finger tap on the list row at position (the screens listen with TapTouchListener). */
    static void tapRow(RecyclerView list, int position) {
        // Measures and lays out the list at 1080 x 1920 so findViewByPosition returns a placed
        // row; position must be one of the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The tap lands at the centre of the row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down, at the same point, so the two make up a single
        // tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        TestSupport.idle();
    }
}
