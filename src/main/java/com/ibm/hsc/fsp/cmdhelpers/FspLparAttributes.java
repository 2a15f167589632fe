package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
*
* Helper class for the FSP partition attribute commands.
* This class encapsulates the HSC fsp interface requests and responses.
*
*/
public class FspLparAttributes
{

    private static final String GET_LPAR_ATTRIBUTES = "GET_LPAR_ATTRIBUTES";
    private static final String GET_LPAR_ATTRIBUTES_V2 = "GET_LPAR_ATTRIBUTES_V2";

    // response fields.
    private static final String HOST_LP_LIST = "HOST_LP_LIST";
    /**
     * Keys of the Hashtable returned by doPhypCommand; HOST_ID is read from each entry of
     * HOST_LP_LIST.
     */
    private static final String HOST_ID = "HOST_ID";
    private static final String CLUSTER_LPAR_ID = "CLUSTER_LPAR_ID";

    private static final String PAR_TYPE = "PAR_TYPE";
    private static final String SHARED_POOL_UTIL_AUTH = "SHARED_POOL_UTIL_AUTH";
    private static final String ELECT_ERR_REPORTING = "ELECT_ERR_REPORTING";
    private static final String LPAR_AVAIL_PRIORITY = "LPAR_AVAIL_PRIORITY";


    private UnsignedInt16 mClusterId;
    private UnsignedInt16 [] mHostingLps;
    private UnsignedInt8 mSharedPoolUtilAuth;
    private UnsignedInt8 mElectErrReporting;
    private UnsignedInt16 mLPARAvailPriority;

    @Override
    public String toString() 
    {
            String attributes =     "clusterID=";
            String   powerCtrlPartitionStr = "powerControllingPartitions=";
            String sharedPoolUtilAuthStr = "sharedPoolUtilAuth="; 
            String electErrReportingStr = "electErrReporting=";
            String lparAvailPriorityStr = "lparAvailPriority=";	    
	
            if (mClusterId != null)
		    attributes  += mClusterId.toString();

            // A non-null hosting list replaces the whole powerControllingPartitions text, label
            // included, with space-separated ids.
            if (mHostingLps != null) {
		    StringBuffer sb = new StringBuffer();
		    for (int i=0; i<mHostingLps.length; ++i) {
			    sb.append(mHostingLps[i].toString() +  " ");
		    }
		    powerCtrlPartitionStr = sb.toString();
            }

            if (mSharedPoolUtilAuth != null)
		    sharedPoolUtilAuthStr += mSharedPoolUtilAuth.toString();
	    
            if (mLPARAvailPriority != null)
	        lparAvailPriorityStr += mLPARAvailPriority.toString();
	    
            if (mElectErrReporting != null)
 	        electErrReportingStr += mElectErrReporting.toString();

            return attributes + "; " + powerCtrlPartitionStr + ";" + sharedPoolUtilAuthStr + ";" + lparAvailPriorityStr + ";" + electErrReportingStr;
    }

    FspLparAttributes()
    {
    }

    /**
     * Fields are stored as given; a null stays null and is shown unset by toString.
     */
    FspLparAttributes(UnsignedInt16 clusterId, UnsignedInt16 [] hostingLps, UnsignedInt8 sharedPoolUtilAuth, 
	UnsignedInt8 electErrReporting, UnsignedInt16 lparAvailPriority)
    {
        mClusterId = clusterId;
        mHostingLps = hostingLps;
        mSharedPoolUtilAuth = sharedPoolUtilAuth;
        mElectErrReporting = electErrReporting;
        mLPARAvailPriority = lparAvailPriority;
    }

    /**
     * Gets the cluster LPAR ID and a list of partitions on which this LPAR
     * can be hosted.
     *
     * @param lparId
     * @return a FspLparAttributes
     *
     * @throws PIHscServerException
     * @throws PIHscCmdMgrException
     */
    FspLparAttributes getLparAttributesCmd(FSPCmdMgr fspcmdmgr, UnsignedInt16 lparId)
        throws PIHscServerException, PIHscCmdMgrException {

        Hashtable htable = null;
        
        htable = fspcmdmgr.doPhypCommand(GET_LPAR_ATTRIBUTES, new String[]{lparId.toString()});

        mClusterId        = (UnsignedInt16)htable.get(CLUSTER_LPAR_ID);

	/* extract the array of remote LPs on which given lparId can run */
	Object [] hlist = (Object[])htable.get(HOST_LP_LIST);
	mHostingLps = new UnsignedInt16[hlist.length];
	for (int i=0; i < hlist.length; i++) {
	  Hashtable hostInfo = (Hashtable)hlist[i];
	  mHostingLps[i] = (UnsignedInt16)hostInfo.get(HOST_ID);
  	}

	mSharedPoolUtilAuth = (UnsignedInt8)htable.get(SHARED_POOL_UTIL_AUTH);

	return this;
  }

    /**
     * Gets the cluster LPAR ID, a list of partitions on which this LPAR
     * can be hosted, the availability priority and error reporting setting.
     *
     * @param lparId
     * @return a FspLparAttributes
     *
     * @throws PIHscCmdMgrException
     */
    FspLparAttributes getLparAttributesV2Cmd(FSPCmdMgr fspcmdmgr, UnsignedInt16 lparId)
        throws PIHscCmdMgrException 
    {
        // Unlike getLparAttributesCmd, this one declares only PIHscCmdMgrException.
        Hashtable htable = null; 
        
        htable = fspcmdmgr.doPhypCommand(GET_LPAR_ATTRIBUTES_V2, new String[]{lparId.toString()});

        mClusterId        = (UnsignedInt16)htable.get(CLUSTER_LPAR_ID);

	/* extract the array of remote LPs on which given lparId can run */
	Object [] hlist = (Object[])htable.get(HOST_LP_LIST);
	mHostingLps = new UnsignedInt16[hlist.length];
	for (int i=0; i < hlist.length; i++) {
	    Hashtable hostInfo = (Hashtable)hlist[i];
	    mHostingLps[i] = (UnsignedInt16)hostInfo.get(HOST_ID);
  	}

	mSharedPoolUtilAuth = (UnsignedInt8)htable.get(SHARED_POOL_UTIL_AUTH);
	mLPARAvailPriority =  (UnsignedInt16)htable.get(LPAR_AVAIL_PRIORITY);
	mElectErrReporting =  (UnsignedInt8)htable.get(ELECT_ERR_REPORTING);

	return this;
  }

    /**
     * Getter for the Cluster LPAR ID
     * @return a UnsignedInt16
     */
     public UnsignedInt16 getClusterLparId() 
     {
         return mClusterId;
     }
    /**
     * @return a UnsignedInt16 []
     */
    public UnsignedInt16 [] getPowerCtrlPartitions() 
    {
        return mHostingLps;
    }

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getSharedPoolUtilAuth() 
    {
        return mSharedPoolUtilAuth;
    }

    /**
     * @return a UnsignedInt8
     */
    public UnsignedInt8 getElectErrReporting()
    {
        return mElectErrReporting;
    }
    /**
     * @return a UnsignedInt16
     */
    public UnsignedInt16 getLPARAvailPriority()
    {
        return mLPARAvailPriority;
    }
}
