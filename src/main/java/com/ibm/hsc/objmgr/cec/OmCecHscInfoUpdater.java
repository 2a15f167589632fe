package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50HscInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Maintains the per-CEC HscInfo entries (one tag/data pair each) and pushes them to system
 * firmware as one "tag=data;" string.
 */
public class OmCecHscInfoUpdater
{
	// loopback address returned when the actual IP address can't be found (via getHostAddress())
	private static final String LOCALHOST_IP = "127.0.0.1";
	
	private OmCecMgr mCecMgr; 
	
    public OmCecHscInfoUpdater(OmCecMgr mgr)
    {
    	mCecMgr = mgr;
    }
    
    /**
	 * Refreshes the basic HMC entries (name, host name, addresses, credential ID) in the HscInfo table.
	 * @throws PIHscServerException 
	 */
    public void updateBasicHscInfo() throws RException, PIHscServerException
    {
        Vector vCredInfo = null;
        FspLockHelper lockHelper = new FspLockHelper(mCecMgr.getFspLockMgr(), 0);
        
        // Insert HSC Info.
        // HscName  SystemID
       
        String sysId = OmConsoleMgr.getConsoleMgr().getHmcId();
        if (sysId != null)
        {
            createOrUpdateHscInfo("HscName", sysId);
        }
        else
        {
            HMCLogger.log("ERROR: Failed to create hsc info for HscName. NO VPD Present..");
        }

        try
        {       
        	String addrIP = "";
        	String addrHostName = "";
        	String addAddrIPs = "";
        	String addAddrv6IPs = "";

        	addrIP = InetAddress.getLocalHost().getHostAddress();
            addrHostName = InetAddress.getLocalHost().getHostName();
            addAddrIPs = OmConsoleMgr.getConsoleMgr().getHscAddIPs();
            addAddrv6IPs = OmConsoleMgr.getConsoleMgr().getHMCAddIPv6s();
            
        	if (addrIP == null || addrIP.equals(LOCALHOST_IP))
        	{
        		// something went wrong, find the first IP we can
        		//
        		// first look at ipv4
        		int indexOfFirstAddr = addAddrIPs.indexOf(",");
        		// Tests for greater than zero, not greater than or equal, so a list starting with
        		// a comma counts as a single entry and is stored whole.
        		if (indexOfFirstAddr > 0)
        		{
        			// take the first one
        			addrIP = addAddrIPs.substring(0, indexOfFirstAddr);
        		}
        		else if (!addAddrIPs.equals(""))
        		{
        			// theres only one
        			addrIP = addAddrIPs;
        		}
        		else 
        		{
        			// look at ipv6
        			indexOfFirstAddr = addAddrv6IPs.indexOf(",");            		
        			if (indexOfFirstAddr > 0)
            		{
            			// take the first one
        				addrIP = addAddrv6IPs.substring(0, indexOfFirstAddr);
            		}
            		else if (!addAddrv6IPs.equals(""))
            		{
            			// theres only one
            			addrIP = addAddrv6IPs;
            		}
        		}
        	}
            
            // These writes happen only after all lookups succeed. An UnknownHostException leaves
            // all four entries untouched.
            createOrUpdateHscInfo("HscHostName", addrHostName);
            createOrUpdateHscInfo("HscIPAddr", addrIP);
            createOrUpdateHscInfo("HscAddIPs", addAddrIPs);
            createOrUpdateHscInfo("HMCAddIPv6s", addAddrv6IPs);
            
        }
        catch (UnknownHostException ex)
        {
            // We failed to get good info.
            ex.printStackTrace();
            // A failed host lookup aborts the whole refresh, so the credential ID below is not
            // updated either.
            throw new PIHscServerException("138F");
        }
        /*
         * Credential ID.
         */
        try{
            // The NVRAM lock is held only while the credential info is read. Any failure is logged
            // and skipped, and unlock always runs in finally.
            lockHelper.addNvramLock(mCecMgr.getObjectId());
            lockHelper.lock(1, 1);
            vCredInfo = mCecMgr.getSaveArea().getSystemCredentialInfo();
        }catch(Throwable e){
        	HMCLogger.log("failure when calling getSystemCredentialInfo(): "+e);
        }finally{
        	try{
        		lockHelper.unlock();
        	}catch(Throwable ex){
        		ex.printStackTrace();
        	}        	
        }
        
        // A null result, meaning the read failed, leaves CredID as it was. An empty vector stores
        // an empty CredID.
        if(vCredInfo!=null){
        	String credId ="";
        	if(vCredInfo.size()>0){
        		credId= (String)vCredInfo.elementAt(0);
        	}
        	HMCLogger.log("CredID="+credId);
            createOrUpdateHscInfo("CredID", credId);
        }
    }
    
    /**
	 * 
	 * @param dataTag
	 * @param data
	 * @return true if a new property is added or a property's value has been updated.
	 * @throws RException
	 */
    public boolean createOrUpdateHscInfo(String dataTag, String data) throws RException
    {
        boolean isUpdated =false;
        // lock this object when we call this method in case multiple threads are trying to access the same obj... only one should be 
        // allowed to access it at any one time...
    
        synchronized(mCecMgr.getCecName().intern())
    	{
	    	// The key is CEC creation class + CEC name + tag, so each tag has at most one entry
	    	// per CEC.
	    	RObjectId hid = new RObjectId("root/ibmhscS1_0", 36);
	    	hid.setKeyValue(R50HscInfo.Key_ComputerSystemCreationClassName, "IBMHSC_ComputerSystem");
	    	hid.setKeyValue(R50HscInfo.Key_ComputerSystemName, mCecMgr.getCecName());
	    	hid.setKeyValue(R50HscInfo.Key_DataTag, dataTag);
	    	
	        RObject existingObj = hid.getObject();
	        RObject hObj = existingObj;
	        if (hObj == null)
	        {
	            hObj = new RObject(hid);
	        }
            // Only a changed Data value counts as an update. The caller setRmcKey relies on this
            // to avoid needless pushes to firmware.
            if(hObj.setProperty(R50HscInfo.Index_Data, data)){
            	HMCLogger.log("createOrUpdateHscInfo - "+dataTag+"="+("RMCKey".equals(dataTag) ? "<not logged>" : data));
            	isUpdated = true;
            }
				    
	        // A null value is stored with length 0. "abc" gives DataLength 3.
	        int dataLength = data != null ? data.length() : 0;
	        hObj.setProperty(R50HscInfo.Index_DataLength, new UnsignedInt16(dataLength));
	        
	        /*
	         * Insert instance or update instance
	         */
	        if (existingObj == null)
	        {
	            hObj.addInstance();
	        }
	        else
	        {
	            hObj.setInstance();
	        }
	        
	    	RObject csObj = mCecMgr.getObject();
	    	// The association is added only once, so constructHscInfo lists each entry a single
	    	// time.
	    	if (!csObj.hasAssociation(96, hid))
	    	{
	    		csObj.addAssociation(96, hid);
	    	}
    	}
        return isUpdated;
    }
    
    /**
     * Delete an entry from the HscInfo table.
     * @param dataTag
     * @throws RException
     */
    public void deleteHscInfo(String dataTag) throws RException
    {        
    	synchronized(mCecMgr.getCecName().intern())
    	{
    		RObjectId hid = new RObjectId("root/ibmhscS1_0", 36);
    		hid.setKeyValue(R50HscInfo.Key_ComputerSystemCreationClassName, "IBMHSC_ComputerSystem");
    		hid.setKeyValue(R50HscInfo.Key_ComputerSystemName, mCecMgr.getCecName());
    		hid.setKeyValue(R50HscInfo.Key_DataTag, dataTag);
    		RObject hObj = hid.getObject();
    		if (hObj != null)
    		{
    			hObj.deleteInstance();
    		}
    	}
        
    }
    
    public String constructHscInfo() throws RException, PIHscServerException
    {
    	return constructHscInfo(null, null);
    }
    /**
     * Builds the "tag=data;" string from the HscInfo entries, with the given tag set to the given data.
     * @return the constructed HMC info string
     * @throws RException
     * @throws PIHscServerException
     */
    public String constructHscInfo(String addtionalDataTag, String additionalData) throws RException, PIHscServerException
    {
    	// Builds output like "HscName=X;RMCKey=;". The override replaces the stored value of a
    	// matching tag without writing it, and a tag that is not yet stored is appended at the
    	// end.
    	String constructedHscInfo = null;
    	
    	synchronized(mCecMgr.getCecName().intern())
    	{
	    	RObject csObj = mCecMgr.getObject();
	    	Vector hscInfoAssociate = csObj.associators(96);
	    	
	    	StringBuffer buffer = new StringBuffer(); // should be thread safe to use since its defined here
		    String data = null;
		    boolean foundAdditionalInHscInfo = false;
		    boolean foundRMCKeyInHscInfo = false;
	    	for (int i=0; i < hscInfoAssociate.size(); i++)
		    {	
	    		RObject hscInfoObj = (RObject)hscInfoAssociate.elementAt(i);
	    		String tag = (String)hscInfoObj.getProperty(R50HscInfo.Index_DataTag);
				data = (String)hscInfoObj.getProperty(R50HscInfo.Index_Data);
				
				if (addtionalDataTag != null && addtionalDataTag.equals(tag))
				{
					foundAdditionalInHscInfo = true;
					data = additionalData;
				}
				
				// the RMCKey may already exist in the hscInfoAssociate list, so look for it
				if (tag.equals("RMCKey"))
				{
					foundRMCKeyInHscInfo = true;
				}
				
				buffer.append(tag);
				buffer.append("=");
				buffer.append(data != null ? data : "");
				buffer.append(";");
		    }
		    
		    // always send the RMCKey, whether it is filled in or not
		    if (!foundRMCKeyInHscInfo)
		    {
		    	buffer.append("RMCKey=");
		    	buffer.append(";");
		    }
		    
			if (!foundAdditionalInHscInfo && addtionalDataTag != null)
			{
				buffer.append(addtionalDataTag);
				buffer.append("=");
				buffer.append(additionalData != null ? additionalData : "");
				buffer.append(";");
			}
			
	    	constructedHscInfo = buffer.toString();
    	}
	    
	    return constructedHscInfo;
    }
    
    /**
     * Returns "" when no HscAddIPs entry exists or the lookup fails. It does not take the CEC-name
     * lock.
     */
    private String getLastHscAddIPs()
	{
		String lastHscaddIPs = "";
		
		try
		{
			// get the hscinfo objects from the CEC
			Vector hscInfoAssociate = mCecMgr.getObject().associators(96);
			
			if (hscInfoAssociate != null)
			{
			    for (int i=0; i< hscInfoAssociate.size(); i++)
			    {	
			    	RObject hscInfoObj = (RObject)hscInfoAssociate.elementAt(i);
					String tag = (String)hscInfoObj.getProperty(R50HscInfo.Index_DataTag);
					
					if (tag.equals("HscAddIPs"))
					{
						lastHscaddIPs = (String)hscInfoObj.getProperty(R50HscInfo.Index_Data);
						break;
					}
			    }
			}
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			HMCLogger.log("Exp ignored.");
		}
		
		return lastHscaddIPs;
	}
    
    public void pushAndUpdateHscInfo(String dataTag, String data) throws RException, PIHscServerException, PIHscCmdMgrException
    {
    	HMCLogger.log("[OM]pushAndUpdateHscInfo: "+dataTag+"="+data);
    	
    	// If the hypervisor is not running, the call only logs. Nothing is pushed and nothing is
    	// stored locally.
    	if(mCecMgr.isHypervisorRunning()){
	    	FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
	    	
	    	// construct the HMC info MM will expect so that the values we send are not alterd which could cause an 
	    	// inconsistent ODM
	    	String hscInfoData = constructHscInfo(dataTag, data);
	    	
	    	
	    	HMCLogger.log("hscInfoData=[" + hideRmcKey(hscInfoData) + "]");
	    	
	    	// push info to System Firmware
			cmdHelper.setHmcInfo(new UnsignedInt16(0xFFFF), ByteUtilities.toHexString(hscInfoData.getBytes()));
				
			// update hsc info locally
	    	createOrUpdateHscInfo(dataTag, data);
    	}else
    		HMCLogger.log("[OM]failed to set HMC Info because phyp is not ready.");
    }
    
    public void pushHscInfo() throws RException, PIHscServerException, PIHscCmdMgrException
    {
    	HMCLogger.log("[OM]pushHscInfo");
    	
    	if(mCecMgr.isHypervisorRunning()){
	    	FspCmdHelper cmdHelper = mCecMgr.getCmdHelper();
	    	
	    	// Refreshes the basic entries first so the pushed string carries the current host
	    	// name, addresses and credential ID.
	    	updateBasicHscInfo();
	
			// construct the HMC info MM will expect so that the values we send are not alterd which could cause an 
	    	// inconsistent ODM
	    	String hscInfoData = constructHscInfo(); 	
	    	
	    	HMCLogger.log("hscInfoData=[" + hideRmcKey(hscInfoData) + "]");
	    	
			// push info to System Firmware
			cmdHelper.setHmcInfo(new UnsignedInt16(0xFFFF), ByteUtilities.toHexString(hscInfoData.getBytes()));
    	}else
    		HMCLogger.log("[OM]failed to set HMC Info because phyp is not ready");
    }
    
    /**
     * The HMC info string as it may be logged: the value of its RMCKey entry is hidden.
     */
    private static String hideRmcKey(String hscInfoData)
    {
    	return hscInfoData.replaceAll("RMCKey=[^;]*", "RMCKey=<not logged>");
    }
    
    public void setRmcKey(String rmcKey, String rmcKeyLengthString) throws RException, PIHscServerException, PIHscCmdMgrException
    {
    	boolean needToUpdate = false;
    	
    	// Both calls always run, with no short-circuit, so the key and its length are both stored
    	// before a single push.
    	if (createOrUpdateHscInfo("RMCKey", rmcKey))
    	{
    		needToUpdate = true;
    	}
    	if (createOrUpdateHscInfo("RMCKeyLength", rmcKeyLengthString))
    	{
    		needToUpdate = true;
    	}
    	
    	if (needToUpdate)
    	{
    		pushHscInfo();
    	}
    }
}
