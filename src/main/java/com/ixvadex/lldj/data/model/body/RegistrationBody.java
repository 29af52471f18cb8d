/*
 * Registration request body: the constructor copies its 25 arguments into fields, and Gson writes
 * them under the annotated keys.
 */
package com.ixvadex.lldj.data.model.body;

import com.google.gson.annotations.SerializedName;

public class RegistrationBody {

    /**
     * The parameters are positional and mostly Strings, so callers must keep this exact order.
     * Gender, maritalStatus and newsletter are the only ints and go out as JSON numbers. No value
     * is checked or trimmed here, and under Gson's default settings a null argument leaves its key
     * out of the JSON.
     */
    public RegistrationBody(String username, String password, String email, String secretQuestion,
                            String secretAnswer, String salutation, String building, String street,
                            String postalCode, String firstName, String lastName, int gender,
                            String dateOfBirth, int maritalStatus, String fatherName, int newsletter,
                            String mobileNumber, String telephoneNumber, String faxNumber,
                            String cityOfBirth, String city, String country, String maidenName,
                            String passportNumber, String registryNumber) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.secretQuestion = secretQuestion;
        this.secretAnswer = secretAnswer;
        this.salutation = salutation;
        this.building = building;
        this.street = street;
        this.postalCode = postalCode;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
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

    @SerializedName("Username")
    private String username;
    @SerializedName("Password")
    private String password;
    @SerializedName("Email")
    private String email;
    @SerializedName("SecretQuestion")
    private String secretQuestion;
    @SerializedName("SecretAnswer")
    private String secretAnswer;
    /**
     * Key casing is not uniform: salutation, firstname, lastname and dob are lower case while most
     * other keys are capitalised, and each must stay exactly as written.
     */
    @SerializedName("salutation")
    private String salutation;
    @SerializedName("Building")
    private String building;
    @SerializedName("Street")
    private String street;
    /**
     * "Postalcode" keeps a lower-case c, the same key AccountUpdateBody uses.
     */
    @SerializedName("Postalcode")
    private String postalCode;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    @SerializedName("Gender")
    private int gender;

    /**
     * The date of birth is a preformatted String sent under dob; the caller decides its format.
     */
    @SerializedName("dob")
    private String dateOfBirth;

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
