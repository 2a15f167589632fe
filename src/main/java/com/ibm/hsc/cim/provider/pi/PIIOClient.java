/*
 * Runs listing commands on a partition through the RMC VIOS client and returns their output as one
 * string in slot 0 of outParams. getVIOClientBackingInfo picks ls-veth, ls-vscsi and ls-vdev from
 * the mode, checks a capability bit, then runs each command in turn. Non-zero return codes go to
 * throwClientException, which always throws. Output is reshaped into "/"-joined fields with ";"
 * after each record: parseStdOut handles ls-veth, and mergeAdapDevStrs merges the saved ls-vscsi
 * adapters with the ls-vdev devices.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.client.rmc.PIRmcViosClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class PIIOClient
{
    /**
     * Return codes that throwClientException maps to message ids; any other code, S_IOCMD_FAILURE
     * among them, falls to the default case.
     */
    private static final int S_INVALID_LPAR = 0x000003FD;
    private static final int S_ERR_RMCSESSION = 0x000003FE;
    private static final int S_ILLEGAL_INPUT = 0x00000412;
    private static final int S_MISSING_PARAM = 0x000007D1;
    private static final int S_IOCMD_FAILURE = 0x000007D2;

    /**
     * Mode values in inParams[0]: 1 runs only ls-veth, 0 runs ls-vscsi then ls-vdev, and any other
     * value, such as 2, runs all three.
     */
    private static final byte VIO_ALL = 2;
    private static final byte VETH = 1;
    private static final byte VSCSI = 0;

    private static final String LS_VETH = "ls-veth";
    private static final String LS_VSCSI = "ls-vscsi";
    private static final String LS_VDEV = "ls-vdev";

    /**
     * Never returns normally, since every case throws a PIHscServerException.
     */
    private static void throwClientException( int strId, String stdOutStr, String stdErrStr,
	    String lparId ) throws PIHscServerException
    {
		String exMsg = "";
		String[] inserts = new String[1];
	
		if( stdOutStr != null ) exMsg = exMsg + stdOutStr;
		// When stderr is non-null, the newline goes in front of the joined text; for example,
		// stdout "x" and stderr "y" give "\nxy". Only the default case puts this text into the
		// exception, while the other cases just log it.
		if( stdErrStr != null ) exMsg = "\n" + exMsg + stdErrStr;
	
		switch (strId)
		{
			case S_INVALID_LPAR:
				HMCLogger.log("throw S_INVALID_LPAR msg=" + exMsg);
				inserts[0] = lparId;
				// Messages 2976, 2957 and 2977 carry lparId as their one insert, and 01FB carries
				// none.
				throw new PIHscServerException("2976", inserts, new Throwable());
			case S_ERR_RMCSESSION:
				HMCLogger.log("throw S_ERR_RMCSESSION msg=" + exMsg);
				inserts = new String[1];
				inserts[0] = lparId;
				throw new PIHscServerException("2957", inserts, null);
			case S_ILLEGAL_INPUT:
				HMCLogger.log("throw S_ILLEGAL_INPUT msg=" + exMsg);
				inserts = new String[1];
				inserts[0] = lparId;
				throw new PIHscServerException("2977", inserts, null);
			case S_MISSING_PARAM:
				HMCLogger.log("throw S_MISSING_PARAM msg=" + exMsg);
				throw new PIHscServerException("01FB", null);
			default:
				HMCLogger.log("throw S_IOCMD_FAILURE msg=" + exMsg);
				inserts[0] = exMsg;
				throw new PIHscServerException("2975", inserts, null);
		}
    }

    /**
     * Makes one record per output line: the line's whitespace-separated fields are joined by "/"
     * and followed by ";". For example, "ent0 U1 C2\nent1 U1 C3" gives "ent0/U1/C2;ent1/U1/C3;".
     * The split treats each CR and each LF as a break on its own, so "a b\r\nc" gives "a/b;;c;".
     */
    private static String parseStdOut( String outS )
    {
    	HMCLogger.log("enter parseStdOut");

    	HMCLogger.log( "parsing string " + outS );

    	String outStr = "";
    	String newLineF = "[\r\n]";
    	String[] sArray = outS.split( newLineF );

    	String tStr;

    	for ( int i = 0; i < sArray.length; i++ )
    	{
    		tStr = sArray[i];

    		HMCLogger.log( "split item = " + tStr );
 		   	
    		String devString       = getDeviceTokens( tStr );
 		   	
    		outStr = outStr + devString + ";";
    	}

    	HMCLogger.log( "outStr = " + outStr );

    	return outStr;
    }   

    /**
     * Adds to each adapter record "/" plus the rest of every device record with the same first
     * field, or "/none" if none matches, and joins the records with ";". For example, adapter
     * "vhost0 U1 C2" with devices "vhost0 hdisk1" and "vhost0 hdisk2" gives
     * "vhost0/U1/C2/hdisk1/hdisk2;". A device line that matches no adapter adds nothing.
     */
    private static String mergeAdapDevStrs( String adapterString, String devString )
    {
    	HMCLogger.log( "enter mergeAdapDevStrs" );

    	HMCLogger.log( " adapter string " + adapterString );
    	HMCLogger.log( " device string " + devString );

    	String newLineF = "[\r\n]";
    	String[] adapterArray = adapterString.split( newLineF );
    	String[] deviceArray = devString.split( newLineF );
    	
    	String tStr;
    	String outStr = "";
    	int match;
    	
    	for ( int aIndex = 0; aIndex< adapterArray.length; aIndex ++)
    	{
    		tStr = adapterArray[aIndex];
    		String devString2       = getDeviceTokens( tStr );
    		
    		//get adapter name.  Search device array for dup.
    	    int indx = devString2.indexOf( "/" );
    	    
    	    // A blank or single-field line has no "/", so indexOf gives -1 and substring throws
    	    // StringIndexOutOfBoundsException; the caller reports this as message 2975.
    	    String adpterName = devString2.substring( 0, indx );
    	    
    	    HMCLogger.log( "adapter name = " + adpterName );
    	    
            match = 0;
    		for ( int dIndex = 0; dIndex < deviceArray.length; dIndex++ )
    		{
    			tStr = getDeviceTokens( deviceArray[dIndex] );
    			
    			indx = tStr.indexOf("/");
    			String dAdptName = tStr.substring(0, indx);           
    			HMCLogger.log( "dAdptName = " + dAdptName );
    			
    			if ( dAdptName.equals( adpterName ) == true )
    			{
    				//we have a match
    				match = 1;
    				
    				//get the device name
    				String dName = tStr.substring( indx+1 );
    				HMCLogger.log("deviceName = " + dName );

    				devString2 += "/"+ dName;
    			}
    		}
    		
    		//append "/none" if no device matched
    		if ( match == 0 )
    		{
    			devString2 += "/none";
    		}
    		
    		adapterArray[aIndex] =  devString2;
    	}
    	
       	for ( int i = 0; i < adapterArray.length; i++ )
    	{
    		tStr = adapterArray[i];

    		HMCLogger.log( " tStr = " + tStr );

    		outStr = outStr + tStr + ";";
    	}
       	
       	HMCLogger.log("exit mergeAdapDevStrs");
       	HMCLogger.log("outStr = " + outStr);

    	return outStr;
    }
   
    /**
     * Joins the tokens of s with "/", using StringTokenizer's default delimiters (space, tab,
     * newline, carriage return, form feed). For example, "  a\tb  c " gives "a/b/c", and a blank
     * string gives "".
     */
    private static String getDeviceTokens( String s )
    {
 	   StringTokenizer topTokens = new StringTokenizer( s );
 	   StringBuffer    topToksBfr = new StringBuffer();
 	   
 	   while ( topTokens.hasMoreTokens() )
 	   {
 	       topToksBfr.append( topTokens.nextToken() );
 	       
 	       if ( topTokens.hasMoreTokens() )
 	       {
 	           topToksBfr.append( "/" );
 	       }
 	   }
 	   
 	   return( topToksBfr.toString() );
    }
    
    /**
	 * getVIOClientBackingInfo
	 * 
	 * Retrieves the adapter and device names
	 * 
	 * @param omCecMgr
	 *            The manager of the CEC
	 * @param inParams
	 *            An (Vector of CIMProperty) array of input parameters
	 * @param outParams
	 *            An (Vector) array of output parameters
	 * 
	 * @throws PIHscServerException
	 * 
	 */
	public static void getVIOClientBackingInfo( OmCecMgr omCecMgr, Vector inParams,
		Vector outParams ) throws PIHscServerException
	{
		HMCLogger.log("********************************");
		HMCLogger.log("enter getVIOClientBackingInfo");

		HMCLogger.log( "inParams  = " + inParams );
		HMCLogger.log( "outParams = " + outParams );

		Trace.trace( "aplphscT", "-> getVIOClientBackingInfo" );
		Trace.trace( "aplphscT", "inParams = " + inParams );
		Trace.trace( "aplphscT", "outParams" + outParams );

		Hashtable rhash = null;
		
		String cecName;
		String lparIdStr;
		String lparNameStr;
	
		// The parameter order is fixed: inParams[0] is the mode as UnsignedInt8 and inParams[1] is
		// the partition id as UnsignedInt16.
		CIMProperty lparProp = (CIMProperty) inParams.elementAt( 1 );
		CIMProperty viosProp = (CIMProperty) inParams.elementAt( 0 );
		
		UnsignedInt8 viosModeUI8 = (UnsignedInt8) viosProp.getValue().getValue();
		UnsignedInt16 lId = (UnsignedInt16) lparProp.getValue().getValue();
		
		cecName = omCecMgr.getCecName();
		lparIdStr = lId.toString();
		// The partition key is "<id>*<cec name>"; for example, id 3 on CEC "sys1" gives "3*sys1".
		// The same key selects the partition manager and the RMC target.
		lparNameStr = lparIdStr + "*" + omCecMgr.getCecName();
		
		HMCLogger.log( "lparNameStr=" + lparNameStr );
		HMCLogger.log( "cecName=" + cecName );
		
		String stdOutStr = null;
		String stdErrStr = null;
		
		long sysCmdCapabilities = 0;
		
		try
		{
		   UnsignedInt32 sysCmdCap = (UnsignedInt32) omCecMgr.
	            getLparMgr( lparNameStr ).getProperty( "SysCmdCapabilities" );
		   sysCmdCapabilities = sysCmdCap.longValue();
		}
		catch(RException e)
		{
		    //ignore; the capabilities stay 0 and the check below fails
		}
		catch(NullPointerException npe)
		{
			
		}
		
		HMCLogger.log("\ngetVIOClientBackingInfo - sysCmdCaps = " + sysCmdCapabilities);
		
		// The value-8 bit of SysCmdCapabilities must be set: 0x0C passes, while 0x04 fails with
		// 05DB. If reading the property threw RException or NullPointerException, the value is
		// still 0 and fails the same way. This check is outside the try, so the catch below does
		// not log it.
		if (( sysCmdCapabilities & 8 ) == 0)
		{
			throw new PIHscServerException("05DB", null);
		}
		
		try
		{
			if ( outParams == null || outParams.size() != 1 )
			{
				if ( outParams == null )
				{
					outParams = new Vector();
				}

				// setSize(1) makes sure slot 0 exists for setElementAt, padding with null or
				// dropping extra elements.
				outParams.setSize(1);
			}

			Vector cmds = new Vector();

			if ( viosModeUI8.intValue() == VETH )
			{
				cmds.add( LS_VETH );
			}
			else if ( viosModeUI8.intValue() == VSCSI )
			{
				cmds.add( LS_VSCSI );
				cmds.add( LS_VDEV );
			}
			else
			{		
				cmds.add( LS_VETH );
				cmds.add( LS_VSCSI );
				cmds.add( LS_VDEV );
			}
			
			PIRmcViosClient rmcIOClient = PIHSCRMCClientFactory.getInstance().createViosClient();
    
			Integer returnCode = null;
			Integer returnCodeCmd = null;

			String adapterString = null;

			String cmd;
			String cmdRetMsg = "";
			
			// Commands run in list order, and ls-vscsi must run before ls-vdev because the ls-vdev
			// step merges with the saved adapter output.
			for ( int i = 0; i < cmds.size(); i ++ )
			{
				cmd = (String)cmds.elementAt( i );
				
				rhash = rmcIOClient.rmcIOClientCmd( lparNameStr, cmd );
				 
				HMCLogger.log( "rhash=" + rhash );
				
				if ( rhash != null )
				{
					stdOutStr = (String) rhash.get( "Stdout" );
					stdErrStr = (String) rhash.get( "Stderr" );
					returnCode = (Integer) rhash.get( "Rc" );
					returnCodeCmd = (Integer) rhash.get( "CmdRc" );
				}
				
				// Print out msg from cmd
				if ( 3 <= Trace.LEVEL )
				{
					Trace.trace( "appahscT", "CmdRetMsg =" + stdOutStr );
				}
				
				//a non-zero return code fails with the output of stdOut + stdErr
				if ( returnCode.intValue() != 0 )
				{
					// Rc is checked before CmdRc, so when both are non-zero, Rc picks the message;
					// the lparId insert is always empty here.
					throwClientException( returnCode, stdOutStr, stdErrStr, "" );
				}
				else if ( returnCodeCmd.intValue() != 0 )
				{
					throwClientException( returnCodeCmd, stdOutStr, stdErrStr, "" );
				}					

				if ( stdOutStr == null ||
				     stdOutStr.trim().length() == 0 )
				{					
					// Empty or blank output adds a "none;" record. In mode 0, empty ls-vscsi
					// output leaves adapterString null, so ls-vdev also adds "none;" and the
					// result is "none;none;".
					cmdRetMsg += "none;"; 
					continue;
				}
				
				if ( LS_VETH.equals( cmd ) )
				{
					HMCLogger.log( "only looking for VETH info" );
					
					String tStr = parseStdOut( stdOutStr );

					cmdRetMsg += tStr;
					continue;
				}
				else if ( LS_VSCSI.equals( cmd ))
				{
					//save for later
					adapterString = stdOutStr;
					// ls-vscsi output adds nothing yet; it is kept until ls-vdev runs.
					continue;
				}
				else if ( LS_VDEV.equals( cmd ))
				{
					String deviceString = stdOutStr;

					//we're at the end merge the output of 2 cmds.
					if ( adapterString != null )
					{
						String tStr = mergeAdapDevStrs( adapterString, deviceString );
						cmdRetMsg += tStr;	
					}					
					else
					{
						cmdRetMsg += "none;";
					}
				}
			}

			// GlobalConfig.callMethodsWithValues decides whether slot 0 gets the bare string
			// CIMValue or a CIMProperty named CmdRetMsg wrapping it.
			if ( GlobalConfig.callMethodsWithValues )
			{
		        outParams.setElementAt( new CIMValue(cmdRetMsg, new CIMDataType(CIMDataType.STRING)),
					                        0 );
			}
			else
	        {
				outParams.setElementAt( 
                  new CIMProperty("CmdRetMsg", new CIMValue(cmdRetMsg, new CIMDataType(CIMDataType.STRING))),
			                       0 );
	        }
		}
		catch ( Throwable t )
		{
			t.printStackTrace();
			
			HSCLogUtils.serverLog(t, HSCLogUtils._LparCmdRMSessionMgrClassLogInfo);
			
			// Any PIHscServerException, including one from throwClientException inside the loop,
			// is rethrown unchanged. Any other Throwable becomes message 2975, with its message
			// text as the insert.
			if ( t instanceof PIHscServerException )
			{
				HMCLogger.log("Get PIHscServerException from rmcIOClientCmd!\n");
				HMCLogger.log("Exception MSG=" + t);
				t.printStackTrace(); 
				throw (PIHscServerException)t;
			}
			else 
			{
				HMCLogger.log("Get Exception from rmcIOClientCmd!\n");
				HMCLogger.log("Exception msg=" + t);

				throwClientException( S_IOCMD_FAILURE, "", t.getMessage(), "" );
			}					
		}

		Trace.trace( "appahscT", "<- getVIOClientBackingInfo" );

		HMCLogger.log( "********************************" );
		HMCLogger.log( "Exit getVIOClientBackingInfo" );
	}
}
