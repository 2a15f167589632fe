package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpClient;
import com.ibm.hsc.client.PIEntitledMemBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is responsible for LPAR - general attributes 
 * related operations.
 * An instance of this class is used by IdpClient to invoke 
 * the LPAR General Attribute related operation.
 * This class sends requests via CvMethodRouter
 */

public class IdpLparAttributes
{
    private IdpClient m_idpClient;

    /* Private constructor; instances need an IdpClient */
	
    private IdpLparAttributes(){
    }

    /**
     * Constructor for IdpLparAttributes
     * @param idpClient			: idpClient 
     */
    public IdpLparAttributes(IdpClient idpClient){
	m_idpClient =idpClient;
    }

    /** 
     * Return string array of LPAR IO pool Ids for the current LPAR.
     * @return				: LPAR IO pool Ids
     * @exception PIHscClientException 	: error while the operation is performed
     */

    public String[] getLparIOPools()throws PIHscClientException {
	
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
	String[] poolIds = null;

	// The adapter fills outParams in place; a missing "poolIds" entry makes iop null and the size
	// call below throws NullPointerException.
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_idpClient.getObjectId(), "GetLparIoPools", inParams, outParams);
	Vector iop = (Vector) outParams.get("poolIds");
	// Each element is turned to text with toString, so numeric pool IDs come back as their decimal
	// strings in the same order.
	poolIds = new String[iop.size()];
	for (int i = 0; i < iop.size(); i++)
	    poolIds[i] = iop.elementAt(i).toString();

	return poolIds;
    }
	
    /** 
     * Get the partition type of current managed object
     * @return                  : Partition type out of the following strings
     *                            RPA_PARTITION
     *                            OS400_PARTITION
     * @exception PIHscClientException      : error while the opeation is performed
     */
    public String getPartitionType() throws PIHscClientException{
	String partitionType;
	short error_code;

	// The property is cast to UnsignedInt8 without a check; an absent property throws
	// NullPointerException and another type throws ClassCastException.
	error_code = ((UnsignedInt8) m_idpClient.getRClientObject().getProperty("DefinitionState")).shortValue();
	// definition states 130 and 129 denote an OS/400 partition
	if (130 == error_code ||
	    129 == error_code) {
	    // Only the two definition states tested above map here; every other value, including
	    // unknown ones, falls through to RPA_PARTITION.
	    partitionType = "OS400_PARTITION";
	} else
	    partitionType = "RPA_PARTITION";

	return  partitionType;
    }
	

    /**
     * Return PITaggedIODataBean for the current LPAR object. 
     * An instance of PITaggedIODataBean class is returned 
     * at the end of the operation.
     * @return                          	: Instance of PITaggedIODataBean class
     * @exception PIHscClientException		: error in retrieving the value
     */ 
	 
    public PITaggedIODataBean getTaggedIo()throws PIHscClientException {
        HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();

	CvMethodRouter.getMethodRouter().callAdapterMethod(m_idpClient.getObjectId(), "GetTaggedIO", inParams, outParams);
	// The bean travels as an encoded string; decode rebuilds it and the result is cast to
	// PITaggedIODataBean.
	String s = (String)outParams.get("TaggedIOInfo");
	
	return (PITaggedIODataBean)PITaggedIODataBean.decode(s);
    }
	

     /**
     * This method queries the stored PI values to find 
     * the minimum memory required based on the given Max memory.
     * Use this to find a minimum for a given Max memory.
     *
     * @param maxMem				: Max Memory
     * @exception PIHscClientException		: error while retrieving the value
     * @exception IllegalArgumentException	: invalid MaxMem param
     */

    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt32 maxMem) throws PIHscClientException, IllegalArgumentException{

	// check for illegal arguments
		
	if(maxMem == null)
            throw new IllegalArgumentException("Invalid input for Max Memory.");
	
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();

	CvMethodRouter cvRouter= CvMethodRouter.getMethodRouter();
        inParams.put("MaxMemory", maxMem);		
	cvRouter.callAdapterMethod(m_idpClient.getObjectId(), "QueryRequiredMinMemoryForMax", inParams, outParams);
        // The adapter is expected to put "MinMemory" as an UnsignedInt32; if it is absent this
        // returns null rather than throwing.
        return ( (UnsignedInt32)outParams.get("MinMemory"));

	
     }
	
    /** Reset lpar IO pools to passed in LPAR IO pool IDs. 
     * This operation may return an error if one of the IO pool IDs is not a valid pool ID.
     * @param poolIds			: Array of IO pool Ids     
     * @exception PIHscClientException 	: error while the operation is performed
     * @exception IllegalArgumentException : invalid poolIds param
     */
    public void setLparIOPools(String[] poolIds) throws PIHscClientException, IllegalArgumentException{
		
        HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
        CvMethodRouter cvRouter= CvMethodRouter.getMethodRouter();
		
        // There is no null check here, so a null array throws NullPointerException before any call
        // is made; an empty array sends an empty pool list.
        UnsignedInt16[] temp = new UnsignedInt16[poolIds.length];
        for (int i = 0; i < poolIds.length; i++)
            temp[i] = new UnsignedInt16(poolIds[i]);

        // The key is "poolId" and the method name is "SetLparIoPool" in the singular, unlike the
        // getter; both must match what the adapter expects.
        inParams.put("poolId", temp);
        cvRouter.callAdapterMethod(m_idpClient.getObjectId(), "SetLparIoPool", inParams, outParams);
    }
	
    /** 
     * Perform OptiConnect setting for current managed object.
     * @param poolID             : Pool ID of I/O pool where the action is performed.
     * @param isHSL             : The flag which indicates the type of OptiConnect to be setup. 
     *                            It is TRUE for HSL OptiConnect and FALSE for Virtual OptiConnect
     * @exception PIHscClientException  : error while the operation  is performed.
     * @exception IllegalArgumentException : invalid poolID param
     */
    public void setOptiConnect( UnsignedInt8 poolID, boolean isHSL) throws PIHscClientException, IllegalArgumentException{
	
	// check for illegal arguments
		
	if(poolID == null)
            throw new IllegalArgumentException("Invalid input for Pool ID.");
	
	HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
        CvMethodRouter cvRouter= CvMethodRouter.getMethodRouter();

	// The pool ID is sent as its string form, not as the UnsignedInt8 object.
	inParams.put("poolID", poolID.toString());	
     	// The boolean is autoboxed to Boolean when placed in the map.
     	inParams.put("isHSL", isHSL);	
	
	cvRouter.callAdapterMethod(m_idpClient.getObjectId(), "SetOptiConnect", inParams, outParams);
	
    }
	

    /**
     * This method sets or changes the TaggedIO information for the current LPAR object. 
     *
     * @param taggedIOInfo			: TaggedIO info
     * @exception PIHscClientException		: error while setting the value
     * @exception IllegalArgumentException	: invalid taggedIOInfo param
     */
			
    public void setTaggedIO( PITaggedIODataBean taggedIOInfo) throws PIHscClientException, IllegalArgumentException{
	
	// check for illegal arguments
		
	if(taggedIOInfo == null)
            throw new IllegalArgumentException("Invalid input for PITaggedIODataBean.");
 	
        HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
        CvMethodRouter cvRouter= CvMethodRouter.getMethodRouter();

	// The bean is sent encoded as a string, the same form getTaggedIo decodes.
	inParams.put("TaggedIOInfo", taggedIOInfo.encode());	
	
	cvRouter.callAdapterMethod(m_idpClient.getObjectId(), "SetTaggedIO", inParams, outParams);
	
     }

     /**
     * checks if the SFP surveillance is Enabled
     *
     * @return                          : true or false based on SFP surveillance is enabled or not
     * @exception PIHscClientException          : error in retrieving the value
     */

    public boolean isSfpSurveillanceEnabled()throws PIHscClientException {

        HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();

	CvMethodRouter.getMethodRouter().callAdapterMethod(m_idpClient.getObjectId(), "isSfpSurveillanceEnabled", inParams, outParams);

	// Unboxing throws NullPointerException if the adapter leaves "isEnabled" unset.
	Boolean isEnabled = (Boolean) outParams.get("isEnabled");
	return isEnabled.booleanValue();
    }

    /**
     * To get the Partition's entitled memory details
     *
     * @param timeOut                           :time Out
     * @param cache			: cache type
     * @exception PIHscClientException          : error while retrieving the values
     * @return The New Entitled Memory Bean
     */
    public PIEntitledMemBean getEntitledMemDetails( int timeOut, short cache )throws PIHscClientException {
	
        HashMap<String, Object> inParams = new HashMap<String,Object>();
        HashMap<String, Object> outParams = new HashMap<String,Object>();
	PIEntitledMemBean entitledMemBean = null; 
	
	// The int and short are widened into UnsignedInt16; values outside 0 to 65535 are rejected or
	// wrapped by that class, not checked here.
	inParams.put("timeout", new UnsignedInt16(timeOut));
	inParams.put("detail", new  UnsignedInt16(cache));
	CvMethodRouter.getMethodRouter().callAdapterMethod(m_idpClient.getObjectId(), "getEntitledMemDetails", inParams, outParams);
	
	String beanStr = (String) outParams.get("entitledMemBean");

	// A null or empty reply means no details were returned, and the method then returns null
	// instead of decoding.
	if((beanStr != null) && (beanStr.length() > 0))
        	entitledMemBean = (PIEntitledMemBean) PIEntitledMemBean.decode(beanStr);
	
	return entitledMemBean;
    }
}
