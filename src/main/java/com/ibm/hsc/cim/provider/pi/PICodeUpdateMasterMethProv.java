/*
 * Serves CIM method calls for code update on IBMHSC_ComputerSystem and IBMHSC_Frame paths. It
 * checks the target class, reads the path's Name key and hands the call to a matching FlashUtils
 * routine. Each branch resolves the name to either an OmSysMgr or an OmCecMgr, passes inParams
 * through (and outParams for some routines), and returns whatever CIMValue FlashUtils produces.
 * Failures pass through two layers of catch: the inner one maps errors that are not
 * PIHscServerException to a branch-specific message id, and the outer one writes every failure to
 * the server log and maps anything still foreign to 1585.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.exceptions.HSCCIMException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.objmgr.sys.OmSysMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;

public class PICodeUpdateMasterMethProv extends PIHscMProviderBase
{
	/**
	 * Method names are compared with equalsIgnoreCase, so StartCodeUpdate and startcodeupdate
	 * select the same branch; RefreshPLCKTimer is matched by a literal in the dispatch instead of
	 * a constant here.
	 */
	private static final String METHOD_STARTCODEUPDATE = "StartCodeUpdate";
	private static final String METHOD_WRITELID = "WriteLID";
	private static final String METHOD_CODEUPDATECOMPLETE = "CodeUpdateComplete";
	private static final String METHOD_READLID = "ReadLID";
	private static final String METHOD_COMMITCODEUPDATE = "CommitCodeUpdate";
	private static final String METHOD_DELETELID = "DeleteLID";
	private static final String METHOD_SETCODEUPDATEOWNER = "SetCodeUpdateOwner";
	private static final String METHOD_GETCODEUPDATESTATUS = "GetCodeUpdateStatus";
	private static final String METHOD_GETCODEUPDATESTATUS2 = "GetCodeUpdateStatus2";
	private static final String METHOD_READLIDPARTIAL = "ReadLIDPartial";
	private static final String METHOD_WRITELIDPARTIAL = "WriteLIDPartial";
	private static final String METHOD_REBOOTSP = "RebootServiceProcessor";
	private static final String METHOD_READSPECIALLID = "ReadSpecialLID";
	private static final String METHOD_OPENPHYPFILE="OpenPhypFile";
	private static final String METHOD_WRITEPHYPFILE="WritePhypFile";
	private static final String METHOD_CLOSEPHYPFILE="ClosePhypFile";
	private static final String METHOD_GETFIRMWAREUPDATESTATUS="GetFirmwareUpdateStatus";
	private static final String METHOD_STARTFIRMWAREUPDATE="StartFirmwareUpdate";
	private static final String METHOD_BEGINCODEUPDATEP="BeginCodeUpdateProcess";
	private static final String METHOD_ENDCODEUPDATEP="EndCodeUpdateProcess";
	private static final String METHOD_STARTACDL = "StartACDL";
	private static final String METHOD_GETACDLSTATUS = "GetACDLStatus";
	private static final String METHOD_GETACDLSTATUS_V2 = "GetACDLStatusV2";
	
	    /**
	     * Uses the value of the path's Name key as the locking id, so calls on the same frame or
	     * CEC name share one id and different names get different ids. methodName and inParams
	     * play no part, and a path without a Name key yields null.
	     */
	    protected String getLockingID(CIMObjectPath op, String methodName, Vector inParams) throws
	                 PIHscServerException,CIMException { 
				
				return _getObjectName(op);
			}

	/**
	 * Dispatches one CIM method call. Every recognized branch returns from inside its try, and
	 * every other path throws, so the outer catch is reached only on an exception and there is no
	 * normal return after the chain.
	 */
	public CIMValue invokeMethodImpl(CIMObjectPath op, String methodName, Vector inParams, Vector outParams) throws PIHscServerException
	{
		HMCLogger.log("In PICodeUpdateMasterMethProv.invokeMethod!");
		
		Trace.trace("apcuhscT", "-> PICodeUpdateMasterMethProv.invokeMethod");
		Trace.trace("apcuhscF", "op = " + op);
		Trace.trace("apcuhscF", "methodName = " + methodName);
		Trace.trace("apcuhscF", "inParams = " + inParams);
		Trace.trace("apcuhscF", "outParams = " + outParams);
		
		CIMValue retValue = new CIMValue(new UnsignedInt8((short)1));
		
		try
		{
			HMCLogger.log("Checking for correct object path");
			// The class-name check is exact and case-sensitive, unlike the method-name match, so a
			// path whose class is ibmhsc_frame in lower case fails it. The 1582 exception carries
			// the path text as its only argument, and the outer catch logs it and rethrows it
			// unchanged.
			if ( !(op.getObjectName().equals("IBMHSC_ComputerSystem")) && !(op.getObjectName().equals("IBMHSC_Frame")) )
			{
				String[] parms = {op.toString()};
                Trace.trace("apcuhscT", "<- PICodeUpdateMasterMethProv.invokeMethod");
				throw new PIHscServerException("1582", parms ,null);
			}
			
			if (methodName.equalsIgnoreCase(METHOD_STARTCODEUPDATE))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				// The manager is looked up by the Name key. StartCodeUpdate, WriteLID,
				// CodeUpdateComplete and DeleteLID also receive the name itself, while the other
				// OmSysMgr branches pass only the manager.
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.startCodeUpdate(inParams, sysMgr, objName);
				}
				catch(Throwable e)
				{
					// This inner-catch pattern repeats in each branch. A PIHscServerException from
					// FlashUtils is rethrown as is, so its own message id survives; anything else,
					// including runtime exceptions and Errors, is wrapped under this branch's id,
					// here 3361.
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase("RefreshPLCKTimer"))
			{
				// This branch has no inner catch. A failure here reaches the outer catch directly
				// and, unless it is already a PIHscServerException, surfaces as 1585 instead of
				// 3361.
				return FlashUtils.refreshPLCKTimer(inParams, OmSysMgr.getSysMgr(_getObjectName(op)));
			}
			else if (methodName.equalsIgnoreCase(METHOD_WRITELID))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.writeLID(inParams, sysMgr, objName);
				}
				catch(Throwable e)
				{
					// WriteLID and CommitCodeUpdate write the failure to the server log here. The
					// rethrown exception then passes through the outer catch, which logs it as
					// well.
					HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_CODEUPDATECOMPLETE))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.codeUpdateComplete(inParams, sysMgr, objName);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_COMMITCODEUPDATE))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.commitCodeUpdate(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_DELETELID))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.deleteLID(inParams, sysMgr, objName);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_SETCODEUPDATEOWNER))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.setCodeUpdateOwner(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_GETCODEUPDATESTATUS) || methodName.equalsIgnoreCase(METHOD_GETCODEUPDATESTATUS2))
			{
				
				
				// GetCodeUpdateStatus and GetCodeUpdateStatus2 reach this same branch and the same
				// FlashUtils call; this provider does not tell the two names apart, and the
				// routine receives outParams for its results.
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.getCodeUpdateStatus(inParams, sysMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_READLID))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.readLID(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_READLIDPARTIAL))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.readLIDPartial(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
				
			}
			else if (methodName.equalsIgnoreCase(METHOD_WRITELIDPARTIAL))
			{
				
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
				
				try 
				{
					return FlashUtils.writeLIDPartial(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}else if (methodName.equalsIgnoreCase(METHOD_REBOOTSP))
		    {
			
		
				String objName = _getObjectName(op);
                HMCLogger.log("The name of the frame/cec is :" + objName);
            
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
					
				try 
				{
					return FlashUtils.rebootSP(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					// RebootServiceProcessor and ReadSpecialLID wrap foreign failures under 3362
					// instead of the 3361 used by the code-update branches.
					throw new PIHscServerException("3362",e);
				}
		    }
			else if (methodName.equalsIgnoreCase(METHOD_READSPECIALLID))
		    {
				
			
				String objName = _getObjectName(op);
                HMCLogger.log("The name of the frame/cec is :" + objName);
            
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				HMCLogger.log("The system object manager is :" + sysMgr);
					
				try 
				{
					return FlashUtils.readSpecialLID(inParams, sysMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3362",e);
				}
		    }
			
			else if (methodName.equalsIgnoreCase(METHOD_OPENPHYPFILE))
			{
				
					
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
					
				// The phyp-file, firmware-update and Begin/EndCodeUpdateProcess branches resolve
				// the name through OmCecMgr instead of OmSysMgr. The phyp-file and firmware
				// branches each have their own wrap id: 3387, 3392, 3393, 3394 and 3395, in that
				// order.
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
					
				try
				{
					return FlashUtils.openPhypFile(inParams, cecMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3387",e);
				}
			}
    
			else if (methodName.equalsIgnoreCase(METHOD_WRITEPHYPFILE))
			{
				
					
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
					
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
					
				try
				{
					return FlashUtils.writePhypFile(inParams, cecMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3392",e);
				}
			}
    
			else if (methodName.equalsIgnoreCase(METHOD_CLOSEPHYPFILE))
			{
				
					
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
					
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
					
				try
				{
					return FlashUtils.closePhypFile(inParams, cecMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3393",e);
				}
			}
			
			else if (methodName.equalsIgnoreCase(METHOD_GETFIRMWAREUPDATESTATUS))
			{
				
					
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
					
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
					
				try
				{
					return FlashUtils.getFirmUpdateStatus(inParams, cecMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3394",e);
				}
			}
			
			else if (methodName.equalsIgnoreCase(METHOD_STARTFIRMWAREUPDATE))
			{
				
					
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
					
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
					
				try
				{
					return FlashUtils.startFirmUpdate(inParams, cecMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3395",e);
				}
			}
			
			else if (methodName.equalsIgnoreCase(METHOD_BEGINCODEUPDATEP))
			{
			
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
				
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
				
				try 
				{
					// Begin and End code update process take only inParams and the CEC manager,
					// and fall back to 3361 like the code-update branches.
					return FlashUtils.beginCodeUpdate(inParams, cecMgr);
	            }
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}

			else if (methodName.equalsIgnoreCase(METHOD_ENDCODEUPDATEP))
			{
				
					
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame/cec is :" + objName);
					
				OmCecMgr cecMgr = OmCecMgr.getCecMgr(objName);
					
				try 
				{
					return FlashUtils.endCodeUpdate(inParams, cecMgr);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_STARTACDL))
			{

				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame is :" + objName);
					
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
					
				try 
			    {
					return FlashUtils.startACDL(inParams, sysMgr, outParams);
			    }
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_GETACDLSTATUS))
			{
				
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame is :" + objName);
			
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				
				// GetACDLStatus refuses any system for which isEclipzSys() returns 1, throwing
				// 3087 before FlashUtils is called. The check sits outside the inner try, so the
				// exception goes straight to the outer catch and keeps its id.
				if(sysMgr.isEclipzSys() == 1)
				{
					throw new PIHscServerException("3087");
				}
				
				try 
				{
					return FlashUtils.getACDLStatus(inParams, sysMgr, outParams);
				}
				catch(Throwable e)
				{
					e.printStackTrace();
					if(e instanceof PIHscServerException)
						throw ((PIHscServerException)e);
					throw new PIHscServerException("3361",e);
				}
			}
			else if (methodName.equalsIgnoreCase(METHOD_GETACDLSTATUS_V2)) {
				String objName = _getObjectName(op);
				HMCLogger.log("The name of the frame is :" + objName);
				OmSysMgr sysMgr = OmSysMgr.getSysMgr(objName);
				// GetACDLStatusV2 applies the opposite check. A manager that is not an OmFrameMgr
				// yields 1581 naming the method, and a frame whose isEclipzFrame() is false yields
				// 3087; only Eclipz frames reach FlashUtils.
				if(!(sysMgr instanceof OmFrameMgr)){
					throw new HSCCIMException("1581", new String[] {methodName});	
				}
				OmFrameMgr mgr = (OmFrameMgr)sysMgr;
				if(!mgr.isEclipzFrame()){
					throw new PIHscServerException("3087");
				}
				try{
					return FlashUtils.getACDLStatusV2(inParams, mgr, outParams);
				}catch(Throwable e){
					e.printStackTrace();
					if(e instanceof PIHscServerException){
						throw ((PIHscServerException)e);					
					}
					throw new PIHscServerException("3361", e);
				}			
			}else
			{
				Trace.trace("apcuhscT", "<- PICodeUpdateMasterMethProv.invokeMethod");
				// Any method name not matched above lands here and raises 1581 with the name as
				// its argument.
				throw new HSCCIMException("1581", new String[] {methodName});
			}
		}
		catch (Throwable t)
		{
			// The outer catch sees every failure, including those already thrown by the inner
			// catches and by the explicit throws above. It prints the stack, traces the exit and
			// writes the server log. It then rethrows a PIHscServerException unchanged and wraps
			// any other Throwable as 1585.
			t.printStackTrace();
			Trace.trace("apcuhscT", "<- PICodeUpdateMasterMethProv.invokeMethod");
			HSCLogUtils.serverLog(t, HSCLogUtils._CECClassLogInfo);
			if(t instanceof PIHscServerException)       
                throw ((PIHscServerException)t);    
			throw new PIHscServerException("1585",t);
		}
	}
		
	/**
	 * Scans the path's keys in order and returns the value of the first key named exactly Name, or
	 * null if there is none. The value is cast to String, so a key of another type throws
	 * ClassCastException; invokeMethodImpl calls this outside its inner try blocks, so that error
	 * ends up wrapped as 1585.
	 */
	private String _getObjectName(CIMObjectPath op)
	{
		Object[] ret = null;
		String name = null;
		Vector kv = op.getKeys();
		for (int i=0; i<kv.size(); ++i)
		{
			CIMProperty cp = (CIMProperty)kv.elementAt(i);
			if (cp.getName().equals("Name"))
			{
				name = (String)cp.getValue().getValue();
				break;
			}
		}
		return name;
	}
}
