/*
 * Stores one event's row: its schedule, colours, code, price, registration link, address,
 * coordinates and picture id, plus flags the app keeps for itself. Most fields are only written
 * through setters. The code and the public, download, push-link and favourite flags are the ones
 * that also have getters, so these are the values other code reads back from a stored event.
 */
package com.zalsano.hetcongres.models.mainmodels;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalsano.hetcongres.models.BaseDBModel;

import java.util.Date;

/**
 * An event (an account on the server, told by its code). The download, push and favourite flags
 * are kept on the device only.
 */
@DatabaseTable(tableName = "events")
public class EventModel extends BaseDBModel {

    /**
     * Start and end times are kept as java.util.Date, a single instant each with no zone of its
     * own.
     */
    @DatabaseField
    private Date startTime;

    @DatabaseField
    private Date endTime;

    @DatabaseField
    private String actionBarColor;

    @DatabaseField
    private String buttonsColor;

    @DatabaseField
    private String code;

    @DatabaseField
    private String price;

    @DatabaseField
    private String registrationUrl;

    @DatabaseField
    private String address;

    @DatabaseField
    private boolean isPublic;

    /**
     * Coordinates are floats, with about seven significant digits. A latitude like 52.37312 keeps
     * only about four to five decimals, roughly a few metres.
     */
    @DatabaseField
    private float longitude;

    @DatabaseField
    private float latitude;

    @DatabaseField
    private boolean withoutContent;

    @DatabaseField
    private boolean loginRequired;

    /**
     * An image id, not a foreign ImageModel, so no image row is loaded with the event.
     */
    @DatabaseField
    private int image;

    @DatabaseField
    private boolean isDownload;

    /**
     * The setter's argument is named notDeleted and is stored as is, with no inversion: true means
     * the link between event and push is still in place.
     */
    @DatabaseField
    private boolean isConnectionBetweenEventAndPushNotDeleted;

    @DatabaseField
    private boolean favorite;

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setActionBarColor(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }

    public void setButtonsColor(String buttonsColor) {
        this.buttonsColor = buttonsColor;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setWithoutContent(boolean withoutContent) {
        this.withoutContent = withoutContent;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public boolean isConnectionBetweenEventAndPushNotDeleted() {
        return isConnectionBetweenEventAndPushNotDeleted;
    }

    public void setIsConnectionBetweenEventAndPushNotDeleted(boolean notDeleted) {
        this.isConnectionBetweenEventAndPushNotDeleted = notDeleted;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
