/*
 * Holds a service record that Firebase Realtime Database fills through the no-argument
 * constructor, setters and public fields. Android components copy it by writing every field, one
 * after another, into a Parcel. writeToParcel and the Parcel constructor carry all the fields,
 * with status written and read twice, and each read uses the same primitive type as its write. A
 * few fields start with defaults that last only for objects built empty. equals and hashCode fall
 * back to object identity, and toString prints most fields but not all of them.
 */
package com.telnovo.paanhut.seller;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Shop or service listing passed between components as a Parcelable. Position is the only link
 * between writeToParcel and the Parcel constructor, so the two lists must stay in step.
 */
@IgnoreExtraProperties
@Keep
public class Service implements Parcelable {
    private String activationAmount;
    private String activationEndDate;
    private String activationNoOfMonths;
    private String activationStartDate;
    private String address;
    private String allPinCode;
    private String allSociety;
    /**
     * Ratings, counts and display order are primitives, so a database record without them leaves 0
     * or 0.0 here rather than null.
     */
    private float avgRating;
    private String city;
    private String w4bAppNo;
    private String whatsAppNo;
    private String shopNo;
    private String mobile;
    private String id;
    private String email;
    private String imageId;
    private String fullImageId;

    /**
     * These five fields are public as well as having getters and setters, so other code can assign
     * them directly. The setters add no checks, so both routes store the same value.
     */
    public String pinCode;
    /**
     * The coordinates travel as two doubles, written with writeDouble and read with readDouble
     * between the pinCode and createdBy strings.
     */
    public double latitude, longitude;
    public String createdBy;
    public String serviceID;
    private String onlineMode;

    private String licenceType;
    private String licenceKey;
    /**
     * graceDays is an int, so it is parcelled with writeInt in the slot after slogan, not as a
     * string like the values around it.
     */
    private int graceDays;

    private String field1;
    private String shopOpenTime;
    private String shopCloseTime;
    private String field4;
    private String field5;

    private String ownerName;
    private String serviceName;
    private String serviceDesc;
    private String status;
    private String createdDate;
    /**
     * The default "Y" holds for objects made with the empty constructor and for database records
     * that lack the key. The Parcel constructor overwrites it with whatever was written, null
     * included.
     */
    private String shopOrder = "Y";

    private String societyName;
    private String societyId;
    private String deliveryType;

    private String serviceSector;
    private String shopOpenClose;

    private String payTM;
    private String googlePay;
    private String phonePay;
    private String UPI;

    private String minDeliveryTime;
    private String slotDeactivateTime;
    private String serviceOwnedBy;
    private String deliveryOption;
    private String pickupPoint;
    private String serviceCategory;
    private String serviceOccupation;
    private String serviceOccupationCode;

    /**
     * Like shopOrder, these starting values hold only until a setter, the database mapping or the
     * Parcel constructor replaces them. They are strings, so any arithmetic on an order number has
     * to parse them first.
     */
    private String orderPrefix = "YS";
    private String orderStartCounter = "12345";
    private String lastOrderNo = "0";

    private String facebook;
    private String youtube;
    private String website;
    private String slogan;
    private String serviceFor;
    private float serviceRating;
    private int noOfUsers;
    private float displayOrder;
    private String playerId;

    /**
     * A long, unlike the string createdDate. It is the final value in the parcel, written with
     * writeLong.
     */
    private long systemCreatedDate;


    /**
     * The Firebase mapping uses this constructor. Field initializers still run, so an empty object
     * starts with shopOrder "Y" and the order-number defaults, with null or zero everywhere else.
     */
    public Service() {
    }

    /**
     * Reads the parcel in the same sequence writeToParcel writes it, each read taking the next
     * value. For example, if writeToParcel gained a string before email, this constructor would
     * load that string into email, put email's value into mobile, and so on to the end.
     */
    public Service(Parcel in) {
        id = in.readString();
        ownerName = in.readString();
        serviceName = in.readString();
        serviceDesc = in.readString();
        email = in.readString();
        mobile = in.readString();
        whatsAppNo = in.readString();
        w4bAppNo = in.readString();
        shopNo = in.readString();
        address = in.readString();
        imageId = in.readString();
        fullImageId = in.readString();
        // status is read here and again after serviceSector because it is written in both slots
        // with the same value. Both reads must stay as long as both writes do.
        status = in.readString();
        pinCode = in.readString();
        // Two doubles sit between strings here. Reading either of them as a string would misalign
        // every later field.
        latitude = in.readDouble();
        longitude = in.readDouble();
        createdBy = in.readString();
        serviceID = in.readString();
        onlineMode = in.readString();
        serviceSector = in.readString();
        status = in.readString();
        field1 = in.readString();
        shopOpenTime = in.readString();
        shopCloseTime = in.readString();
        field4 = in.readString();
        field5 = in.readString();
        createdDate = in.readString();
        payTM = in.readString();
        googlePay = in.readString();
        phonePay = in.readString();
        UPI = in.readString();
        city = in.readString();
        societyName = in.readString();
        societyId = in.readString();
        deliveryType = in.readString();
        minDeliveryTime = in.readString();
        slotDeactivateTime = in.readString();
        serviceOwnedBy = in.readString();
        deliveryOption = in.readString();
        pickupPoint = in.readString();
        serviceCategory = in.readString();
        serviceOccupation = in.readString();
        // The order-number fields come back exactly as written. A null written here reads back as
        // null, so the declared defaults do not come back for an object whose values were null
        // when it was parcelled.
        orderPrefix=in.readString();
        orderStartCounter=in.readString();
        lastOrderNo=in.readString();

        allSociety=in.readString();
        allPinCode=in.readString();
        facebook=in.readString();
        youtube=in.readString();
        website=in.readString();
        slogan=in.readString();
        // The only int in this first stretch. It must line up with writeInt(graceDays) in
        // writeToParcel.
        graceDays=in.readInt();

        activationNoOfMonths=in.readString();
        activationAmount=in.readString();
        activationStartDate=in.readString();
        activationEndDate=in.readString();

        serviceOccupationCode=in.readString();
        serviceFor =in.readString();
        // Three floats and an int sit among the strings, in the order serviceRating, avgRating,
        // noOfUsers, displayOrder, mirroring writeToParcel.
        serviceRating=in.readFloat();
        avgRating=in.readFloat();
        noOfUsers=in.readInt();
        displayOrder=in.readFloat();
        playerId=in.readString();
        shopOrder=in.readString();
        licenceType=in.readString();
        licenceKey=in.readString();
        shopOpenClose=in.readString();
        // The last value read, matching the last writeLong. Anything appended on one side must be
        // appended on the other at the same point.
        systemCreatedDate=in.readLong();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild Service objects from a
     * Parcel. newArray supplies arrays of the right type.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Getters return the stored values directly. Firebase also reads them when it serializes a
     * Service, so each getter name becomes a property key in the stored record.
     */
    public String getActivationAmount() {
        return activationAmount;
    }

    public String getActivationEndDate() {
        return activationEndDate;
    }

    public String getActivationNoOfMonths() {
        return activationNoOfMonths;
    }

    public String getActivationStartDate() {
        return activationStartDate;
    }

    public String getAddress() {
        return address;
    }

    public String getAllPinCode() {
        return allPinCode;
    }

    public String getAllSociety() {
        return allSociety;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public String getCity() {
        return city;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDeliveryOption() {
        return deliveryOption;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public float getDisplayOrder() {
        return displayOrder;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getField1() {
        return field1;
    }

    public String getField4() {
        return field4;
    }

    public String getField5() {
        return field5;
    }

    public String getFullImageId() {
        return fullImageId;
    }

    public String getGooglePay() {
        return googlePay;
    }

    public int getGraceDays() {
        return graceDays;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getLastOrderNo() {
        return lastOrderNo;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public String getLicenceType() {
        return licenceType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNoOfUsers() {
        return noOfUsers;
    }

    public String getOnlineMode() {
        return onlineMode;
    }

    public String getOrderPrefix() {
        return orderPrefix;
    }

    public String getOrderStartCounter() {
        return orderStartCounter;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getPayTM() {
        return payTM;
    }

    public String getPhonePay() {
        return phonePay;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getServiceCategory() {
        return serviceCategory;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public String getServiceFor() {
        return serviceFor;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceOccupation() {
        return serviceOccupation;
    }

    public String getServiceOccupationCode() {
        return serviceOccupationCode;
    }

    public String getServiceOwnedBy() {
        return serviceOwnedBy;
    }

    public float getServiceRating() {
        return serviceRating;
    }

    public String getServiceSector() {
        return serviceSector;
    }

    public String getShopCloseTime() {
        return shopCloseTime;
    }

    public String getShopNo() {
        return shopNo;
    }

    public String getShopOpenClose() {
        return shopOpenClose;
    }

    public String getShopOpenTime() {
        return shopOpenTime;
    }

    public String getShopOrder() {
        return shopOrder;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getSlotDeactivateTime() {
        return slotDeactivateTime;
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

    public long getSystemCreatedDate() {
        return systemCreatedDate;
    }

    public String getUPI() {
        return UPI;
    }

    public String getW4bAppNo() {
        return w4bAppNo;
    }

    public String getWebsite() {
        return website;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }

    public String getYoutube() {
        return youtube;
    }

    /**
     * Delegates to Object, so two Service objects are equal only when they are the same instance.
     * Two copies with the same id are not equal, and neither is an object and its copy rebuilt
     * from a Parcel, which affects contains, remove and indexOf on collections.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Uses the identity hash code, consistent with equals, so a Service used as a HashSet element
     * or HashMap key matches only the same instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Setters assign without checks or conversion. The database mapping calls them by property
     * name, so renaming a getter or setter changes which key it reads or writes.
     */
    public void setActivationAmount(String activationAmount) {
        this.activationAmount = activationAmount;
    }

    public void setActivationEndDate(String activationEndDate) {
        this.activationEndDate = activationEndDate;
    }

    public void setActivationNoOfMonths(String activationNoOfMonths) {
        this.activationNoOfMonths = activationNoOfMonths;
    }

    public void setActivationStartDate(String activationStartDate) {
        this.activationStartDate = activationStartDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllPinCode(String allPinCode) {
        this.allPinCode = allPinCode;
    }

    public void setAllSociety(String allSociety) {
        this.allSociety = allSociety;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeliveryOption(String deliveryOption) {
        this.deliveryOption = deliveryOption;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDisplayOrder(float displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public void setFullImageId(String fullImageId) {
        this.fullImageId = fullImageId;
    }

    public void setGooglePay(String googlePay) {
        this.googlePay = googlePay;
    }

    public void setGraceDays(int graceDays) {
        this.graceDays = graceDays;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setLastOrderNo(String lastOrderNo) {
        this.lastOrderNo = lastOrderNo;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLicenceKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public void setLicenceType(String licenceType) {
        this.licenceType = licenceType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMinDeliveryTime(String minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNoOfUsers(int noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public void setOnlineMode(String onlineMode) {
        this.onlineMode = onlineMode;
    }

    public void setOrderPrefix(String orderPrefix) {
        this.orderPrefix = orderPrefix;
    }

    public void setOrderStartCounter(String orderStartCounter) {
        this.orderStartCounter = orderStartCounter;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setPayTM(String payTM) {
        this.payTM = payTM;
    }

    public void setPhonePay(String phonePay) {
        this.phonePay = phonePay;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setServiceCategory(String serviceCategory) {
        this.serviceCategory = serviceCategory;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceFor(String serviceFor) {
        this.serviceFor = serviceFor;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceOccupation(String serviceOccupation) {
        this.serviceOccupation = serviceOccupation;
    }

    public void setServiceOccupationCode(String serviceOccupationCode) {
        this.serviceOccupationCode = serviceOccupationCode;
    }

    public void setServiceOwnedBy(String serviceOwnedBy) {
        this.serviceOwnedBy = serviceOwnedBy;
    }

    public void setServiceRating(float serviceRating) {
        this.serviceRating = serviceRating;
    }

    public void setServiceSector(String serviceSector) {
        this.serviceSector = serviceSector;
    }

    public void setShopCloseTime(String shopCloseTime) {
        this.shopCloseTime = shopCloseTime;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setShopOpenClose(String shopOpenClose) {
        this.shopOpenClose = shopOpenClose;
    }

    public void setShopOpenTime(String shopOpenTime) {
        this.shopOpenTime = shopOpenTime;
    }

    public void setShopOrder(String shopOrder) {
        this.shopOrder = shopOrder;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setSlotDeactivateTime(String slotDeactivateTime) {
        this.slotDeactivateTime = slotDeactivateTime;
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

    public void setSystemCreatedDate(long systemCreatedDate) {
        this.systemCreatedDate = systemCreatedDate;
    }

    public void setUPI(String UPI) {
        this.UPI = UPI;
    }

    public void setW4bAppNo(String w4bAppNo) {
        this.w4bAppNo = w4bAppNo;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWhatsAppNo(String whatsAppNo) {
        this.whatsAppNo = whatsAppNo;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    /**
     * Built by string concatenation, so unset strings print as null and never throw. It leaves out
     * avgRating, serviceFor, serviceRating, noOfUsers, displayOrder, playerId, shopOrder and
     * systemCreatedDate, so logged output does not show those fields.
     */
    @Override
    public String toString() {
        return "Service{" +
                "id='" + id + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceDesc='" + serviceDesc + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", whatsAppNo='" + whatsAppNo + '\'' +
                ", w4bAppNo='" + w4bAppNo + '\'' +
                ", shopNo='" + shopNo + '\'' +
                ", address='" + address + '\'' +
                ", imageId='" + imageId + '\'' +
                ", fullImageId='" + fullImageId + '\'' +
                ", status='" + status + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", societyName='" + societyName + '\'' +
                ", societyId='" + societyId + '\'' +
                ", city='" + city + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", createdBy='" + createdBy + '\'' +
                ", serviceID='" + serviceID + '\'' +
                ", onlineMode='" + onlineMode + '\'' +
                ", licenceType='" + licenceType + '\'' +
                ", licenceKey='" + licenceKey + '\'' +
                ", graceDays=" + graceDays +
                ", field1='" + field1 + '\'' +
                ", shopOpenTime='" + shopOpenTime + '\'' +
                ", shopCloseTime='" + shopCloseTime + '\'' +
                ", field4='" + field4 + '\'' +
                ", field5='" + field5 + '\'' +
                ", serviceSector='" + serviceSector + '\'' +
                ", shopOpenClose='" + shopOpenClose + '\'' +
                ", payTM='" + payTM + '\'' +
                ", googlePay='" + googlePay + '\'' +
                ", phonePay='" + phonePay + '\'' +
                ", UPI='" + UPI + '\'' +
                ", deliveryType='" + deliveryType + '\'' +
                ", minDeliveryTime='" + minDeliveryTime + '\'' +
                ", slotDeactivateTime='" + slotDeactivateTime + '\'' +
                ", serviceOwnedBy='" + serviceOwnedBy + '\'' +
                ", deliveryOption='" + deliveryOption + '\'' +
                ", pickupPoint='" + pickupPoint + '\'' +
                ", serviceCategory='" + serviceCategory + '\'' +
                ", serviceOccupation='" + serviceOccupation + '\'' +
                ", serviceOccupationCode='" + serviceOccupationCode + '\'' +
                ", orderPrefix='" + orderPrefix + '\'' +
                ", orderStartCounter='" + orderStartCounter + '\'' +
                ", lastOrderNo='" + lastOrderNo + '\'' +
                ", allSociety='" + allSociety + '\'' +
                ", allPinCode='" + allPinCode + '\'' +
                ", facebook='" + facebook + '\'' +
                ", youtube='" + youtube + '\'' +
                ", website='" + website + '\'' +
                ", slogan='" + slogan + '\'' +
                ", activationAmount='" + activationAmount + '\'' +
                ", activationNoOfMonths='" + activationNoOfMonths + '\'' +
                ", activationStartDate='" + activationStartDate + '\'' +
                ", activationEndDate='" + activationEndDate + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only strings and primitives, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the layout the Parcel constructor reads back, and the two
        // methods match line for line. Any edit here needs the same edit at the same position
        // there.
        dest.writeString(id);
        dest.writeString(ownerName);
        dest.writeString(serviceName);
        dest.writeString(serviceDesc);
        dest.writeString(email);
        dest.writeString(mobile);
        dest.writeString(whatsAppNo);
        dest.writeString(w4bAppNo);
        dest.writeString(shopNo);
        dest.writeString(address);
        dest.writeString(imageId);
        dest.writeString(fullImageId);
        dest.writeString(status);
        dest.writeString(pinCode);
        // Typed writes: writeDouble here pairs with readDouble. A mismatched width would shift
        // every value read after it.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(createdBy);
        dest.writeString(serviceID);
        dest.writeString(onlineMode);
        dest.writeString(serviceSector);
        // The second copy of status, matching the second read after serviceSector in the
        // constructor.
        dest.writeString(status);
        dest.writeString(field1);
        dest.writeString(shopOpenTime);
        dest.writeString(shopCloseTime);
        dest.writeString(field4);
        dest.writeString(field5);
        dest.writeString(createdDate);
        dest.writeString(payTM);
        dest.writeString(googlePay);
        dest.writeString(phonePay);
        dest.writeString(UPI);
        dest.writeString(city);
        dest.writeString(societyName);
        dest.writeString(societyId);
        dest.writeString(deliveryType);
        dest.writeString(minDeliveryTime);
        dest.writeString(slotDeactivateTime);
        dest.writeString(serviceOwnedBy);
        dest.writeString(deliveryOption);
        dest.writeString(pickupPoint);
        dest.writeString(serviceCategory);
        dest.writeString(serviceOccupation);
        // Written as stored, so a null orderPrefix, orderStartCounter or lastOrderNo is carried as
        // null. The receiving side does not fall back to its declared defaults.
        dest.writeString(orderPrefix);
        dest.writeString(orderStartCounter);
        dest.writeString(lastOrderNo);

        dest.writeString(allSociety);
        dest.writeString(allPinCode);
        dest.writeString(facebook);
        dest.writeString(youtube);
        dest.writeString(website);
        dest.writeString(slogan);
        // Typed write for the int graceDays. The constructor's readInt at the same position
        // depends on it.
        dest.writeInt(graceDays);

        // activationNoOfMonths comes before activationAmount here, the reverse of the field
        // declarations. The constructor reads them in this same order, so the two sides agree.
        dest.writeString(activationNoOfMonths);
        dest.writeString(activationAmount);
        dest.writeString(activationStartDate);
        dest.writeString(activationEndDate);

        dest.writeString(serviceOccupationCode);
        dest.writeString(serviceFor);
        // Floats and an int: serviceRating, avgRating, noOfUsers and displayOrder, each read back
        // with the matching readFloat or readInt.
        dest.writeFloat(serviceRating);
        dest.writeFloat(avgRating);
        dest.writeInt(noOfUsers);
        dest.writeFloat(displayOrder);
        dest.writeString(playerId);
        dest.writeString(shopOrder);
        dest.writeString(licenceType);
        dest.writeString(licenceKey);
        dest.writeString(shopOpenClose);
        // The closing value of the layout. New fields go after it, on both sides, with matching
        // types.
        dest.writeLong(systemCreatedDate);
    }
}
