/*
 * Holds one catalogue entry as read from Firebase Realtime Database and passed between screens as
 * a Parcelable. Firebase fills it through the public no-argument constructor and the getter and
 * setter pairs, ignoring stored keys that have no matching property, and @Keep stops code
 * shrinking from stripping or renaming those members. For intents, writeToParcel and the Parcel
 * constructor copy the fields in one fixed order, and CREATOR rebuilds instances from that. The
 * list adapter reads catalogueText to choose the row kind and uses the prices, currency, image and
 * service name to fill product rows.
 */
package com.telnovo.paanhut.catalogue;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class CatalogueModel implements Parcelable {
    private String catalogueId;
    private String serviceId;
    private String serviceName;
    private String societyId;
    private String societyName;
    private String name;
    private String productCode;
    private String phoneNo;
    private String whatsApp;
    private String catalogueImage;
    /**
     * The values NoProduct and NATIVE, in any case, make the adapter show an empty-catalogue or ad
     * row instead of a product row.
     */
    private String catalogueText;
    private String status;
    private String createdBy;
    private String createdDate;
    /**
     * These two prices are doubles; the adapter treats 1 or less as no price and compares them
     * with == to detect an offer equal to the price.
     */
    private double productPrice;
    private double offerPrice;
    private String deliveryTime;
    /**
     * These three are ints, unlike the prices, and go into the parcel with writeInt.
     */
    private int fixedDeliveryCharge;
    private int amountLessThen;
    private int deliveryCharge;
    private String productURL;
    private String pinCode;
    /**
     * When this is null, the adapter uses its own currency string.
     */
    private String currency;
    private String productType;
    private String online;
    /**
     * Unlike the other fields, qty is public and is neither written to nor read from the parcel,
     * so a copy rebuilt from a parcel has qty null.
     */
    public String qty;

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * Firebase needs this constructor to create the object before calling the setters.
     */
    public CatalogueModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: fourteen strings, two doubles, a string,
     * three ints, then five strings. Any new field must go into both methods at the same position,
     * or every later field shifts.
     */
    public CatalogueModel(Parcel in) {
        catalogueId = in.readString();
        serviceId = in.readString();
        serviceName = in.readString();
        societyId = in.readString();
        societyName = in.readString();
        name = in.readString();
        productCode = in.readString();
        phoneNo = in.readString();
        whatsApp = in.readString();
        catalogueImage = in.readString();
        catalogueText = in.readString();
        status = in.readString();
        createdBy = in.readString();
        createdDate = in.readString();
        productPrice = in.readDouble();
        offerPrice = in.readDouble();
        deliveryTime = in.readString();
        fixedDeliveryCharge = in.readInt();
        amountLessThen = in.readInt();
        deliveryCharge = in.readInt();
        productURL = in.readString();
        currency = in.readString();
        productType = in.readString();
        pinCode = in.readString();
        online = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances, such as the extra the adapter puts on the
     * details-screen intent; newArray only allocates an empty array of the given size.
     */
    public static final Creator<CatalogueModel> CREATOR = new Creator<CatalogueModel>() {
        @Override
        public CatalogueModel createFromParcel(Parcel in) {
            return new CatalogueModel(in);
        }

        @Override
        public CatalogueModel[] newArray(int size) {
            return new CatalogueModel[size];
        }
    };

    public int getAmountLessThen() {
        return amountLessThen;
    }

    public String getCatalogueId() {
        return catalogueId;
    }

    public String getCatalogueImage() {
        return catalogueImage;
    }

    public String getCatalogueText() {
        return catalogueText;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCurrency() {
        return currency;
    }

    public int getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public int getFixedDeliveryCharge() {
        return fixedDeliveryCharge;
    }

    public String getName() {
        return name;
    }

    public double getOfferPrice() {
        return offerPrice;
    }

    public String getOnline() {
        return online;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductURL() {
        return productURL;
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

    public String getWhatsApp() {
        return whatsApp;
    }

    public void setAmountLessThen(int amountLessThen) {
        this.amountLessThen = amountLessThen;
    }

    public void setCatalogueId(String catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setCatalogueImage(String catalogueImage) {
        this.catalogueImage = catalogueImage;
    }

    public void setCatalogueText(String catalogueText) {
        this.catalogueText = catalogueText;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeliveryCharge(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setFixedDeliveryCharge(int fixedDeliveryCharge) {
        this.fixedDeliveryCharge = fixedDeliveryCharge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferPrice(double offerPrice) {
        this.offerPrice = offerPrice;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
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

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    @Override
    public String toString() {
        return "CatalogueModel{" +
                "catalogueId='" + catalogueId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", societyId='" + societyId + '\'' +
                ", societyName='" + societyName + '\'' +
                ", name='" + name + '\'' +
                ", catalogueImage='" + catalogueImage + '\'' +
                ", catalogueText='" + catalogueText + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", whatsApp='" + whatsApp + '\'' +
                ", status='" + status + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", productPrice=" + productPrice +
                ", offerPrice=" + offerPrice +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", fixedDeliveryCharge=" + fixedDeliveryCharge +
                ", amountLessThen=" + amountLessThen +
                ", deliveryCharge=" + deliveryCharge +
                ", qty='" + qty + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so this order alone matches values to fields in the Parcel
        // constructor.
        dest.writeString(catalogueId);
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(societyId);
        dest.writeString(societyName);
        dest.writeString(name);
        dest.writeString(productCode);
        dest.writeString(phoneNo);
        dest.writeString(whatsApp);
        dest.writeString(catalogueImage);
        dest.writeString(catalogueText);
        dest.writeString(status);
        dest.writeString(createdBy);
        dest.writeString(createdDate);
        dest.writeDouble(productPrice);
        dest.writeDouble(offerPrice);
        dest.writeString(deliveryTime);
        dest.writeInt(fixedDeliveryCharge);
        dest.writeInt(amountLessThen);
        dest.writeInt(deliveryCharge);
        // From here the parcel order differs from the declaration order, with currency and
        // productType before pinCode; keep the reader in step with this list, not with the
        // declarations.
        dest.writeString(productURL);
        dest.writeString(currency);
        dest.writeString(productType);
        dest.writeString(pinCode);
        dest.writeString(online);
    }
}
