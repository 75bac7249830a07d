/*
 * A plain Firebase record: the empty constructor and the getter/setter pairs decide which keys are
 * read and written. @IgnoreExtraProperties lets records with keys not listed here still load, and
 * @Keep stops code shrinking from renaming the members that the mapping depends on.
 */
package com.telnovo.paanhut.auditlog;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One customer contact with a shop, saved by AuditLogRepository. type is "C" for a call, "W" for a
 * WhatsApp chat and "O" for an order sent by chat; orderText holds the order's text.
 */
@IgnoreExtraProperties
@Keep
public class AuditLog {
    private String serviceId;
    private String serviceName;
    private String menuFor;
    private String type;
    private String orderText;
    private String createdBy;
    /**
     * Date and time are kept as text, in whatever format the writer supplies.
     */
    private String createdDate;
    private String createdTime;

    /**
     * Required by Firebase to build the object when reading records back; the setters then fill
     * the fields.
     */
    public AuditLog() {
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getMenuFor() {
        return menuFor;
    }

    public void setMenuFor(String menuFor) {
        this.menuFor = menuFor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderText() {
        return orderText;
    }

    public void setOrderText(String orderText) {
        this.orderText = orderText;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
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
