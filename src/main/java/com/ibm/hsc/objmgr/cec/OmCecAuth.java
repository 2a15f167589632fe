package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.rep.RException;

import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Filters the CEC managers down to those the current user is assigned to.
 */
public class OmCecAuth{
	

	
	/**
	 * Fills authCecList, does not return it. Nothing is added when no CEC assignments exist. When
	 * names is given, it matches either Name or UserDefinedName.
	 */
	public static void	getAuthCecList(AbstractList names, AbstractList authCecList) 
	{

		boolean allCecs = false;
		
		// authorization
		Vector assignedCECs = PIHmcAccessUtils.getAssignedMtmsList("cec");
		if (assignedCECs.size() == 0)
			return;
		
		// The "ALL:" marker is honored only as the first entry of the list.
		if (assignedCECs.get(0).equals("ALL:")){
			allCecs = true;
		}
		
		Hashtable hashtable = OmCecMgr.getCecMgrHash();
		Hashtable readHashtable = new Hashtable();
		
		
		// if cec names are specified then we will only return instances for those cec names only.
		if( (names != null) && (names.size() != 0) )
		{

			Enumeration enuma = hashtable.keys();
			while(enuma.hasMoreElements()){
				Object key = enuma.nextElement();
				OmCecMgr cecMgr = (OmCecMgr)hashtable.get(key);
				try {
					String cecMgrName = (String)cecMgr.getProperty("Name");
					if( names.contains(cecMgrName) )
						readHashtable.put(key, cecMgr);
					else{
						cecMgrName = (String)cecMgr.getProperty("UserDefinedName");
						if( names.contains(cecMgrName) ){
							readHashtable.put(key, cecMgr);
				}
					}
				} catch (RException e) {
					e.printStackTrace();
				}
			}
		}
		else{
			// no cec names are specified, return all
			readHashtable = hashtable;
		}
		
		
		Enumeration enu = readHashtable.keys();
		// whip thru the cec table and return only cecs that the user is authorized for
		
		HMCLogger.log("authorized cec list");
		while(enu.hasMoreElements()){
			Object key = enu.nextElement();
			OmCecMgr cecMgr = (OmCecMgr)readHashtable.get(key);
			
			try
			{
				String cecTemp = (String)cecMgr.getProperty("Name");
			
				// Authorization always compares by Name, even when the CEC was chosen by
				// UserDefinedName.
				if( (allCecs==false) && (!(assignedCECs.contains(cecTemp))) )
					continue;
				HMCLogger.log("cec: " + cecTemp);
				authCecList.add(cecMgr);
				
			}catch(RException rex){rex.printStackTrace();}
		}
	}
	

}
