/*
 * Carries one lookup entry as five String properties. It can be mapped from Firebase through its
 * no-argument constructor and setters, and it can travel in Intent extras as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: id, name,
 * status, createdBy, createdDate. If that order differs, values land in the wrong fields.
 */
package com.telnovo.paanhut.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@Keep
@IgnoreExtraProperties
public class LookupModel implements Parcelable {

    private String   lookupId;
    private String   lookupName;
    private String   status;
    private String   createdBy;
    private String   createdDate;

    public LookupModel() {
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getLookupId() {
        return lookupId;
    }

    public String getLookupName() {
        return lookupName;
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

    public void setLookupId(String lookupId) {
        this.lookupId = lookupId;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Android calls createFromParcel when it unpacks an extra, and that delegates to the Parcel
     * constructor below. newArray supports parceling arrays of this type.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public LookupModel createFromParcel(Parcel source) {
            return new LookupModel(source);
        }

        @Override
        public LookupModel[] newArray(int size) {
            return new LookupModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset fields survive the
        // round trip. Adding a field needs a matching write here and a matching read below at the
        // same position.
        dest.writeString(lookupId);
        dest.writeString(lookupName);
        dest.writeString(status);
        dest.writeString(createdBy);
        dest.writeString(createdDate);
    }

    public LookupModel(Parcel in) {
        this.lookupId = in.readString();
        this.lookupName = in.readString();
        this.status = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
    }



}
