package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class performs operations associated with LPAR
 * related data. (MNodeStatus, Active profile, SNIDeviceids...)
 * This class sends requests and receives reply via 
 * CvMethodRouter
 */

public class IdpLparData
{

    private IdpClient m_client;

     /** 
     * Cluster ID 
     */
    private static final int LPARDATA_CLUSTER_ID = 0x1;

     /** 
     * Active Profile 
     */
    private static final int LPARDATA_ACTIVE_PROFILE = 0x2;

     /** 
     * Default Profile 
     */
    private static final int LPARDATA_DEFAULT_PROFILE = 0x4;

     /** 
     * SNI Device IDs 
     */
    private static final int LPARDATA_SNI_DEVICE_IDS = 0x8;

     /** 
     * Current SRC 
     */
    private static final int LPARDATA_CURRENT_SRC = 0x10;
    
    /**
     * Constructor for IdpLparData
     * @param   client  : Instance of IdpClient
     */
    public IdpLparData(IdpClient client){
	m_client = client;
    }

    /**
     * Returns the PILPARDataBean for the managed object. 
     * The PILPARDataBean object is either retreived with the 
     * specified attributes (if given) or without any 
     * attributes if not specified. 
     * @param keys	            : one or more keys for LPAR data
     * @return 			: instance of PILPARDataBean      
     * @exception PIHscClientException  : error in retrieving value
     */

    public PILPARDataBean getLparDataBean(String[] keys) throws PIHscClientException {
	// A zero mask means none of the keys need the adapter call, so the bean is filled only from
	// the client object.
	int mask = PILPARDataBean.getMask(keys);
	
	if (mask == 0)
	    return new PILPARDataBean(m_client.getRClientObject());
	
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
	PILPARDataBean lparDataBean = null;
	

        // The mask travels as an UnsignedInt16, so only its low 16 bits can be carried.
        inParams.put("InMask", new UnsignedInt16(mask));
	
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "GetLPARData" , inParams, outParams);
	// The reply is decoded first and then the locally held fields are added from the client
	// object, so those values come from the client object rather than from the reply.
	lparDataBean = (PILPARDataBean) PILPARDataBean.decode((String) outParams.get("lparData"));

	lparDataBean.setDataFromRClientObject(m_client.getRClientObject());

	return lparDataBean;
    }


    /**
     * Set the specified attributes.
     * @param   lparDataBean: LPAR Data Bean
     * @exception PIHscClientException	: error while setting value   
     */

    public void setLparDataBean(PILPARDataBean lparDataBean) throws PIHscClientException {
	HashMap<String, Object> inParams = new HashMap<String,Object>();
	// Every call prints the whole bean to standard output.
	System.out.println("setLparDatadBean: " + lparDataBean);
	inParams.put("lparData", lparDataBean.encode());
	
	// A null outParams is passed because no reply values are read.
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "SetLparData" , inParams, null); 
    }

     /**
     * Retrieves a full list of all profiles defined for this LPAR. 
     * @return			 : list of profiles for the LPAR      
     * @exception PIHscClientException: error while retrieving value   
     */

    public String[] getProfileNames() throws PIHscClientException {
	String[] profileNames;
	Vector profData;

	// Asking only for the "name" key with an empty name list returns beans for all profiles, from
	// which the names are taken.
	profData = getProfileDataBeans(new String[] { "name" }, new Vector());
	profileNames = new String[profData.size()];
	for(int i = 0; i < profData.size(); i++){
	    profileNames[i] = ((PILPARProfileDataBean) profData.get(i)).getName();
	}

	return profileNames;
    }	


    /**
     * Retrieves a data beans for the profiles listed in profNames
     * @param keys               : keys for which data needs to be retrieved	    
     * @param profNames          : names of the profiles whose data needs to be retrieved    
     * @return                   : list of profile data beans                               
     * @exception PIHscClientException: error while retrieving value                       
     */

    public Vector getProfileDataBeans(String[] keys, Vector profNames) 
	throws PIHscClientException {
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
	Vector profBeans;
	int mask;
	

	// The keys are turned into a bit mask and sent as an UnsignedInt32, wider than the
	// UnsignedInt16 used for LPAR data.
	mask = PILPARProfileDataBean.setKeyMask(keys);
	inParams.put("mask", new UnsignedInt32(mask));
	inParams.put("profNames", profNames);
	
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "GetPartitionProfiles" , inParams, outParams);
	// Each reply element is an encoded string; a missing "profBeans" entry makes the loop below
	// throw NullPointerException.
	profBeans = (Vector) outParams.get("profBeans");

        Vector beans = new Vector();
        for(int i = 0; i < profBeans.size(); i++){
            beans.addElement(PILPARProfileDataBean.decode((String)profBeans.get(i)));
        }

	return beans;
    }

    /**
     *  This method set the dynamic lpar capability on a particular node
     * @param capValue              : capability value
     * @param cmdValue              : Command Value
     * @param osInfo                : OS information
     * @param ipAddr                : IP Address
     * @param MNodeStatus	    : MNodeStatus
     * @exception PIHscClientException  : error while setting value
     */

    public void setDlparCapability(UnsignedInt32 capValue, UnsignedInt32 cmdValue, String osInfo, String ipAddr, UnsignedInt8 MNodeStatus) 
	throws PIHscClientException {
	
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
	
	inParams.put("capValue", capValue);
	inParams.put("cmdValue", cmdValue);
	inParams.put("osInfo", osInfo);
	inParams.put("ipAddr", ipAddr);
	inParams.put("MNodeStatus", MNodeStatus);
	
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "setDlparCapability", inParams, outParams);
    }

     /**
     * Returns a I/O Resource collection PIIODataBean for the given profile. A null
     * profile name is sent as a placeholder value.
     * @param profileName	: profile name      
     * @return 			: PIIODataBean for the given profile, or null if the
     *                            returned string is empty
     * @exception PIHscClientException  : error in retrieving value   
     */

    public PIIODataBean IORCollection(String profileName) throws PIHscClientException {
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
	PIIODataBean ioData = null;

	if (profileName == null)
	    profileName = "~NULL+^VALUE~";
	inParams.put("profileName", profileName);
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "IORCollection", inParams, outParams);
	String s = (String) outParams.get("encodedIODataBeanStr");
	// An empty reply string yields null; a null reply is passed to decode because "".equals(null)
	// is false.
	if (!"".equals(s))
	    ioData = (PIIODataBean) PIIODataBean.decode(s);
	return ioData;
    }

    /**
     * Forces VRM to do a failOver.
     * @exception PIHscClientException  : error in retrieving value
     */
    public void forceVRMFailOver() throws PIHscClientException {
	// Both parameter maps are null because the call takes no inputs and returns no values.
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "ForceVRMFailOver", null, null);
    }
}
