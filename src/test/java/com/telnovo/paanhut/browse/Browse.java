/*
 * Helpers the browse tests use to seed and read the database, start activities and inspect the
 * screens they start. Each write or read is followed by an idle of the main looper, so callers see
 * the result at once. next checks the intent an activity passed to startActivity, and start then
 * builds that screen. rows and waitFor handle lists and image loads that would otherwise not be
 * ready.
 */
package com.telnovo.paanhut.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.seller.Service;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the browse tests share: shops in the database, the screens the app starts, waiting for Glide. */
final class Browse {

    private Browse() {
    }

    /** A shop as the shop-creation screen stores it, under SERVICE/<id>. */
    static Service shop(String id, String name, String category, String pinCode, String desc) {
        Service service = new Service();
        service.setServiceID(id);
        service.setServiceName(name);
        service.setServiceCategory(category);
        service.setPinCode(pinCode);
        service.setServiceDesc(desc);
        service.setDisplayOrder(99);
        // Stored under its own id, so a later setValue on the same child replaces the shop.
        FirebaseDatabase.getInstance().getReference("SERVICE").child(id).setValue(service);
        TestSupport.idle();
        return service;
    }

    /** What the database holds at the path, read once as the app reads it. */
    static DataSnapshot read(String path) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals. The result stays null if no callback ran during idle.
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                throw error.toException();
            }
        });
        TestSupport.idle();
        return result[0];
    }

    /** Starts the activity the intent names, as the system would. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The screen the activity started last, which must be of the given class. */
    static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so each started screen can be checked only
        // once. Null means nothing was started since the last check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started, expected " + expected.getSimpleName(), intent);
        // An implicit intent has no component and fails here as well.
        if (intent.getComponent() == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent + ", expected " + expected.getSimpleName());
        }
        return intent;
    }

    /** The rows a list shows, laid out on a tall screen so that every row is there. */
    static List<View> rows(RecyclerView list) {
        // Exact specs of 1080 by 20000 pixels make the list lay out rows over the whole height, so
        // with ordinary row heights every item gets a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Runs the main looper until the condition holds: Glide decodes on its own threads. */
    static void waitFor(BooleanSupplier condition) {
        // Gives up after 500 rounds of 10 ms, about 5 seconds, without failing; the caller's own
        // assertions then report what is missing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
            TestSupport.idle();
        }
    }
}
