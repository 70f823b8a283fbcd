/*
 * A mutable holder for the phone number being registered. It keeps a country calling code (-1
 * until set), the national number and a password, and parseNumber fills the first two from a full
 * number string.
 */
package com.calbevex.inc.registration;

import com.calbevex.inc.Utilities.ImageUtils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public final class RegistrationInfo {

    public int countryCode = -1;
    public String phoneNumber;
    public String password = "";
    private String pinCode;

    public RegistrationInfo() {
    }

    public String getFullNumber() {
        // The code is passed as text, so an unset code reaches formatNumber as "-1".
        return ImageUtils.formatNumber(phoneNumber, String.valueOf(countryCode));
    }

    public void parseNumber(String region) {
        try {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // For example, "+14155550100" gives countryCode 1 and phoneNumber "4155550100". A
            // NumberParseException leaves both fields as they were.
            Phonenumber.PhoneNumber number = phoneUtil.parse(region, "");
            countryCode = number.getCountryCode();
            phoneNumber = String.valueOf( number.getNationalNumber());
        } catch (NumberParseException e) {
            // an unparsable number leaves the fields unchanged
        }

    }

    @Override
    public String toString() {
        return "RegistrInfo{" +
                "countryCode=" + countryCode +
                ", number='" + phoneNumber + '\'' +
                ", password='" + password + '\'' +
                ", pinCode='" + pinCode + '\'' +
                '}';
    }
}
