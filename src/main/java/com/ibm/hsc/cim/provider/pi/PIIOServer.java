package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;

/**
 * This class is the helper class for sending I/O server commands to a partition and returning the resulting output
 */

public class PIIOServer {

    /**
     * Internal return codes that throwServerException maps to message IDs. Any other value,
     * including a nonzero Rc or CmdRc from the command, is treated as S_IOCMD_FAILURE.
     */
    public static final int S_INVALID_LPAR    =  1021;
    public static final int S_ERR_RMCSESSION  =  1022;
    public static final int S_ILLEGAL_INPUT   =  1042;
    public static final int S_MISSING_PARAM   =  2001;
    public static final int S_IOCMD_FAILURE   =  2002;

    /**
     * Utility method to throw an appropriate server exception
     *
     * @param rc java.int
     * @param str String for the portion of the exception message that is common to all
     * @param warning String for the portion of the exception message associated with the rc.  Can be null
     * @param param String for the portion of the exception message to describe the input parameter in error. Can be null
     */
    public static void throwServerException(int rc, String str, String warning, String param)
    throws PIHscServerException
    {
        PIHscServerException pe;
        String msg = "";

	String params[] = new String[1]; 
        if (str!= null) {
            msg += str;
        }
        if (warning != null)
            msg = "\n" + msg + warning; //append the warning message

        switch (rc) {
        case S_INVALID_LPAR:
            HMCLogger.log("throw S_INVALID_LPAR msg=" + msg);
	    params[0] = param;
            // Only S_INVALID_LPAR and S_ILLEGAL_INPUT put param into the message parameters. The
            // default case uses the built message instead, and the other cases pass no parameters.
            pe = new PIHscServerException("2971", params, new Throwable());
            break;
        case S_ERR_RMCSESSION:
            HMCLogger.log("throw S_ERR_RMCSESSION msg=" + msg);
            pe = new PIHscServerException("2972", null);
            break;
	case S_MISSING_PARAM:
            HMCLogger.log("throw S_MISSING_PARAM msg=" + msg);
            pe = new PIHscServerException("01FB", null);
            break;
        case S_ILLEGAL_INPUT:
            HMCLogger.log("throw S_ILLEGAL_INPUT msg=" + msg);
	    params[0] = param;
            pe = new PIHscServerException("2973", params, null );
            break;
        default:
            HMCLogger.log("throw S_IOCMD_FAILURE msg=" + msg);
 	    params[0] = msg;
            pe = new PIHscServerException("2970", params, null);
            break;
        }
        // Always throws; callers never get control back from this method.
        pe.printStackTrace();
        throw pe;
   }
   public static void sendIOServerCmd(CIMObjectPath lparPath, 
                        OmCecMgr cecMgr,
	                Vector inParams, 
                        Vector outParams) throws PIHscServerException {

       HMCLogger.log("-> sendIOServerCmd");
       Trace.trace("aposhscT", "-> sendIOServerCmd");
       Trace.trace("aposhscF", "lparPath = " + lparPath +
		                   " inParams = " + inParams);
       HMCLogger.log("sendIOServerCmd- inParams = " + inParams);
       String lparName = "";
       String cecName = "";
       String ioserverCommand;

       // The first input parameter must be a CIMProperty holding the command string. This is read
       // before lparPath is checked.
       CIMProperty cmdInp = (CIMProperty)inParams.elementAt(0);
       ioserverCommand = (String)(cmdInp.getValue().getValue());
       if (lparPath == null) {
           throw new PIHscServerException("2916", null);
       }
       String result = "";
       OmLparMgr lparMgr;
       try {
            lparMgr = cecMgr.getLparMgr(lparPath);
            // A missing lpar manager and an RException both produce message ID 2916, the same as a
            // null lparPath.
            if (null == lparMgr) {
                HMCLogger.log("lpar manager not found");
                throw new PIHscServerException("2916", null);
           }
           lparName = lparMgr.getLparName();
           HMCLogger.log("lpar name from lpar mgr: " + lparName);
       } catch (RException re) {
           HMCLogger.log("RException thrown: " + re.getMessage());
           throw new PIHscServerException("2916", null);
       }
       result = sendIOServerCommand(lparName, ioserverCommand);

       // data type 9 is the string type
       if ( GlobalConfig.callMethodsWithValues )
       {
           outParams.add(new CIMValue(result,new CIMDataType(CIMDataType.STRING)));
       }
       else
       {
           outParams.add(new CIMProperty("CmdRetMsg",
                                      new CIMValue(result,
                                       new CIMDataType(CIMDataType.STRING))));
       }
       Trace.trace("appahscT", "<- sendIOServerCmd");
       HMCLogger.log("<- sendIOServerCmd");
   }

    /**
     * Utility method to issue specified ioServer command and return response.
     *
     * @return String the response for the specified ioServer command
     * @param lparName String the lparName that the ioServer command is sent to
     * @param ioServerCommand String the ioServer command to send to the client
     */
    public static String sendIOServerCommand (String lparName, String ioServerCommand) throws PIHscServerException 
    {
        HMCLogger.log("sendIOServerCommand ->");
        HMCLogger.log("lparName=" + lparName);
        // The returned ID is discarded, so this call has effect only through whatever the call
        // itself does.
        LparUtils.getPartitionId(lparName);
        HMCLogger.log("ioCmd=" + ioServerCommand);
        // Reached after lparName has already been used above, so a null lparName fails before this
        // check. An empty name or an empty or null command leads to S_INVALID_LPAR.
        if (lparName.length() <= 0 || ioServerCommand == null || ioServerCommand.length() <= 0) {
            HMCLogger.log("Invalid lparName=" + lparName);
            throwServerException(S_INVALID_LPAR , "", "", lparName);
        }
        String mtms = LparUtils.getPartitionCecName(lparName); // This returns PartitionCecName 
        Hashtable ht = null;
        HMCLogger.log("mtms=" + mtms);

        try {
            ht = PIHSCRMCClientFactory.getInstance(mtms).createViosClient().rmcIOServerCmd(lparName, ioServerCommand);
        }
        catch (HSCException hce) {
            HSCLogUtils.serverLog(hce, HSCLogUtils._LparCmdRMSessionMgrClassLogInfo);
	    HMCLogger.log("Got Exception from rmcIOServerCmd!\n");
            HMCLogger.log("Exception msg=" + hce);
            throwServerException(S_IOCMD_FAILURE, "", hce.getMessage(), lparName);

        }
        String stderr = null;
        String stdout = null;
        String warning = null;
        Integer tempInt = null;
        Integer retcode = null;
        Integer cmd_retcode = null;

        if (ht != null) {
            stdout = (String)ht.get("Stdout");
            stderr = (String)ht.get("Stderr");
            // A missing Rc entry throws NullPointerException on unboxing. CmdRc is unboxed only
            // when Rc is 0.
            retcode = (Integer)ht.get("Rc");
            cmd_retcode = (Integer)ht.get("CmdRc");
            if (Trace.LEVEL >= 3)
                Trace.trace("appahscT", "CmdRetMsg ="+ stdout);

            // The transport code Rc is checked before the command's own CmdRc. Either nonzero
            // value is passed on as the exception rc, and stdout and stderr are combined into the
            // message.
            if (retcode.intValue() !=0) {
                throwServerException(retcode, stdout, stderr,lparName);
            } else if (cmd_retcode.intValue() != 0) {
                   throwServerException(cmd_retcode, stdout, stderr,lparName);
	    }
        }  else {
            throw new PIHscServerException("2939", null);
        }
        if ((stdout == null) || (stdout.trim().length() == 0)) {
            // Return a non-empty result
            stdout = ":";
        }

        HMCLogger.log("sendIOServerCommand <-");
        return stdout;
    }

    /**
     * Utility method to issue specified ioServer command and return response.
     *
     * @return Hashtable holding the standard output, standard error and command return code
     * @param lparName String the lparName that the ioServer command is sent to
     * @param ioServerCommand String the ioServer command to send to the client
     */
    public static Hashtable sendIOServerCommand_HT (String lparName, String ioServerCommand) throws PIHscServerException 
    {
        HMCLogger.log("sendIOServerCommand ->");
        HMCLogger.log("lparName=" + lparName);
        LparUtils.getPartitionId(lparName);
        HMCLogger.log("ioCmd=" + ioServerCommand);
        if (lparName.length() <= 0 || ioServerCommand == null || ioServerCommand.length() <= 0) {
            HMCLogger.log("Invalid lparName=" + lparName);
            throwServerException(S_INVALID_LPAR , "", "", lparName);
        }
        String mtms = LparUtils.getPartitionCecName(lparName); // This returns PartitionCecName 
        Hashtable ht = null;
        HMCLogger.log("mtms=" + mtms);

        try {
            ht = PIHSCRMCClientFactory.getInstance(mtms).createViosClient().rmcIOServerCmd(lparName, ioServerCommand);
        }
        catch (HSCException hce) {
            HSCLogUtils.serverLog(hce, HSCLogUtils._LparCmdRMSessionMgrClassLogInfo);
	    HMCLogger.log("Got Exception from rmcIOServerCmd!\n");
            HMCLogger.log("Exception msg=" + hce);
            throwServerException(S_IOCMD_FAILURE, "", hce.getMessage(), lparName);

        }
        String stderr = null;
        String stdout = null;
        String warning = null;
        Integer tempInt = null;
        Integer retcode = null;
        Integer cmd_retcode = null;

        if (ht != null) {
            stdout = (String)ht.get("Stdout");
            stderr = (String)ht.get("Stderr");
            retcode = (Integer)ht.get("Rc");
            cmd_retcode = (Integer)ht.get("CmdRc");
            if (Trace.LEVEL >= 3)
                Trace.trace("appahscT", "CmdRetMsg ="+ stdout);

            // Only Rc is checked here. A nonzero CmdRc is not an error and is returned to the
            // caller in cmdRc.
            if (retcode.intValue() !=0) {
                throwServerException(retcode, stdout, stderr,lparName);
            } 
            
        }  else {
            throw new PIHscServerException("2939", null);
        }
        if ((stdout == null) || (stdout.trim().length() == 0)) {
            // Return a non-empty result
            stdout = ":";
        }
        Hashtable resultHt = new Hashtable();
        resultHt.put("stdOut",stdout);
        if (stderr != null)
            resultHt.put("stdErr", stderr);
        // Stored as a string, so a missing CmdRc becomes "null" rather than a null value.
        resultHt.put("cmdRc", cmd_retcode+"");
        HMCLogger.log("sendIOServerCommand <-");
        return resultHt;
    }

    
}
