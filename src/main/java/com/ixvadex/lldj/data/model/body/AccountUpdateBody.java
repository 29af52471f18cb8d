package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class AccountUpdateBody {

    /**
     * The parameter order differs from RegistrationBody's (gender comes right after email), so
     * arguments cannot be copied across by position. There is no username, name, salutation, date
     * of birth or secret question here. All values are stored unchecked, and nulls pass through.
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
        // The assignment order differs from the parameter list; only the parameter order matters
        // to callers.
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

    @c_2("Token")
    private String token;
    @c_2("Password")
    private String password;
    @c_2("Email")
    private String email;
    @c_2("Building")
    private String building;
    @c_2("Street")
    private String street;
    @c_2("Postalcode")
    private String postalCode;
    @c_2("Gender")
    private int gender;
    @c_2("MaritalStatus")
    private int maritalStatus;
    @c_2("FatherName")
    private String fatherName;
    @c_2("Newsletter")
    private int newsletter;
    @c_2("MobileNumber")
    private String mobileNumber;
    @c_2("TelephoneNumber")
    private String telephoneNumber;
    @c_2("FaxNumber")
    private String faxNumber;
    @c_2("CityOfBirth")
    private String cityOfBirth;
    @c_2("City")
    private String city;
    @c_2("Country")
    private String country;
    @c_2("MaidenName")
    private String maidenName;
    @c_2("PassportNumber")
    private String passportNumber;
    @c_2("RegistryNumber")
    private String registryNumber;

}
