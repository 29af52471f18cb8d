/*
 * Holds a user's full profile as returned in JSON: contact numbers, identity details, personal and
 * address fields, account details such as username, email and a secret question, and a token with
 * a balance. It extends BaseResponse, so the same object also carries the error block. Each getter
 * returns its field unchanged.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile extends BaseResponse {
    @SerializedName("MobileNumber") private String mobileNumber;
    @SerializedName("TelephoneNumber") private String telephoneNumber;
    @SerializedName("FaxNumber") private String faxNumber;
    @SerializedName("FatherName") private String fatherName;
    @SerializedName("MaritalStatus") private String maritalStatus;
    @SerializedName("MaidenName") private String maidenName;
    @SerializedName("PassportNumber") private String passportNumber;
    @SerializedName("RegistryNumber") private String registryNumber;
    @SerializedName("CityOfBirth") private String cityOfBirth;
    /**
     * Newsletter, GenderId and MaritalId are ints that stay 0 when their keys are missing, while
     * Gender and MaritalStatus arrive as separate strings.
     */
    @SerializedName("Newsletter") private int newsletter;
    @SerializedName("GenderId") private int genderId;
    @SerializedName("MaritalId") private int maritalId;
    @SerializedName("firstname") private String firstName;
    @SerializedName("lastname") private String lastName;
    @SerializedName("token") private String token;
    @SerializedName("balance") private double balance;
    @SerializedName("Username") private String username;
    @SerializedName("Email") private String email;
    @SerializedName("SecretQuestion") private String secretQuestion;
    @SerializedName("SecretAnswer") private String secretAnswer;
    @SerializedName("salutation") private String salutation;
    /**
     * Date of birth is held as a String, not a Date, so no date parsing happens for it.
     */
    @SerializedName("dob")
    private String dob;
    @SerializedName("Gender")
    private String gender;
    @SerializedName("Building") private String building;
    @SerializedName("Street") private String street;
    @SerializedName("City") private String city;
    @SerializedName("Country") private String country;
    @SerializedName("Postalcode") private String postalCode;

    public String getPassportNumber() {
        return passportNumber;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getRegistryNumber() {
        return registryNumber;
    }

    public String getSecretAnswer() {
        return secretAnswer;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public String getStreet() {
        return street;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    /**
     * A double that is 0.0 when the "balance" key is absent.
     */
    public double getBalance() {
        return balance;
    }

    public String getBuilding() {
        return building;
    }

    public String getCity() {
        return city;
    }

    public String getCityOfBirth() {
        return cityOfBirth;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaidenName() {
        return maidenName;
    }

    public int getMaritalId() {
        return maritalId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
