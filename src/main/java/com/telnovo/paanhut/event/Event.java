/*
 * A data holder that Firebase writes from the getters and fills through the setters, one child key
 * per property. AddEventActivity builds instances and stores them. EventListAdapter reads the
 * name, description and eventId back. @Keep preserves the accessor names the mapping depends on.
 */
package com.telnovo.paanhut.event;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One society event, stored under SOCIETY_EVENT/<eventId>. Its photos (SOCIETY_EVENT_PHOTO, field
 * productId) and videos (SOCIETY_EVENT_VIDEO, field eventId) point back to eventId. Only events
 * with status "A" are listed.
 */
@IgnoreExtraProperties
@Keep
public class Event {

    /**
     * Holds the same value as the push key the record is stored under, so the record can be
     * addressed from its own data.
     */
    private String eventId;

    private String societyId;

    private String name;

    private String description;

    /**
     * AddEventActivity always writes "A", which is the only value the event list shows.
     */
    private String status;

    /**
     * The id returned by BaseActivity.getCurrentUserId when the event was added.
     */
    private String createdBy;

    /**
     * Stored as the text from BaseActivity.getCurrentDate, not as a timestamp.
     */
    private String createdDate;

    /**
     * Firebase's getValue needs this no-argument constructor to build instances from a snapshot.
     */
    public Event() {
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getSocietyId() {
        return societyId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
