/*
 * Reads and writes the object manager's socket provider setting, kept as a SocketProvider line in
 * two properties files. GetCimSocketMode reads the active file, whose path comes from a system
 * property or a fixed default. SetCimSocketMode writes a separate pending file that
 * GetNextCimSocketMode reads and DeleteNextFile removes. Both readers map the provider class name
 * to SEC_PLAIN, SEC_SSL or SEC_NONE, and callers index SEC_VALUES with the result.
 */
package com.ibm.hsc.command;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Reads and writes the socket provider (plain/ssl) used by the object manager.
 */
public class OMSecurityUtil {

	/**
	 * The mode values double as indices into SEC_VALUES, so their order must match it; for
	 * example, SEC_SSL is 1, which yields "ssl".
	 */
	public static final int SEC_PLAIN = 0;
    public static final int SEC_SSL   = 1;
    public static final int SEC_NONE  = 2;
    
    public static final String[] SEC_VALUES = { "plain", "ssl", "none"};

    private static final String nextProp  =  "/var/hsc/tmp/cimomcfg.properties.reboot";
    
    public static void DeleteNextFile() throws IOException
    {
        File f = new File(nextProp);
        if (f.exists()) {
        	f.delete();
        }
    }
    
    /**
     * Returns SEC_NONE when the pending file is absent or has no recognized provider; when several
     * SocketProvider lines match, the last one wins, and an unrecognized value keeps the earlier
     * result.
     */
    public static int GetNextCimSocketMode() throws IOException
    {
    	int currSecMode = SEC_NONE;
    	String lines = "";
    	File f = new File(nextProp);

    	if (f.exists() == false) return currSecMode;

    	BufferedReader file = new BufferedReader(new FileReader(nextProp));

    	String line = new String();

    	while( (line = file.readLine()) != null) {
        // save the line into the "lines" variable
    		lines += line + "\n";

    		// Splitting on space, equals and tab treats "SocketProvider = x" and
    		// "SocketProvider=x" alike, giving the tokens "SocketProvider" and "x".
    		StringTokenizer st = new StringTokenizer( line, " =\t");

    		if( st.hasMoreTokens() ) {
    			if( st.nextToken().equals( "SocketProvider" ) ) {
    				if( st.hasMoreTokens()  ) {
    					String next = st.nextToken(); 
    					if (next.equals("com.ibm.hsc.security.PKCS12SocketProvider")) 
    						currSecMode = SEC_SSL;
    					else if (next.equals("org.snia.wbemcmd.xml.PlainSocketProvider"))
							currSecMode = SEC_PLAIN;    		    		
    				}
    			}
    		}                           
    	}

    	file.close();
    	
    	return currSecMode;
    }

    /**
     * Unlike the pending reader, an unrecognized provider here resets the mode to SEC_NONE. A
     * missing file makes FileReader throw instead of returning a default.
     */
    public static int GetCimSocketMode() throws IOException
    {
    	String  propFile = System.getProperty("org.snia.wbem.cimom.properties");
    	int currSecMode = SEC_NONE;
    	String lines = "";
    	
    	if (propFile == null) propFile = "/opt/hsc/data/cim.properties";

    	BufferedReader file = new BufferedReader(new FileReader(propFile));

    	String line = new String();

    	while( (line = file.readLine()) != null)
    	{
    		// save the line into the "lines" variable
    		lines += line + "\n";

    		StringTokenizer st = new StringTokenizer( line, " =\t");

    		if( st.hasMoreTokens() ) {
    			if( st.nextToken().equals( "SocketProvider" ) ) {
    				if( st.hasMoreTokens()  ) {
    					String next = st.nextToken(); 
    					if (next.equals("com.ibm.hsc.security.PKCS12SocketProvider")) 
    						currSecMode = SEC_SSL;
    					else if (next.equals("org.snia.wbemcmd.xml.PlainSocketProvider"))
							currSecMode = SEC_PLAIN;    		    		
    					else
    						currSecMode = SEC_NONE;  
    				}
    			}
    		}                           
    	}
     	file.close();

     	return currSecMode;
    }
    public static void SetCimSocketMode (int mode) throws IOException
    {
    	try {
	    	String  propFile = System.getProperty("org.snia.wbem.cimom.properties");
	
	    	if (propFile == null) propFile = "/opt/hsc/data/cim.properties";
	    	
	    	// FileWriter truncates any existing pending file. Mode 0 or 1 writes one
	    	// SocketProvider line; any other mode leaves the file empty, which
	    	// GetNextCimSocketMode reports as SEC_NONE.
	    	PrintWriter mfile = new  PrintWriter(new BufferedWriter(new FileWriter(nextProp)));
	    	switch (mode) {
	    	case 0:
	    		mfile.println("SocketProvider = org.snia.wbemcmd.xml.PlainSocketProvider");
	    		break;
	    	case 1:
	    		mfile.println("SocketProvider = com.ibm.hsc.security.PKCS12SocketProvider");
	    		break;
	    	default:
	    		break;
	    	}
	    	mfile.close();   
    	} catch (EOFException gg) {
    		gg.printStackTrace();
    	}    	
    }
}
