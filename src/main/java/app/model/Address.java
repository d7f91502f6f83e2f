/*
 * Plain serializable holder for a postal address plus a phone number: six string fields, each read
 * and written through its own getter and setter with no validation, so any field may be null until
 * it is set.
 */
package app.model;

import java.io.Serializable;

public class Address implements Serializable {
    private String street;
    private String city;
    private String state;
    /**
     * Fields from zip onward are protected rather than private, so subclasses in other packages
     * can read and write them directly.
     */
    protected String zip;
    protected String country;
    protected String phone;

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getZip() {
        return zip;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
