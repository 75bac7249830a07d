/*
 * Plain holder for a city record that Firebase fills from a database snapshot.
 */
package com.telnovo.paanhut.city;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One child of the "city" node: its name, a short description and the URL of its picture.
 */
@IgnoreExtraProperties
@Keep
public class City {

    private String name;

    private String description;

    private String imagePath;

    /**
     * Firebase's getValue needs this no-argument constructor to build instances from a snapshot.
     */
    public City() {
    }

    public String getDescription() {
        return description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }
}
