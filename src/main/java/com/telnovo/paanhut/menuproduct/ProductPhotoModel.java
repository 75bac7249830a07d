/*
 * Plain data holder for one photo record, filled by the Firebase database mapper through the
 * no-argument constructor and setters. Those setters match the productId, imageUrl and
 * fullImageUrl keys. @IgnoreExtraProperties makes the mapper skip any other keys in a record, and
 * @Keep stops code shrinking from removing or renaming the members the mapper finds by reflection.
 */
package com.telnovo.paanhut.menuproduct;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One photo record of MENU_PHOTO or SOCIETY_EVENT_PHOTO. productId is the menu or event the photo
 * belongs to; imageUrl is the small picture for lists and fullImageUrl the full-size one.
 */
@IgnoreExtraProperties
@Keep
public class ProductPhotoModel {
    private String productId;
    private String imageUrl;
    private String fullImageUrl;

    /**
     * The database mapper needs this no-argument constructor.
     */
    public ProductPhotoModel() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes.
        return "ProductPhotoModel{" +
                "productId='" + productId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fullImageUrl='" + fullImageUrl + '\'' +
                '}';
    }
}
