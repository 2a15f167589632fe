/*
 * Selects the frame managers a user may see. It starts from OmFrameMgr's registry and, when names
 * are given, keeps frames whose Name or UserDefinedName is in the request. It then keeps only
 * frames whose Name is in the assigned MTMS list, unless that list starts with "ALL:".
 */
package com.ibm.hsc.objmgr.frame;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.rep.RException;

import java.util.AbstractList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class OmFrameAuth{


	public OmFrameAuth(){}

	/**
	 * Results are appended to authFrameList rather than returned. An empty assigned list returns
	 * before anything is added. A null or empty frameNameList means no name filtering.
	 */
	public static void getAuthFrameList(AbstractList frameNameList, AbstractList authFrameList){
		
		boolean allAccess=false;
		Vector mtmsList = PIHmcAccessUtils.getAssignedMtmsList("frame");
		if(mtmsList.size() == 0)
			return;
		// Only the first entry is checked for "ALL:".
		if(mtmsList.get(0).equals("ALL:")){
			allAccess = true;
		}
		Hashtable frameMgrHash = OmFrameMgr.getFrameMgrHash();
		
		Hashtable  frameMgrFilteredHash  = new Hashtable();
		
		if(frameNameList != null && frameNameList.size() != 0) {
			Iterator it = frameMgrHash.keySet().iterator();
			
			String key;
			OmFrameMgr frameMgr;
			while(it.hasNext()) {
				key = (String) it.next();
				frameMgr = (OmFrameMgr) frameMgrHash.get(key);
				
				try {
					if(frameNameList.contains(
							(String)frameMgr.getProperty("Name")))
						frameMgrFilteredHash.put(key, frameMgr);
					else if(frameNameList.contains(
							(String)frameMgr.getProperty("UserDefinedName")))
						frameMgrFilteredHash.put(key, frameMgr);
				} catch (RException e) {
					e.printStackTrace();
				}
			}
		}
		else
			frameMgrFilteredHash = frameMgrHash;
		
		Enumeration vpKeys = frameMgrFilteredHash.keys();
		String frame;
		OmFrameMgr frameMgr;
		while(vpKeys.hasMoreElements()){
			frameMgr = (OmFrameMgr) frameMgrFilteredHash.get(vpKeys.nextElement());
			try{
				frame = (String)frameMgr.getProperty("Name");
				//add the frame if all frames are assigned or it is in the
				//assigned MTMS list
				if( allAccess == true
						|| mtmsList.contains(frame)) {
					HMCLogger.log("frame: "+frame);
					authFrameList.add( frameMgr);
				}
			}
			catch(RException r) {
				r.printStackTrace();
			}
		}
	}
	
	

}
