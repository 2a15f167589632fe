/*
 * Stores a managed system's contact details as separate tagged entries of the HscInfo CIM class,
 * one instance per data tag, keyed by the system name and the tag, and reads them back. An
 * instance holds eleven raw field values, taken either from a CustomerInfoData object or from the
 * TAG=value arguments that main parses. setHSCInfo encodes each value as UTF-8 with every ';' byte
 * replaced by '~' and sizes the entries so their summed TAG=value; lengths target MAX_BYTE_SIZE.
 * It then writes each non-empty entry and deletes each tag whose final value is empty.
 * deleteHSCInfo removes all eleven tags, and getHSCInfo fetches the string a CEC client reports
 * under key 0.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.base.custinfo.CustomerInfoData;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.Hashtable;
import java.util.Iterator;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMClient;

/**
 * Holds only the eleven raw values; every encoding and sizing decision is made afresh on each
 * changeHSCInfo call, and the static helpers share no state between calls, so one instance can be
 * set and deleted repeatedly.
 */
public class ContactInfo {
    /**
     * Data tag of the organization name contact information field.
     */
    public static final String ORGANIZATION_NAME = "O";
    /**
     * Data tag of the contact name contact information field.
     */
    public static final String CONTACT_NAME = "CN";
    /**
     * Data tag of the primary phone number contact information field.
     */
    public static final String PRIMARY_TELEPHONE_NUMBER = "PP";
    /**
     * Data tag of the alternate phone number contact information field.
     */
    public static final String ALTERNATE_TELEPHONE_NUMBER = "AP";
    /**
     * Data tag of the primary fax number contact information field.
     */
    public static final String PRIMARY_FAX_NUMBER = "PF";

    /**
     * Data tag of the alternate fax number contact information field.
     */
    public static final String ALTERNATE_FAX_NUMBER = "AF";

    /**
     * Data tag of the street address contact information field.
     */
    public static final String STREET_ADDRESS = "AD";

    /**
     * Data tag of the city contact information field.
     */
    public static final String CITY = "L";

    /**
     * Data tag of the state contact information field.
     */
    public static final String STATE = "ST";

    /**
     * Data tag of the region (country code) contact information field.
     */
    public static final String REGION = "C";

    /**
     * Data tag of the postal code contact information field.
     */
    public static final String POSTAL_CODE = "PC";

    /**
     * Characters kept for a field when its minimum share is reserved: encodeValue(value, min) cuts
     * the value to at most this many characters, a surrogate pair counting as one, before it is
     * encoded and measured by calcLength.
     */
    private static final int ORGANIZATION_NAME_VALUE_MIN = 25;
    private static final int CONTACT_NAME_VALUE_MIN = 25;
    private static final int PRIMARY_TELEPHONE_NUMBER_VALUE_MIN = 20;
    private static final int ALTERNATE_TELEPHONE_NUMBER_VALUE_MIN = 00;
    private static final int PRIMARY_FAX_NUMBER_VALUE_MIN = 00;
    private static final int ALTERNATE_FAX_NUMBER_VALUE_MIN = 00;
    private static final int STREET_ADDRESS_VALUE_MIN = 65;
    private static final int CITY_VALUE_MIN = 35;
    private static final int STATE_VALUE_MIN = 3;
    private static final int REGION_VALUE_MIN = 2;
    private static final int POSTAL_CODE_VALUE_MIN = 12;
    /**
     * Each entry is measured as tag + '=' + value + ';', so this adds the two separator bytes; for
     * example the city entry L=Paris; counts 1 + 2 + 5 = 8 bytes.
     */
    private static final int BYTES_FOR_EQUAL_SIGN_AND_SEMICOLON = 2;
    /**
     * Upper bound that asMuchAsFits fills up to: a truncatable field is only extended while the
     * running total plus its new entry stays at or below this value.
     */
    private static final int MAX_BYTE_SIZE = 702;

    /**
     * Raw, unencoded field values; null means not supplied and is treated like an empty string,
     * both when sizing the entries and when setOrDelete chooses between writing and deleting a
     * tag.
     */
    private String orgName = null;
    private String contactName = null;
    private String primaryPhone = null;
    private String alternatePhone = null;
    private String primaryFax = null;
    private String alternateFax = null;
    private String streetAddress = null;
    private String locality = null;
    private String stateCode = null;
    private String countryCode = null;
    private String postalCode = null;

    /**
     * Trace mask for method entry, exit and return-value traces written at trace level 1 and
     * above.
     */
    private static final String TRACE_MASKT = "JUTLCTIT";
    /**
     * Trace mask for detail traces written at trace level 3 and above, such as the computed
     * lengths and the final entry content.
     */
    private static final String TRACE_MASKD = "JUTLCTID";
    private static final String TRACE_MASKF = "JUTLCTIF";

    /**
     * Stores the eleven values exactly as given, with no validation or encoding; main builds its
     * instance this way, and any field left null has its tag deleted when the instance is set.
     */
    private ContactInfo(String orgName, String contactName, String primaryPhone, String alternatePhone, String primaryFax, String alternateFax, String streetAddress, String locality, String stateCode, String countryCode, String postalCode) {

        if(1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->ContactInfo( " + orgName + "," + contactName + "," + primaryPhone + "," + alternatePhone + "," + primaryFax + "," + alternateFax + "," + streetAddress + "," + locality + "," + stateCode + "," + countryCode + "," + postalCode + ")");
     
        this.orgName = orgName;
        this.contactName = contactName;
        this.primaryPhone = primaryPhone;
        this.alternatePhone = alternatePhone;
        this.primaryFax = primaryFax;
        this.alternateFax = alternateFax;
        this.streetAddress = streetAddress;
        this.locality = locality;
        this.stateCode = stateCode;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
    }

    /**
     * Copies the administrator fields of customerInfoData; if it is null every field stays null,
     * so a later setHSCInfo deletes all eleven tags. The two street address lines are merged into
     * one value: both non-empty gives first + newline + second, only one non-empty gives that one
     * alone, and neither gives the empty string.
     */
    public ContactInfo(CustomerInfoData customerInfoData) {
        String adminStreetAddr = null, adminStreetAddr2 = null;
        int length1 = 0;
        int length2 = 0;
        if (1 <= Trace.LEVEL) {
            Trace.trace(TRACE_MASKT, "->ContactInfo( " + customerInfoData + ")");
        }
        if (customerInfoData != null) {
            this.orgName = customerInfoData.getAdminCompany();
            this.contactName = customerInfoData.getAdminName();
            this.primaryPhone = customerInfoData.getAdminPhone();
            this.alternatePhone = customerInfoData.getAdminAltPhone();
            this.primaryFax = customerInfoData.getAdminFax();
            this.alternateFax = customerInfoData.getAdminAltFax();
            adminStreetAddr = customerInfoData.getAdminStreetAddr();
            // The lengths stay 0 for a null line, so the checks below treat a null line and an
            // empty line alike.
            if (adminStreetAddr != null)
                length1 = adminStreetAddr.length();
            adminStreetAddr2 = customerInfoData.getAdminStreetAddr2();
            if (adminStreetAddr2 != null)
                length2 = adminStreetAddr2.length();
            if (adminStreetAddr != null && length1 > 0) {
                if (adminStreetAddr2 != null && length2 > 0) {
                    // The newline becomes part of the value and counts as one character toward the
                    // street address limit; for example 12 Main St and Suite 4 give an
                    // 18-character value.
                    this.streetAddress = adminStreetAddr + "\n" + adminStreetAddr2;
                } else {
                    this.streetAddress = adminStreetAddr;
                }
            } else {
                if (adminStreetAddr2 != null && length2 > 0)
                    this.streetAddress = adminStreetAddr2;
                else
                    this.streetAddress = "";
            }
            // City, state, country and postal code are copied unchanged; the state value comes
            // from the subdivision code getter.
            this.locality = customerInfoData.getAdminCity();
            this.stateCode = customerInfoData.getAdminSubdivisionCode();
            this.countryCode = customerInfoData.getAdminCountryCode();
            this.postalCode = customerInfoData.getAdminPostalCode();
        }
    }

    /**
     * Sets the contact information given on the command line for the managed system
     * named by the first argument, then deletes it again, printing the HSC information
     * before and after each step. Prints usage information if too few arguments are given.
     *
     * @param args args[0] is the managed system name, the remaining arguments are TAG=value pairs
     */
    public static void main(String args[]) {

        String  orgName = null;
        String  contactName = null;
        String  primaryPhone = null;
        String  alternatePhone = null;
        String  primaryFax = null;
        String  alternateFax = null;
        String  streetAddress = null;
        String  city = null;
        String  stateCode = null;
        String  countryCode = null;
        String  postalCode = null;

        String  value = null;
        ContactInfo contactInfo = null;

        // Needs the system name plus at least one further argument; with fewer, the usage text is
        // printed and the JVM exits with status -1 before any CIM work is done.
        if (args.length <= 1) {
            System.out.println("Usage java " + ContactInfo.class.getName() + " cECMTMS [" + ORGANIZATION_NAME + "=orgName] [" + CONTACT_NAME + "=contactName] [" + PRIMARY_TELEPHONE_NUMBER + "=primaryPhone] [" + ALTERNATE_TELEPHONE_NUMBER + "=alternatePhone] [" + PRIMARY_FAX_NUMBER + "=primaryFax] [" + ALTERNATE_FAX_NUMBER + "=alternateFax] [" + STREET_ADDRESS + "=streetAddress] [" + CITY + "=city] [" + STATE + "=stateCode] [" + REGION + "=countryCode] [" + POSTAL_CODE + "=postalCode]");
            System.exit(-1);
        }
        try {
            // Every argument after the system name is tested against all eleven tags; an argument
            // that matches none is ignored, and when a tag appears twice the last occurrence wins
            // because each later match overwrites the variable.
            for (int i = 1; i < args.length; i++) {
                // getValue requires the character right after the tag to be '=', so an argument
                // CN=x sets only the contact name and is not also taken as the one-letter region
                // tag C.
                if ((value = getValue(args[i], ORGANIZATION_NAME)) != null) {
                    orgName = value;
                }
                if ((value = getValue(args[i], CONTACT_NAME)) != null) {
                    contactName = value;
                }
                if ((value = getValue(args[i], PRIMARY_TELEPHONE_NUMBER)) != null) {
                    primaryPhone = value;
                }
                if ((value = getValue(args[i], ALTERNATE_TELEPHONE_NUMBER)) != null) {
                    alternatePhone = value;
                }
                if ((value = getValue(args[i], PRIMARY_FAX_NUMBER)) != null) {
                    primaryFax = value;
                }
                if ((value = getValue(args[i], ALTERNATE_FAX_NUMBER)) != null) {
                    alternateFax = value;
                }
                if ((value = getValue(args[i], STREET_ADDRESS)) != null) {
                    streetAddress = value;
                }
                if ((value = getValue(args[i], CITY)) != null) {
                    city = value;
                }
                if ((value = getValue(args[i], STATE)) != null) {
                    stateCode = value;
                }
                if ((value = getValue(args[i], REGION)) != null) {
                    countryCode = value;
                }
                if ((value = getValue(args[i], POSTAL_CODE)) != null) {
                    postalCode = value;
                }
            }
            // Runs a full round trip against the live system: read, set, read, then delete every
            // tag and read again, so no contact data of this tool remains when main finishes
            // normally.
            System.out.println("HSC Information before set is " + getHSCInfo(args[0]));
            // Tags not given on the command line stay null here and are therefore deleted by
            // setHSCInfo rather than left unchanged.
            contactInfo = new ContactInfo(orgName, contactName, primaryPhone, alternatePhone, primaryFax, alternateFax, streetAddress, city, stateCode, countryCode, postalCode);
            contactInfo.setHSCInfo(args[0]);
            System.out.println("HSC Information after set is " + getHSCInfo(args[0]));
            System.out.println("HSC Information before delete is " + getHSCInfo(args[0]));
            // A fresh instance with the same values is built for the delete step, though
            // deleteHSCInfo does not read the values and removes every tag.
            contactInfo = new ContactInfo(orgName, contactName, primaryPhone, alternatePhone, primaryFax, alternateFax, streetAddress, city, stateCode, countryCode, postalCode);
            contactInfo.deleteHSCInfo(args[0]);
            System.out.println("HSC Information after delete is " + getHSCInfo(args[0]));
        }
        catch (Throwable t) {
            // Any failure, including CIM errors and host lookup errors, is only logged; main then
            // returns normally and the steps after the failing one are skipped.
            HMCLogger.info("acomutlL","Throwable caught in main() : ", t);
        }
    }

    /**
     * Writes this instance's values to the named managed system, shortening the truncatable fields
     * so the entries target MAX_BYTE_SIZE; a field whose final value is empty has its tag deleted.
     */
    public void setHSCInfo(String tmsName)
        throws CIMException, UnknownHostException {

        changeHSCInfo(tmsName, false);
    }

    /**
     * Removes all eleven contact tags of the named managed system; the instance's field values are
     * not read.
     */
    public void deleteHSCInfo(String tmsName)
        throws CIMException, UnknownHostException {

        changeHSCInfo(tmsName, true);
    }

    /**
     * Shared worker for set and delete. It opens a CIM client for the local host name and throws
     * CIMException if none is returned; otherwise it issues one delete per tag in delete mode, or
     * runs the sizing pass followed by one setOrDelete per tag.
     */
    private void changeHSCInfo(String tmsName, boolean deleteMode)
        throws CIMException, UnknownHostException {

        CIMClient cimClient = null;

        String  strOperation = null;

        String  orgNameEncoded = null;
        String  contactNameEncoded = null;
        String  primaryPhoneEncoded = null;
        String  streetAddressEncoded = null;
        String  cityEncoded = null;
        String  stateCodeEncoded = null;
        String  countryCodeEncoded = null;
        String  postalCodeEncoded = null;

        String  orgNameTruncated = null;
        String  contactNameTruncated = null;
        String  alternatePhoneTruncated = null;
        String  primaryFaxTruncated = null;
        String  alternateFaxTruncated = null;
        String  streetAddressTruncated = null;
        String  cityTruncated = null;

        int     lengthComplete = 0;
        int     lengthCompleteAfterNewData = 0;

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->changeHscInfo( " + tmsName + ", " + deleteMode + ")");
        // The client targets this host's own name, so an UnknownHostException from the local
        // lookup reaches the caller before any entry is changed.
        cimClient = HscUtil.openCIMClient(InetAddress.getLocalHost().getHostName());
        if (cimClient != null) {
            if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "got CIM client");

            // Tags are deleted one after another; a CIMException from any call escapes and leaves
            // the following tags untouched.
            if (deleteMode) {
                delete(cimClient, tmsName, ORGANIZATION_NAME);
                delete(cimClient, tmsName, CONTACT_NAME);
                delete(cimClient, tmsName, PRIMARY_TELEPHONE_NUMBER);
                delete(cimClient, tmsName, ALTERNATE_TELEPHONE_NUMBER);
                delete(cimClient, tmsName, PRIMARY_FAX_NUMBER);
                delete(cimClient, tmsName, ALTERNATE_FAX_NUMBER);
                delete(cimClient, tmsName, STREET_ADDRESS);
                delete(cimClient, tmsName, CITY);
                delete(cimClient, tmsName, STATE);
                delete(cimClient, tmsName, REGION);
                delete(cimClient, tmsName, POSTAL_CODE);
            } else {
                /*-------------------------------------------------------------------------------------*/
                /* Find out how much data can be added to the complete contact information.            */
                /* Count the length of the fields that are not truncatable and the minimal length      */
                /* of the truncatable fields.                                                          */
                /* First add the length of the fields that are not truncatable.                        */
                /*-------------------------------------------------------------------------------------*/
                lengthComplete = 0;
                /*--------------------------------------------------------------------*/
                /* Encode the not truncatable contact information fields.             */
                /*--------------------------------------------------------------------*/
                postalCodeEncoded = encodeValue(postalCode);
                // The fixed fields are encoded in full and their lengths stay in the total
                // unchanged; the later fill pass never shortens them. For example postal code
                // 12345, country US, state NY and a ten-digit phone add 9 + 5 + 6 + 14 = 34 bytes.
                lengthComplete += calcLength(POSTAL_CODE, postalCodeEncoded);
                countryCodeEncoded = encodeValue(countryCode);
                lengthComplete += calcLength(REGION, countryCodeEncoded);
                stateCodeEncoded =  encodeValue(stateCode);
                lengthComplete += calcLength(STATE, stateCodeEncoded);
                primaryPhoneEncoded = encodeValue(primaryPhone);
                lengthComplete += calcLength(PRIMARY_TELEPHONE_NUMBER, primaryPhoneEncoded);
                if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Total length of contact information fields that are not truncated is " + lengthComplete);
                /*--------------------------------------------------------------------------------------------*/
                /* Now add the minimal length of the fields that are truncatable.                             */
                /*--------------------------------------------------------------------------------------------*/
                /* Add the locality field.                                                                    */
                /*--------------------------------------------------------------------------------------------*/
                cityEncoded = encodeValue(locality, CITY_VALUE_MIN);
                lengthComplete += calcLength(CITY, cityEncoded);
                /*--------------------------------------------------------------------------------------------*/
                /* Add the street address field.                                                              */
                /*--------------------------------------------------------------------------------------------*/
                streetAddressEncoded = encodeValue(streetAddress, STREET_ADDRESS_VALUE_MIN);
                lengthComplete += calcLength(STREET_ADDRESS, streetAddressEncoded);
                /*--------------------------------------------------------------------------------------------*/
                /* Add the minimum length of the contact name field.                                          */
                /*--------------------------------------------------------------------------------------------*/
                contactNameEncoded = encodeValue(contactName, CONTACT_NAME_VALUE_MIN);
                lengthComplete += calcLength(CONTACT_NAME, contactNameEncoded);
                /*--------------------------------------------------------------------------------------------*/
                /* Add the minimum length of the organization name field if provided.                         */
                /*--------------------------------------------------------------------------------------------*/
                orgNameEncoded = encodeValue(orgName, ORGANIZATION_NAME_VALUE_MIN);
                lengthComplete += calcLength(ORGANIZATION_NAME, orgNameEncoded);
                if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "Total length of minimal contact information fields is " + lengthComplete);
                // The fill total starts with all reserved shares counted; each fill step swaps one
                // field's share for its longest fitting prefix, while the shares of fields not yet
                // processed stay counted and so cannot be used up by the fields sized before them.
                lengthCompleteAfterNewData = lengthComplete;
                /*--------------------------------------------------------------------------------------------*/
                /* Now repeatedly try to add more data of these fields to be able to add as much data as      */
                /* possible to the contact information.                                                       */
                /* The data is added in the following order:                                                  */
                /* locality, street address, contact name, alternate phone number, organization name,         */
                /* primary fax number, alternate fax number                                                   */
                /* If on any addition the remaining space is not enough, a shorter part of the data is tried. */
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the locality field.                                             */
                /*--------------------------------------------------------------------------------------------*/
                lengthCompleteAfterNewData -= calcLength(CITY, cityEncoded);
                // asMuchAsFits starts from the full raw value, not the minimum, so the result can
                // exceed the reserved share; it can also be shorter or empty when the fixed fields
                // already use most of the space. The line after adds back what the fitted entry
                // actually costs.
                cityTruncated = asMuchAsFits(lengthCompleteAfterNewData, CITY, locality);
                lengthCompleteAfterNewData += calcLength(CITY, cityTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the street address field.                                       */
                /*--------------------------------------------------------------------------------------------*/
                lengthCompleteAfterNewData -= calcLength(STREET_ADDRESS, streetAddressEncoded);
                // The street address grows next, ahead of the contact name, organization name and
                // the optional numbers, so it gets priority over them for the bytes still free.
                streetAddressTruncated = asMuchAsFits(lengthCompleteAfterNewData, STREET_ADDRESS, streetAddress);
                lengthCompleteAfterNewData += calcLength(STREET_ADDRESS, streetAddressTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the contact name field.                                         */
                /*--------------------------------------------------------------------------------------------*/
                lengthCompleteAfterNewData -= calcLength(CONTACT_NAME, contactNameEncoded);
                // The contact name follows the same subtract, fit and add-back pattern, using
                // whatever the city and street address left beyond the shares still reserved.
                contactNameTruncated = asMuchAsFits(lengthCompleteAfterNewData, CONTACT_NAME, contactName);
                lengthCompleteAfterNewData += calcLength(CONTACT_NAME, contactNameTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the alternate phone number field.                               */
                /*--------------------------------------------------------------------------------------------*/
                alternatePhoneTruncated = asMuchAsFits(lengthCompleteAfterNewData, ALTERNATE_TELEPHONE_NUMBER, alternatePhone);
                lengthCompleteAfterNewData += calcLength(ALTERNATE_TELEPHONE_NUMBER, alternatePhoneTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the organization name field if provided.                        */
                /*--------------------------------------------------------------------------------------------*/
                lengthCompleteAfterNewData -= calcLength(ORGANIZATION_NAME, orgNameEncoded);
                orgNameTruncated = asMuchAsFits(lengthCompleteAfterNewData, ORGANIZATION_NAME, orgName);
                lengthCompleteAfterNewData += calcLength(ORGANIZATION_NAME, orgNameTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the primary fax number.                                         */
                /*--------------------------------------------------------------------------------------------*/
                primaryFaxTruncated = asMuchAsFits(lengthCompleteAfterNewData, PRIMARY_FAX_NUMBER, primaryFax);
                lengthCompleteAfterNewData += calcLength(PRIMARY_FAX_NUMBER, primaryFaxTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Add as much as possible of the alternate fax number field if provided.                     */
                /*--------------------------------------------------------------------------------------------*/
                alternateFaxTruncated = asMuchAsFits(lengthCompleteAfterNewData, ALTERNATE_FAX_NUMBER, alternateFax);
                lengthCompleteAfterNewData += calcLength(ALTERNATE_FAX_NUMBER, alternateFaxTruncated);
                /*--------------------------------------------------------------------------------------------*/
                /* Now set or delete single data at a time.                                                   */
                /*--------------------------------------------------------------------------------------------*/
                strOperation = "Setting";
                // The preview string is built only at detail trace level; it lists the final
                // entries in the TAG=value; form that the length calculation assumes and has no
                // effect on what is written.
                if (3 <= Trace.LEVEL) {
                    StringBuffer strbuf1 = new StringBuffer();

                    if ((orgNameTruncated != null) && (orgNameTruncated.length() > 0)) {
                        strbuf1.append(ORGANIZATION_NAME + "=" + orgNameTruncated + ";");
                    }
                    if ((contactNameTruncated != null) && (contactNameTruncated.length() > 0)) {
                        strbuf1.append(CONTACT_NAME + "=" + contactNameTruncated + ";");
                    }
                    if ((primaryPhoneEncoded != null) && (primaryPhoneEncoded.length() > 0)) {
                        strbuf1.append(PRIMARY_TELEPHONE_NUMBER + "=" + primaryPhoneEncoded + ";");
                    }
                    if ((alternatePhoneTruncated != null) && (alternatePhoneTruncated.length() > 0)) {
                        strbuf1.append(ALTERNATE_TELEPHONE_NUMBER + "=" + alternatePhoneTruncated + ";");
                    }
                    if ((primaryFaxTruncated != null) && (primaryFaxTruncated.length() > 0)) {
                        strbuf1.append(PRIMARY_FAX_NUMBER + "=" + primaryFaxTruncated + ";");
                    }
                    if ((alternateFaxTruncated != null) && (alternateFaxTruncated.length() > 0)) {
                        strbuf1.append(ALTERNATE_FAX_NUMBER + "=" + alternateFaxTruncated + ";");
                    }
                    if ((streetAddressTruncated != null) && (streetAddressTruncated.length() > 0)) {
                        strbuf1.append(STREET_ADDRESS + "=" + streetAddressTruncated + ";");
                    }
                    if ((cityTruncated != null) && (cityTruncated.length() > 0)) {
                        strbuf1.append(CITY + "=" + cityTruncated + ";");
                    }
                    if ((stateCodeEncoded != null) && (stateCodeEncoded.length() > 0)) {
                        strbuf1.append(STATE + "=" + stateCodeEncoded + ";");
                    }
                    if ((countryCodeEncoded != null) && (countryCodeEncoded.length() > 0)) {
                        strbuf1.append(REGION + "=" + countryCodeEncoded + ";");
                    }
                    if ((postalCodeEncoded != null) && (postalCodeEncoded.length() > 0)) {
                        strbuf1.append(POSTAL_CODE + "=" + postalCodeEncoded + ";");
                    }
                    if (strbuf1.length() > 0) {
                        // The reported length is the sum calcLength produced for the final
                        // entries, the same figure the fill pass compared against MAX_BYTE_SIZE.
                        Trace.trace(TRACE_MASKD, strOperation + " contact information of length " + lengthCompleteAfterNewData + " and the following content:");
                        Trace.trace(TRACE_MASKD, strbuf1.toString());
                    }
                }
                /*--------------------------------------------------------------------------------------------*/
                /* Set or delete the data of the contact information fields.                                  */
                /*--------------------------------------------------------------------------------------------*/
                setOrDelete(cimClient, tmsName, ORGANIZATION_NAME, orgNameTruncated);
                setOrDelete(cimClient, tmsName, CONTACT_NAME, contactNameTruncated);
                setOrDelete(cimClient, tmsName, PRIMARY_TELEPHONE_NUMBER, primaryPhoneEncoded);
                setOrDelete(cimClient, tmsName, ALTERNATE_TELEPHONE_NUMBER, alternatePhoneTruncated);
                setOrDelete(cimClient, tmsName, PRIMARY_FAX_NUMBER, primaryFaxTruncated);
                setOrDelete(cimClient, tmsName, ALTERNATE_FAX_NUMBER, alternateFaxTruncated);
                setOrDelete(cimClient, tmsName, STREET_ADDRESS, streetAddressTruncated);
                setOrDelete(cimClient, tmsName, CITY, cityTruncated);
                setOrDelete(cimClient, tmsName, STATE, stateCodeEncoded);
                setOrDelete(cimClient, tmsName, REGION, countryCodeEncoded);
                setOrDelete(cimClient, tmsName, POSTAL_CODE, postalCodeEncoded);
            }
            if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-changeHscInfo(...)");
            return;
        }
        // Reached only when openCIMClient returned null.
        throw new CIMException("CIMClient is null.");
    }

    /**
     * Reads the stored contact data back through a CEC client for the managed system rather than
     * through the CIM client; returns the String mapped to the key whose UnsignedInt8 value is 0,
     * or null when the table is null or holds no such key.
     */
    public static String getHSCInfo(String tmsName)
        throws CIMException, PIHscClientException {

        String  strData = null;
        Hashtable   allHmcInfo = null;
        Iterator iter = null;
        
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->getHscInfo( " + tmsName + ")");
        /*--------------------------------------------------------------------*/
        /* Get all the HMC information of the managed system.                 */
        /*--------------------------------------------------------------------*/
        allHmcInfo = PIHSCClientObjectFactory.getInstance().createCECClient(tmsName, true).getAllPHYPHmcInfo();
        
        /*--------------------------------------------------------------------*/
        /* Look up the first entry whose tag is 0.                            */
        /*--------------------------------------------------------------------*/
        if (allHmcInfo != null)	{
        	// Every key is cast to UnsignedInt8, so the table must hold only such keys or a
        	// ClassCastException is thrown; the loop stops at the first key equal to 0.
        	iter = allHmcInfo.keySet().iterator();
            while(iter.hasNext()) {
            	UnsignedInt8 us = (UnsignedInt8) iter.next();
            	if ((us!=null)&&(us.shortValue() == 0)) {  
            		strData = (String) allHmcInfo.get(us);
            		break;
            	}
            }
            
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-getHscInfo(...) returning " + strData);
        return strData;
    }

    /**
     * Writes data when it is non-empty and otherwise deletes the tag, so a null value and an empty
     * value both clear the entry.
     */
    private static void setOrDelete(CIMClient cimClient, String tmsName, String dataTag, String data)
        throws CIMException {

        if ((data != null) && (data.length() > 0)) {
            set(cimClient, tmsName, dataTag, data);
        } else {
            delete(cimClient, tmsName, dataTag);
        }
    }

    /**
     * Updates the Data property of the HscInfo instance identified by system name and tag, and
     * creates that instance when the update fails; a null dataTag makes the call do nothing apart
     * from tracing.
     */
    private static void set(CIMClient cimClient, String tmsName, String dataTag, String data)
        throws CIMException {

        CIMObjectPath   path = null;

        CIMClass        cimclass = null;
        CIMInstance     cimInstance = null;
        boolean         instanceNotFound = false;

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->set(" + cimClient + ", " + tmsName + ", " + dataTag + ", " + data + ")");
        if (dataTag != null) {
            /*------------------------------------------------------------------*/
            /* Create the object path of the HscInfo instance.                  */
            /*------------------------------------------------------------------*/
            if ((path = new CIMObjectPath("IBMHSC_HscInfo")) != null) {
                if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "got CIM object path");
                // The three keys identify one entry: the fixed system creation class name, the
                // managed system name and the data tag, so each tag of each system is a separate
                // instance.
                path.addKey("ComputerSystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
                path.addKey("ComputerSystemName", new CIMValue(tmsName));
                path.addKey("DataTag", new CIMValue(dataTag));
                /*----------------------------------------------------------------*/
                /* Set the property in the HscInfo instance.                      */
                /*----------------------------------------------------------------*/
                try {
                    // Any CIMException from setProperty, not only a missing instance, is logged
                    // and leads to the create path below; the exception itself is not rethrown.
                    cimClient.setProperty(path, "Data", new CIMValue(data));
                } catch (CIMException e) {
                    HMCLogger.info("acomutlL","Caught exception during set ", e);
                    instanceNotFound = true;
                }catch (NullPointerException e) {
                    HMCLogger.info("acomutlL","Caught exception during set ", e);
                    instanceNotFound = true;
                }
                if (instanceNotFound) {
                    /*--------------------------------------------------------------*/
                    /* Get the HscInfo CIM class.                                   */
                    /*--------------------------------------------------------------*/
                    if ((cimclass = cimClient.getClass(path, false)) != null) {
                        /*------------------------------------------------------------*/
                        /* Create the HscInfo instance.                               */
                        /*------------------------------------------------------------*/
                        if ((cimInstance = cimclass.newInstance()) != null) {
                            /*----------------------------------------------------------------*/
                            /* Set the properties in the HscInfo instance.                    */
                            /*----------------------------------------------------------------*/
                            cimInstance.setProperty("ComputerSystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
                            // The key values repeat those added to path above, so the new instance
                            // has the same system name and tag that the failed update targeted,
                            // and Data carries the encoded value.
                            cimInstance.setProperty("ComputerSystemName", new CIMValue(tmsName));
                            cimInstance.setProperty("DataTag", new CIMValue(dataTag));
                            cimInstance.setProperty("Data", new CIMValue(data));
                            /*----------------------------------------------------------------*/
                            /* Now create the HscInfo instance.                               */
                            /*----------------------------------------------------------------*/
                            cimClient.createInstance(path, cimInstance);
                        } else {
                            throw new CIMException("CIMInstance is null.");
                        }
                    } else {
                        throw new CIMException("CIMClass is null.");
                    }
                }
            } else {
                throw new CIMException("CIMObjectPath is null.");
            }
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-set(...)");
    }

    /**
     * Deletes the HscInfo instance for this system and tag; a null dataTag does nothing, and any
     * CIMException from deleteInstance propagates to the caller.
     */
    private static void delete(CIMClient cimClient, String tmsName, String dataTag)
        throws CIMException {

        CIMObjectPath   path = null;

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->delete(" + cimClient + ", " + tmsName + ", " + dataTag + ")");
        if (dataTag != null) {
            /*------------------------------------------------------------------*/
            /* Create the object path of the HscInfo instance.                  */
            /*------------------------------------------------------------------*/
            if ((path = new CIMObjectPath("IBMHSC_HscInfo")) != null) {
                if (3 <= Trace.LEVEL) Trace.trace(TRACE_MASKD, "got CIM object path");
                // Same three keys as in set, so delete removes exactly the instance that set
                // writes or creates.
                path.addKey("ComputerSystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
                path.addKey("ComputerSystemName", new CIMValue(tmsName));
                path.addKey("DataTag", new CIMValue(dataTag));
                /*----------------------------------------------------------------*/
                /* Delete the HscInfo instance.                                   */
                /*----------------------------------------------------------------*/
                cimClient.deleteInstance(path);
            } else {
                throw new CIMException("CIMObjectPath is null.");
            }
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-delete(...)");
    }

    /**
     * Cuts the value to at most minValueLen characters, counting a surrogate pair as one, then
     * encodes it; null gives the empty string. A 40-character city with limit 35 keeps its first
     * 35 characters, while a value of exactly 35 is kept whole because the cut happens only when
     * the length is greater.
     */
    private static String encodeValue(String Value, int minValueLen) {
        if ((Value != null) && (Value.length() > minValueLen)) {
            Value = subString(Value, minValueLen);
        }
        return encodeValue(Value);
    }

    /**
     * Returns the encoded bytes wrapped back into a String with the platform default charset, or
     * the empty string for null; callers measure that String with getBytes and send it as the CIM
     * value.
     */
    private static String encodeValue(String Value) {
        String EncValue = null;

        if (Value != null) {
            EncValue = new String(encodeValueToByteArray(Value));
        } else {
            EncValue = "";
        }
        return EncValue;
    }

    /**
     * Encodes the string as UTF-8 in one pass and then replaces every ';' byte with '~'. Because
     * UTF-8 multi-byte sequences use only bytes of 0x80 and above, every ';' byte is a real
     * semicolon and no multi-byte character is altered. A character that cannot be encoded, such
     * as an unpaired surrogate, gives a non-underflow result and an IllegalArgumentException; null
     * yields an empty array.
     */
    private static byte[] encodeValueToByteArray(String inputString) {
        CharsetEncoder              encoder = null;
        CharBuffer                  cInputBuffer = null;
        ByteBuffer                  bOutputBuffer = null;
        CoderResult                 result = null;
        byte                        output[] = null;
        byte                        encData = (byte)'\0';
        byte                        encCharSubst = (byte)'~';
        final byte                  unicodeSemicolon = (byte)';';

        if (inputString != null) {
            /*----------------------------------------------------------*/
            /* Get a CharsetEncoder object.                             */
            /*----------------------------------------------------------*/
            encoder =
                Charset.forName("UTF-8")
                   .newEncoder()
                   .reset();
            /*----------------------------------------------------------*/
            /* Specify the input buffer.                                */
            /*----------------------------------------------------------*/
            cInputBuffer = CharBuffer
                                .allocate(inputString.length());
            // rewind sets the position back to 0 so the encoder reads the whole string; the buffer
            // is exactly as long as the string, so its limit already marks the end of the input.
            cInputBuffer.put(inputString)
                        .rewind();
            /*----------------------------------------------------------*/
            /* Specify the output buffer.                               */
            /*----------------------------------------------------------*/
            bOutputBuffer =
                ByteBuffer
                    .allocate(inputString.length() * (int)encoder.maxBytesPerChar());
            /*----------------------------------------------------------*/
            /* Encode the string.                                       */
            /*----------------------------------------------------------*/
            result = encoder.encode(cInputBuffer,
                                    bOutputBuffer,
                                    true);
            // The output buffer holds length times maxBytesPerChar bytes, enough for any input, so
            // underflow here means every char was consumed; flush then writes any pending output
            // and must also report underflow.
            if (result.isUnderflow()) {
                result = encoder.flush(bOutputBuffer);
                if (result.isUnderflow()) {
                    // position() after flush is the number of bytes written, so output is sized to
                    // the encoded data only; the absolute get(i) calls read them without moving
                    // the buffer position.
                    output = new byte[bOutputBuffer.position()];
                    /*----------------------------------------------------*/
                    /* Replace the ';' with "~" which is 0x7E, just like  */
                    /* a substitution char. This can be reverted easily.  */
                    /*----------------------------------------------------*/
                    for (int i = 0; i < output.length; i++) {
                        encData = bOutputBuffer.get(i);
                        // For example a;b is stored as a~b, so the value cannot be mistaken for
                        // the ';' that ends an entry in the TAG=value; layout.
                        if (encData == unicodeSemicolon) {
                            output[i] = encCharSubst;
                            continue;
                        }
                        output[i] = encData;
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            output = new byte[0];
        }
        return(output);
    }

    /**
     * Converts the string to bytes with the platform default charset and decodes them; inputString
     * must not be null.
     */
    private static String decodeValue(String inputString) {
        return decodeValue(inputString.getBytes());
    }

    /**
     * Reverses encodeValueToByteArray: every '~' byte is turned back into ';' and the bytes are
     * decoded as UTF-8. The replacement is done in place, so the caller's array is modified. Null
     * or empty input returns the empty string, and malformed UTF-8 throws
     * IllegalArgumentException.
     */
    private static String decodeValue(byte[] inputArray) {
        CharsetDecoder              decoder = null;
        CharBuffer                  cOutputBuffer = null;
        ByteBuffer                  bInputBuffer = null;
        CoderResult                 result = null;
        char                        output[] = null;
        String                      strOutput = null;
        final byte                  asciiSemicolon = (byte)';';
        byte                        encCharSubst = (byte)'~';

        if ((inputArray != null) && (inputArray.length > 0)) {
            /*----------------------------------------------------------*/
            /* Get a CharsetDecoder object.                             */
            /*----------------------------------------------------------*/
            decoder =
                Charset.forName("UTF-8")
                   .newDecoder()
                   .reset();
            /*-------------------------------------------------------*/
            /* Reverse the replacing ';' by "~"                      */
            /*-------------------------------------------------------*/
            for (int i = 0; i < inputArray.length; i++) {
                if (inputArray[i] == encCharSubst) {
                    inputArray[i] = asciiSemicolon;
                    continue;
                }
            }
            /*----------------------------------------------------------*/
            /* Specify the input buffer.                                */
            /*----------------------------------------------------------*/
            bInputBuffer =
                ByteBuffer
                    .wrap(inputArray);
            /*----------------------------------------------------------*/
            /* Specify the output buffer.                               */
            /*----------------------------------------------------------*/
            cOutputBuffer =
                CharBuffer
                    .allocate(inputArray.length);
            /*----------------------------------------------------------*/
            /* decode the string.                                       */
            /*----------------------------------------------------------*/
            result = decoder.decode(bInputBuffer,
                                    cOutputBuffer,
                                    true);
            // The char buffer has one slot per input byte, which is always enough because UTF-8
            // never yields more UTF-16 chars than bytes; a four-byte sequence, for instance,
            // yields two chars.
            if (result.isUnderflow()) {
                result = decoder.flush(cOutputBuffer);
                if (result.isUnderflow()) {
                    output = new char[cOutputBuffer.position()];
                    for (int i = 0; i < output.length; i++) {
                        output[i] = cOutputBuffer.get(i);
                    }
                    strOutput = new String(output);
                } else {
                    throw new IllegalArgumentException();
                }
            } else {
                throw new IllegalArgumentException();
            }
        } else {
            strOutput = "";
        }
        return(strOutput);
    }

    /**
     * Returns the text after key= when input starts with the key immediately followed by '=' and
     * at least one more character, otherwise null. For example getValue("ST=NY", "ST") gives NY,
     * while ST= and STATE=NY both give null.
     */
    private static String getValue(String input, String key) {
        int     offBeginIndex = 0;
        String  value = null;

        if (input != null) {
            input.indexOf('=');

            if (input.startsWith(key)) {
                offBeginIndex = key.length();
                if ((input.length() > (offBeginIndex + 1)) && (input.charAt(key.length()) == '=')) {
                    value = input.substring(offBeginIndex+1);
                }
            }
        }
        return value;
    }

    /**
     * Prints the bytes to standard output as 0x followed by two lowercase hex digits per byte,
     * with no line break; null or empty input prints nothing.
     */
    private static void printBytes(byte[] bytes) {
        if ((bytes != null) && (bytes.length > 0)) {
            System.out.print("0x");
            for (int i = 0; i < bytes.length; i++) {
                System.out.print(toHexString(bytes[i]));
            }
        }
    }

    /**
     * Masking each nibble with 0x0F after the shift handles negative bytes: (byte)0xAB
     * sign-extends under >> 4 to 0xFFFFFFFA, the mask keeps 0xA, and the low nibble gives 0xB, so
     * the result is ab.
     */
    private static String toHexString(byte b) {
        char[]  hexDigit = { '0', '1', '2', '3', '4', '5', '6', '7',
                             '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char    output[] = null;

        /*----------------------------------------------------------*/
        /* Get the more significant four bits and create the first  */
        /* hex character.                                           */
        /* Then get the less significant four bits and create the   */
        /* second hex character.                                    */
        /*----------------------------------------------------------*/
        output = new char[] {hexDigit[(b >> 4) & 0x0F],
                             hexDigit[(b & 0x0F)]};

        return new String(output);
    }

    /**
     * Hex-dumps the UTF-16 big-endian bytes of the string, four hex digits per character outside
     * the surrogate range, so A gives 0041; null or empty gives the empty string. Every Java
     * platform must support UTF-16BE, so the catch path is not expected to run.
     */
    private static String toHexString(String inputString) {
        StringBuffer    strbuf1 = new StringBuffer();

        if ((inputString != null) && (inputString.length() > 0)) {
            try {
                strbuf1.append(toHexString(inputString.getBytes("UTF-16BE")));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException();
            }
        }
        return strbuf1.toString();
    }

    /**
     * Appends two hex digits per byte in array order; null gives the empty string.
     */
    private static String toHexString(byte[] inputArray) {
        StringBuffer    strbuf1 =
                            new StringBuffer();
        if (inputArray != null) {
            for (int i = 0; i < inputArray.length; i++) {
                strbuf1.append(toHexString(inputArray[i]));
            }
        }
        return strbuf1.toString();
    }

    /**
     * Returns the bytes the entry tag=value; would take, measuring the value with getBytes in the
     * platform default charset, or 0 when value is null or empty so an absent field costs nothing.
     * For example calcLength("PC", "12345") returns 2 + 2 + 5 = 9; the tag is counted by chars,
     * which equals its bytes for these ASCII tags.
     */
    private static int calcLength(String data, String value) {
        int     lengthComplete = 0;
        int     lengthCurrent = 0;

        if (value != null)
        if ((lengthCurrent = value.getBytes().length) > 0)
        if ((lengthComplete += (data.length() + BYTES_FOR_EQUAL_SIGN_AND_SEMICOLON + lengthCurrent)) >= 0) { ; }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<->calcLength( " + data + ", " + value + ") returning " + lengthComplete);
        return lengthComplete;
    }

    /**
     * Returns the longest prefix of value whose encoded form, added with its tag and separators to
     * lengthOfCompleteData, fits within MAX_BYTE_SIZE, or the empty string when value is null or
     * nothing fits. The returned string is already encoded and is sent without further encoding.
     */
    private static String asMuchAsFits(int lengthOfCompleteData, String data, String value) {
        String  valueTruncated = "";
        String  valueEncoded = null;
        int     lengthValueEncoded = 0;
        int     lengthNew = 0;

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->asMuchAsFits( " + lengthOfCompleteData + ", " + data + ", " + value + ")");
        // The running total plus this field's tag and two separator bytes must leave room for at
        // least one value byte before any prefix is tried; for example a total of 600 with tag CN
        // gives 604, leaving 98 bytes for the value.
        if (value != null) {
            /*--------------------------------------------------------------------------------------------*/
            /* In order to add prorated data to the contact information, first of all calculate the       */
            /* total length of the contact information including the tag of this field.                  */
            /*--------------------------------------------------------------------------------------------*/
            lengthNew = lengthOfCompleteData + data.length() + BYTES_FOR_EQUAL_SIGN_AND_SEMICOLON;
            /*--------------------------------------------------------------------------------------------*/
            /* Only deal with that data if it can be found partially in the additional length that left.  */
            /*--------------------------------------------------------------------------------------------*/
            if (lengthNew <= (MAX_BYTE_SIZE-1)) {
                /*--------------------------------------------------------------------------------------------*/
                /* Now fill as many bytes left of the data as possible in the contact information.            */
                /* To do that the encoding of the data must be used, since the number of bytes of the         */
                /* encoding depends on the used characters.                                                   */
                /*--------------------------------------------------------------------------------------------*/
                for (int i = value.length(); i > 0; i--) {
                    // Prefixes are tried from the full value downward one char at a time and the
                    // first that fits wins, so the result is the longest fit; a 120-character
                    // ASCII value with 98 bytes free is cut to 98 characters. A cut right after a
                    // high surrogate is skipped so a pair is never split, which would make the
                    // encoder throw.
                    if (!isHighSurrogate(value.charAt(i-1))) {
                        // The fit test uses the byte length of the encoded String, the same
                        // measure calcLength applies, so the caller's running total stays
                        // consistent with the limit checked here.
                        if (((valueEncoded = encodeValue(value.substring(0, i))) != null)&&((lengthValueEncoded = valueEncoded.getBytes().length)>=0)&&(lengthNew + lengthValueEncoded <= MAX_BYTE_SIZE)) {
                            valueTruncated = valueEncoded;
                            break;
                        }
                    }
                }
            }
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-asMuchAsFits(...) returning " + valueTruncated);
        return valueTruncated;
    }

    /**
     * Keeps the first maxChar characters of input, counting a high surrogate and the char after it
     * as one; a high surrogate at the very end, with nothing after it, is dropped. For example ab
     * followed by a surrogate pair and c, with maxChar 3, returns ab plus the pair, four chars
     * long. input must not be null.
     */
    private static String subString(String input, int maxChar) {
        StringBuffer    sBuff = null;
        int             numbChar = 0;
        char            ch;

        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "->subString( " + input + ", " + maxChar + ")");
        /*--------------------------------------------------------------------*/
        /* Create a StringBuffer and initialize it.                           */
        /*--------------------------------------------------------------------*/
        sBuff = new StringBuffer();
        /*--------------------------------------------------------------------*/
        /* Now take only the first maxChar characters, keeping surrogate      */
        /* pairs together.                                                    */
        /*--------------------------------------------------------------------*/
        for (int i = 0; numbChar < maxChar && i < input.length() ; i++) {
            ch = input.charAt(i);
            if (!isHighSurrogate(ch)) {
                sBuff.append(ch);
                numbChar ++;
            } else {
                // The pair is copied as a unit by advancing i past its second char, and numbChar
                // grows by only one for both chars.
                if (i + 1 < input.length()) {
                    sBuff.append(ch);
                    i++;
                    sBuff.append(input.charAt(i));
                    numbChar ++;
                }
            }
        }
        if (1 <= Trace.LEVEL) Trace.trace(TRACE_MASKT, "<-subString(...) returning " + sBuff.toString());
        return(sBuff.toString());
    }

    /**
     * True for chars in the high-surrogate range U+D800 to U+DBFF, the first half of a UTF-16
     * pair; this is the same range Character.isHighSurrogate tests.
     */
    private static boolean isHighSurrogate(char c) {
        if ((c >= '\uD800') && (c <= '\uDBFF'))
            return true;
        return false;
    }
}
