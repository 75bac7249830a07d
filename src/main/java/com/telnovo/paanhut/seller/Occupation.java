/*
 * Holds an occupation entry that Firebase Realtime Database fills through the no-argument
 * constructor and the setters, and that is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move seven of the ten fields, and they match each value
 * to its field only by position in the parcel. shortName, description and createdTime are not
 * written, so a copy rebuilt from a Parcel has those three set to null.
 */
package com.telnovo.paanhut.seller;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class Occupation implements Parcelable {

    private String shortName;
    private String Id;
    private String occupationImg;
    private  String status;
    private String createdDate;
    private String createdBy;
    private String name;
    private String personCount;
    private String description;
    private String createdTime;

    /**
     * The Firebase mapping needs this constructor: it creates the object empty and then fills it
     * through the setters.
     */
    public Occupation() {

    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel holds no field names, so a field
     * added, removed or moved on one side only shifts every later value into the wrong field.
     */
    public Occupation(Parcel in) {
        Id = in.readString();
        status = in.readString();
        occupationImg = in.readString();
        createdDate = in.readString();
        createdBy = in.readString();
        name = in.readString();
        personCount = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR when unparcelling. newArray supplies arrays of
     * the right type.
     */
    public static final Creator<Occupation> CREATOR = new Creator<Occupation>() {
        @Override
        public Occupation createFromParcel(Parcel in) {
            return new Occupation(in);
        }

        @Override
        public Occupation[] newArray(int size) {
            return new Occupation[size];
        }
    };

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public String getOccupationImg() {
        return occupationImg;
    }

    public String getPersonCount() {
        return personCount;
    }

    public String getShortName() {
        return shortName;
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

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOccupationImg(String occupationImg) {
        this.occupationImg = occupationImg;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(status);
        dest.writeString(occupationImg);
        dest.writeString(createdDate);
        dest.writeString(createdBy);
        dest.writeString(name);
        dest.writeString(personCount);
    }
}
