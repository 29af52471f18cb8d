/*
 * Request body for updating an account, filled in one constructor call and written to JSON by Gson
 * under the key in each @SerializedName.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class AccountUpdateBody {

    /**
     * Every field is copied from its parameter. Many neighbouring parameters are Strings
     * (building, street, city, country, postalCode), so two swapped arguments still compile.
     * Gender, maritalStatus and newsletter go out as JSON numbers.
     */
    public AccountUpdateBody(String token, String password, String email, int gender, String building,
                             String street, String city, String country, String postalCode,
                             String mobileNumber, String telephoneNumber, String faxNumber,
                             String fatherName, int maritalStatus, String maidenName,
                             String passportNumber, String registryNumber, String cityOfBirth,
                             int newsletter) {
        this.token = token;
        this.password = password;
        this.email = email;
        this.building = building;
        this.street = street;
        this.postalCode = postalCode;
        this.gender = gender;
        this.maritalStatus = maritalStatus;
        this.fatherName = fatherName;
        this.newsletter = newsletter;
        this.mobileNumber = mobileNumber;
        this.telephoneNumber = telephoneNumber;
        this.faxNumber = faxNumber;
        this.cityOfBirth = cityOfBirth;
        this.city = city;
        this.country = country;
        this.maidenName = maidenName;
        this.passportNumber = passportNumber;
        this.registryNumber = registryNumber;
    }

    /**
     * The server sees the annotated keys, not the field names: a field can be renamed freely, but
     * the annotation text must stay exactly as written, including "Postalcode" with a lower-case
     * c.
     */
    @SerializedName("Token")
    private String token;
    @SerializedName("Password")
    private String password;
    @SerializedName("Email")
    private String email;
    @SerializedName("Building")
    private String building;
    @SerializedName("Street")
    private String street;
    @SerializedName("Postalcode")
    private String postalCode;
    @SerializedName("Gender")
    private int gender;
    @SerializedName("MaritalStatus")
    private int maritalStatus;
    @SerializedName("FatherName")
    private String fatherName;
    @SerializedName("Newsletter")
    private int newsletter;
    @SerializedName("MobileNumber")
    private String mobileNumber;
    @SerializedName("TelephoneNumber")
    private String telephoneNumber;
    @SerializedName("FaxNumber")
    private String faxNumber;
    @SerializedName("CityOfBirth")
    private String cityOfBirth;
    @SerializedName("City")
    private String city;
    @SerializedName("Country")
    private String country;
    @SerializedName("MaidenName")
    private String maidenName;
    @SerializedName("PassportNumber")
    private String passportNumber;
    @SerializedName("RegistryNumber")
    private String registryNumber;

}
