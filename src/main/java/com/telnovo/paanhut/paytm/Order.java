/*
 * Holds one order as a flat set of mostly String fields, with getters and setters for each, so the
 * same object can be read from and written to Firebase and sent between Android components as a
 * Parcelable. Firebase fills an instance through the public no-argument constructor and the
 * setters, while Android rebuilds one through CREATOR, which calls the Parcel constructor. The
 * Parcel constructor and writeToParcel must walk the fields in exactly the same order and with the
 * same read and write types, because a Parcel carries values by position only. The cart line items
 * are kept only as an in-memory list and are not part of the parcel.
 */
package com.telnovo.paanhut.paytm;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

@Keep
@IgnoreExtraProperties
public class Order implements Parcelable{
    /**
     * Starts as an empty list, so getOrderItems never returns null unless setOrderItems stores
     * null. The Parcel methods never write or read this list, so an Order rebuilt from a Parcel
     * starts with a new empty list whatever the sender held.
     */
    List<CartItem> orderItems = new ArrayList<>();

    private String modeOfPayment;

    private String status;
    private String serviceID;
    private String createdDate;
    private String createdTime;

    private String orderId;
    private String serviceEmail;
    private String expectedDelDate;
    private String expectedDelTime;
    private String deliveryPersonContactNo;
    private String deliveryPersonEmail;
    private String deliveryPersonName;
    private String userName;
    private String userAddress;
    private String userContactNo;
    private String orderAmount;
    private String signatureOfReceiver;
    private String acceptedDate;
    private String acceptedTime;

    private String preparingDate;
    private String preparingTime;


    private String outForDeliveryDate;
    private String outForDeliveryTime;

    private String deliveredDate;
    private String deliveredTime;
    private String orderType;

    private String deliveryDay;
    private String deliveryStartTime;
    private String deliveryEndTime;
    private String orderNo;

    private String deliveryCharges;
    private String deliveryOption;

    private String cancelReason;
    private String billPath;
    private String couponId;
    /**
     * The only int field. A record that never sets it reads as 0, and it travels through the
     * parcel with writeInt and readInt in slot 35.
     */
    private int couponAmount;
    private String userEmail;

    private String inAppOrderId;
    private String inAppResponse;
    /**
     * The only long field. It stays 0 until set and travels with writeLong and readLong in slot
     * 39, so its write and read calls must stay long-typed at the same position.
     */
    private long systemOrderDate;
    private String orderMode;
    private String currency;
    private String playerId;
    /**
     * qty is also a public field, next to its getter and setter.
     */
    private String productPrice,productId,productName;
    public String qty;

    /**
     * These fields and those on the next line are declared near the end, but in the parcel they
     * sit near the tail: user through instruction take slots 45 to 50, then orderStatus,
     * orderDetailsId, productPrice, productId, productName and qty take slots 51 to 56.
     */
    private String orderDetailsId,orderStatus;
    private String shopName,tableNo,society,tokenNo,user,instruction;

    /**
     * Firebase needs a public no-argument constructor to create an instance before it calls the
     * setters. Every field except orderItems starts as null or 0 here.
     */
    public Order(){

    }

    /**
     * Reads values in the order writeToParcel wrote them, 56 slots in all. Adding, removing or
     * reordering a read without the same change in writeToParcel shifts every later field. For
     * example, dropping the read of slot 2 would put the second status value into serviceID and
     * createdDate into status.
     */
    public Order(Parcel in) {
        // Slot 1. status is read here and again from slot 3 two lines below. Both slots hold
        // status, because writeToParcel writes it twice, so the second read assigns the same value
        // again. Both slots must stay in both methods to keep the positions aligned.
        status = in.readString();
        serviceID = in.readString();
        status = in.readString();
        createdDate = in.readString();
        orderId = in.readString();
        serviceEmail = in.readString();
        expectedDelDate = in.readString();
        expectedDelTime = in.readString();
        deliveryPersonContactNo = in.readString();
        deliveryPersonEmail = in.readString();
        deliveryPersonName = in.readString();
        userName = in.readString();
        userAddress = in.readString();
        userContactNo = in.readString();
        orderAmount = in.readString();
        signatureOfReceiver = in.readString();
        acceptedDate = in.readString();
        acceptedTime = in.readString();
        preparingDate = in.readString();
        preparingTime = in.readString();
        outForDeliveryDate = in.readString();
        outForDeliveryTime = in.readString();
        deliveredDate = in.readString();
        deliveredTime = in.readString();
        orderType = in.readString();
        deliveryDay = in.readString();
        deliveryStartTime = in.readString();
        deliveryEndTime = in.readString();
        orderNo = in.readString();
        deliveryCharges = in.readString();
        deliveryOption = in.readString();
        cancelReason = in.readString();
        billPath = in.readString();
        couponId = in.readString();
        // Slot 35 is an int, not a string, so it must stay readInt to match the writeInt at the
        // same position.
        couponAmount = in.readInt();
        userEmail = in.readString();
        inAppOrderId = in.readString();
        inAppResponse = in.readString();
        // Slot 39 is a long. Reading it as a string or an int would misalign everything from
        // orderMode onward.
        systemOrderDate = in.readLong();
        orderMode = in.readString();
        currency = in.readString();
        playerId = in.readString();
        modeOfPayment = in.readString();
        // createdTime comes from slot 44, far from createdDate in slot 4, matching where
        // writeToParcel puts it rather than the declaration order.
        createdTime = in.readString();
        user = in.readString();
        shopName = in.readString();
        tableNo = in.readString();
        society = in.readString();
        tokenNo = in.readString();
        instruction = in.readString();
        orderStatus = in.readString();
        orderDetailsId = in.readString();
        productPrice = in.readString();
        productId = in.readString();
        productName = in.readString();
        // Last slot. A new field can be added after this read only if writeToParcel adds its write
        // after the write of qty.
        qty = in.readString();
    }


    /**
     * Writes the same 56 slots the Parcel constructor reads. Each call here is paired with the
     * read at the same position there. writeString accepts null, and the matching readString
     * returns null, so unset fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slots 1 and 3 both carry status, mirroring the two reads of status in the constructor.
        dest.writeString(status);
        dest.writeString(serviceID);
        dest.writeString(status);
        dest.writeString(createdDate);
        dest.writeString(orderId);
        dest.writeString(serviceEmail);
        dest.writeString(expectedDelDate);
        dest.writeString(expectedDelTime);
        dest.writeString(deliveryPersonContactNo);
        dest.writeString(deliveryPersonEmail);
        dest.writeString(deliveryPersonName);
        dest.writeString(userName);
        dest.writeString(userAddress);
        dest.writeString(userContactNo);
        dest.writeString(orderAmount);
        dest.writeString(signatureOfReceiver);
        dest.writeString(acceptedDate);
        dest.writeString(acceptedTime);
        dest.writeString(preparingDate);
        dest.writeString(preparingTime);
        dest.writeString(outForDeliveryDate);
        dest.writeString(outForDeliveryTime);
        dest.writeString(deliveredDate);
        dest.writeString(deliveredTime);
        dest.writeString(orderType);
        dest.writeString(deliveryDay);
        dest.writeString(deliveryStartTime);
        dest.writeString(deliveryEndTime);
        dest.writeString(orderNo);
        dest.writeString(deliveryCharges);
        dest.writeString(deliveryOption);
        dest.writeString(cancelReason);
        dest.writeString(billPath);
        dest.writeString(couponId);
        // Slot 35, paired with readInt in the constructor.
        dest.writeInt(couponAmount);
        dest.writeString(userEmail);
        dest.writeString(inAppOrderId);
        dest.writeString(inAppResponse);
        // Slot 39, paired with readLong in the constructor.
        dest.writeLong(systemOrderDate);
        dest.writeString(orderMode);
        dest.writeString(currency);
        dest.writeString(playerId);
        dest.writeString(modeOfPayment);
        // Slot 44, paired with the read of createdTime that follows the read of modeOfPayment.
        dest.writeString(createdTime);
        dest.writeString(user);
        dest.writeString(shopName);
        dest.writeString(tableNo);
        dest.writeString(society);
        dest.writeString(tokenNo);
        dest.writeString(instruction);
        dest.writeString(orderStatus);
        dest.writeString(orderDetailsId);
        dest.writeString(productPrice);
        dest.writeString(productId);
        dest.writeString(productName);
        // Slot 56, the last one. orderItems is not written after it, so the receiving side never
        // gets cart items through this parcel.
        dest.writeString(qty);
    }

    /**
     * Returns 0 because no field holds a file descriptor or another special object that the
     * Parcelable contract needs flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to unparcel an Order, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which is where the slot order must match
            // writeToParcel.
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the given size filled with nulls. Android fills it when it
            // unparcels arrays of Order.
            return new Order[size];
        }
    };

    public String getAcceptedDate() {
        return acceptedDate;
    }

    public String getAcceptedTime() {
        return acceptedTime;
    }

    public String getBillPath() {
        return billPath;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    /**
     * Returns 0 when no coupon amount was ever set, because the field is a primitive int.
     */
    public int getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryDay() {
        return deliveryDay;
    }

    public String getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public String getDeliveryPersonContactNo() {
        return deliveryPersonContactNo;
    }

    public String getDeliveryPersonEmail() {
        return deliveryPersonEmail;
    }

    public String getDeliveryPersonName() {
        return deliveryPersonName;
    }

    public String getDeliveryStartTime() {
        return deliveryStartTime;
    }

    public String getExpectedDelDate() {
        return expectedDelDate;
    }

    public String getExpectedDelTime() {
        return expectedDelTime;
    }

    public String getInAppOrderId() {
        return inAppOrderId;
    }

    public String getInAppResponse() {
        return inAppResponse;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDetailsId() {
        return orderDetailsId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Returns the field itself, so adding to or clearing the returned list changes this Order
     * directly.
     */
    public List<CartItem> getOrderItems() {
        return orderItems;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOutForDeliveryDate() {
        return outForDeliveryDate;
    }

    public String getOutForDeliveryTime() {
        return outForDeliveryTime;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getPreparingDate() {
        return preparingDate;
    }

    public String getPreparingTime() {
        return preparingTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getQty() {
        return qty;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSignatureOfReceiver() {
        return signatureOfReceiver;
    }

    public String getSociety() {
        return society;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns 0 when no date was set, either by Firebase or by the Parcel, since the parcel
     * carries the field's current value.
     */
    public long getSystemOrderDate() {
        return systemOrderDate;
    }

    public String getTableNo() {
        return tableNo;
    }

    public String getTokenNo() {
        return tokenNo;
    }

    public String getUser() {
        return user;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserContactNo() {
        return userContactNo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setAcceptedDate(String acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public void setAcceptedTime(String acceptedTime) {
        this.acceptedTime = acceptedTime;
    }

    public void setBillPath(String billPath) {
        this.billPath = billPath;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setDeliveryDay(String deliveryDay) {
        this.deliveryDay = deliveryDay;
    }

    public void setDeliveryEndTime(String deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public void setDeliveryPersonContactNo(String deliveryPersonContactNo) {
        this.deliveryPersonContactNo = deliveryPersonContactNo;
    }

    public void setDeliveryPersonEmail(String deliveryPersonEmail) {
        this.deliveryPersonEmail = deliveryPersonEmail;
    }

    public void setDeliveryPersonName(String deliveryPersonName) {
        this.deliveryPersonName = deliveryPersonName;
    }

    public void setDeliveryStartTime(String deliveryStartTime) {
        this.deliveryStartTime = deliveryStartTime;
    }

    public void setExpectedDelDate(String expectedDelDate) {
        this.expectedDelDate = expectedDelDate;
    }

    public void setExpectedDelTime(String expectedDelTime) {
        this.expectedDelTime = expectedDelTime;
    }

    public void setInAppOrderId(String inAppOrderId) {
        this.inAppOrderId = inAppOrderId;
    }

    public void setInAppResponse(String inAppResponse) {
        this.inAppResponse = inAppResponse;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDetailsId(String orderDetailsId) {
        this.orderDetailsId = orderDetailsId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the given reference as it is, so later changes to the caller's list show up here.
     * Passing null makes getOrderItems return null.
     */
    public void setOrderItems(List<CartItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOutForDeliveryDate(String outForDeliveryDate) {
        this.outForDeliveryDate = outForDeliveryDate;
    }

    public void setOutForDeliveryTime(String outForDeliveryTime) {
        this.outForDeliveryTime = outForDeliveryTime;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPreparingDate(String preparingDate) {
        this.preparingDate = preparingDate;
    }

    public void setPreparingTime(String preparingTime) {
        this.preparingTime = preparingTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Writes the same field that outside code can also assign directly through the public qty.
     */
    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSignatureOfReceiver(String signatureOfReceiver) {
        this.signatureOfReceiver = signatureOfReceiver;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    /**
     * status is a separate field from orderStatus, and each has its own getter, setter and parcel
     * slot, so setting one leaves the other unchanged.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Takes a long, so Firebase maps a stored number straight into it, and its value rides in
     * parcel slot 39.
     */
    public void setSystemOrderDate(long systemOrderDate) {
        this.systemOrderDate = systemOrderDate;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }

    public void setTokenNo(String tokenNo) {
        this.tokenNo = tokenNo;
    }

    /**
     * user is independent of userName, userEmail and the other user fields, and it has its own
     * parcel slot, 45.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserContactNo(String userContactNo) {
        this.userContactNo = userContactNo;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * userName rides in parcel slot 12, so setting it before writeToParcel is enough for the
     * receiving side to see it.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
