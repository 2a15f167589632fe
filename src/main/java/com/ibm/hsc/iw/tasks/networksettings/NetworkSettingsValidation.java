package com.ibm.hsc.iw.tasks.networksettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* Methods to validate IP addresses, host names and domain names.
* This class is used by multiple panels.
*/
public class NetworkSettingsValidation
{
    //
    // Numeric constants indicating things about an IP address.
    //
    public static final int OK              = 0;
    /**
     * The result codes are distinct values, so callers can compare a result to a single constant.
     */
    public static final int INVALID_FORMAT  = 1;
    public static final int INVALID_RANGE   = 2;
    public static final int INVALID_NULL    = 3;

    //
    // Numeric constants indicating common error type for validateHostName and validateDomainName.
    //
    public static final int INVALID_TOO_SHORT    = 4;
    public static final int INVALID_TOO_LONG     = 5;
    public static final int INVALID_CHARACTERS   = 6;

    /**
     * No method shown here returns this value.
     */
    public static final int INTERNAL_ERROR = 9999;

    // These are for an internal task -- not to be returned as a result.
    private static final int CONTINUE = 0;
    private static final int END      = 1;
    private static final int ERR      = 2;

    //
    // 4 groups of number, delimited by a '.'.
    //
    private static Pattern ipAdr   =
        Pattern.compile ("([0-9]{1,3})\\.([0-9]{1,3})\\.([0-9]{1,3})\\.([0-9]{1,3})");


    //
    // rules for host names, hostnames must be case-insensitive
    // 1. maximum of 63 characters per label/domain name
    // 2. Consist only of ASCII alphanumeric characters and hyphens ('A'-'Z', 'a'-'z', '0'-'9', '-')
    // 3. Must not begin or end with a hyphen
    //
    private static Pattern twoCharacterHostName =
	Pattern.compile("[a-zA-Z0-9]+");

    private static Pattern multiCharacterHostName =
	Pattern.compile("[a-zA-Z0-9]{1}[a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9]{1}");

    //
    // Rules for domain names:
    // 1. Two to five labels separated by dots
    // 2. Domain names must be case-insensitive
    // 3. Each label is checked against the host name rules
    //
    private static Pattern domainName   =
        Pattern.compile  ("(?:([\\w\\-]+)(?:\\.)){0,1}(?:([\\w\\-]+)(?:\\.)){0,1}(?:([\\w\\-]+)(?:\\.)){0,1}(?:([\\w\\-]+)(?:\\.)){1}([\\w\\-]+){1}");


    /**
     * Validate an IP address.
     *
     * @param ip The token to validate. It can be a string or a null reference.
     * @return  OK, or one of the INVALID_ integers
     *          [INVALID_NULL | INVALID_FORMAT | INVALID_RANGE ].
     */
    public static int validateIPAddress (String ip) {
	// This default covers the case where validateIPAdr returns an array with no entries.
	int rc = INVALID_FORMAT;

	// If the ip is missing, we know it's bad.
	if (ip == null) {
	    return INVALID_NULL;
	}

	// Valid format?
	int[] ipArray = validateIPAdr(ip);

	if (ipArray.length > 0) {
	    // The result code is always stored in the last slot, so it is read from there.
	    rc = ipArray[ipArray.length -1];
	}

	// Valid range?
	if (rc == NetworkSettingsValidation.OK) {
	    for (int i = 0; i <ipArray.length - 1; i++) {
		if (ipArray[i] < 0 || ipArray[i] > 255) {
		    return INVALID_RANGE;
		}
	    }
	}
	return rc;
    } // validateIPAddress

    /**
     * Validate a network mask.
     *
     * @param ipMask The token to validate. It can be a string or a null reference.
     * @return  OK, or one of the INVALID_ constants, which are integers
     *          [INVALID_NULL | INVALID_FORMAT | INVALID_RANGE ].
     */
    public static int validateNetworkMask (String ipMask) {
	// This default is kept if validateIPAdr returns an array with no entries.
	int rc = INVALID_FORMAT;

	// If the mask is missing, we know it's bad.
	if (ipMask == null) {
	    return INVALID_NULL;
	}

	// Valid format?  Saves ipArray for later.
	// If okay, check to see if the IP address mask is in a valid format.
	int[] ipArray = validateIPAdr(ipMask);
	if (ipArray.length > 0) {
	    rc = ipArray[ipArray.length -1];
	}

	if (rc == NetworkSettingsValidation.OK) {

	    int len = ipArray.length;
	    // An OK result from validateIPAdr always comes with 4 octets plus the code, so this check
	    // only guards against that layout changing.
	    if ((len - 1) !=4) {
               rc = INVALID_FORMAT;
	    } else {
		//
		// Walk the octets from the left. Once an octet is not 255,
		// all following octets must be zero.
		//
		int rc1 = checkMask (ipArray[0]);
		// An octet such as 253 gives ERR, because its set bits are not contiguous from the left.
		if (rc1 == ERR) {
		    rc = INVALID_RANGE;
		} else if (rc1 == END) {

		    // Making sure the rest of the octets are zero.
		    if (ipArray[1]==0 && ipArray[2]==0 && ipArray[3]==0) {
			rc = OK;
		    } else {
			rc = INVALID_RANGE;
		    }
		} else {

		    // Leading octet is 255. Check the 2nd.
		    rc1 = checkMask (ipArray[1]);

		    if (rc1 == ERR) {
			rc =  INVALID_RANGE;
		    } else if (rc1 == END) {
			
			// Making sure the rest of the octets are zero.
			if (ipArray[2]==0 && ipArray[3]==0) {
			    rc = OK;
			} else {
			    rc = INVALID_RANGE;
			}
		    } else { // first and second octets are 255. Check 3rd
			rc1 = checkMask (ipArray[2]);
			if (rc1 == ERR) {
			    rc = INVALID_RANGE;
			} else if (rc1 == END) {

			    // Making sure the rest of the octets are zero.
			    if (ipArray[3] ==0) {
				rc = OK;
			    } else {
				rc = INVALID_RANGE;
			    }
			} else {
			    rc1 = checkMask (ipArray[3]);
			    if (rc1 == ERR) {
				rc = INVALID_RANGE;
			    } else if (rc1 == END) {
				rc = OK;
			    } else {
				rc = OK;
			    }
			}
		    }
		}
	    }
	}
	return rc;
    } // validateNetworkMask


    /**
    *   Check a single octet of a network mask.
    *
    *   @param  v  Input value.
    *   @return    CONTINUE when the octet is 255 (all bits set).
    *             END when the mask bits end in this octet
    *             (192, 224, 240, 248, 252, 254, 128 or 0).
    *             ERR otherwise.
    */
    private static int checkMask (int v) {

        // Check for all 1s.
        if (v == 255 ) {
            // An octet of 255 means the mask continues, so the next octet has to be checked.
            return CONTINUE;

        // No acceptable mask value 192, 224, 240, 248, 252, 254, 128 or 0.
        } else if (v != 192 && v != 224 && v != 240 && v != 248 && v != 252 && v != 254 && v != 128 && v != 0) {

            //  Not an acceptable value.
            return ERR;
        }

        // If we get to this point, the value passed in is either a 192, 224, 240, 248, 252, 254, 128 or 0.
        // These values are acceptable, but do not include any digits after this octet.
        return END;
    } // checkMask

    /**
     * Validate IP address (main subprocedure body).<br>
     * It splits up the user input into 4 integer components, plus 1 more; total 5. 
     * The result code is stored in the last entry of the array.
     *
     * @param  userInput  Input address characters to be validated.
     * @return  array of integers holding the 4 address octets in sequence
     *          followed by the result code (OK or INVALID_FORMAT). If the
     *          format is invalid, the array holds only the result code.
     */
     private static synchronized int[] validateIPAdr (String userInput) {

	 int rtn = INVALID_FORMAT;
	 // A one-slot array is kept on failure, so the result code still has somewhere to go.
	 int[] addressArry = new int[1];
	 
	 // IP address must have 4 groups.
	 Matcher mat = ipAdr.matcher(userInput);
	 if (mat.matches()) {
	     rtn = OK;

	     // If # of groups is not 4, Invalid format.
	     int nogrp = mat.groupCount();
	     // The pattern always has exactly 4 groups, so this branch acts only as a guard.
	     if (nogrp != 4) {
		 rtn = INVALID_FORMAT;
	     } else {
		 // The array gets one slot per octet plus a trailing slot for the result code, for example
		 // {192,168,1,1,OK}.
		 addressArry = new int[nogrp+1];
		 String grp = "";
		 for (int i = 1; i < (nogrp + 1); i++) {

		     // Each group has 1 to 3 digits, already checked by the ipAdr regex.
		     addressArry[i-1] = Integer.parseInt(mat.group(i));
		 }
	     } 
	 } else {
	     rtn = INVALID_FORMAT;
	 }
	 // Return result is the last entry of the array.
	 addressArry[addressArry.length - 1] = rtn;
	 return addressArry;
    } // validateIPAdr


   /**
    * Host names can be in the format a where a is a sequence of 1 to 63 characters.
    * Valid hostname characters are ASCII alphanumeric (a-z, A-Z, 0-9) characters and hyphens.
    * Host names must be case-insensitive.
    *
    * @param  hostname  The host name to validate.
    * @return OK, or one of INVALID_NULL, INVALID_TOO_SHORT, INVALID_TOO_LONG, INVALID_CHARACTERS.
    */
    public static synchronized int validateHostName(String hostname){

	if (hostname == null) {
	    return INVALID_NULL;
	}

	// Check the hostname's length
	int length = hostname.length();
	// The length is checked before the patterns are applied, so names over 63 characters never
	// reach the regex.
	if (length < 1) {
	    return INVALID_TOO_SHORT;
	} else if (length > 63) {
	    return INVALID_TOO_LONG;
	} else if (length < 3) {

	    //
	    // One-character and two-character host/domain names are handled differently.
	    // For these, we only allow alphanumerics.
	    //
	    if (twoCharacterHostName.matcher(hostname).matches()) {
		return OK;
	    } else {
		return INVALID_CHARACTERS;
	    }
	} else if (multiCharacterHostName.matcher(hostname).matches()) {

	    //
	    // Otherwise, check the name against the regex for multiple-letter host/domain names
	    //
	    return OK;
	} else {
	    return INVALID_CHARACTERS;
	}
    } // validateHostName


   /**
    * Check the domain name to verify that each domain level is compliant
    * @param  theDomainName  Input character string representing the domain name to be tested
    * @return   OK if the input parameter is a valid domain name, else one of
    *           INVALID_NULL, INVALID_TOO_LONG, INVALID_TOO_SHORT, INVALID_FORMAT
    *           or the error returned by validateHostName for the first failing label.
    *           rule: 3 to 255 characters; each label between dots is checked
    *                 against the host name rules.
    */
    public static synchronized int validateDomainName (String theDomainName ) {

	int rtn = OK;

	// check for null and length limits.
	if (theDomainName == null) {
	    return INVALID_NULL;
	} else if (theDomainName.length() > 255) {
	    return INVALID_TOO_LONG;
	} else if (theDomainName.length() < 3) {
	    return INVALID_TOO_SHORT;
	}

	// Divide the source string by dot.
	//
	// Up to three leading labels are optional. {0,1}.
	//
	Matcher mat = domainName.matcher(theDomainName);
	// The pattern allows 2 to 5 labels. \w also admits '_', but each label is then rechecked by
	// validateHostName, which rejects it.
	if (mat.matches()) {
	    rtn = OK;

	    // Here, we have a matching pattern. Let's dissect into groups
	    int cnt   = mat.groupCount();
	    String adName = "";
	    for (int i = 1; i < (cnt + 1); i++) {
		adName =  mat.group(i); 
		// Optional label groups that did not take part in the match are null and are skipped.
		if (adName != null) {

		    // Check the label that was returned about
		    // whether it complies to the rule or not.
		    rtn = validateHostName (adName);
		    // Every error code is positive and OK is 0, so any positive value means the label
		    // failed.
		    if ( rtn > 0 ) {

			// The subdomain does not comply the requirement.
			// Exit from here.
			return rtn;
		    }
		}
	    }
	} else {
	
	    // Pattern match fail
	    rtn = INVALID_FORMAT; 
	}

	// Return result.
	return rtn;
    } // validateDomainName
} // NetworkSettingsValidation
