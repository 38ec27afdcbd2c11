/*
 * Holds one staff member's details, filled in field by field through setters; the class does no
 * parsing, checking or deriving of its own. Each getter returns exactly what the matching setter
 * last stored, or the default null or 0 if that setter was never called.
 */
package com.melrerex.capitolgrand.Data.Model.Staff;

/**
 * A member of the building's staff, as StaffMapper reads it.
 */
public class StaffDetail {

    private int id;
    private int building;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String mobile;
    private String photo;
    private int type;
    private String position;
    private String website;
    private int status;
    /**
     * Stored on its own: setFirstName and setLastName do not change it, and getName returns only
     * what setName stored.
     */
    private String name;
    private String typeText;

    /**
     * The setters store values as given, with no checks, so null strings and any int are accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setBuilding(int building) {
        this.building = building;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
