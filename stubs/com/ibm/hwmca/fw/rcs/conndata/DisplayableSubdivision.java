/*
 * Stand-in for the remote support framework's subdivision of a country (state, province) as
 * offered for choice: its ISO code and its name.
 */
package com.ibm.hwmca.fw.rcs.conndata;

public class DisplayableSubdivision implements java.io.Serializable
{
    private final String isoCode;
    private final String description;

    public DisplayableSubdivision(String isoCode, String description)
    {
        this.isoCode = isoCode;
        this.description = description;
    }

    public String getIsoCode() { return isoCode; }
    public String getDescription() { return description; }
}
