/*
 * Holds one news record as plain string fields, filled by Firebase through the getters and setters
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same eighteen fields in the same order, which is what lets CREATOR rebuild an equal
 * record on the other side. qty is the one field left out of both. createPost builds a page of up
 * to five light items from a full list, copying only the url and name of each.
 */
package com.telnovo.paanhut.headline;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.ArrayList;
import java.util.List;

@IgnoreExtraProperties
@Keep
public class News implements Parcelable {

    private String newsId;
    private String name;
    private String desc;
    private String stateId;
    private String stateName;
    private String stateShortName;
    private String createdBy;
    private String imageId;
    private String status;
    private String url;
    private String createdDate;
    private String newsType;
    private String searchKeyword;
    private String field1;
    private String field2;
    private String field3;
    private String field4;
    private String field5;

    /**
     * Not written to or read from the Parcel, so a copy rebuilt through CREATOR always has qty
     * null.
     */
    public String qty;
    /**
     * The platform uses this to unparcel; createFromParcel delegates to the Parcel constructor, so
     * both depend on the field order in writeToParcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Returns at most five new items for the 1-based positions page to page+4, except that page 0
     * starts at position 1 just like page 1. Trace: page 3 over ten entries reads indexes 2 to 6;
     * page 8 reads indexes 7, 8 and 9 and skips positions 11 and 12 as past the end. Expects a
     * page of at least 0, because a negative page produces a negative index.
     */
    public static List<News> createPost(int page, List<News> newsList) {
        List<News> arrayList = new ArrayList<News>();

        for (int i = 0; i < 5; i++) {

            int position = 0;

            if (page == 0) {
                position = (page+1) + i;
            } else {
                position = page + i;
            }

            // position is 1-based, so a position equal to the size is still in range and maps to
            // the last index.
            if (position <= newsList.size()) {

                News newsItem = new News();

                int indexNo = position - 1;

                // The source url is stored as the new item's imageId; every other field of the
                // copy stays null.
                newsItem.setImageId(newsList.get(indexNo).getUrl());
                newsItem.setName(newsList.get(indexNo).getName());
                arrayList.add(newsItem);
            }

        }

        return arrayList;

    }

    /**
     * Must read in exactly the order writeToParcel writes; a reordered or added field shifts every
     * later value into the wrong property.
     */
    public News(Parcel in) {
        newsId = in.readString();
        name = in.readString();
        desc = in.readString();
        stateId = in.readString();
        stateName = in.readString();
        stateShortName = in.readString();
        createdBy = in.readString();
        imageId = in.readString();
        status = in.readString();
        url = in.readString();
        createdDate = in.readString();
        newsType = in.readString();
        searchKeyword = in.readString();
        field1 = in.readString();
        field2 = in.readString();
        field3 = in.readString();
        field4 = in.readString();
        field5 = in.readString();
    }


    /**
     * Firebase needs this no-argument constructor to create an instance before filling it through
     * the setters.
     */
    public News() {
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDesc() {
        return desc;
    }

    public String getField1() {
        return field1;
    }

    public String getField2() {
        return field2;
    }

    public String getField3() {
        return field3;
    }

    public String getField4() {
        return field4;
    }

    public String getField5() {
        return field5;
    }

    public String getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getNewsId() {
        return newsId;
    }

    public String getNewsType() {
        return newsType;
    }

    public String getQty() {
        return qty;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateShortName() {
        return stateShortName;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateShortName(String stateShortName) {
        this.stateShortName = stateShortName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eighteen parcelled fields in the order the Parcel constructor reads them; qty is
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(newsId);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(stateId);
        dest.writeString(stateName);
        dest.writeString(stateShortName);
        dest.writeString(createdBy);
        dest.writeString(imageId);
        dest.writeString(status);
        dest.writeString(url);
        dest.writeString(createdDate);
        dest.writeString(newsType);
        dest.writeString(searchKeyword);
        dest.writeString(field1);
        dest.writeString(field2);
        dest.writeString(field3);
        dest.writeString(field4);
        dest.writeString(field5);
    }
}
