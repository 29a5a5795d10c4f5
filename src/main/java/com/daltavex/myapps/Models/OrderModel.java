/*
 * Carries one order between the database and the screens: PayActivity fills it and writes it with
 * setValue, and the profile list reads it back with getValue(OrderModel.class). Firebase maps each
 * getter/setter pair to a key of the same name, so stored keys such as downloadeLink must be
 * spelled exactly this way.
 */
package com.daltavex.myapps.Models;

/**
 * One order of the user: ID, app name, note, status, icon link and download link.
 */
public class OrderModel {
    /**
     * Unset properties stay null; PayActivity sets only orderID, appName, note and statusOrder, so
     * a fresh order has no icon or download link.
     */
    String orderID,appName,note,statusOrder,iconLink,downloadeLink;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatusOrder() {
        return statusOrder;
    }

    public void setStatusOrder(String statusOrder) {
        this.statusOrder = statusOrder;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getDownloadeLink() {
        return downloadeLink;
    }

    public void setDownloadeLink(String downloadeLink) {
        this.downloadeLink = downloadeLink;
    }
}
