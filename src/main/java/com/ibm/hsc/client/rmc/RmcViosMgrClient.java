/*
 * Sends paging-related requests to the "ViosMgr" resource class as class actions and turns the
 * replies into PspInfoReturnData objects. Each public operation follows the same path: build an
 * RmcPspCommand from the current detail level and locale, call parseLpar with the family argument,
 * check and set the fields that operation needs, call buildRmcCommand with that operation's code,
 * then pass initActionParams to invokeClassAction and the responses to buildPropBean. The detail
 * level, locale and rTime flag are instance state, and each command reads the first two when it is
 * created, so setters must run before the operation they should affect. A failed invocation
 * invalidates the session shared through LparCmdRMSessionMgr before an error is thrown. main is a
 * command-line driver that runs one operation chosen by keyword arguments.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.LparCmdRMSessionMgr;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuException;
import com.ibm.websm.diagnostics.IDebug;

import java.util.StringTokenizer;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Operations on this client share only the three option fields below; every call builds its own
 * RmcPspCommand, so no command state carries over from one operation to the next.
 */
public class RmcViosMgrClient extends RmcClassAction {

    /**
     * Set by setCmdMsgOption(boolean) or the two-argument constructor; starts false.
     */
    private boolean m_rTime = false;
    /**
     * Locale handed to every RmcPspCommand; stays "C" until setUserLocale stores a non-empty
     * value.
     */
    private String m_userLoc = "C";
    /**
     * Detail level handed to every RmcPspCommand; setCmdMsgOption(int) only stores values from 0
     * to 5, and it starts at 0.
     */
    private int m_detail = 0;

    /**
     * Creates a client with the given detail option.
     */
    public RmcViosMgrClient(int detailOption) throws PIHscServerException {
        super();
        // Validation happens here, so a detail option outside 0..5 makes construction itself fail
        // with PIHscServerException.
        setCmdMsgOption(detailOption);
    }
    
    /**
     * Keeps every default (detail 0, locale "C", rTime false) and, unlike the other constructors,
     * declares no checked exception.
     */
    public RmcViosMgrClient()  {
    	super();
    }

    /**
     * Creates a client with the given detail option and rTime flag.
     */
    protected RmcViosMgrClient(int detailOption, boolean rtime)
        throws PIHscServerException {
        super();
        // The detail level is validated before rTime is stored, so a bad detail option aborts
        // construction before the flag is set.
        setCmdMsgOption(detailOption, rtime);
    }

    /**
     * Function name : buildPropBean()
     * Description : Builds the return data from the class action responses.
     */
    public PspInfoReturnData buildPropBean(McClassActionRsp[] responses,
            RmcPspCommand pspCmd)
            throws PIHscServerException {
            	
    	// Holds the bean built from the responses; it stays null if construction throws.
    	PspInfoReturnData PspInfoReturnData = null;
    	// Set when building the bean throws, which forces the error branch even though the
    	// variable may still be null.
    	boolean unexpected = false;

        // =====================================================================
        // Build one return data object from the responses.
        // =====================================================================
        if (responses != null) {
        	// The diagnostics read responses[0], which throws for an empty array or a null
        	// element; the catch-all swallows that so a length-0 array still reaches the bean
        	// constructor below.
        	try {
        		DBG("getNodeName=" + responses[0].getNodeName());
        		DBG("getError=" + responses[0].getError());
        		DBG("getErrorMsg=" + responses[0].getErrorMessage());
        	} catch (Throwable t) {
        	}
            DBG("Action response length=" + responses.length);
            try {
            	// The bean is built from the command's ViosMgr command and the whole response
            	// array; any Exception it throws is printed to standard output and turned into the
            	// error below.
            	PspInfoReturnData = new PspInfoReturnData(pspCmd.getViosMgrCmd(), responses); 
            } catch (Exception ex) {
                ex.printStackTrace(System.out);
                unexpected = true;
            }

            // Success needs both a non-null bean and no exception; otherwise the "2936" error is
            // raised with the command type and "ViosMgr" as message inserts.
            if ((PspInfoReturnData != null) && (unexpected == false)) {
                System.out.println("PspInfoReturnBean = " + PspInfoReturnData.toString());
                return PspInfoReturnData;
            } else {
                // -------------------------------------------------------------------
                System.out.println("Error building the PspInfoReturnBean");
                unexpected = true;
                throw new PIHscServerException("2936",
                		new String[] {
                            "" + pspCmd.getCmdType(),
                            "ViosMgr"},
                        null);
            }

        } else {
            DBG("Throw Invalid response exception");
            // A null response array gets the same error code and inserts as a failed build, so
            // callers cannot tell the two cases apart from the exception alone.
            throw new PIHscServerException("2936",
                new String[] {"" + pspCmd.getCmdType(), "ViosMgr"},
                    null);
        }
    }

    /**
     * Function name : invokeClassAction()
     * Description : Invoke class action and return the response.
     */
    public McClassActionRsp[] invokeClassAction(String className,
            CtStructuredData cmdCtData)
            throws PIHscServerException {

        // Becomes true when invokeAction throws, which selects the reset-and-throw path below.
        boolean unexpected = false;

        McClassActionRsp[] responses = null;

        // ===========================================================================
        // invoke RMC classAction
        // ===================================================================
        try {
            // Uses the session shared through LparCmdRMSessionMgr, passing null as the second
            // argument; whatever array the session returns is passed back unchanged, including
            // null, which buildPropBean then rejects.
            responses = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction(className, null, cmdCtData);

        } catch (CuException e) {
            // CuException and any other Exception are handled alike apart from the trace text; an
            // Error is not caught, so it propagates without the session being invalidated.
            TRC("Got CuException when invoking ViosMgr class action");
            e.printStackTrace();
            unexpected = true;
        } catch (Exception e) {
            TRC("Get Exception when invoking ViosMgr class action");
            e.printStackTrace();
            unexpected = true;
        }

        if (unexpected) {
            // =========================================================================
            // reset RmSession
            // =========================================================================
            LparCmdRMSessionMgr.invalidateLparCmdRMSession();
            throw new PIHscServerException("2936",
                new String[] {className, "ViosMgr"},
                null);
        }
        return responses;
    }

    /**
     * Print to output stream.
     */
    private static void TRC(String str) {
        // Always prints to standard output, unlike DBG.
        System.out.println(str);
    }

    /**
     * Print to output stream, when enabled.
     */
    private static void DBG(String str) {
        // Prints only while IDebug.enabled is true, so these lines cost nothing but the string
        // concatenation when debugging is off.
        if (IDebug.enabled)
            System.out.println(str);
    }

    /**
     * Function: Sets the options used to customize command message
     * A client application must call this
     * function before the executing command
     */
    public void setCmdMsgOption(int detailOption, boolean rtime)
        throws PIHscServerException {
        // The detail level is checked first; if it is out of range the exception leaves both
        // m_detail and m_rTime unchanged.
        setCmdMsgOption(detailOption);
        setCmdMsgOption(rtime);
    }

    /**
     * Function: Sets the detail option used to customize command message
     * A client application must call this
     * function before the executing command
     */

    public void setCmdMsgOption(int detailOption)
        throws PIHscServerException {

        // Accepts 0 through 5 inclusive; for example, 6 fails with the single message insert "-d
        // 6".
        if (detailOption < 0 || detailOption > 5) {
            // --------------------------------------------------------
            // Reject a detail option outside 0..5.
            // --------------------------------------------------------
            String message[] = new String[1];
            message[0] = "-d " + detailOption;

            throw new PIHscServerException(
                    "297E",
                    message,
                    null);
        }
        // Assigned only after the range check passes, so m_detail never holds a value outside
        // 0..5.
        this.m_detail = detailOption;
    }

    /**
     * Function: Sets the rTime flag used to customize command message
     * A client application must call this
     * function before the executing command
     */
    public void setCmdMsgOption(boolean rTime) {
        // No validation: any boolean is stored.
        m_rTime = rTime;
    }

    /**
     * Function: Sets the user locale used to customize command message
     * A client application must call this function before the executing command
     */
    @Override
    public void setUserLocale(String userLocale) 
        throws PIHscServerException {
    	
    	// a null or empty locale string is rejected
        if (userLocale == null || userLocale.length() == 0) {
        	// Builds the insert from the rejected value, so null gives "locale=null" and an empty
        	// string gives "locale=".
        	String[] message = new String[1];
        	message[0] = "locale=" +  userLocale;
        	throw new PIHscServerException(
                    "297E",
                    message,
                    null);
        }
        // by default user locale is "C"
        
        this.m_userLoc = userLocale;

    }
    
 
	/**
	 * Needs no null checks here; family, verbose and hmcCapability go straight to the command,
	 * which is built with code 1.
	 */
	public PspInfoReturnData pspExchangeCapabilities(
			String family,
			boolean verbose,
			String hmcCapability)
	  throws PIHscServerException {
		
        // The command takes m_detail and m_userLoc as they are now, so changing the client's
        // options later does not affect this request.
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc);  
        pspCmd.parseLpar(family);
        pspCmd.setVerbose(verbose);
        pspCmd.setHmcCapability(hmcCapability);
	    // Built only after every field is set, because the action parameters come from the
	    // finished command.
	    pspCmd.buildRmcCommand(1);
	    
	    // invokeClassAction runs first and its responses, together with the same command, go to
	    // buildPropBean.
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Passes drcName and verbose without checks and builds with code 2.
	 */
	public PspInfoReturnData getStreamCount(
			String family,
			String drcName,
			boolean verbose)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc);  
        pspCmd.parseLpar(family);
        pspCmd.setDrcName(drcName);
        pspCmd.setVerbose(verbose);
	    pspCmd.buildRmcCommand(2);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Requires poolId; volumeGroupId is passed as given, even null, and the command is built with
	 * code 13.
	 */
	public PspInfoReturnData createPagingPool(
			String family,
			UnsignedInt8 poolId,
			String volumeGroupId)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
        
        // Checked after parseLpar, so a problem with family is reported before a missing pool id.
        if (poolId == null) {
    		     String[] message = new String[1];
                 message[0] = " pool id = ";
                 throw new PIHscServerException("297E", message, null);
    	}	
        // The unsigned 8-bit pool id is passed to the command as an int.
        pspCmd.setPoolId(poolId.intValue());
        
        pspCmd.setVolumeGroupId(volumeGroupId);
	    pspCmd.buildRmcCommand(13);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Requires poolId, streamId, storageType and deviceName; redundancy is optional and size is
	 * required only for some storage types. The command is built with code 3.
	 */
	public PspInfoReturnData createPagingDevice(
			String family, 
			UnsignedInt8 poolId,
			UnsignedInt64 streamId,
			String redundancy,
			String deviceName,
			String storageType,
			UnsignedInt32 size,
			boolean validate)
			throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
       
        //pool id, stream id, storage type and device name required
        if (poolId == null ||
            streamId == null ||
            storageType == null || 
            deviceName == null) {
                String[] message = new String[1];
                message[0] = "null";
                throw new PIHscServerException("297E", message, null);
        }
        
        pspCmd.setPoolId(poolId.intValue());
        pspCmd.setStreamId(streamId);
        pspCmd.setValidate(validate);
        
        // Redundancy is set only when given, leaving the command's own value in place otherwise.
        if (null != redundancy) {	
            pspCmd.setRedundancy(redundancy);
        }
        
        pspCmd.setStorageType(storageType);    	
       	
    	// The match is exact and case-sensitive: for "vg" with a null size the call fails with
    	// "size=null", while "VG" or any other type with a null size goes through and the size is
    	// left unset.
    	if (storageType.equals("default") || 
    		storageType.equals("vg")){
    			if (null == size) {
    			String[] message = new String[1];
                message[0] = "size=null";
                throw new PIHscServerException("297E", message, null);
    			}
    	}
    	
       	// Set only after the size check, so a rejected call never reaches the device name.
       	pspCmd.setDeviceName(deviceName);
        
        // A null size is skipped rather than passed, which the check above allows only for storage
        // types other than "default" and "vg".
        if (null != size) {
        	pspCmd.setSize(size.intValue());
        }
        
	    pspCmd.buildRmcCommand(3);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Only streamId is required; redundancy and drcName are set only when non-null. The command is
	 * built with code 4.
	 */
	public PspInfoReturnData updatePagingDevice(
			String family, 
			UnsignedInt64 streamId,
			String redundancy,
			String drcName)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
       
        if (streamId == null) {
        	String[] message = new String[1];
            message[0] = "stream id=null";
            throw new PIHscServerException("297E", message, null);
        }	
        pspCmd.setStreamId(streamId);
        
        if (null != redundancy) {
        	pspCmd.setRedundancy(redundancy);
        }
        
        if (null != drcName) {
        	 pspCmd.setDrcName(drcName);
        }
        
	    pspCmd.buildRmcCommand(4);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Requires streamId and builds with code 5.
	 */
	public PspInfoReturnData removePagingDevice(
			String family,
			UnsignedInt64 streamId)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
       //streamId is required for this command
       if (streamId == null) {
       	   // Unlike most checks here, this error carries no message inserts.
       	   throw new PIHscServerException("297E", null, null);
       }	
       
       pspCmd.setStreamId(streamId);
	   pspCmd.buildRmcCommand(5);
	  
	   return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Requires poolId, which is passed as an int, and builds with code 6.
	 */
	public PspInfoReturnData removeAllPagingDevices(
			String family, UnsignedInt8 poolId)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
        
        if (poolId == null) {
        	String[] message = new String[1];
            message[0] = "pool id=null";
            throw new PIHscServerException("297E", message, null);
        }	
        
        pspCmd.setPoolId(poolId.intValue());
	    pspCmd.buildRmcCommand(6);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Requires streamId and drcName; osType and clientLparId are passed even when null. The
	 * command is built with code 7.
	 */
	public PspInfoReturnData activatePagingDevice(
			String family,
			UnsignedInt64 streamId,
			String drcName,
			String osType,
			String clientLparId)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
        
       //streamid and drcname required
       if (streamId == null || drcName == null) {
           // One error with no inserts covers either missing value.
           throw new PIHscServerException("297E", null, null);
       }	
        
	    pspCmd.setStreamId(streamId);
	    pspCmd.setDrcName(drcName);
	    pspCmd.setOsType(osType);
	    pspCmd.setClientLparID(clientLparId);
	    
	    pspCmd.buildRmcCommand(7);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Requires streamId and builds with code 8.
	 */
	public PspInfoReturnData deactivatePagingDevice(
			String family,
			UnsignedInt64 streamId)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc); 
        pspCmd.parseLpar(family);
        
       if (streamId == null) {
    	   String[] message = new String[1];
           message[0] = "stream id=null";
           throw new PIHscServerException("297E", message, null);
       }	
      
       pspCmd.setStreamId(streamId);
	   pspCmd.buildRmcCommand(8);
	    
	   return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	/**
	 * Needs a stream id or a pool id and builds with code 9; which one is set decides which
	 * filters apply.
	 */
	public PspInfoReturnData queryPagingDevice(
			String family,
			UnsignedInt8 poolId,
			UnsignedInt64 streamId,
			String state,
			UnsignedInt32 minSize,
			UnsignedInt32 maxSize,
			String redundancy,
			boolean verbose)
			throws PIHscServerException {
    	
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc);
        pspCmd.parseLpar(family);
       
        //stream id or pool id required for this command
        if (streamId == null && poolId == null) {
        	throw new PIHscServerException("297E", null, null);
        }
        
        // A stream id takes precedence: with streamId 5 and poolId 2, only the stream id is set,
        // and poolId, state, redundancy and the size bounds are ignored.
        if (streamId != null) {
            pspCmd.setStreamId(streamId);
        }
        else {
	        // Reached only when streamId is null, so the check above guarantees poolId is non-null
	        // here.
	        pspCmd.setPoolId(poolId.intValue());
            if (null != state) {
	            pspCmd.setState(state);
            }
            if (null != redundancy) {
                pspCmd.setRedundancy(redundancy);
            }
            // Both size bounds are passed even when null, unlike state and redundancy, which are
            // set only when given.
            pspCmd.setMinSize(minSize);
            pspCmd.setMaxSize(maxSize);
        }
	   
        // verbose decides whether the command asks for block device data.
        if (verbose){
	    	pspCmd.setGetBlockDevice(true);
	    }
	    else pspCmd.setGetBlockDevice(false);
	    
	    pspCmd.buildRmcCommand(9);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	
	}
	
	/**
	 * Requires poolId, passed as an int, and builds with code 14.
	 */
	public PspInfoReturnData queryPagingPool(
			String family,
			UnsignedInt8 poolId)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc);
        pspCmd.parseLpar(family);
	    
        if (poolId == null) {
        	String[] message = new String[1];
            message[0] = "pool id= null";
            throw new PIHscServerException("297E", message, null);
        }
        
	    pspCmd.setPoolId(poolId.intValue());
	    pspCmd.buildRmcCommand(14);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	    
	}
			
	/**
	 * No argument is required; a device name takes precedence, and the size, redundancy and
	 * storage-type filters are used only when deviceName is null. The command is built with code
	 * 11.
	 */
	public PspInfoReturnData queryBlockDevice(
			String family,
			String deviceName,
			UnsignedInt32 minSize,
			UnsignedInt32 maxSize,
			String redundancy,
			String storageType)
	  throws PIHscServerException {
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc);
        pspCmd.parseLpar(family);
	   
        if (deviceName != null) {
	        pspCmd.setDeviceName(deviceName);
        }
        else {
        	// In this branch the size bounds are passed even when null, while redundancy and
        	// storage type are set only when given.
        	pspCmd.setMinSize(minSize);
        	pspCmd.setMaxSize(maxSize);
            if (null != redundancy) {
                pspCmd.setRedundancy(redundancy);
            }
            if (null != storageType) {
            	pspCmd.setStorageType(storageType);
            }        	
        }
   
        // Prints the storage type argument unconditionally, even when a device name made it
        // irrelevant.
        System.out.println("Tester: Just before calling query_storage: the storage type is "+storageType );
	    pspCmd.buildRmcCommand(11);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	
	}
	
	/**
	 * Requires xml; count is passed through, flag decides whether paging device data is requested,
	 * and the command is built with code 12.
	 */
	public PspInfoReturnData queryCommonBlockDevice(
			String family,
			String xml,
			boolean count,
			boolean flag)
	  throws PIHscServerException {
		
        RmcPspCommand pspCmd =  new RmcPspCommand(m_detail, m_userLoc);
        pspCmd.parseLpar(family);
        
        // Checked after parseLpar, so an invalid family is reported first.
        if (xml == null) {
        	String[] message = new String[1];
            message[0] = "xml=null";
            throw new PIHscServerException("297E", message, null);
        }
       
        if (flag){
	    	pspCmd.setGetPagingDevice(true);
	    }
	    else pspCmd.setGetPagingDevice(false);
	    
	    
        pspCmd.setXml(xml);
	    pspCmd.setCount(count);
	    pspCmd.buildRmcCommand(12);
	    
	    return this.buildPropBean(
                invokeClassAction("ViosMgr", pspCmd.initActionParams()),
                pspCmd);
	}
	
	
	

    // --------------------------------------------------------
    // TESTING
    // ---------------------------------------------------------
    private static String getTestData(String key, String input) {
        // Never returns null: a null key or input, or a key that is not found, gives an empty
        // string.
        if (input == null || key == null)
            return "";
        System.out.println("getTestData ---->" + key + " input=" + input);
        if (input.indexOf(key) < 0)
            return "";
        // Takes the text after the first occurrence of key; for input "_CMD_TEST=help
        // _LPAR_MTMS=abc " and key "_LPAR_MTMS=", str becomes "abc ".
        String str = input.substring(input.indexOf(key) + key.length());
        try {
            // Keeps only the first whitespace-separated token, so "abc " becomes "abc"; if only
            // spaces follow the key, nextToken throws, the catch swallows it, and the untrimmed
            // remainder such as " " is returned.
            StringTokenizer st = new StringTokenizer(str);
            str = st.nextToken();
            str = str.trim();
        } catch (Throwable t) {
        }
        System.out.println("getTestData ---->" + key + ":" + str);
        return str;
    }

    private static void dumpStackTrace() {
        Thread.currentThread();
        // Thread.dumpStack prints the current thread's stack trace to standard error.
        Thread.dumpStack();
    }

    /**
     * Prints a blank line and a separator before the test name, so each test's output starts with
     * a visible header.
     */
    private static void T_HEADER(String test) {
        TRC("\n");
        TRC("======================================================");
        System.out.println("Testing " + test);
    }
    
    /**
     * Joins all arguments into one space-separated string, reads each KEY=value setting from it
     * with getTestData, then runs the one operation named by _CMD_TEST= on a client with default
     * options.
     */
    public static void main(String[] args) {
    	
    	String testid = null;
        String mtms = null;
        String poolid = null;
        String size = null;
        String minSize = null;
        String maxSize = null;
        String hmccap = null;
        String storagetype = null;
        // Several defaults here are overwritten below because getTestData always returns a string,
        // empty when its key is absent; ostype is never read from the arguments.
        String drcname = "";
        String state = null;
        String redundancy = null;
        String ostype = "AIX";
        String description = "Test device description";
        String volume_group_id = null;
        String test_xml = null;

        // Printed by the help test as the list of test names.
        String mychoices = "help, pspExchangeCapabilities,"
            + "getStreamCount,createPagingDevice,updatePagingDevice,"
            + "removePagingDevice,removeAllPagingDevices,activatePagingDevice,"
            + "deactivatePagingDevice,queryPagingPool,queryPagingDevice,"
            + "queryBlockDevice,queryCommonBlockDevice";

        // Printed by the help test as the list of accepted argument keys.
        String mycontrollers = ""
            + "_LPAR_MTMS=, _CMD_TEST=, _STREAMID=, _NEXT_TEST=" 
            +", _HMCCAP=, _DRCNAME=, _LPID=";
        
        System.out.println("Testing RMC interface for Vios(PSP) Manger");
        try {
            // Uses the no-argument constructor, so every operation runs with detail 0 and locale
            // "C".
            RmcViosMgrClient cmd = new RmcViosMgrClient();
            String cmdargs = "";
            // Each argument is followed by a space, so the joined string always ends in one, which
            // affects the token split in getTestData.
            for (int i = 0; i < args.length; i++) {
                cmdargs += args[i] + " ";
            }
            testid = getTestData("_CMD_TEST=", cmdargs);
            mtms = getTestData("_LPAR_MTMS=", cmdargs);
            hmccap = getTestData("_HMCCAP=", cmdargs);
            drcname = getTestData("_DRCNAME=", cmdargs);
            poolid = getTestData("_POOLID=", cmdargs);
            String streamid = getTestData("_STREAMID=", cmdargs);
            redundancy = getTestData("_REDUNDANCY=", cmdargs);
            description =  getTestData("_DEVICENAME=", cmdargs);
            storagetype = getTestData("_STORAGETYPE=", cmdargs);
            size = getTestData("_SIZE=", cmdargs);
            minSize = getTestData("_MINSIZE=", cmdargs);
            maxSize = getTestData("_MAXSIZE=", cmdargs);
            state = getTestData("_STATE=", cmdargs);
            volume_group_id = getTestData("_VOLGROUPID=", cmdargs);
            test_xml = getTestData("_XML=", cmdargs);
            
            getTestData("_LPID=", cmdargs);
            // When _CMD_TEST= is absent, testid is "" and no name matches, so control reaches the
            // final else branch.
            if (testid.equals("help")) {
                T_HEADER("Help Messages");
                TRC("Available testcases=" + mychoices);
                TRC("");
                TRC("Valid Input=" + mycontrollers);
            } 
            
            else if (testid.equals("pspExchangeCapabilities")) {
                T_HEADER("pspExchangeCapabilities");
                TRC("Input Required: (1)mtms=" + mtms
                    + " (2)verbose=true 3)hmccap= " + hmccap);
                PspInfoReturnData temp = cmd.pspExchangeCapabilities(mtms,
                        true, hmccap);
                TRC("\n>>> RESULT=" + temp);
            }        


            else if (testid.equals("getStreamCount")) {
                T_HEADER("getStreamCount");
                TRC("Input Required: (1)mtms=" + mtms + "(2)drcname="
                    + drcname + "(3)verbose=true");
                PspInfoReturnData temp = cmd.getStreamCount(mtms, drcname, true);
                TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("createPagingPool")) {
                T_HEADER("createPagingPool");
                TRC("Input Required: (1)mtms=" + mtms + "(2)poolid="
                    + poolid + "(3)volumegroupid=" + volume_group_id);
                // The pool id text is converted straight into an unsigned 8-bit value, so a
                // missing _POOLID= reaches the constructor as an empty string.
                PspInfoReturnData temp = cmd.createPagingPool(mtms, 
                		new UnsignedInt8(poolid), volume_group_id);
                TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("createPagingDevice")) {
                T_HEADER("createPagingDevice");
                TRC("Input Required: (1)mtms=" + mtms + "(2)poolid="
                    + poolid + "(3)streamid=" + streamid);
                TRC("Input Required: (4)redundancy=" + redundancy +
                		"(5)devicename=" + description + "(6)storagetype=" + storagetype);
                TRC("Input Required: (7)size=" + size);
                
                // Size is always passed as null and validate as true, so with storage type
                // "default" or "vg" this call fails the size check in createPagingDevice.
                PspInfoReturnData temp = cmd.createPagingDevice(mtms, 
                		new UnsignedInt8(poolid), new UnsignedInt64(streamid),
                		redundancy,description,storagetype,null,true);
                TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("updatePagingDevice")) {
                T_HEADER("updatePagingDevice");
                TRC("Input Required: (1)mtms=" + mtms + "(2)streamid=" + streamid);
                TRC("Input Required: (3)redundancy="+redundancy+"(4)drcname="+drcname);
                PspInfoReturnData temp = cmd.updatePagingDevice(mtms, 
                		new UnsignedInt64(streamid), redundancy, drcname);
                TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("removePagingDevice")) {
                T_HEADER("removePagingDevice");
                TRC("Input Required: (1)mtms=" + mtms
                    + "(2)streamid=" + streamid);
                PspInfoReturnData temp = cmd.removePagingDevice(mtms, 
                		new UnsignedInt64(streamid));
                TRC("\n>>>  RESULT=" + temp);
            }
            
            else if (testid.equals("removeAllPagingDevices")) {
                T_HEADER("removeAllPagingDevices");
                TRC("Input Required: (1)mtms=" + mtms
                    + "(2)poolid=" + poolid);
                PspInfoReturnData temp = cmd.removeAllPagingDevices(mtms, 
                		new UnsignedInt8(poolid));
                TRC("\n>>>  RESULT=" + temp);
            }
            
            else if (testid.equals("activatePagingDevice")) {
                T_HEADER("activatePagingDevice");
                TRC("Input Required: (1)mtms=" + mtms
                    + "(2)streamid=" + streamid);
                TRC("Input Required: (3)drcname=" + drcname);
                // Sends the fixed ostype value and a null client LPAR id, neither of which can be
                // set from the command line.
                PspInfoReturnData temp = cmd.activatePagingDevice(mtms, 
                		new UnsignedInt64(streamid), drcname, ostype, null);
                TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("deactivatePagingDevice")) {
                T_HEADER("deactivatePagingDevice");
                TRC("Input Required: (1)mtms=" + mtms + "(2)streamid="
                    + streamid);
                    PspInfoReturnData temp = cmd.deactivatePagingDevice(mtms, 
                    		new UnsignedInt64(streamid));
                    TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("queryPagingPool")) {
                T_HEADER("queryPagingPool");
                TRC("Input Required: (1)mtms=" + mtms
                    + "(2)poolid=" + poolid);
                    PspInfoReturnData temp = cmd.queryPagingPool(mtms, 
                    		new UnsignedInt8(poolid));
                    TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("queryPagingDevice")) {
                T_HEADER("queryPagingDevice");
                TRC("Input Required: (1)mtms=" + mtms
                		+ "(2)poolid=" + poolid + "(3)streamid=" + streamid);
                TRC("Input Required: (4)state=" + state);
                TRC("Input Required: (5)minsize=" + minSize + "(6)maxsize=" + 
                		maxSize +"(7)redundancy=" + redundancy);
                
                // Only non-empty texts are converted; absent keys become null so that
                // queryPagingDevice's null checks decide which branch runs, for example
                // "_POOLID=3" without "_STREAMID=" selects the pool branch.
                UnsignedInt8 ucPoolId = null;
                if (poolid != null && poolid.length() != 0) {
                	ucPoolId = new UnsignedInt8(poolid);
                }
                
                UnsignedInt64 ucStreamId = null;
                if (streamid != null && streamid.length() != 0) {
                	ucStreamId = new UnsignedInt64(streamid);
                }
                
                UnsignedInt32 ucMinSize = null;
                if (minSize != null && minSize.length() != 0) {
                	ucMinSize = new UnsignedInt32(minSize);
                }
                
                UnsignedInt32 ucMaxSize = null; 
                if (maxSize != null && maxSize.length() != 0) {
                	ucMaxSize = new UnsignedInt32(maxSize);
                }
                
                // Empty strings become null so the state and redundancy setters are skipped inside
                // queryPagingDevice; verbose is always false here.
                if (state.equals("")) state=null;
                if (redundancy.equals("")) redundancy=null;
                
                    PspInfoReturnData temp = cmd.queryPagingDevice(mtms, 
                    		ucPoolId, ucStreamId,state,
                    		ucMinSize, ucMaxSize,redundancy,false);
                    TRC("\n>>>  RESULT=" + temp);
            } 
            
            else if (testid.equals("queryBlockDevice")) {
                T_HEADER("queryBlockDevice");
                TRC("Input Required: (1)mtms=" + mtms + "(2)devicename="
                    + description);
                    TRC("Input Required: (3)minsize=" + minSize + "(4)maxsize="
                        + maxSize + "(5)redundancy=" + redundancy);
                    TRC("Input Required: (6)storagetype="+ storagetype);
                    
                    UnsignedInt32 ucMinSize = null;
                    if (minSize != null && minSize.length() != 0) {
                    	ucMinSize = new UnsignedInt32(minSize);
                    }
                    
                    UnsignedInt32 ucMaxSize = null; 
                    if (maxSize != null && maxSize.length() != 0) {
                    	ucMaxSize = new UnsignedInt32(maxSize);
                    }
                    
                    // Empty redundancy, storage type and device name become null; a null device
                    // name makes queryBlockDevice apply the size and other filters instead.
                    if (redundancy.equals("")) redundancy = null;
                    
                    if (storagetype.equals("")) storagetype = null;
                    
                    if (description.equals("")) description = null;
                    
                    PspInfoReturnData temp = cmd.queryBlockDevice(mtms,
                    		description, ucMinSize, ucMaxSize,
                    		redundancy,storagetype);
                    TRC("\n>>>  RESULT=" + temp);
            }
            
            else if (testid.equals("queryCommonBlockDevice")) {
                T_HEADER("queryCommonBlockDevice");
                TRC("Input Required: (1)mtms=" + mtms + "(2)xml=" + test_xml
                    + "(3)count=true");
                    // Always asks for a count and passes false for flag, so no paging device data
                    // is requested.
                    PspInfoReturnData temp = cmd.queryCommonBlockDevice(mtms,
                    		test_xml, true, false);
                    TRC("\n>>>  RESULT=" + temp);
            } 
            
            else {
                // Covers any test name not listed, including the empty name given when _CMD_TEST=
                // is absent.
                T_HEADER("ERROR.1: Unrecognized test " + testid);
            }
        } catch (Throwable t) {
            // Any failure, including PIHscServerException and runtime errors from the unsigned
            // number constructors, is printed to standard output here instead of ending main
            // early.
            System.out.println("get HSCException...");
            t.printStackTrace(System.out);
        }
        // The exit status is 0 whether the test succeeded or failed.
        System.exit(0);
    }
    
}
