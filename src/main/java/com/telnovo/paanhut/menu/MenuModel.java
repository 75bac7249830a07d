/*
 * Holds one menu record. Firebase fills it from a MENU_MASTER child by matching database keys to
 * its getters, setters and public field, and the same object is passed between screens as a
 * Parcelable extra. Reading from the database needs the no-argument constructor. The Parcel path
 * uses writeToParcel and the Parcel constructor, which must handle the fields in one shared order.
 * qty and selected are kept only in memory, because neither is written to the Parcel.
 */
package com.telnovo.paanhut.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class MenuModel implements Parcelable {
    /**
     * MenuListActivity also uses this as both the switch id and the menu id for this menu's
     * open/closed switch.
     */
    private String menuId;
    /**
     * MenuListActivity selects menus with equalTo on this key, so this value decides which shop
     * lists the menu.
     */
    private String serviceId;
    private String societyId;

    /**
     * Getters and setters pair by name with database keys. For example, a record with
     * "amountLessThen" set to 200 arrives here as 200, and a missing numeric key leaves 0.
     */
    public int getAmountLessThen() {
        return amountLessThen;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public String getCatalogueId() {
        return catalogueId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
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

    public String getGroupLink() {
        return groupLink;
    }

    public String getImageId() {
        return imageId;
    }

    public String getInstaPage() {
        return instaPage;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * MenuListActivity copies menuFor, name, serviceId, serviceName and status into each menu's
     * switch row.
     */
    public String getMenuFor() {
        return menuFor;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuOnline() {
        return menuOnline;
    }

    public String getName() {
        return name;
    }

    public int getNoOfUsers() {
        return noOfUsers;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPinCode() {
        return pinCode;
    }

    public int getPriority() {
        return priority;
    }

    public String getQty() {
        return qty;
    }

    public String getSearchKeyByServiceIdMenuFor() {
        return searchKeyByServiceIdMenuFor;
    }

    public String getSearchKeyBySocietySubCat() {
        return searchKeyBySocietySubCat;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public float getServiceRating() {
        return serviceRating;
    }

    public String getServiceSlogan() {
        return serviceSlogan;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getSocietyName() {
        return societyName;
    }

    public long getSortDate() {
        return sortDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTextMenu() {
        return textMenu;
    }

    public String getW4bApp() {
        return w4bApp;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public String getWhatsAppMode() {
        return whatsAppMode;
    }

    private String pinCode;
    private String societyName;
    private String          serviceName;
    private float serviceRating;
    private float avgRating;
    private int noOfUsers;
    private String          serviceSlogan;
    private String          serviceImage;
    private String          phoneNo;
    private String          whatsApp;
    private String          w4bApp;
    private String          name;
    private String          textMenu;
    private String          menuFor;

    private String          imageId;
    private String status;
    private String createdBy;
    private String          createdDate;
    private String          menuOnline;
    private int priority;
    private String          instaPage;
    private String          groupLink;
    private String          pdfPath;
    private String          searchKeyBySocietySubCat;
    private String          searchKeyByServiceIdMenuFor;
    private String          deliveryTime;
    private String          lastUpdatedDate;
    private String          lastUpdatedTime;
    private int fixedDeliveryCharge;
    private int amountLessThen;
    private int deliveryCharge;
    /**
     * This field is public, unlike the rest, and is also reachable through getQty and setQty. It
     * is not written to the Parcel, so a parceled copy has it null.
     */
    public String qty;
    private String whatsAppMode;
    private String catalogueId;
    private long sortDate;

    /**
     * Selection flag used on the screen side. It starts false on every new object, and reading
     * from a Parcel never sets it.
     */
    private boolean selected = false; 

    /**
     * Firebase needs this constructor to create the object before it sets the properties; keys
     * missing from the record leave strings null and numbers 0.
     */
    public MenuModel() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected( boolean selected) {
        this.selected = selected;
    }

    public void setQty( String qty) {
        this.qty = qty;
    }

    public void setMenuId( String menuId) {
        this.menuId = menuId;
    }

    public void setServiceId( String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSocietyId( String societyId) {
        this.societyId = societyId;
    }

    public void setSocietyName( String societyName) {
        this.societyName = societyName;
    }

    public void setServiceName( String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceRating( float serviceRating) {
        this.serviceRating = serviceRating;
    }

    public void setAvgRating( float avgRating) {
        this.avgRating = avgRating;
    }

    public void setNoOfUsers( int noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    public void setServiceSlogan( String serviceSlogan) {
        this.serviceSlogan = serviceSlogan;
    }

    public void setServiceImage( String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public void setPhoneNo( String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setWhatsApp( String whatsApp) {
        this.whatsApp = whatsApp;
    }

    public void setW4bApp( String w4bApp) {
        this.w4bApp = w4bApp;
    }

    public void setName( String name) {
        this.name = name;
    }

    public void setTextMenu( String textMenu) {
        this.textMenu = textMenu;
    }

    public void setMenuFor( String menuFor) {
        this.menuFor = menuFor;
    }

    public void setImageId( String imageId) {
        this.imageId = imageId;
    }

    public void setStatus( String status) {
        this.status = status;
    }

    public void setCreatedBy( String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate( String createdDate) {
        this.createdDate = createdDate;
    }

    public void setMenuOnline( String menuOnline) {
        this.menuOnline = menuOnline;
    }

    public void setPriority( int priority) {
        this.priority = priority;
    }

    public void setInstaPage( String instaPage) {
        this.instaPage = instaPage;
    }

    public void setGroupLink( String groupLink) {
        this.groupLink = groupLink;
    }

    public void setPdfPath( String pdfPath) {
        this.pdfPath = pdfPath;
    }

    public void setSearchKeyBySocietySubCat( String searchKeyBySocietySubCat) {
        this.searchKeyBySocietySubCat = searchKeyBySocietySubCat;
    }

    public void setSearchKeyByServiceIdMenuFor( String searchKeyByServiceIdMenuFor) {
        this.searchKeyByServiceIdMenuFor = searchKeyByServiceIdMenuFor;
    }

    public void setDeliveryTime( String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setLastUpdatedDate( String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public void setLastUpdatedTime( String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setFixedDeliveryCharge( int fixedDeliveryCharge) {
        this.fixedDeliveryCharge = fixedDeliveryCharge;
    }

    public void setAmountLessThen( int amountLessThen) {
        this.amountLessThen = amountLessThen;
    }

    public void setDeliveryCharge( int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setPinCode( String pinCode) {
        this.pinCode = pinCode;
    }

    public void setWhatsAppMode( String whatsAppMode) {
        this.whatsAppMode = whatsAppMode;
    }

    public void setCatalogueId( String catalogueId) {
        this.catalogueId = catalogueId;
    }

    public void setSortDate( long sortDate) {
        this.sortDate = sortDate;
    }

    /**
     * Text for logs; whatsAppMode, catalogueId, sortDate and selected are not included.
     */
    @Override
    public String toString() {
        return "MenuModel{" +
                "menuId='" + menuId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", societyId='" + societyId + '\'' +
                ", pinCode='" + pinCode + '\'' +
                ", societyName='" + societyName + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceRating=" + serviceRating +
                ", avgRating=" + avgRating +
                ", noOfUsers=" + noOfUsers +
                ", serviceSlogan='" + serviceSlogan + '\'' +
                ", serviceImage='" + serviceImage + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", whatsApp='" + whatsApp + '\'' +
                ", w4bApp='" + w4bApp + '\'' +
                ", name='" + name + '\'' +
                ", textMenu='" + textMenu + '\'' +
                ", menuFor='" + menuFor + '\'' +
                ", imageId='" + imageId + '\'' +
                ", status='" + status + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", menuOnline='" + menuOnline + '\'' +
                ", priority=" + priority +
                ", instaPage='" + instaPage + '\'' +
                ", groupLink='" + groupLink + '\'' +
                ", pdfPath='" + pdfPath + '\'' +
                ", searchKeyBySocietySubCat='" + searchKeyBySocietySubCat + '\'' +
                ", searchKeyByServiceIdMenuFor='" + searchKeyByServiceIdMenuFor + '\'' +
                ", deliveryTime='" + deliveryTime + '\'' +
                ", lastUpdatedDate='" + lastUpdatedDate + '\'' +
                ", lastUpdatedTime='" + lastUpdatedTime + '\'' +
                ", fixedDeliveryCharge=" + fixedDeliveryCharge +
                ", amountLessThen=" + amountLessThen +
                ", deliveryCharge=" + deliveryCharge +
                ", qty='" + qty + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means none of the flattened fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuId);
        dest.writeString(this.serviceId);
        dest.writeString(this.societyId);
        dest.writeString(this.societyName);
        dest.writeString(this.serviceName);
        dest.writeFloat(this.serviceRating);
        dest.writeFloat(this.avgRating);
        dest.writeInt(this.noOfUsers);
        dest.writeString(this.serviceSlogan);
        dest.writeString(this.serviceImage);
        dest.writeString(this.phoneNo);
        dest.writeString(this.whatsApp);
        dest.writeString(this.w4bApp);
        dest.writeString(this.name);
        dest.writeString(this.textMenu);
        dest.writeString(this.menuFor);
        dest.writeString(this.imageId);
        dest.writeString(this.status);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.menuOnline);
        dest.writeInt(this.priority);
        dest.writeString(this.instaPage);
        dest.writeString(this.groupLink);
        dest.writeString(this.pdfPath);
        dest.writeString(this.searchKeyBySocietySubCat);
        dest.writeString(this.searchKeyByServiceIdMenuFor);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.lastUpdatedDate);
        dest.writeString(this.lastUpdatedTime);
        // pinCode is written here rather than at its declaration position, and the reader takes it
        // at the same step. Moving it on one side only would shift every later value.
        dest.writeString(this.pinCode);
        dest.writeInt(this.fixedDeliveryCharge);
        dest.writeInt(this.amountLessThen);
        dest.writeInt(this.deliveryCharge);
        dest.writeString(this.whatsAppMode);
        dest.writeString(this.catalogueId);
        dest.writeLong(this.sortDate);
    }

    /**
     * Reads the values in exactly the write order. Any field that is added must go at the same
     * position on both sides, or the values after it are read into the wrong fields.
     */
    public MenuModel( Parcel in) {
        this.menuId = in.readString();
        this.serviceId = in.readString();
        this.societyId = in.readString();
        this.societyName = in.readString();
        this.serviceName = in.readString();
        this.serviceRating = in.readFloat();
        this.avgRating = in.readFloat();
        this.noOfUsers = in.readInt();
        this.serviceSlogan = in.readString();
        this.serviceImage = in.readString();
        this.phoneNo = in.readString();
        this.whatsApp = in.readString();
        this.w4bApp = in.readString();
        this.name = in.readString();
        this.textMenu = in.readString();
        this.menuFor = in.readString();
        this.imageId = in.readString();
        this.status = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.menuOnline = in.readString();
        this.priority = in.readInt();
        this.instaPage = in.readString();
        this.groupLink = in.readString();
        this.pdfPath = in.readString();
        this.searchKeyBySocietySubCat = in.readString();
        this.searchKeyByServiceIdMenuFor = in.readString();
        this.deliveryTime = in.readString();
        this.lastUpdatedDate = in.readString();
        this.lastUpdatedTime = in.readString();
        this.pinCode = in.readString();
        this.fixedDeliveryCharge = in.readInt();
        this.amountLessThen = in.readInt();
        this.deliveryCharge = in.readInt();
        this.whatsAppMode = in.readString();
        this.catalogueId = in.readString();
        this.sortDate = in.readLong();
    }

    /**
     * Android finds this reader through the public static field named CREATOR when it unpacks
     * extras, such as the one MenuListActivity passes to ModifyMenuActivity.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public MenuModel createFromParcel( Parcel source) {
            return new MenuModel(source);
        }

        @Override
        public MenuModel[] newArray( int size) {
            // Used when a whole array of these objects is unparceled; every entry starts null.
            return new MenuModel[size];
        }
    };
}
