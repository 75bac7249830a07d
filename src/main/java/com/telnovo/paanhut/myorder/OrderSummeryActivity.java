/*
 * Shows one order's bill as a table and offers bill download and cancel actions. onCreate reads
 * the Order from the launching intent, sets up the toolbar and bottom navigation, then listens on
 * the whole ORDER_DETAILS node. On each data change the listener keeps the details whose orderId
 * matches the order, clears the table and writes a header, one row per item, an optional
 * delivery-charge row and a total row, then puts the bill amount in the toolbar title. The
 * listener is removed in onDestroy.
 */
package com.telnovo.paanhut.myorder;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderDetails;

import java.util.ArrayList;
import java.util.List;

public class OrderSummeryActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set in onCreate from the "order" extra; the navigation handler and the table code both read
     * it, so it must be set before either runs.
     */
    Order order;
    DatabaseReference orderDetailsRef;
    ValueEventListener orderDetailsListener;

    /*Bottom Navigation listener*/
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Returns true for both handled items so the tapped item shows as selected; any other id
        // returns false.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {


            boolean returnValue = false;

            switch (item.getItemId()) {

                case R.id.one:
                    // An empty or null bill path means there is no bill yet, so only a message is
                    // shown.
                    if(TextUtils.isEmpty(order.getBillPath())) {
                        Toast.makeText(getApplicationContext(), "You can download the bill Once Order is Completed  / out for delivery", Toast.LENGTH_LONG).show();

                    }else {
                        Toast.makeText(getApplicationContext(), "Downloading started please check system trace", Toast.LENGTH_LONG).show();

                        // DownloadManager fetches the bill URL in the background and shows a
                        // notification when it completes.
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri file_download_uri = Uri.parse(order.getBillPath());
                        DownloadManager.Request request = new DownloadManager.Request(file_download_uri);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // The title joins user name and order number with a hyphen, e.g.
                        // name-1024.
                        request.setTitle(order.getUserName()+"-"+order.getOrderNo());
                        Long reference = downloadManager.enqueue(request);
                    }
                    returnValue = true;
                    break;

                case R.id.two:

                    // Only status "P" or "A", in any letter case, opens the cancel screen with the
                    // order id and status; any other status shows a message instead.
                    if("P".equalsIgnoreCase(order.getStatus()) ||   "A".equalsIgnoreCase(order.getStatus())) {
                        Intent intent = new Intent(getApplicationContext(), CancelOrderActivity.class);
                        intent.putExtra("orderId", order.getOrderId());
                        intent.putExtra("status", order.getStatus());
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplicationContext(), "Sorry your order is in process.", Toast.LENGTH_LONG).show();
                    }
                    returnValue = true;
                    break;

            }
            return returnValue;
        }
    };


    /**
     * Row params wrap content with a 2px left and bottom margin; a fresh object is built per call
     * so no two views share one.
     */
    private TableRow.LayoutParams getRowLayoutParams() {
        TableRow.LayoutParams rlp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(2, 0, 0, 2);
        return rlp;
    }

    /**
     * FILL_PARENT is the older name of MATCH_PARENT, so each row spans the table's width.
     */
    private TableLayout.LayoutParams getTableLayoutParams() {
        TableLayout.LayoutParams tlp = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        return tlp;
    }

    /**
     * Builds one table cell with the given id, text, colours and typeface style, 10px padding on
     * every side and this activity as click listener; onClick is empty, so tapping a cell has no
     * effect.
     */
    private TextView createCell(int id, String s, int color, int style, int bgColor) {
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, style);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getRowLayoutParams());
        tv.setOnClickListener(this);
        return tv;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_summary);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so the toolbar drawable
        // becomes the window background only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = this.getResources().getDrawable(R.drawable.bg_toolbar);

            getWindow().setBackgroundDrawable(background);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setSupportActionBar must come first, or getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String serviceId = getIntent().getStringExtra("serviceId");
        final String shopName = getIntent().getStringExtra("shopName");
        // The launching intent must carry an Order under "order", as OrderHistoryFragment puts it;
        // the subtitle below and all later code read it.
        order = getIntent().getExtras().getParcelable("order");

        getSupportActionBar().setTitle("Bill Summery");
        getSupportActionBar().setSubtitle("Order No. "+order.getOrderNo());
        /*Bottom Navigation*/
        BottomNavigationView navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(navigationListener);

        Menu menu = navigation.getMenu();

        MenuItem menuItem = menu.findItem(R.id.one);
        menuItem.setIcon(R.drawable.ic_file_download_black_24dp);
        menuItem.setTitle("Bill Download");
        // The download item starts hidden, so its branch in the navigation handler runs only once
        // the item is made visible.
        menuItem.setVisible(false);

        MenuItem menuItem2 = menu.findItem(R.id.two);
        menuItem2.setIcon(R.drawable.ic_close_black_24dp);
        menuItem2.setTitle("Cancel Order");

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        orderDetailsRef = database.getReference("ORDER_DETAILS");

        // Final so the listener can clear and refill this same list on each update.
        final List<OrderDetails> list = new ArrayList<OrderDetails> ();
        orderDetailsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                list.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    OrderDetails orderDetails = snapshot.getValue(OrderDetails.class);
                    // Every detail under ORDER_DETAILS is read, and only those whose orderId
                    // matches this order, ignoring case, are kept.
                    if(orderDetails.getOrderId().equalsIgnoreCase(order.getOrderId())) {
                        list.add(orderDetails);
                    }
                }
                // The header step clears the table first, so each update redraws the bill instead
                // of appending a second copy; populateTable then appends below the header.
                addHeaderRow();
                populateTable(list);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        };

        orderDetailsRef.addValueEventListener(orderDetailsListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the listener from redrawing a finished activity; onCreate must have set both
        // fields.
        orderDetailsRef.removeEventListener(orderDetailsListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar acts like Back, returning to the previous screen.
        onBackPressed();
        return true;
    }


    /**
     * Removes every row, old item and total rows included, then adds the five column headings; it
     * must run before populateTable, which only appends.
     */
    public void addHeaderRow() {
        TableLayout tl = (TableLayout) findViewById(R.id.table);
        tl.removeAllViews();
        TableRow rowHead = new TableRow(this);

        rowHead.setLayoutParams(getRowLayoutParams());

        int color = ContextCompat.getColor(this, R.color.bg_color2);

        rowHead.addView(createCell(0, "Product Name", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "Unit", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "Price", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "Qty", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "Amount", Color.WHITE, Typeface.BOLD, color));

        tl.addView(rowHead, getTableLayoutParams());
    }

    /**
     * Appends a row with the label, three blank cells so the value lines up under Amount, and the
     * total to two decimals.
     */
    public void addTotalRow(Float total) {
        TableLayout tl = (TableLayout) findViewById(R.id.table);
        TableRow rowHead = new TableRow(this);

        rowHead.setLayoutParams(getRowLayoutParams());

        int color = ContextCompat.getColor(this, R.color.bg_color2);

        rowHead.addView(createCell(0, "Total Amount", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, "", Color.WHITE, Typeface.BOLD, color));
        rowHead.addView(createCell(0, String.format("%.2f",total) , Color.WHITE, Typeface.BOLD, color));

        tl.addView(rowHead, getTableLayoutParams());
    }

    /**
     * Appends one row per item, sums price times quantity, adds delivery charges when set, then
     * appends the total row. Example: price "12.5" with quantity "2" shows 12.50 and 25.00; two
     * such items plus charges "10" give a total of 60.00. Each price must parse as a float and
     * each quantity as an int, or the parse throws.
     */
    public void populateTable(List<OrderDetails> list) {

        int count = list.size();

        TableLayout tl = (TableLayout) findViewById(R.id.table);
        int i=0;
        Float total =0f;
        for (; i < list.size(); i++) {
            TableRow row = new TableRow(this);
            row.setLayoutParams(getRowLayoutParams());
            String name = list.get(i).getProductName();
            // With a company set, the name shows as company-product; otherwise only the product
            // name.
            if(!TextUtils.isEmpty(list.get(i).getProductCompany())){
                name = list.get(i).getProductCompany()+"-"+list.get(i).getProductName();
            }
            row.addView(createCell(i+1, name, ContextCompat.getColor(this, R.color.toolbar_background),
                    Typeface.BOLD, ContextCompat.getColor(this,R.color.white)));
            row.addView(createCell(i+count, list.get(i).getUnitValue(), ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD,
                    ContextCompat.getColor(this,R.color.white)));
            row.addView(createCell(i+count, String.format("%.2f",Float.parseFloat(list.get(i).getProductPrice())) + "", ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD,
                    ContextCompat.getColor(this,R.color.white)));
            row.addView(createCell(i+count, list.get(i).getProductQty(), ContextCompat.getColor(this, R.color.toolbar_background),
                    Typeface.BOLD, ContextCompat.getColor(this,R.color.white)));
            row.addView(createCell(i+count, String.format("%.2f",(Float.parseFloat(list.get(i).getProductPrice()) * Integer.parseInt(list.get(i).getProductQty()))) + "", ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD,
                    ContextCompat.getColor(this,R.color.white)));
            // The running total uses the same price-times-quantity product as the Amount cell, so
            // the item rows and the total agree.
            total = total + ((Float.parseFloat(list.get(i).getProductPrice()) * Integer.parseInt(list.get(i).getProductQty())) );
            tl.addView(row, getTableLayoutParams());
        }

        float charges=0;
        // The delivery row appears only when charges are non-empty; otherwise charges stays 0 and
        // adds nothing to the total or the title.
        if(!TextUtils.isEmpty(order.getDeliveryCharges())) {
            TableLayout tl1 = (TableLayout) findViewById(R.id.table);
            TableRow row = new TableRow(this);
            row.setLayoutParams(getRowLayoutParams());
            charges = Float.parseFloat(order.getDeliveryCharges());

            row.addView(createCell(0, "Delivery Charges", Color.CYAN,
                    Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            row.addView(createCell(0, "", ContextCompat.getColor(this, R.color.toolbar_background),
                    Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            row.addView(createCell(0, "", ContextCompat.getColor(this, R.color.toolbar_background),
                    Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            row.addView(createCell(0, "", ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD,
                    ContextCompat.getColor(this, R.color.white)));
            row.addView(createCell(0, String.format("%.2f",charges), ContextCompat.getColor(this, R.color.toolbar_background), Typeface.NORMAL,
                    ContextCompat.getColor(this, R.color.white)));

            tl1.addView(row, getTableLayoutParams());
            total=total+charges;
        }

        addTotalRow(total);

        // The bill is what the order charged: its amount, already net of any coupon, plus delivery.
        getSupportActionBar().setTitle(String.format("Bill Amount : Rs. %.2f",Float.parseFloat(order.getOrderAmount())+charges));

    }

    @Override
    public void onClick(View v) {
    }

}
