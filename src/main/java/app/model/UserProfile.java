package app.model;

/**
 * Extends BaseResponse and repeats the login fields firstname, lastname, token and balance seen in
 * LoginResponse.
 */
public class UserProfile extends BaseResponse {
    /**
     * Annotation values mix PascalCase and lowercase, as "Email" beside "firstname"; keep each
     * exactly as written when editing.
     */
    @L4.c_2("MobileNumber") private String mobileNumber;
    @L4.c_2("TelephoneNumber") private String telephoneNumber;
    @L4.c_2("FaxNumber") private String faxNumber;
    @L4.c_2("FatherName") private String fatherName;
    @L4.c_2("MaritalStatus") private String maritalStatus;
    @L4.c_2("MaidenName") private String maidenName;
    @L4.c_2("PassportNumber") private String passportNumber;
    @L4.c_2("RegistryNumber") private String registryNumber;
    @L4.c_2("CityOfBirth") private String cityOfBirth;
    /**
     * Newsletter, GenderId and MaritalId are ints, so an unset one reads as 0, which cannot be
     * told apart from a sent 0.
     */
    @L4.c_2("Newsletter") private int newsletter;
    @L4.c_2("GenderId") private int genderId;
    @L4.c_2("MaritalId") private int maritalId;
    @L4.c_2("firstname") private String firstName;
    @L4.c_2("lastname") private String lastName;
    @L4.c_2("token") private String token;
    @L4.c_2("balance") private double balance;
    @L4.c_2("Username") private String username;
    @L4.c_2("Email") private String email;
    @L4.c_2("SecretQuestion") private String secretQuestion;
    @L4.c_2("SecretAnswer") private String secretAnswer;
    @L4.c_2("salutation") private String salutation;
    /**
     * Date of birth and Gender are Strings here, alongside the numeric GenderId; nothing keeps the
     * two consistent.
     */
    @L4.c_2("dob")
    private String dob;
    @L4.c_2("Gender")
    private String gender;
    @L4.c_2("Building") private String building;
    @L4.c_2("Street") private String street;
    @L4.c_2("City") private String city;
    @L4.c_2("Country") private String country;
    @L4.c_2("Postalcode") private String postalCode;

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
     * Balance is a double, so amounts carry binary rounding; 0.1 has no exact value.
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
