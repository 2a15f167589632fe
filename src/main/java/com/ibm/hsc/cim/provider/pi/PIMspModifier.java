/*
 * Changes a partition's MSP attribute. The parameter-vector overload takes the new value from the
 * CIM in-parameters and passes it to the common overload. That overload compares it with the
 * instance's current value and, only when they differ, sends it to the managed system through the
 * CEC manager's command helper, then brings the saved partition profile into line. A profile
 * update also sets the property on the partition's repository object and raises an indication
 * carrying that object and a copy taken before the change.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIMspModifier {

	/**
	 * Property name used both on the CIM instance and as the key in the saved partition profile.
	 */
	private static final String MSP = "MspAttribute";


	public static void changeMspAttribute(CIMOMHandle ch, CIMObjectPath path, Vector inParms, OmCecMgr omCecMgr, String sUserDefLparName) throws PIHscServerException {
		
		int countInParms = 0;
		UnsignedInt8 msp = null;
		
		if (inParms != null) countInParms = inParms.size();
		// An absent or empty parameter vector counts as zero and is rejected; the error carries
		// the count received and the minimum of one.
		if (countInParms < 1) {
			throw new PIHscServerException("1580", new String[] {String.valueOf(countInParms), String.valueOf(1)+"+"}, null);
		}
		
		try {
			// valueof the 1st inparm is the new msp
			if(GlobalConfig.callMethodsWithValues)
			{
				msp = (UnsignedInt8) ((CIMValue)inParms.firstElement()).getValue();
			}else {
				msp = (UnsignedInt8)((CIMProperty)inParms.firstElement()).getValue().getValue();
			}
			HMCLogger.log("msp = "+msp);
		} catch (Throwable ma) {
			HSCLogUtils.serverLog(ma, HSCLogUtils._PartActClassLogInfo);
            throw new PIHscServerException("01FC", null);	
		}
		
		//common logic
		changeMspAttribute(ch, path, msp, omCecMgr, sUserDefLparName);
	}

	public static void changeMspAttribute(CIMOMHandle ch, CIMObjectPath path, UnsignedInt8 msp, OmCecMgr mgr, String sUserDefLparName) throws PIHscServerException {
		CIMInstance lparInst = null;
		
		
		String lparName = "";
		UnsignedInt16 lparIdx = null;
		String cecName = "";
		boolean bChange = true;
		
		UnsignedInt8 mspOld = new UnsignedInt8((short) 0);
		boolean bProfileChange = false;
		
		RObject rLpar = null;
		OmLparMgr lparMgr= null;
		
		//= PATH
		try {
			// A CIMException leaves the instance null, so it is reported as a not-found partition,
			// the same as a missing instance.
			lparInst = CimomWrapper.getInstance(ch, path, ch.getClass(path, false), false);
		} catch(CIMException ex) {
			// a missing instance is reported below
		}
		
		if(lparInst == null) {
			throw new PIHscServerException("2916", null);
		}
		
		//= UserDef
		lparName = (String)lparInst.getProperty( "UserDefinedName" ).getValue().getValue();
		
		//= MSP
		CIMValue old = lparInst.getProperty( MSP ).getValue();
		// With no value on the instance, mspOld keeps its starting zero, so a request of zero
		// counts as unchanged and nothing further runs.
		if (old != null) 
			mspOld = (UnsignedInt8)old.getValue();
		if(mspOld != null && mspOld.equals(msp))
			bChange = false;
			
		HMCLogger.log("MSP: mspOld=" + mspOld + ",msp=" + msp);
			
		// parse out lpar index
		if (bChange) {
			String nameProp = (String)lparInst.getProperty( "Name" ).getValue().getValue();
			// Name has the form index*cec; for example "3*sys1" yields index 3.
			lparIdx = new UnsignedInt16(Integer.parseInt(nameProp.substring(0, nameProp.indexOf('*'))));
			//= "*"
			cecName = nameProp.substring(nameProp.indexOf('*')+1);
			
			HMCLogger.log("lparInst = " + lparInst);
			try {
				// The manager is looked up by the index joined with this CEC manager's own name,
				// not the parsed cec part.
				lparMgr = mgr.getLparMgr(lparIdx.toString() + "*" + mgr.getCecName());
			} catch (RException re) {
				throw new PIHscServerException("2916", null);
			}
			rLpar = lparMgr.getObject();
			if (bChange) {
				mgr.getCmdHelper().setMspAttribute(lparIdx, msp);
			}
			
			//Set the data in saveArea file
			try{
				
				PIHMCSaveArea savedBean = mgr.getSaveArea(); 
				
				Hashtable profile = new Hashtable();
				profile.put(MSP, msp);

				Hashtable actualProfile = null;
				
				try
				{
					actualProfile = savedBean.getPartitionInfoProfile(lparIdx.intValue());	
				}
				catch(Throwable e)
				{
					HSCLogUtils.serverLog(e, HSCLogUtils._LPARClassLogInfo);
				}
				
				// If the profile could not be read, the error is only logged and the value set
				// above stands without a profile update.
				if(actualProfile != null)
				{	
					UnsignedInt8 mspActual = (UnsignedInt8)actualProfile.get(MSP);
					// The snapshot is taken before setProperty so the indication can carry both
					// the old and the new state.
					RObject originalProfile = (RObject)rLpar.clone();
					
					// The profile is rewritten when its stored value differs or is absent; an
					// equal stored value leaves it alone and sends no indication.
					if(mspActual != null) 
					{
						if(!mspActual.equals(msp))
						{
							savedBean.setPartitionInfoProfile(lparIdx.intValue(), profile);
							rLpar.setProperty(MSP, msp);
							bProfileChange = true;
						} 
					} 
					else 
					{
						savedBean.setPartitionInfoProfile(lparIdx.intValue(), profile);
						rLpar.setProperty(MSP, msp);
						bProfileChange = true;
					}
						
					
					if (bProfileChange) {
						HSCEventIndicationMgr.getInstance().sendIndication(4, rLpar, originalProfile);
					}
				}
			}
			catch (Throwable e) 
			{
				// A failure in this step comes after the command helper has already applied the
				// value, and it is reported with the partition's user-defined name.
				throw new PIHscServerException("07CC", new String[] {lparName}, e);
			}
		}
	}
}
