/*
 * Converts VLAN mappings between the nested Hashtable/Vector form stored under "VlanMappings" and
 * a PIMigVlanBean. Reading goes getVlanMappings → updateVlanBean, turning each "VlanInfo" entry
 * into the bean instance at the same index. Writing goes updateIVMHash → addVlanMappingsElement →
 * addVlanInfoElement → addPossibleTargetViosElement, building the table back from every instance.
 * Descriptions are decoded on the way in by the inherited getDecodedBytes and encoded on the way
 * out by getEncodedString. Invalid fields are logged through HMCLogger, not thrown.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;
import java.util.Vector;

public class PIMigVlanMappingsConverter extends PIMigObjectConverter {
	
	
	/**
	 * Without a "VlanMappings" table the bean is returned empty. If that table exists but has no
	 * "VlanInfo" vector, the bean is likewise returned empty.
	 */
	public static PIMigVlanBean getVlanMappings(Hashtable migrationHash) throws PIHscServerException {
		PIMigVlanBean vlanBean = new PIMigVlanBean();
		
		Hashtable vlanMappingsHash = (Hashtable)migrationHash.get("VlanMappings");
		Vector vlanInfoVect = null;
		if(vlanMappingsHash != null) {
			vlanInfoVect = (Vector)vlanMappingsHash.get("VlanInfo");
			if(vlanInfoVect != null)
				updateVlanBean(vlanInfoVect, vlanBean);
		}
		
		return vlanBean;
	}
	
	
	
	/**
	 * The instance index i is the entry's position in vlanInfoVect, so a null or empty entry is
	 * skipped but still uses up its index: entries [A, empty, C] fill instances 0 and 2 and leave
	 * 1 unset. A VLAN id that fails the isNull/isInt checks is only logged, and the rest of the
	 * entry is still stored.
	 */
	private static void updateVlanBean(Vector vlanInfoVect,PIMigVlanBean vlanBean) throws PIHscServerException {
		Hashtable vlanInfoHash;
		Vector targetViosVect;
		String vlanId;
		String vswitchName;
		int num = vlanInfoVect.size();
		for(int i = 0; i < num; i++) {
			vlanInfoHash = (Hashtable)vlanInfoVect.elementAt(i);
			if(vlanInfoHash == null || vlanInfoHash.size() == 0) continue;
			targetViosVect = (Vector)vlanInfoHash.get("PossibleTargetVios");
			
			vlanId = (String)vlanInfoHash.get("vlan_id");
			if(!isNull(vlanId) && isInt(vlanId)) {
				vlanBean.setVlanId(vlanId, i);
			} else {
				HMCLogger.log("MIG: PIMigVlanMappingsConverter.updateVlanBean()::ValidationError-vlanId: " + 
						vlanId + "is not an valid int");
			}
			
			String description = (String)vlanInfoHash.get("description");
			if(!isNull(description)) {
				// new String(byte[]) decodes with the platform default charset, matching
				// description.getBytes() in addVlanInfoElement on the same platform.
				byte[] descBuff = getDecodedBytes(description);
				vlanBean.setSrcViosDesc(new String(descBuff), i);
			}
		
			vswitchName = (String)vlanInfoHash.get("vswitch_name");
			if(!isNull(vswitchName)) {
				vlanBean.setVSwitchName(vswitchName, i);
			}
			
			int num1;
			Hashtable targetViosHash;
			String viosId;
			String viosName;
			Vector destVioParNames;
			Vector destVioParUsrDefNames;
			// A missing "PossibleTargetVios" vector yields two empty lists, which are still stored
			// for the instance.
			num1 = targetViosVect == null ? 0 : targetViosVect.size(); 
			destVioParNames = new Vector();
			destVioParUsrDefNames = new Vector();
			for(int j = 0; j < num1; j++) {
				targetViosHash = (Hashtable)targetViosVect.elementAt(j);
				
				viosId = (String)targetViosHash.get("vios_id");
				viosName = (String)targetViosHash.get("vios_name");
				// only entries with both id and name are kept
				if(!isNull(viosId) && !isNull(viosName)) {
					// Adding to both lists in the same step keeps them equal in length and
					// index-aligned, which addPossibleTargetViosElement relies on when writing.
					destVioParNames.add(viosId);
					destVioParUsrDefNames.add(viosName);
				} else {
					HMCLogger.log("MIG: PIMigVlanMappingsConverter.updateVlanBean()::ValidationError-null for VIOS_ID or VIOS_NAME from hashtable");
				}				
			}
			//add to vlan bean
			vlanBean.setDestViosParNames(destVioParNames, i);
			// These setters run after setVlanId, which also resets the lists, so the parsed
			// candidates are what remain.
			vlanBean.setDestViosParUsrDefNames(destVioParUsrDefNames, i);
		}
	}
	
	/**
	 * Replaces any existing "VlanMappings" entry in migDCHash, since Hashtable.put overwrites the
	 * old value with the freshly built table.
	 */
	public static void updateIVMHash(Hashtable migDCHash, PIMigVlanBean vlanBean) throws PIHscServerException {
		addVlanMappingsElement(migDCHash, vlanBean);
	}
	

	private static void addVlanMappingsElement(Hashtable migrationDCHash, PIMigVlanBean vlanBean)throws PIHscServerException {
		Hashtable vlanMappingsHash = new Hashtable();
		migrationDCHash.put("VlanMappings", vlanMappingsHash);
		addVlanInfoElement(vlanMappingsHash, vlanBean);
		
	}
	
	
	/**
	 * Writes one "VlanInfo" table per bean instance, in index order, and a null bean gives an
	 * empty vector. An instance with no set fields still adds an empty table, which updateVlanBean
	 * skips on reading. Targets are written only when both candidate lists exist.
	 */
	private static void addVlanInfoElement(Hashtable vlanMappingsHash, PIMigVlanBean vlanBean) throws PIHscServerException {
		Hashtable vlanInfoHash;
        String vlanId;
        String description;
        String vswitchName;
        Vector destVioParNames;
        Vector destVioParUsrDefNames;
        
        int num = 0;
        if(vlanBean != null) num = vlanBean.size();
        Vector vlanInfoVect = new Vector(num);
        for(int i = 0; i < num; i++) {
        	vlanInfoHash = new Hashtable();
        	vlanId = vlanBean.getVlanId(i);
        	if(!isNull(vlanId)) 
        		vlanInfoHash.put("vlan_id", vlanId);
        	
        	description = vlanBean.getSrcViosDesc(i);
        	if(!isNull(description)) {
        		byte[] descBuff = description.getBytes();
        		description = getEncodedString(descBuff);
        		vlanInfoHash.put("description", description);
        	}
        	
        	vswitchName = vlanBean.getVSwitchName(i);
        	if(!isNull(vswitchName)) 
        		vlanInfoHash.put("vswitch_name", vswitchName);
        	
        	destVioParNames = vlanBean.getDestVioParNames(i);
        	destVioParUsrDefNames = vlanBean.getDestVioParUsrDefNames(i);
        	if(destVioParNames != null && destVioParUsrDefNames != null)
        		addPossibleTargetViosElement(vlanInfoHash, destVioParNames, destVioParUsrDefNames);
        	
        	vlanInfoVect.add(vlanInfoHash);
        }
        
        vlanMappingsHash.put("VlanInfo", vlanInfoVect);
	}

	/**
	 * Iterates by the size of destVioParNames and reads destVioParUsrDefNames at the same index,
	 * so the user-defined list must be at least as long or elementAt throws. Hashtable.put rejects
	 * null values, so a null element in either list throws NullPointerException.
	 */
	private static void addPossibleTargetViosElement(Hashtable vlanInfoHash, Vector destVioParNames,
			Vector destVioParUsrDefNames) throws PIHscServerException {
		String viosId;
		String viosName;
		Hashtable targetVioHash;
		int num = destVioParNames.size();
		Vector targetVioVect = new Vector(num);
		for(int i = 0; i < num; i++) {
			targetVioHash = new Hashtable();
			viosId = (String)destVioParNames.elementAt(i);
			if(!isInt(viosId)) {
				//this should be an int string
			}
			viosName = (String)destVioParUsrDefNames.elementAt(i);
			targetVioHash.put("vios_id", viosId);
			targetVioHash.put("vios_name", viosName);
			targetVioVect.add(targetVioHash);			
		}
		
		vlanInfoHash.put("PossibleTargetVios", targetVioVect);
		
	}
	
	
	
}
