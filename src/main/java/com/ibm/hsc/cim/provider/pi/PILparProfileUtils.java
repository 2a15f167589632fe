/*
 * Reads, deletes and converts logical partition profiles for a CIM provider. getProfileDataBeans
 * checks the requested partitions and profile names, then hands each partition to the private
 * getPartitionProfiles. That method turns each repository profile object into a data bean, adds
 * derived data (paging service partition info, virtual switch names, the default flag and the
 * extra data the property mask selects) and appends the encoded bean to a caller's collection.
 * deleteProfile holds a migration lock on the partition while one profile is deleted.
 * getCIMInstanceFromDataBean goes the other way: it copies a bean's fields into a new CIM profile
 * instance, turning names into ids and allocating port name pairs where needed.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.pi.cec.VSwitchProv;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PIProfileIOSlotDataBean;
import com.ibm.hsc.client.PIVirtualEthernetDataBean;
import com.ibm.hsc.client.PIVirtualFCDataBean;
import com.ibm.hsc.client.PIVirtualSCSIDataBean;
import com.ibm.hsc.client.PIVirtualSMCAdapterDataBean;
import com.ibm.hsc.client.PIVirtualSerialDataBean;
import com.ibm.hsc.client.PIVirtualVASIDataBean;
import com.ibm.hsc.common.exceptions.DirectoryException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.CmdExtendedError;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.vrm.OmSharedMemPoolUtils;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * This class provides utility methods for reading logical partition (LPAR)
 * profile data.
 */
public class PILparProfileUtils
{

    //
    // ------ member variables ----------------------------
    //
    private OmCecMgr m_cecMgr;
    /**
     * Partition manager used by the single-partition getPartitionProfiles overload and by
     * deleteProfile; getProfileDataBeans works on the managers in its authorized list instead.
     */
    private OmLparMgr m_lparMgr;

    //
    // ------ constructors --------------------------------
    //
    protected PILparProfileUtils(OmCecMgr cecMgr, OmLparMgr lparMgr)
    {
        // Both managers are stored as given, with no null check; every instance method reads
        // m_cecMgr for feature checks or lookups.
        m_cecMgr = cecMgr;
        m_lparMgr = lparMgr;
    }

    /**
     * Forwards to the shared logger; used by deleteProfile and by the static converter.
     */
    private static void debug( String s )
    {
    	 HMCLogger.log (s);
    }

    /**
     * Get one or more LPAR profile data beans.
     * @param properties Holds the partition names, the property mask, the
     * authorization check flag and the profile names, in that order.
     * @param outArgs Receives the encoded profile beans as "profBeans".
     */
    protected CIMValue getProfileDataBeans(
        ProviderCIMOMHandle ch,
        String namespace,
        CIMObjectPath ref,
        Vector properties,
        Vector outArgs)
        throws RException, PIHscServerException
    {
    	HMCLogger.log ("PILparProfUtils: getProfileDataBeans ->");

        // The four inputs are read by position, so callers must pass them in exactly this order; a
        // value of the wrong type fails with a ClassCastException, and a short vector fails with
        // an index exception.
        Vector parLparNames = (Vector)(((CIMProperty)properties.get(0)).getValue().getValue());
        UnsignedInt32 mask = (UnsignedInt32)(((CIMProperty)properties.get(1)).getValue().getValue());
        boolean bCheckAuthorization = (Boolean)(((CIMProperty)properties.get(2)).getValue().getValue());
        Vector profileNames = (Vector)(((CIMProperty)properties.get(3)).getValue().getValue());
        Vector parProfileBeans = new Vector();
        // This list of partition managers, built from the requested names and the authorization
        // flag, drives both the name check and the profile reads below.
        LinkedList parList = PILparInfo.getAuthLparList(m_cecMgr, ref, namespace, ch, parLparNames, bCheckAuthorization);
        // A non-empty request that yields no partitions is an error whose message lists every
        // requested name quoted and comma separated; for example, A and B give "A","B". An empty
        // request with an empty list falls through and reads nothing.
        if (parList.size() == 0 && parLparNames.size() != 0) {
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < parLparNames.size(); ++i) {
                String parLparName = (String)parLparNames.elementAt(i);
                sb.append("\"" + parLparName + "\",");
            }
            // Drops the trailing comma; this is safe here because the guard makes sure at least
            // one name was appended.
            sb.deleteCharAt(sb.length() - 1);
            // The error code depends only on whether authorization was checked.
            if (bCheckAuthorization)
                throw new PIHscServerException("8011", new String[] {sb.toString()}, null);
            else
                throw new PIHscServerException("8012", new String[] {sb.toString()}, null);
        }
        Vector parProfileNames = new Vector();
        // An empty name list is passed here, while the final read passes the caller's names; the
        // names collected here form the pool that requested names are checked against.
        Vector testAllNames = new Vector();
        // The pool is the union over all listed partitions, so a requested profile counts as
        // present if any one of those partitions has a profile with that name.
        for (int i = 0; i < parList.size(); ++i) {
            OmLparMgr parMgr = (OmLparMgr)parList.get(i);
            LinkedList profileObjects = parMgr.getProfileRObjects(testAllNames);
            for (int j = 0; j < profileObjects.size(); ++j) {
                RObject profileObject = (RObject)profileObjects.get(j);
                parProfileNames.add((String)profileObject.getProperty("UserDefinedName"));
            }
        }
        int failedCount = 0;
        StringBuffer sb = new StringBuffer("");
        // Linear search of the pool for each requested name, so the cost grows with the product of
        // the two counts; each missing name is added as "name", followed by a comma.
        for (int j = 0; j < profileNames.size(); ++j) {
            String profileName = (String)profileNames.elementAt(j);
            boolean bExist = false;
            for (int k = 0; k < parProfileNames.size(); ++k) {
                if (profileName.equals((String)parProfileNames.elementAt(k))) {
                    bExist = true;
                    break;
                }
            }
            if (bExist == false) {
                sb.append("\"" + profileName + "\"");
                sb.append(",");
            }
        }
        // All missing names are reported together in one error before any bean is built, so
        // outArgs receives nothing unless every requested name was found.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
    	    throw new PIHscServerException("800F", new String[] {sb.toString()}, null);
    	}
        // Each partition is read with the same names and mask, and its beans are appended in list
        // order to the shared vector.
        for (int i = 0; i < parList.size(); ++i)
            getPartitionProfiles((OmLparMgr)parList.get(i), mask.intValue(), profileNames, parProfileBeans);
        // The output argument is typed as a string array because it holds the encoded beans.
        outArgs.add(new CIMProperty("profBeans", new CIMValue(parProfileBeans, new CIMDataType(CIMDataType.STRING_ARRAY))));

        HMCLogger.log ("PILparProfUtils: getProfileDataBeans <-");
        // Success is always reported as zero; every failure comes back as an exception instead.
        return new CIMValue(new UnsignedInt8((short)0));
    }


    /**
     * Get one or more LPAR profile data beans of this partition.
     *
     * @param profileNames
     *            A Vector containing the names of one or more profiles to
     *            retrieve; if there are no names, the default profiles are
     *            returned.
     */
    protected Vector getPartitionProfiles(int propertyMask, AbstractList profileNames)
    	throws RException, PIHscServerException
    {
        // Reads only the partition held in m_lparMgr and returns a new vector, so the caller owns
        // the result.
        Vector profileBeans = new Vector();
        getPartitionProfiles(m_lparMgr, propertyMask, profileNames, profileBeans);
        return profileBeans;
    }

    /**
     * Encode the profiles of the given partition into the collection, adding
     * the extra data selected by the property mask.
     */
    private void getPartitionProfiles(
        OmLparMgr lparMgr,
        int propertyMask,
        AbstractList profileNames,
        Collection profileBeans)
        throws RException, PIHscServerException
    {
        /*
         * Get the profile data stored in the lpar manager. The profiles are
         * represented by RObject objects.
         */
        LinkedList profileObjects = lparMgr.getProfileRObjects(profileNames);
        // Stays null when the system has no virtual ethernet switch support, or when the lookup
        // throws; in that case the exception is printed and the profiles are still read.
        HashMap vSwitchIdMap = null;
        if (m_cecMgr.isVirtualEthernetSwitchSupported()) {
            // Get the list of the names by Id
            try {
                // The id-to-name map is built once per call and reused for every profile in the
                // loop.
                vSwitchIdMap = (new VSwitchProv(m_cecMgr, null)).getVSwitchId2NameHash();
            }
            catch (CIMException e) {e.printStackTrace();}
            catch (DirectoryException e) {e.printStackTrace();}
        }

        /*
         * For each of the profile RObjects, create a profile data bean object
         * of the correct type.
         */
        for( int j=0; j<profileObjects.size(); j++ )
        {
            RObject profileObject = (RObject)profileObjects.get(j);
            // The bean starts from the repository object; the steps below only overlay derived or
            // partition-level values on it.
            PILPARProfileDataBean profileDataBean = new PILPARProfileDataBean(profileObject);
            // For shared memory mode the bean's paging service partition usage value is converted,
            // and the result is read by fixed position: primary id, primary name, secondary id,
            // secondary name. The reverse conversion is used in getCIMInstanceFromDataBean.
            if (profileDataBean.isMemModeShared()) {
                Vector <Object>pspInfo = OmSharedMemPoolUtils.convertPspUsageToViosLpar(m_cecMgr, profileDataBean.getPSPUsage());
                profileDataBean.setPrimaryPSPId((UnsignedInt16) pspInfo.elementAt(0));
                profileDataBean.setPrimaryPSPName((String) pspInfo.elementAt(1));
                profileDataBean.setSecondaryPSPId((UnsignedInt16) pspInfo.elementAt(2));
                profileDataBean.setSecondaryPSPName((String) pspInfo.elementAt(3));
            }
            // Uses the same support check as above, so names are translated only when the map was
            // requested.
            if (m_cecMgr.isVirtualEthernetSwitchSupported()) {
                profileDataBean.updateVSwitchNames(vSwitchIdMap);
            }
            // The partition name and OS type come from the partition manager, not from the profile
            // object.
            profileDataBean.setLparName(lparMgr.getUserDefinedName());
            profileDataBean.setOsType(new UnsignedInt8((short) lparMgr.getOsType()));
            
            
           // Set the default profile attribute
            String defaultProfileName = lparMgr.getDefaultProfileName();
            
            HMCLogger.log("PAKNPROF: Inside PILparProfileUtils" + defaultProfileName);
            // The flag is true only when the manager's default profile name equals the bean's name
            // exactly: with a default of "normal", profile "normal" gets TRUE and "Normal" gets
            // FALSE. A null default name marks every profile as FALSE.
            if ((defaultProfileName != null && defaultProfileName.equals(profileDataBean.getName()))) {
            	profileDataBean.setDefault(Boolean.TRUE);
            }
            else {
            	profileDataBean.setDefault(Boolean.FALSE);
            }
            

            /*
             * If the caller has passed a non-zero property mask, then
             * initialize extra property values in the profile data beans.
             */
            if (0 != propertyMask)
            {
            	// A zero mask skips every extra-data step below; only the basic, switch, default
            	// and paging data above are set.
            	HMCLogger.log("0SK:getPartitionProfiles - mask defined "+propertyMask);
                // This is one way of getting and caching the Lpar id-name Mapping
                HashMap parId2Name = new HashMap();
                OmCecMgr cecMgr = lparMgr.getCecMgr();
                cecMgr.getPartitionIdToUserNameMap(parId2Name);
                // Each mask test adds one kind of extended adapter data; SCSI needs only the
                // id-to-name map.
                if (PILPARProfileDataBean.isScsiMask(propertyMask))
                    profileDataBean.setVirtualScsiExtendedData(parId2Name);
                if (PILPARProfileDataBean.isSerialMask(propertyMask))
                {
                    // Serial extended data also needs the partition's default virtual serial
                    // adapters, gathered by a new method provider each time this branch runs.
                    LinkedList defaultVirtualSerialAdapters = new LinkedList();
                    PILparVirtualIOMethProv pvmp = new PILparVirtualIOMethProv(lparMgr.getCecMgr(), lparMgr);
                    pvmp.getDefaultVirtualSerialDataBeans(false,false,defaultVirtualSerialAdapters);
                    profileDataBean.setVirtualSerialExtendedData(parId2Name, defaultVirtualSerialAdapters);
                }
                // Virtual FC extended data depends on the system support flag and not on a mask
                // bit, so any non-zero mask adds it on a system that supports it.
                if (m_cecMgr.isVfcSupported())
                {
                    profileDataBean.setVirtualFcExtendedData(parId2Name);
                }
                if (PILPARProfileDataBean.isHostingLparNamesMask(propertyMask)) {
                    // Hosting partition ids from the profile object are turned into names by
                    // position. An id with no manager, or whose manager has no object, leaves null
                    // in its slot: ids [3, 7] with 7 unknown give [name of 3, null]. Without the
                    // property, no names are set.
                    Vector hostingLpars = (Vector) profileObject.getProperties().get("HostingPartitions");
                    if (null != hostingLpars) {
                        String[] hostingLparName = new String[hostingLpars.size()];
                        // toArray with a typed array needs every element to be an UnsignedInt16;
                        // any other element type throws an ArrayStoreException.
                        UnsignedInt16[] u16a = (UnsignedInt16[]) hostingLpars.toArray(new UnsignedInt16[hostingLpars.size()]);
                        for (int i = 0; i < u16a.length; i++) {
                            OmLparMgr lparMgr1 = m_cecMgr.getLparMgr(u16a[i].intValue());
                            if (lparMgr1 != null) {
                                RObject hostPartProfileObject = lparMgr1.getObject();
                                if (hostPartProfileObject != null)
                                    hostingLparName[i] = (String) hostPartProfileObject.getProperty("UserDefinedName");
                            }
                        }
                        profileDataBean.setHostingLparNames(hostingLparName);
                    }
                }
                
                // The pool id is copied from the profile object, and the pool name is added only
                // when the partition's system manager can resolve it; a missing id is only logged.
                if (PILPARProfileDataBean.isSPPMask(propertyMask)) {
                	HMCLogger.log("0SK:getPartitionProfiles - SPP mask defined");
                    UnsignedInt8 sppId = (UnsignedInt8)profileObject.getProperty("SharedProcPoolId");
                    if (sppId != null) {
                        profileDataBean.setSharedProcPoolId(sppId);
                        String sppName = cecMgr.getSharedProcPoolUtils().getSharedProcPoolName(sppId);
                        if (sppName != null) {                        	
                            profileDataBean.setSharedProcPoolName(sppName);
                        }
                    }
                    else {
                    	HMCLogger.log("No SPP ID value in rep prof object");
                    }
                }
                else {
                	HMCLogger.log("0SK:getPartitionProfiles - SPP mask NOT defined");
                }
                
            }

            /*
             * Add the profile data bean object to the collection of one or more
             * such objects that will be returned to the caller.
             */
            profileBeans.add(profileDataBean.encode());

        }

    }

    /**
     * Delete the specified profile from the LPAR manager.
     */
    protected void deleteProfile(
    	String profileName,
    	ProviderCIMOMHandle ch,
    	OmCecMgr cecMgr)
    	throws PIHscServerException, CIMException, RException
    {
    	// Find the profile object
    	RObject profileObject = m_lparMgr.findProfileByProfileName(profileName);

    	// A missing profile is reported before any lock is requested.
    	if (null == profileObject) {
    	    throw new PIHscServerException("800F", new String[] {profileName}, null);
    	}

        // Convert RObjectId --> CIMObjectPath
        RObjectId profObjId = profileObject.getObjectId();
        // The profile path is what gets deleted, while the partition path is what the migration
        // lock is taken on.
        CIMObjectPath profOP = RCimUtils.getInstance().getCIMObjectPath(profObjId);

        CIMObjectPath parOP = RCimUtils.getInstance().getCIMObjectPath(m_lparMgr.getObjectId());

        // Holds a delete failure so that it can be rethrown only after the lock has been released.
        PIHscServerException delrsc = null;
        FspLockHelper flhLock = null;
        try
        {
        	// Any Throwable while building or taking the lock becomes one server error and its
        	// cause is dropped; no delete has happened by then.
        	flhLock = new FspLockHelper(cecMgr.getFspLockMgr(),0);
    		flhLock.addMigrationLock(parOP,0, false);
    		debug ("deleteProfile: obtain migration lock...");
    		flhLock.lock(0,1);
        }
        catch (Throwable t) {
        	throw new PIHscServerException("A203", null);
        }
        try
        {
        	// Only PIHscServerException is caught and held; a CIMException or RException from the
        	// delete propagates at once, though the finally block still runs first.
        	PILPARProfileInstProv profProv = new PILPARProfileInstProv(ch);
        	profProv.deleteInstanceImpl(profOP);
        }
        catch (PIHscServerException ex)
        {
            delrsc = ex;
        }
        finally
        {
            /*
             * Delete profile call completed -- free migration lock
             * if one was obtained above
             */
            try
            {
                // An unlock failure is printed and swallowed so that it cannot replace the
                // delete's own result.
                if (null != flhLock) flhLock.unlock();
            }
            catch (Throwable ex)
            {
                /*
                 * Just continue in this case.
                 */
                debug ("caught exception when releasing the migration lock");
            	ex.printStackTrace();
            }

            /*
             * Rethrow the exception from the delete operation,
             * if one occurred
             */
            if (null != delrsc)
            {
                // Rethrown here, after the unlock attempt, so the caller sees the delete failure.
                throw delrsc;
            }
        }

    }

    /**
     * Convert a PILPARProfileDataBean object to a CIMInstance of class
     * IBMHSC_LparProfile.
     *
     * @param partitionName
     *            The name of the parent partition to which this profile refers.
     * @param session
     *            A CIMOMHandle session object.
     * @return A CIMInstance object of class IBMHSC_LparProfile.
     */
    protected static CIMInstance getCIMInstanceFromDataBean(PILPARProfileDataBean dataBean, String partitionName, ProviderCIMOMHandle session, OmCecMgr cecMgr)
        throws CIMException, RException, PIHscServerException
    {

    	// The local names do not match the CIM widths: shortArrayType is uint8[], intArrayType is
    	// uint16[], intType is uint32[] and longArrayType is uint64[]. Each array property below
    	// must use the type that matches its element class.
    	CIMDataType booleanArrayType = new CIMDataType(CIMDataType.BOOLEAN_ARRAY);
    	CIMDataType stringArrayType = new CIMDataType(CIMDataType.STRING_ARRAY);
    	CIMDataType uint16Type = new CIMDataType(CIMDataType.UINT16);
    	CIMDataType uint32Type = new CIMDataType(CIMDataType.UINT32);
    	CIMDataType shortArrayType = new CIMDataType(CIMDataType.UINT8_ARRAY);
		CIMDataType intArrayType = new CIMDataType(CIMDataType.UINT16_ARRAY);
		CIMDataType intType = new CIMDataType(CIMDataType.UINT32_ARRAY);
		CIMDataType longArrayType = new CIMDataType(CIMDataType.UINT64_ARRAY);
        // Scratch holders for 8-, 16- and 32-bit values, reused block after block; each is
        // reassigned before it is read.
        UnsignedInt8 s = null;
        UnsignedInt16 t1 = null;
        UnsignedInt32 j1 = null;
        CIMInstance profInst = null;

        debug("BMW: lpar databean: " +dataBean.toString());
        // The class definition is fetched through the session on every call, and the new instance
        // is made from it.
        CIMObjectPath op = new CIMObjectPath("IBMHSC_LparProfile",
			   "root/ibmhscS1_0");

        CIMClass cc = session.getClass(op, false);
        profInst = cc.newInstance();

        profInst.setProperty("PartitionCreationClassName", new CIMValue(
				"IBMHSC_Partition"));
		
		profInst.setProperty("PartitionName", new CIMValue(partitionName));
	
		//Fill the value for "SettingID"
        String settingId=dataBean.getSettingId();
        // A missing setting id is written as the string form of 65535, the largest uint16 value,
        // rather than left unset.
        if(settingId!=null)
        	profInst.setProperty("SettingID", new CIMValue(
					 settingId));
        else
        	profInst.setProperty("SettingID", new CIMValue(
					 new UnsignedInt16(65535).toString()));    
        
        //Fill the value for "FullSysPartProf"
        UnsignedInt8 ufc = dataBean.getProfileType();
        // A missing profile type is only logged, and the property is left as the class instance
        // holds it.
        if (ufc != null) {
        	profInst.setProperty("FullSysPartProf", new CIMValue(ufc));
        }
        else {
        	debug("profileType == null");
        }
        

    	//Fill the value for "UserDefinedName"
        String userDefinedName = dataBean.getNewName();
        // A pending new name takes precedence over the current name, so a renamed profile carries
        // its new name; if both are null, the property is not set.
        if (null == userDefinedName) {
        	userDefinedName = dataBean.getName();
        }
        if (userDefinedName != null)
        	profInst.setProperty("UserDefinedName", new CIMValue(
        			userDefinedName));
 
        //Fill the value for "BootMode"
        s = dataBean.getBootMode();
        // From here on, each optional scalar is copied only when the bean has a value; absent
        // fields are left as the class instance holds them.
        if (s != null) {
	        profInst.setProperty("BootMode", new CIMValue(s));
        }
        
        //Fill the value for "SFPSurveillance"
        s = dataBean.getSfpSurveillance();
		if (s != null)
        	profInst.setProperty("SFPSurveillance", new CIMValue(s));

    	//Fill the value for "AutoIPLEnabled"
		s = dataBean.getAutoIpl();
        if (s != null)
			profInst.setProperty("AutoIPLEnabled", new CIMValue(s));  
			
		//Fill the value for "PartitionIOPools"
        UnsignedInt16[] t = dataBean.getLparPoolIds();
        // Java arrays are wrapped in a Vector with an explicit CIM array type, which is why each
        // array property names its element type.
        if (t != null)
			profInst.setProperty("PartitionIOPools",
					new CIMValue(new Vector(Arrays.asList(t)),
								 intArrayType));
		//Fill the value for "EWLMGroupID"
		t1 = dataBean.getClusterID();
    	if(t1!=null)
    		profInst.setProperty("EWLMGroupID",new CIMValue(t1));
		
    	//Fill the value for "ProcessorMode"
		s = dataBean.getLparProcCompatMode();
        if (s != null) {
			profInst.setProperty("ProcessorMode", new CIMValue(s));   
        }
        //Fill the value for "MinimumCPUCount"
        t1 = dataBean.getMinCpu();
		if (t1 != null) {
        	profInst.setProperty("MinimumCPUCount", new CIMValue(t1));    
		}
			
		//Fill the "DesiredCPUCount"
		t1 = dataBean.getDesiredCpu();
		if (t1 != null) {
			profInst.setProperty("DesiredCPUCount", new CIMValue(t1));
		}
		
		//Fill "MaximumCPUCount
		t1 = dataBean.getMaxCpu();
        if (t1 != null) {
			profInst.setProperty("MaximumCPUCount", new CIMValue(t1));	
		}
				
		//Fill the "MinProcUnit"
		j1 = dataBean.getMinProcUnit();
		if (j1 != null) {
       	 	profInst.setProperty("MinProcUnit",new CIMValue(j1));	
       	 }
		
		//Fill the "DesiredProcUnit"
		j1 = dataBean.getDesiredProcUnit();
		if (j1 != null) {
	        profInst.setProperty("DesiredProcUnit",new CIMValue(j1));       
		}
					
		//Fill the "MaxProcUnit"		
		j1 = dataBean.getMaxProcUnit();
	   	if (j1 != null) {
		    profInst.setProperty("MaxProcUnit",new CIMValue(j1));	
    	}
    	
       	s = dataBean.getProcType();
        if (s != null) {
	        profInst.setProperty("ProcMode",new CIMValue(s));
        }
    
        s = dataBean.getSharingMode();
        if (s != null) {
	        profInst.setProperty("SharingMode", new CIMValue(s));
        }
                
        s = dataBean.getDonorMode();
        if (s != null) {
	        profInst.setProperty("DonorMode", new CIMValue(s));
        }
        else { if(cecMgr.isLPARSharedDedicatedProcSupported()){
        	profInst.setProperty("DonorMode", new CIMValue(new UnsignedInt8((short)0)));
        }
        }
        s = dataBean.getElectErrReporting();
        if (s != null) {
	        profInst.setProperty("ElectErrReporting", new CIMValue(s));
        }
                        
        s = dataBean.getUncappedWeight();
        if (s != null) {
        	profInst.setProperty("UncappedWeight",new CIMValue(s));
        }
                                
        s = dataBean.getSharedProcPoolId();
        if (s != null) {
	        profInst.setProperty("SharedProcPoolId", new CIMValue(s));
        }
        else
        {
			/* 
			 * If no SPP ID is specified, resolve it from the SPP name;
			 * an unknown name is an error.
			 */
			
            String sppName = dataBean.getSharedProcPoolName();
			// Reached only when the bean has no pool id. A pool name is then turned into its id,
			// and an unknown name fails with error 3607 carrying that name; with neither id nor
			// name, the property stays unset.
			debug("0SK: sharedProcPoolName specified from input: " + sppName);
			if (sppName != null)
			{
		        UnsignedInt8 sppId_actual = cecMgr.getSharedProcPoolUtils().getSharedProcPoolId(sppName);
				if(sppId_actual == null) {
					debug("0SK: Invalid sharedProcPoolName specified from input: " + sppName);
                    throw new PIHscServerException("3607", new String[] { sppName }, null);
				}
		        profInst.setProperty("SharedProcPoolId", new CIMValue(sppId_actual));
			}
        }
        //Fill the "MinimumMemory"                        
        j1 = dataBean.getMinMem();
        if (j1 != null) {
        	profInst.setProperty("MinimumMemory", new CIMValue(j1));
        }
			
		//Fill the "DesiredMemory"
        j1 = dataBean.getDesiredMem();
		if (j1 != null) {
			profInst.setProperty("DesiredMemory", new CIMValue(j1));
		}
	
		//Fill the "MaximumMemory"
		j1 = dataBean.getMaxMem();
		if (j1 != null)
		{
			profInst.setProperty("MaximumMemory", new CIMValue(j1));
		}
			
		//Fill the "MemMode",
		//This is not Active PROFILE
		UnsignedInt8 memMode = dataBean.getMemMode();
		debug("KELO: getting memMode" + memMode);
		if (memMode != null) {
			profInst.setProperty("MemMode", new CIMValue(memMode));
		}
			
		//Fill the "VRMWeight"
		s = dataBean.getMemWeight();
		if (s != null) {
			profInst.setProperty("VRMWeight", new CIMValue(s));
		}
			
		//Fill the PSPUsage
		if (memMode != null && memMode.intValue() != 0xFF) {
			/* Use the PSP usage from the bean, else derive it from the primary and secondary PSP info. */
			s = dataBean.getPSPUsage();		
			// Reached only when the memory mode is present and is not 0xFF. The bean's own usage
			// value wins; otherwise the value is built from the primary and secondary ids and
			// names, and a null result leaves the property unset.
			debug("Orla : pspUsage = " + s);
			if(s != null)				
				profInst.setProperty("PSPUsage", new CIMValue(s));	
			else
			{
				// The reverse of the usage-to-partition conversion in getPartitionProfiles.
				UnsignedInt8 pspUsage = OmSharedMemPoolUtils.convertViosInfoToPspUsage(cecMgr, dataBean.getPrimaryPSPId(), dataBean.getPrimaryPSPName(), dataBean.getSecondaryPSPId(), dataBean.getSecondaryPSPName());					 
					
				if(pspUsage != null)
					profInst.setProperty("PSPUsage", new CIMValue(pspUsage));	
			}
		}
		
		//Fill the "MemPoolId",
		//This is not Active PROFILE
		s = dataBean.getMemPoolId();
		if(s != null)
			profInst.setProperty("MemPoolId", new CIMValue(s));		

		//Fill the "EntitledMode",
		//This is not Active PROFILE
 		s = dataBean.getEntitledMode();
		if(s != null)
    			profInst.setProperty("EntitledMode", new CIMValue(s));    	
		
		//Fill the "DesiredEntitledMemory" with "EntMem"
		//This is not Active PROFILE
		j1 = dataBean.getDesiredEntitledMem();
		if (s != null)
    			profInst.setProperty("EntMem", new CIMValue(j1));

	
		//Fill the "MinimumHugePageMemory"
		t1 = dataBean.getMinHugePageMem(); 
		if(t1 != null)
			profInst.setProperty("MinimumHugePageMemory",new CIMValue(t1));
				
		//Fill the "DesiredHugePageMemory"
		t1 = dataBean.getDesiredHugePageMem(); 
		if(t1 != null)
	        	profInst.setProperty("DesiredHugePageMemory",new CIMValue(t1));

		//Fill the "MaximumHugePageMemory"                                        
		t1 = dataBean.getMaxHugePageMem(); 
	 	if(t1 != null)
		        profInst.setProperty("MaximumHugePageMemory",new CIMValue(t1));
		
		//Fill the "Reserve1Type"
		s = dataBean.getM_mmReserve1Type();
		if(s != null)
				profInst.setProperty("Reserve1Type",new CIMValue(s));
					
		//Fill the "Reserve1CurrMem"
		j1 = dataBean.getM_mmReserve1DesMem();
		if(j1 != null)
			profInst.setProperty("Reserve1CurrMem",new CIMValue(j1));
                                                
		//Fill the "Reserve1MinMem"
                j1 = dataBean.getM_mmReserve1MinMem();
		if(j1 != null)
			profInst.setProperty("Reserve1MinMem",new CIMValue(j1));	
				
		//Fill the "Reserve1MaxMem"
		j1 = dataBean.getM_mmReserve1MaxMem();
		if(j1 != null)
			profInst.setProperty("Reserve1MaxMem",new CIMValue(j1));	
		
		//Fill the "Reserve2Type"
		s = dataBean.getM_mmReserve2Type();                        
		if(s != null)
			profInst.setProperty("Reserve2Type",new CIMValue(s));	
			
		//Fill the "Reserve2CurrMem"
		j1 = dataBean.getM_mmReserve2DesMem();
		if(j1 != null)
			profInst.setProperty("Reserve2CurrMem",new CIMValue(j1));        
		
		//Fill the "Reserve2MinMem"
		j1 = dataBean.getM_mmReserve2MinMem();
		if(j1 != null)
			profInst.setProperty("Reserve2MinMem",new CIMValue(j1));        
		
		//Fill the "Reserve2MaxMem"
		j1 = dataBean.getM_mmReserve2MaxMem();
		if(j1 != null)
			profInst.setProperty("Reserve2MaxMem",new CIMValue(j1));        
		
		//Fill the "LoadSourceDRCIndex",
		//This is not Active PROFILE
		j1 = dataBean.getLsDrcIndex();
		// The DRC index properties are all copied as uint32 scalars when present.
		if(j1 != null)
			profInst.setProperty("LoadSourceDRCIndex",new CIMValue(j1));	
			
		//Fill the "AltLoadSourceDRCIndex",
		//This is not Active PROFILE
		j1 = dataBean.getAltLsDrcIndex();
		if(j1 != null)
			profInst.setProperty("AltLoadSourceDRCIndex",new CIMValue(j1));	

		//Fill the "ConsoleDRCIndex"
		//This is not Active PROFILE
		j1 = dataBean.getConsoleDrcIndex();
		if(j1 != null)
			profInst.setProperty("ConsoleDRCIndex",new CIMValue(j1));	

		// Fill the "AltConsoleDRCIndex"
		j1 = dataBean.getAltConsoleDrcIndex();
		if(j1 != null)
			profInst.setProperty("AltConsoleDRCIndex",new CIMValue(j1));
		
		// Fill the "ECSDRCIndex"
		j1 = dataBean.getEcsDrcIndex();
		if(j1 != null)
			profInst.setProperty("ECSDRCIndex",new CIMValue(j1));

		// Fill the Tagged Info array        
		Boolean[] da = dataBean.getTaggedIOInfo(); 
		// Copied as a boolean array, in the bean's order.
		if(da != null)		
			profInst.setProperty("TaggedIOInfo",new CIMValue(new Vector(Arrays.asList(da)), booleanArrayType));

		// Fill the "RedundantPath"                                                
        s = dataBean.getRedundantErrPath();
		if(s != null)                                                                                                                 
			profInst.setProperty("RedundantPath", new CIMValue(s));
			
		// Fill the "HostingPartitions"                
		t = dataBean.getHostingLpars();       
		// Reuses the holder from the I/O pool ids, since it now has a new value; the array is
		// typed as uint16[].
		if(t != null)                                                              
			profInst.setProperty("HostingPartitions",new CIMValue(new Vector(Arrays.asList(t)), intArrayType));
                        		
		// Fill the "VirtualOptiConnectPool"
		s = dataBean.getVirtualOptiConnectPool();
		if( s != null )
			profInst.setProperty("VirtualOptiConnectPool",new CIMValue(s));
		
		// Fill the "HSLOptiConnectPool" 
		s = dataBean.getHslOptiConnectPool();
		if( s != null )
			profInst.setProperty("HSLOptiConnectPool",new CIMValue(s));                     
                        		
		// Fill the "MinInteractivePerf" 
		t1 = dataBean.getMinInteractive();
		if( t1 != null)
			profInst.setProperty("MinInteractivePerf",new CIMValue(t1));

		// Fill the "DesiredInteractivePerf"
		t1 = dataBean.getDesiredInteractive();
		if( t1 != null)
			profInst.setProperty("DesiredInteractivePerf",new CIMValue(t1));
		
		// Fill the "MaxInteractivePerf" 
		t1 = dataBean.getMaxInteractive();
		if( t1 != null)
			profInst.setProperty("MaxInteractivePerf",new CIMValue(t1));                     
			
		// Fill the "MaxVirtualSlots"
		t1 = dataBean.getMaxVirtualSlots();
		if( t1 != null)
			profInst.setProperty("MaxVirtualSlots",new CIMValue(t1));
                                  
         // Fill all the LHEA information for each slot
		String sa[] = dataBean.getSniDeviceId();
		// The SNI, HCA and LHEA string arrays are each set only when present.
		if (sa != null)
			profInst.setProperty("SNIDeviceID",
					new CIMValue(new Vector(Arrays.asList(sa)), stringArrayType));

		sa = dataBean.getHCAAdapters();
		if (sa != null)
			profInst.setProperty("HCAAdapters",
					new CIMValue(new Vector(Arrays.asList(sa)), stringArrayType));
					
		sa = dataBean.getLHEALogicalPorts();                
		if (sa != null)                
			profInst.setProperty("LHEALogicalPorts",
					new CIMValue(new Vector(Arrays.asList(sa)), stringArrayType));
				
		sa = dataBean.getLHEACapabilities();
		if (sa != null)                
			profInst.setProperty("LHEACaps",
					new CIMValue(new Vector(Arrays.asList(sa)), stringArrayType));
                               
		sa = dataBean.getLHEACardTypes();
		if (sa != null)                
			profInst.setProperty("LHEADaughterCardTypes",
					new CIMValue(new Vector(Arrays.asList(sa)), stringArrayType));

		// I/O Slot + IO Pool ID info
		Map slotMap = dataBean.getIoSlots();
		int iosz = 0;
		// Unlike the optional scalars, the three I/O slot arrays are always set, as empty arrays
		// when the map is null or empty.
		if(null != slotMap) iosz = slotMap.size();
		UnsignedInt32[] ioslots     = new UnsignedInt32[iosz];
		UnsignedInt16[] iopoolids = new UnsignedInt16[iosz];
		String[] ioreq = new String[iosz];
		if(iosz > 0)
		{
			// The initial "DED" is replaced with "D" or "R" for every slot, so it never reaches
			// the output.
			String reqAttr = "DED";
            int p = 0;            
            // The parallel arrays are filled in the map's value iteration order, and index p ties
            // slot, pool id and requirement to the same bean.
            for( Iterator j = slotMap.values().iterator(); j.hasNext(); )
            {
                PIProfileIOSlotDataBean iosbean = (PIProfileIOSlotDataBean)j.next();
                ioslots[p] = iosbean.getDrcIndex();
                iopoolids[p] = iosbean.getIoPoolId();
				reqAttr = "D";
                UnsignedInt8 bit = iosbean.getIsRequired();
				// A slot is marked "R" only when its required flag equals 1; a null flag or any
				// other value gives "D".
				if((bit != null) && (bit.intValue() == 1)){
					reqAttr = "R";
				}
				ioreq[p] = reqAttr;
				p++;
            }        
        }
        
		profInst.setProperty("IOSlots", new CIMValue(
                    new Vector(Arrays.asList(ioslots)), intType));	
		profInst.setProperty("IOPoolIDs", new CIMValue(
                    new Vector(Arrays.asList(iopoolids)), intArrayType));					
		profInst.setProperty("IORequirement", new CIMValue(
			    new Vector(Arrays.asList(ioreq)), stringArrayType));                                                  
																	            

		Map virtSerialMap = dataBean.getVirtualSerialAdapters();
		iosz = 0;
		// The serial adapters use the same parallel-array layout, and their arrays are likewise
		// always set, empty when there are none.
		if(null != virtSerialMap) iosz = virtSerialMap.size();
		UnsignedInt16[] vsser_par_ids     = new UnsignedInt16[iosz];
		UnsignedInt16[] vsser_ser_ids     = new UnsignedInt16[iosz];
		UnsignedInt16[] vsc_slots         = new UnsignedInt16[iosz];
		UnsignedInt8[] vsc_config_states  = new UnsignedInt8[iosz];
		UnsignedInt8[] vsc_dev_attribs      = new UnsignedInt8[iosz];

		UnsignedInt8[] vser_hmc_state        = new UnsignedInt8[iosz];
		String[] vser_req_state = new String[iosz];
		
		if(iosz > 0)
		{
			String reqAttr = "";
            int p = 0;            
            for( Iterator j = virtSerialMap.values().iterator(); j.hasNext(); )
            {
                PIVirtualSerialDataBean iosbean = (PIVirtualSerialDataBean)j.next();
                vsc_slots[p] = iosbean.getSlotNumber();
                vsc_config_states[p] = iosbean.getConfigurationState();
                vsc_dev_attribs[p] = iosbean.getDeviceAttributes();
                vsser_par_ids[p] = iosbean.getServerPartitionID();
                vsser_ser_ids[p] = iosbean.getServerSlotNumber();
                vser_hmc_state[p] = iosbean.getSupportsHMC();
				reqAttr = "D";
                UnsignedInt8 bit = iosbean.getRequired();
				// Serial adapters are marked required at the value 2, not 1 as for I/O slots: a
				// flag of 2 gives "R", while 1 gives "D".
				if ((bit != null) && (bit.intValue() == 2))
				{
				  //if new serial server profile is specified and supported then
				  //show is required as R, else D
				  
					reqAttr = "R";
				}
				vser_req_state[p] = reqAttr;
				p++;
            }
        }

        
		profInst.setProperty("VirSerialServerLPARs", new CIMValue(
                    new Vector(Arrays.asList(vsser_par_ids)), intArrayType));	
		profInst.setProperty("VirSerialServerSlotNum", new CIMValue(
                    new Vector(Arrays.asList(vsser_ser_ids)), intArrayType));                                
		profInst.setProperty("VirSerialAdapters", new CIMValue(
                    new Vector(Arrays.asList(vsc_slots)), intArrayType));
              
		// The device attribute and HMC client support arrays are uint8, so they use the type that
		// shortArrayType names.
		profInst.setProperty("VirSerialDeviceAttributes", new CIMValue(
                    new Vector(Arrays.asList(vsc_dev_attribs)), shortArrayType));	
		profInst.setProperty("VirSerialSupportHMCClients", new CIMValue(
                    new Vector(Arrays.asList(vser_hmc_state)), shortArrayType));                                                  
		profInst.setProperty("VirSerialSlotReqDesAttribute", new CIMValue(
			    new Vector(Arrays.asList(vser_req_state)), stringArrayType));
	             
			        
 		// Same as above, but repeated for virtual scsi
		Map virtSCSIMap = dataBean.getVirtualSCSIAdapters();
  


		iosz = 0;

		// The SCSI adapters follow the same layout as the serial ones, and their arrays are always
		// set.
		if(null != virtSCSIMap) iosz = virtSCSIMap.size();
		UnsignedInt16[] vsc_par_ids     = new UnsignedInt16[iosz];
		UnsignedInt16[] vsc_ser_ids     = new UnsignedInt16[iosz];
		UnsignedInt16[] vsc_vir_slots = new UnsignedInt16[iosz];
		UnsignedInt8[] vsc_conf_states      = new UnsignedInt8[iosz];
		UnsignedInt8[] vsc_dev_states       = new UnsignedInt8[iosz];
		UnsignedInt8[] vsc_hmc_state        = new UnsignedInt8[iosz];
		String[] vsc_req_state = new String[iosz];		
		if(iosz > 0)
		{
			String reqAttr = "D";
            int p = 0;            
            for( Iterator j = virtSCSIMap.values().iterator(); j.hasNext(); )
            {
                PIVirtualSCSIDataBean iosbean = (PIVirtualSCSIDataBean)j.next();
                vsc_vir_slots[p] = iosbean.getSlotNumber();
                vsc_conf_states[p] = iosbean.getConfigurationState();
                vsc_dev_states[p] = iosbean.getDeviceAttributes();
				vsc_par_ids[p] = iosbean.getServerPartitionID();
				
				// When only the server partition's name is known, its id is found by user-defined
				// name, and an unknown name fails with error 8012. With neither id nor name, the
				// entry stays null.
				if (vsc_par_ids[p] == null) {
					String serverPartitionName = iosbean.getServerPartitionName();
					if(serverPartitionName != null) {
			            // Resolves the server partition id from its name when the bean has only
			            // the name. An unknown name throws a server error.
			            OmLparMgr lparmgr = cecMgr.getLparMgrByUsrDefName(serverPartitionName);
			            if (lparmgr == null)
			                throw new PIHscServerException("8012", new String[] {"\"" + serverPartitionName + "\""}, null);
						vsc_par_ids[p] = lparmgr.getLparIndexUInt16();
					}
				}
						
                vsc_ser_ids[p] = iosbean.getServerSlotNumber();
                // This value is null for every SCSI adapter, so the HMC client array holds only
                // nulls, one per adapter.
                vsc_hmc_state[p] = null;
                reqAttr = "D";                            
                
                UnsignedInt8 bit = iosbean.getRequired();
				// Uses the same rule as serial adapters: 2 gives "R", and anything else gives "D".
				if ((bit != null) && (bit.intValue() == 2))
				{
					reqAttr = "R";
				}
				vsc_req_state[p] = reqAttr;
				p++;
            }
        }
        
        

		profInst.setProperty("VirSCSIServerLPARs", new CIMValue(
                    new Vector(Arrays.asList(vsc_par_ids)), intArrayType));	
		profInst.setProperty("VirSCSIServerSlotNum", new CIMValue(
                    new Vector(Arrays.asList(vsc_ser_ids)), intArrayType));                                
		profInst.setProperty("VirSCSIAdapters", new CIMValue(
                    new Vector(Arrays.asList(vsc_vir_slots)), intArrayType));
        
		profInst.setProperty("VirSCSIDeviceAttributes", new CIMValue(
                    new Vector(Arrays.asList(vsc_dev_states)), shortArrayType));	
		profInst.setProperty("VirSCSISupportHMCClients", new CIMValue(
                    new Vector(Arrays.asList(vsc_hmc_state)), shortArrayType));
		profInst.setProperty("VirSCSISlotReqDesAttribute", new CIMValue(
			    new Vector(Arrays.asList(vsc_req_state)), stringArrayType));                                                 
			  
			        
		//
		// Same as above, but repeated for virtual fc
		//
		Map virtFCMap = dataBean.getVirtualFCAdapters();
  			iosz = 0;
			// The FC arrays are always set, like the SCSI ones; here the requirement is a uint8
			// rather than a letter.
			if(null != virtFCMap) iosz = virtFCMap.size();
			UnsignedInt16[] vfc_remote_par_ids  = new UnsignedInt16[iosz];
			UnsignedInt16[] vfc_remote_ser_ids  = new UnsignedInt16[iosz];
			UnsignedInt16[] vfc_vir_slots       = new UnsignedInt16[iosz];
			UnsignedInt8[] vfc_dev_states       = new UnsignedInt8[iosz];
			UnsignedInt8[] vfc_req_state       = new UnsignedInt8[iosz];
			UnsignedInt64[] vfc_wwpn1 = new UnsignedInt64[iosz];
			UnsignedInt64[] vfc_wwpn2 = new UnsignedInt64[iosz];
			
			if (iosz > 0) {
                int p = 0;
				int bit = 0;
				FspCmdHelper cmdHelper;
				for (Iterator j = virtFCMap.values().iterator(); j.hasNext();) {

					PIVirtualFCDataBean iosbean = (PIVirtualFCDataBean) j.next();
					vfc_vir_slots[p] = iosbean.getSlotNumber();
					vfc_dev_states[p] = iosbean.getDeviceAttributes();
					vfc_remote_par_ids[p] = iosbean.getRemotePartitionId();
					
					// The remote partition's id is found by name, using the same lookup and error
					// as for the SCSI server partition.
					if (vfc_remote_par_ids[p] == null) {
						String remotePartitionName = iosbean.getRemotePartitionName();
						if(remotePartitionName != null) {
				            // Same name-to-id resolution as for virtual SCSI, with the same server
				            // error for an unknown name.
				            OmLparMgr lparmgr = cecMgr.getLparMgrByUsrDefName(remotePartitionName);
				            if (lparmgr == null)
				                throw new PIHscServerException("8012", new String[] {"\"" + remotePartitionName + "\""}, null);
				            vfc_remote_par_ids[p] = lparmgr.getLparIndexUInt16();
						}
					}
					
					vfc_remote_ser_ids[p] = iosbean.getRemoteSlotNumber();
	
	                bit = 0;
					// A required slot is written as 1 and any other slot as 0.
					if (iosbean.isRequiredSlot())
					{
						bit = 1;
					}
					vfc_req_state[p] = new UnsignedInt8((short) bit);
					
					vfc_wwpn1[p] = iosbean.getWWPN1();
					vfc_wwpn2[p] = iosbean.getWWPN2();
	
					cmdHelper = cecMgr.getCmdHelper();
	                try
	                {
						// A new port name pair is allocated only when both names are null and the
						// device attribute is 0: the first allocated value goes to WWPN1 and the
						// second to WWPN2. If only one name is null, nothing is allocated.
						if ((vfc_wwpn1[p] == null) && (vfc_dev_states[p].intValue() == 0))
						{
	if ((vfc_wwpn2[p] == null))
							{
		
								UnsignedInt64[] wwpnList = cmdHelper.allocateWWPNPair();
								vfc_wwpn1[p] = wwpnList[0];
								vfc_wwpn2[p] = wwpnList[1];
							}
						}
	                }
	                catch (PIHscCmdMgrException e)
	                {
	                	// Only the first extended error code is checked: two specific codes become
	                	// errors A4C5 and A4C6. Any other command failure is swallowed, and the
	                	// port names stay as they were.
	                	if (e.isExtendedError()) {
	            			CmdExtendedError[] errCodes = e.getExtendedError().getErrorArray();
	            			if (errCodes != null && errCodes.length > 0) {
	            	            long code = errCodes[0].extractErrorCode();
	                            if (code == 1073743118L) {
	                            	throw new PIHscServerException("A4C5", null, null);
	                            } 
	                            else if (code == 1073743119L) {
	                            	throw new PIHscServerException("A4C6", null, null);
	                            }
	                        }   
	                	}
	                }
	                
					// A device attribute of 1 sets both port names to zero, replacing any bean
					// values; allocation above needs attribute 0, so the two steps never both act
					// on one adapter.
					if (vfc_dev_states[p].intValue() == 1) {
						vfc_wwpn1[p] = new UnsignedInt64("0");
						vfc_wwpn2[p] = new UnsignedInt64("0");
					}                            
					
					p++;
				}							  
			}
			profInst.setProperty("VirFCConnectingLpars", new CIMValue( new Vector(Arrays.asList(vfc_remote_par_ids)), intArrayType));
			profInst.setProperty("VirFCConnectingSlots", new CIMValue( new Vector(Arrays.asList(vfc_remote_ser_ids)), intArrayType));
			profInst.setProperty("VirFCSlotNum", new CIMValue( new Vector(Arrays.asList(vfc_vir_slots)), intArrayType));
			profInst.setProperty("VirFCDeviceAttributes", new CIMValue(new Vector(Arrays.asList(vfc_dev_states)), shortArrayType));
			profInst.setProperty("VirFCSlotReqDesAttribute",  new CIMValue(new Vector(Arrays.asList(vfc_req_state)), shortArrayType));
			profInst.setProperty("VirFCWWPN1", new CIMValue( new Vector(Arrays.asList(vfc_wwpn1)), longArrayType));
			profInst.setProperty("VirFCWWPN2", new CIMValue( new Vector(Arrays.asList(vfc_wwpn2)), longArrayType));

		// Same as above, but repeated for virtual ethernet
		Map virtEthernetMap = dataBean.getVirtualEthernetAdapters();

		iosz = 0;

		if (null != virtEthernetMap) iosz = virtEthernetMap.size();
		UnsignedInt16[] veth_vir_slots  = new UnsignedInt16[iosz];
		UnsignedInt8[] vsc_states      = new UnsignedInt8[iosz];
		UnsignedInt8[] vsc_trunk       = new UnsignedInt8[iosz];
		UnsignedInt8[] vsc_trunkp      = new UnsignedInt8[iosz];

		String[] vsc_vsw = new String[iosz];
		UnsignedInt8[] vsc_vsw_id = new UnsignedInt8[iosz];
		
		UnsignedInt16[] vsc_pvids = new UnsignedInt16[iosz];		
		UnsignedInt16[] vsc_add_cnt = new UnsignedInt16[iosz];		
		// Stays null when the profile has no ethernet adapters, so AddVlans is set only when at
		// least one adapter exists, even if none has additional ids.
		UnsignedInt16[] vsc_add_vlans = null;
		String[] veth_req_state = new String[iosz];				
		if (iosz > 0) {
            int p = 0;           
            // Collects the additional VLAN ids of all adapters in one flat list, and AddVlanNum
            // gives each adapter's count for splitting it. Adapters with [10,20], none and [30]
            // give AddVlanNum [2,0,1] and AddVlans [10,20,30].
            ArrayList<UnsignedInt16> al = new ArrayList<UnsignedInt16>(); 
			UnsignedInt16[] arr;
			UnsignedInt16[] addiVids = null;
			HashMap vsNames2id = null;
			// The switch name-to-id map stays null when the system lacks switch support, or when
			// the directory lookup throws.
			if (cecMgr.isVirtualEthernetSwitchSupported()) {
			    try {
			        vsNames2id = (new VSwitchProv(cecMgr, null)).getVSwitchName2IdMap();
			    }
				catch (DirectoryException e) {e.printStackTrace();}			    
            }
			for (Iterator j = virtEthernetMap.values().iterator(); j.hasNext();) {
                PIVirtualEthernetDataBean iosbean = (PIVirtualEthernetDataBean) j.next();
				veth_vir_slots[p] = iosbean.getSlotNumber();
				vsc_pvids[p] = iosbean.getPvid();
				vsc_vsw[p] = iosbean.getVSwitchName();
				// With the map present, the switch id is looked up by name and also written back
				// into the caller's bean, and an unknown name gives a null id. Without the map,
				// every id entry stays null.
				if (null != vsNames2id) {
                    vsc_vsw_id[p] = (UnsignedInt8) vsNames2id.get(vsc_vsw[p]);
                    iosbean.setVSwitchId(vsc_vsw_id[p]);
                }					
				vsc_states[p] = iosbean.getIeee();
				vsc_trunk[p] = iosbean.getTrunk();
				vsc_trunkp[p] = iosbean.getTrunkPriority();
				
				UnsignedInt8 requiredAttribute = iosbean.getRequired();
				// The same rule as for serial and SCSI adapters: 2 gives "R", and anything else
				// gives "D".
				if((requiredAttribute != null) && (requiredAttribute.intValue() == 2)) 
				{
					veth_req_state[p] = "R";
				}
				else
				{
				  veth_req_state[p] = "D";
				}
				
                addiVids = iosbean.getAdditionalVids();
                if (addiVids == null) {
                    vsc_add_cnt[p] = new UnsignedInt16(0);
                }
                else {
                    vsc_add_cnt[p] = new UnsignedInt16(addiVids.length);
                    for (int i = 0 ; i < addiVids.length; i++)
                        al.add(addiVids[i]);
                }

                p++;
			}
            // The array is sized exactly, so the list's elements are copied into it in collection
            // order.
            arr = new UnsignedInt16[al.size()];
            vsc_add_vlans = al.toArray(arr);
		}

		profInst.setProperty("VirtualLanSlotIDs", new CIMValue(
		    				new Vector(Arrays.asList(veth_vir_slots)), intArrayType));
        profInst.setProperty("IEEE", new CIMValue( 
        				new Vector(Arrays.asList(vsc_states)), shortArrayType));	
		profInst.setProperty("VLANTrunkAdapter", new CIMValue( 
		    			new Vector(Arrays.asList(vsc_trunk)), shortArrayType));                                
		profInst.setProperty("VLANTrunkPriority", new CIMValue( 
		    			new Vector(Arrays.asList(vsc_trunkp)), shortArrayType));

		profInst.setProperty("vSwitchID", new CIMValue( 
                       new Vector(Arrays.asList(vsc_vsw_id)), shortArrayType));

		profInst.setProperty("PVLANID", new CIMValue(
		    new Vector(Arrays.asList(vsc_pvids)), intArrayType));
 		profInst.setProperty("AddVlanNum", new CIMValue(
		    new Vector(Arrays.asList(vsc_add_cnt)), intArrayType));
        profInst.setProperty("VLANSlotReqDesAttribute", new CIMValue( 
            new Vector(Arrays.asList(veth_req_state)), stringArrayType));
        if (null != vsc_add_vlans) {
            profInst.setProperty("AddVlans", new CIMValue(new Vector(Arrays.asList(vsc_add_vlans)), intArrayType));
        }

		// Same as above, but repeated for virtual VASI
		Map virtVASIMap = dataBean.getVirtualVASIAdapters();

         	    debug ("MKS: Adding VASI" +  virtVASIMap);
		iosz = 0;

		if ( null != virtVASIMap ) iosz = virtVASIMap.size();
		// Unlike the other adapter kinds, the VASI property is set only when at least one VASI
		// adapter exists.
		UnsignedInt16[] vsc_vir_slots1  = null; 

		if (iosz > 0) {
		    vsc_vir_slots1  = new UnsignedInt16[iosz];
			int p = 0;
			for (Iterator j = virtVASIMap.values().iterator(); j.hasNext();) {
                PIVirtualVASIDataBean vasiBean = (PIVirtualVASIDataBean) j.next();
				vsc_vir_slots1[p] = vasiBean.getSlotNumber();
				p++;
			}
		}

		if (vsc_vir_slots1 != null) {
			profInst.setProperty("VirVASIAdapters", new CIMValue(new Vector(Arrays.asList(vsc_vir_slots1)), intArrayType));
		}
			
		
		//
		//
		// Same as above, but repeated for virtual SMCA
		Map virtSMCAMap = dataBean.getVirtualSMCAdapters();

		iosz = 0;

		// The SMC adapter arrays are always set; the DRC index and bus number are uint32, so they
		// use intType.
		if(null != virtSMCAMap) iosz = virtSMCAMap.size();
		UnsignedInt16[] smcaSlotNums = new UnsignedInt16[iosz];
		UnsignedInt16[] smcaRemoteLparIDs = new UnsignedInt16[iosz];
		UnsignedInt16[] smcaRemoteSlotNums = new UnsignedInt16[iosz];
		UnsignedInt32[] smcaDRCIndices = new UnsignedInt32[iosz];
		UnsignedInt32[] smcaIOBuses = new UnsignedInt32[iosz];
		if(iosz > 0)
		{
			
            
            int p = 0;            
            for( Iterator j = virtSMCAMap.values().iterator(); j.hasNext(); )
            {
                PIVirtualSMCAdapterDataBean smcaBean = (PIVirtualSMCAdapterDataBean)j.next();
                smcaSlotNums[p] = smcaBean.getSlotNumber();
                smcaRemoteSlotNums[p] = smcaBean.getRemoteSlotNumber();
                smcaRemoteLparIDs[p] = smcaBean.getRemotePartitionID();
                smcaDRCIndices[p] = smcaBean.getHubDRCIndex();
                smcaIOBuses[p] = smcaBean.getBusNumber();
				p++;
            }
        }
        profInst.setProperty("SMCAVirSlotNum", new CIMValue(
                    new Vector(Arrays.asList(smcaSlotNums)), intArrayType));
        profInst.setProperty("SMCADRCIndex", new CIMValue(
                    new Vector(Arrays.asList(smcaDRCIndices)), intType));            
        profInst.setProperty("SMCARIOBus", new CIMValue(
                    new Vector(Arrays.asList(smcaIOBuses)), intType));
        profInst.setProperty("SMCARemoteLparID", new CIMValue(
                    new Vector(Arrays.asList(smcaRemoteLparIDs)), intArrayType));
        profInst.setProperty("SMCARemoteVirSlotNum", new CIMValue(
                    new Vector(Arrays.asList(smcaRemoteSlotNums)), intArrayType));   
		 

		//
		// Fill the "BSRArrays"
		//
		j1 = dataBean.getBSRArrays();
		// A 32-bit scalar copied only when present.
		if(j1 != null)
			profInst.setProperty("BSRArrays",new CIMValue(j1));

		debug("xxxxx profInst=" + profInst);
        
        
		// The instance is returned without being stored; saving it is up to the caller.
		return profInst;
    }
}
