/*
 * Holds one offer as read from and written to the Firebase Realtime Database, and as passed
 * between screens in a Parcel. Firebase creates instances through the public no-argument
 * constructor and fills them through the setters. For Parcel transport, writeToParcel writes
 * sixteen strings and the Parcel constructor reads them back in the same order. CREATOR ties that
 * constructor to Android's unparceling.
 */
package com.telnovo.paanhut.offer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * IgnoreExtraProperties lets a snapshot with keys that have no matching property map without
 * complaint. Keep stops code shrinking from removing or renaming the class and its members, which
 * reflection-based mapping relies on.
 */
@IgnoreExtraProperties
@Keep
public class OfferModel implements Parcelable {

    private String offerId;
    private String serviceId;
    private String societyId;
    private String societyName;
    private String serviceName;
    /**
     * Firebase names properties after the getters and setters, so these capitalized private fields
     * still map to the keys offerImage and offerText.
     */
    private String OfferImage;
    private String OfferText;
    private String phoneNo;
    private String whatsApp;
    private String w4bApp;
    private String name;
    private String status;
    private String createdBy;
    private String createdDate;
    private String searchBySocietyByDate;
    private String offerFullImage;
    /**
     * Required by Firebase's getValue(OfferModel.class), which creates the object this way and
     * then calls the setters.
     */
    public OfferModel(){}

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getName() {
        return name;
    }

    public String getOfferFullImage() {
        return offerFullImage;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getOfferImage() {
        return OfferImage;
    }

    public String getOfferText() {
        return OfferText;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    /**
     * Reads the public field qty declared near the end of the class.
     */
    public String getQty() {
        return qty;
    }

    public String getSearchBySocietyByDate() {
        return searchBySocietyByDate;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getSocietyName() {
        return societyName;
    }

    public String getStatus() {
        return status;
    }

    public String getW4bApp() {
        return w4bApp;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferFullImage(String offerFullImage) {
        this.offerFullImage = offerFullImage;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferImage(String offerImage) {
        OfferImage = offerImage;
    }

    public void setOfferText(String offerText) {
        OfferText = offerText;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSearchBySocietyByDate(String searchBySocietyByDate) {
        this.searchBySocietyByDate = searchBySocietyByDate;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setSocietyName(String societyName) {
        this.societyName = societyName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setW4bApp(String w4bApp) {
        this.w4bApp = w4bApp;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }


    /**
     * Public, unlike every other field, so callers can read or set it without the accessors.
     */
    public String qty;

    /**
     * Android looks up this public static field by name to rebuild OfferModel objects from a
     * Parcel; newArray only allocates an empty array of the requested size.
     */
    public static final Creator CREATOR = new Creator() {
        public OfferModel createFromParcel(Parcel in) {
            return new OfferModel(in);
        }

        public OfferModel[] newArray(int size) {
            return new OfferModel[size];
        }
    };

    /**
     * Order is the contract here. Each writeString must line up with the readString at the same
     * position in the Parcel constructor, so a new field has to be added at the same place in
     * both. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(offerId);
        parcel.writeString(serviceId);
        parcel.writeString(societyId);
        parcel.writeString(societyName);
        parcel.writeString(serviceName);
        parcel.writeString(OfferImage);
        parcel.writeString(OfferText);
        parcel.writeString(phoneNo);
        parcel.writeString(whatsApp);
        parcel.writeString(w4bApp);
        parcel.writeString(name);
        parcel.writeString(status);
        parcel.writeString(createdBy);
        parcel.writeString(createdDate);
        parcel.writeString(searchBySocietyByDate);
        parcel.writeString(offerFullImage);
    }

    /**
     * Reads the sixteen strings in exactly the order writeToParcel wrote them. Swapping two lines
     * would silently put, for example, the service id into societyId.
     */
    public OfferModel(Parcel in) {
        offerId = in.readString();
        serviceId = in.readString();
        societyId = in.readString();
        societyName = in.readString();
        serviceName = in.readString();
        OfferImage = in.readString();
        OfferText = in.readString();
        phoneNo = in.readString();
        whatsApp = in.readString();
        w4bApp = in.readString();
        name = in.readString();
        status = in.readString();
        createdBy = in.readString();
        createdDate = in.readString();
        searchBySocietyByDate = in.readString();
        offerFullImage = in.readString();
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
