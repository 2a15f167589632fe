/*
 * Resolves a partition, given by name pattern or numeric id, to a managed-object id through
 * CvObjectAdapter. It then loads the CvPartition from CvManagedObjectManager and wraps it,
 * together with its managed-system client, in an IdpLparClient. Nearly every instance operation
 * builds a new helper around this client and forwards one call to it: IdpLparData,
 * IdpProfileTasks, IdpLparAttributes, IdpLparState, IdpLparSrc, IdpLparOpPanel, the IdpVio classes
 * or IdpLparMig. No helper is kept between calls, and the class adds no instance fields beyond
 * what the superclass constructor receives. Callers must obtain an instance through a getInstance
 * factory, because the constructor is private.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hmc.cv.mom.CvManagedObjectManager;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.cv.mom.CvPartition;
import com.ibm.hmc.idp.lpar.IdpLparAttributes;
import com.ibm.hmc.idp.lpar.IdpLparData;
import com.ibm.hmc.idp.lpar.IdpLparMig;
import com.ibm.hmc.idp.lpar.IdpLparOpPanel;
import com.ibm.hmc.idp.lpar.IdpLparSrc;
import com.ibm.hmc.idp.lpar.IdpLparState;
import com.ibm.hmc.idp.profile.IdpProfileTasks;
import com.ibm.hmc.idp.vio.IdpVioCommon;
import com.ibm.hmc.idp.vio.IdpVioEthernet;
import com.ibm.hmc.idp.vio.IdpVioFibreChannel;
import com.ibm.hmc.idp.vio.IdpVioScsi;
import com.ibm.hmc.idp.vio.IdpVioSerial;
import com.ibm.hmc.idp.vio.IdpVioVasi;
import com.ibm.hsc.client.PIEntitledMemBean;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.client.PILparMigrDataBean;
import com.ibm.hsc.client.PITaggedIODataBean;
import com.ibm.hsc.client.ReleasePartitionBean;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This is an IDP Partition Client implementation (everything is in one class)
 * 
 */
public class IdpLparClient extends IdpClient implements PIHSCLPARClient {

	/**
	 * waitTime passed down the factory chain by the overloads that do not ask for a cache update.
	 */
	public static final int NON_BLOCKING_TIMEOUT = 0;
	/**
	 * waitTime chosen by the four-argument String factory, whether cacheUpdate is true or false;
	 * it reaches IdpCecClient.getInstance when that factory creates the managed-system client.
	 */
	public static final int INFINITE_TIMEOUT = -1;
	
	/**
	 * Only the static factories can build an instance; the partition and managed-system client go
	 * straight to IdpClient.
	 */
	private IdpLparClient(CvPartition partition, IdpCecClient client) {
		super(partition, client);
	}
	

	
	/**
	 * Get an instance of IDP Lpar Client when partition name or id is known.
	 * @param idpCecClient
	 * @param partitionNamePattern
	 * @param byId
	 * @return
	 * @throws PIHscClientException
	 */

	public static IdpLparClient getInstance(PIHSCCECClient idpCecClient, String partitionNamePattern, boolean byId) throws PIHscClientException {
        // The internal name of the given managed system drives both the id-to-name lookup and the
        // ObjectId lookup below.
        String managedSystemName = idpCecClient.getIntName();
        // Id lookup runs only when the pattern has no '*'. With byId true, "5" becomes the name of
        // partition id 5, but "lp*" is still used as a name pattern. The id lookup goes through a
        // client fetched from IdpCecClient.getInstance, not through the passed client, and this
        // overload has no catch around the UnsignedInt16 parse.
        if(byId && -1 == partitionNamePattern.indexOf('*'))
        {
            //Looking for Lpars by lparId       
            partitionNamePattern = IdpCecClient.getInstance(managedSystemName, false).getLparName(new UnsignedInt16(partitionNamePattern));
        }
		ObjectId oid = CvObjectAdapter.getInstance().getPartitionObjectId(managedSystemName, partitionNamePattern);
		// A missing partition yields null here, whereas the String-based factories throw.
		if (null == oid) {
			return null;
		}

		// This path never waits and never requests a cache update.
		return  IdpLparClient.getInstance(idpCecClient, oid, NON_BLOCKING_TIMEOUT, false);
	}
	
	/**
	 * Get an instance of the IDP partition client using data to build the ObjectID.
	 * @param managedSystemName
	 * @param lparNamePattern
	 * @return
	 * @throws PIHscClientException 
	 */
	public static IdpLparClient getInstance(String managedSystemName, String lparNamePattern, boolean byId) throws PIHscClientException {
	    // Same as the five-argument form with waitTime 0 and no cache update.
	    return getInstance(managedSystemName, lparNamePattern, byId, NON_BLOCKING_TIMEOUT, false);
	}
	
	public static IdpLparClient getInstance(String managedSystemName, String lparNamePattern, boolean byId, boolean cacheUpdate) throws PIHscClientException {
	    // The wait is INFINITE_TIMEOUT even when cacheUpdate is false; only the flag varies.
	    return getInstance(managedSystemName, lparNamePattern, byId, INFINITE_TIMEOUT, cacheUpdate);
	}
	/**
	 * Get an instance of the IDP partition client using data to build the ObjectID.
	 * @param managedSystemName
	 * @param lparNamePattern
	 * @param waitTime - only used if polling for cache update
	 * @param cacheUpdate
	 * @return
	 * @throws PIHscClientException 
	 */
	public static IdpLparClient getInstance(String managedSystemName, String lparNamePattern, boolean byId, int waitTime, boolean cacheUpdate) throws PIHscClientException {
	    // idpCecClient stays null unless the id path runs, which decides at the end whether a new
	    // client must be created.
	    IdpCecClient idpCecClient=null;  
	    // Keeps the caller's id text, because lparNamePattern is overwritten with the resolved
	    // name and the error message must still show what was asked for.
	    String givenLparName=null; 
	    if(byId && -1 == lparNamePattern.indexOf('*'))
        {  
	        //Looking for Lpars by lparId
	        givenLparName=lparNamePattern; 
	        idpCecClient=IdpCecClient.getInstance(managedSystemName, false);
	        
	        // A non-numeric id such as "abc" makes the parse fail. The pattern then becomes null,
	        // the ObjectId lookup is skipped, and the caller gets error 8011 naming "abc".
	        try
            {
                lparNamePattern = idpCecClient.getLparName(new UnsignedInt16(lparNamePattern));
            }
            catch(NumberFormatException e)
            {
                lparNamePattern=null;
            }
        }
        ObjectId oid = null ;   
        // A null pattern, possible only after a failed id parse, skips the lookup so oid stays
        // null.
        if(null!=lparNamePattern)
        {   
            oid = CvObjectAdapter.getInstance().getPartitionObjectId(managedSystemName, lparNamePattern);
        }
		if (null == oid) {
            // Id-based requests report 8011 and name-based requests report 8012, so the message
            // matches how the caller identified the partition.
            if(byId) { 
                // givenLparName is null here only for a wildcard pattern under byId. The text
                // before the first '*' is reported, so "lp*" is shown as "lp" and "*" as an empty
                // name.
                if(null==givenLparName)
                {
                    givenLparName=lparNamePattern.substring(0,lparNamePattern.indexOf('*'));
                }    
                throw new PIHscClientException("8011",
                        "HSCExceptionBundle", "8011",
                        new String[] { givenLparName }, null);
            }
            throw new PIHscClientException("8012",
                    "HSCExceptionBundle", "8012",
                    new String[] { lparNamePattern }, null);
		}

		// The client created on the id path, with byId false and no wait, is reused. Otherwise a
		// client is created with the caller's byId, waitTime and cacheUpdate.
		if(idpCecClient==null)
		idpCecClient = IdpCecClient.getInstance(managedSystemName, byId, waitTime, cacheUpdate);
		return IdpLparClient.getInstance(idpCecClient, oid, waitTime, cacheUpdate);
		
	}

	/**
	 * Get an instance of the IDP partition client using an Object Id to retrieve the partition.  
	 * @param oid
	 * @return
	 * @throws PIHscClientException 
	 */

    public static IdpLparClient getInstance(ObjectId oid, PIHSCCECClient cecClient )
                    throws PIHscClientException {
        // Forwards with a zero wait and no cache update.
        return IdpLparClient.getInstance(cecClient,oid, NON_BLOCKING_TIMEOUT, false);
    }
	/**
	 * Get an instance of the IDP partition client using an Object Id to retrieve the partition.  
	 * @param cecClient 
	 * @param oid
	 * @return
	 * @throws PIHscClientException 
	 */
	
	public static IdpLparClient getInstance(PIHSCCECClient cecClient, ObjectId oid, int waitTime, boolean cacheUpdate) throws PIHscClientException {
					// waitTime and cacheUpdate are not read in this method. The object stored
					// under oid must be a CvPartition, or the cast throws ClassCastException.
					CvPartition partition = (CvPartition) CvManagedObjectManager.getManagedObjectManager().get(oid);
                    // An oid with no managed object ends in error 2916, PARTITION_NOT_FOUND.
                    if(null == partition) 
                        throw new PIHscClientException("2916", "HSCCommonBundle", "PARTITION_NOT_FOUND");
					// cecClient must in fact be an IdpCecClient; any other PIHSCCECClient
					// implementation fails the cast.
					return new IdpLparClient(partition, (IdpCecClient)cecClient);
	}

	/******************************************************************/
	/*			Properties and Configuration						  */
	/******************************************************************/



	@Override
	public PILPARDataBean getLPARDataBean() throws PIHscClientException {	
	    // With no keys supplied, the default key set of PILPARDataBean selects which attributes
	    // are filled.
	    return new IdpLparData(this).getLparDataBean(PILPARDataBean.getDefaultKeys());
	}

    @Override
    public PILPARDataBean getLPARDataBean(String[] keys) throws PIHscClientException {
        // Only the requested keys are fetched; a new IdpLparData is built on each call, so nothing
        // is cached between reads.
        return new IdpLparData(this).getLparDataBean(keys);
    }  
	
	@Override	
	public void setLPARDataBean(PILPARDataBean lparDataBean) throws PIHscClientException {
	    // Writes go through a fresh IdpLparData, the same helper type that serves the reads above.
	    new IdpLparData(this).setLparDataBean(lparDataBean);
	}

	@Override
	public String[] getProfileNames() throws PIHscClientException {
		return new IdpLparData(this).getProfileNames();
	}

	@Override
	public Vector getProfileDataBeans(String[] profNames, Vector attributes) throws PIHscClientException {
	    // Profile names and attribute list pass through unchanged; filtering happens in
	    // IdpLparData.
	    return new IdpLparData(this).getProfileDataBeans(profNames, attributes);
	}
	
	
	
	@Override
	public void createProfile(PILPARProfileDataBean profileDataBean) throws PIHscClientException {
	    // Profile changes go to IdpProfileTasks, while profile reads above go to IdpLparData.
	    new IdpProfileTasks(this).createProfile(profileDataBean);
	    
	}
	@Override
	public void createProfile(String profileNameString) throws PIHscClientException {
	    new IdpProfileTasks(this).createProfile(profileNameString);
	    
	}
	@Override
	public void changeDefaultProfileUsingProfID(String profileID) throws PIHscClientException {
	   // The id string passes unchanged to IdpProfileTasks.changeDefaultProfile.
	   new IdpProfileTasks(this).changeDefaultProfile(profileID);
	}
	@Override
	public void deleteProfile(String profileName) throws PIHscClientException {
	    new IdpProfileTasks(this).deleteProfile(profileName);
	}
	@Override
	public void copyProfile(String targetProfileName, String fromProfileName) throws PIHscClientException {
	     // The argument order is target first, then source, matching the helper's signature.
	     new IdpProfileTasks(this).copyProfile(targetProfileName, fromProfileName);
	}
	@Override
	public void setLPARProfileDataBean(PILPARProfileDataBean PILPARProfileDataBean) throws PIHscClientException {
	    new IdpProfileTasks(this).setLPARProfileDataBean(PILPARProfileDataBean);
	}

	@Override
	public String[] getLparIOPools() throws PIHscClientException {
		// I/O pool reads and writes share the IdpLparAttributes helper type but use separate
		// instances.
		return new IdpLparAttributes(this).getLparIOPools();
	}

    @Override
    public UnsignedInt32 queryRequiredMinMemoryForMax(UnsignedInt32 maxMem) throws PIHscClientException {
        return new IdpLparAttributes(this).queryRequiredMinMemoryForMax(maxMem);
    }
	
	@Override
	public void setLparIOPools(String[] freePCIList) throws PIHscClientException {
		new IdpLparAttributes(this).setLparIOPools(freePCIList);
	}

	@Override
	public void setTaggedIOs(PITaggedIODataBean oldTaggedIOBean) throws PIHscClientException {
		// The tagged-I/O bean passes unchanged to IdpLparAttributes.setTaggedIO.
		new IdpLparAttributes(this).setTaggedIO(oldTaggedIOBean);
	}
	@Override
	public void setOptiConnect(UnsignedInt8 ipatId, boolean status) throws PIHscClientException {
	    new IdpLparAttributes(this).setOptiConnect(ipatId, status);
	}
	@Override
	public PITaggedIODataBean getTaggedIOs() throws PIHscClientException {
		return new IdpLparAttributes(this).getTaggedIo();
		
	}

    @Override
    public boolean isSFPSurveillanceEnabled() throws PIHscClientException {
        return new IdpLparAttributes(this).isSfpSurveillanceEnabled();
    }

    
    @Override
    public void emergencyPowerOff() throws PIHscClientException {
        // Partition state changes are all forwarded to IdpLparState.
        new IdpLparState(this).emergencyPowerOff();        
    }


    @Override
    public int osShutdown(Boolean immediateShutdown, Boolean restart) throws PIHscClientException {
        // The two Boolean flags are boxed and may be null; the return code comes from
        // IdpLparState.osShutdown.
        return new IdpLparState(this).osShutdown(immediateShutdown, restart);        
    }

    @Override
    public void powerOff() throws PIHscClientException {
        new IdpLparState(this).powerOff();
    }

    @Override
    public void powerOn(String modeOfPower) throws PIHscClientException {
        // The mode string fills the first powerOn slot; profile id and all five UnsignedInt8
        // settings are null.
        new IdpLparState(this).powerOn(modeOfPower, null, null, null, null, null, null);        
    }

    @Override
    public ReleasePartitionBean powerOn(String flags, UnsignedInt8 side, UnsignedInt8 ecmodeIPL, UnsignedInt8 bfumodeIPL, UnsignedInt8 ecmodeREQ ) throws PIHscClientException {
        // The profile-id slot and the last setting, bfumodeREQ, are null; the helper's release
        // bean is returned.
        return new IdpLparState(this).powerOn(flags, null, side, ecmodeIPL, bfumodeIPL, ecmodeREQ, null);
    }

    @Override
    public ReleasePartitionBean powerOn(String flags, UnsignedInt8 side, UnsignedInt8 ecmodeIPL, UnsignedInt8 bfumodeIPL, UnsignedInt8 ecmodeREQ, UnsignedInt8 bfumodeREQ ) throws PIHscClientException {
        // Passes all five settings, with a null profile id, so power-on uses the flags rather than
        // a profile.
        return new IdpLparState(this).powerOn(flags, null, side, ecmodeIPL, bfumodeIPL, ecmodeREQ, bfumodeREQ);
    }
    
    
    @Override
    public void powerOnWithProfID(String profID) throws PIHscClientException{
    	// The casts make each null's type explicit in the powerOn call. Flags are null and only
    	// the profile id is given.
    	new IdpLparState(this).powerOn((String)null, profID, (UnsignedInt8)null, (UnsignedInt8)null, (UnsignedInt8)null, (UnsignedInt8)null, (UnsignedInt8)null);
    }
    @Override
    public void powerOnWithProfID(String profID, UnsignedInt8 side, UnsignedInt8 ecmodeIPL, UnsignedInt8 bfumodeIPL) throws PIHscClientException{
		// Profile id plus side and the two IPL modes; the REQ settings stay null and nothing is
		// returned.
		new IdpLparState(this).powerOn((String)null, profID, side, ecmodeIPL, bfumodeIPL, (UnsignedInt8) null, (UnsignedInt8) null);
    }
	@Override
	public void reIPL() throws PIHscClientException {
		new IdpLparState(this).reIpl();
	}
	@Override
	public SRCEntry getCurrentSRCInfo() throws PIHscClientException {
		return new IdpLparSrc(this).getCurrentSRCInfo(); 
		
	}
	@Override
	public Vector getMultipleSRCInfo(long lastSequenceNum,
	                int numOfSRCs) throws PIHscClientException {
		// Sequence number and count pass straight through; how far back SRCs are read is up to
		// IdpLparSrc.
		return new IdpLparSrc(this).getMultipleSRCInfo( lastSequenceNum,
                numOfSRCs);
	}
	@Override
	public Hashtable getIODrawerDataBeans() throws PIHscClientException {
	    // No helper is called; the method prints a console line and returns an empty Hashtable, so
	    // callers always see no drawers.
	    System.out.println("getIODrawerDataBean: NOT IMPLEMENTED");
	    return new Hashtable();
	}

	@Override
	public void forceDST() throws PIHscClientException {
		// Operator-panel functions all go to IdpLparOpPanel; repeat counts are passed as strings.
		new IdpLparOpPanel(this).forceDST();
	}
	@Override
	public void dumpToLoad(String srcInfo) throws PIHscClientException {
		new IdpLparOpPanel(this).dumpToLoad(srcInfo);
	}

	@Override
	public void retryMSDIPL() throws PIHscClientException {
		new IdpLparOpPanel(this).retryMSDIPL();
	}

	@Override
	public void enableDST(String noOfReps) throws PIHscClientException {
		new IdpLparOpPanel(this).enableDST(noOfReps);
	}

	@Override
	public void diskIOP(String noOfReps) throws PIHscClientException {
		new IdpLparOpPanel(this).diskIOP(noOfReps);
	}
	@Override
	public Enumeration getVirtualEthernetDataBeans(String[] attributes)	throws PIHscClientException {
	    // Collections.enumeration wraps the helper's collection to satisfy the interface's
	    // Enumeration return type.
	    return Collections.enumeration(new IdpVioEthernet(this).getVirtualEthernetDataBeans(attributes));
	}

	@Override
	public HashMap getVirtualEthernetInfo() throws PIHscClientException {
	    return new IdpVioEthernet(this).getVirtualEthernetInfo();
	}

	@Override
	public ArrayList getArrayListVirtualSCSIDataBeans(String[] attributes) throws PIHscClientException {
        // The list and Iterator forms both use IdpVioScsi; the second overload below forwards the
        // vdisk allocation flag unchanged.
        return new IdpVioScsi(this).getArrayListVirtualSCSIDataBeans(attributes);
	}
	@Override
	public Iterator getVirtualSCSIDataBeans(String[] attributes) throws PIHscClientException {
	    return new IdpVioScsi(this).getVirtualSCSIDataBeans(attributes);
	}
	@Override
	public Iterator getVirtualSCSIDataBeans(String[] attributes, int isEachVdiskFullyAllocated) throws PIHscClientException{
	    return new IdpVioScsi(this).getVirtualSCSIDataBeans(attributes, isEachVdiskFullyAllocated);
	}
    /**
     * Declares no checked exception, unlike the other SCSI methods, so
     * IdpVioScsi.getVirtualSCSIBackingDevices must not throw PIHscClientException.
     */
    @Override
    public Vector getVirtualSCSIBackingDevices(String serverPartName)
    {
        return new IdpVioScsi(this).getVirtualSCSIBackingDevices(serverPartName);
    }
	
	@Override
	public HashMap getVirtualSCSIInfo() throws PIHscClientException {
	    return new IdpVioScsi(this).getVirtualSCSIInfo();
	}

	@Override
	public Iterator getVFCDataBeans(String[] attributes) throws PIHscClientException
	{	    
		// Virtual fibre channel data comes from IdpVioFibreChannel as an Iterator.
		return new IdpVioFibreChannel(this).getVFCDataBeans(attributes);
	}

	@Override
	public Vector getVirtualSerialDataBeans(String[] attributes) throws PIHscClientException {
		return new IdpVioSerial(this).getVirtualSerialDataBeans(attributes);
	}

	@Override
	public String runVirtualServerCommand(String commandTemplateName) throws PIHscClientException {
	    // The template name passes through; the command's output string is returned unchanged.
	    return new IdpVioCommon(this).runVirtualServerCommand(commandTemplateName);
	}

	/******************************************************************/
	/*			Migration											  */
	/******************************************************************/

    @Override
    public void abort(String targetSystem, String targetLparName) throws PIHscClientException {
        // Abort and recover go to IdpLparMig; the target system and partition name can narrow
        // which migration is acted on.
        new IdpLparMig(this).abort(targetSystem, targetLparName);
    }

    @Override
    public void abort() throws PIHscClientException {
        // The argument-free abort passes null for both target values.
        new IdpLparMig(this).abort(null, null);
    }

    @Override
    public void recover(boolean force, String targetSystem, String targetLparName) throws PIHscClientException {
        new IdpLparMig(this).recover(force, targetSystem, targetLparName);
    }

    @Override
    public PIMigPropBean validateAndMigrate(String targetSystem, String targetLparName, Map firstMappings, Map secondMappings,
                    String option1, String option2, String option3, String option4, String option5, String option6,
                    UnsignedInt16 value1, UnsignedInt16 value2) throws PIHscClientException {
        // the two options missing from this variant are passed as null
        return new IdpLparMig(this).validateAndMigrate(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, option3, option4, option5, option6, null, null, value1, value2);
    }

    @Override
    public PIMigPropBean validateAndMigrate(String targetSystem, String targetLparName, Map firstMappings, Map secondMappings,
                    String option1, String option2, String option3, String option4, String option5, String option6,
                    String option7, String option8, UnsignedInt16 value1, UnsignedInt16 value2) throws PIHscClientException {
        // The full variant forwards all eight options and both values in the same order it
        // receives them.
        return new IdpLparMig(this).validateAndMigrate(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, option3, option4, option5, option6, option7, option8, value1, value2);
    }

    @Override
    public PIMigPropBean validateOnly(String targetSystem, UnsignedInt16 value1) throws PIHscClientException {
        // The validate-only overloads mirror the migrate overloads and return the bean built by
        // IdpLparMig.
        return new IdpLparMig(this).validateOnly(targetSystem, value1);
    }

    @Override
    public PIMigPropBean validateOnly(String targetSystem, UnsignedInt16 value1, UnsignedInt16 value2) throws PIHscClientException {
        return new IdpLparMig(this).validateOnly(targetSystem, value1, value2);
    }

    @Override
    public PIMigPropBean validateOnly(String targetSystem, String targetLparName, Map firstMappings, Map secondMappings,
                    String option1, String option2, String option3, String option4, String option5, String option6,
                    UnsignedInt16 value1, UnsignedInt16 value2) throws PIHscClientException {
        // the two options missing from this variant are passed as null
        return new IdpLparMig(this).validateOnly(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, option3, option4, option5, option6, null, null, value1, value2);
    }

    @Override
    public PIMigPropBean validateOnly(String targetSystem, String targetLparName, Map firstMappings, Map secondMappings,
                    String option1, String option2, String option3, String option4, String option5, String option6,
                    String option7, String option8, UnsignedInt16 value1, UnsignedInt16 value2) throws PIHscClientException {
        // Eight options and two values, forwarded in order to IdpLparMig.validateOnly.
        return new IdpLparMig(this).validateOnly(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, option3, option4, option5, option6, option7, option8, value1, value2);
    }

    @Override
    public PIMigPropBean validateOnly(String targetSystem, String targetLparName, Map firstMappings, Map secondMappings,
                    String option1, String option2, String option3, String option4, String option5, String option6,
                    String option7, String option8, UnsignedInt16 value1, UnsignedInt16 value2,
                    UnsignedInt16 value3, String extra1, String extra2) throws PIHscClientException {
        // The longest form adds a third UnsignedInt16 and two trailing strings, all forwarded in
        // order.
        return new IdpLparMig(this).validateOnly(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, option3, option4, option5, option6, option7, option8, value1, value2,
                value3, extra1, extra2);
    }

    @Override
    public PIMigLparInfoPropBean getLparMigInfo() throws PIHscClientException {
        // The migration info bean comes from IdpLparMig without change.
        return new IdpLparMig(this).getLparMigInfo();
    }

    @Override
    public PILparMigrDataBean getViosInfo(String authType, String loginId, String passwd) throws PIHscClientException {
        // The credentials pass through unchanged to IdpLparMig; this class neither stores nor
        // checks them.
        return new IdpLparMig(this).getViosInfo(authType, loginId, passwd);
    }

    @Override
    public Vector getMspInfo(String authType, String loginId, String passwd, Collection lparList)
                    throws PIHscClientException
    {
        // The partition collection selects which entries IdpLparMig reports, with the same
        // credentials as the call above.
        return new IdpLparMig(this).getMspInfo(authType,loginId,passwd,lparList);
    }

    @Override
    public Vector getSPPInfo(String authType, String loginId, String passwd, Collection lparList)
                    throws PIHscClientException
    {
        return new IdpLparMig(this).getSPPInfo(authType, loginId, passwd, lparList);
    }
    
    @Override
    public Vector getSharedMemPoolInfo(String authType, String loginId, String passwd, UnsignedInt16 desiredSysCompatMode,Collection lparList)
                    throws PIHscClientException
    {
        // The desired compatibility mode is forwarded between the credentials and the partition
        // list.
        return new IdpLparMig(this).getSharedMemPoolInfo(authType, loginId, passwd, desiredSysCompatMode, lparList);
    }

    @Override
    public PIMigPropBean validateAndMigrate(String targetSystem, String targetLparName, Hashtable firstMappings,
                    Hashtable secondMappings, String option1, String option2, int intOption,
                    UnsignedInt16 value1, UnsignedInt16 value2) throws PIHscClientException {
        // the two options missing from this variant are passed as null
        return new IdpLparMig(this).validateAndMigrate(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, intOption, null, null, value1, value2);
    }

    @Override
    public PIMigPropBean validateAndMigrate(String targetSystem, String targetLparName, Hashtable firstMappings,
                    Hashtable secondMappings, String option1, String option2, int intOption, String option3,
                    String option4, UnsignedInt16 value1, UnsignedInt16 value2, UnsignedInt16 value3, String extra1,
                    String extra2) throws PIHscClientException {
        // The Hashtable form takes an int option in the third slot and forwards every argument in
        // order.
        return new IdpLparMig(this).validateAndMigrate(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, intOption, option3, option4, value1, value2, value3, extra1, extra2);
    }

    @Override
    public PIMigPropBean validateAndMigrate(String targetSystem, String targetLparName, Map firstMappings, Map secondMappings,
                    String option1, String option2, String option3, String option4, String option5, String option6,
                    String option7, String option8, UnsignedInt16 value1, UnsignedInt16 value2,
                    UnsignedInt16 value3, String extra1, String extra2) throws PIHscClientException {
        // The Map counterpart of the call above: eight string options instead of an int option,
        // plus the third value and the trailing strings.
        return new IdpLparMig(this).validateAndMigrate(targetSystem, targetLparName, firstMappings, secondMappings,
                option1, option2, option3, option4, option5, option6, option7, option8, value1, value2,
                value3, extra1, extra2);
    }

	@Override
	public ArrayList getArrayListVirtualVASIDataBeans(String[] attributes) throws PIHscClientException {
	    // The list comes from IdpVioVasi.getVirtualVASIDataBeans.
	    return new IdpVioVasi(this).getVirtualVASIDataBeans(attributes);
	}
	@Override
	public Iterator getVirtualVASIDataBeans(String[] attributes) throws PIHscClientException{
	    // The iterator form reuses the list method, so both views come from one helper call.
	    return this.getArrayListVirtualVASIDataBeans(attributes).iterator();
	}

    @Override
    public void setDlparCapability(UnsignedInt32 capabilities, UnsignedInt32 capabilityMask, String osType,
                    String osVersion, UnsignedInt8 osLevel) throws PIHscClientException {
        // Capability bits and their mask pass through with the OS type, version and level to
        // IdpLparData.
        new IdpLparData(this).setDlparCapability(capabilities, capabilityMask, osType, osVersion, osLevel);
    }

    public PIIODataBean IORCollection() throws PIHscClientException {
        // The no-filter form passes null as the filter; it carries no @Override.
        return new IdpLparData(this).IORCollection(null);
    }

    @Override
    public PIIODataBean IORCollection(String filter) throws PIHscClientException {
        return new IdpLparData(this).IORCollection(filter);
    }

    @Override
    public PIEntitledMemBean getEntitledMemDetails(int id, short mode) throws PIHscClientException {
        // Id and mode pass unchanged to IdpLparAttributes.getEntitledMemDetails.
        return new IdpLparAttributes(this).getEntitledMemDetails(id, mode);
    }

    @Override
    public void forceVRMFailOver() throws PIHscClientException {
        // The failover request goes to a new IdpLparData with no arguments.
        new IdpLparData(this).forceVRMFailOver();
    }

}
