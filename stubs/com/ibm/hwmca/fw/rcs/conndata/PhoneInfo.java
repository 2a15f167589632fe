/*
 * Stand-in for the remote support framework's data of a phone number to dial out on: the number,
 * a description, the ISO codes of its country and subdivision, and the predefined number it was
 * taken from (empty when typed in). A valid number is not empty and holds only digits and the
 * dialing characters space - ( ) + , . * # and the modem letters P, T, W (either case).
 */
package com.ibm.hwmca.fw.rcs.conndata;

import com.ibm.hwmca.fw.util.LocalizableText;

public class PhoneInfo implements java.io.Serializable
{
    private static final String DIALING_CHARACTERS = " -()+,.*#PTWptw";

    private final String phoneNumber;
    private final String description;
    private final String isoCountryCode;
    private final String isoSubdivisionCode;
    private final String predefinedNumber;

    public PhoneInfo(String phoneNumber, String description, String isoCountryCode, String isoSubdivisionCode,
                     String predefinedNumber)
    {
        this.phoneNumber = phoneNumber;
        this.description = description;
        this.isoCountryCode = isoCountryCode;
        this.isoSubdivisionCode = isoSubdivisionCode;
        this.predefinedNumber = predefinedNumber;
    }

    public String getPhoneNumber() { return phoneNumber; }
    public String getDescription() { return description; }
    public String getIsoCountryCode() { return isoCountryCode; }
    public String getIsoSubdivisionCode() { return isoSubdivisionCode; }
    public String getPredefinedNumber() { return predefinedNumber; }

    /** Null for a valid number, else the reason it is not one. */
    public static LocalizableText validatePhoneNumber(String number)
    {
        if (number == null || number.trim().length() == 0)
            return new LocalizableText("The phone number is empty.");
        boolean digit = false;
        for (int i = 0; i < number.length(); i++)
        {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9')
                digit = true;
            else if (DIALING_CHARACTERS.indexOf(c) < 0)
                return new LocalizableText("The phone number may not contain '" + c + "'.");
        }
        return digit ? null : new LocalizableText("The phone number holds no digits.");
    }
}
