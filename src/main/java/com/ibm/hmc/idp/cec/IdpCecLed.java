package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.idp.common.IdpLedActions;
import com.ibm.hsc.client.PILEDDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements CEC level LED related action methods
 */
public class IdpCecLed extends IdpLedActions {

    /**
     * The client is kept by the superclass as m_client, whose object ID routes every adapter call.
     */
    public IdpCecLed (IdpCecClient client) {
        super(client);
    }


    /**
     * Set the system attention LED state for the CEC.
     *
     * @param instance
     * 	            identifier with which to control the LED
     * @param state
     *              the state to which the LED is set.
     * @throws PIHscClientException
     */
    public void setSALEDState(short instance, short state) throws PIHscClientException {
        setSALEDInfo(instance, state);
    }

    
    /**
     * Set the LED state for specified partitions.  The lists are correlated
     * such that LPAR 0 gets LED State 0, and so on.
     * 
     * @param lparNames list of LPARs
     * @param states list of states for the LEDs
     * @param isLparId true indicates that the list contains lpar IDs; otherwise partition names.
     * @throws PIHscClientException
     */
    public void setPartitionSALEDStates(String[] lparNames, Integer[] states, boolean isLparId) throws PIHscClientException {
        setPartitionSALEDInfo(lparNames, states, isLparId);
    }

    /**
     * Get the LED state for the specified LPARs.  A null list is sent to the
     * adapter as an empty list.
     * 
     * 
     * @param lparFilters the list of LPARs from which the states will be retrieved
     * @param isLparId true indicates that the filter list is the lpar ID; otherwise the list is the partition name.
     * @return holder object with all LED information
     * @throws PIHscClientException
     */
    public PILEDDataBean getPartitionSALEDInfo(String[] lparFilters, boolean isLparId) throws PIHscClientException {
        // input and output parameters to the adapter. 
        HashMap metParams = new HashMap();
        HashMap metResult = new HashMap();
                
        // replace a null list with an empty one
        if (null == lparFilters) {
            // The adapter gets an empty array rather than null, so a null filter means an empty
            // filter list.
            lparFilters = new String[0];
        }
        
        // Passed as a raw String array here, while setPartitionSALEDInfo sends a Vector under the
        // same key.
        metParams.put("LparIdList", lparFilters);
        metParams.put("IsLparId", isLparId);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "GetLparSALeds", metParams, metResult);
        // The adapter must return the encoded bean under "LedBean"; it is decoded from its string
        // form.
        return (PILEDDataBean)PILEDDataBean.decode((String)metResult.get("LedBean"));
    }
        
    /**
     * Set the system attention LED state for the specified lpars.
     *
     * @param lparNames
     * 	            List of lpar names for which LEDs are to be set
     * @param ledStates
     *              List of states to which each respective LED are set.
     * @param isLparId true indicates that the lparNames actually contains lpar IDs; otherwise it is false.
     * @throws PIHscClientException
     */
    public void setPartitionSALEDInfo(String[] lparNames, Integer[] ledStates, boolean isLparId)
        throws PIHscClientException {
        // input parameters to the adapter. 
        HashMap callParams = new HashMap();
                
        // process each of the input params to the right format for the adapter
        Vector lparVec = createLparList(lparNames);
        // A null name array becomes an empty Vector, but a null ledStates array throws
        // NullPointerException below.
        callParams.put("LparIdList", lparVec);
        callParams.put("IsLparId", isLparId);

        Vector ledStatesToSet = new Vector();
        // States match LPARs by index; lengths are not checked against each other, and each state
        // is narrowed to short and sent as an 8-bit unsigned value.
        for (int i = 0; i < ledStates.length; i++) {
            ledStatesToSet.add(new UnsignedInt8(ledStates[i].shortValue()));
        }
        callParams.put("LedStateList", ledStatesToSet);
        
        // No result map is passed, so nothing is read back from the adapter.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_client.getObjectId(), "SetLparSALeds", callParams, null);
        
    }
    
    private Vector createLparList(String[] lparNames) {
        Vector lparVec = new Vector();
        
        if (null != lparNames) {
            for (int i = 0; i < lparNames.length; i++) {
                lparVec.add(lparNames[i]);
            }
        }
        return lparVec;
    }
    
}
