package com.melrerex.capitolgrand.Data.Mapper.NotificationCenter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One notification of the resident. The statics hold what the notification centre shows: list B,
 * the building's notifications, and list M, those about a maintenance request, with their unread
 * counts.
 */
public class Notification {

    private static ArrayList<Notification> listNotificationB = new ArrayList<>();
    private static ArrayList<Notification> listNotificationM = new ArrayList<>();
    private static String ureadB = "0";
    private static String ureadM = "0";

    private int id;
    /**
     * The maintenance request's id, or "--" when the notification is not about one.
     */
    private String idItem = "--";
    /**
     * When it was read, or "null" while it is unread.
     */
    private String viewTime;
    private String added;
    private String text = "";
    private String textFull = "";

    public static Notification parseJson(JSONObject json) {
        Notification notification = new Notification();
        notification.id = json.optInt("id");
        notification.idItem = json.isNull("item") ? "--" : json.optString("item");
        notification.viewTime = json.isNull("viewTime") ? "null" : json.optString("viewTime");
        notification.added = json.optString("added");
        notification.text = json.optString("text");
        notification.textFull = json.optString("textFull");
        return notification;
    }

    public static ArrayList<Notification> getListNotificationB() {
        return listNotificationB;
    }

    public static ArrayList<Notification> getListNotificationM() {
        return listNotificationM;
    }

    public static String getUreadB() {
        return ureadB;
    }

    public static void setUreadB(String ureadB) {
        Notification.ureadB = ureadB;
    }

    public static String getUreadM() {
        return ureadM;
    }

    public static void setUreadM(String ureadM) {
        Notification.ureadM = ureadM;
    }

    public int getId() {
        return id;
    }

    public String getIdItem() {
        return idItem;
    }

    public String getViewTime() {
        return viewTime;
    }

    public void setViewTime(String viewTime) {
        this.viewTime = viewTime;
    }

    public String getAdded() {
        return added;
    }

    public String getText() {
        return text;
    }

    public String getTextFull() {
        return textFull;
    }
}
