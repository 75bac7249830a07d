/*
 * Shows the bill for one order as a table. It reads the orderId and orderNo extras that
 * AccountFragment sends, listens to the whole ORDER_DETAILS node and keeps the lines whose order
 * id matches. On every snapshot it rebuilds the table as a header row, one row per line and a
 * total row. The rebuild depends on call order: addHeaderRow clears the table first, then
 * addOrderRows adds the lines and calls addTotalRow last. A separate one-time read of the order
 * sets the toolbar title, and onDestroy removes the detail listener.
 */
package com.telnovo.paanhut.myorder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderDetails;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderSummeryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared against each detail's order id ignoring case, and used as the key for the one-time
     * order read.
     */
    private String orderId;
    private String orderNo;
    /**
     * Kept with its listener so onDestroy can detach it.
     */
    private Query orderDetailsRef;
    private ValueEventListener orderDetailsListener;


    /**
     * Shared by rows and cells: wrap content in both directions, with 2-pixel left and bottom
     * margins between cells.
     */
    private TableRow.LayoutParams createRowParams() {
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        lp.setMargins(2, 0, 0, 2);
        return lp;
    }

    /**
     * Each row is added at full width and content height.
     */
    private TableLayout.LayoutParams createTableParams() {
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
        return lp;
    }

    /**
     * Returns false for every item, so BottomNavigationView does not show the tapped item as
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            int id = item.getItemId();




            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.history_bill_summary_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable myDrawable = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(myDrawable);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");

        // Initial title; the order read below replaces it with the bill amount.
        getSupportActionBar().setTitle("Bill Summery");
        getSupportActionBar().setSubtitle("Order No. " + orderNo);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(navigationListener);
        Menu menu = navigation.getMenu();


        MenuItem menuItem1 = menu.findItem(R.id.one);
        menuItem1.setIcon(R.drawable.ic_file_download_black_24dp);
        menuItem1.setTitle("Bill Download");
        // The download item is hidden, so of these two only the cancel item shows.
        menuItem1.setVisible(false);

        MenuItem menuItem2 = menu.findItem(R.id.two);
        menuItem2.setIcon(R.drawable.ic_close_black_24dp);
        menuItem2.setTitle("Cancel Order");

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        orderDetailsRef = database.getReference("ORDER_DETAILS");
        // Final so the listener can refill it; it is cleared on each snapshot so lines are not
        // doubled.
        final List<OrderDetails> orderDetailsList = new ArrayList<>();

        // Any change anywhere under ORDER_DETAILS, for any order, triggers a full rebuild of this
        // table.
        orderDetailsListener = orderDetailsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                orderDetailsList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    OrderDetails orderDetails = child.getValue(OrderDetails.class);
                    if (orderDetails.getOrderId().equalsIgnoreCase(orderId)) {
                        orderDetailsList.add(orderDetails);
                    }
                }
                // The header goes first because addHeaderRow clears the previous build from the
                // table.
                addHeaderRow();
                addOrderRows(orderDetailsList);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());

            }
        });
        // The bill is what the order charged: its amount, already net of any coupon.
        database.getReference("ORDER").child(orderId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This is read once, with no listener kept. orderAmount is stored as a string and
                // parsed, so a non-numeric value throws NumberFormatException. Example: 249.5
                // shows as Bill Amount : Rs. 249.50.
                Order order = dataSnapshot.getValue(Order.class);
                getSupportActionBar().setTitle(String.format("Bill Amount : Rs. %.2f", Float.parseFloat(order.getOrderAmount())));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read order", databaseError.toException());
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops table rebuilds after the screen is gone; the one-time order read needs no removal.
        orderDetailsRef.removeEventListener(orderDetailsListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Clears the whole table, then adds five bold white header cells on the table_header colour,
     * all with id 0.
     */
    public void addHeaderRow() {
        TableLayout table = (TableLayout) findViewById(R.id.table);
        table.removeAllViews();

        TableRow headerRow = new TableRow(this);

        headerRow.setLayoutParams(createRowParams());
        int id = 0;
        headerRow.addView(createCell(id, "Product Name", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        headerRow.addView(createCell(id, "Unit", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        headerRow.addView(createCell(id, "Price", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        headerRow.addView(createCell(id, "Qty", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        headerRow.addView(createCell(id, "Amount", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        table.addView(headerRow, createTableParams());
    }

    /**
     * Every cell gets 10-pixel padding, the shared row layout params and this activity as its
     * click listener.
     */
    private TextView createCell(int id, String text, int textColor, int typeface, int bkColor) {
        TextView textView = new TextView(this);
        textView.setId(id);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setPadding(10, 10, 10, 10);
        textView.setTypeface(Typeface.DEFAULT, typeface);
        textView.setBackgroundColor(bkColor);
        textView.setLayoutParams(createRowParams());
        textView.setOnClickListener(this);
        return textView;
    }


    /**
     * Puts the label in the first column and the total, with two decimals, in the fifth; the three
     * cells in between are empty.
     */
    public void addTotalRow(Float total) {
        TableLayout table = (TableLayout) findViewById(R.id.table);

        TableRow totalRow = new TableRow(this);

        totalRow.setLayoutParams(createRowParams());
        int id = 0;
        totalRow.addView(createCell(id, "Total Amount", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        totalRow.addView(createCell(id, "", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        totalRow.addView(createCell(id, "", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        totalRow.addView(createCell(id, "", Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        totalRow.addView(createCell(id, String.format("%.2f", total), Color.WHITE, Typeface.BOLD, ContextCompat.getColor(this, R.color.table_header)));
        table.addView(totalRow, createTableParams());
    }


    /**
     * Builds one row per detail and sums price times quantity into the total passed to
     * addTotalRow; an empty list still gets a total row of 0.00.
     */
    public void addOrderRows(List<OrderDetails> orderDetailsList) {
        int count = orderDetailsList.size();
        TableLayout table = (TableLayout) findViewById(R.id.table);
        Float total = Float.valueOf(0);
        for (int i = 0; i < orderDetailsList.size(); i++) {

            TableRow row = new TableRow(this);

            row.setLayoutParams(createRowParams());
            String name = orderDetailsList.get(i).getProductName();

            String productCompany = "";
            // When a company name is present, it is placed before the product name with a hyphen.
            if (!TextUtils.isEmpty(orderDetailsList.get(i).getProductCompany())) {
                productCompany = orderDetailsList.get(i).getProductCompany() + "-";
                name = productCompany + orderDetailsList.get(i).getProductName();
            }

            // The name cell gets id i + 1 and the other cells get i + count. With three lines, row
            // 0 uses 1 and 3, and row 1 uses 2 and 4.
            row.addView(createCell(i + 1, name, ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            row.addView(createCell(i + count, orderDetailsList.get(i).getUnitValue(), ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            // The price is stored as a string, parsed and shown with two decimals.
            row.addView(createCell(i + count, String.format("%.2f", Float.parseFloat(orderDetailsList.get(i).getProductPrice())), ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            row.addView(createCell(i + count, orderDetailsList.get(i).getProductQty(), ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            // The quantity must parse as a whole number and the price as a float, or
            // NumberFormatException is thrown. Example: price 12.5 and quantity 2 give an amount
            // of 25.00, which is added to the total.
            int productQty = Integer.parseInt(orderDetailsList.get(i).getProductQty());
            float productPrice = Float.parseFloat(orderDetailsList.get(i).getProductPrice());
            row.addView(createCell(i + count, String.format("%.2f", productPrice * productQty), ContextCompat.getColor(this, R.color.toolbar_background), Typeface.BOLD, ContextCompat.getColor(this, R.color.white)));
            total = total + (productPrice * productQty);
            table.addView(row, createTableParams());
        }
        // Called after the loop so the total row comes last.
        addTotalRow(total);
    }
}
