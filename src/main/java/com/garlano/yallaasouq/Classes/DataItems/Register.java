/*
 * Holds the registration fields, with one getter and one setter per field and no validation or
 * conversion. Strings are kept exactly as set, so Birthdate is whatever text the caller produced.
 */
package com.garlano.yallaasouq.Classes.DataItems;

/**
 * The registration form as Register_Fragment posts it; City, Language and Gender are the chosen
 * positions.
 */
public class Register {

    private String FirstName, LastName, Username, Password, Email, MobileNumber, MobileIdentity, Birthdate;
    /**
     * As ints these start at 0, which is also the first position, so an unset field looks the same
     * as a field set to the first option.
     */
    private int City, Language, Gender;

    public String getFirstName() { return FirstName; }
    public void setFirstName(String firstName) { FirstName = firstName; }
    public String getLastName() { return LastName; }
    public void setLastName(String lastName) { LastName = lastName; }
    public String getUsername() { return Username; }
    public void setUsername(String username) { Username = username; }
    public String getPassword() { return Password; }
    public void setPassword(String password) { Password = password; }
    public String getEmail() { return Email; }
    public void setEmail(String email) { Email = email; }
    public String getMobileNumber() { return MobileNumber; }
    public void setMobileNumber(String mobileNumber) { MobileNumber = mobileNumber; }
    public String getMobileIdentity() { return MobileIdentity; }
    public void setMobileIdentity(String mobileIdentity) { MobileIdentity = mobileIdentity; }
    public String getBirthdate() { return Birthdate; }
    public void setBirthdate(String birthdate) { Birthdate = birthdate; }
    public int getCity() { return City; }
    public void setCity(int city) { City = city; }
    public int getLanguage() { return Language; }
    public void setLanguage(int language) { Language = language; }
    public int getGender() { return Gender; }
    public void setGender(int gender) { Gender = gender; }
}
