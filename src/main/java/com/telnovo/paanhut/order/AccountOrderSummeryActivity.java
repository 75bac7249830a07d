/*
 * Shows one received order as a bill and lets the seller move it through its status steps.
 * onCreate reads the order and mode from the intent, wires one button per step to
 * OrderStatusWriter and draws the order once with showOrder. It then attaches two live listeners:
 * one on the order record, which replaces the order field and redraws, and one on the order's
 * detail lines, which rebuilds the table and total through populateTable. The buttons only write;
 * the screen changes when the written status comes back through the order listener. orderMode is
 * fixed at start, while order is replaced on every update.
 */
package com.telnovo.paanhut.order;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.paytm.Order;
import com.telnovo.paanhut.paytm.OrderDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The seller's bill of one received order (extras "order", a Parcelable Order, and "orderMode"):
 * the customer, the lines from ORDER_DETAILS and the total, and the next status step written
 * through OrderStatusWriter. The order is read again from ORDER/<orderId>, so the screen follows
 * every status change. Steps: new (P) -> accepted (A) -> preparing (OP) -> out for delivery (OD)
 * -> delivered (D) -> closed (C); shop orders (mode "S") close straight after preparing.
 */
public class AccountOrderSummeryActivity extends BaseActivity {

    /**
     * Replaced on each update from the ORDER listener, so button handlers always use the latest
     * record.
     */
    Order order;
    /**
     * Taken from the intent, or from the order when that extra is missing; the listener never
     * refreshes it, so the shop or online split stays as the screen was opened.
     */
    String orderMode;
    /**
     * One writer for every step button; this activity never edits order locally and waits for the
     * change to come back.
     */
    final OrderStatusWriter orderStatusWriter = new OrderStatusWriter();

    TextView customerView, addressView, contactView, orderDateView, deliveryView, paymentView, statusView;
    Button acceptButton, preparingButton, outForDeliveryButton, deliveredButton, closeButton;

    private TableRow.LayoutParams getRowLayoutParams() {
        TableRow.LayoutParams rlp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        // setMargins(left, top, right, bottom) leaves 2 px gaps on the left and bottom of each
        // cell, separating neighbouring cells.
        rlp.setMargins(2, 0, 0, 2);
        return rlp;
    }

    private TableLayout.LayoutParams getTableLayoutParams() {
        return new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every cell uses wrap-content row params, so each column takes the width of its widest cell.
     */
    private TextView createCell(String s, int color, int style, int bgColor) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setPadding(10, 10, 10, 10);
        tv.setTypeface(Typeface.DEFAULT, style);
        tv.setBackgroundColor(bgColor);
        tv.setLayoutParams(getRowLayoutParams());
        return tv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_order_summery_activity);

        // The system-bar drawing flag and the window background are only set from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getExtras() must be non-null and hold "order"; every other step here reads order.
        order = getIntent().getExtras().getParcelable("order");
        orderMode = getIntent().getStringExtra("orderMode");
        // Falls back to the mode stored on the order when the caller passes no "orderMode" extra.
        if (orderMode == null) {
            orderMode = order.getOrderMode();
        }

        getSupportActionBar().setTitle("Bill Summery");
        getSupportActionBar().setSubtitle("Order No. " + order.getOrderNo());

        customerView = (TextView) findViewById(R.id.txt_customer_name);
        addressView = (TextView) findViewById(R.id.txt_customer_address);
        contactView = (TextView) findViewById(R.id.txt_customer_contact);
        orderDateView = (TextView) findViewById(R.id.txt_order_date);
        deliveryView = (TextView) findViewById(R.id.txt_delivery_time);
        paymentView = (TextView) findViewById(R.id.txt_payment_mode);
        statusView = (TextView) findViewById(R.id.txt_order_status);

        acceptButton = (Button) findViewById(R.id.btn_accept);
        preparingButton = (Button) findViewById(R.id.btn_preparing);
        outForDeliveryButton = (Button) findViewById(R.id.btn_out_for_delivery);
        deliveredButton = (Button) findViewById(R.id.btn_delivered);
        closeButton = (Button) findViewById(R.id.btn_close);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptOrder();
            }
        });
        preparingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderStatusWriter.updateStatus(order.getOrderId(), "OP");
            }
        });
        outForDeliveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderStatusWriter.updateStatus(order.getOrderId(), "OD");
            }
        });
        deliveredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marking delivered also stores today's date and a 12-hour time, from methods
                // inherited from BaseActivity.
                orderStatusWriter.markDelivered(order.getOrderId(), getCurrentDate(), getCurrentTime12h());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close is reached from D, or straight from OP for shop orders, as showOrder
                // decides.
                orderStatusWriter.updateStatus(order.getOrderId(), "C");
            }
        });

        // Draws the intent's copy first, so the screen is filled before the first database answer.
        showOrder();

        // The order itself, so a status written above comes back here and moves the buttons on.
        FirebaseDatabase.getInstance().getReference("ORDER").child(order.getOrderId())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A null value means there is no record at that id; the screen then keeps
                        // the last order it showed.
                        Order value = dataSnapshot.getValue(Order.class);
                        if (value != null) {
                            order = value;
                            showOrder();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });

        // final so the anonymous listener can refill it; the same list is reused across callbacks.
        final List<OrderDetails> list = new ArrayList<OrderDetails>();
        // Lines are matched by their orderId field, so every ORDER_DETAILS record of this order
        // becomes a row.
        FirebaseDatabase.getInstance().getReference("ORDER_DETAILS")
                .orderByChild("orderId").equalTo(order.getOrderId())
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each callback brings all lines of the order, so the list is emptied
                        // before refilling.
                        list.clear();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            list.add(snapshot.getValue(OrderDetails.class));
                        }
                        populateTable(list);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks up navigation as handled after going back.
        return true;
    }

    /**
     * Customer, dates and status of the order, and only the button of its next step.
     */
    private void showOrder() {
        customerView.setText(order.getUserName());
        addressView.setText(order.getUserAddress());
        contactView.setText("Contact : " + order.getUserContactNo());
        orderDateView.setText("Order Date : " + order.getCreatedDate() + " @ " + order.getCreatedTime());
        // The delivery line prefers an expected date and time set on acceptance, then a start-end
        // slot, and is otherwise left empty.
        if (!TextUtils.isEmpty(order.getExpectedDelDate())) {
            deliveryView.setText("Delivery Date : " + order.getExpectedDelDate() + " @ " + order.getExpectedDelTime());
        } else if (!TextUtils.isEmpty(order.getDeliveryStartTime())) {
            deliveryView.setText("Slot : " + order.getDeliveryStartTime() + "-" + order.getDeliveryEndTime());
        } else {
            deliveryView.setText("");
        }
        // A null payment mode shows as "Payment : " with nothing after it.
        paymentView.setText("Payment : " + (order.getModeOfPayment() == null ? "" : order.getModeOfPayment()));

        // A missing status counts as new (P); upper-casing with a fixed locale makes "op" match
        // "OP" whatever the device language.
        String status = order.getStatus() == null ? "P" : order.getStatus().toUpperCase(Locale.ENGLISH);
        statusView.setText(getStatusLabel(status));

        // Each button depends on a different status, so at most one is visible.
        acceptButton.setVisibility("P".equals(status) ? View.VISIBLE : View.GONE);
        preparingButton.setVisibility("A".equals(status) ? View.VISIBLE : View.GONE);
        // Only mode "S", in any letter case, counts as a shop order; any other value, including
        // null, counts as online.
        boolean online = !"S".equalsIgnoreCase(orderMode);
        outForDeliveryButton.setVisibility("OP".equals(status) && online ? View.VISIBLE : View.GONE);
        deliveredButton.setVisibility("OD".equals(status) ? View.VISIBLE : View.GONE);
        // With status OP, a shop order shows close and an online one shows out-for-delivery; for C
        // or any unlisted code every button is hidden and the flow stops.
        closeButton.setVisibility(("D".equals(status) || ("OP".equals(status) && !online)) ? View.VISIBLE : View.GONE);
    }

    /**
     * Unknown codes fall to the pending label, in line with showOrder treating a null status as P.
     */
    private String getStatusLabel(String status) {
        switch (status) {
            case "A":
                return "Order Accepted";
            case "OP":
                return "Order Preparing";
            case "OD":
                return "Out for delivery";
            case "D":
                return "Delivered";
            case "C":
                return "Closed";
            default:
                return "Pending for Acceptance";
        }
    }

    /**
     * Accepting asks the expected delivery date, then its time, and stores both with status "A".
     */
    private void acceptOrder() {
        // One Calendar carries the picked date into the time callback, so the chosen time is set
        // on the chosen day.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month is zero-based both from the picker and in Calendar.set, so it is passed
                // through unchanged.
                calendar.set(year, month, dayOfMonth);
                // The time dialog opens only after a date is set, and false selects a 12-hour
                // clock; cancelling either dialog writes nothing.
                new TimePickerDialog(AccountOrderSummeryActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Day 5, month index 5 and 16:30 format as "05-06-" followed by the year,
                        // and as "04:30 PM".
                        String expectedDelDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime());
                        String expectedDelTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.getTime());
                        orderStatusWriter.markAccepted(order.getOrderId(), expectedDelDate, expectedDelTime);
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * Null or non-numeric text counts as 0, so such a price or quantity adds nothing to the total
     * instead of stopping the table.
     */
    private float parseNumber(String text) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0f;
        }
    }

    /**
     * One row per order line (name, unit, price, qty, amount), the delivery charges when set and
     * the total, which also goes in the title.
     */
    public void populateTable(List<OrderDetails> list) {
        TableLayout tl = (TableLayout) findViewById(R.id.table);
        // Cleared first because populateTable runs again on every change to the order lines.
        tl.removeAllViews();

        // Header and total rows use white bold text on the header colour; order lines use black on
        // white.
        int headerColor = ContextCompat.getColor(this, R.color.table_header);
        int cellColor = ContextCompat.getColor(this, R.color.white);
        int textColor = ContextCompat.getColor(this, R.color.black);

        TableRow rowHead = new TableRow(this);
        rowHead.setLayoutParams(getRowLayoutParams());
        rowHead.addView(createCell("Product Name", Color.WHITE, Typeface.BOLD, headerColor));
        rowHead.addView(createCell("Unit", Color.WHITE, Typeface.BOLD, headerColor));
        rowHead.addView(createCell("Price", Color.WHITE, Typeface.BOLD, headerColor));
        rowHead.addView(createCell("Qty", Color.WHITE, Typeface.BOLD, headerColor));
        rowHead.addView(createCell("Amount", Color.WHITE, Typeface.BOLD, headerColor));
        tl.addView(rowHead, getTableLayoutParams());

        float total = 0f;
        for (OrderDetails line : list) {
            String name = line.getProductName();
            // A company, when present, is prefixed: company "X" and product "Paan" show "X-Paan".
            if (!TextUtils.isEmpty(line.getProductCompany())) {
                name = line.getProductCompany() + "-" + name;
            }
            float price = parseNumber(line.getProductPrice());
            float qty = parseNumber(line.getProductQty());
            TableRow row = new TableRow(this);
            row.setLayoutParams(getRowLayoutParams());
            row.addView(createCell(name, textColor, Typeface.BOLD, cellColor));
            row.addView(createCell(line.getUnitValue() == null ? "" : line.getUnitValue(), textColor, Typeface.NORMAL, cellColor));
            row.addView(createCell(String.format("%.2f", price), textColor, Typeface.NORMAL, cellColor));
            // Quantity is shown as stored, while price and amount get two decimals; price "12.5"
            // and qty "3" show 12.50, 3 and 37.50.
            row.addView(createCell(line.getProductQty(), textColor, Typeface.NORMAL, cellColor));
            row.addView(createCell(String.format("%.2f", price * qty), textColor, Typeface.NORMAL, cellColor));
            tl.addView(row, getTableLayoutParams());
            // The total is a float sum of price times qty; 12.50 × 3 plus 10 × 1 gives 47.50.
            total = total + price * qty;
        }

        // Charges are read from the current order field; an empty or null value adds no row, and
        // non-numeric text adds a row of 0.00.
        if (!TextUtils.isEmpty(order.getDeliveryCharges())) {
            float charges = parseNumber(order.getDeliveryCharges());
            TableRow row = new TableRow(this);
            row.setLayoutParams(getRowLayoutParams());
            row.addView(createCell("Delivery Charges", textColor, Typeface.BOLD, cellColor));
            row.addView(createCell("", textColor, Typeface.NORMAL, cellColor));
            row.addView(createCell("", textColor, Typeface.NORMAL, cellColor));
            row.addView(createCell("", textColor, Typeface.NORMAL, cellColor));
            row.addView(createCell(String.format("%.2f", charges), textColor, Typeface.NORMAL, cellColor));
            tl.addView(row, getTableLayoutParams());
            total = total + charges;
        }

        TableRow totalRow = new TableRow(this);
        totalRow.setLayoutParams(getRowLayoutParams());
        totalRow.addView(createCell("Total Amount", Color.WHITE, Typeface.BOLD, headerColor));
        totalRow.addView(createCell("", Color.WHITE, Typeface.BOLD, headerColor));
        totalRow.addView(createCell("", Color.WHITE, Typeface.BOLD, headerColor));
        totalRow.addView(createCell("", Color.WHITE, Typeface.BOLD, headerColor));
        totalRow.addView(createCell(String.format("%.2f", total), Color.WHITE, Typeface.BOLD, headerColor));
        tl.addView(totalRow, getTableLayoutParams());

        // Replaces the "Bill Summery" title from onCreate with the total each time the table is
        // rebuilt.
        getSupportActionBar().setTitle("Bill Amount : " + getResources().getString(R.string.rs) + " " + String.format("%.2f", total));
    }
}
