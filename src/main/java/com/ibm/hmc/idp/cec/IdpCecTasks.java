package com.ibm.hmc.idp.cec;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpCecClient;
import com.ibm.hmc.propertybean.cec.PIIOPoolPropertyBean;
import com.ibm.hmc.propertybean.cec.PIProfileMapPropertyBean;
import com.ibm.hmc.propertybean.cec.PIWlmClusterPropertyBean;
import com.ibm.hsc.client.PIQuerySysPropDataBean;
import com.ibm.hsc.common.exceptions.PIHscBaseException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * A class of the RM CEC client wrapping CEC-level adapter methods.
 *
 */
public class IdpCecTasks {

    private IdpCecClient m_cecClient;    //parent client of this class (RM CEC Client)

    /**
     * Initialize the IdpCecTasks.
     *
     * @param idpCecClient handle to the Rm client (IdpCecClient) which created this class (IdpCecTasks) 
     */
    public IdpCecTasks(IdpCecClient idpCecClient) {
        m_cecClient = idpCecClient;
    }

    /**
     * This wrapper method is for invocation of native <code>ClearLPARConfiguration</code>.
     *
     */
    public void clearLPARConfiguration() throws PIHscClientException {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "ClearLPARConfiguration", inArgs, outArgs);

        return;
    }

    /**
     * This wrapper method is for invocation of native <code>DumpLPARConfiguration</code> method.
     *
     * @return the <code>String</code> representation of the filename where the LPAR configuration image is dumped.
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException if the adapter call fails.
     */
    public String dumpLPARConfigImage() throws PIHscClientException {
        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "DumpLPARConfiguration", inArgs, outArgs);

        return (String)outArgs.get("ImageFilename");
    }


    /**
     * This wrapper is for invocation of native <code>GetWlmClusterData</code> method.
     * @param clusterIds  : String array of cluster id's.
     * @return  The PIWlmClusterPropertyBean  
     * @exception   com.ibm.hsc.common.exceptions.PIHscClientException if the operation fails.
     */
    public PIWlmClusterPropertyBean getLparsInClusters(String[] clusterIds) throws PIHscClientException{

        PIWlmClusterPropertyBean output = null;
        //This data will be passed in IN parameter for GetWlmClusterData method
        HashMap inArgs = new HashMap();
        //this data will be returned by the GetWlmClusterData method
        HashMap outArgs = new HashMap();

        // A null cluster id list is replaced with an empty array so the adapter always receives a
        // String[].
        if(null==clusterIds){
            clusterIds = new String[0];
            System.out.println("getLparsInClusters() null clusterIds");
        }  
        System.out.println("getLparsInClusters() cluserIds passed: "+Arrays.toString(clusterIds));
        //input parameter to GetWlmclusterData is a String[] called clusterIds
        inArgs.put("clusterIds", clusterIds);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(),"GetWlmClusterData" , inArgs, outArgs);   
        // OutArgs will have a encoded bean. Decode it
        output = (PIWlmClusterPropertyBean )PIWlmClusterPropertyBean.decode((String)outArgs.get("wlmBean"));
        System.out.println("getLparsInClusters() output: "+output);

        return output;

    }


    /**
     * This wrapper is for invocation of native <code>GetProfileList</code> method.
     * @return  The list of decoded PIProfileMapPropertyBeans
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException if the operation fails.
     */
    public LinkedList getLparProfileMap() throws PIHscClientException{


        //This data will be passed in IN parameter for the method
        HashMap inArgs = new HashMap();
        //this data will be returned by the method
        HashMap outArgs = new HashMap();

        LinkedList profileMapList = new LinkedList();

        String profileMapString;
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetProfileList", inArgs, outArgs);   

        // Each element is an encoded profile map string; a missing "profileList" entry throws a
        // NullPointerException here.
        Vector profileMapVector = (Vector)outArgs.get("profileList");
        // OutArgs will have encoded beans. Decode each of them.
        for (int i = 0; i<profileMapVector.size();i++) {
            profileMapString = (String) profileMapVector.get(i);
            profileMapList.add(PIProfileMapPropertyBean.decode(profileMapString));
        }
        return profileMapList;

    }


    /**
     * This wrapper is for invocation of native <code>GetProcessorFeatureCode</code> method.
     * To get the feature code of max processor that this architecture can support.
     *
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException if the operation fails.
     */
    public String getProcessorFeatureCode() throws PIHscClientException {
        String retVal ="";
        //This data will be passed in IN parameter for GetProcessorFeatureCode method
        HashMap inArgs = new HashMap();
        //this data will be returned by the GetProcessorFeatureCode method
        HashMap outArgs = new HashMap();

        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetProcessorFeatureCode", inArgs, outArgs);


        retVal = (String)outArgs.get("featureCode");

        return retVal;

    }


    /**
     * This wrapper is for invocation of native <code>GetSystemIOPoolData</code> method.
     * To get the pool members and the pool info.
     *
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException if the operation fails.
     */
    public LinkedList getSystemIOPoolMembers() throws PIHscClientException {

        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        LinkedList returnList = new LinkedList();

        String poolString;
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetSystemIOPoolData", inArgs, outArgs);   

        // Like getLparProfileMap, each element is an encoded bean string; a missing "poolBeans"
        // entry throws a NullPointerException here.
        Vector poolVector = (Vector)outArgs.get("poolBeans");
        for (int i = 0; i<poolVector.size();i++) {
            poolString = (String) poolVector.get(i);
            returnList.add(PIIOPoolPropertyBean.decode(poolString));
        }

        return returnList;
    }


    /**
     * Wrapper method for invocation of getDependentPartitions
     * method. This will return an array of partition ids that are dependent on the pspId
     * partitions, or null if the call fails.
     *
     * @param pspId partition ids
     */

    public String[] getDependentSMPPartitions(UnsignedInt16[] pspId) throws PIHscClientException {

        HashMap inArgs = new HashMap();
        HashMap outArgs = new HashMap();

        inArgs.put("pspId", pspId);

        CvMethodRouter methodRouter = CvMethodRouter.getMethodRouter();
        String[] retVal = null;
        // Adapter failures are logged and swallowed, so null comes back instead of an exception;
        // callers must check for null.
        try
        {
            methodRouter.callAdapterMethod(m_cecClient.getObjectId(), "getDependentPartitions", inArgs, outArgs);

            Vector tempList = (Vector)outArgs.get("pspRelationShip");
            // The result array keeps the adapter's order of the "pspRelationShip" entries.
            retVal = new String[tempList.size()];
            for(int i = 0; i < tempList.size(); i++)
            {
                retVal[i] = (String) tempList.get(i);
            }
        }
        catch(PIHscBaseException e)
        {
            System.out.println("some exception in getDependentSMPPartitions!! :");
            System.out.println(e.getMessage()+"\n"+e.getStackTraceString());
        }

        return retVal;
    }

    /**
     * Method to retrieve the original side on which ipl was done for the supplied FSP.
     *
     * @param fspName fspName
     * @return            int value of the FSP side.
     */
    public int getOriginalPlatformIplSide(String fspName) throws PIHscClientException
    {

        HashMap inargs = new HashMap();
        HashMap outargs = new HashMap();

        inargs.put("FSPTarget", fspName);
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetOriginalPlatformIplSide", inargs, outargs);

        // The side arrives as an unsigned 8-bit value and is widened to int.
        return ((UnsignedInt8) outargs.get("fspSide")).intValue();

    }

    /**
     * Method to send the rmc key to the hmc.
     *
     * @param         rmcKey          
     */

    public void setRmcKey( String rmcKey, String keyLenStr ) throws PIHscClientException
    {
        HashMap inargs = new HashMap();
        HashMap outargs = new HashMap();

        inargs.put("rmcKey", rmcKey);
        inargs.put("keyLenStr", keyLenStr); 
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "SetRmcKey", inargs, outargs);

        return;
    }
    
    /**
     * Sends a raw IPMI command and returns the adapter's output map with the added key "rc"
     * holding the status.
     */
    public HashMap passThruIPMICmd( String hexVal )
    {
        HashMap inargs = new HashMap();
        HashMap outargs = new HashMap();
        
        // command bytes parsed from pairs of hex digits
        UnsignedInt8[] cmd = new UnsignedInt8[hexVal.length()/2];
        for( int ii = 0; ii < hexVal.length (); ii+=2 ) {
            int value = Integer.parseInt(hexVal.substring(ii,ii+2),16);
            UnsignedInt8 c = new UnsignedInt8( (short)value );
            cmd[ii/2] = c;
        }
        
        inargs.put( "command", cmd );
        // forces the output arg to be populated with objects of type UnsignedInt8 
        outargs.put( "response", new UnsignedInt8[]{ new UnsignedInt8( (short)0 ) });

        CvMethodRouter methodRouter = CvMethodRouter.getMethodRouter();
        // Any failure leaves rc at 1 and is not rethrown, so callers learn of errors only through
        // "rc".
        UnsignedInt8 rc = new UnsignedInt8( (short)1 ); // failure unless the call succeeds
        
        try {
            // The router's return value is used as the status code and must be an UnsignedInt8, or
            // the cast fails and rc stays 1.
            rc = (UnsignedInt8)methodRouter.callAdapterMethod(m_cecClient.getObjectId(), "SendPassThruIPMICmd", inargs, outargs);
        }catch(Throwable t ) {
        }
        
        outargs.put(     "rc", rc );
        
        return outargs; 
    }
    
    /**
    * Convenience method that packages various system property values as defined for use by the SC, but also retrieves
    * other related system property values (i.e. the Processor Feature Code).
    * @return PIQuerySysPropDataBean  decoded from the adapter's encoded string.  
    */
    public PIQuerySysPropDataBean querySystemPropertiesCmd() throws PIHscClientException{
        HashMap outArgs = new HashMap();
        // A null in-argument map is passed because no inputs are sent.
        CvMethodRouter.getMethodRouter().callAdapterMethod(m_cecClient.getObjectId(), "GetQuerySystemProperties", null, outArgs);   
        String sysPropDataBeanString = (String)outArgs.get("sysPropertiesDataBean");
        // OutArgs encoded in a Bean.convert it to PropertyBean.
        return (PIQuerySysPropDataBean)PropertyBean.decode(sysPropDataBeanString);
    }
}
