/*
 * Shared helpers for the app's screens. The static date helpers either format the current moment
 * as text or compute midnight-based millisecond marks in the device's time zone, all through
 * startOfDay. The instance helpers read the Firebase user, decode picked images at a reduced size,
 * check connectivity and install the toolbar.
 */
package com.telnovo.paanhut.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.telnovo.paanhut.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the app's screens and of the helpers created with new (DatabaseWriter, OrderPlacer, ...):
 * date and time values for records and queries, the signed-in user, and small screen helpers. Nothing
 * here needs a Context before the activity is attached.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Each of these helpers makes a new SimpleDateFormat per call, because that class is not
     * thread-safe. Locale.ENGLISH keeps digits and the AM/PM marker in English whatever the device
     * language.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String getCurrentTime12h() {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date());
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Midnight of today. Orders and services store it as their system date, so the dashboard's
     * day, month and year queries compare like with like.
     */
    public static long getTodayMillis() {
        // Calendar.getInstance uses the device's time zone, so this is local midnight.
        return startOfDay(Calendar.getInstance()).getTimeInMillis();
    }

    public static long getFirstDayOfMonthMillis() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        // Example: on the 20th at 15:30 this yields the 1st of the same month at 00:00.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getFirstDayOfLastMonthMillis() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Taking a month off the 1st lands on the 1st of the month before; in the first month of
        // the year, the year goes back too.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public static long getLastDayOfLastMonthMillis() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The 1st at midnight minus one day is the last day of the previous month, whether it has
        // 28, 29, 30 or 31 days. The result is 00:00 of that day, not its end.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public static long getStartOfYearMillis() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Clears the time fields in place and returns the same Calendar, so callers can go on changing
     * it.
     */
    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static byte[] bitmapToPngBytes(Context context, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static void showCustomToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The signed-in user's e-mail: orders, account-book rows and addresses are keyed by it.
     */
    public String getCurrentUserId() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Null when nobody is signed in, so callers have to handle a null id.
        return user == null ? null : user.getEmail();
    }

    /**
     * The time in millis as text; records use it as a unique, time-ordered key.
     */
    public String getCurrentDateTimeMillisText() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * A preview of the picked image, decoded at about w x h (never smaller), so that a large
     * photo does not fill the memory.
     */
    public Bitmap getThumbnailBitmap(Context context, Uri uri, int w, int h) {
        try {
            // The first pass reads only the image's size; no pixels are loaded.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size while halving once more still leaves both sides at least w
            // and h. Example: a 4000 x 3000 photo with w = h = 500 goes 1, 2, 4 and stops before 8
            // (3000 / 8 = 375 < 500), so it decodes at about 1000 x 750. An image already below w
            // x h keeps a sample size of 1.
            while (bounds.outWidth / (options.inSampleSize * 2) >= w
                    && bounds.outHeight / (options.inSampleSize * 2) >= h) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again because the first decode has consumed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // A missing or unreadable URI gives null instead of a bitmap.
            return null;
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void setupToolbar() {
        // Needs a view with id toolbar in the layout already set by setContentView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
}
