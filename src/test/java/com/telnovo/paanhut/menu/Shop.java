/*
 * Shared fixtures for the menu-area tests: they seed the Firebase database and file store, read
 * nodes back, start screens and tap list rows. Almost every helper ends with TestSupport.idle, so
 * queued database callbacks and main-looper work finish before the caller asserts. A test normally
 * calls open or adminHome first, because open resets TestSupport and signs in OWNER. It then moves
 * between screens by pairing next with start, and checks what was written with read.
 */
package com.telnovo.paanhut.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.Society;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The data and the taps the menu-area tests share: a seller's shop, its society, rows tapped. */
final class Shop {

    /**
     * Signed in by open and written as the owner of s1, so tests can compare saved owner fields
     * against this value.
     */
    static final String OWNER = "owner@paanhut.in";
    /**
     * The pin code shared by shop s1 and society so1, which tests also type into forms.
     */
    static final String PIN = "400001";

    private Shop() {
    }

    /** A signed-in owner with an approved shop (SERVICE/s1) and one society in its pin code. */
    static Service open() {
        // Reset comes before sign-in and seeding, so everything written below lands on a freshly
        // reset TestSupport.
        TestSupport.reset();
        TestSupport.signIn(OWNER, "Ravi Owner");
        Service service = new Service();
        service.setServiceID("s1");
        service.setServiceName("Ravi Paan Corner");
        service.setServiceOwnedBy(OWNER);
        service.setStatus("A");
        service.setPinCode(PIN);
        service.setMobile("9820000001");
        service.setWhatsAppNo("919820000001");
        // setValue only queues the write; the idle at the end of open lets both writes land before
        // any screen reads them.
        put("SERVICE/s1", service);
        Society society = new Society();
        society.setSocietyId("so1");
        society.setName("Green Park");
        society.setPinCode(PIN);
        put("society_info/so1", society);
        TestSupport.idle();
        return service;
    }

    /** open()'s owner as an admin (the role sign-in stores), at the seller home reached from the launcher. */
    static BusinessHomeActivity adminHome() {
        open();
        // commit writes synchronously before the launcher starts, so the launcher sees admin set
        // to Y on its first read.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0).edit().putString("admin", "Y").commit();
        PannHutHomeActivity launcher = start(PannHutHomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // The dashboard button must start BusinessHomeActivity; next asserts that and passes its
        // intent on to start.
        launcher.findViewById(R.id.fab_dashboard).performClick();
        return start(BusinessHomeActivity.class, next(launcher, BusinessHomeActivity.class));
    }

    static void put(String path, Object value) {
        // The write is not awaited here, so callers idle before anything reads it.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    /** The children of a node, read once, as the given class. */
    static <T> List<T> read(String node, Class<T> type) {
        // The list is filled from inside the listener and returned only after idle, so an empty
        // result means either no children or a callback that never ran.
        final List<T> values = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // Each child is mapped with getValue(type), so the class needs the no-argument
                    // constructor and bean properties that Firebase maps by.
                    values.add(child.getValue(type));
                }
            }

            // A cancelled read is ignored and simply yields the empty list.
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        TestSupport.idle();
        return values;
    }

    /** Taps the row at position as a finger would: down and up at its centre. */
    static void tapRow(RecyclerView list, int position) {
        // This measure and layout pass, exactly 1080 wide and at most 1800 tall, makes the
        // RecyclerView bind rows now so findViewByPosition has views to return. Rows past that
        // height may stay unbound, in which case the assertion below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        // The centre of the row in the list's own coordinates: for example, a row at top 200 with
        // height 100 gives y 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 50 ms after the down event, so the pair reads as a short tap
        // rather than a long press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        TestSupport.idle();
    }

    /** The row view at position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        // Same layout pass as tapRow, but this returns null instead of failing when the position
        // is not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The next screen the activity started, which must be of the expected class. */
    static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity consumes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started after " + activity.getClass().getSimpleName(), intent);
        // Only the component class name is compared; callers check extras and flags themselves.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen an intent names, as the system would. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the create, start, post-create, resume and visible steps, and idle then lets
        // any database reads made on start deliver their data.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** A small PNG file, as a picker would hand back its Uri. */
    static Uri picture() throws IOException {
        // A 4 by 4 ARGB bitmap compressed to PNG at quality 100 gives a real, tiny image file that
        // a decoder can open.
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the picker the activity just started with the picked Uri. */
    static void pick(Activity activity, Uri picked) {
        // This consumes the intent the activity started and delivers RESULT_OK to its
        // onActivityResult with that intent's request code and the picked Uri as data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        TestSupport.idle();
    }

    /** Uploads a small picture to the file store at path and gives back its download URL. */
    static String stored(String path) throws IOException {
        StorageReference reference = FirebaseStorage.getInstance().getReference().child(path);
        // Neither task is awaited directly; idle has to complete both, because getResult throws on
        // a task that has not finished.
        reference.putFile(picture());
        Task<Uri> url = reference.getDownloadUrl();
        TestSupport.idle();
        return url.getResult().toString();
    }
}
