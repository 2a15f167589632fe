/*
 * Wraps a set of HEA and logical-HEA adapter methods behind typed Java calls, addressing each one
 * with the object id read from the client at construction. Each query method fills an input map
 * with filter arrays and names the adapter method. It then reads a Vector of encoded strings back
 * from the output map it passed in and decodes each string into a bean, keeping Vector order.
 * setHEAPhysicalPortInfo, setHEAPortGroupInfo and recoverHEAResources send input only and pass
 * null for the output map.
 */
package com.ibm.hmc.idp.hea;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hsc.client.PIHEABean;
import com.ibm.hsc.client.PIHEALogPortBean;
import com.ibm.hsc.client.PIHEAPhyPortBean;
import com.ibm.hsc.client.PIHEAPortGroupBean;
import com.ibm.hsc.client.PILHEABean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpHeaTasks 
{
	protected IdpCecClient m_idpClient = null;
	private ObjectId clientId = null;
    private CvMethodRouter cv = null;
	private String myClassName = null;
    private static final boolean debug = true;

	/**
	 * Takes the object id from the client once; a null client throws a NullPointerException here,
	 * and all adapter calls below reuse the stored id and router.
	 */
	public IdpHeaTasks (IdpCecClient client)
	{
		this.m_idpClient = client;
		this.clientId = m_idpClient.getObjectId();
		this.cv = CvMethodRouter.getMethodRouter();
		this.myClassName = this.getClass().getName();
	}
	
    /**
     * Returns one decoded PIHEABean per string in "heaInfoList", so an empty Vector gives an empty
     * list.
     */
    public ArrayList getHEAPhyDeviceInfo(String[] heaNodeIds) throws PIHscClientException
    {
    	HashMap inLoopParams = new HashMap();
    	HashMap outLoopParams = new HashMap();
    	debug("getHEAPhyDeviceInfo()");

    	ArrayList l = new ArrayList();
    	
    	// A null filter is sent as a zero-length array, so the input map never holds null under
    	// this key.
    	if(heaNodeIds == null) {
    		inLoopParams.put("heaAdapterId", new String[0]);
    	}else {
    		inLoopParams.put("heaAdapterId", heaNodeIds);
    	}
    	this.cv.callAdapterMethod(this.clientId, "GetHEAPhysicalDeviceInfo", inLoopParams, outLoopParams);
    	// If the output map has no "heaInfoList" entry, v is null and the loop below throws a
    	// NullPointerException.
    	Vector v = (Vector)outLoopParams.get("heaInfoList");
    	
    	for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
    		String the_bean = (String)e.nextElement();
    		PIHEABean le = (PIHEABean) PropertyBean.decode(the_bean);
    		l.add(le);
    	}
    	
    	return l;
    }
    /**
     * Both filters are string arrays from the caller; adapter ids pass through unchanged, while
     * port group ids are converted to UnsignedInt8 before the call.
     */
    public ArrayList getHEAPortGroupInfo(String[] HEANodeId, String[] portGrpID) throws PIHscClientException
    {
    	HashMap inLoopParams = new HashMap();
    	HashMap outLoopParams = new HashMap();
    	debug("getHEAPortGroupInfo()");

    	ArrayList l = new ArrayList();
    	
    	if(HEANodeId == null) {
    		inLoopParams.put("heaAdapterId",new String[0]);
    	}else {
    		inLoopParams.put("heaAdapterId",HEANodeId);
    	}
    	if(portGrpID == null) {
    		inLoopParams.put("portGroupId", new UnsignedInt8[0]);
    	}else {
    		// Each id is parsed with Short.parseShort, for example "3" becomes 3 and then
    		// UnsignedInt8(3). A non-numeric entry such as "a" throws NumberFormatException before
    		// any adapter call is made.
    		UnsignedInt8[] port_group_i_ds = new UnsignedInt8[portGrpID.length];
    		for(int i = 0; i < portGrpID.length; ++i)
    			port_group_i_ds[i] = new UnsignedInt8(Short.parseShort(portGrpID[i]));
    		inLoopParams.put("portGroupId", port_group_i_ds);
    	}
    	this.cv.callAdapterMethod(this.clientId, "GetHEAPortGroupInfo", inLoopParams, outLoopParams);
        // Every element must be an encoded string that decodes to a PIHEAPortGroupBean; any other
        // element type fails the casts below with a ClassCastException.
        Vector groupInfoList = (Vector)outLoopParams.get("portGroupInfoList");
    	
    	for (Enumeration e = groupInfoList.elements(); e.hasMoreElements(); ) {
    		String specifier = (String)e.nextElement();
    		PIHEAPortGroupBean le = (PIHEAPortGroupBean)PropertyBean.decode(specifier);
    		l.add(le);
    	}
    	
    	return l;
    	
    }

  	/**
  	 * Returns the decoded contents of "phyPortCounterList" as PIHEAPhyPortBean objects, the same
  	 * bean type getHEAPhysicalPortInfo returns.
  	 */
  	public ArrayList getHEAPhysicalPortCounters(String[] HEANodeId, String[] portID) throws PIHscClientException
  	{
      	HashMap inLoopParams = new HashMap();
      	HashMap outLoopParams = new HashMap();
  		debug("getHEAPhyPortCounters()");
  		
  		ArrayList l = new ArrayList();
  		if(HEANodeId == null) 
  			inLoopParams.put("heaAdapterId", new String[0]);
  		else 
  			inLoopParams.put("heaAdapterId", HEANodeId);
  		
  		// The portID values go into the map under the "portGroupId" key, converted the same way as
  		// port group ids elsewhere, for example "1" becomes UnsignedInt8(1).
  		if(portID == null) {
    		    inLoopParams.put("portGroupId", new UnsignedInt8[0]);
    		}else {
    			UnsignedInt8[] port_group_i_ds = new UnsignedInt8[portID.length];
    			for(int i = 0; i < portID.length; ++i)
    				port_group_i_ds[i] = new UnsignedInt8(Short.parseShort(portID[i]));
    		    inLoopParams.put("portGroupId", port_group_i_ds);
    		}
  		
  		this.cv.callAdapterMethod(this.clientId, "GetPhysicalPortCounters", inLoopParams, outLoopParams);
        Vector phyPortCounterList = (Vector)outLoopParams.get("phyPortCounterList");
  		
        for (Enumeration e = phyPortCounterList.elements(); e.hasMoreElements(); ) {
        	String specifier = (String)e.nextElement();
        	PIHEAPhyPortBean le = (PIHEAPhyPortBean)PropertyBean.decode(specifier);
        	l.add(le);
        }
          
        return l;
  	}
    

    /**
     * Builds the same two filters as getHEAPortGroupInfo, adapter ids as strings and port group
     * ids as UnsignedInt8. It reads the results from "physicalPortInfoList".
     */
    public ArrayList getHEAPhysicalPortInfo(String[] heaAdapterIds, String[] portGroupIds) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
      	HashMap outLoopParams = new HashMap();
    	debug("getHEAPhysicalPortInfo()");
    	
    	ArrayList l = new ArrayList();
    	
    	if(heaAdapterIds == null) 
		    inLoopParams.put("heaAdapterId", new String[0]);
    	else 
		    inLoopParams.put("heaAdapterId", heaAdapterIds);
    	
    	
   		if(portGroupIds == null) {
   		    inLoopParams.put("portGroupId", new UnsignedInt8[0]);
   		}else {
   			UnsignedInt8[] port_group_i_ds = new UnsignedInt8[portGroupIds.length];
   			for(int i = 0; i < portGroupIds.length; ++i)
   				port_group_i_ds[i] = new UnsignedInt8(Short.parseShort(portGroupIds[i]));
   		    inLoopParams.put("portGroupId", port_group_i_ds);
   		}
   		
   		
    	this.cv.callAdapterMethod(this.clientId, "GetHEAPhysicalPortInfo", inLoopParams, outLoopParams);
    	Vector phyPortInfoList = (Vector)outLoopParams.get("physicalPortInfoList");
    	
    	for (Enumeration e = phyPortInfoList.elements(); e.hasMoreElements(); ) {
    		String str = (String)e.nextElement();
    	    PIHEAPhyPortBean phy_port_info = (PIHEAPhyPortBean)PropertyBean.decode(str);
    	    l.add(phy_port_info);
    	}
    	
    	return l;
    }
    
    // isLParId: true when lParIdsOrNames holds partition ids, false when it holds partition names
    public ArrayList getLHEALogicalInfo(String[] heaAdapterIds, String[] lParIdsOrNames, boolean isLParId) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
      	HashMap outLoopParams = new HashMap();
    	debug("getPILHEALogicalInfo()");
    	
    	ArrayList l = new ArrayList();
    	
    	if(heaAdapterIds == null) {
		    inLoopParams.put("heaAdapterId", new String[0]);
    	}else {
    	        inLoopParams.put("heaAdapterId", heaAdapterIds);
    	}
    	
    	// Exactly one of the two partition keys can carry the caller's array; the other always
    	// gets an empty array. For example, {"2","5"} with isLParId true sends lParId={"2","5"}
    	// and lParName={}, and with false the two values swap. Here the key is spelled "lParId",
    	// unlike "lParID" in the later methods.
    	if(lParIdsOrNames == null) {
    		inLoopParams.put("lParId", new String[0]);
    		inLoopParams.put("lParName", new String[0]);
    	}else {
    		if(isLParId) {
    		    inLoopParams.put("lParId", lParIdsOrNames);
    		    inLoopParams.put("lParName", new String[0]);
    		}else {
    		    inLoopParams.put("lParId", new String[0]);
    		    inLoopParams.put("lParName", lParIdsOrNames);
    		}
    	}
    	
    	this.cv.callAdapterMethod(this.clientId, "GetLHEAInfo", inLoopParams, outLoopParams);
    	// Each decoded entry is a PILHEABean; the local name phy_port_info does not reflect the
    	// type.
    	Vector lHEAInfoList = (Vector)outLoopParams.get("lHEAInfoList");
    	
    	for (Enumeration e = lHEAInfoList.elements(); e.hasMoreElements(); ) {
    		String str = (String)e.nextElement();
    	    PILHEABean phy_port_info = (PILHEABean)PropertyBean.decode(str);
    	    l.add(phy_port_info);
    	}
    	
    	return l;
    }
    
    /**
     * Sends the caller's arrays as given and expects no output. Unlike the query methods, a null
     * argument is stored in the map as null rather than replaced by an empty array.
     */
    public void recoverHEAResources (String HeaAdapterId[],
    		org.snia.wbem.cim.UnsignedInt16[] PartitionID,
    		String[] PartitionNames,
    		org.snia.wbem.cim.UnsignedInt16[] LogicalPortId,
    		org.snia.wbem.cim.UnsignedInt8[] PortGroupId) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
    	
      	// These keys are capitalised (HeaAdapterId, PartitionID, ...) and differ from the
      	// lower-case keys the query methods use, since HashMap keys are matched exactly.
      	inLoopParams.put("HeaAdapterId", HeaAdapterId);
      	inLoopParams.put("PartitionID", PartitionID);
      	inLoopParams.put("PartitionNames", PartitionNames);
      	inLoopParams.put("LogicalPortId", LogicalPortId);
      	inLoopParams.put("PortGroupId", PortGroupId);
      	
      	// Fetches the router again instead of using the cv field, and passes null as the output
      	// map because nothing is read back.
      	CvMethodRouter.getMethodRouter().callAdapterMethod(this.clientId, "recoverHEAResources", inLoopParams, null);
    }
    
    
    /**
     * Combines three filters: adapter ids, port group ids converted to UnsignedInt8, and partition
     * ids or names chosen by isLParId. Any non-numeric port group id throws NumberFormatException
     * before the call.
     */
    public ArrayList getHEALogicalPortInfo(String[] heaAdapterIds, String[] lParIDs, String[] portGroupIds, boolean isLParId) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
      	HashMap outLoopParams = new HashMap();
    	debug("getPILHEAPortInfo()");
    	
    	ArrayList l = new ArrayList();
    	
    	if(heaAdapterIds == null) {
		    inLoopParams.put("heaAdapterId", new String[0]);
    	}else {
    		inLoopParams.put("heaAdapterId", heaAdapterIds);
    	}
    	
   		if(portGroupIds == null) {
   		    inLoopParams.put("portGroupId", new UnsignedInt8[0]);
   		}else {
   			UnsignedInt8[] port_group_i_ds = new UnsignedInt8[portGroupIds.length];
   			for(int i = 0; i < portGroupIds.length; ++i)
   				port_group_i_ds[i] = new UnsignedInt8(Short.parseShort(portGroupIds[i]));
   		    inLoopParams.put("portGroupId", port_group_i_ds);
   		}
   		
    	// With a null lParIDs, both "lParID" and "lParName" are sent empty, so isLParId has no
    	// effect.
    	if(lParIDs == null) {
		    inLoopParams.put("lParID", new String[0]);
		    inLoopParams.put("lParName", new String[0]);
    	}else {

      		if(isLParId) {
      			inLoopParams.put("lParID", lParIDs);
      			inLoopParams.put("lParName", new String[0]);
      		}else {
      			inLoopParams.put("lParID", new String[0]);
      			inLoopParams.put("lParName", lParIDs);
      		}
    	}
    	
    	
    	this.cv.callAdapterMethod(this.clientId, "GetHEALogicalPortInfo", inLoopParams, outLoopParams);
    	Vector logicalPortInfoList = (Vector)outLoopParams.get("logicalPortInfoList");
    	
    	for (Enumeration e = logicalPortInfoList.elements(); e.hasMoreElements(); ) {
    		String str = (String)e.nextElement();
    		PIHEALogPortBean lhea_logical_port_info = (PIHEALogPortBean)PropertyBean.decode(str);
    	    l.add(lhea_logical_port_info);
    	}
    	
    	return l;
    }
    
    
    /**
     * Uses the same adapter and partition filters as getLHEALogicalInfo, with the key spelled
     * "lParID". It decodes the results from "lheaInfoList" into PILHEABean objects.
     */
    public ArrayList getRecoverableLHEAs(String[] heaAdapterIds, String[] lParIDS, boolean isLParId) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
      	HashMap outLoopParams = new HashMap();
    	debug("getRecoverableLHEAs()");
    	
    	ArrayList l = new ArrayList();
    	
    	if(heaAdapterIds == null) {
		    inLoopParams.put("heaAdapterId", new String[0]);
    	}else {
    		inLoopParams.put("heaAdapterId", heaAdapterIds);
    	}
    	
    	if(lParIDS == null) {
    		inLoopParams.put("lParID", new String[0]);
    		inLoopParams.put("lParName", new String[0]);
    	}else {
    		if(isLParId) {
    			inLoopParams.put("lParID", lParIDS);
    			inLoopParams.put("lParName", new String[0]);
    		}else {
    			inLoopParams.put("lParID", new String[0]);
    			inLoopParams.put("lParName", lParIDS);
    		}
    	}
    	
    	
    	this.cv.callAdapterMethod(this.clientId, "GetRecoverableLHEA", inLoopParams, outLoopParams);
    	// The output key is "lheaInfoList" with a lower-case h, while getLHEALogicalInfo reads
    	// "lHEAInfoList"; each method reads only its own spelling.
    	Vector lheaInfoList = (Vector)outLoopParams.get("lheaInfoList");
    	
    	for (Enumeration e = lheaInfoList.elements(); e.hasMoreElements(); ) {
    		String str = (String)e.nextElement();
    	    PILHEABean lhea_info = (PILHEABean)PropertyBean.decode(str);
    	    l.add(lhea_info);
    	}
    	
    	return l;
    }
    
    /**
     * Builds its input exactly as getHEALogicalPortInfo does and reads the same
     * "logicalPortInfoList" key, but names the adapter method GetHEARecoverableLogicalPorts.
     */
    public ArrayList getHEARecoverableLogicalPorts(String[] heaAdapterIds, String[] lParIDs, String[] portGroupIds, boolean isLParId) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
      	HashMap outLoopParams = new HashMap();
    	debug("getPILHEAPortInfo()");
    	
    	ArrayList l = new ArrayList();
    	
    	if(heaAdapterIds == null) {
		    inLoopParams.put("heaAdapterId", new String[0]);
    	}else {
    		inLoopParams.put("heaAdapterId", heaAdapterIds);
    	}
    	
   		if(portGroupIds == null) {
   		    inLoopParams.put("portGroupId", new UnsignedInt8[0]);
   		}else {
   			UnsignedInt8[] port_group_i_ds = new UnsignedInt8[portGroupIds.length];
   			for(int i = 0; i < portGroupIds.length; ++i)
   				port_group_i_ds[i] = new UnsignedInt8(Short.parseShort(portGroupIds[i]));
   		    inLoopParams.put("portGroupId", port_group_i_ds);
   		}
   		
    	if(lParIDs == null) {
		    inLoopParams.put("lParID", new String[0]);
		    inLoopParams.put("lParName", new String[0]);
    	}else {

      		if(isLParId) {
      			inLoopParams.put("lParID", lParIDs);
      			inLoopParams.put("lParName", new String[0]);
      		}else {
      			inLoopParams.put("lParID", new String[0]);
      			inLoopParams.put("lParName", lParIDs);
      		}
    	}
    	
    	
    	this.cv.callAdapterMethod(this.clientId, "GetHEARecoverableLogicalPorts", inLoopParams, outLoopParams);
    	Vector logicalPortInfoList = (Vector)outLoopParams.get("logicalPortInfoList");
    	
    	for (Enumeration e = logicalPortInfoList.elements(); e.hasMoreElements(); ) {
    		String str = (String)e.nextElement();
    		PIHEALogPortBean lhea_logical_port_info = (PIHEALogPortBean)PropertyBean.decode(str);
    	    l.add(lhea_logical_port_info);
    	}
    	
    	return l;
    }
    
    
    /**
     * Encodes the whole bean into one string and sends it as the only input; a null phyPort throws
     * a NullPointerException at encode(), before any adapter call.
     */
    public void setHEAPhysicalPortInfo(PIHEAPhyPortBean phyPort) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
    	debug("setHEAPhysicalPortInfo()");
   		inLoopParams.put("phyPortEncodedBean", phyPort.encode());
   		this.cv.callAdapterMethod(this.clientId, "SetPhysicalPortConfiguration", inLoopParams, null);
    }
    
    
    /**
     * Sends the encoded port group bean under "portGroupEncodedBean" to the adapter method
     * SetPendingMCSValue, with no output map.
     */
    public void setHEAPortGroupInfo(PIHEAPortGroupBean portGroup) throws PIHscClientException
    {
      	HashMap inLoopParams = new HashMap();
    	debug("setHEAPhysicalPortInfo()");
   		inLoopParams.put("portGroupEncodedBean", portGroup.encode());
   		this.cv.callAdapterMethod(this.clientId, "SetPendingMCSValue", inLoopParams, null);
    }
    
    
    public void setHEALogicalPortInfo(PIHEALogPortBean lhea_logical_port_port) throws PIHscClientException
    {
    	debug("setHEAPhysicalPortInfo()");
    	
    }
    
    
	/**
	 * Writes to standard error on every call; the debug flag is not checked here.
	 */
	private void debug(Object message)
	{
		System.err.println(myClassName + ": " + message);
	}
}
