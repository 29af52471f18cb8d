package com.ixvadex.lldj.data.model.body;

import L4.c_2;

public class RegistrationBody {

    /**
     * Arguments are positional and mostly Strings, so a swapped pair such as building and street,
     * or city and cityOfBirth, still compiles; keep call sites in this exact order. Nothing is
     * validated or trimmed, so nulls and empty strings are stored as given. gender, maritalStatus
     * and newsletter are ints.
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

    /**
     * The annotation keys mix case ("salutation", "firstname", "Postalcode", "dob") and are kept
     * exactly as written.
     */
    @c_2("Username")
    private String username;
    @c_2("Password")
    private String password;
    @c_2("Email")
    private String email;
    @c_2("SecretQuestion")
    private String secretQuestion;
    @c_2("SecretAnswer")
    private String secretAnswer;
    @c_2("salutation")
    private String salutation;
    @c_2("Building")
    private String building;
    @c_2("Street")
    private String street;
    @c_2("Postalcode")
    private String postalCode;
    @c_2("firstname")
    private String firstName;
    @c_2("lastname")
    private String lastName;
    @c_2("Gender")
    private int gender;

    @c_2("dob")
    private String dateOfBirth;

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
