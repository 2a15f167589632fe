/*
 * Serves CIM method calls that read and update frame data. getFrameData and getFrameDataList use a
 * field mask to fill one PIFrameDataBean per frame through getFrame, then return each bean encoded
 * as a string. setFrameData decodes such a string and applies its name, frame number, frame time
 * and next IPL sides to the frame. Parameters arrive and leave either as bare CIMValue objects or
 * as named CIMProperty objects, depending on GlobalConfig.callMethodsWithValues. Frame number and
 * frame time changes run under a BPA lock, taken and released through PIFrameUtils.bpaLockAction
 * with the LOCK and UNLOCK constants.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecAuth;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.frame.OmFrameAuth;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;
import com.ibm.hsc.propertybean.PIIplPropertyBean;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

public class PIFrameData 
{
	/**
	 * Property name under which the lock action value is passed to PIFrameUtils.bpaLockAction.
	 */
	private static final String LOCK_ACTION = "LockAction";

	/**
	 * Lock action values for bpaLockAction: 0 requests the lock and 1 releases it; setFrameNumber
	 * and setFrameTime both use them.
	 */
	public static final org.snia.wbem.cim.UnsignedInt8 LOCK = new UnsignedInt8 ((short) 0);
	public static final org.snia.wbem.cim.UnsignedInt8 UNLOCK = new UnsignedInt8 ((short) 1);

	
	/**
	 * Reads the mask from input index 0 and builds the bean for this one frame. The encoded bean
	 * is appended to outParams either as a bare value or as a property named bean, and the
	 * returned 0 is the return code. Failures leave as PIHscServerException.
	 */
	public CIMValue getFrameData(OmFrameMgr frameMgr, Vector inParams, Vector outParams) throws PIHscServerException
	{
		UnsignedInt16 mask;
		
		if (GlobalConfig.callMethodsWithValues)
		{
			CIMValue value1;

			value1 = (org.snia.wbem.cim.CIMValue) inParams.elementAt(0);
			mask = (org.snia.wbem.cim.UnsignedInt16) value1.getValue();
		} else {
			CIMProperty param;

			param = (org.snia.wbem.cim.CIMProperty) inParams.elementAt(0);
			mask = (org.snia.wbem.cim.UnsignedInt16) param.getValue().getValue();
		}
		
		PIFrameDataBean frameBean = getFrame(frameMgr, mask.intValue());

		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.add(new CIMValue(frameBean.encode(), new CIMDataType(CIMDataType.STRING)));
		} else {
			outParams.add(new CIMProperty("bean", new CIMValue(frameBean.encode(), new CIMDataType(CIMDataType.STRING))));
		}
		return new CIMValue(new UnsignedInt8((short)0));
	}
	
	/**
	 * Always fills name, user-defined name, type, number, state, capability and password status.
	 * Each further group is added only when PIFrameDataBean.isMaskSet reports its flag: 8 cages,
	 * 16/32 and 64/128 IPL sides, 2 and 4 IP addresses, 256 frame time, 512 eclipz flag. Any
	 * RException from property reads ends the whole call.
	 */
	private PIFrameDataBean getFrame(OmFrameMgr frameMgr, int mask) throws PIHscServerException {

		RObject frameObject = frameMgr.getObject();
		
		// get a list of authorized CECs
		Vector cecListAuthorized = new Vector();

		// The authorized CEC list is fetched even when cages are not requested, but it is only
		// consulted when filtering CEC cages below.
		OmCecAuth.getAuthCecList(null, cecListAuthorized);
		
		PIFrameDataBean frameBean = new PIFrameDataBean();
		
		try {
			frameBean.setInternalName((String)frameObject.getProperty("Name"));
			frameBean.setUserDefinedName((String)frameObject.getProperty("UserDefinedName"));
			frameBean.setFrameType((UnsignedInt8)frameObject.getProperty("FrameType"));
			frameBean.setFrameNumber((UnsignedInt16)frameObject.getProperty("FrameNumber"));
			frameBean.setState((org.snia.wbem.cim.UnsignedInt8)frameObject.getProperty("State"));
			
			Vector vCapability = new Vector();
			// Capability is copied into a Vector only when the array is present and non-empty;
			// otherwise the bean's capability stays unset.
			UnsignedInt8[] capability = (UnsignedInt8[])frameObject.getProperty("Capability");
			if ((capability != null) && (capability.length > 0)) {
				for (int i=0; i<capability.length; i++) {
					vCapability.add(capability[i]);
				}
				frameBean.setCapability(vCapability);
			}
			
			UnsignedInt16 uint16tmp = (UnsignedInt16)frameObject.getProperty("PasswordStatus");
			// A missing PasswordStatus is treated as 0, so the bean always receives a bit set
			// built from the short's byte array.
			short tmp = 0;
			if (uint16tmp != null)
				tmp = uint16tmp.shortValue();
			frameBean.setPasswordStatus(ByteUtilities.byteArrayToBitSet(ByteUtilities.shortToByteArray(tmp)));
		
			// cage list
			if (PIFrameDataBean.isMaskSet(mask, 8)) {
				Vector cageList = new Vector();
				frameMgr.getCageObjectList(cageList);
				
				for (int i = 0; i < cageList.size(); i++) {
					RObject roCage = (RObject) cageList.get(i);

					UnsignedInt8 cageType = (UnsignedInt8)roCage.getProperty("CageType");
					String cageMtms = (String)roCage.getProperty("CageMtms");	

					// skip CEC cages that are not in the authorized CEC list
					if (cageType.intValue() == 16) 
					{
						// With an empty authorized list, match stays false and every CEC cage is
						// skipped; the comparison with each CEC's Name ignores case.
						boolean match = false;

						for (int j = 0; j < cecListAuthorized.size(); j++) 
						{
							if (cageMtms.equalsIgnoreCase((String)((OmCecMgr) cecListAuthorized.get(j)).getProperty("Name")))
								match = true;
						}
						
						if (match == false)
							continue;
					}
					
					String name = (String)roCage.getProperty("Name");
					PICageInfoDataBean cageInfoBean = 
						new PICageInfoDataBean( 
								name, 
								cageType.intValue(),
								((UnsignedInt16)roCage.getProperty("CageStatus")).intValue(),
								cageMtms,
								(String)roCage.getProperty("LocationCode"), 
								(String)roCage.getProperty("FrameTargetLocationCode"), 
								(String)roCage.getProperty("OwnerMtms"), 
								(String)roCage.getProperty("OwnerLocationCode")); 
					frameBean.addCage(cageInfoBean);
				}
			}
			
			// current / next IPL side A
			if ((PIFrameDataBean.isMaskSet(mask, 16)) ||
				(PIFrameDataBean.isMaskSet(mask, 32))   ) 
			{
				// only query the IPL parameters when side A is connected
				if ( frameMgr.isBPASideConnected("SIDE_A") )
				{
					// One IPL parameter query supplies both the current and the pending power-on
					// side, so either mask bit fills both fields; a disconnected side leaves both
					// unset.
					PIIplPropertyBean iplBean = PIPlatformIplFunctions.getPlatformIplParameters(frameMgr.getCmdHelper(), "SIDE_A");
					UnsignedInt8 curr = (UnsignedInt8) iplBean.getProperty("curr_power_on_side");
					UnsignedInt8 next = (UnsignedInt8) iplBean.getProperty("pend_power_on_side");
					
					frameBean.setPlatformCurrIplSideA(curr);
					frameBean.setPlatformNextIplSideA(next);
				}
			}
			
			// current / next IPL side B
			if ((PIFrameDataBean.isMaskSet(mask, 64)) ||
				(PIFrameDataBean.isMaskSet(mask, 128))   ) 
			{
				// only query the IPL parameters when side B is connected
				if ( frameMgr.isBPASideConnected("SIDE_B") )
				{
					// Same as side A, but driven by side B's mask bits and connection state.
					PIIplPropertyBean iplBean = PIPlatformIplFunctions.getPlatformIplParameters(frameMgr.getCmdHelper(), "SIDE_B");
					UnsignedInt8 curr = (UnsignedInt8) iplBean.getProperty("curr_power_on_side");
					UnsignedInt8 next = (UnsignedInt8) iplBean.getProperty("pend_power_on_side");
					
					frameBean.setPlatformCurrIplSideB(curr);
					frameBean.setPlatformNextIplSideB(next);
				}
			}
			
			// IP address side A
			if (PIFrameDataBean.isMaskSet(mask, 2)) {
				frameBean.setIpAddrA(frameMgr.getBPAIpAddress("SIDE_A"));
			}
			
			// IP address side B
			if (PIFrameDataBean.isMaskSet(mask, 4)) {
				frameBean.setIpAddrB(frameMgr.getBPAIpAddress("SIDE_B"));
			}
			
			// frame time
			if(PIFrameDataBean.isMaskSet(mask, 256)){
				// Time read failures are only printed, so they do not fail the whole query;
				// non-eclipz frames get no time at all.
				try {
					if(frameMgr.isEclipzFrame()){
						UnsignedInt64 frameTime = frameMgr.getTimeOfDay();
						HMCLogger.log("The Frame time got is" + frameTime.toString());
						frameBean.setFrameTime(frameTime);
					}
				} catch (PIHscServerException e) {
					e.printStackTrace();
				}				
			}

			// eclipz frame flag
			if(PIFrameDataBean.isMaskSet(mask, 512)){
				// Any exception here is printed and the flag is left unset, so the rest of the
				// bean is still returned.
				try {
					Boolean isEclipz = new Boolean(frameMgr.isEclipzFrame());
					HMCLogger.log("Is the Frame eclipz: " + isEclipz.toString());
					frameBean.setEclipzFrame(isEclipz);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}		
			
		} catch (RException e) {
			e.getMessage();
			// The RException's ID is carried into the thrown PIHscServerException, with the
			// RException attached as the cause.
			throw new PIHscServerException(e.getID(), e);
		}
		
		return frameBean;
	}
	
	/**
	 * Expects the mask at input index 0 and a Vector of frames at index 1. Frames the caller is
	 * not authorized for are dropped by OmFrameAuth.getAuthFrameList before any data is read. The
	 * output holds one encoded bean per authorized frame, in list order, as a string array. An
	 * exception from any single frame aborts the whole list.
	 */
	public CIMValue getFrameDataList(Vector inParams, Vector outParams)  throws PIHscServerException
	{
		UnsignedInt16 mask;
		Vector frameList;

		if (GlobalConfig.callMethodsWithValues)
		{
			CIMValue value1 = (CIMValue) inParams.elementAt(0);
			CIMValue value2 = (CIMValue) inParams.elementAt(1);
			
			mask = (UnsignedInt16) value1.getValue();
			frameList = (Vector) value2.getValue();
		}
		else
		{
			CIMProperty param1 = (CIMProperty) inParams.elementAt(0);
			CIMProperty param2 = (CIMProperty) inParams.elementAt(1);

			mask = (UnsignedInt16) param1.getValue().getValue();
			frameList = (Vector) param2.getValue().getValue();
		}

		int intMask = mask.intValue();
		
		Vector frameListAuthorized = new Vector();
		
		//Now check for object authorization
		OmFrameAuth.getAuthFrameList(frameList, frameListAuthorized);
		
		Vector frameBeanVec = new Vector();
		
		for(int i = 0; i < frameListAuthorized.size(); i++)
		{
			OmFrameMgr frameMgr = (OmFrameMgr)frameListAuthorized.get(i);
			PIFrameDataBean frameBean = getFrame(frameMgr, intMask);
			frameBeanVec.add(frameBean.encode());
		}
		
		if (GlobalConfig.callMethodsWithValues)
		{
			outParams.add(new CIMValue(frameBeanVec, new CIMDataType(CIMDataType.STRING_ARRAY)));
		} else {
			outParams.add(new CIMProperty("beans", new CIMValue(frameBeanVec, new CIMDataType(CIMDataType.STRING_ARRAY))));
		}
		return new CIMValue(new UnsignedInt8((short)0));
	}
	
	/**
	 * Decodes the bean from input index 0 and applies only the fields it carries, in this order:
	 * name, frame number, frame time, next IPL side A, next IPL side B. Nothing is rolled back, so
	 * a failure at one step leaves the earlier steps applied.
	 */
	public org.snia.wbem.cim.CIMValue setFrameData(OmFrameMgr frameMgr, Vector inParams) throws PIHscServerException
	{
		String frameBeanString;
		
		if (GlobalConfig.callMethodsWithValues)
		{
			CIMValue value;
			
			value = (org.snia.wbem.cim.CIMValue) inParams.elementAt(0);
			frameBeanString = (String) value.getValue();
		} else {
			CIMProperty frameBeanParam;

			frameBeanParam = (org.snia.wbem.cim.CIMProperty) inParams.elementAt(0);
			frameBeanString = (String) frameBeanParam.getValue().getValue();
		}
		
		PIFrameDataBean frameBean = (PIFrameDataBean) PIFrameDataBean.decode(frameBeanString);
		
		FspCmdHelper cmdHelper = frameMgr.getCmdHelper();
		FSPCmdMgr cmdMgr = frameMgr.getCmdMgr();
		
		// bpc name
		org.snia.wbem.cim.UnsignedInt16 bpcNumber;
		
		String bpcName = frameBean.getUserDefinedName();
		if (bpcName != null) {
			cmdHelper.setBpcName(bpcName);
		}
		
		// frame number
		bpcNumber = frameBean.getFrameNumber();
		if (bpcNumber != null) {
			if (frameMgr.hasRunningCages()) {
				throw new PIHscServerException("3083", null); /* cannot change frame number while cages are running */
			}

			//invoke method to change frame number 
			setFrameNumber(frameMgr, bpcNumber);
		}
		// frame time
		if(frameMgr.isEclipzFrame()){
			org.snia.wbem.cim.UnsignedInt64 frameTime = frameBean.getFrameTime();
			if(null != frameTime){
				setFrameTime(frameMgr, bpcName, frameTime.longValue());	
			}
		}
		
		// next IPL side A
		org.snia.wbem.cim.UnsignedInt8 pendBootFlagSideA = frameBean.getPlatformNextIplSideA();
		// Every IPL parameter except the pending power-on side is passed as null.
		if (pendBootFlagSideA != null) {
			// ---- set next power on side
			PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, 
					cmdMgr,
					"SIDE_A",
					null, 
					null, 
					pendBootFlagSideA, 
					null,          
					null,          
					null, 
					null);
		}
		
		// next IPL side B
		org.snia.wbem.cim.UnsignedInt8 pendBootFlagSideB = frameBean.getPlatformNextIplSideB();
		if (pendBootFlagSideB != null) {
			// ---- set next power on side
			PIPlatformIplFunctions.setPlatformIplParameters(cmdHelper, 
					cmdMgr,
					"SIDE_B",
					null, 
					null, 
					pendBootFlagSideB, 
					null,          
					null,          
					null, 
					null);
		}

		return new CIMValue(new UnsignedInt8((short)0));
		
	}

	/**
	 * Takes the BPA lock, sets the number, and releases the lock only if setting the number threw.
	 * A PIHscServerException from the lock or the set is printed and rethrown. Any other exception
	 * is printed and swallowed, so the caller sees success.
	 */
	private void setFrameNumber(OmFrameMgr frameMgr, org.snia.wbem.cim.UnsignedInt16 bpcNumber) throws PIHscServerException 
	{
		// lock
		try
		{
			frameMgr.getCmdHelper();
			
			// frame number of zero means don't update
			if (bpcNumber.intValue() == 0) {
				return;
			}
			
			Vector in2 = new Vector();
			Vector out2 = new Vector();
			
			CIMValue in2Value = new CIMValue(LOCK);
			
			// The lock request is always wrapped in a CIMProperty, and the reply is read as a
			// CIMProperty at index 0, whatever callMethodsWithValues holds.
			in2.addElement(new CIMProperty(LOCK_ACTION, in2Value));
			PIFrameUtils.bpaLockAction(frameMgr, in2, out2);
			CIMProperty outParam2 = (CIMProperty) out2.elementAt(0);
			UnsignedInt16 lockRc = (UnsignedInt16) outParam2.getValue().getValue();
			boolean isLocked = false;
			// A nonzero lock code aborts before the frame number is touched: 0x26 raises message
			// 3086, and any other nonzero code raises 3070.
			if (lockRc.intValue() != 0) 
			{
				if (lockRc.intValue() == 0x26 ) {
					throw new PIHscServerException("3086"); 
				} else {
					throw new PIHscServerException("3070"); 
				}
			}
			
			try 
			{
				frameMgr.setFrameNumber(bpcNumber);
				// isLocked becomes true only after setFrameNumber returns, so the finally block
				// unlocks only when that call threw.
				isLocked = true;
			} 
			finally 
			{
				try 
				{
					// release the lock only when setting the frame number failed
					if (!isLocked) 
					{
						Vector in3 = new Vector();
						Vector out3 = new Vector();
						CIMValue in3Value = new CIMValue(UNLOCK);
						in3.addElement(new CIMProperty(LOCK_ACTION, in3Value));
						PIFrameUtils.bpaLockAction(frameMgr, in3, out3);
					}
				} 
				catch (Exception e) {
					// Unlock failures are only printed, so the exception from setFrameNumber still
					// propagates.
					e.printStackTrace();
                }						
			}				
		}
		catch (PIHscServerException e) 
		{	
			e.printStackTrace();
			throw e;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same lock handshake and error codes as setFrameNumber, but releases the lock in
	 * every case. frameTime is logged and passed unchanged to setTimeOfDay.
	 */
	protected void setFrameTime(OmFrameMgr frameMgr, String frameNumber, long frameTime) throws PIHscServerException 
	{
		// lock
		try
		{
			HMCLogger.log("update frame: frame time: " + frameTime);
			frameMgr.getCmdHelper();
	
			Vector in2 = new Vector();
			Vector out2 = new Vector();
			
	
			CIMValue in2Value = new CIMValue(LOCK); // UInt8 0 means LOCK
			in2.addElement(new CIMProperty(LOCK_ACTION, in2Value));
			PIFrameUtils.bpaLockAction(frameMgr, in2, out2);
	
			CIMProperty outParam2 = (CIMProperty) out2.elementAt(0);
			UnsignedInt16 lockRc = 
				(UnsignedInt16) outParam2.getValue().getValue();
	
			if (lockRc.intValue() != 0) {
				if (lockRc.intValue() == 0x26 ) {
					throw new PIHscServerException("3086"); 
				} else {
					throw new PIHscServerException("3070"); 
				}
			}
	
			try {
				//invoke method to set frame tod
				HMCLogger.log("Sending the frame set time command down now");

				frameMgr.setTimeOfDay(frameTime);
	
			}finally{
				// always release the lock
				try {
					// An unlock failure is printed and swallowed; it never replaces an exception
					// from setTimeOfDay or turns a successful call into a failure.
					Vector in3 = new Vector();
					Vector out3 = new Vector();
	
					CIMValue in3Value = new CIMValue(UNLOCK); // UInt8 1 means UNLOCK
					in3.addElement(new CIMProperty(LOCK_ACTION, in3Value));
					HMCLogger.log("Sending clear lock action command...");
                    PIFrameUtils.bpaLockAction(frameMgr, in3, out3);
                    HMCLogger.log("Done sending clear lock action command...");
				} catch (Exception e) {
					e.printStackTrace();
	
				}
			}
		}
		catch (PIHscServerException e) 
		{	
			e.printStackTrace();
			throw e;
		}
		catch (Exception e) 
		{
			// Exceptions other than PIHscServerException end here, and the method returns
			// normally.
			e.printStackTrace();
		}
	}

}
