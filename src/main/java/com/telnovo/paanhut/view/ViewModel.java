/*
 * Plain bean for one catalogue-view record. The no-argument constructor and the getter and setter
 * pairs let the Firebase database map it to and from its stored fields, and IgnoreExtraProperties
 * makes reads skip stored keys that have no matching property.
 */
package com.telnovo.paanhut.view;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One visit of a shop's catalogue, stored under SERVICE_VIEW/<viewId>. The dashboard counts these
 * records per serviceId.
 */
@IgnoreExtraProperties
@Keep
public class ViewModel {
    private String viewId;
    private String serviceId;
    /**
     * Date and time are kept as two separate strings in whatever format the writer chose; nothing
     * here parses them.
     */
    private String createdDate;
    private String createdTime;

    public ViewModel() {
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
