/*
 * Copies seven personal fields out of a JsonObject, by fixed lowercase keys, into public strings.
 */
package app.model;

import app.json.JsonObject;

public class PersonalInfo {
    public String firstName;
    public String fatherName;
    public String lastName;
    public String idNumber;
    public String dateOfBirth;
    public String phoneNumber;
    public String email;

    public PersonalInfo(JsonObject obj) {
        this.firstName   = obj.getString("firstname");
        this.fatherName = obj.getString("fathername");
        this.lastName    = obj.getString("lastname");
        this.dateOfBirth = obj.getString("dob");
        this.idNumber    = obj.getString("idnumber");
        // phoneNumber comes from the msisdn key, and dateOfBirth from dob.
        this.phoneNumber = obj.getString("msisdn");
        this.email       = obj.getString("email");
    }
}
