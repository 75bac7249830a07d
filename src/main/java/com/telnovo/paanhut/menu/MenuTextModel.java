/*
 * Holds one text menu entry: its id, text, status, creator, date and service name. Firebase fills
 * it through its accessors, and it is carried between screens as a Parcelable. The six string
 * fields go through writeToParcel and the Parcel constructor in one shared order, while qty and
 * selected stay in memory only.
 */
package com.telnovo.paanhut.menu;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class MenuTextModel implements Parcelable {
    private String menuTextId;
    private String menuText;
    private String status;
    private String createdBy;
    private String createdDate;
    private String serviceName;
    public String qty;

    /**
     * Selection flag for list screens. It starts false on every new object and is never written to
     * a Parcel.
     */
    private boolean selected = false;

    /**
     * Firebase uses this to build the object before filling it, and keys missing from the record
     * stay null.
     */
    public MenuTextModel() {
    }

    /**
     * @return The menuTextId
     */
    public String getMenuTextId() {
        return menuTextId;
    }

    /**
     * @param menuTextId The menuTextId
     */
    public void setMenuTextId( String menuTextId) {
        this.menuTextId = menuTextId;
    }

    /**
     * @return The menuText
     */
    public String getMenuText() {
        return menuText;
    }

    /**
     * @param menuText The menuText
     */
    public void setMenuText( String menuText) {
        this.menuText = menuText;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus( String status) {
        this.status = status;
    }

    /**
     * @return The createdBy
     */
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * @param createdBy The createdBy
     */
    public void setCreatedBy( String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * @return The createdDate
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate The createdDate
     */
    public void setCreatedDate( String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @return The serviceName
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @param serviceName The serviceName
     */
    public void setServiceName( String serviceName) {
        this.serviceName = serviceName;
    }

    public void setQty( String qty) {
        this.qty = qty;
    }

    public String getQty() {
        return qty;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected( boolean selected) {
        this.selected = selected;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. qty and selected are not
        // written, so a copy read back has qty null and selected false.
        dest.writeString(this.menuTextId);
        dest.writeString(this.menuText);
        dest.writeString(this.status);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.serviceName);
    }

    public MenuTextModel( Parcel in) {
        this.menuTextId = in.readString();
        this.menuText = in.readString();
        this.status = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.serviceName = in.readString();
    }

    /**
     * Android looks up this reader under the name CREATOR when it unpacks this type from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public MenuTextModel createFromParcel( Parcel source) {
            return new MenuTextModel(source);
        }

        @Override
        public MenuTextModel[] newArray( int size) {
            return new MenuTextModel[size];
        }
    };
}
