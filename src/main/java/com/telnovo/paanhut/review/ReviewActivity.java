/*
 * Shows a menu's text as selectable rows and turns the chosen rows into an order message sent
 * through WhatsApp. The MenuModel arrives as the "menuModel" Parcelable extra, which must be
 * present because getExtras() is dereferenced without a check. Selections are read from the "Off"
 * key of the "MyPrefs" SharedPreferences as Gson JSON of a HashMap from Integer to MenuTextModel;
 * this class only reads and removes that key, clearing it when the screen opens and again after an
 * order. On a valid order the click handler saves an audit entry to Firebase, starts MainActivity,
 * then opens the chat.
 */
package com.telnovo.paanhut.review;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.auditlog.AuditLogRepository;
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.menu.MenuModel;
import com.telnovo.paanhut.menu.MenuTextAdapter;
import com.telnovo.paanhut.menu.MenuTextModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReviewActivity extends BaseActivity {
    private Activity activity;


    /**
     * Assigned by ButterKnife.bind through ReviewActivity_ViewBinding, so it stays null until bind
     * runs in onCreate.
     */
    RecyclerView recyclerView;

    /**
     * Shown in onCreate and handed to MenuTextAdapter together with the rows.
     */
    ProgressDialog progressDialog;


    private FirebaseAuth auth;
    MenuModel menuModel;
    private MenuTextAdapter adapter;

    /**
     * Returns true when PackageManager finds the package; NameNotFoundException is the
     * not-installed case and gives false.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Builds one unselected MenuTextModel per line of the menu text and installs a new
     * MenuTextAdapter. TextUtils.split gives no rows for empty text and keeps empty lines, so
     * "Tea\n\nCoffee" yields three rows, the middle one blank.
     */
    private void showMenuItems() {
        String linesOfString[] = TextUtils.split(menuModel.getTextMenu(), System.lineSeparator());
        ArrayList<MenuTextModel> menuTextList = new ArrayList<>();
        for (int i = 0; i < linesOfString.length; i++) {
            MenuTextModel menuTextModel = new MenuTextModel();
            menuTextModel.setMenuText(linesOfString[i]);
            menuTextModel.setSelected(false);
            menuTextList.add(menuTextModel);
        }
        adapter = new MenuTextAdapter(getApplicationContext(), menuTextList, progressDialog);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns null when no JSON is stored under noteTitle, otherwise the decoded map. The
     * TypeToken carries the full generic type, so Gson builds Integer keys and MenuTextModel
     * values instead of generic maps.
     */
    public HashMap<Integer, MenuTextModel> getSelectedItems(String noteTitle) {
        HashMap<Integer, MenuTextModel> map = null;
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        final Gson gson = new Gson();
        final String json = prefs.getString(noteTitle, null);
        if (json != null) {
            map = gson.fromJson(
                    json,
                    new TypeToken<HashMap<Integer, MenuTextModel>>() {
                    }.getType()
            );
        }

        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsapp_order_activity);
        ButterKnife.bind(this);
        // Firebase is initialized before FirebaseAuth.getInstance runs on the next line.
        FirebaseApp.initializeApp(this);
        auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Throws if the launching intent carries no extras.
        menuModel = getIntent().getExtras().getParcelable("menuModel");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Drops selections left over from an earlier visit; commit writes synchronously, so the
        // key is gone before the rows are built.
        prefs.edit().remove("Off").commit();


        // Runs after progressDialog is created, since the adapter receives it.
        showMenuItems();


        TextView orderBtn = findViewById(R.id.txt_whatsApp);
        orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the current selections from the same "Off" key that onCreate cleared.
                final HashMap<Integer, MenuTextModel> menuTextModelHashMap = getSelectedItems("Off");
                if (menuTextModelHashMap == null || menuTextModelHashMap.size() == 0) {
                    Toast.makeText(getApplicationContext(), "Please select At lease one item to order. ", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Stays null until the first selected entry, which also adds the header once. With
                // Tea selected and Coffee not, the text becomes "\nMy Order List :\n\n Tea \n".
                // HashMap iteration does not follow key order, so item lines can come out in any
                // order.
                String textOrderList = null;
                Iterator it = menuTextModelHashMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    System.out.println("KeyKeyKeyKeyKeyKeyKey = " + pair.getKey() + ", Value = " + ((MenuTextModel) pair.getValue()).isSelected());
                    if (((MenuTextModel) pair.getValue()).isSelected()) {
                        if (textOrderList == null) {
                            textOrderList = "\nMy Order List :\n\n ";
                            textOrderList += ((MenuTextModel) pair.getValue()).getMenuText() + " \n";
                        } else {
                            textOrderList += ((MenuTextModel) pair.getValue()).getMenuText() + " \n";
                        }
                    }
                }
                // The map can hold only deselected entries, which leaves no text to send.
                if (textOrderList == null) {
                    Toast.makeText(getApplicationContext(), "Please select At lease one item to order. ", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The audit entry is saved with type "O" and the full order text before the stored
                // selections are cleared.
                saveAuditLog(menuModel, "O", textOrderList);
                SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
                prefs.edit().remove("Off").commit();
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                PackageManager mPackageManager = getPackageManager();
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                try {
                    // The number gets a leading "+", and the order text is URL-encoded as UTF-8,
                    // which turns spaces into "+" and line breaks into "%0A"; the encoding's
                    // checked exception is caught below.
                    String url = "https://api.whatsapp.com/send?phone=+" + menuModel.getWhatsApp() + "&text=" + URLEncoder.encode(textOrderList, "UTF-8");

                    // Prefer the regular WhatsApp app, fall back to WhatsApp Business
                    if (isPackageInstalled("com.whatsapp")) {
                        mIntent.setPackage("com.whatsapp");
                    } else {
                        mIntent.setPackage("com.whatsapp.w4b");
                    }
                    mIntent.setData(Uri.parse(url));
                    // When the chosen package cannot handle the link, nothing starts and no
                    // message is shown.
                    if (mIntent.resolveActivity(mPackageManager) != null) {
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Whats app not installed", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });
        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        }));


    }

    /**
     * Builds an AuditLog from the menu's menuFor, serviceId and serviceName plus the given type
     * and text. It stamps the entry with the date and 12-hour time from the inherited helpers,
     * then hands it to a new AuditLogRepository.
     */
    private void saveAuditLog(MenuModel menuModel, String type, String orderText) {
        auth = FirebaseAuth.getInstance();

        AuditLog auditLog = new AuditLog();
        auditLog.setMenuFor(menuModel.getMenuFor());
        auditLog.setServiceId(menuModel.getServiceId());
        auditLog.setServiceName(menuModel.getServiceName());
        auditLog.setOrderText(orderText);
        auditLog.setType(type);
        // createdBy stays unset when auth.getCurrentUser() returns null.
        if (auth.getCurrentUser() != null) {

            auditLog.setCreatedBy(auth.getCurrentUser().getEmail());
        }
        auditLog.setCreatedDate(getCurrentDate());
        auditLog.setCreatedTime(getCurrentTime12h());
        AuditLogRepository repository = new AuditLogRepository();
        repository.saveAuditLog(auditLog);
    }
}
