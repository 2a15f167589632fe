package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.ui.framework.TaskMessage;
import com.ibm.ui.framework.UserTaskManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

public class PIHscUtil extends HscUtilBase {
    
    /**
     * Returns the value of an attribute of the given CIMInstance.
     * This implementation always returns an empty string.
     * 
     * @param    cimInst        A CIM Instance
     * @param    hmcAttrName    The internal attribute name
     * @return   Object An empty string
     */
    public static Object getCIMAttrValue(CIMInstance cimInst,
                                         String hmcAttrName) {

        // The instance and attribute name are ignored.
        return "";
        
    }  // getCIMAttrValue

    public static CIMValue getCIMAttribute(String attrName,
                                           CIMObjectPath cldp,
                                           String hmcAttrName)
    {
        // Every call returns a new empty-string value of data type 9; the arguments are ignored.
        return new CIMValue("", new CIMDataType(CIMDataType.STRING));
    }

    /**
     * @param aVortalNameString   The string whose length should be checked.
     *                            It is trimmed and measured in US-ASCII bytes.
     * @param maxLength           The maximum allowed length in bytes.
     * @return boolean            Indicator if the name is not longer than maxLength.
     */
    static public boolean isCorrectNameLength(String aVortalNameString, int maxLength)
    throws
    PIHscClientException
    {
        String name = null;
        byte[] nameBytes = null;
        try
        {
            // A null name throws NullPointerException here; it is not caught and is not turned
            // into a PIHscClientException.
            name = aVortalNameString.trim();
            // Length is counted in encoded bytes after trimming, so leading and trailing
            // whitespace never counts toward maxLength.
            nameBytes = name.getBytes("US-ASCII");
            if (nameBytes.length > maxLength)
            {
                return false;
            }
            return true;
        }
        catch (UnsupportedEncodingException uee)
        {
            HMCLogger.info("acomutlL", "UnsupportedEncodingException: ", uee);
            Trace.trace("appphscF", "Unsupported encoding exception - US-ASCII");
            // This path is reached only if the runtime lacks US-ASCII, which every Java platform
            // is required to provide.
            throw new PIHscClientException("251D", 
                                            "HSCCIMExceptionBundle",
                                            "251D");
        }
    }
    
    /**
     * @param aVortalNameString   The string which format should be checked. 
     *                            It may contain only printable ASCII characters
     *                            (no control characters and nothing above '~').
     * @return boolean            Indicator if the string has valid characters or not.
     */
    static public boolean nameHasCorrectCharacters(String aVortalNameString)
    throws PIHscClientException
    {
        String name = null;
        byte[] nameBytes = null;
        try
        {
            name = aVortalNameString.trim();
            // Characters outside US-ASCII are replaced by the encoder's replacement byte, which is
            // printable, so they are rejected by comparing the decoded bytes with the name.
            nameBytes = name.getBytes("US-ASCII");
            if (!name.equals(new String(nameBytes, "US-ASCII")))
            {
                return false;
            }
        }
        catch (UnsupportedEncodingException uee)
        {
            HMCLogger.info("acomutlL", "UnsupportedEncodingException: ", uee);
            Trace.trace("appphscF", "Unsupported encoding exception - US-ASCII");
            throw new PIHscClientException("251D", 
                                            "HSCCIMExceptionBundle",
                                            "251D");
        }
        
        for (int i=0 ; i<nameBytes.length ;i++)
        {
            // Get rid of anything out of range
            if(Character.isISOControl((char)nameBytes[i]) || (((char)nameBytes[i]) > '~'))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * This method validates the input date and time data.
     * <P> Within the Time string, the ordering of the fields is the following :
     *   <br>Month # Day # Year # Hour # Minutes # Seconds
     *   <br>where '#' is a field separator found within the delim string.
     *   <br>Months 1 to 12 are checked against their number of days.
     * 
     * @param   inTime - time string
     * @param   delim - time delimiters
     * @return  boolean - true for a valid time, else false.
     */
    static public boolean isValidTime(String  inTime, String  delim) {
        try {
            StringTokenizer st = new StringTokenizer(inTime,delim);
            // Empty fields between consecutive delimiters are skipped by StringTokenizer, so
            // "1//2" has two tokens, not three.
            if (st.countTokens() != 6) {
                // There must be 6 fields worth of data.
                return false;
            }
            
            int  month=Integer.parseInt(st.nextToken());
            int  day=Integer.parseInt(st.nextToken());
            int  year=Integer.parseInt(st.nextToken());
            int  hour=Integer.parseInt(st.nextToken());
            int  min=Integer.parseInt(st.nextToken());
            int  sec=Integer.parseInt(st.nextToken());
            
            // Set max time bounds
            if (sec > 59) {
                return false;
            }
            if (min > 59) {
                return false;
            }
            if (hour > 23) {
                return false;
            }
            if ( month > 12 ) {
                return false;
            }
            
            //need only a simplified value range checking
            //thus we don't care about leap years
            
            //  If any are less than 0 - show error.
            if ( sec < 0 || min < 0 || hour < 0 || month < 0 || year < 0 || day < 0 ) {
                return false;
            }
            
            switch ( month ) {
                case 1:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
                // February allows 29 days in every year, because leap years are not checked.
                case 2:
                    if ( day > 29 ) {
                        return false;
                    }
                    break;
                case 3:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
                case 4:
                    if ( day > 30 ) {
                        return false;
                    }
                    break;
                case 5:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
                case 6:
                    if ( day > 30 ) {
                        return false;
                    }
                    break;
                case 7:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
                case 8:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
                case 9:
                    if ( day > 30 ) {
                        return false;
                    }
                    break;
                case 10:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
                case 11:
                    if ( day > 30 ) {
                        return false;
                    }
                    break;
                case 12:
                    if ( day > 31 ) {
                        return false;
                    }
                    break;
            }
        }
        catch (NumberFormatException nfe) {
            //If there is an unparsable time field the return false;
            return false;
        }
        return true;
    }
    
    public static long[] convertToLongArray(UnsignedInt32[] input){
        long[] returnLongs;
        // A null array or null element throws NullPointerException; the same holds for every
        // converter below.
        returnLongs = new long[input.length];
        for( int i=0; i < input.length; i++){
            // UnsignedInt32 values fit in a long. UnsignedInt64 values above Long.MAX_VALUE
            // cannot, and their result depends on that class's longValue.
            returnLongs[i] = input[i].longValue();
        }
        return returnLongs;
    }
    
    public static long[] convertToLongArray(UnsignedInt64[] input){
        long[] returnLongs;
        returnLongs = new long[input.length];
        for( int i=0; i < input.length; i++){
            returnLongs[i] = input[i].longValue();
        }
        return returnLongs;
    }
    
    public static long[] convertToLongArray(Long[] input){
        long[] returnLongs;
        returnLongs = new long[input.length];
        for( int i=0; i < input.length; i++){
            returnLongs[i] = input[i].longValue();
        }
        return returnLongs;
    }
    
    public static int[] convertToIntArray(UnsignedInt8[] input){
        int[] returnInts;
        returnInts = new int[input.length];
        for( int i=0; i < input.length; i++){
            returnInts[i] = input[i].intValue();
        }
        return returnInts;
    }
    
    public static int[] convertToIntArray(UnsignedInt16[] input){
        int[] returnInts;
        returnInts = new int[input.length];
        for( int i=0; i < input.length; i++){
            returnInts[i] = input[i].intValue();
        }
        return returnInts;
    }
    
    public static int[] convertToIntArray(Integer[] input){
        int[] returnInts;
        returnInts = new int[input.length];
        for( int i=0; i < input.length; i++){
            returnInts[i] = input[i].intValue();
        }
        return returnInts;
    }
    
    public static int[] convertToIntArray(Short[] input){
        int[] returnInts;
        returnInts = new int[input.length];
        for( int i=0; i < input.length; i++){
            returnInts[i] = input[i].intValue();
        }
        return returnInts;
    }
    
    /**
     * Convert a Vector of UnSignedInt16 to a Vector of ints.
     * 
     * @param uInt16Obj
     * @return Vector
     */
    public static Vector uint16VecToIntVec(Vector uInt16Obj)
    {
        Vector intVec = new Vector();
        Integer iObj = null;
        for(int i=0; i<uInt16Obj.size(); i++)
        {
            // Every element must be an UnsignedInt16, or the cast throws ClassCastException.
            iObj=new Integer(((UnsignedInt16)uInt16Obj.elementAt(i)).intValue());
            intVec.addElement(iObj);
        }
        return intVec;
    }
    
    /**
     * Convert a Vector of UnSignedInt8 to a Vector of ints.
     * 
     * @param uInt8Obj
     * @return Vector
     */
    public static Vector uint8VecToIntVec(Vector uInt8Obj)
    {
        Vector intVec = new Vector();
        Integer iObj = null;
        for(int i=0; i<uInt8Obj.size(); i++)
        {
            // Every element must be an UnsignedInt8, or the cast throws ClassCastException.
            iObj=new Integer(((UnsignedInt8)uInt8Obj.elementAt(i)).intValue());
            intVec.addElement(iObj);
        }
        return intVec;
    }

    /**
     * Converts an array of type Object into a list of Object's.
     *
     * @param array The array of type Object.
     * @return The list containing the elements of the object array, or null if it is empty.
     */
    public static ArrayList arrayToList(Object[] array) {
        ArrayList list = new ArrayList();

        if (array != null) {
            for (int x = 0; x < array.length; x++) {
                list.add(array[x]);
            }
        }

        // An empty or null array gives null, not an empty list, so callers must check for null.
        if (list.isEmpty()) {
            list = null;
        }
        
        return list;
    }
    
    /**
     * Return short message ID String from short message ID.
     * 
     * @param msgID short message ID
     * @return short message ID String
     */
    public static String getStringMsgIdFromShortMsgId(short msgID) {
        // The ID is padded with leading zeros to four hex digits. Example: 0x21 gives "0021",
        // 0x2100 gives "2100" and a value of 0 gives "0000".
        int digits=3;
        int num=(msgID & 0x0000FFFF);
        String returnString = "";
        // The loop counts the hex digits beyond the first, and each shift lowers digits, so
        // digits stays between 0 and 3.
        while ((num>>4)!=0) {
            num>>=4;
            digits--;
        }
        while(digits!=0) {
            returnString=returnString+"0";
            digits--;
        }
        // Integer.toString is applied to the signed short, so an ID with the high bit set gives a
        // value with a leading minus sign, for example "-7000" for 0x9000, after any zero padding.
        returnString=returnString+Integer.toString(msgID,16);
        
        return returnString;
    }
    
    /**
     * Return state String from given numerical LPAR state, looked up
     * without a Locale.
     * 
     * @param inLparState LPAR state numerical value
     * @return LPAR state String
     */
    public static String getLparStateString(UnsignedInt8 inLparState) {
        // A null Locale is passed on to the bundle lookup.
        return getLparStateString(inLparState,null);
    }
    
    /**
     * Return state String from given numerical LPAR state, looked up
     * with the given Locale.
     * 
     * @param inLparState LPAR state numerical value
     * @param locale the Locale for the lookup
     * @return LPAR state String
     */
    public static String getLparStateString(UnsignedInt8 inLparState,
                                            java.util.Locale locale) {
        String returnString = null;
        
        if (inLparState == null) {
            returnString = HSCResourceBundleUtil.getMessage(locale,
                                                            "PIHSCCommonBundle",
                                                            "LPAR_STATE_UNAVAILABLE");
        }
        else {
            // Codes 4 to 7 all map to one error string. 252 and every unlisted code show as
            // unavailable, the same as a null state.
            switch (inLparState.intValue()) {
                case 0:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "LPAR_STATE_NOT_ACTIVATED");
                break;
                case 1:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "LPAR_STATE_STARTING");
                break;
                case 2:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "LPAR_STATE_RUNNING");
                break;
                case 3:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "LPAR_STATE_SHUTDOWN");
                break;
                case 4:
                case 5:
                case 6:
                case 7:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "ERROR");
                break;
                case 8:
                    // State 8 is looked up in LPARBundle, unlike the other states, which use
                    // PIHSCCommonBundle.
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "LPARBundle",
                                                                    "LPAR_STATE_OPEN_FIRMWARE");
                break;
                case 252:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "LPAR_STATE_UNAVAILABLE");
                break;
                default:
                    returnString = HSCResourceBundleUtil.getMessage(locale,
                                                                    "PIHSCCommonBundle",
                                                                    "LPAR_STATE_UNAVAILABLE");
            }
        }
        
        return returnString;
    }
    
    /**
     * The high byte of BrandName indicates the Type of CEC.
     * Each type is assigned a character value:
     *   'D' = Storage
     *   'I' = iSeries
     *   'N' = iSeries
     *   'P' = Pseries
     *   'O' = Pseries
     *
     * This method returns if the CEC is type Storage for a given CEC BrandName.
     * @return boolean - True if Storage, False otherwise.
     */
    public static boolean isStorageBrand(UnsignedInt16 cecBrandName) {
        if (cecBrandName == null) {
            return false;   // unknown brand name
        }
        
        // Only the high byte of the 16-bit brand name is compared, so the low byte never affects
        // the result. Example: 0x4401 shifts to 0x44, which is 'D'.
        if ((cecBrandName.intValue() >> 8) == 'D') {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method returns if a CEC is of type iSeries for a given CEC BrandName.
     * Both 'I' and 'N' in the high byte of BrandName are treated as iSeries.
     * @return boolean - True if iSeries, False otherwise.
     */
    public static boolean isISeriesBrand(UnsignedInt16 cecBrandName) {
        if (cecBrandName == null) {
            return false;   // unknown brand name
        }
        
        // A shift by 8 leaves the high byte, as the UnsignedInt16 value lies in 0..0xFFFF.
        int cecType = cecBrandName.intValue() >> 8;
        if (cecType == 'I' || cecType == 'N') {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method returns if a CEC is of type Pseries for a given CEC BrandName.
     * Both 'P' and 'O' in the high byte of BrandName are treated as Pseries.
     * @return boolean - True if Pseries, False otherwise.
     */
    public static boolean isPSeriesBrand(UnsignedInt16 cecBrandName) {
        if (cecBrandName == null) {
            return false;   // unknown brand name
        }
        
        // Same high-byte test as the other brand checks; 'P' and 'O' both count.
        int cecType = cecBrandName.intValue() >> 8;
        
        if (cecType == 'P' || cecType == 'O') {
            return true;
        }
        
        return false;
        
    }
    
    /**
     * This method converts a BitSet of supportedVirPanelFuncs to a Vector of
     * Integer of only the supported virtual panel functions.
     * @param bSet the BitSet of supportedVirPanelFuncs
     * @return Vector the vector of supportedVirPanelFuncs
     */
    public static Vector returnSuppVirPanelFuncsVec(BitSet bSet) {
        
        Vector vec = new Vector();
        if(bSet == null){
            return vec;
        }
        // An empty BitSet and a null one both give an empty Vector rather than null.
        if (bSet.length() == 0){
            return vec;
        }

        // Bit i maps to function number i+1, so bit 0 is function 1. length() is one past the
        // highest set bit, so clear bits above it are never read.
        for(int i=0;i<bSet.length();i++){
            if(bSet.get(i)){
                vec.add(new Integer(i+1));
            }
        }

        HMCLogger.info("acomutlD", "PIVirtualPanelFunctions: return supported vector:"+vec);
        return vec;
    }
    
    /**
     * This method converts a firmware version to a readable string
     * @param osType the firmware operating system type
     * @param majorVersionNum the firmware first token
     * @param minorVersionNum the firmware second token
     * @param macroReleaseID the firmware third token
     * @param microReleaseID the firmware fourth token
     * @param chanReleaseID the firmware fifth token
     * @return String firmware version string.
     */
    public static String convertFirmwareVersionTokenToString(Number osType,
                                                             Number majorVersionNum,
                                                             Number minorVersionNum,
                                                             Number macroReleaseID,
                                                             Number microReleaseID,
                                                             Number chanReleaseID) {
    		// Any null token is treated as zero.
    		// Recognized values for osType:
    		//      AIX = 32769;         //0x8001
    		//      LINUX = 32770;       //0x8002
    		//      OS_400 = 32771;      //0x8003
        int ostv = 0, mjv=0, mnv=0, macov=0, micv=0, chanv=0;
        // Null tokens stay zero, so a fully null call gives "0.0.0.0.0.0".
        if (osType != null)          ostv = osType.intValue();
        if (majorVersionNum != null) mjv = majorVersionNum.intValue();
        if (minorVersionNum != null) mnv = minorVersionNum.intValue();
        if (macroReleaseID != null)  macov = macroReleaseID.intValue();
        if (microReleaseID != null)  micv = microReleaseID.intValue();
        if (chanReleaseID != null)   chanv = chanReleaseID.intValue();

        StringBuffer fwVersStr = new StringBuffer();
    		// For AIX, Linux, and OS/400, fill in the token numbers into a fixed structure.
    		// For others, list all tokens in hex separated by dots.
        switch(ostv) {
        case 0x8001:
            fwVersStr.append("AIX ");
            fwVersStr.append(mjv).append('.');
            fwVersStr.append(mnv).append('.');
            fwVersStr.append(macov);
            fwVersStr.append(" ").append(micv);
            fwVersStr.append(" ").append(chanv);
            break;
        case 0x8002:
            fwVersStr.append("Linux ");
            fwVersStr.append(mjv).append('.');
            fwVersStr.append(mnv).append('.');
            fwVersStr.append(macov);
            fwVersStr.append(" ").append(micv);
            fwVersStr.append(" ").append(chanv);
            break;
        case 0x8003:
            fwVersStr.append("OS/400 ");
            fwVersStr.append("V").append(mjv);
            fwVersStr.append("R").append(mnv);
            fwVersStr.append("M").append(macov);
            fwVersStr.append(" ").append(micv);
            fwVersStr.append(" ").append(chanv);
            break;
        default:
            // Negative int values appear as eight hex digits, since toHexString treats them as
            // unsigned.
            fwVersStr.append(Integer.toHexString(ostv)).append(".");
            fwVersStr.append(Integer.toHexString(mjv)).append(".");
            fwVersStr.append(Integer.toHexString(mnv)).append(".");
            fwVersStr.append(Integer.toHexString(macov)).append(".");
            fwVersStr.append(Integer.toHexString(micv)).append(".");
            fwVersStr.append(Integer.toHexString(chanv));
        }
        return fwVersStr.toString();
    }
    
    /**
     * The standard way of displaying exceptions.
     * @param excep the exception
     * @param smsg the key for the message string
     * @param bundle the bundle holding that message string
     * @param title the title for that dialog
     * @param fmtObject the message format arguments
     */
    public static void displayErrorDialog(Throwable excep, String smsg, String bundle, String title, Object[] fmtObject) {    	                     
		    // A failure while logging is swallowed, so the dialog is still shown.
		    try {
		        HSCLogUtils.clientLog(excep, HSCLogUtils._LPARClassLogInfo);
		    } catch (Throwable t) {
		    }
        String errMsg = HSCResourceBundleUtil.getMessage(bundle,smsg,null,fmtObject);
        ErrorPanel gDialog = new ErrorPanel(
           errMsg,
           title
        );
        // The dialog text comes from the bundle key smsg, formatted with fmtObject; excep is only
        // logged.
        gDialog.show();
	}
       public static void handleExcep(UserTaskManager utm,Throwable excep, String type, String message, String fmtString, String title ) {
       	// The type argument is dropped, and message is passed on as the bundle name.
       	handleExcep(utm, excep, message, fmtString, title, (Object[]) null );
       }
	public static void handleExcep(UserTaskManager utm,Throwable excep, String msgBundle, String fmtString, String title, Object[] fmtObjs ) {
        		// A logging failure is swallowed, so the user message is still sent.
        		try{
		        	HSCLogUtils.clientLog(excep,HSCLogUtils._LPARClassLogInfo);
		    	}
		       catch ( Throwable t ){
		    	}
        sendGenericMsg (utm, excep, msgBundle, fmtString, title, fmtObjs );
	
	}

	public static void sendGenericMsg(UserTaskManager utm, Throwable t, String msgBundle, String fmtString, String title, Object[] fmtObjs ) {
	        TaskMessage taskMessage = null;
	        // The bundle text is used only when both the key and the bundle are set; otherwise the
	        // exception's own message is shown, and t must then be non-null.
	        if (fmtString != null && msgBundle != null) {
	            taskMessage = new TaskMessage( utm, HSCResourceBundleUtil.getMessage(msgBundle, fmtString, null, fmtObjs), title, 1, null, null );
	        } else {
	        	taskMessage = new TaskMessage( utm, t.getMessage(), title, 1, null, null );
	        }
	        taskMessage.invoke();
	}
	
        /**
		 * @param thisGuyHasTheMessage the CEC message
		 * @param ResetReason the reset reason code
		 * For the network related reset reason codes, this routine localizes the
		 * error code at the start of the message and prepends that text to the message.
		 */
		public static String getCecOpPanelValue(String thisGuyHasTheMessage,UnsignedInt8 ResetReason){
			int resCode = ResetReason.intValue();
			// Only these four reset codes get a prefix; all other codes return the message
			// unchanged. A null ResetReason or, for these codes, a null message throws
			// NullPointerException.
			if ( resCode == 0xFA
		      || resCode == 0xFE
		      || resCode == 0xF1
		      || resCode == 0xF2 ) {
				//Looks like a network error message, figure out which one!
				//We want to add additional information to indicate why they lost contact.
				//Parse out the error code and get the value from the bundle.
				if ( thisGuyHasTheMessage.indexOf("-") != 4 ) {
					//Looks like its bogus return the actual cec message
					return thisGuyHasTheMessage;
				} else {
					HMCLogger.info("acomutlD", "key "+thisGuyHasTheMessage.substring(0,4));
					// The localized text goes in front, with one space, and the full original
					// message, key included, follows.
					thisGuyHasTheMessage = HSCResourceBundleUtil.getMessage("CecNoConnSrcBundle",
													thisGuyHasTheMessage.substring(0,4),
													null,
													new String[] {""} ) + " " + thisGuyHasTheMessage;
				}
		}
		//Return the value unchanged.
		return thisGuyHasTheMessage;
	}
	
	/**
	 * Checks portedDD to see if this slot contains Storage devices.
	 * @return true if its a Storage Device
	 */
	public static boolean isStorageDevice(UnsignedInt16 portedDD){
		// Delegates to the static check on PIIOSlotDataBean.
		return PIIOSlotDataBean.isStorageDevice( portedDD );
	}
	
	/**
	 * Method underIOPAndStorageDev
	 * 
	 * Checks if an optical resource is under an IOP and if this adapter is a Storage Device.
	 */
	public static boolean underIOPAndStorageDev(PIIOSlotDataBean ioDataBean) {
		// Delegates to the static check on PIIOSlotDataBean.
		return PIIOSlotDataBean.underIOPAndStorageDev( ioDataBean );
	}
    
    /**
     * Return CEC connection state String from given numerical CEC connection state.
     * @param inCecConnState CEC connection state numerical value
     * @return CEC connection state String
     */
    public static String getConnStateString(UnsignedInt16 inCecConnState) {
        // A null Locale is passed on to the bundle lookups.
        return getConnStateString(inCecConnState,null);
    }
    
    /**
     * Return CEC connection state String from given numerical CEC connection state.
     * @param inCecConnState CEC connection state numerical value
     * @param locale the Locale for the lookup
     * @return CEC connection state String
     */
    public static String getConnStateString(UnsignedInt16 inCecConnState,
                                            Locale locale) {
        // This default is used only for a null state. Any other unlisted code shows its number
        // through toString instead of a message.
        String returnString = getCMDLINEBundleMessage(locale,
                                                      "TEMP_UNAVAILABLE");
        if (inCecConnState != null) {
            int inCecState = inCecConnState.intValue();
            switch(inCecState) {
                case 0x0000:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED");
                break;
                case 0x0001:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_0001");
                break;
                case 0x0002:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_0002");
                break;
                case 0x0004:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_0004");
                break;
                case 0x0008:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_0008");
                break;
                case 0x0010:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_0010");
                break;
                case 0x0020:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_0020");
                break;
                case 0x1000:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTED_1000");
                break;
                case 0x000B:
                    returnString = getCECBundleMessage(locale,
                                                       "PENDING_AUTHORIZATION");
                break;
                case 0x8000:
                    returnString = getCECBundleMessage(locale,
                                                       "NO_CONNECTION");
                break;
                case 0x8001:
                    returnString = getCECBundleMessage(locale,
                                                       "NO_CONNECTION_8001");
                break;
                // 0x8002 and 0x8009 both show as connecting; 0x8008 and 0xFFFC both show as reset
                // in progress.
                case 0x8002:
                case 0x8009:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTING");
                break;
                case 0x8003:
                    returnString = getCECBundleMessage(locale,
                                                       "CONNECTION_REFUSED");
                break;
                case 0x8004:
                    returnString = getCECBundleMessage(locale,
                                                       "NO_CONNECTION_8004");
                break;
                case 0x8005:
                    returnString = getCECBundleMessage(locale,
                                                       "FAILED_AUTHENTICATION");
                break;
                case 0x8006:
                    returnString = getCECBundleMessage(locale,
                                                       "NO_CONNECTION_8006");
                break;
                case 0x8007:
                    returnString = getCECBundleMessage(locale,
                                                       "VERSION_MISMATCH");
                break;
                case 0xFFFD:
                case 0xFFFE:
                case 0xFFFF:
                    returnString = getCECBundleMessage(locale,
                                                       "DISCONNECT_IN_PROGRESS");
                break;

                case 0x8008:
                case 0xFFFC:
                    returnString = getCECBundleMessage(locale,
                                                       "RESET_IN_PROGRESS");
                break;
                default:
                    returnString = inCecConnState.toString();
                break;
            }
            
        }
        return returnString;
    }

    public static String getCMDLINEBundleMessage(Locale locale, String key) {
        return HSCResourceBundleUtil.getMessage(locale, 
                                                "PIHscCmdLineBundle", 
                                                key);
    }
    
    public static String getCECBundleMessage(Locale locale, String key) {
        return HSCResourceBundleUtil.getMessage(locale, 
                                                "CECBundle", 
                                                key);
    }    
}
