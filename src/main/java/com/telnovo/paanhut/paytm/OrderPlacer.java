/*
 * Writes one shop's order to Firebase. placeOrder gives the Order a time-based id and fixed
 * defaults, then stores it under ORDER. It adds one ORDER_DETAILS row per cart item, writes
 * MY_ACCOUNT_BOOK entries and, when a player map is given, sends a OneSignal notification. The
 * static lastUploadMillis is shared by every instance, so ids stay distinct across calls in one
 * process. The code never waits for the setValue writes to complete. saveAppOrder stores a ready
 * Order under OWN_APP_ORDER.
 */
package com.telnovo.paanhut.paytm;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.accountbook.AccountBookModel;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.app.BaseActivity;

import timber.log.Timber;
import notification.push.onesignal.sender.OneSignalSendKNickSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPlacer extends BaseActivity {

    /**
     * Last id issued, in milliseconds. It is static so ids keep increasing even when each call
     * uses a new OrderPlacer.
     */
    private static long lastUploadMillis;

    public String placeOrder(Order order, List<CartItem> cartItems, AddressModel address, Map<String, String> orderParams, String drAmount) {
        FirebaseDatabase firebaseDb = FirebaseDatabase.getInstance();
        DatabaseReference orderRef = firebaseDb.getReference("ORDER");
        DatabaseReference orderDetailsRef = firebaseDb.getReference("ORDER_DETAILS");
        DatabaseReference accountRef = firebaseDb.getReference("MY_ACCOUNT_BOOK");
        Timber.d("");
        String uploadId = getCurrentDateTimeMillisText();
        // Makes ids strictly increasing within the process. If the clock text gives 5000 and the
        // last id was 5000, the new id is 5001. The clock text must parse as a long.
        lastUploadMillis = Math.max(Long.parseLong(uploadId), lastUploadMillis + 1);
        uploadId = String.valueOf(lastUploadMillis);
        Timber.d("uploadId:uploadId" + uploadId);
        order.setOrderId(uploadId);
        // The order number is characters 4 to 9 of the id, so the id must be at least ten
        // characters long. The same slice is returned at the end.
        order.setOrderNo(uploadId.substring(4, 10));
        order.setUser(getCurrentUserId());
        order.setCreatedDate(getCurrentDate());
        order.setCreatedTime(getCurrentTime12h());
        order.setSystemOrderDate(getTodayMillis());
        // Shop fields come only from the first item, so cartItems must be non-empty and all items
        // belong to one shop. PayTMActivity arranges this by grouping the cart per service.
        order.setServiceID(cartItems.get(0).getProduct().getServiceId());
        order.setShopName(cartItems.get(0).getProduct().getServiceName());
        order.setServiceEmail(cartItems.get(0).getProduct().getServiceOwnedBy());
        order.setStatus("P");
        order.setDeliveryPersonEmail("");
        order.setDeliveryPersonContactNo("");
        order.setDeliveryPersonName("");
        order.setSignatureOfReceiver("");
        order.setDeliveredDate("");
        order.setDeliveredTime("");
        order.setOrderType("A");
        order.setTableNo("");
        order.setDeliveryCharges("");
        order.setDeliveryOption("");

        //Upload main Order Entry
        orderRef.child(uploadId).setValue(order);

        //Upload Order detail
        for (CartItem item : cartItems) {
            OrderDetails orderDetails = new OrderDetails();
            // push() makes a fresh key per row, and rows link back to the order only through
            // orderId.
            String id = orderDetailsRef.push().getKey();
            orderDetails.setOrderId(uploadId);
            orderDetails.setProductQty(String.valueOf(item.getProduct().getProductCount()));
            orderDetails.setProductId(String.valueOf(item.getProduct().getProductId()));
            // A non-empty offer price is stored; otherwise the actual price is used.
            if (!TextUtils.isEmpty(item.getProduct().getOfferPrice())) {
                orderDetails.setProductPrice(item.getProduct().getOfferPrice());
            }else{
                orderDetails.setProductPrice(item.getProduct().getActualPrice());

            }

            orderDetails.setProductCompany("");
            orderDetails.setUnitValue(item.getProduct().getUnitValue());
            orderDetails.setProductName(item.getProduct().getName());
            orderDetailsRef.child(id).setValue(orderDetails);
        }

        // orderType was set to "A" above, so this "Cr" entry is always written here.
        // getOrderAmount must hold numeric text, or parseFloat throws.
        if ("A".equalsIgnoreCase(order.getOrderType())) {
            AccountBookModel book = new AccountBookModel();
            book.setAmount(Float.parseFloat(order.getOrderAmount()));
            book.setUserName(address.getUserName());
            book.setUserEmail(getCurrentUserId());
            book.setOrderNo(order.getOrderNo());
            book.setOrderId(order.getOrderId());
            book.setUserContactNo(address.getUserContactNo());
            book.setCreatedDate(getCurrentDate());
            book.setStatus("P");
            book.setTranCrDr("Cr");
            book.setServiceId(order.getServiceID());
            String id = accountRef.push().getKey();
            accountRef.child(id).setValue(book);
        }

        // Only the exact text "0" skips the "Dr" entry. Any other text, such as "0.00", writes one
        // and must parse as a float.
        if (!"0".equalsIgnoreCase(drAmount)) {
            AccountBookModel book = new AccountBookModel();
            book.setAmount(Float.parseFloat(drAmount));
            book.setUserName(address.getUserName());
            book.setUserEmail(getCurrentUserId());
            book.setUserContactNo(address.getUserContactNo());
            book.setCreatedDate(getCurrentDate());
            book.setOrderNo(order.getOrderNo());
            book.setOrderId(order.getOrderId());
            book.setStatus("P");
            book.setTranCrDr("Dr");
            book.setServiceId(order.getServiceID());
            String id = accountRef.push().getKey();
            accountRef.child(id).setValue(book);
        }


        if (orderParams != null) {
            ArrayList<String> destinationList = new ArrayList<>();

            // The player id is looked up by service id. If the map has no such key, null is added
            // as the destination.
            String playerId = orderParams.get(order.getServiceID());
            Timber.d("playerId hua" + playerId);
            destinationList.add(playerId);
            ArrayList<String> messageData = new ArrayList<>();
            // Formats with grouping and two decimals in the default locale, so 1234.5 becomes
            // "1,234.50" in an English locale.
            messageData.add("You have new order with amount:" + String.format("%,.2f", Double.parseDouble(order.getOrderAmount())));
            messageData.add("Order");
            OneSignalSendKNickSender sendKNickSender = new OneSignalSendKNickSender();
            sendKNickSender.execute(destinationList, messageData);
        }


        // Returns the six-character order number, the same slice stored by setOrderNo.
        return uploadId.substring(4, 10);
    }

    /**
     * Stores the given Order under OWN_APP_ORDER by its own id, which must be set and at least ten
     * characters long. It returns "PaanApp" followed by characters 4 to 9 of that id.
     */
    public String saveAppOrder(Order order) {

        FirebaseDatabase firebaseDb = FirebaseDatabase.getInstance();
        DatabaseReference orderRef = firebaseDb.getReference("OWN_APP_ORDER");
        orderRef.child(order.getOrderId()).setValue(order);
        return "PaanApp" + order.getOrderId().substring(4, 10);
    }

}
