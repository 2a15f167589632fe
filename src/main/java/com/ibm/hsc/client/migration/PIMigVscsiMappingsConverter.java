/*
 * Converts between the nested Hashtable and Vector form of IVM migration data and the indexed
 * vscsi bean. getVscsiMappings reads the VscsiMappings section and then the VfcMappings section
 * into one bean, placing fibre channel adapters after the SCSI ones and tagging each with its
 * adapter type. updateIVMHash goes the other way: it always writes both sections and splits the
 * bean's instances by adapter type. For each instance it writes the description, slot number,
 * source VIOS id and a list of possible target VIOS with one marked preferred. In the bean the
 * source VIOS id is joined to the destination platform type with '*', and that suffix is cut off
 * again on output.
 */
package com.ibm.hsc.client.migration;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.Hashtable;
import java.util.Vector;

public class PIMigVscsiMappingsConverter extends PIMigObjectConverter 
{
	/**
	 * methods to convert a hashtable retrieved from IVM to a PIMigVfcBean.
	 * 
	 * @param root
	 * @param destPlatformType
	 * @throws PIHscServerException
	 */
	public static PIMigVfcBean getVscsiMappings (Hashtable root, String destPlatformType) throws PIHscServerException
	{		
		// updateVscsiBean takes a PIMigVscsiBean, so this bean type must be one of its subtypes.
		PIMigVfcBean ret = new PIMigVfcBean();
		Hashtable vscsiMapping = (Hashtable)root.get("VscsiMappings");
		if (vscsiMapping != null)
		{
			Vector vscsiAdaterVec = (Vector)vscsiMapping.get("VirtualScsiAdapterInfo"); 
			// When the section exists, its adapter vector must be present, because updateVscsiBean
			// calls size on it.
			updateVscsiBean(vscsiAdaterVec, ret, destPlatformType, PIMigVscsiBean.ADAPTER_TYPE_VSCSI);
		}
		Hashtable vfcMapping = (Hashtable)root.get("VfcMappings");
		if (vfcMapping != null)
		{
			Vector vfcVec = (Vector)vfcMapping.get("VirtualFibreChannelAdapterInfo");		
			// updateVscsiBean starts at the bean's current size, so with 3 SCSI adapters the first
			// fibre channel adapter lands at index 3.
			updateVscsiBean(vfcVec, ret, destPlatformType, PIMigVscsiBean.ADAPTER_TYPE_VFC);
		}
		return ret;
	}
	
	/**
	 * 
	 * @param fwd
	 * @param tmpBean
	 * @param destPlatformType
	 * @param adapterType
	 * @throws PIHscServerException
	 */
	private static void updateVscsiBean (Vector fwd, PIMigVscsiBean tmpBean, String destPlatformType, int adapterType) throws PIHscServerException
	{		
		// Each entry is written at ind+i, so an entry skipped below still uses up its index and
		// that index gets no values here.
		int ind = tmpBean.size();
		int len = fwd.size();
		for (int i=0; i<len; i++)
		{
			Hashtable oneAdapterInfo = (Hashtable)fwd.elementAt(i);
			if (oneAdapterInfo == null || oneAdapterInfo.size() == 0) continue;
			
			String description = (String)oneAdapterInfo.get("description");				
			// The description is decoded into bytes and turned into a String with the platform
			// default charset; the output side encodes the same way.
			tmpBean.setSrcViosDesc( new String(getDecodedBytes(description)), ind+i);
			
			// Stored as id*platform type; for example, source id 2 gives "2*" followed by the
			// type. addVscsiAdapterInfoElement cuts at the '*' to get the id back.
			String srcViosParName = (String)oneAdapterInfo.get("source_vios_id") + "*" + destPlatformType;
			if(!isNull(srcViosParName))
				tmpBean.setSrcViosParName(srcViosParName,ind+i);
			else{
				HMCLogger.log("MIG: PIMigVscsiMappingsConverter.updateVscsiBean()::ValidationError-sourceViosId: "+srcViosParName+"is not an valid int");
			}
			String srcClientAdapterId = (String)oneAdapterInfo.get("slot_number");
			// A slot number that is missing or not an integer is only logged, and the client id
			// stays unset for this index.
			if(isNull(srcClientAdapterId) || !(isInt(srcClientAdapterId)))
				HMCLogger.log("MIG: PIMigVscsiMappingsConverter.updateVscsiBean()::ValidationError-slotNum:"+srcClientAdapterId+"is not an valid int");
			else
				tmpBean.setProperty(PIMigVscsiBean.MIG_VSCSI_SRC_CLIENT_ID, srcClientAdapterId, ind+i);
			
			Vector viosInfoVec = (Vector)oneAdapterInfo.get("PossibleTargetVios");			
			int len2 = viosInfoVec == null? 0 : viosInfoVec.size();

			Vector destViosParNames = new Vector();
			Vector destViosParUsrDefNames = new Vector();
			for (int j=0; j<len2; j++)
			{
				Hashtable possibleTargetViosInfo = (Hashtable)viosInfoVec.elementAt(j);
				if (possibleTargetViosInfo == null || possibleTargetViosInfo.size() == 0) continue;
				
				String viosId = (String)possibleTargetViosInfo.get("vios_id");
				String viosUsrDefName = (String)possibleTargetViosInfo.get("vios_name");
				// An entry missing either the id or the name is left out of both lists, which
				// keeps the two lists aligned by position.
				if(isNull(viosId) || isNull(viosUsrDefName))
					HMCLogger.log("MIG: PIMigVscsiMappingsConverter.updateVscsiBean()::ValidationError-null for VIOS_ID or VIOS_NAME from hashtable");
				else{
					destViosParNames.add(viosId);
					destViosParUsrDefNames.add(viosUsrDefName);
				}
				// The preferred flag is checked even for entries left out above, and a later
				// preferred entry overwrites an earlier selection.
				String preferred = (String)possibleTargetViosInfo.get("preferred_mapping");
				if(!isNull(preferred) && isBoolean(preferred) && "true".equals(preferred))			
				{
					tmpBean.setSelDestViosParName(viosId, ind+i);
					tmpBean.setSelDestViosParUsrDefName(viosUsrDefName, ind+i);
				}
			}
			
			// The lists replace any earlier ones at this index and may be empty.
			tmpBean.setDestViosParNames(destViosParNames, ind+i);
			tmpBean.setDestViosParUsrDefNames(destViosParUsrDefNames, ind+i);
			tmpBean.setVirAdapterType(adapterType, ind+i);
		}
	}
	
	/**
	 * writes the vscsi and vfc mappings of the bean into the IVM hashtable.
	 */
	public static void updateIVMHash (Hashtable t, PIMigVscsiBean miBean) throws PIHscServerException
	{
		addVscsiMappingsElement(t, miBean);	
	}
	
	
	/**
	 * adds the VscsiMappings and VfcMappings entries
	 * @param b
	 * @param mvb
	 * @throws PIHscServerException
	 */
	private static void addVscsiMappingsElement(Hashtable b, PIMigVscsiBean mvb) throws PIHscServerException
	{
		Hashtable vs =  new Hashtable();		
		b.put("VscsiMappings", vs);		
		addVscsiAdapterInfoElement(vs, mvb, PIMigVscsiBean.ADAPTER_TYPE_VSCSI);
	
		vs =  new Hashtable();		
		b.put("VfcMappings", vs);		
		addVscsiAdapterInfoElement(vs, mvb, PIMigVscsiBean.ADAPTER_TYPE_VFC);
	}
	
	
	/**
	 * adds the adapter info entries of the given adapter type
	 * @param vs
	 * @param mvb
	 * @param adapterType: FC, or SCSI
	 * @throws PIHscServerException
	 */
	private static void addVscsiAdapterInfoElement(Hashtable vs, PIMigVscsiBean mvb, int adapterType) throws PIHscServerException
	{		
		// A null bean writes an empty adapter vector, and the section key is still put.
		int len= mvb == null ? 0 : mvb.size();
		HMCLogger.log("addVscsiAdapterInfoElement() <> migVscsiBean = " + mvb);
		Vector fwd = new Vector(len);
		for (int i=0; i<len; i++)
		{
			// Each call walks all instances and keeps only one type, so the two calls in
			// addVscsiAdapterInfoElement split the bean between the two sections.
			if (mvb.getVirAdapterType(i) != adapterType)
			{
				HMCLogger.log("addVscsiAdapterInfoElement() <> not the type: "+adapterType+", just skip.");
				continue;
			}

			Hashtable oneMapping = new Hashtable();
			// A description must be stored for every instance written, because getBytes is called
			// on it.
			oneMapping.put("description", getEncodedString(mvb.getSrcViosDesc(i).getBytes()));
			String slotNum = mvb.getSrcClientAdapterId(i);
			if(isInt(slotNum))
				oneMapping.put("slot_number", slotNum);
			else
			{
				HMCLogger.log("MIG: PIMigVscsiMappingsConverter.addVscsiAdapterInfoElement()::ValidationError-slotNum:"+slotNum+"is not an valid int");	
			}	
			
			
			String sourceViosId = mvb.getSrcViosParName(i);
			// The stored name must contain '*'; the id is the text before it.
			sourceViosId = sourceViosId.substring(0,sourceViosId.indexOf("*"));
			if(isInt(sourceViosId))
			{
				oneMapping.put("source_vios_id", sourceViosId);}
			else
			{
				HMCLogger.log("MIG: PIMigVscsiMappingsConverter.addVscsiAdapterInfoElement()::ValidationError-sourceViosId: "+sourceViosId+"is not an valid int");	
			}	
			
			// destViosIds must be non-null here, because its size is read below.
			Vector destViosIds = mvb.getDestVioParNames(i);
			Vector destViosUsrDefIds = mvb.getDestVioParUsrDefNames(i);
			String selDestViosId = mvb.getSelDestViosParName(i);
			String selDestViosUsrDefName = mvb.getSelDestViosParUsrDefName(i);		
						
			addPossibleTargetViosElement (oneMapping, destViosIds, destViosUsrDefIds, selDestViosId);
			// no possible targets, but a selection exists: add it as the preferred target
			if(destViosIds.size()==0 && 
					(selDestViosId!=null||selDestViosUsrDefName!=null))
			{
				// Entries are put only for non-null values, since Hashtable rejects null values.
				Hashtable temp = new Hashtable();
				if(selDestViosId!=null)
				{ temp.put("vios_id", selDestViosId);}
				if(selDestViosUsrDefName!=null)
				{ temp.put("vios_name", selDestViosUsrDefName);}
				temp.put("preferred_mapping", "true");
				
				Vector v = new Vector();
				v.add(temp);
				oneMapping.put("PossibleTargetVios", v);
				
			}
			fwd.add(oneMapping);
		}
		// The vector goes under the key that matches adapterType, and an empty vector is still
		// put.
		if(adapterType == PIMigVscsiBean.ADAPTER_TYPE_VSCSI)
			vs.put("VirtualScsiAdapterInfo", fwd);
		else{
			vs.put("VirtualFibreChannelAdapterInfo", fwd);
		}
	}
			
	/**
	 * adds one PossibleTargetVios entry per destination vios; the selected one
	 * gets preferred_mapping set to true.
	 * @param oneMapping
	 * @param destViosIds
	 * @param destViosUsrDefIds
	 * @param selDestViosId
	 * @throws PIHscServerException 
	 */
	private static void addPossibleTargetViosElement (Hashtable oneMapping,Vector destViosIds, Vector destViosUsrDefIds, 
			   String selDestViosId) throws PIHscServerException
	{
		// A null id list gives an empty PossibleTargetVios vector.
		int destViosNum = destViosIds == null ? 0 : destViosIds.size();
		Vector fwd = new Vector(destViosNum);
		for (int i=0; i<destViosNum; i++)
		{
			Hashtable temp = new Hashtable();
			String viosId = (String) destViosIds.elementAt(i);
			if(!isNull(viosId))
				temp.put("vios_id", viosId);
			else
			{
				HMCLogger.log("MIG: PIMigVscsiMappingsConverter.addPossibleTargetViosElement()::ValidationError-destviosId: "+viosId+"is not an valid int");	
			}	
			
			// Names are read by position, so destViosUsrDefIds needs at least as many elements as
			// destViosIds.
			temp.put("vios_name", (String) destViosUsrDefIds.elementAt(i));
			
			String preferredMapping = "false";
			// Matching is by id only, so every entry whose id equals selDestViosId is marked true
			// and all the others are marked false.
			if (viosId!=null && viosId.equals(selDestViosId) )
			{
				preferredMapping = "true";
			}
			temp.put("preferred_mapping", preferredMapping);

			fwd.add(temp);
		}		
		oneMapping.put("PossibleTargetVios", fwd);
	}

	

}
