/*
 * Shows a menu as a list of text lines and sends the lines picked as an order through WhatsApp.
 * The MenuModel in the launching intent supplies the menu text, the WhatsApp number and the audit
 * fields. The rows come from splitting that text into lines. The chosen items are not kept in this
 * activity: they are read back as JSON from the "Off" key in the MyPrefs SharedPreferences. That
 * key is cleared when the screen opens and again after an order is sent. Sending an order saves an
 * audit entry, opens MainActivity, then opens a WhatsApp send link that holds the chosen lines.
 */
package com.telnovo.paanhut.food;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.auditlog.AuditLogRepository;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.menu.MenuTextAdapter;
import com.telnovo.paanhut.menu.MenuTextModel;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity {

    /**
     * Filled by OrderActivity_ViewBinding during ButterKnife.bind, so it is null until onCreate
     * has bound the views.
     */
    RecyclerView recyclerView;
    private Activity activity;
    private FirebaseAuth auth;
    ProgressDialog progressDialog;
    /**
     * Read from the launching intent under "menuModel"; it provides the menu text, the WhatsApp
     * number and the fields copied into the audit log.
     */
    MenuModel menuModel;
    private MenuTextAdapter adapter;

    /**
     * Asks the package manager for the package's info; that lookup throws NameNotFoundException
     * when the package is absent, and the catch turns this into false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds one unselected row per line of the menu text, split on the platform line separator,
     * so "Tea\nCoffee" on Android gives two rows, while text that uses another separator stays a
     * single row. The adapter also gets the progress dialog shown in onCreate.
     */
    private void showMenuItems() {
        String[] split = TextUtils.split(menuModel.getTextMenu(), System.lineSeparator());
        ArrayList<MenuTextModel> menuModelList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            MenuTextModel menuTextModel = new MenuTextModel();
            menuTextModel.setMenuText(split[i]);
            menuTextModel.setSelected(false);
            menuModelList.add(menuTextModel);
        }
        adapter = new MenuTextAdapter(getApplicationContext(), menuModelList, progressDialog);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns the JSON stored under the given key back into a map from Integer to MenuTextModel with
     * Gson. When the key is missing, getString returns null and Gson returns null, so callers must
     * check for null as well as for an empty map.
     */
    public HashMap<Integer, MenuTextModel> loadSelectedItems(String whichOffer) {
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(whichOffer, null);
        Type type = new TypeToken<HashMap<Integer, MenuTextModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_order_activity);
        // Must run before the recyclerView calls below, since binding is what assigns that field.
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        this.auth = FirebaseAuth.getInstance();

        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        Bundle extras = getIntent().getExtras();
        // Needs the launching intent to carry a MenuModel parcelable under "menuModel"; getExtras
        // returns null for an intent with no extras.
        this.menuModel = extras.getParcelable("menuModel");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Removes any selection left under "Off" from an earlier visit before the rows are built;
        // commit writes synchronously, so the key is gone before showMenuItems runs.
        prefs.edit().remove("Off").commit();

        showMenuItems();

        TextView txtWhatsApp = (TextView) findViewById(R.id.txt_whatsApp);
        txtWhatsApp.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                HashMap<Integer, MenuTextModel> selectedItemsHashMap = loadSelectedItems("Off");
                // Covers both the missing key, which gives a null map, and a stored map with no
                // entries.
                if (selectedItemsHashMap == null || (selectedItemsHashMap != null
                        && selectedItemsHashMap.size() == 0)) {
                    Toast.makeText(getApplicationContext(),
                            "Please select At lease one item to order. ", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String offerSelectedText = null;

                    // Only entries marked selected are added, in the order the map iterates them.
                    // The first one adds the heading, so picking "Tea" and "Cake" gives "\nMy
                    // Order List :\n\n Tea \nCake \n", with the order of the two lines set by the
                    // HashMap and not by the list.
                    for (Map.Entry<Integer, MenuTextModel> map : selectedItemsHashMap.entrySet()) {
                        System.out.println("KeyKeyKeyKeyKeyKeyKey = " + map.getKey() + ", "+
                                "Value = " + map.getValue().isSelected());
                        if (map.getValue().isSelected()) {
                            if (offerSelectedText == null) {
                                offerSelectedText = "\nMy Order List :\n\n "
                                        + map.getValue().getMenuText()+" \n";
                            } else {
                                offerSelectedText += map.getValue().getMenuText() + " \n";
                            }
                        }
                    }
                    // Still null when the map had entries but none of them was marked selected.
                    if (offerSelectedText == null) {
                        Toast.makeText(getApplicationContext(),
                                "Please select At lease one item to order. ",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // The audit entry is saved, the stored selection cleared and MainActivity
                        // started before WhatsApp is tried, so all three happen even when WhatsApp
                        // cannot be opened.
                        saveAuditLog(menuModel, "O", offerSelectedText);
                        SharedPreferences prefs =
                                getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                        prefs.edit().remove("Off").commit();
                        Intent intentMain = new Intent(getApplicationContext(),
                                MainActivity.class);
                        startActivity(intentMain);
                        final PackageManager packageManager = getPackageManager();
                        final Intent intent = new Intent(Intent.ACTION_VIEW);

                        try {
                            // The number gets a leading "+", and the message is URL-encoded as
                            // UTF-8; URLEncoder turns spaces into "+" and newlines into "%0A".
                            String url = "https://api.whatsapp.com/send?phone=+"
                                    + menuModel.getWhatsApp() +
                                    "&text=" + URLEncoder
                                    .encode(offerSelectedText, "UTF-8");
                            // Picks the standard WhatsApp package when it is installed and
                            // otherwise names WhatsApp Business without checking it; if that app
                            // is absent too, resolveActivity returns null and nothing is launched.
                            if (isPackageInstalled("com.whatsapp")) {
                                intent.setPackage("com.whatsapp"); // Whatsapp

                            } else {
                                intent.setPackage("com.whatsapp.w4b"); // Whatsapp business

                            }

                            intent.setData(Uri.parse(url));

                            if (intent.resolveActivity(packageManager) != null) {
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Reached by any exception thrown while building or starting the
                            // intent, not only when the app is missing.
                            Toast.makeText(getApplicationContext(), "Whats app not installed",
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }
                }
            }

        });

        this.recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(),
                new CityTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                    }
                }));
    }

    /**
     * Fills an audit entry from the menu's identifiers, the given type code and the order text.
     * The signed-in user's email is set only when there is a current user. The date and the
     * 12-hour time come from the BaseActivity helpers, and AuditLogRepository stores the entry.
     */
    private void saveAuditLog(MenuModel menuModel, String type, String note) {
        this.auth = FirebaseAuth.getInstance();
        AuditLog auditLog = new AuditLog();
        auditLog.setMenuFor(menuModel.getMenuFor());
        auditLog.setServiceId(menuModel.getServiceId());
        auditLog.setServiceName(menuModel.getServiceName());
        auditLog.setOrderText(note);
        auditLog.setType(type);
        if (this.auth.getCurrentUser() != null) {
            auditLog.setCreatedBy(this.auth.getCurrentUser().getEmail());
        }
        auditLog.setCreatedDate(getCurrentDate());
        auditLog.setCreatedTime(getCurrentTime12h());
        AuditLogRepository auditLogRepository = new AuditLogRepository();
        auditLogRepository.saveAuditLog(auditLog);
    }
}
