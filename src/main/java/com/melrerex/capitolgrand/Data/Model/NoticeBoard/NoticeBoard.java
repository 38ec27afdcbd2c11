/*
 * Parses one notice from JSON, turning its "added" text into a Date, and passes the notice between
 * screens as a Parcelable. The parcel constructor reads the fields in the same order writeToParcel
 * writes them. The date is formatted only when getNoticeDateString asks for it.
 */
package com.melrerex.capitolgrand.Data.Model.NoticeBoard;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrerex.capitolgrand.Utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

/**
 * One notice of the building's notice board.
 */
public class NoticeBoard implements Parcelable {

    private int id;
    private String subject;
    private String content;
    private Date noticeDate;

    public static NoticeBoard parseJson(JSONObject json) throws JSONException {
        NoticeBoard notice = new NoticeBoard();
        notice.id = json.optInt("id");
        notice.subject = json.optString("subject");
        notice.content = json.optString("content");
        // A date DateUtils cannot parse becomes a JSONException, so parseJson throws only that
        // type; an absent "added" key also throws, from getString.
        try {
            notice.noticeDate = DateUtils.parseServerDate(json.getString("added"));
        } catch (ParseException e) {
            throw new JSONException("Not a date: " + json.getString("added"));
        }
        return notice;
    }

    /**
     * Private, so instances come only from parseJson or from a parcel.
     */
    private NoticeBoard() {
    }

    protected NoticeBoard(Parcel in) {
        id = in.readInt();
        subject = in.readString();
        content = in.readString();
        // Read in the order writeToParcel writes: id, subject, content, then the date as
        // milliseconds.
        noticeDate = new Date(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(subject);
        dest.writeString(content);
        // Relies on noticeDate having been set by parseJson or by the parcel constructor.
        dest.writeLong(noticeDate.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoticeBoard> CREATOR = new Creator<NoticeBoard>() {
        @Override
        public NoticeBoard createFromParcel(Parcel in) {
            return new NoticeBoard(in);
        }

        @Override
        public NoticeBoard[] newArray(int size) {
            return new NoticeBoard[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getNoticeDateString() {
        return DateUtils.getDateString(noticeDate);
    }
}
