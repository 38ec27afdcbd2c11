/*
 * Holds one profile record as plain fields and moves it between Android components through the
 * Parcelable contract. writeToParcel writes the fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must always change
 * together. The rest is getters and setters over the fields, plus getFullName and
 * getCurrentResidentStatusString, which derive display text from them.
 */
package com.melrerex.activebm.Data.Model.Profile;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.melrerex.activebm.R;

public class Profile implements Parcelable {

    /**
     * Every field starts at 0 or an empty string, so a Profile built with the no-argument
     * constructor returns no null from its getters until a setter is passed null.
     */
    private int id = 0;
    private int login = 0;
    private int building = 0;
    private String apartment = "";
    private String firstName = "";
    private String lastName = "";
    private String phone = "";
    private String mobile = "";
    private String fax = "";
    private String secondNumber = "";
    private String email = "";
    /**
     * Numeric code read by getCurrentResidentStatusString, where 1 is shown as tenant and any
     * other value as owner; typeText holds a separate text form that nothing in this class keeps
     * in step with it.
     */
    private int type = 0;
    private String photo = "";
    private int member = 0;
    private String main = "";
    private String emergency = "";
    private String emergencyPhone = "";
    private String added = "";
    private int state = 0;
    private String updated = "";
    private String username = "";
    private String name = "";
    private String typeText = "";
    private String memberText = "";

    public Profile() {

    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. Parcel data carries no field
     * names, so one swapped or missing read shifts every later value into the wrong field or type.
     * A null string written by writeToParcel comes back as null, not as the empty default.
     */
    protected Profile(Parcel in) {
        id = in.readInt();
        login = in.readInt();
        building = in.readInt();
        apartment = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        phone = in.readString();
        mobile = in.readString();
        fax = in.readString();
        secondNumber = in.readString();
        email = in.readString();
        type = in.readInt();
        photo = in.readString();
        member = in.readInt();
        main = in.readString();
        emergency = in.readString();
        emergencyPhone = in.readString();
        added = in.readString();
        state = in.readInt();
        updated = in.readString();
        username = in.readString();
        name = in.readString();
        typeText = in.readString();
        memberText = in.readString();
    }

    /**
     * Lets Android recreate Profile objects, singly or as arrays, from a Parcel; Parcelable
     * requires this field to be public, static and named CREATOR.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new Profile[size];
        }
    };

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBuilding(int building) {
        this.building = building;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public void setSecondNumber(String secondNumber) {
        this.secondNumber = secondNumber;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMemberText(String memberText) {
        this.memberText = memberText;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * Joins first and last name with one space, so "A" and "B" give "A B"; an empty last name
     * leaves a trailing space, and a null one appears as the text null.
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public String getApartment() {
        return apartment;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getMember() {
        return member;
    }

    public String getFax() {
        return fax;
    }

    public String getAdded() {
        return added;
    }

    public int getBuilding() {
        return building;
    }

    public int getLogin() {
        return login;
    }

    public String getEmergency() {
        return emergency;
    }

    public String getMain() {
        return main;
    }

    public String getSecondNumber() {
        return secondNumber;
    }

    public String getEmergencyPhone() {
        return emergencyPhone;
    }

    public String getName() {
        return name;
    }

    public String getTypeText() {
        return typeText;
    }

    public int getState() {
        return state;
    }

    public String getMemberText() {
        return memberText;
    }

    public String getUpdated() {
        return updated;
    }

    /**
     * Chooses the resource by type alone: type 1 gives profile_status_tenant, and every other
     * value, including the default 0, gives profile_status_owner. The context is needed only to
     * resolve the string resource.
     */
    public String getCurrentResidentStatusString(Context context) {
        if (type != 1) {
            return context.getString(R.string.profile_status_owner);
        } else {
            return context.getString(R.string.profile_status_tenant);
        }
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout that the Parcel constructor reads back. To add a
        // field, append a write here and the matching read at the same position there.
        dest.writeInt(id);
        dest.writeInt(login);
        dest.writeInt(building);
        dest.writeString(apartment);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(fax);
        dest.writeString(secondNumber);
        dest.writeString(email);
        dest.writeInt(type);
        dest.writeString(photo);
        dest.writeInt(member);
        dest.writeString(main);
        dest.writeString(emergency);
        dest.writeString(emergencyPhone);
        dest.writeString(added);
        dest.writeInt(state);
        dest.writeString(updated);
        dest.writeString(username);
        dest.writeString(name);
        dest.writeString(typeText);
        dest.writeString(memberText);
    }
}
