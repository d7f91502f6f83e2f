/*
 * Plain holder for a store's name, address, city, phone and map position, set and read only
 * through accessors with no validation.
 */
package app.model;

public class Store {


    private String name;

    private String address;
    private String phone;
    /**
     * Coordinates are floats and stay 0 until setLatitude and setLongitude run; no range is
     * checked.
     */
    private float latitude;
    private float longitude;

    private String city;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
