package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.tomcat.CipherAttribute;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

/**
 * This class supports the Web User cipher list attribute.
 *
 */


public class WebUICipherAttribute extends CipherAttribute {
    
    private static final String _CIPHER_SCRIPT = "hmccipher";
    
    /*
     * Constructor
     */
	public WebUICipherAttribute () {
	}
    
    /*
     * This method Gets the Cipher List from the base set of ciphers
     * and returns it to the web user for selecting a cipher List.
     */
	public String getCipherList(){
    	String ret = new String("");
        Process procCommandHandle = null;
        CommandResult objCommandResult;
        String[] astrCommandArr = new String[2];
		
        try {
        	astrCommandArr[0] = new String(_CIPHER_SCRIPT);
        	astrCommandArr[1] = new String("-l");
        	 
        	// Runs the hmccipher script with -l to list the ciphers.
        	objCommandResult = Command.execAsRoot (astrCommandArr);
            // Exit value 1 or any exception gives an empty string, so callers cannot tell a
            // failure from an empty list.
            if (objCommandResult.getExitValue () == 1)
                ret = new String ("");
            else
                ret = new String (objCommandResult.getStdOut ());
        } 
        catch (Exception e) {
        	ret = new String ("");
        }
        return ret;
    }
    
    /*
     * This method Sets the Cipher List from the 
     * string supplied by the WEB User
     */
    
    public int setCipherList(String cipherList){
    	int ret = 0;
    	Process procCommandHandle = null;
    	CommandResult objCommandResult;
    	String[] astrCommandArr = new String[3];
        try {
        	astrCommandArr[0] = new String(_CIPHER_SCRIPT);
			astrCommandArr[1] = new String("-s");
			// A null cipherList throws here, which makes the method return 1.
			astrCommandArr[2] = new String(cipherList.toString());
			
			objCommandResult = Command.execAsRoot (astrCommandArr);
            ret = objCommandResult.getExitValue ();
        } 
        catch (Exception e) {
        	// 1 is returned for an exception, the same value the script itself might return as its
        	// exit code.
        	ret = 1;
        }
        return ret;
    }

}
