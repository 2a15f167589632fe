/*
 * Stand-in for the remote support framework's country as offered for choice: its ISO code and its
 * name in the user's language.
 */
package com.ibm.hwmca.fw.rcs.conndata;

public class DisplayableCountry implements java.io.Serializable
{
    private final String isoCode;
    private final String description;

    public DisplayableCountry(String isoCode, String description)
    {
        this.isoCode = isoCode;
        this.description = description;
    }

    public String getIsoCode() { return isoCode; }
    public String getDescription() { return description; }
}
