/*
 * Plain data holder for a menu-close record. Firebase Realtime Database reads and writes it
 * through its no-arg constructor and getter/setter pairs, and Android components pass it as a
 * Parcelable. @IgnoreExtraProperties lets Firebase skip stored keys that have no matching
 * property, and @Keep stops code shrinking from removing or renaming the members Firebase reflects
 * on. The Parcel constructor reads the strings back in exactly the order writeToParcel writes
 * them.
 */
package com.telnovo.paanhut.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class MenuCloseModel implements Parcelable {
    private String menuCloseId;
    private String menuId;
    private String serviceId;
    private String menuName;
    private String menuFor;
    private String status;
    private String createdBy;
    private String createdDate;
    private String serviceName;
    private String societyId;
    private String societyName;
    public String qty;

    /**
     * Needed by Firebase's DataSnapshot.getValue, which builds the object empty and then fills it
     * through setters or public fields.
     */
    public MenuCloseModel(){

    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getMenuCloseId() {
        return menuCloseId;
    }

    public String getMenuFor() {
        return menuFor;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getQty() {
        return qty;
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

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setMenuCloseId(String menuCloseId) {
        this.menuCloseId = menuCloseId;
    }

    public void setMenuFor(String menuFor) {
        this.menuFor = menuFor;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setQty(String qty) {
        this.qty = qty;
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

    /**
     * Lists only the ids, status, creator, creation date and qty, not the names or society fields.
     */
    @Override
    public String toString() {
        return "MenuCloseModel{" +
                "menuCloseId='" + menuCloseId + '\'' +
                ", menuId='" + menuId + '\'' +
                ", status='" + status + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", qty='" + qty + '\'' +
                '}';
    }

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven strings. Any field added here must be read at the same position in the Parcel
     * constructor, or every later field is read shifted by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuCloseId);
        dest.writeString(this.menuId);
        dest.writeString(this.serviceId);
        dest.writeString(this.menuName);
        dest.writeString(this.menuFor);
        dest.writeString(this.status);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.serviceName);
        dest.writeString(this.societyId);
        dest.writeString(this.societyName);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them.
     */
    public MenuCloseModel(Parcel in) {

        this.menuCloseId = in.readString();
        this.menuId = in.readString();
        this.serviceId = in.readString();
        this.menuName = in.readString();
        this.menuFor = in.readString();
        this.status = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.serviceName = in.readString();
        this.societyId = in.readString();
        this.societyName = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel. Because it uses the raw Creator type, callers that use it directly get Object values
     * and must cast.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public MenuCloseModel createFromParcel(Parcel source) {
            return new MenuCloseModel(source);
        }

        @Override
        public MenuCloseModel[] newArray(int size) {
            return new MenuCloseModel[size];
        }
    };
}
