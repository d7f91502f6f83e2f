/*
 * Carries an applicant's personal, contact and address details plus a terms-agreement flag, and
 * moves them between Android components as a Parcelable. The no-arg constructor starts every
 * string as empty and the flag as false. The Parcel constructor, reached through CREATOR, fills
 * every field through readFromParcel instead. writeToParcel and readFromParcel walk the same
 * fourteen strings in the same order through the ParcelStrings helpers, so adding, removing or
 * reordering a field means changing both methods together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.ParcelStrings;

public class Applicant implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a parcel; newArray only allocates, and
     * every slot starts null.
     */
    public static final Parcelable.Creator<Applicant> CREATOR = new Parcelable.Creator<Applicant>() {
        @Override
        public Applicant createFromParcel(Parcel source) {
            return new Applicant(source);
        }

        @Override
        public Applicant[] newArray(int size) {
            return new Applicant[size];
        }
    };
    /**
     * firstName alone is private; the other fields are protected, so subclasses can touch them
     * without going through the setters.
     */
    private String firstName;
    protected String fatherName;
    protected String lastName;
    protected String dateOfBirth;
    protected String idNumber;
    protected String msisdn;  // aka mobile number
    protected String email;
    protected String gender;
    protected String region;
    protected String street;
    protected String postalCode;
    protected String city;
    protected String province;
    protected String country;
    /**
     * The only field that is not a string; it is parcelled last, as an int.
     */
    protected boolean agreedToTerms;

    /**
     * Empty strings rather than null, so getters return non-null values for a freshly built
     * applicant; setters can still store null.
     */
    public Applicant() {
        this.firstName = "";
        this.fatherName = "";
        this.lastName = "";
        this.dateOfBirth = "";
        this.idNumber = "";
        this.msisdn   = "";
        this.email = "";
        this.gender = "";
        this.region = "";
        this.street = "";
        this.postalCode = "";
        this.city = "";
        this.province = "";
        this.country = "";
        this.agreedToTerms = false;
    }

    public void setIdNumber(String value) {
        idNumber = value;
    }

    public void setDateOfBirth(String value) {
        dateOfBirth = value;
    }

    public void setCity(String value) {
        city = value;
    }

    public void setEmail(String value) {
        email = value;
    }

    public String getStreet() {
        return street;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Order must match writeToParcel field for field: fourteen strings in this sequence, then
     * agreedToTerms as an int.
     */
    public void readFromParcel(Parcel in) {
        // Every field is overwritten, so reusing an instance for a second parcel leaves no values
        // from the first.
        firstName = ParcelStrings.readNullableString(in);
        fatherName = ParcelStrings.readNullableString(in);
        lastName = ParcelStrings.readNullableString(in);
        dateOfBirth = ParcelStrings.readNullableString(in);
        idNumber = ParcelStrings.readNullableString(in);
        msisdn = ParcelStrings.readNullableString(in);
        email = ParcelStrings.readNullableString(in);
        gender = ParcelStrings.readNullableString(in);
        region = ParcelStrings.readNullableString(in);
        street = ParcelStrings.readNullableString(in);
        postalCode = ParcelStrings.readNullableString(in);
        city = ParcelStrings.readNullableString(in);
        province = ParcelStrings.readNullableString(in);
        country = ParcelStrings.readNullableString(in);
        // Any int other than 1, including 0, reads back as false.
        agreedToTerms = (in.readInt() == 1);
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setAgreedToTerms(boolean agreedToTerms) {
        this.agreedToTerms = agreedToTerms;
    }

    /**
     * Writes fields in declaration order, firstName through country, then the flag; readFromParcel
     * must consume exactly this sequence or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelStrings.writeNullableString(dest, this.firstName);
        ParcelStrings.writeNullableString(dest, this.fatherName);
        ParcelStrings.writeNullableString(dest, this.lastName);
        ParcelStrings.writeNullableString(dest, this.dateOfBirth);
        ParcelStrings.writeNullableString(dest, this.idNumber);
        ParcelStrings.writeNullableString(dest, this.msisdn);
        ParcelStrings.writeNullableString(dest, this.email);
        ParcelStrings.writeNullableString(dest, this.gender);
        ParcelStrings.writeNullableString(dest, this.region);
        ParcelStrings.writeNullableString(dest, this.street);
        ParcelStrings.writeNullableString(dest, this.postalCode);
        ParcelStrings.writeNullableString(dest, this.city);
        ParcelStrings.writeNullableString(dest, this.province);
        ParcelStrings.writeNullableString(dest, this.country);
        // The boolean travels as an int: an applicant who agreed writes 1, and readFromParcel maps
        // that 1 back to true.
        dest.writeInt(this.agreedToTerms ? 1 : 0);
    }

    /**
     * Skips the no-arg constructor: every field comes from the parcel.
     */
    public Applicant(Parcel in) {
        readFromParcel(in);
    }
}
