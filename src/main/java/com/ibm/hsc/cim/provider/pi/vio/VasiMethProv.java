/*
 * Answers a CIM request for the virtual VASI slots of one partition. GetVirtualVasiDataBeans reads
 * a name filter from the first input argument and resolves the partition from the object path. It
 * then has getVasiDataBeans build one data bean per matching slot, and returns the beans encoded
 * as a string array in the VasiBeans output parameter.
 */
package com.ibm.hsc.cim.provider.pi.vio;

import com.ibm.hsc.rep.RObjectId;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcfg.GlobalConfig;

public class VasiMethProv extends PIHscMProviderBase { 

	//=================== GetVirtualVasiDataBeans ===================	
	public CIMValue GetVirtualVasiDataBeans(CIMObjectPath path, OmCecMgr cecMgr, Vector inParams, Vector outParams)
						throws PIHscServerException, RException, CIMException{													
        
		Vector filter = null;
		
		// Depending on the global call style the argument is a bare CIMValue or a CIMProperty
		// wrapping one; either way its value is the Vector of slot names.
		if(GlobalConfig.callMethodsWithValues) {			
			CIMValue val = (CIMValue)inParams.elementAt(0);			
			filter=(Vector)val.getValue();
			
		} else {
			CIMProperty prop = (CIMProperty)inParams.elementAt(0);
			CIMValue val = prop.getValue();
			filter=(Vector)val.getValue();		
		}
		
		RObjectId objId = RCimUtils.getInstance().getRObjectId(path);
		OmLparMgr lparMgr = cecMgr.getLparMgr(objId);
		List beans = new LinkedList();
		getVasiDataBeans(lparMgr, filter, beans);
		
		Vector beanList = new Vector();

		// Each bean is encoded to a string because the output parameter is declared as a string
		// array.
		for (int i = 0; i < beans.size(); i ++) {
			PIVirtualVASIDataBean vasiBean = (PIVirtualVASIDataBean)beans.get(i);
			beanList.add(vasiBean.encode());
		}
    		
		// string array type
		CIMDataType type = new CIMDataType(CIMDataType.STRING_ARRAY);
		outParams.add(new CIMProperty("VasiBeans", new CIMValue(beanList, type)));
		return goodResponse();
	}
	
	public void getVasiDataBeans(OmLparMgr lparMgr,
			                         List vasiVslotNames, Collection datas)
				        throws PIHscServerException, RException {
				        
		HMCLogger.log("filter is " + vasiVslotNames);
		
		Vector vasiList = lparMgr.getVirtualVasiRObjects();

		// A partition with no slot vector adds nothing, so the caller still returns an empty
		// VasiBeans array.
		if (vasiList == null) {
			HMCLogger.log("vasiList is null");
			return;
		} else {
			HMCLogger.log("vasiList size is " + vasiList.size());
		}

		// The filter must be non-null; an empty one is treated as no filter and every slot is
		// kept.
		if (0 >=vasiVslotNames.size()) {
			HMCLogger.log("no filter return vasiList directly");
			vasiVslotNames = null;
		}

		Vector vasiSlots = null;
		
		if (vasiVslotNames == null) {
			vasiSlots = vasiList;
		} else {
			vasiSlots = new Vector();

			for (int index = 0; index < vasiList.size(); index ++) {

				RObject vasiSlot = (RObject)vasiList.get(index);
				String vasiSlotName = (String) vasiSlot.getProperty("Name");
				
				// Slots are matched by their Name property against the filter; with filter names A
				// and B, a slot named C is dropped.
				if(vasiVslotNames.contains(vasiSlotName)){
					vasiSlots.add(vasiSlot);
				} else {
					HMCLogger.log("vasiSlot " + vasiSlotName + " is filtered out");
				}
			}
		}
		
		String lparName = lparMgr.getUserDefinedName();
		int lparId = lparMgr.getLparIndex();

		// Every bean carries the owning partition's user-defined name and index alongside its slot
		// object.
		for (int index = 0; index < vasiSlots.size(); index ++) {

			RObject vasiSlot = (RObject)vasiSlots.get(index);
			PIVirtualVASIDataBean vasiDataBean = new PIVirtualVASIDataBean(lparName, lparId, vasiSlot);
			datas.add(vasiDataBean);
		}
	}	
	// end of getVasiDataBeans
}
