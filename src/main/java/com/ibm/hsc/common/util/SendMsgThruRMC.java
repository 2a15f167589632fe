/*
 * Sends a message command to a logical partition through an RMC session on its own thread. The
 * constructor only stores the arguments, and run() does all the work. run() builds a six-field
 * structured parameter for the "DLParCommand" action, calls it on the session from
 * LparCmdRMSessionMgr, and logs any failure. main() reads those arguments from the command line
 * and starts the thread.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.rsct.rmcjni.McClassActionRsp;
import com.ibm.rsct.util.CtDataType;
import com.ibm.rsct.util.CtInt32;
import com.ibm.rsct.util.CtString;
import com.ibm.rsct.util.CtStructuredData;
import com.ibm.rsct.util.CuException;

import java.io.File;

/**
 * The SendMsgThruRMC program is responsible for invoking a callback method in the Logical 
 * Partition.
 */
public class SendMsgThruRMC extends Thread 
{
	String _cecName;
	String _lparName;
	int _messageID;
	String[] _params;
	
	int _debugLevel;
	int _timeout;
	
	public SendMsgThruRMC(String cecname, String lparName, int messageID, String[] params, int debugLevel, int timeout)
	{
		_cecName = cecname;
		_lparName = lparName;
		_messageID = messageID;
		_params = params;
		_debugLevel = debugLevel;
		_timeout = timeout;
	}
	
	@Override
	public void run()
	{
		McClassActionRsp[] actionRsp = null;
		CtStructuredData parms = new CtStructuredData(new CtDataType[6]);
		CtDataType dataTypData = null;
		CtDataType valueData = null;
		CtDataType responseData = null;
		CtDataType objData = null;
		String tmpFileName = "/tmp/" + _lparName;
		File file = new File(tmpFileName);
		// The partition name must contain '*'. The part before it becomes the partition number.
		// This split runs outside the try, so a name without '*' ends the thread with an uncaught
		// exception.
		String lparNum = new String(_lparName.substring(0, _lparName.indexOf('*')));
		String leadingZeros = "000";
		
		//
		//If the file exists, pad the lpar number with leading zeros up to a length of 3.
		//
		if (file.exists() && lparNum.length() <= 3) {
			// Pads the number to three digits, e.g. "7" becomes "00" + "7" = "007". Numbers
			// already three or more digits long are left unchanged.
			lparNum = leadingZeros.substring(0,leadingZeros.length() - lparNum.length()) + lparNum;
		}
		
        try
		{
			//
			//Build the parameters of the DLParCommand action.
			//
			parms.setData(0, new CtString(_cecName.substring(0, _cecName.indexOf('*'))));
			parms.setData(1, new CtString(_cecName.substring(_cecName.indexOf('*')+1)));
			parms.setData(2, new CtString(lparNum));
			
			
			String commandMsg = null;
			
			// Only the first parameter is used, and it is appended with no separator, e.g. id 5
			// with {"x"} gives "CUoDmsg 5x".
			if (_params != null && _params.length != 0)
			{
				commandMsg = "CUoDmsg " + _messageID + _params[0];
			} else
			{
				commandMsg = "CUoDmsg " + _messageID;
			}
			
			parms.setData(3, new CtString(commandMsg));
			parms.setData(4, new CtInt32(_debugLevel));
			parms.setData(5, new CtString("C"));
			
			actionRsp = LparCmdRMSessionMgr.getLparCmdRMSession().invokeAction("DLParCommand", null, parms);
			
			if (actionRsp != null)
			{
				CtStructuredData[] convertedData = actionRsp[0].getData();
				if (convertedData != null)
				{
					CtStructuredData cmdResults = convertedData[0];
				}
			}
			
			
		} catch (CuException e)
		{
			HMCLogger.info("acomutlL", "Exception: ", e);
		} catch (Throwable e)
		{
			HMCLogger.info("acomutlL", "Exception: ", e);
		} finally
		{
			// The session is invalidated after every attempt, whether the call succeeded or
			// failed.
			LparCmdRMSessionMgr.invalidateLparCmdRMSession();
		}
	}
	
	public static void main(String[] args) {
		try
		{
			// Argument layout: cec, partition, message id, count n, then n parameters, then the
			// debug level at index 4+n and the timeout at index 5+n.
			int arrayLength = Integer.parseInt(args[0+3]);
			String[] params = new String[arrayLength];
		
			for (int i = 0; i < arrayLength; i++)
			{
				params[i] = args[i + 3 + 1];
			}
		
			new SendMsgThruRMC(args[0], args[1], Integer.parseInt(args[2]), params,
				Integer.parseInt(args[3+arrayLength+1]), Integer.parseInt(args[3+arrayLength+2])).start();
		} catch (Throwable e)
		{
			HMCLogger.info("acomutlL", "Exception: ", e);
		}
	}
}
