/*
 * Static test helpers: service and item write shop and catalogue maps into the SERVICE and
 * CATALOGUE database nodes, choosePinCode and cart use the MyPrefs preferences, and start, next,
 * tap and shown drive screens under Robolectric and read their texts. The class keeps no state of
 * its own. The database and MyPrefs carry data from one call to the next, so seed them before
 * starting the screen that reads them. Call next after the tap that started an activity.
 */
package com.telnovo.paanhut.shop;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.online.Product;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shop data as the admin console and shop owners would write it, and steps through the screens. */
final class Shop {

    private Shop() {
    }

    /** A paan shop in SERVICE; onlineMode "Y" makes its row open the online order screen. */
    static void service(String id, String name, String onlineMode) {
        Map<String, Object> s = new HashMap<>();
        s.put("serviceID", id);
        s.put("serviceName", name);
        s.put("serviceCategory", "Paan");
        s.put("onlineMode", onlineMode);
        // The numbers come from the id: shop "7" gets mobile "900007" and WhatsApp "910007".
        s.put("mobile", "90000" + id);
        s.put("whatsAppNo", "91000" + id);
        s.put("status", "A");
        FirebaseDatabase.getInstance().getReference("SERVICE").child(id).setValue(s);
        TestSupport.idle();
    }

    /** An active catalogue item offered online, as CATALOGUE keeps it. */
    static void item(String id, String serviceId, String name, String type, String pinCode, double mrp,
            double offer) {
        Map<String, Object> c = new HashMap<>();
        c.put("catalogueId", id);
        c.put("serviceId", serviceId);
        c.put("serviceName", "Shop " + serviceId);
        c.put("name", name);
        c.put("catalogueText", "About " + name);
        c.put("productType", type);
        c.put("pinCode", pinCode);
        c.put("productPrice", mrp);
        c.put("offerPrice", offer);
        c.put("online", "Y");
        c.put("status", "A");
        FirebaseDatabase.getInstance().getReference("CATALOGUE").child(id).setValue(c);
        TestSupport.idle();
    }

    /** The pin code the home screen's location dialog stores. */
    static void choosePinCode(Context context, String pinCode) {
        // commit writes at once, unlike apply, so the pin code is stored before a screen started
        // next reads it.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("pinCode", pinCode).commit();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    static Intent nextIntent(Activity from) {
        // Robolectric takes the intent off its queue of started activities, so each call returns
        // the next start in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** Starts the activity that from asked for, with the intent it built. */
    static Activity next(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        // Only an explicit intent, one that names a component, can be followed here; the same
        // intent is passed on, so its extras reach the new activity.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static List<String> shown(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    static List<String> shown(Activity activity, int id) {
        return TestSupport.texts(activity.findViewById(id));
    }

    /** Taps the view with this id inside the list row that shows text. */
    static void tap(Activity activity, String text, int id) {
        View row = row(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text + " in " + shown(activity), row);
        // Looking up the id inside the row tells apart rows that repeat the same button id; an id
        // the row lacks gives null, and the click then throws.
        row.findViewById(id).performClick();
        TestSupport.idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Depth-first, taking the first match in child order: an item view of a RecyclerView whose
     * texts contain text as a whole string, since List.contains uses equals. A view that is not
     * VISIBLE stops the search beneath it.
     */
    private static View row(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getParent() instanceof RecyclerView && TestSupport.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cart as the app keeps it: "BK" in MyPrefs. */
    static Map<String, Product> cart(Context context) {
        // With no saved cart this is null, and Gson returns null for null input, so an empty cart
        // reads as null, not as an empty map.
        String json = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("BK", null);
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Product>>() {}.getType());
    }

    /** Whether the local broadcast manager still delivers to this receiver. */
    @SuppressWarnings("unchecked")
    static boolean listening(Context context, Object receiver) throws Exception {
        // mReceivers is LocalBroadcastManager's private map keyed by registered receiver;
        // unregisterReceiver drops the key, so false means unregistered or never registered.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        return ((Map<Object, ?>) receivers.get(LocalBroadcastManager.getInstance(context))).containsKey(receiver);
    }
}
