/*
 * Describes a read-right notice for a document: the end date of the right, the remaining days, and
 * a notification type taken from the four int constants. documentId is the primary key, so there
 * is one notice per document. equals compares every field but treats end dates less than a day
 * apart as equal. toString renders the object as JSON.
 */
package com.cyvotra.mylbw.model;

import com.google.gson.annotations.Expose;

import app.core.JsonHelper;

import java.util.Date;

@Table(name = "read_right_notifications")
public class ReadRightNotification {

    public static final int VERSION_RENT = 0;
    public static final int AUTO_RENEWABLE_SUBSCRIPTION = 1;
    public static final int DOCUMENT_RENT = 2;
    public static final int NOT_AUTO_RENEWABLE_SUBSCRIPTION = 3;

    /**
     * Column names are private to this class; REMAINING_DAYS maps to the column remaning_days.
     */
    private static final String DOCUMENT_ID = "document_id";
    private static final String READ_RIGHT_END_DATE = "read_right_end_date";
    private static final String REMAINING_DAYS = "remaning_days";
    private static final String NOTIFICATION_TYPE = "notification_type";

    @Expose
    private long documentId;

    @Expose
    private Date readRightEndDate;

    @Expose
    private int remainingDays;

    @Expose
    private int notificationType;

    @Field(primary = true, name = DOCUMENT_ID)
    public long getDocumentId() {
        return documentId;
    }

    @Field(name = NOTIFICATION_TYPE)
    public int getNotificationType() {
        return notificationType;
    }

    @Field(name = READ_RIGHT_END_DATE)
    public Date getReadRightEndDate() {
        return readRightEndDate;
    }

    @Field(name = REMAINING_DAYS)
    public int getRemainingDays() {
        return remainingDays;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setReadRightEndDate(Date readRightEndDate) {
        this.readRightEndDate = readRightEndDate;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }

    public ReadRightNotification() {};

    private boolean equal(Date d1, Date d2) {
        if (d1 == null) {
            return d2 == null;
        } else {
            if (d2 == null) {
                return false;
            } else {
                // Counts whole days between the two dates, rounded down. Dates 23 hours apart give
                // 0 and count as equal; dates 25 hours apart give 1 and do not.
                long days = Math.abs(d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);
                return days == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals compares exactly, so equal notices hash alike. Java masks a
        // long shift count to six bits: with documentId 3 and remainingDays 2, the result is 3 <<
        // 10 = 3072. The long is then cut to its low 32 bits.
        return (int)(documentId << (8 + remainingDays));
    }

    @Override
    public boolean equals(Object o) {
        boolean result = o instanceof ReadRightNotification;
        if (result) {
            ReadRightNotification notification = (ReadRightNotification) o;
            result &= documentId == notification.documentId;
            result &= remainingDays == notification.remainingDays;
            result &= notificationType == notification.notificationType;
            result &= equal(readRightEndDate, notification.readRightEndDate);
        }
        return result;
    }

    @Override
    public String toString() {
        return JsonHelper.toJson(this);
    }
}
