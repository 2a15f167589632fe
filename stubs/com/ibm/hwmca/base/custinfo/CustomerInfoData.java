/*
 * Stand-in for the console framework's customer information: the administrator to contact and
 * the address and modem number of the system, as the customer information tasks edit them.
 */
package com.ibm.hwmca.base.custinfo;

public class CustomerInfoData implements Cloneable, java.io.Serializable
{
    private String adminCompany = "";
    private String adminName = "";
    private String adminEmail = "";
    private String adminPhone = "";
    private String adminAltPhone = "";
    private String adminFax = "";
    private String adminAltFax = "";
    private String adminStreetAddr = "";
    private String adminStreetAddr2 = "";
    private String adminCity = "";
    private String adminCountryCode = "";
    private String adminSubdivisionCode = "";
    private String adminPostalCode = "";
    private String systemStreetAddr = "";
    private String systemStreetAddr2 = "";
    private String systemCity = "";
    private String systemCountryCode = "";
    private String systemSubdivisionCode = "";
    private String systemPostalCode = "";
    private String systemModemNumber = "";
    private boolean systemUseAdminAddr;

    public String getAdminCompany() { return adminCompany; }
    public void setAdminCompany(String adminCompany) { this.adminCompany = adminCompany; }
    public String getAdminName() { return adminName; }
    public void setAdminName(String adminName) { this.adminName = adminName; }
    public String getAdminEmail() { return adminEmail; }
    public void setAdminEmail(String adminEmail) { this.adminEmail = adminEmail; }
    public String getAdminPhone() { return adminPhone; }
    public void setAdminPhone(String adminPhone) { this.adminPhone = adminPhone; }
    public String getAdminAltPhone() { return adminAltPhone; }
    public void setAdminAltPhone(String adminAltPhone) { this.adminAltPhone = adminAltPhone; }
    public String getAdminFax() { return adminFax; }
    public void setAdminFax(String adminFax) { this.adminFax = adminFax; }
    public String getAdminAltFax() { return adminAltFax; }
    public void setAdminAltFax(String adminAltFax) { this.adminAltFax = adminAltFax; }
    public String getAdminStreetAddr() { return adminStreetAddr; }
    public void setAdminStreetAddr(String adminStreetAddr) { this.adminStreetAddr = adminStreetAddr; }
    public String getAdminStreetAddr2() { return adminStreetAddr2; }
    public void setAdminStreetAddr2(String adminStreetAddr2) { this.adminStreetAddr2 = adminStreetAddr2; }
    public String getAdminCity() { return adminCity; }
    public void setAdminCity(String adminCity) { this.adminCity = adminCity; }
    public String getAdminCountryCode() { return adminCountryCode; }
    public void setAdminCountryCode(String adminCountryCode) { this.adminCountryCode = adminCountryCode; }
    public String getAdminSubdivisionCode() { return adminSubdivisionCode; }
    public void setAdminSubdivisionCode(String adminSubdivisionCode) { this.adminSubdivisionCode = adminSubdivisionCode; }
    public String getAdminPostalCode() { return adminPostalCode; }
    public void setAdminPostalCode(String adminPostalCode) { this.adminPostalCode = adminPostalCode; }
    public String getSystemStreetAddr() { return systemStreetAddr; }
    public void setSystemStreetAddr(String systemStreetAddr) { this.systemStreetAddr = systemStreetAddr; }
    public String getSystemStreetAddr2() { return systemStreetAddr2; }
    public void setSystemStreetAddr2(String systemStreetAddr2) { this.systemStreetAddr2 = systemStreetAddr2; }
    public String getSystemCity() { return systemCity; }
    public void setSystemCity(String systemCity) { this.systemCity = systemCity; }
    public String getSystemCountryCode() { return systemCountryCode; }
    public void setSystemCountryCode(String systemCountryCode) { this.systemCountryCode = systemCountryCode; }
    public String getSystemSubdivisionCode() { return systemSubdivisionCode; }
    public void setSystemSubdivisionCode(String systemSubdivisionCode) { this.systemSubdivisionCode = systemSubdivisionCode; }
    public String getSystemPostalCode() { return systemPostalCode; }
    public void setSystemPostalCode(String systemPostalCode) { this.systemPostalCode = systemPostalCode; }
    public String getSystemModemNumber() { return systemModemNumber; }
    public void setSystemModemNumber(String systemModemNumber) { this.systemModemNumber = systemModemNumber; }
    public boolean isSystemUseAdminAddr() { return systemUseAdminAddr; }
    public void setSystemUseAdminAddr(boolean systemUseAdminAddr) { this.systemUseAdminAddr = systemUseAdminAddr; }

    CustomerInfoData copy()
    {
        try {
            return (CustomerInfoData) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toString()
    {
        return "CustomerInfoData[admin " + adminName + " (" + adminCompany + "), " + adminCity + " " + adminCountryCode
            + "; system " + (systemUseAdminAddr ? "at admin address" : systemCity + " " + systemCountryCode) + "]";
    }
}
