/*
 * Static helpers for CIM providers, with no shared state. They read the SystemName property of the
 * instance at a system-profile path, check user-defined names character by character, and map
 * numeric CEC states to localized message strings. They also pull the "Name" key out of an object
 * path and pass permission checks and CEC state transitions on to PIHmcAccessUtils and
 * PICheckTransCecState.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.PIHscConstants;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.client.ProviderCIMOMHandle;

public abstract class PIHscProviderUtils
{
	
	/*
	 * Get cec name from system profile object Path
	 */
	public static String getCecNameFromSysProfileObjPath( CIMObjectPath path, ProviderCIMOMHandle handle ) throws CIMException 
	{
		CIMInstance cimomWrapper = null;
		String SystemName = null;
		
		try
		{
			// Loads the path's class through the handle and builds the instance for the path
			// through CimomWrapper; the catch below rethrows, so a CIMException from either call
			// reaches the caller unchanged.
			cimomWrapper = CimomWrapper.getInstance( handle, path, handle.getClass( path, false ), false );
			SystemName = (String)cimomWrapper.getProperty( "SystemName" ).getValue().getValue();
		}
		catch ( CIMException ex )
		{
			throw ex;
		}
		
		return SystemName;
	}

    /**
     * Passes both arguments to PIHmcAccessUtils.checkPermission and returns its result as is.
     */
    public static boolean checkPermission(Vector roleVector, String permission)
    {
		return PIHmcAccessUtils.checkPermission(roleVector, permission);
    }

    /*
     * Validate the user defined name.  Some characters are not allowed.  The function will throw
     * a PIHscServerException when an invalid character is found.
     */
    public static void validateUserDefName( String userDefinedName ) throws PIHscServerException
    {
    	//remove the leading and trailing blanks
    	userDefinedName = userDefinedName.trim();
    	
    	//max length is 32 characters
    	int maxLength = 32;

    	// The trimmed name is copied into a char array, and the loop walks it from the last index
    	// down to 0, so the rightmost bad character is the one found first. Because trim runs
    	// first, a null name throws NullPointerException, and an empty or all-blank name passes.
    	char[] nameChars = new char[userDefinedName.length()];

    	userDefinedName.getChars( 0, userDefinedName.length(), nameChars, 0 );

    	int cIndex = nameChars.length - 1;

    	String disallowedChars = PIHscConstants.INVALID_CHARS;

    	Vector chars = new Vector( 0 );

    	for ( ; cIndex >= 0; cIndex -- )
    	{
    		//check for any invalid character.  If one is found, fail the operation
    		char cChar = nameChars[cIndex];
    		// Only printable ASCII from space to '~' is allowed, minus the fifteen characters
    		// listed. Tabs and other control characters fall below ' ', and any non-ASCII letter
    		// such as 'é' lies above '~'. For example, "lpar (1)" is rejected at ')'.
    		if ( (cChar == '\\' ) || (cChar == '<'   ) || (cChar == '>' ) || (cChar == '*' ) || 
    			 (cChar == '&'  ) || (cChar == '?'   ) || (cChar == '$' ) || (cChar == '|' ) || 
    			 (cChar == '['  ) || (cChar == ']'   ) || (cChar == ')' ) || (cChar == '\'') || 
    			 (cChar == '\"' ) || (cChar == '`'   ) || (cChar == '(' ) || 
    			 //non-printable character
    			 (cChar < ' '   ) || (cChar > '~'   ))
    		{
    			String[] errInserts = new String[2];
    			errInserts[0] = userDefinedName;
    			errInserts[1] = disallowedChars;
    			// Message 0236 gets two inserts: the trimmed name and the
    			// PIHscConstants.INVALID_CHARS list.
    			throw new PIHscServerException("0236", errInserts, null);

    		}
    	}
    }
    
    /*
     * Map the numeric CEC state to its NLS message; unknown states give an empty string.
     */
    public static String mapStateStr( int stateIn )
    {
    	HMCLogger.log( "cecState = " + stateIn );
    	
    	// This empty string is returned for any state with no case below; for example,
    	// mapStateStr(2) returns it.
    	String stateStr = "";
    	
		switch( stateIn )
		{
            case 6:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_INITIALIZING");
            	break;
            case 1:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_READY");
            	break;
            case 3:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_NO_POWER");
            	break;
            case 32:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_POWEROFF_IN_PROCESS");
            	break;
            case 12:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_ERROR");
            	break;
            case 13:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_ERROR_DUMP_IN_PROCESS");
            	break;
            case 14:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_ERROR_TERMINATED");
            	break;
            case 33:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_FSP_STATIC_FALLOVER_ERROR");
            	break;
            // Codes 242 and 243 share CEC_AUTH_PENDING, just as 240 and 241 share CEC_AUTH_FAILED
            // below; mapStateStr(241) returns the encoded CEC_AUTH_FAILED text from CECBundle.
            case 242:
                //Fall through
            case 243:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_AUTH_PENDING");
            	break;
            case 240:
                //Fall through
            case 241:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_AUTH_FAILED");
            	break;
            case 17:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_STANDBY");
            	break;
            case 251:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_STATE_RECOVERY");
            	break;
            case 253:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_INCOMPLETE");
            	break;
            case 250:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_INCOMPATIBLE");
            	break;
            case 15:
                	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_CUOD_CTA");
            	break;
            case 254:
            	stateStr = HSCResourceBundleUtil.encodeNLSMsg("CECBundle", "CEC_NO_CONNECTION");
            	break;
        }
        
    	return stateStr;
    }
    
    public static void checkAndTransitProperState(OmCecMgr omCecMgr, CIMObjectPath instPath,
							                      ProviderCIMOMHandle handle, 
							                      FspLockHelper lockHelper) 
													throws PIHscServerException, CIMException
    {
    	// Same as calling the five-argument overload with modNState true. Each call builds a new
    	// PICheckTransCecState, so nothing carries over between calls.
    	PICheckTransCecState tranStateHelper = new PICheckTransCecState();
    	boolean modNState = true;
    	tranStateHelper.checkAndTransitProperState(omCecMgr, instPath, handle, lockHelper, modNState);
    }

    public static void checkAndTransitProperState(OmCecMgr omCecMgr, CIMObjectPath instPath,
            ProviderCIMOMHandle handle, 
            FspLockHelper lockHelper,
            boolean modNState) 
          throws PIHscServerException, CIMException
    {
		PICheckTransCecState tranStateHelper = new PICheckTransCecState();
		tranStateHelper.checkAndTransitProperState(omCecMgr, instPath, handle, lockHelper, modNState);
    }
	
    public static String getObjName( CIMObjectPath objID )
    {
        CIMProperty     key = null;
        Vector          keys = null;
        int             size = 0;
        String          name = null;
        
        // Walks the keys in order and returns the value of the first key named exactly "Name" (the
        // match is case-sensitive). It returns null if no such key exists. The value is cast to
        // String, so a key whose value is not a string throws ClassCastException.
        keys = objID.getKeys();
        size = keys.size();
        
        for ( int i = 0; i < size; i ++ )
        {
            key = (CIMProperty)keys.elementAt( i );
            if ( key.getName().equals( "Name" ) == true )
            {
                name = (String)key.getValue().getValue();
                break;
            }
        }
        
        return( name );
    }
}
