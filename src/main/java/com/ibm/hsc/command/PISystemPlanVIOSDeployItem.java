package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.ViosUtils;
import com.ibm.jvm.util.ByteArrayOutputStream;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPhysicalPort;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCILAN;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.BackingDevice;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.HostEthernetAdapterLogicalPort;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalEntity;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.LogicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.PhysicalVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolume;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SANVolumeDriver;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.VolumeGroup;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Each instance carries one partition's deploy target (managed system, partition name, CEC client)
 * and the command to run there. The static members hold results shared by every instance for the
 * current managed-system store.
 */
public class PISystemPlanVIOSDeployItem extends  PISystemPlanDeployItem implements Serializable
{
	private String _itemName = "";
    /**
     * _itemUID is the id put into each PIActionDeployResult that viosDeployItemAction builds.
     */
    private String _itemUID = "";
    private String _itemType = "";
    /**
     * This client routes every viosvrcmd call through
     * PIVirtualIOServerCommand.callCommandFromRouter. It is also copied into reboot entries queued
     * by changeAttributes.
     */
    private PIHSCCECClient _CECClient;
    /**
     * This is the managed system name passed as the -m argument of viosvrcmd and stored in reboot
     * entries.
     */
    private String _mngSystem;
    private Vector _action = new Vector();
    private boolean _buildCommandOnly = false;
    private PrintStream _ps;
    private boolean _actionPerformed = false;
    /**
     * viosDeployItemAction runs this command. The empty-string default passes its null check, so
     * only a null set through setVIOCLI raises the "deploy info not present" error.
     */
    private String _viocli = "";
    /**
     * The constructor gives its partitionID argument to the superclass only. This field keeps its
     * empty default until setPartitionID is called, and getRefreshedDataStore reads it through
     * getPartitionId for the profile UID lookup.
     */
    private String _partitionID = "";
    /**
     * This is the target of the -p argument in executeVIOSCommand and viosDeployItemAction, and
     * the name rebootLPARs compares queued entries against.
     */
    private String _partitionName;
    private short currentLDWCmdCode;
    /**
     * formViosCommand looks up each placeholder name here. $ keys must map to a String, % keys to
     * a String[] and * keys to a HashMap of String to String, or the casts there throw.
     */
    private HashMap configObjectMap;
    
    protected static final String MIGRATE = "migrate";
    /**
     * This is the starting capacity of the token list in formViosCommand. The list grows past it
     * as needed, so longer templates still work.
     */
    private static final int ARRAYLIST_INITIALCAPACITY = 15;
    // Keeps track of all the partitions where the viosvrcmd 'license -accept' has already been executed and does not need to be repeated.
    private static ArrayList licenseAcceptedPartitions = new ArrayList();
    
    /**
     * These four codes are the only values formViosCommand maps to a template: SEA, ethernet
     * channel, storage pool and backing device, in that order.
     */
    public static final short LDW_CREATE_DEV_SEA = 101;
    public static final short LDW_CREATE_DEV_ETH = 102;
    public static final short LDW_CREATE_DEV_SP = 103;
    public static final short LDW_CREATE_DEV_BD = 104;
    /**
     * Tokens starting with $, % or * are placeholders filled from configObjectMap. A name after
     * the prefix, such as "slot:size:model" in "%slot:size:model", is used whole as the map key.
     */
    public static final String LDW_CREATE_SEA_CMD = "ldc -create -dev sea -padapter $PAdapterSlotNumber -ethchan %PAdapterSlotNumbers -vadapter %VAdapterSlotNumbers -default $DefaultVAdapterSlotNumber -defaultid $DefaultPVID -migrate $migrate -inetaddr $inetaddr -netmask $netmask -gateway $gateway -nsrvaddr $nsrvaddr -nsrvdomain $nsrvdomain -attr *AttributeList";
    public static final String LDW_CREATE_ETH_CMD = "ldc -create -dev ethch -padapter %PAdapterSlotNumbers -migrate $migrate -attr *AttributeList";
    public static final String LDW_CREATE_SP_CMD = "ldc -create -dev sp -name $storagepool -disk %slot:size:model -defaultsp $defaultsp";
    public static final String LDW_CREATE_BD_CMD = "ldc -create -dev bd -sp $storagepool -bdsize $bdsize -disk $slot:size:model -vsadapter $slot -tn $vtdname -lv $lvname";
    /**
     * acceptLicense sends this command to each VIOS partition. The constructor also uses it as the
     * probe that shows the partition answers commands.
     */
    public static final String VIOS_LICENSE_ACCEPT = "license -accept";
    /**
     * This separator joins a unit name to a short location code, so that plan and managed codes
     * meet in one form. The disk validator also uses it to cut a full code at its first '-'.
     */
    protected static final String DRC_LIMITER = "-";
    private static final String PORT_IDENTIFIER = "T";
    /**
     * In Java source this is a backslash followed by n. As a regular expression for String.split
     * it matches one newline character.
     */
    private static final String NEW_LINE_SEPARATOR = "\\n";
    /**
     * This is the size tolerance used by the disk, SAN volume and volume group checks. A managed
     * size m accepts a plan size p when m + 0.15 * m >= p; for example, m = 1000 MB accepts any p
     * up to 1150 MB.
     */
    protected static final double DISK_SIZE_DIFFERENCE_FACTOR = 0.15;
    protected static final String COMMA = " , ";
    private static final int RMC_RETRY_COUNT = 48;
    private static final int RMC_RETRY_TIME_INTERVAL = 5000;
    private static final int LPAR_REBOOT_RETRY_COUNT = 36;
    /**
     * This converts the wait times, which are kept in seconds, into the milliseconds that
     * Thread.sleep takes.
     */
    private static final int MILLISECONDS = 1000;
    
    
    //This is for port mapping
    protected static HashMap partitionPortTable = new HashMap(); //value of type HashMap is <ethernet physical location code to veth location code>
    
    //This is for disk mapping
    protected static HashMap mng_disks = new HashMap();
 
    //this is for SANvolume mapping
    protected static HashMap mng_sanvolumes = new HashMap();
    /**
     * This maps a SAN volume identity (IEEE volume name, else unique device id) to a map from
     * partition name to the managed SANVolume seen by that partition. The MPIO checks use it to
     * find the same LUN as seen by the partition of the redundant plan volume.
     */
    protected static HashMap mng_sanvolumes_partitionmap = new HashMap();
    protected static HashMap redundant_backingdevice_map = new HashMap();
    //list of the fibre channel adapter slots whose attributes have already been changed
     protected static List changedFibreChannelAdapters = new ArrayList();
    // flags to distinguish between first pass and subsequent passes
    protected static boolean portsValidated = false;
    /**
     * Once set, validateStoragePoolsAndLogicalVolumes returns empty lists at once. Only
     * getRefreshedDataStore clears it, when the store changes.
     */
    protected static boolean vg_lv_alreadyvalidated = false;
    
    
    
    /**
     * getRefreshedDataStore uses this handle as the source of both the profile UID and the
     * managed-system store.
     */
    private PIActionHandle _actionHandle;
    
    /*
    * This managed system dt
    */
    private static DataStore mngdt = null;
    /*
     * remote plan datastore
     */
    private DataStore plandt;
    /*
     * OS Install Status Message store
     */
    protected OSInstallStatusMessageStore msgStore;
    /*
     * This is the UID of the current partition profile from the managed system data store.
     */
    private String profUID;
    /**
     * This is set at construction from the store's default profile for this partition name.
     * setpartitionName does not recompute it.
     */
    private String _profileName;
   

    /**
     * This is sent through executeVIOSCommand, so it goes to this item's own partition and managed
     * system.
     */
    private static final String REBOOT_CMD = "shutdown -force -restart";
    
    /**
     * Each entry is a map holding the partition name, the managed system name and the CEC client
     * under the key constants below.
     */
    private static List partitions_to_reboot = new ArrayList();
    
    private static int INITIAL_WAIT_TIME = 180; // 3 minutes in seconds  
    /**
     * Each reduction is cast back to int, which truncates. So 45 s becomes 22 s rather than 23 s,
     * and 11 s becomes 5 s.
     */
    private static double WAIT_REDUCTION_FACTOR = 0.5;
    private static int MAX_WAIT_TIME = 900; // 15 minutes in seconds
    /**
     * The RMC probe sleeps 180, 90, 45, 22 and 11 s, then 5 s each time. The bound is tested
     * before each sleep, so after 74 five-second sleeps the total is 718 s, one more sleep brings
     * it to 723 s, and the next failed probe throws.
     */
    private static int MAX_WAIT_TIME_RMC = 720; // 12 minutes in seconds
    private static int MIN_WAIT_TIME = 5; // seconds
    private static String PARTITION_REFCODE_LPAR_NOT_ACTIVATED = "00000000";
    /**
     * These three constants are the keys of each reboot-entry map built by changeAttributes and
     * read back by rebootLPARs.
     */
    private static String PARTITION_NAME = "partition_name";
    private static String MANAGED_SYSTEM_NAME = "managed_system_name";
    private static String CEC_CLIENT = "cecclient";
    /**
     * viosDeployItemAction checks this item's type and last-item flag to decide whether queued
     * reboots run.
     */
    private PIActionableItem action_item;
    
    /**
     * Each findEthernetInstallResource call appends "<unit name>-<location code>" keys here
     * without clearing first. Calling it twice on the same store therefore lists each adapter
     * twice.
     */
    private Vector mInstallAdapters = new Vector(); //set by searching through the remote dt
    
    
    
    /**
     * Constructor. Waits until every VIOS partition of the plan is running and reachable
     * (license accepted) before deployment continues.
     * @param ai
     * @param mngSystemName
     * @param CECClient
     * @param mSDataStore
     * @param ps
     * @param actionPerformed
     * @param partitionID
     * @param actionhandle
     * @param osMsgStore
     * @param partitionName
     * @throws PIHscClientException
     */
    public PISystemPlanVIOSDeployItem(PIActionableItem ai,  
		                               String mngSystemName, 
		                               PIHSCCECClient CECClient, 
		                               DataStore mSDataStore, 
		                               PrintStream ps, 
		                               boolean actionPerformed, 
		                               String partitionID,
                                       PIActionHandle actionhandle, 
                                       OSInstallStatusMessageStore osMsgStore,
                                       String partitionName) throws PIHscClientException
    {
        // The superclass receives the action's id and label together with the partition ID, system
        // name, client, stream and performed flag. This class also keeps its own copies of the
        // client, system name and stream.
        super(ai.getId(),ai.getLabel(), partitionID, mngSystemName, CECClient, ps, actionPerformed);
         if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:constructor");
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor_CECClient " + CECClient +
														                " _mngSystem " + mngSystemName +  " actionhandle " + actionhandle +
														                " msgstore " + osMsgStore);
        
        _CECClient = CECClient;
        action_item = ai;
        
        _ps = ps;
        _mngSystem = mngSystemName;
        _actionHandle = actionhandle;
        msgStore = osMsgStore;
        // The name must be set before the profile lookup below, because findProfileName receives
        // it through getpartitionName.
        _partitionName = partitionName;
        
        // The profile is looked up by partition name; it is null when no partition of that name is
        // in the store.
        _profileName = findProfileName(mSDataStore,getpartitionName());
        
        
        // Every VIOS partition in the managed system is checked, not only the one this item
        // deploys to. Construction blocks until all of them are running and have accepted the
        // license.
        List vioslpars= new ArrayList();
        
        // 1. create list of all VIOS partitions
        com.ibm.p2v.viewer.csdmlbeans.system.System system = null;
        // The System type is fully qualified because the plain name System would resolve to
        // java.lang.System.
        List systems = mSDataStore.getSystemObjects( com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
		// Only the first System object is examined. If there is none, the partition list stays
		// empty and the constructor returns without waiting.
		if ((systems!=null) && (systems.size()>0)) 
          system = (com.ibm.p2v.viewer.csdmlbeans.system.System) systems.get(0);
        
        // With no System object, lpars stays null and the loop below adds nothing.
        List lpars = null;
          if ( system !=null) lpars = system.getChildren_Partition();
        if (lpars != null)
        {
            for (int i=0; i < lpars.size(); ++i)
            {
                Partition lpar = (Partition) lpars.get(i);
                
                // Only partition names are collected, not the objects. Each name is looked up
                // again through the CLI-backed status and refcode calls.
                if (lpar instanceof VIOServerPartition)
                {
                    
                    // A null name is still added here, but the null check in the wait loop skips
                    // it.
                    vioslpars.add(lpar.getPropValue_name());
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor" +
                                                    "Added " + lpar.getPropValue_name() + " in status and communication watch list");
                }
            }
        }
        // This defaults to 1 ("running"), and every VIOS partition overwrites it before it is
        // read.
        int lparLparStatusCode = 1;
        
        // 2. loop through all VIOS partitions from step 1
        for (int j=0; j < vioslpars.size(); ++j)
        {
            // Partitions are handled one at a time in store order. A partition that fails stops
            // construction, and those after it are not examined.
            String lparname = (String) vioslpars.get(j);
            // This value is overwritten by the first getLparRefCode call. That call can return
            // null (command failed or no output), "" (no code) or a code string.
            String refcode = new java.lang.String("");
            // The back-off restarts at the full initial wait for each partition. A partition that
            // needed many polls does not shorten the first wait of the next.
            int timeToWait = INITIAL_WAIT_TIME; 
            
            // A partition with a null name, or a null managed system name, is skipped entirely. No
            // status check is made and no exception is thrown for it.
            if (lparname != null && mngSystemName != null)
            {
                // A status code of 1 counts as running. Any other value leads to the not-ready
                // error, unless a later poll inside the wait loop changes it.
                lparLparStatusCode = PISystemPlanUtils.getPartitionStatus(mngSystemName, lparname);
                 refcode = getLparRefCode(mngSystemName, lparname);
                 
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor "+ 
                                              "LPAR Status for LPAR" + lparname + " is " + lparLparStatusCode);
                
                // wait while the partition still reports a reference code (e.g. rebooting after install)
                	if (refcode != null && !refcode.equals("")) 
                	{
                		// The wait loop is entered only for a non-empty refcode. A null refcode
                		// skips the loop and falls straight to the status check, where it fails
                		// the empty-refcode test.
                		if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                						"Partition is  not powered on. May be Partition is rebooting after install ");
                        // When the first poll already shows an empty refcode, no sleep happens at
                        // all and the status check below decides at once.
                        int totalWaitTimeSoFar = 0; //starting from scratch
                        // Each poll waits half as long as the one before, down to a floor of
                        // MIN_WAIT_TIME. With a 180 s start, the sleeps are 180, 90, 45, 22, 11
                        // (348 s so far), then 5 s each until the total reaches MAX_WAIT_TIME (900
                        // s).
                        while (totalWaitTimeSoFar < MAX_WAIT_TIME) //haven't waited enough
            			{
                			try 
                			{ 
                				// Truncation in the halving step reaches 2 s after 5 s. This clamp
                				// lifts it back to 5 s before sleeping.
                				if (timeToWait < MIN_WAIT_TIME)
                					timeToWait = MIN_WAIT_TIME;
            					// Sleeping is in whole seconds converted to milliseconds. For
            					// example, 180 becomes 180000 ms.
            					Thread.sleep(timeToWait * MILLISECONDS);
                			}
                			catch (InterruptedException ie) 
                			{
                				if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                							"Partition is not in powered on state " + lparname + " Exception while trying to Wait for the partition"
                								+ "Throwing Exception. Exception is " + ie.getMessage());
                				String[] msgArgs = {lparname};
            					// An interrupted sleep ends construction with the not-ready error
            					// naming this partition. The interruption is not passed on.
            					throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_PARTITION_NOT_READY", msgArgs);
                			}
                			// The total counts the clamped sleep actually taken, so the floor of 5
                			// s advances it by 5 each time.
                			totalWaitTimeSoFar = totalWaitTimeSoFar + timeToWait;         	        		
                			lparLparStatusCode = PISystemPlanUtils.getPartitionStatus(mngSystemName, lparname);
                			// A null refcode from a failed lsrefcode matches neither break test,
                			// so polling goes on until MAX_WAIT_TIME runs out.
                			refcode = getLparRefCode(mngSystemName, lparname);
                			
                			// A refcode of all zeros means the partition is not activated. Further
                			// waiting will not change that, so polling stops and the status check
                			// below decides.
                			if (PARTITION_REFCODE_LPAR_NOT_ACTIVATED.equals(refcode)) //not activated
                			{
                				if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                				"Partition is in Not Activated state");
                				break; //break while loop
                			}
                			
                			// Status 1 with an empty refcode counts as running. Only then is it
                			// worth trying to reach the partition over RMC.
                			if (lparLparStatusCode == 1  && refcode != null && refcode.equals("")) //is running
            			    {
                				// Breaking here leaves both status and refcode in the running
                				// state, so the check after the loop goes to the RMC probe.
                				if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                				"Partition is powered on. Breaking..Other wait() logic may wait for RMC to be enabled ");
                                break; //break while loop
                			} 
                			
                			//set the new timeToWait as being 1/2 of the previous
            			    timeToWait = (int) (timeToWait * WAIT_REDUCTION_FACTOR); 
            			} //while
                     }
                	 
                	// After the wait, a partition that is not running with an empty refcode cannot
                	// be provisioned, and the else branch throws.
                	if (lparLparStatusCode == 1 && 
                	    (refcode != null && refcode.equals(""))) {
                        
                		// This branch is reached either directly, because the first poll showed a
                		// running partition, or after the wait loop broke on the running test.
                		if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                        "Partition is  powered on. Need to check RMC for VIOS Provisioning");
                		//we need to check for rmc now.
                        int timeToWaitRMC = INITIAL_WAIT_TIME; //resetting 
                        // This total only grows after a sleep completes. Time spent inside the
                        // failing acceptLicense calls is not counted.
                        int totalWaitTimeSoFarForRMC = 0; 
                            
                        // The license-accept command doubles as the RMC reachability probe. A
                        // PIHscClientException is taken to mean the session is not up yet, so it
                        // is retried with the same halving back-off.
                        while (true)
                        {
                                // acceptLicense returns at once for a partition already in
                                // licenseAcceptedPartitions. A partition accepted earlier for the
                                // same store therefore passes without any command being sent.
                                try
                                {
                                    acceptLicense(lparname, mngSystemName, CECClient);
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                                        "RMC is enabled with partition " + lparname + " License has been accepted.");
                                    // Success is the only way out of this loop apart from the
                                    // three throws below.
                                    break;
                                  }    
                                catch (PIHscClientException pie) //session is disconnected
                                {    
                                    // The same truncation floor as in the status loop keeps every
                                    // later RMC sleep at 5 s.
                                    if (timeToWaitRMC < MIN_WAIT_TIME)
                                        	timeToWaitRMC = MIN_WAIT_TIME;
                                    // This bound is checked only after a failed attempt,
                                    // against the MAX_WAIT_TIME_RMC bound.
                                    if (totalWaitTimeSoFarForRMC >= MAX_WAIT_TIME_RMC)
                                    {
                                            	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                                       			                                         "RMC is NOT yet enabled with partition " + lparname + " Waiting too long. Throwing Exception."); 
                                            	String[] msgArgs = {lparname};
                                            	// This error names the partition, using the
                                            	// communication-error key rather than the not-ready
                                            	// key.
                                            	throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_PARTITION_COMMUNICATION_ERROR", msgArgs);
                                   	}
                                
                                       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                                   			                                           "RMC is NOT yet enabled with partition " + lparname + " Waiting for 5 seconds.");
                                       try 
                           			    {
                                    	  // An interrupted RMC sleep is reported with the
                                    	  // communication-error key, unlike the not-ready key used
                                    	  // in the status loop.
                                    	  Thread.sleep(timeToWaitRMC * MILLISECONDS);
                                          totalWaitTimeSoFarForRMC = totalWaitTimeSoFarForRMC + timeToWaitRMC;
                           			    }
                           			    catch (InterruptedException ie) 
                           			    {
                           			    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                               			                                            "RMC is NOT yet enabled with partition " + lparname + " Exception while trying to Wait for the partition"
                               												+ "Throwing Exception. Exception is " + ie.getMessage());
                           			    	String[] msgArgs = {lparname};
                           			    	throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_PARTITION_COMMUNICATION_ERROR", msgArgs);
                           			    }
                                       // Halving happens only after a completed sleep, so the
                                       // sequence matches the status loop: 180, 90, 45, 22, 11,
                                       // then 5.
                                       timeToWaitRMC = (int) (timeToWaitRMC * WAIT_REDUCTION_FACTOR); 
                                    
                                }
                                catch (Exception e)
                                	{
                                	// Any exception other than PIHscClientException, such as a
                                	// runtime failure, ends construction at once with no retry. An
                                	// exception thrown inside the catch block above is not caught
                                	// here, because sibling catch clauses cover only the try
                                	// block.
                                	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                    			                                            "RMC is NOT yet enabled with partition " + lparname + " Exception while trying to Wait for the partition"
                    												+ "Throwing Exception. Exception is " + e.getMessage());
                                	String[] msgArgs = {lparname};
                                	throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_PARTITION_COMMUNICATION_ERROR", msgArgs);
                                }
                        } //while loop..
                     }
                
                     else
                     { //lparLparStatusCode != 1
                         // This branch is reached when the status is not 1, or the refcode is
                         // still non-empty or null after the wait loop ran out or broke on the
                         // not-activated code.
                         if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:constructor " +
                        "Partition is not powered on. VIOS Provisioning cannot happen. Throwing exception ");
                         if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:constructor");
                         String[] msgArgs = {lparname};
                         throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_PARTITION_NOT_READY", msgArgs);
                     }
            } //end lpar non-null
        
        }
        
       // This pop runs only when every listed VIOS partition passed. All such partitions are then
       // running and recorded as license-accepted.
       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:constructor");
    }
    
    /**
     * returns the refcode of the partition specified.
     */
    
    private String getLparRefCode(String mngSystemName, String lParName) {
        
        // The refcode is read through the lsrefcode CLI for the one named partition.
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:getLparRefCode");
        String refcode = "";
          // The command filters on the partition name and asks for the fields refcode,lpar_name,
          // so each output line starts with the refcode.
          String cmd = "lsrefcode -r lpar -m " + mngSystemName 
                          + " --filter lpar_names=" + lParName
                            + " -F refcode,lpar_name";

        try
        {
             // Any exception from the CLI call is traced and ends in the null return at the
             // bottom.
             String resultStr = ViosUtils.executeCLI(cmd);
             if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:getLparRefCode " + 
                                             "got output from lsrefcode cmd is " + resultStr);
             
            if(resultStr != null)
             {
                //each output line has the form refcode,lpar_name
                String arr[] = resultStr.split(NEW_LINE_SEPARATOR);
                
                // String.split drops trailing empty strings, so output made only of newlines gives
                // an empty array and falls through to null. Only the first line is read.
                if(arr.length > 0)
                {
                     // Splitting a non-null string never yields null, and an empty first line
                     // gives one empty field, which takes the "" branch. For example, the line
                     // "abc,lp1" returns "abc".
                     String temp[] = arr[0].split(",");
                     if(temp != null && temp.length > 0)
                     {    
                    	 // A first field of zero or one character is treated as "no refcode" and
                    	 // returns "". Null is returned only when the command fails or gives no
                    	 // output.
                    	 if ((temp[0] != null) && (temp[0].length() > 1))
                         {
                         	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:getLparRefCode " + 
                         			                    "returning " + temp[0]);
                             return temp[0];
                         }
                         else
                         {
                        	 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:getLparRefCode " + 
                     			                                "fields[0] is  " + temp[0] + " returning " + refcode);
                             return refcode;
                         }    
                     }
                } 
             } 
        }
        	catch (Exception e)
        {
        	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:getLparRefCode " + 
            		"Exception " + e.getMessage());
        }

                     
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:getLparRefCode returning null");
        // Null means the command threw, returned null, or gave output with no lines. The
        // constructor's wait loop treats null as neither running nor not activated.
        return null;    
    }
    
    /**
     * Find the default profile name from the incoming dt based on the partition name.
     * @param plandt
     * @param _partitionID partition name
     * @return
     */
    private String findProfileName(DataStore plandt, String _partitionID)
    {
    	// The constructor passes the same store whose VIOS partitions it then waits on. Partitions
    	// are listed with the literal type "Partition".
    	List lparslist = plandt.getSystemObjects(Partition.CATEGORY, "Partition");
    	
        String profname = null;
        if(lparslist != null)
        {    
        	// The match is on partition name. A null target name matches no partition, and the
        	// method returns null.
        	for (int i=0;i<lparslist.size();i++)
        	{
        		Partition partition = ((Partition)lparslist.get(i));
        		// The first partition whose name matches wins. A matching partition without a
        		// default profile throws a NullPointerException here.
        		if (partition.getPropValue_name().equals(_partitionID))
        		{
        			profname =  partition.getReference_PartitionProfile_defaultProfile().getPropValue_name();
        			break;
        		}
                
        	}
        			
        }
       	
       return profname;
    }
    
    
    /**
     * This fetches the provisioned profile UID and the managed-system store through the action
     * handle. Whenever the store instance changes, it rebuilds every static cache, and it turns
     * each failure into OS_INSTALL_INVENTORY_COLLECTION_FAILURE naming this partition.
     */
    protected void getRefreshedDataStore() throws PIHscClientException{
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:getRefreshedDataStore");
        
       try 
        {
            // The profile UID is looked up with getPartitionId, which is empty unless
            // setPartitionID was called, together with the profile name found at construction.
            profUID = _actionHandle.getProvProfUIDFromMngSysDataStore(getPartitionId(),get_profileName(),msgStore);
            
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::getRefreshedDataStore()" +
        			"Managed System DataStore mngdt and tempdt is " + mngdt);
            
            // The previous store is kept so that a change can be detected by object identity
            // rather than by content.
            DataStore tempdt = mngdt;
             
            // mngdt is static, so this refresh also changes the store every other instance sees
            // through getMngSystemDataStore.
            mngdt = _actionHandle.getMngSysDataStore();
            
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::getRefreshedDataStore()" +
            			"Managed System DataStore after datastore refresh is " + mngdt + " profUID is " + profUID );
            
            // The static caches below belong to one managed-system store. When a different store
            // instance comes back, all of them are rebuilt. Otherwise later validations would
            // reuse matches, license flags or reboot entries computed against the old store.
            if ((mngdt == null)||(tempdt != mngdt))
            {
               // these globals need to be initialized only if datastore refresh happens
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::getRefreshedDataStore()" +
            			                "Managed System DataStore is null. Intializing everything");
            	// The per-partition port maps are cleared, so updateEthernetPortTable must run
            	// again for each partition against the new store.
            	partitionPortTable = new HashMap(); 
                mng_disks = new HashMap();
                mng_sanvolumes = new HashMap();
                portsValidated = false;            
                // With this list cleared, acceptLicense sends the license command again to each
                // partition once the store has changed.
                licenseAcceptedPartitions = new ArrayList();
                mng_sanvolumes_partitionmap = new HashMap();
                redundant_backingdevice_map = new HashMap();
                // Adapters changed against the old store are forgotten, so changeAttributes issues
                // the fibre channel command again for them.
                changedFibreChannelAdapters = new ArrayList();
                partitions_to_reboot = new ArrayList();
                vg_lv_alreadyvalidated = false;
            }
            
            
            // A missing store or profile UID cannot be recovered here. Both cases, and any
            // exception above, surface as the same inventory-collection failure.
            if ((mngdt == null)||(profUID == null)) {
            	String[] msgArgs = {getpartitionName()};
                throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "OS_INSTALL_INVENTORY_COLLECTION_FAILURE", msgArgs); 
            }
            
            // The trace pop runs only on the success path; both failure cases leave through the
            // catch below.
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:getRefreshedDataStore");
        }
        catch (Exception e)
        {
        	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::getRefreshedDataStore()" +
        			            "Exception happened. Exception is " + e.getMessage());
        	String[] msgArgs = {getpartitionName()};
            throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "OS_INSTALL_INVENTORY_COLLECTION_FAILURE", msgArgs); 
        }
    }
    
    
    
   
    /**
     * This builds, for one partition, a map from "<ethernet unit name>-<port location code>" to
     * "<unit location code>-<port location code>" over the PCI LAN ports in slots the profile
     * owns. The map is stored in partitionPortTable under the partition name, replacing any
     * earlier map. Any exception is only traced, so partial results of a failed scan are not
     * stored.
     */
    public static void updateEthernetPortTable(
    		String partitionName,
    		String partitionUid,
    		DataStore mng_dt
    ) throws PIHscClientException{
    	
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:updateEthernetPortTable" +
    			                                               " partition name " + partitionName + " profUID " +
    														   partitionUid + " mngdt " + mng_dt 
    	                    );
    	try
    	{
    		// The profile object is only checked for existence. The slots themselves come from
    		// ViosUtils by the profile UID.
    		PartitionProfile profUIDObject = (PartitionProfile)mng_dt.getSystemObject(partitionUid);
    		
    		if (profUIDObject == null) {
    			String[] msgArgs = {""};
    			throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_ETHERNETPORT_VALIDATION_ERROR", msgArgs);
    		}
    		// Each element is a Reference whose system object is a Slot. A null list leaves an
    		// empty map, which is still stored for the partition.
    		List allVfcSlots = ViosUtils.getAllSlotsAssignedByProfile(partitionUid,mng_dt);
    		if(PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::updateEthernetPortTable()" +
			                       "Profile Owned Slots List " + allVfcSlots);

                // A fresh map is built on every call, so ports removed from the store do not
                // linger from an earlier scan.
                HashMap portLocationCodeTable = new HashMap();
               if (allVfcSlots != null)
               {
                    for (int i=0;i<allVfcSlots.size();i++)
                    {
                        // The slot's children are read without a null check, so the store is
                        // expected to give a list for every slot.
                        Slot vslot = (Slot) (((Reference)allVfcSlots.get(i)).get_systemObject());
                     
                        List slotchildren = vslot.getChildren(); 
                          for (int childindex=0;childindex < slotchildren.size();childindex++)
                          {
                        	  
                        	  // Only PCI LAN adapters carry ethernet ports of interest; other slot
                        	  // children are skipped.
                        	  if (!((slotchildren.get(childindex)) instanceof PCILAN)) {
                        		  continue;
                        	  }
                                  
                                    // The slot number and backplane name are used only in the
                                    // trace line below. The map key and value are built from the
                                    // unit and port codes alone.
                                    String slotNumber = vslot.getPropValue_number();
                                    String backPlanePortLocationCode = ((Backplane)vslot.getParent()).getPropValue_name();
                                    // The hierarchy assumed here is Unit, then Backplane, then
                                    // Slot. A slot whose parent is not a Backplane throws
                                    // ClassCastException, which ends the scan.
                                    Unit unit = (Unit) (((Backplane)vslot.getParent()).getParent());
                                    String unitLocationCode = null;
                                    // Any unit that is not a SystemUnit is assumed to be an
                                    // ExpansionUnit.
                                    if (unit instanceof SystemUnit)
                                    {
                                            unitLocationCode = ((SystemUnit)unit).getPropValue_name();
                                            
                                    }
                                    else
                                    {
                                            unitLocationCode = ((ExpansionUnit)unit).getPropValue_name();
                                    }
                                    
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::updateEthernetPortTable()" +
                                    		"Systemunit Backplane Slotnumber is " + unitLocationCode + "-" + backPlanePortLocationCode + "-" +
                                            slotNumber);
                                    
                                    List child_ports = ((PCILAN)slotchildren.get(childindex)).getChildren_EthernetPort();
                                    
                                    if (child_ports != null && child_ports.size() > 0)
                                    {
                                          for (int portindex=0;portindex < child_ports.size(); portindex++)
                                          {
                                                  // logical ethernet port that refers to this physical port
                                                  EthernetPort port = (EthernetPort) ((Reference)(((com.ibm.p2v.viewer.csdmlbeans.hardware.EthernetPort) child_ports.get(portindex)).getReverseRefs(EthernetPort.CATEGORY,"EthernetPort").get(0))).get_systemObject();
                                                  // Only the first reverse reference from the hardware
                                                  // port to a logical EthernetPort is used. A port
                                                  // with no such reference throws, and the map for
                                                  // this partition is then not stored.
                                                  String location_code = port.getPropValue_location_code();
                                                  
                                                  if (location_code != null)
                                                  {
                                                          
                                                          String value = unitLocationCode + "-" + location_code;
                                                          String endriverType = PISystemPlanUtils.getEthernetUnitName(port);
                                                          // For example, unit location code U1, port location
                                                          // code P1-T1 and ethernet unit name E give the key
                                                          // "E-P1-T1" and the value "U1-P1-T1".
                                                          String key = endriverType + "-" + location_code;
                                                          if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::updateEthernetPortTable()" +
                                                        		  "Updated ethernet port is " + key);
                                                          // Two ports with the same key leave only the later
                                                          // one in the map.
                                                          portLocationCodeTable.put(key,value);
                                                          
                                                  }
                                          }
                                    }    
                          }
                     }
                } //allVFCSlots
      
               if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::updateEthernetPortTable()" +
                                                     "Storing HashMap to partitionPortTable " + portLocationCodeTable);
               // The partition name is the map key, so a second call for the same partition
               // replaces its whole port map.
               partitionPortTable.put(partitionName, portLocationCodeTable);
               
                
               if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::updateEthernetPortTable()" +
                        "partitionPortTable is " + partitionPortTable);
                
    	}
            catch (Exception ex)
            {
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem::updateEthernetPortTable()" +
                "Exception happened. Exception is " + ex.getMessage());
            }   
                
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:updateEthernetPortTable");
    }        

    /**
     * This returns the location codes of referenced plan ports that the managed system does not
     * have. It runs only once per store: when portsValidated is set, it returns an empty list
     * without checking. The flag is set only after a successful pass, because an exception throws
     * before reaching it.
     */
    public static List validatePhysicalEthernetPorts(DataStore plandt, DataStore mng_dt) throws PIHscClientException{
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:validatePhysicalEthernetPorts");
        // An empty result also comes back when portsValidated was already set. Callers cannot tell
        // "checked before" apart from "every port found".
        List allfreeportslocs = new ArrayList();
        
        if(!portsValidated)
        {
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validatePhysicalEthernetPorts" +
                                                        " Ports NOT Validated Already. Going into validation routine...");
            try
            {
            // Managed ports are keyed by their qualified location code, and only whether a key is
            // present matters. When two managed ports share a key, the later one replaces the
            // earlier.
            HashMap mng_eths = new HashMap();
            List mng_eth_list = mng_dt.getSystemObjects(LogicalEntity.CATEGORY, "EthernetPort");

            
            //Using the managed list, the contents of ethernet cards.
            if (mng_eth_list != null)
            {
                for (int i=0;i<mng_eth_list.size();i++)
                {
                    EthernetPort enport = (EthernetPort)mng_eth_list.get(i);
                    String portentry = enport.getPropValue_location_code();
                    enport.getReference_EthernetPort_physicalPort();
                    if (portentry != null)
                    {
                        // A code without a '.' is a short code. It is qualified as "<unit
                        // name>-<code>" so that plan and managed ports compare in the same form.
                        if (portentry.indexOf('.') == -1) // not a full location code
                        {
                            // For example, the short code "P1-T2" with ethernet unit name E
                            // becomes "E-P1-T2". A code that contains a '.' is used unchanged.
                            portentry = PISystemPlanUtils.getEthernetUnitName(enport) + DRC_LIMITER + portentry;
     
                        }   
                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validatePhysicalEthernetPorts" +
                             "Managed system ethernet added " + portentry);
                        mng_eths.put(portentry,enport);
                        
                    }
                }
             }
            
            List plan_eth = plandt.getSystemObjects(LogicalEntity.CATEGORY,"EthernetPort");
            //build the list of ports not found in the managed system.
            
            if (plan_eth != null)
            {
            for (int i=0;i<plan_eth.size();i++)
            {
                
                EthernetPort enport = (EthernetPort) plan_eth.get(i);
                // An empty list is not null, so plan ports with no references are still checked
                // here. The disk and SAN volume checks skip such volumes.
                List freerefs = enport.getReverseRefs();
                // Only plan ports with a non-null reverse-reference list are checked.
                if(freerefs != null)
                {
                    String location_code = enport.getPropValue_location_code();
                    enport.getReference_EthernetPort_physicalPort();
                    
                    // The plan port must have a location code; a null one throws here and becomes
                    // the validation error below.
                    if (location_code.indexOf('.') == -1) // not a full location code
                     location_code =  PISystemPlanUtils.getEthernetUnitName(enport) + DRC_LIMITER + location_code;
                     
                   if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validatePhysicalEthernetPorts" +
                          "Plan ethernet port to validate " + location_code);
                    if (mng_eths.get(location_code) != null)
                    {
                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validatePhysicalEthernetPorts" +
                              " Port Validated " + location_code);
                    }
                    else
                    {
                        // Missing ports are reported in the same qualified form used for the
                        // lookup, so a short code comes back with its unit name prefix.
                        allfreeportslocs.add(location_code);
                               
                    }
                }
            }
            }
            
        }
        catch (Exception e)
        {
        	  String[] msgArgs = {""};
          	  // The underlying exception is dropped; only the message key, with an empty argument,
          	  // reaches the caller.
          	  throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_ETHERNETPORT_VALIDATION_ERROR", msgArgs);   
        }
        // The flag is static and shared, so one successful validation skips the check for every
        // later item until getRefreshedDataStore clears it.
        portsValidated = true;
      }
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:validatePhysicalEthernetPorts");
      return allfreeportslocs;    
  }
    
     
    /**
     * This converts GB and TB sizes to MB in place, using factors of 1024. For example, 2 GB
     * becomes 2048 MB and 1 TB becomes 1048576 MB. Sizes already in MB, or with no metric, are
     * left untouched.
     */
    protected static void normalizeDisk(Disk disk) throws Exception{
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:normalizeDisk" +
    			                                                   disk);
    	boolean normalized = false;
        // The size is unboxed from the bean's Integer, so a disk with no size throws
        // NullPointerException here.
        int size = disk.getPropValue_size();
        
        if (disk.getPropValue_size_metric() != null)
        {
            if (disk.getPropValue_size_metric().equals(Disk.SIZE_METRIC_GB))
            {
                    // The multiplication is int arithmetic. A TB size of 2048 or more goes past
                    // Integer.MAX_VALUE and wraps.
                    size = size * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeDisk" +
                			              "Normalized Disk size from GB to MB. New size in MB is " + size);
            }
             if (disk.getPropValue_size_metric().equals(Disk.SIZE_METRIC_TB))
            {
                    size = size * 1024 * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeDisk" +
            			              "Normalized Disk size from TB to MB. New size in MB is " + size);
            }
        }
        
        if (normalized)
        {
              // The metric changes only when the size was converted, so size and metric stay in
              // agreement. A disk with any other metric keeps its original pair.
              disk.setPropValue_size_metric(Disk.SIZE_METRIC_MB);
              disk.setPropValue_size(new Integer(size));
        }
      
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:normalizeDisk");
    }
    
    /**
     * This uses the same in-place GB/TB to MB conversion as normalizeDisk, for SAN volumes.
     */
    protected static void normalizeSANVolume(SANVolume volume) throws Exception{
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:normalizeSANVolume" +
    			                              volume);
    	boolean normalized = false;
        // As in normalizeDisk, a missing size throws on unboxing, and the TB branch is int
        // arithmetic.
        int size = volume.getPropValue_size();
        
        if (volume.getPropValue_size_metric() != null)
        {
            if (volume.getPropValue_size_metric().equals(SANVolume.SIZE_METRIC_GB))
            {
                    size = size * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeSANVolume" +
                			              "Normalized SAN Volume from GB to MB. New size in MB is " + size);
            }
             if (volume.getPropValue_size_metric().equals(SANVolume.SIZE_METRIC_TB))
            {
                    size = size * 1024 * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeSANVolume" +
                			              "Normalized SAN Volume from TB to MB. New size in MB is " + size);
            }
        }
        
        if (normalized)
        {
              // After this call a GB or TB volume reads as MB, so the validators can compare it
              // with managed sizes as plain integers.
              volume.setPropValue_size_metric(SANVolume.SIZE_METRIC_MB);
              volume.setPropValue_size(new Integer(size));
        }
      
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:normalizeSANVolume");
    }
    
    
    /**
     * This uses the same in-place GB/TB to MB conversion as normalizeDisk, for volume groups.
     */
    protected static void normalizeVolumeGroup(VolumeGroup volumeGroup) throws Exception{
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:normalizeVolumeGroup" +
    			                                  volumeGroup);
    	boolean normalized = false;
        // The volume group's own size is converted here. The sizes of its physical volumes are
        // summed later without any conversion.
        int size = volumeGroup.getPropValue_size();
        
        if (volumeGroup.getPropValue_size_metric() != null)
        {
            if (volumeGroup.getPropValue_size_metric().equals(VolumeGroup.SIZE_METRIC_GB))
            {
                    size = size * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeVolumeGroup" +
                			              "Normalized Volume Group from GB to MB. New size in MB is " + size);
            }
             if (volumeGroup.getPropValue_size_metric().equals(VolumeGroup.SIZE_METRIC_TB))
            {
                    size = size * 1024 * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeVolumeGroup" +
                			              "Normalized Volume Group from TB to MB. New size in MB is " + size);
            }
        }
        
        if (normalized)
        {
              volumeGroup.setPropValue_size_metric(VolumeGroup.SIZE_METRIC_MB);
              volumeGroup.setPropValue_size(new Integer(size));
        }
      
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:normalizeVolumeGroup");
    }
    
    /**
     * This uses the same in-place GB/TB to MB conversion for logical volumes, with the VolumeGroup
     * metric constants.
     */
    protected static void normalizeLogicalVolume(LogicalVolume lv) throws Exception {
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:normalizeLogicalVolume" +
    			                                   lv);
    	boolean normalized = false;
        // The logical volume's metric is compared with the VolumeGroup constants, so an LV is
        // converted only when its metric string equals one of those values.
        int size = lv.getPropValue_size();
        
        if (lv.getPropValue_size_metric() != null)
        {
            if (lv.getPropValue_size_metric().equals(VolumeGroup.SIZE_METRIC_GB))
            {
                    size = size * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeLogicalVolume" +
                			              "Normalized Logical Volume from GB to MB. New size in MB is " + size);
            }
             if (lv.getPropValue_size_metric().equals(VolumeGroup.SIZE_METRIC_TB))
            {
                    size = size * 1024 * 1024;
                    normalized = true;
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:normalizeLogicalVolume" +
                			              "Normalized Logical Volume from TB to MB. New size in MB is " + size);
            }
        }
        
        if (normalized)
        {
              lv.setPropValue_size_metric(VolumeGroup.SIZE_METRIC_MB);
              lv.setPropValue_size(new Integer(size));
        }
      
      if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:normalizeLogicalVolume");
    }
    
    //list of disks not found in the system being deployed to
    public static List validateDiskBasedPhysicalVolumes(DataStore plandt, DataStore mng_dt) throws PIHscClientException{
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes");
    	List disksnotfound = new ArrayList();
        // A non-empty map marks validation as done. If the managed store has no disk-backed
        // physical volumes, the map stays empty and the full check runs again on every call.
        if (mng_disks.size() > 0)
        {
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" +
            			                    "Already Validated. Returning. mng_disks size is " + mng_disks.size() );

            return disksnotfound;
        }
        
        try
        {
            //this stores the location code of the disk as the key to the disk itself..
            List mng_physicalvolumes = mng_dt.getSystemObjects(PhysicalVolume.CATEGORY, "PhysicalVolume");
            
            // Only managed physical volumes with an associated Disk are indexed; SAN-backed ones
            // are handled by the SAN volume validator.
            if ((mng_physicalvolumes != null) && (mng_physicalvolumes.size() > 0)) {
                for (int i=0;i<mng_physicalvolumes.size();i++)
                {
                	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" +
                			                        "Number of PhysicalVolumes in managed systemare " + mng_physicalvolumes.size());
                    PhysicalVolume pv = (PhysicalVolume) mng_physicalvolumes.get(i);
                    
                    if (pv.getReference_Disk_AssociatedDisk() != null)
                    {
                        Disk disk = pv.getReference_Disk_AssociatedDisk();
                        String location_code = disk.getPropValue_location_code();
                        if (location_code == null)
                         location_code = PISystemPlanUtils.getSASDiskLocCode(disk);
                        
                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes(Managed System) " +
                                    "GOT Disk. Location Code is " + location_code);
                        
                        if (location_code != null)
                        {
                            // The short code is everything after the first '-'. For example,
                            // "U1.2-P1-T3" gives "P1-T3". Without a '-', indexOf returns -1 and
                            // the whole code is kept.
                            String logLocationCode = location_code.substring(
                                location_code.indexOf(DRC_LIMITER) + 1, location_code.length());
                            
                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes(Managed System) " +
					                       "Short Location Code is " + logLocationCode);
                            // store the disk under both the short and the full location code
                            mng_disks.put(logLocationCode.trim(),disk);
                            // The same disk is stored under both its short and its full code. Two
                            // disks with the same short code leave only the later one under that
                            // key.
                            mng_disks.put(location_code.trim(),disk);
                        }
                    }
                }
            
            }
            
            // Plan volumes are matched only after the whole managed index is built, so every
            // managed disk is a candidate for every plan disk.
            List disksinplan = plandt.getSystemObjects(PhysicalVolume.CATEGORY, "PhysicalVolume");
            
            if ((disksinplan != null) && (disksinplan.size() > 0)) {
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" +
                  "Number of Physical Volumes in system plan" + disksinplan.size());
                for (int i=0; i < disksinplan.size(); ++i) {
                    PhysicalVolume pv = (PhysicalVolume) disksinplan.get(i);
                    //only physical volumes that are referenced are validated
                    List freerefs = pv.getReverseRefs();
                    if( (freerefs == null) || freerefs.size() <= 0 )
                    continue;
                    
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes(PLAN) " +
                     			                               "Reverse references to planpv are " +  freerefs.size());
                    
                    if (pv.getReference_Disk_AssociatedDisk() != null)
                    {
                        Disk pvdisk = pv.getReference_Disk_AssociatedDisk();
                        // normalize the size of the disks
                        normalizeDisk(pvdisk);

                        // A plan disk starts as found and is marked missing either when no key
                        // matches or when the size test fails.
                        boolean diskfound = true;

                        // The plan size is read after normalization, so a GB or TB plan disk is
                        // compared in MB. The managed disk's size is used as stored.
                        int disksize = pvdisk.getPropValue_size();
                        String physicalLocCode = pvdisk.getPropValue_location_code();
                        // If the SAS fallback also gives null, the indexOf test below throws, and
                        // the outer catch reports VIOS_DISK_VALIDATION_ERROR.
                        if (physicalLocCode == null)
                         physicalLocCode = PISystemPlanUtils.getSASDiskLocCode(pvdisk);
                        
                        // Plan codes without a '.' are qualified with the SAS unit name, so they
                        // can match the short keys stored above.
                        if (physicalLocCode.indexOf('.') == -1)
                        {
                            // For example, unit name S and plan code "P2-D1" give the key
                            // "S-P2-D1", which can match the short key stored for a managed disk.
                            String type = PISystemPlanUtils.getSASDiskUnitName(pvdisk);
                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" +
                            "Planned disk unit type " + type);
                            physicalLocCode =  type + DRC_LIMITER + physicalLocCode;
                        }
                        
                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes(PLAN) " +
                        "Disk Logical Location Code is  " + physicalLocCode);
                       
                       String key = physicalLocCode.trim();
                        
                        if (mng_disks.containsKey(key))
                        {
                            
                            Disk mng_disk = (Disk) mng_disks.get(key);
                            
                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" + 
                            		   "Logical Location code match for Disks. size of disks are " +
                                               "Disk size in managed system datastore " + mng_disk.getPropValue_size() +
                                               "Disk size in plan " + disksize );
                                
		                        //the managed system disk may be at most 15 % smaller than the planned disk
		                        if (mng_disk.getPropValue_size() != null && mng_disk.getPropValue_size().intValue() > 0 && ((mng_disk.getPropValue_size().intValue() + mng_disk.getPropValue_size().intValue() * DISK_SIZE_DIFFERENCE_FACTOR) >= disksize) ) {
		                            //use the size and location code of the managed system disk
		                            pvdisk.setPropValue_size(new Integer(mng_disk.getPropValue_size().intValue()));
		                            // On a match the plan disk takes the managed disk's size and
		                            // location code, so the plan store now carries the real device
		                            // values. For example, a managed 1000 MB disk matches a plan
		                            // disk of 1100 MB, but not one of 1200 MB.
		                            pvdisk.setPropValue_location_code(mng_disk.getPropValue_location_code());
		                        }
		                        else {
		                            diskfound = false;
		                        }
                            
                        } else {
                            diskfound = false;
                         }    
                        
                        if (!diskfound) {
                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" +
                 			"Disk not found in managed system. Adding it to list of not found disks " +
                 			                   "Disk location code is  " + key);
                            // The missing disk is reported by its trimmed, possibly
                            // unit-qualified, location code.
                            disksnotfound.add(key);
                        }
                    }
                }
            }
             
        
        } catch (Exception e)
        {
        	 String[] msgArgs = {""};
        	 throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_DISK_VALIDATION_ERROR", msgArgs);
        }   
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes" + 
                        "Total number of Disks not found in managed system are" +
                          disksnotfound.size() );
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:validateDiskBasedPhysicalVolumes");
        return disksnotfound;    
    }
    
    
    
        /**
         * This builds a map from each plan SAN volume to its redundant partner. Backing devices
         * must point at each other. Both sides must be backed by physical volumes on SAN volumes
         * (MPIO) or both by logical volumes (mirroring, skipped). Any other pairing throws.
         * Validation exceptions propagate; other exceptions are only traced, and the map built so
         * far is returned.
         */
        private static HashMap  findMPIOSANVolumes(DataStore plandt) throws PIHscClientException {
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes");
        HashMap mpio_sanvolumes_map = new HashMap();
        try {
        	// Every backing device in the plan is examined, so each redundant pair is seen once
        	// from each side.
        	List backingdevices = plandt.getSystemObjects(BackingDevice.CATEGORY,"BackingDevice");
        	if ((backingdevices != null) && (backingdevices.size() > 0)) {
                for (int i=0; i < backingdevices.size(); ++i) {
                    BackingDevice bd = (BackingDevice) backingdevices.get(i);
                    //get the redundant backing device
                    BackingDevice rbd = null;
                    // A backing device with no redundant partner is not MPIO or mirroring, and it
                    // is left out of the map.
                    if(bd.getReference_BackingDevice_RedundantBackingDevice()!=null){
                        rbd = bd.getReference_BackingDevice_RedundantBackingDevice();
                        // The references must be mutual: the partner must point back at this very
                        // object, compared by identity.
                        if(rbd.getReference_BackingDevice_RedundantBackingDevice()==null || rbd.getReference_BackingDevice_RedundantBackingDevice() != bd){
                        	 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes" +
                                       " mpio references not set correctly from both backing devices");
                        	String[] msgArgs = {""};
                        	throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED");
                        } else {
                            PhysicalVolume ppv = null;
                            PhysicalVolume rpv = null;
                            LogicalVolume plv = null;
                            LogicalVolume rlv = null;
                            
                            // Exactly one of the physical-volume and logical-volume references may
                            // be set on each side. Any mix between the two sides throws.
                            if(bd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice()!=null && bd.getReference_LogicalVolume_LogicalVolumeBackingDevice()== null ){
                                if(rbd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice()!=null && rbd.getReference_LogicalVolume_LogicalVolumeBackingDevice()==null){
                                    //both sides are physical volume backed: MPIO
                                      ppv = bd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice();
                                      rpv = rbd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice();
                                     SANVolume psv = null;
                                     SANVolume rsv = null;    
                                     if(ppv.getReference_SANVolume_AssociatedSANVolume()==null || rpv.getReference_SANVolume_AssociatedSANVolume()==null){
                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes" +
                                                   " exception in getting san volume references");
                                            String[] msgArgs = {""};
                                            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED"); 
                                    
                                    }
                                    psv = ppv.getReference_SANVolume_AssociatedSANVolume();
                                    rsv = rpv.getReference_SANVolume_AssociatedSANVolume();
                                    // The pair is met twice, once from each backing device. The
                                    // second visit must give the same volumes reversed, or the
                                    // plan is inconsistent.
                                    if(mpio_sanvolumes_map.containsKey(rsv)){
                                        // already parsed from the redundant side; both sides have to match
                                        if(psv.equals(mpio_sanvolumes_map.get(rsv))){
                                            // For example, devices A and B with SAN volumes S1 and
                                            // S2: visiting A stores S1 to S2; visiting B finds S1
                                            // already keyed to S2, equal to B's own S2, and stores
                                            // S2 to S1. The map then holds both directions.
                                            mpio_sanvolumes_map.put(psv, rsv);
                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes stored (Redundant) " +
                                    		"(KEY)= " + psv.getID()+ " (VALUE) = " + rsv.getID());
                                        }else{
                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes" +
                                               " MPIO SANVolumes do not match from both sides.");
                                        	String[] msgArgs = {""};
                                            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED"); 
                                        }
                                   } else {
                                        // This is the first visit of a pair; only the direction
                                        // from this device's volume to its partner's is stored.
                                        mpio_sanvolumes_map.put(psv, rsv);
                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes " +
                                        		"stored (KEY)= " + psv.getID() + " (VALUE) = " + rsv.getID());
                                   }
                                }else{
                                	String[] msgArgs = {""};
                                	throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED"); 
                                }
                            }else if(bd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice()==null && bd.getReference_LogicalVolume_LogicalVolumeBackingDevice()!= null ){
                                if(rbd.getReference_PhysicalVolume_PhysicalVolumeBackingDevice()==null && rbd.getReference_LogicalVolume_LogicalVolumeBackingDevice()!=null){
                                    //both sides are logical volume backed: mirroring
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes: " + 
                                                                                     "mirroring found - backing device:" + bd + " redundant backing device: " + rbd);
                                    continue;
                                }else{
                                	String[] msgArgs = {""};
                                	throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED"); 
                                }
                            }else{
                            	String[] msgArgs = {""};
                            	throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED"); 
                            }
                        }                       
                    }
                }
            }
        } catch (PIHscClientException pie){
            //propagate
            throw pie;
        } catch (Exception e){
        	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes exception here "  + e.getMessage());
        }
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes " + 
                      "mpio_sanvolumes_map " + mpio_sanvolumes_map + " total elements is " + mpio_sanvolumes_map.size());
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:findMPIOSANVolumes");
        
        return mpio_sanvolumes_map;
    }

    
    
    /**
     * This matches each referenced plan SAN volume to a managed one and rewrites the plan volume's
     * size and location code. It returns the sizes of plan volumes that could not be matched. The
     * MPIO map is built first on every call, so MPIO errors are reported even when the result is
     * cached. A non-empty mng_sanvolumes marks validation as already done.
     */
    public static List validateSANVolumeBasedPhysicalVolumes(DataStore plandt, DataStore mng_dt) throws PIHscClientException{
    	 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes");
    	 // Missing plan volumes are reported by their size (an Integer in MB after normalization),
    	 // not by name or location code.
    	 List sandisksnotfound = new ArrayList();
         HashMap mpio_sanvolumes_map = new HashMap(); //map of plan SANVolume to its redundant SANVolume
         
         // This maps "W<wwn>-L<lun>" to every managed volume with that WWN and LUN, whichever
         // adapter it is on.
         HashMap mng_sanvolumes_dupliactes_availablity = new HashMap(); 
         
         // This is a per-call working copy, keyed like mng_sanvolumes. Its lists are separate
         // ArrayList objects, so removing from them does not shrink the cached mng_sanvolumes
         // lists.
         HashMap mng_sanvolumes_selection = new HashMap();
         try {
            // find out all MPIO devices ..
             mpio_sanvolumes_map = findMPIOSANVolumes(plandt);
			} catch (PIHscClientException pie){
		       	// MPIO errors are raised before the cache check, so a plan with inconsistent
		       	// redundancy fails even when SAN validation has already run for this store.
		       	throw pie;
			}
           
         if (mng_sanvolumes.size() > 0)
         {
             if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes" +
             "Already Validated. Returning mng_sanvolumes.size() " + mng_sanvolumes.size() );

             return sandisksnotfound;
         }
            
        try
        {
            List mng_physicalvolumes = mng_dt.getSystemObjects(PhysicalVolume.CATEGORY, "PhysicalVolume");
            
            if ((mng_physicalvolumes != null) && (mng_physicalvolumes.size() > 0)) {
                 for (int i=0;i<mng_physicalvolumes.size();i++)
                {
                      PhysicalVolume pv = (PhysicalVolume) mng_physicalvolumes.get(i);
                        
                        if (pv.getReference_SANVolume_AssociatedSANVolume() != null)
                        {
                                SANVolume sanvolume = pv.getReference_SANVolume_AssociatedSANVolume();
                                
                                //store by the slot of the fibre channel adapter
                                Slot adapter = (Slot) sanvolume.getReference_FibreChannel().getParent();
                                
                                // Managed volumes are grouped by "<backplane name>-<slot number>"
                                // of their fibre channel adapter. mng_sanvolumes keeps the full
                                // list; mng_sanvolumes_selection is a working copy from which
                                // matched volumes are removed, so no managed volume is assigned
                                // twice.
                                String key = adapter.getPropValue_number();
                                // The adapter key is "<backplane name>-<slot number>". For
                                // example, backplane B and slot 4 give "B-4"; plan volumes are
                                // looked up with the same key.
                                String backplane = ((Backplane)adapter.getParent()).getPropValue_name();
                                
                                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes " + 
                                		"Searching SAN Volumes for FibreChannel Card at " +
                                		backplane + "-" + key);
                                
                                if (mng_sanvolumes.get(backplane + "-" + key) != null)
                                {
                                        List existing = (List) mng_sanvolumes.get(backplane + "-" + key);
                                        existing.add(sanvolume);
                                        mng_sanvolumes.put(backplane + "-" + key, existing);
                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes " + 
                                		"Added SAN Volume (UID) " +
                                		sanvolume.getID() + " for FibreChannel Card at " +
                                         backplane + "-" + key);
                                         List existing1 = (List) mng_sanvolumes_selection.get(backplane + "-" + key);
                                         existing1.add(sanvolume);
                                         mng_sanvolumes_selection.put(backplane + "-" + key, existing1);
                                        
                                        
                                }
                                else
                                {
                                	   List existing = new ArrayList();
                                       existing.add(sanvolume);
                                       mng_sanvolumes.put(backplane + "-" + key, existing);
                                       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes " + 
                                       		"Added SAN Volume (UID) " +
                                    		sanvolume.getID() + " for FibreChannel Card at " +
                                            backplane + "-" + key);
                                       List existing1 = new ArrayList();
                                       existing1.add(sanvolume);
                                       mng_sanvolumes_selection.put(backplane + "-" + key, existing1);
                                       
                                 }
                                String wwn = sanvolume.getPropValue_worldwide_name();
                                String lun = sanvolume.getPropValue_logical_unit_number();
                                // Volumes with both a WWN and a LUN are also indexed as
                                // "W<wwn>-L<lun>". This finds every path to the same LUN across
                                // adapters.
                                if (wwn != null && lun != null) {
                                    String  mng_w = "W" + wwn;
                                    String mng_l = "L" + lun;
                                    if(mng_sanvolumes_dupliactes_availablity.containsKey(mng_w+"-"+mng_l)){
                                        ArrayList temporary = (ArrayList) mng_sanvolumes_dupliactes_availablity.get(mng_w+"-"+mng_l);
                                        temporary.add(sanvolume);
                                        mng_sanvolumes_dupliactes_availablity.put(mng_w+"-"+mng_l,temporary);
                                    }else{
                                        ArrayList temporary = new ArrayList();
                                        temporary.add(sanvolume);
                                        mng_sanvolumes_dupliactes_availablity.put(mng_w+"-"+mng_l,temporary);
                                    }
                                }
                                
                               // The identity of a managed volume is its IEEE volume name, or else
                               // its unique device id. A volume with neither cannot be told apart
                               // from others, so validation fails.
                               String sanlun = null;
                                // The IEEE volume name takes priority, so two paths to one LUN
                                // share an identity only if both report the same kind of id.
                                if (sanvolume.getPropValue_ieee_volume_name() != null)
                                {
                                    sanlun = sanvolume.getPropValue_ieee_volume_name();
                                }
                                else
                                {
                                    
                                    sanlun = sanvolume.getPropValue_unique_device_id();
                                 
                                }
                                
                                if (sanlun != null)
                                {
                                	 // The owning partition is found from the physical volume's
                                	 // VIOServer parent, through the first reverse reference to a
                                	 // VIOS partition profile, to that profile's partition. A
                                	 // server with no such reference throws, which ends in
                                	 // VIOS_SANVOLUME_VALIDATION_ERROR.
                                	 String partitionName = ((VIOServerPartition)((VIOServerPartitionProfile)((Reference)((VIOServer)pv.getParent()).getReverseRefs(VIOServerPartitionProfile.CATEGORY, "PartitionProfile:VIOServerPartitionProfile").get(0)).get_systemObject()).getParent()).getPropValue_name();
                                    if (mng_sanvolumes_partitionmap.get(sanlun) != null)
                                    {
                                        HashMap savedPartitions = (HashMap) mng_sanvolumes_partitionmap.get(sanlun);
                                        // Each volume identity is mapped per partition. One
                                        // partition seeing the same volume twice means two
                                        // adapters on that partition reach the same LUN, which is
                                        // rejected.
                                        if (savedPartitions.get(partitionName) != null)
                                        {
                                            // the same SAN volume is seen through two adapters of the same partition
                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes" +
                                                 " For Partition Name " + partitionName + 
                                                           " for SAN Volume " + sanvolume.getID() + " unique id " + sanlun + " Ghost Disks - We are seeing the same SAN Volume through two FibreChannel Adapter cards on the same partition. Throwing Exception");
                                            
                                            String[] msgArgs = {""};
                                            throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_SANVOLUME_VALIDATION_ERROR", msgArgs);
                                        }
                                        else
                                        {
                                            // The map is shared state across calls until the next
                                            // store change, so only the first pass over a store
                                            // fills it.
                                            savedPartitions.put(partitionName, sanvolume);
                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes" +
    					      			                                        " Added Partition Name " + partitionName + 
    					                                                  " for SAN Volume " + sanvolume.getID() + " unique id " + sanlun + " HashMap is " + savedPartitions);
                                            
                                            mng_sanvolumes_partitionmap.put(sanlun, savedPartitions);
                                        }
                                    }
                                    else
                                    {
                                        HashMap savedPartitions = new HashMap();
                                        savedPartitions.put(partitionName, sanvolume);
                                        mng_sanvolumes_partitionmap.put(sanlun, savedPartitions);
                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes" +
				                                                             " Added Partition Name " + partitionName + 
				                                                       " for SAN Volume " + sanvolume.getID() + " unique id " + sanlun + " HashMap is " + savedPartitions);
                                        
                                    }
                                }
                                else
                                {
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes" +
                                         " No Unique ID Found for SAN Volume (UID " + sanvolume.getID() + " Throwing Exception  ");
                                    String[] msgArgs = {""};
                                    throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_SANVOLUME_VALIDATION_ERROR", msgArgs);
                                }
                         }    
                  }
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
                            	                              + " Printing the list of available SAN Volumes stored in mng_sanvolumes hashmap. " + mng_sanvolumes);
            }
           
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
	                        	 + "Ready to process plan datastore");
            
            
            // The plan pass runs only after the managed indexes are complete, so adapters and
            // identities seen anywhere in the managed store are available.
            List sanvolumesinplan = plandt.getSystemObjects(PhysicalVolume.CATEGORY, "PhysicalVolume");
            
            if ((sanvolumesinplan != null) && (sanvolumesinplan.size() > 0)) {
                // This list records redundant partners that have already been matched together
                // with their primary volume.
                List planized = new ArrayList();
                for (int i=0; i < sanvolumesinplan.size(); ++i) {
                        
                        PhysicalVolume pv = (PhysicalVolume) sanvolumesinplan.get(i);
                        
                        List freerefs = pv.getReverseRefs();
                        // Plan physical volumes with no reverse references are not deployed and
                        // are skipped.
                        if( (freerefs == null) || freerefs.size() <= 0 )
                        continue;
                        
                  
                        if (pv.getReference_SANVolume_AssociatedSANVolume() != null)
                        {
                                SANVolume savolume = pv.getReference_SANVolume_AssociatedSANVolume();
                                
                                //redundant san volumes are processed together with their primary
                                if (planized.contains(savolume))
                                {
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
        	                        	                             + "Already processed. continuing the loop by doing nothing uid is " + savolume.getID());
                                    
                                }
                                else
                                {
                                    // The plan volume is converted to MB in place before its size
                                    // is read. The redundant partner is converted the same way
                                    // below.
                                    normalizeSANVolume(savolume);
                                    
                                    boolean sanvolfound = true;
                                    
                                    int size = savolume.getPropValue_size();
                                    
                                    String key = null;
                                    
                                    // The plan volume's fibre channel adapter selects the managed
                                    // candidates. A managed volume on another adapter is never
                                    // matched to it.
                                    Slot adapter = (Slot) savolume.getReference_FibreChannel().getParent();
                                    
                                    key = adapter.getPropValue_number();
                                    String backplane = ((Backplane)adapter.getParent()).getPropValue_name();
                                    
                                    
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes (PLAN) Matching SAN Volume for FibreChannel " + backplane + "-" + key + " of size " + size + " of sanvolume uid " + savolume.getID());
                                    
                                    String wwn = savolume.getPropValue_worldwide_name();
                                    String lun = savolume.getPropValue_logical_unit_number();
                                    // This is null when the managed store has no SAN volumes
                                    // behind that adapter key.
                                    List existing = (List) mng_sanvolumes_selection.get(backplane + "-" + key);
                                    
                                    String pp_key = null;
                                    String p_key = null;
                                    int r_size = 0;
                                    //the redundant san volume has to be matched on its own fibre channel adapter as well
                                    SANVolume r_savolume = (SANVolume) mpio_sanvolumes_map.get(savolume);
                                    // This list is only assigned when the plan volume has a
                                    // redundant partner.
                                    List existing2 = null;
                                    // The partner is marked processed before matching starts, so
                                    // even a failed match is not retried from the partner's side.
                                    if (r_savolume != null) {
                                        planized.add(r_savolume);
                                        normalizeSANVolume(r_savolume);
                                        r_size = r_savolume.getPropValue_size();
                                        Slot r_adapter = (Slot) r_savolume.getReference_FibreChannel().getParent();
                                        p_key = r_adapter.getPropValue_number();
                                        pp_key = ((Backplane)r_adapter.getParent()).getPropValue_name();
                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes (PLAN) Matching SAN Volume for FibreChannel " + pp_key + "-" + p_key + " of size " + r_size + " of redundant sanvolume uid " + r_savolume.getID());
                                        existing2 = (List) mng_sanvolumes_selection.get(pp_key + "-" + p_key);
                                    }
                                    
                                    SANVolume mng_savolume = null;
                                    // When the plan volume names its WWN and LUN, only a managed
                                    // volume with exactly that WWN and LUN can match, and any
                                    // failure throws rather than being reported in the list.
                                    if (wwn != null && lun != null) {
                                        String mng_w = "W" + wwn;
                                        String mng_l = "L" + lun;
                                        
                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes wwn is " + mng_w + " lun is " + mng_l);
                                        
                                        // A WWN/LUN with no managed entry leaves this null, and
                                        // the loop below then throws. The outer catch reports that
                                        // as VIOS_SANVOLUME_VALIDATION_ERROR.
                                        ArrayList dup_available_sanvolumes = (ArrayList) mng_sanvolumes_dupliactes_availablity.get(mng_w+"-"+mng_l);
                                        
                                        // Among managed volumes with the same WWN and LUN, the
                                        // first one still available on this plan volume's own
                                        // adapter is taken.
                                        for (int ib=0;ib<dup_available_sanvolumes.size();ib++){
                                            // Candidates must still be on the plan adapter's
                                            // selection list, so one managed volume taken by an
                                            // earlier plan volume is not taken again.
                                            SANVolume smsv = (SANVolume) dup_available_sanvolumes.get(ib);
                                            if(existing.contains(smsv)) {
                                                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes found sanvolume in allsvs. mng sys sanvolume id  " + smsv.getID());
                                                mng_savolume = smsv;
                                                break;
                                            }
                                        }
                                        if (mng_savolume != null) {
                                             // This is the same 15% tolerance as for disks: the
                                             // managed size plus 15% must reach the plan size.
                                             if ((mng_savolume.getPropValue_size().intValue() + mng_savolume.getPropValue_size().intValue() * DISK_SIZE_DIFFERENCE_FACTOR) >= size) {
                                                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes size matches. setting it ");
                                                savolume.setPropValue_location_code(mng_savolume.getPropValue_location_code());
                                                savolume.setPropValue_size(mng_savolume.getPropValue_size());
                                                boolean throw_up = false;   
                                                if (r_savolume != null) {
                                                     if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes now processing the redundant san volume with id " + r_savolume.getID());
                                                     String r_ppp_key = null;
                                                     // The matched volume's identity is computed with the
                                                     // same IEEE-name-first rule used to build
                                                     // mng_sanvolumes_partitionmap.
                                                     if (mng_savolume.getPropValue_ieee_volume_name() != null)
                                                     {
                                                         r_ppp_key = mng_savolume.getPropValue_ieee_volume_name();
                                                     }
                                                     else
                                                     {
                                                         r_ppp_key = mng_savolume.getPropValue_unique_device_id();
                                                      
                                                     }
                                                    
                                                     HashMap avaiableParts = (HashMap) mng_sanvolumes_partitionmap.get(r_ppp_key);
                                                    
                                                     // The redundant plan volume's own partition selects
                                                     // which managed view of the same LUN is its match.
                                                     String partitionName2 = getPartitionNameForSANVolume(r_savolume);
                                                    
                                                     // the same managed SAN volume as seen from the partition of the redundant san volume
                                                     SANVolume r_mng_savolume = (SANVolume) avaiableParts.get(partitionName2);
                                                     // If that partition does not see the LUN,
                                                     // r_mng_savolume is null and this trace or the
                                                     // comparison below throws, ending in
                                                     // VIOS_SANVOLUME_VALIDATION_ERROR.
                                                     if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes for redundant sanvolume matching unique id " + r_ppp_key +" for partition name " + partitionName2 + " probable is " + r_mng_savolume.getID());
                                                     
                                                     SANVolume r_matched_savolume = null;
                                                    if (r_savolume.getPropValue_worldwide_name() != null && r_savolume.getPropValue_logical_unit_number() != null) {
                                                        String mng_w2_ = r_savolume.getPropValue_worldwide_name();
                                                        String mng_l2_ = r_savolume.getPropValue_logical_unit_number();
                                                    
                                                        String mng_w2 = "W" + mng_w2_;
                                                        String mng_l2 = "L" + mng_l2_;
                                                        
                                                        // The redundant plan volume must also carry a WWN
                                                        // and LUN, and both must equal the managed view's
                                                        // values.
                                                        if (mng_w2.equals("W"+r_mng_savolume.getPropValue_worldwide_name()) && mng_l2.equals("L"+r_mng_savolume.getPropValue_logical_unit_number())) {
                                                            r_matched_savolume = r_mng_savolume;
                                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
                                                               	 + "wwn and lun id match");
                                                        } else {
                                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
                                                              	 + " NO wwn and lun id match");
                                                        }
                                                        if (r_matched_savolume != null) {   
                                                            // The redundant managed volume must still be free on
                                                            // the redundant adapter's selection list, or the
                                                            // pair is rejected as an MPIO failure.
                                                            if (!existing2.contains(r_matched_savolume)) {
                                                                 throw_up = true;
                                                                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
                                                                         	 + " setting MPIO Validation errror to true(0)");
                                                             }
                                                             else
                                                             {
                                                                 int r_mng_size = r_matched_savolume.getPropValue_size().intValue();
                                                                 // The redundant side gets its own size check against
                                                                 // its own normalized plan size.
                                                                 if (r_mng_size + r_mng_size * DISK_SIZE_DIFFERENCE_FACTOR >= r_size) {
                                                                     r_savolume.setPropValue_location_code(r_matched_savolume.getPropValue_location_code());
                                                                     r_savolume.setPropValue_size(r_matched_savolume.getPropValue_size());
                                                                 } else {
                                                                     throw_up = true;
                                                                     if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes" +
                                                        	 " setting MPIO Validation errror to true(1)");
                                                                 }
                                                             }
                                                        } else {
                                                            throw_up = true;
                                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes setting MPIO Validation errror to true(2)");
                                                        }
                                                    } else {
                                                        throw_up = true;
                                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes setting MPIO Validation errror to true(3)");
                                                    }
                                                    if (throw_up) {
                                                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes MPIO Validation errror is set");
                                                        String[] msgArgs = {""};
                                                        // Each redundant mismatch raises the same MPIO error
                                                        // with no argument naming the volume.
                                                        throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_MPIO_VALIDATION_FAILED");
                                                    }
                                                       
                                                   // Both sides of the pair are consumed from their
                                                   // selection lists, so later plan volumes cannot take
                                                   // them again.
                                                   existing2.remove(r_matched_savolume);
                                                   mng_sanvolumes_selection.put(backplane + "-" + key, existing2);
                                                }
                                                // The primary managed volume leaves the plan
                                                // adapter's selection list.
                                                existing.remove(mng_savolume);
                                                mng_sanvolumes_selection.put(backplane + "-" + key, existing);    
                                                // Control skips the sanvolfound check, since a
                                                // WWN/LUN match either succeeds here or throws.
                                                continue;
                                              }
                                              if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes size did not match in the range. throwing exception ");
                                              String[] msgArgs = {""};
                                              // A WWN/LUN match that is too small throws at once
                                              // instead of being added to the not-found list.
                                              throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_SANVOLUME_VALIDATION_ERROR", msgArgs);
                                         }
                                         if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes No san volume found matching wwn and lunid. throwing exception ");
                                         String[] msgArgs = {""};
                                         throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_SANVOLUME_VALIDATION_ERROR", msgArgs);
                                        
                                } // wwn and lun available
                                else if (existing != null && size > 0) {
                                    // match by size only, taking the smallest managed san volume that fits
                                    SANVolume oex = null;
                                    // This path matches by size only among the plan adapter's
                                    // remaining managed volumes; oex_r tracks the partner for the
                                    // redundant side.
                                    SANVolume oex_r = null;
                                    // A candidate replaces the current pick only when the pick is
                                    // larger than the candidate plus 15%. For a 1000 MB plan
                                    // volume, candidates 2000 then 1000 end on 1000, while
                                    // candidates 1100 then 1000 keep 1100.
                                    for (int loc=0;loc<existing.size();loc++){
                                        SANVolume ex = (SANVolume) existing.get(loc);
                                        int ows = ex.getPropValue_size().intValue();
                                        String oll = null;
                                        if (ex.getPropValue_ieee_volume_name() != null)
                                        {
                                            oll = ex.getPropValue_ieee_volume_name();
                                        }
                                        else
                                        {
                                            oll = ex.getPropValue_unique_device_id();
                                         } 
                                        if (ows + ows * DISK_SIZE_DIFFERENCE_FACTOR >= size) {
                                            if (r_savolume != null) {
                                                // The partition map gives the same managed LUN as
                                                // seen from other partitions, so the redundant match
                                                // follows the chosen primary.
                                                HashMap k2 = (HashMap) mng_sanvolumes_partitionmap.get(oll);
                                                getPartitionNameForSANVolume(ex);
                                                // The redundant match is the same managed LUN as
                                                // seen from the partition owning the redundant plan
                                                // volume.
                                                SANVolume ex_r = (SANVolume) k2.get(getPartitionNameForSANVolume(r_savolume));
                                                
                                                // For a redundant pair, the partner is replaced
                                                // together with the primary, so the two always come
                                                // from the same managed LUN.
                                                if (oex != null) {
                                                    if ((oex).getPropValue_size().intValue() > ows + ows * DISK_SIZE_DIFFERENCE_FACTOR) {
                                                        oex = ex;
                                                        oex_r = ex_r;
                                                    }
                                                } else {
                                                    oex = ex;
                                                    oex_r = ex_r;
                                                }
                                                
                                            } else {
                                                if (oex != null) {
                                                    if ((oex).getPropValue_size().intValue() > ows + ows * DISK_SIZE_DIFFERENCE_FACTOR) {
                                                        oex = ex;
                                                    }
                                                } else {
                                                    oex = ex;
                                                }
                                            }
                                        }
                                    }
                                    
                                    if (oex != null) { //set the matching san volume
                                        // The chosen managed volume is consumed so that later plan
                                        // volumes on this adapter cannot take it.
                                        existing.remove(oex);
                                        mng_sanvolumes_selection.put(backplane + "-" + key, existing);   
                                        
                                        SANVolume examined = oex;
                                        savolume.setPropValue_location_code(examined.getPropValue_location_code());
                                        savolume.setPropValue_size(examined.getPropValue_size());
                      
                                     } else {sanvolfound = false; }
                                     // A missing redundant view marks the plan volume as not
                                     // found, even when the primary matched.
                                     if (r_savolume != null) {
                                        if (oex_r != null) {
                                            existing2.remove(oex_r);
                                            mng_sanvolumes_selection.put(pp_key + "-" + p_key, existing2);
                                        
                                             r_savolume.setPropValue_location_code(oex_r.getPropValue_location_code());
                                             r_savolume.setPropValue_size(oex_r.getPropValue_size());
                                        
                                          } else {sanvolfound = false;}
                                        
                                        }
                                    }
                                    else
                                    {
                                            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
                                            + " A SAN volume found in the plan of uid " + savolume.getID() + " of size" +
                         		savolume.getPropValue_size() + " is not found in the managed system datastore ");
                                          // Plan volumes with no managed volumes on their adapter,
                                          // or with a size of zero, are reported by size.
                                          sandisksnotfound.add(savolume.getPropValue_size());
                                    }
                                
                                 if (!sanvolfound) {
                                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes"
                                   + " A SAN volume found in the plan of uid " + savolume.getID() + " of size" +
                  		savolume.getPropValue_size() + " is not found in the managed system datastore ");
                                    // Unmatched volumes are reported by their normalized size in
                                    // MB.
                                    sandisksnotfound.add(savolume.getPropValue_size());
                              }        
                           }  
                        
                        
                    }
               }// plan san volume iteration loop.
            }
        
        } 
        catch (Exception e)
        {
        	 // Every failure in the managed or plan pass, including casts and null references,
        	 // becomes this one error with an empty argument.
        	 String[] msgArgs = {""};
        	 throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_SANVOLUME_VALIDATION_ERROR", msgArgs);
        }   
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:validateSANVolumeBasedPhysicalVolumes");
        
        return sandisksnotfound;
               
   }
    
   /**
    * This returns the first managed SAN volume with exactly this location code, or null. It reads
    * the static managed-system store, so getRefreshedDataStore must have run first.
    */
   private SANVolume findSANVolumeByLocationCode(String locationcode) {
       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:findSANVolumeByLocationCode" +
	       " location code is " + locationcode);
       // The static store is the one getRefreshedDataStore last loaded, shared with every other
       // instance.
       DataStore sysdt = getMngSystemDataStore();
       
       List masv = sysdt.getSystemObjects(SANVolume.CATEGORY, "SANVolume");
       if ((masv != null) && (locationcode != null)) {
           
          
           for (int i=0; i < masv.size(); ++i) {
               SANVolume svi = (SANVolume) masv.get(i);
               
               // Calling equals on the argument lets managed volumes with a null location code
               // simply not match.
               if (locationcode.equals(svi.getPropValue_location_code())) {
                   if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:findSANVolumeByLocationCode"
                		 + " returning " + svi + " UID " + svi.getID());
                   return svi;
               }
           }
        }
       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:findSANVolumeByLocationCode" +
        " returning null");
       
       return null;
   }
   
   /**
    * Method to get the partition name for the VIOS partition by referencing paths in the datastore
    * @param sso
    */
   private static String getPartitionNameForSANVolume(SANVolume sso) {
       if (sso != null) {
           // The SAN volume's parent must be a VIOServer, or this cast throws.
           VIOServer vio = ((VIOServer)sso.getParent());
           if (vio != null) {
               List vioprofrefs = vio.getReverseRefs(VIOServerPartitionProfile.CATEGORY, "PartitionProfile:VIOServerPartitionProfile");
               if (vioprofrefs != null) {
                   // Only the first reverse reference is used. An empty, non-null list makes
                   // get(0) throw.
                   VIOServerPartitionProfile vprof = (VIOServerPartitionProfile)  ((Reference)vioprofrefs.get(0)).get_systemObject();            
                   return (((VIOServerPartition)vprof.getParent()).getPropValue_name());
               }
           }
        }
       return null;
   }
   
   /**
    *  method to reboot VIOS LPAR
    * @throws PIHscClientException
    */
   public void rebootLPARs() throws PIHscClientException {
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:rebootLPARs  " );
        try{
	        // Entries queued by any instance for this store are scanned. They are not removed
	        // after a reboot; only getRefreshedDataStore replaces the list.
	        for (int i=0; i < partitions_to_reboot.size(); ++i)
	        {
	        	 HashMap partitionToBeRebooted = (HashMap) partitions_to_reboot.get(i);
	             String partitionName = (String) partitionToBeRebooted.get(PARTITION_NAME);
	             if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:rebootLPARs  " + " LPAR "+partitionName);
	             //only the partition of this deploy item is rebooted
	             if (partitionName.equals(_partitionName)){
	             
	             rebootVIOS((String) partitionToBeRebooted.get(PARTITION_NAME), (String) partitionToBeRebooted.get(MANAGED_SYSTEM_NAME), (PIHSCCECClient) partitionToBeRebooted.get(CEC_CLIENT));
	             
	             if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:rebootLPARs  " + " LPAR "+(String) partitionToBeRebooted.get(PARTITION_NAME)+" is been asked to reboot");
	          }
	            
	        }
        } catch (PIHscClientException pie)
        {
        	// Reboot failures already carry their own message and pass through unchanged.
        	throw pie;
        } catch (Exception e)
        {
        	// Any other exception, such as a bad cast of an entry, is traced and dropped, so the
        	// caller sees success.
        	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:rebootLPARs  " + " Exception in rebootLPARs. Exception is " + e.getMessage());
        }
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:rebootLPARs  "  );
   }   
   
   /**
    * method to reboot VIOS 
    * @param lpar
    * @param managedSystemName
    * @param cecclient
    * @throws PIHscClientException
    */
   public void rebootVIOS(String lpar, String managedSystemName, PIHSCCECClient cecclient) throws PIHscClientException {
       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:rebootVIOS  " ); 
       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:rebootVIOS  "  + " Partition Name to reboot is  " + lpar  +  " cec name is " + managedSystemName); 
       try {
    	   // The reboot command goes to this item's own partition and managed system. The lpar,
    	   // system and client arguments are used only in tracing.
    	   executeVIOSCommand(REBOOT_CMD);
           if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:rebootVIOS  " + " VIOS has been asked to reboot " ); 
           
       } catch (Exception e){
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:rebootVIOS  "  + " Exception when trying to reboot VIOS " + e.getMessage()); 
            String[] msgArgs = {""};
            // Every reboot failure is reported under this single message key with an empty
            // argument.
            throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_UNABLE_TO_PROVISION_MPIO_VALIDATION_FAILED", msgArgs);        
       }
       if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:rebootVIOS" );
   }
   
   
   /**
    *    method to run commands through viosvrcmd to change the fc adapter/san volume attributes. Queues the VIOS
    *    for a reboot when a fc adapter attribute was changed.
    */
    
    protected void changeAttributes(SANVolume sanvolume) throws PIHscClientException {
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + sanvolume.getPropValue_location_code());
        //the san volume in the plan datastore is a place holder .. find the san volume in the managed system
        
        SANVolume basis = findSANVolumeByLocationCode(sanvolume.getPropValue_location_code());
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + " sanvolume found in managed system datastore is "+ basis );
        
        
        // If no managed volume has this location code, basis is null and this line throws a
        // NullPointerException to the caller.
        Slot fibrecard = (Slot) basis.getReference_FibreChannel().getParent();
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + " Fibre Channel Adapter to change attribute is "+ fibrecard.getPropValue_drc_name()   );
        
        // The dyntrk value is "yes" or "no", taken from the plan volume's fibre channel settings
        // rather than the managed ones.
        String fibremachchannel =  "no";
        
        if (sanvolume.getReference_FibreChannel().getPropValue_dynamic_tracking())
         fibremachchannel = "yes";
        
        // The recovery value goes into the command through trim, so a null value throws when the
        // command is built.
        String fibrechangerror = sanvolume.getReference_FibreChannel().getPropValue_error_recovery();
        
        String reservepolicybindings = null;
        SANVolumeDriver svd = null;
        // The first SAN volume driver referring to this volume supplies the reservation policy.
        List rsad = sanvolume.getReverseRefs(SANVolumeDriver.CATEGORY, "Driver:DiskDriver:SANVolumeDriver");
        if( (rsad != null) && rsad.size() > 0)
        {
           svd = (SANVolumeDriver) ((Reference)rsad.get(0)).get_systemObject();
        }
        if (svd!=null) {
        	// reserve_policy is set to "no_reserve" only when the driver's reservation policy is
        	// false.
        	if (!svd.getPropValue_reservation_policy())
        		reservepolicybindings = "no_reserve";
        }
        
        // For example, with dynamic tracking on, this builds "ldc -dev fscsi -chgattr <drc name>
        // -perm -attr dyntrk=yes fc_err_recov=<value>". The adapter is named by the managed slot's
        // DRC name.
        String fibremachanddisk =  "ldc -dev fscsi -chgattr " + fibrecard.getPropValue_drc_name() + " -perm " +
                                    "-attr dyntrk=" + fibremachchannel.trim() + " " + 
                                    "fc_err_recov=" + fibrechangerror.trim();
        // This is null when there is no driver, or when the driver's reservation policy is true;
        // the volume command is then skipped.
        String sanvolmestuff       = (reservepolicybindings == null) ? null : "ldc -chgattr " + sanvolume.getPropValue_location_code() + " -attr " + "reserve_policy=" + reservepolicybindings.trim();  
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + " SAN Volume to change attribute is "+ sanvolume.getPropValue_location_code()   );
        
        //if it is present already.. no need to execute.
         if (!changedFibreChannelAdapters.contains(fibrecard)) {
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + " FC attribute is  not found in already changed list "+ fibrecard.getPropValue_drc_name()   );
                 
                try {
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + " FibreChannel Attribute Change command is " +  fibremachanddisk   );
                 executeVIOSCommand(fibremachanddisk);
                 // The adapter is recorded only after the command succeeds, so a failed change is
                 // attempted again by the next volume on the same adapter.
                 changedFibreChannelAdapters.add(fibrecard);
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + " FC attribute changed successfully "+ fibrecard.getPropValue_drc_name()   );
                 
                 //after changing FibreChannel attribute, we need to reboot the VIOS LPAR
                 HashMap partitionNameForReboot = new HashMap();
                 // One entry is queued per adapter changed, so a partition with two changed
                 // adapters appears twice in the reboot list.
                 String partitionName = getPartitionNameForSANVolume(sanvolume);
                 partitionNameForReboot.put(PARTITION_NAME, partitionName);
                 partitionNameForReboot.put(MANAGED_SYSTEM_NAME, _mngSystem);
                 partitionNameForReboot.put(CEC_CLIENT, _CECClient);
                 partitions_to_reboot.add(partitionNameForReboot);
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  "
                		 + " LPAR "+(String) partitionNameForReboot.get(PARTITION_NAME)+" is added to the reboot List" +
                		 		" reboot list now contains "+partitions_to_reboot.size()+" LPARS");
                 }
                catch (Exception e)
                {
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + 
                          " Exception when trying to change FC attribute for "+ fibrecard.getPropValue_drc_name()    + e.getMessage()); 
                    String[] msgArgs = {fibrecard.getPropValue_drc_name()};
                    throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_UNABLE_TO_PROVISION_MPIO_FC_ARRIBUTE_CHANGE_FAILED", msgArgs);        
                }        
            
         }
        // The volume attribute command runs on every call, even when the adapter change was
        // skipped as already done.
        if (sanvolmestuff != null)
        try {
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes " + 
                 		  "  SANVolume Attribute Change command is " +  sanvolmestuff  );
                 executeVIOSCommand(sanvolmestuff);
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + 
                		 " SAN Volume attribute is changed successfully"+ sanvolume.getPropValue_location_code()   );
                 }
         catch (Exception e)
                 {
                     if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:changeAttributes  " + 
                            " Exception when trying to change SAN Volume attribute "+ sanvolume.getPropValue_location_code()    + e.getMessage()); 
                     String[] msgArgs = {sanvolume.getPropValue_location_code()};
                     throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_UNABLE_TO_PROVISION_MPIO_SANVOLUME_ATTRIBUTE_CHANGE_FAILED", msgArgs);        
                 }    
               
                 // The trace pop is reached only when both commands succeed or are skipped.
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:changeAttributes");
       
           } 
    
    /**
     * This runs one command on this item's partition through viosvrcmd. A non-zero return code
     * throws. Output is only traced.
     */
    protected void executeVIOSCommand(String vioscmd) throws Exception {
        
         try {
             boolean cmdSubmissionFailed = false;
             if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:executeVIOSCommand vioscli is " + vioscmd);
            // Execute the vios command
            String[] args = new String[]
            { "viosvrcmd", "-m", getMngSystemName(), "-p", getpartitionName(), "-c", vioscmd};
            
             PIActionDeployResult rc = null;
             
             // Output is captured in memory through the PrintStream and read back only for
             // tracing.
             ByteArrayOutputStream os = new ByteArrayOutputStream();
             PrintStream ps = new PrintStream(os, true);
             
             // The boolean is passed by value, so any change the router makes to it is not seen
             // here. Only the return code decides success.
             int returncode = PIVirtualIOServerCommand.callCommandFromRouter(_CECClient, args, ps, cmdSubmissionFailed);
             ps.close();
             if(returncode != 0)
             {
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:executeVIOSCommand "  + 
                              "Return code from viosvrcmd is non zero" + returncode);
                 String[] msgArgs = {""};
                 // The failure carries only the message key; the command text and return code
                 // appear only in the trace.
                 throw new PIHscClientException("8016", "PIHscCmdLineBundle",  "VIOS_CMD_FAILED");    
             }
             else
             {    
                 String resultStr = os.toString();
                 if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:executeVIOSCommand "  + 
                "Result obtained from the cmd is " + resultStr);
                
             } 
        }
        catch (Exception e)
        {
              // Exceptions pass through unchanged, so callers see the router's own exception or
              // the VIOS_CMD_FAILED one.
              throw e;
        }    
       
         
    }
    
    
    
    /**
     * Sum of the sizes of the disks or san volumes behind the referenced physical volumes.
     * @param list
     * @return
     * @throws Exception
     */
    private static int getAllPhysicalVolumeSize(List list) throws Exception {
        int total = 0;
        if (list != null) {
               for (int j=0;j<list.size();j++) {
                    // Each list element must be a Reference to a PhysicalVolume, and each volume
                    // must have either a disk or a SAN volume behind it, or a NullPointerException
                    // follows.
                    PhysicalVolume pv = (PhysicalVolume) (((Reference)list.get(j)).get_systemObject());
                    if (pv.getReference_Disk_AssociatedDisk() != null)
                    total = total + pv.getReference_Disk_AssociatedDisk().getPropValue_size().intValue();
                    else
                    total = total + pv.getReference_SANVolume_AssociatedSANVolume().getPropValue_size().intValue();
                }
        }
        // Sizes are added as stored, with no unit conversion. For example, a 2048 disk and a 1024
        // SAN volume give 3072.
        return total;
    }
    
    /**
     * Validates the sizes of the volume groups/storage pools and their logical volumes in the DataStore.
     * Returns a list holding the list of invalid volume groups and the list of invalid logical volumes.
     * @param pldt
     * @return
     * @throws Exception
     */
    protected static List validateStoragePoolsAndLogicalVolumes(DataStore pldt) throws Exception {
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes");
        // The first inner list holds invalid volume groups and the second invalid logical volumes.
        // Both are empty when nothing fails or when validation already ran.
        List invalidstuff = new ArrayList();
        
        List invalidpv = new ArrayList();
        List invalidlv = new ArrayList();
        
        invalidstuff.add(invalidpv);
        invalidstuff.add(invalidlv);
     
        // When the flag is already set, the lists come back empty without reading the store.
        if (vg_lv_alreadyvalidated) {
        	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes" +
        			            " VG and LV already validated. Returning...");
            //list of empty lists.
            return invalidstuff;
        }
        
        try {  
            
            List volumegroups = pldt.getSystemObjects(VolumeGroup.CATEGORY, "VolumeGroup");
            if ((volumegroups != null) && (volumegroups.size() > 0)) {
                for (int i=0;i<volumegroups.size();i++) {
                    VolumeGroup vg = (VolumeGroup) volumegroups.get(i);
                    //normalize the volumegroup..
                    normalizeVolumeGroup(vg);
                    
                    // The group size is read after normalization, so a GB or TB group is compared
                    // in MB.
                    int vgsize = vg.getPropValue_size();
                    
                    List pvs = vg.getReferences_PhysicalVolume_AssociatedPhysicalVolume();
                    
                    // A group with no physical-volume references sums to 0, so any positive group
                    // size fails.
                    int phvols = getAllPhysicalVolumeSize(pvs);
                    // A volume group may exceed its physical volumes by up to 15%. With 10000 MB
                    // of PVs, a VG of up to 11500 MB passes. Its logical volumes are not checked
                    // when it fails.
                    if (vgsize < 0 || (vgsize > (phvols + phvols * DISK_SIZE_DIFFERENCE_FACTOR ))) {
                        invalidpv.add(vg);
                        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes" +
                               " Volume Group size is either < 0 or more than total pv size " +
                               "vg size is " + vgsize +
                               " total pv size is " + phvols + " for volume group " +
                               vg.getPropValue_name());
                        continue;
                    }
                     
                     List lvol = vg.getChildren_LogicalVolume();
                      if (lvol != null && lvol.size() > 0) {
                        int lv_total_sz = 0;
                        for (int j=0;j<lvol.size();j++) {
                            LogicalVolume childlvol = (LogicalVolume) lvol.get(j);
                            normalizeLogicalVolume(childlvol);
                            int size = childlvol.getPropValue_size();
                            // A logical volume that alone exceeds its group is recorded and kept
                            // out of the running total.
                            if ((size < 0) ||  
                                 size > vgsize) {
                                 invalidlv.add(childlvol);
                                  if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes" +
            			      " Logical Volume size is either < 0 or more than total VG size " +
  	                         "lv size is " + size +
  	                         " VG size is " + vgsize +  
    		                " for logical volume  " + childlvol.getPropValue_name());
                                  continue;
                            }
                            
                            // When the running total of the valid LVs passes the VG size, every LV
                            // of that group is reported. They are appended to the list held
                            // in the returned list.
                            lv_total_sz = lv_total_sz + size;
                            // For example, a 1000 MB group with LVs of 1200, 600 and 500 MB
                            // records 1200 at once; 600 + 500 passes 1000, so all three are added,
                            // and 1200 then appears twice.
                            if (lv_total_sz > vgsize) {
                            
                                  invalidlv.addAll(lvol);
                                  if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes" +
             			      " Total Logical Volume size of all LVs is  > than total VG size " +
                                   "total lv size is " + lv_total_sz +
                                   " VG size is " + vgsize );
                                  break;
                           }
                       }
                   }
                }
             } 
        
        } catch (Exception e) {
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes" +
            			                              " Exception here. Details " + e.getMessage());
            // On an exception the done flag stays unset, so the next call validates again.
            throw e;
        }    
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:validateStoragePoolsAndLogicalVolumes");
        // The flag is static, so one successful pass stops the check for every instance until the
        // store changes.
        vg_lv_alreadyvalidated = true;
        return invalidstuff;
    }
    
    /**
     * This expands the template for the given code into one command string, taking placeholder
     * values from configObjectMap and dropping each flag whose value is missing.
     */
    public String formViosCommand(short ldwCmdCode)
    {
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:formViosCommand");
        
      
        // With no config map there is nothing to fill the placeholders from, so no command is
        // built.
        if(configObjectMap == null)
            return null;
        // The command is built by string concatenation from the token list below.
        String finalCmd = new String();
        int returnCode = 0;
        String tmpCmd[] = new String[1];
        String ldwCommand = null;
        // The code must be one of the four LDW constants. Any other leaves ldwCommand null, and
        // the split below throws.
        switch(ldwCmdCode)
        {
          case LDW_CREATE_DEV_SEA:
          {    
              ldwCommand = LDW_CREATE_SEA_CMD;
              break;
          }
          case LDW_CREATE_DEV_ETH:
          {    
              ldwCommand = LDW_CREATE_ETH_CMD;
              break;
          }
          case LDW_CREATE_DEV_SP:
          {    
              ldwCommand = LDW_CREATE_SP_CMD;
              break;
          }
          case  LDW_CREATE_DEV_BD:
          {    
              ldwCommand = LDW_CREATE_BD_CMD;
              break;
          }
          default:
              break;
                  
        
        }
        // The template is split on single whitespace characters, so each placeholder must be its
        // own token with no embedded spaces.
        String[] commandStringArray =  ldwCommand.split("\\s");
        
        // For example, the ethernet template with PAdapterSlotNumbers {"3","4"}, no migrate value
        // and AttributeList {mode=x} gives "ldc -create -dev ethch -padapter 3 4 -attr mode=x".
        ArrayList commandArrayList = new ArrayList(ARRAYLIST_INITIALCAPACITY);
        int map_index = 0;
        
        // $ = single value, % = array of values, * = attribute map; the flag before a missing value is dropped
        for (int spl_index =0; spl_index < commandStringArray.length;spl_index ++)
        {
        	// A $ value replaces its token. If the key is missing or null, the token just added
        	// before it, its flag, is removed; for example, "-migrate $migrate" with no migrate
        	// key leaves nothing.
        	if(commandStringArray[spl_index].startsWith("$"))
        	{
        		String res = commandStringArray[spl_index].substring(1);
        		// The value must be a String, or this cast throws ClassCastException.
        		res =  (String) getValuefromHashMap(configObjectMap, res);
        		if(res != null)
        		  commandArrayList.add(res);
        		else commandArrayList.remove(commandArrayList.size()-1);
        	}
        	else if(commandStringArray[spl_index].startsWith("%"))
        	{
        		String tempStr = new String();
        		String res = commandStringArray[spl_index].substring(1);
        		String[] arrayList = (String[])getValuefromHashMap(configObjectMap, res);
        		if(arrayList != null)
        		{
        		// The array elements are joined with single spaces into one token. For example,
        		// {"1","2"} gives "1 2", which prints as "-ethchan 1 2".
        		for (int j=0; j<arrayList.length; j++)
        		{
        			
        			if(j == 0)
        				tempStr = tempStr + arrayList[j];
        			else
        			{
        				tempStr = tempStr + " " + arrayList[j] ;
        			}    
        		}
        		commandArrayList.add( tempStr);
        		}
        		else commandArrayList.remove(commandArrayList.size()-1);
        	}
        	
        	else if(commandStringArray[spl_index].startsWith("*"))
        	{
        	   String res = commandStringArray[spl_index].substring(1);
        	   HashMap attributeMap = (HashMap)getValuefromHashMap(configObjectMap, res);
        	   if(attributeMap!=null)
        	   {	
        		// HashMap iteration order is not specified, so attribute order in the command can
        		// differ between runs.
        		Iterator iterate = attributeMap.keySet().iterator();
        		int presentCommandSize = commandArrayList.size();
        		while (iterate.hasNext())
        		{
        			String key = (String)iterate.next();
        			String value = (String) attributeMap.get(key);
        			if(value != null)
        			{
        				// Each attribute is written as key=value. Entries with a null value are
        				// skipped.
        				String attribute = key+"="+value;
        				commandArrayList.add(attribute);
        			}	
        		}
        	    // An attribute map that is present but holds only null values adds nothing, so the
        	    // preceding "-attr" flag is removed as well.
        	    if(presentCommandSize == commandArrayList.size())
        	        commandArrayList.remove(commandArrayList.size()-1);
        		
        	   }
        	   else commandArrayList.remove(commandArrayList.size()-1);
        	   	
        		    
        	}
        	
        	else 
        	{
        		// Tokens without a prefix, such as "ldc" or "-create", are copied unchanged.
        		commandArrayList.add(commandStringArray[spl_index]);
        	}
        		
        }
        
        // toArray fills the one-element array when it fits; otherwise it returns a new array of
        // the right size.
        String [] vioscpoymanShin = (String[]) commandArrayList.toArray(tmpCmd);
        
        // This joins the tokens with single spaces and adds no trailing blank after the last
        // token.
        int itr = 0;
        // The loop writes every token except the last one with a following space; the last is
        // appended alone below.
        for ( itr =0; itr < commandArrayList.size() -1; itr ++)
        {
        	finalCmd = finalCmd + vioscpoymanShin[itr] + " ";
        }
        
        finalCmd = finalCmd + vioscpoymanShin[itr];
        
   
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:formViosCommand:" +  finalCmd);
        return finalCmd;
    }   
    
    /**
     * This runs the command set by setVIOCLI on this partition. Output of the form
     * "<code>:<message>" gives result 0 only when the code is "0". On the item flagged as last,
     * queued reboots run after the command.
     */
    public PIActionDeployResult viosDeployItemAction() throws PIHscClientException
    {
    	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction");
        //Execute the command or throws exception if fails
        if(_viocli == null)
        {
        	if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction vioscli is null");
            String[] msgArgs = {""};
            // The localized "not present" text becomes the argument of the thrown message, and
            // msgArgs is not used.
            String extraMsg=HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "IVM_VIOS_DEPLOY_INFO_NOT_PRESENT","");
            String[] msgArgs2 = {extraMsg};
            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_UNABLE_TO_DEPLOY_VIOS_DEVICE", msgArgs2);
        }
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction  " +
                                                  "partition name " + getpartitionName() + " for managedsystem " + getMngSystemName() + " cecclient " + _CECClient );
        
        // This flag is passed by value, so the call below cannot report through it; only the
        // returned code is checked.
        boolean cmdSubmissionFailed = false;
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction vioscli is " + _viocli);
        
        
        
        // Execute the vios command
       String[] args = new String[]{ "viosvrcmd", "-m", getMngSystemName(), "-p", getpartitionName(), "-c", _viocli};
       
        // This stays null when the command output is null.
        PIActionDeployResult rc = null;
        
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(os, true);
        
        // The command set by setVIOCLI is sent to this item's partition on its managed system.
        int returncode = PIVirtualIOServerCommand.callCommandFromRouter(_CECClient, args, ps, cmdSubmissionFailed);
        ps.close();
        if(returncode != 0)
        {
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction " + 
                           "Return code from viosvrcmd is non zero" + returncode);
            String[] msgArgs = {""};
            // A non-zero router code throws before any output is read, so no result object is
            // built.
            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "IVM_UNABLE_TO_DEPLOY_VIOS_DEVICE", msgArgs);    
        }
        else
        {    
            String cmd = os.toString();
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction " + 
           "Result obtained from the cmd is" + cmd);
            if (cmd != null)
            { 
            	// response has the form returncode:message
            	String vioscmdresponse[] = cmd.split(":");
            	int result = 0;
            	if (vioscmdresponse != null) {	
	                // Output without a ':' leaves only one element, so element [1] throws here.
	                if(!vioscmdresponse[0].trim().equals("0"))
	                {
	                	// A non-zero status field marks the result as failed, but no exception is
	                	// thrown for it.
	                	result = 1;
	                } 
	                // Only the text between the first and second ':' becomes the message. For
	                // example, "0:done" gives result 0 with message "done", and "1:bad:x" gives
	                // result 1 with message "bad".
	                rc = new PIActionDeployResult( _itemUID, result, vioscmdresponse[1]);
            	} else {
            		rc = new PIActionDeployResult( _itemUID, 1, cmd);
            	}
                
            }
        } 
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction " + 
        "Checking if reboot is required.");
        
        // Reboots run only for PIActionableItemVIOSVirtualDev items flagged last. A reboot failure
        // propagates and fails this action even though its command succeeded.
        if (action_item instanceof PIActionableItemVIOSVirtualDev) {
            if (((PIActionableItemVIOSVirtualDev)action_item).isLastitem()) {
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction is Last Item is true");
                rebootLPARs();
            }
        }
        
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:viosDeployItemAction");
        return rc;
            
    }
    
    /**
     * method to get the value from hashmap.
     * @param hashMap
     * @param key
     * @return
     */
    
    public static Object getValuefromHashMap(HashMap hashMap, String key)
    {
    	
    	// A missing key and a key mapped to null both return null, so formViosCommand treats them
    	// alike. A null map throws NullPointerException.
    	if(hashMap.containsKey(key))
    		return hashMap.get(key);
    	else return null;
    }
    
	/**
	 * getter for to get the name of  system being deployed on
	 */
	public String getMngSystemName()
	{
		return _mngSystem;
	}
	
	/**
	 * getter for the managed system data store
	 */
	public DataStore getMngSystemDataStore()
	{
		// The store is static, so every instance returns the same object, the one last loaded by
		// getRefreshedDataStore.
		return mngdt;
	}
	
	/**
	 * getter for partitionId
	 */
	public String getPartitionId()
	{
		// This value is what getRefreshedDataStore passes to the profile UID lookup.
		return _partitionID;
	}
	
	/**
	 * Get the configuration object(Attributes and values) map
	 */
	public HashMap getConfigObjectMap()
	{
		return configObjectMap;
	}
	
	/**
	 * setter for the configuration object map
	 */
	public void setConfigObjectMap(HashMap configMap)
	{
		// The map is kept by reference, so later changes the caller makes to it are seen by
		// formViosCommand.
		configObjectMap = configMap;
	}
	
	
	/**
	 * setter for partitionID
	 */
	public void setPartitionID(String partitionId)
	{
		_partitionID = partitionId;
	}
	
	
	/**
	 * setter for vioscli
	 */
	public void setVIOCLI(String vioscli)
	{
		// Setting null here makes viosDeployItemAction throw IVM_UNABLE_TO_DEPLOY_VIOS_DEVICE.
		_viocli = vioscli;
	}
	
	/**
	 * getter for partition Name
	 */
	public String getpartitionName()
	{
		return _partitionName;
	}
	
	/**
	 * setter for partition name
	 */
	public void setpartitionName(String partition_Name)
	{
		// The new name changes the -p target of executeVIOSCommand and viosDeployItemAction and
		// the match in rebootLPARs, but the profile name found at construction is kept.
		_partitionName = partition_Name;
	}

	/**
     * AcceptLicense of the partition.. if it has not already been done.
     * @param partitionName
     * @param _mngSystem2
     * @param _CECClient2
     */
    public static void acceptLicense(String partitionName,
                                         String _mngSystem2,
                                         PIHSCCECClient _CECClient2) throws PIHscClientException {
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:acceptLicense " + partitionName);
        //Check to make sure that the license has not already been accepted for the partition to prevent unnecessary CLI calls
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:acceptLicense" +
                                  "Checking whether license is already accepted for " + partitionName + "for managedsystem " +
                                  _mngSystem2 + " cecclient " + _CECClient2);
        
        // The check compares partition names only; the managed system name takes no part in it.
        if (licenseAcceptedPartitions != null && licenseAcceptedPartitions.size() > 0){
            
            for (int i=0; i < licenseAcceptedPartitions.size(); ++i){
                if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:acceptLicense" +
                         "Found partition name " + (String)licenseAcceptedPartitions.get(i) +
                         " in already license accepted list");
                if (partitionName.equals((String)licenseAcceptedPartitions.get(i))) {
                    //licence has been already accepted
                    if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:acceptLicense" +
                                                                           "License have been already accepted for this partition. " + partitionName);
                    return;
                }
            }
        }
        // licence has not been accepted, so accept it now
        boolean cmdSubmissionFailed = false;
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:acceptLicense vioscli is " + VIOS_LICENSE_ACCEPT);        
        // Execute the vios command
        String[] args = new String[] { "viosvrcmd", "-m", _mngSystem2, "-p", partitionName, "-c", VIOS_LICENSE_ACCEPT};
        PIActionDeployResult rc = null;
        
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(os, true);
        // Success is judged by the return code alone. The constructor treats the exception thrown
        // below as "partition not reachable yet" and retries.
        int returncode = PIVirtualIOServerCommand.callCommandFromRouter(_CECClient2, args, ps, cmdSubmissionFailed);

        ps.close();
        if(returncode != 0) {
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:acceptLicense" + 
                                                   " Return code from viosvrcmd is non zero" + returncode);
            String[] msgArgs = {partitionName};
            throw new PIHscClientException("8016", "PIHscCmdLineBundle", "VIOS_LICENSE_ACCEPT_FAILED", msgArgs);    
        }
        else {    
            // The output is traced only and not parsed.
            String cmd = os.toString();
            if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliAddTrace("PISystemPlanVIOSDeployItem:acceptLicense" + 
                                                 " Result obtained from the cmd is " + cmd);
        } 
        // if the comand was successful, add it to the list of parttions for which license was accepted so that future calls 
        // do not have to be made.
        licenseAcceptedPartitions.add(partitionName);
        if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:acceptLicense");        
    }

    /**
     * Get the action handle
     * @return
     */
	public PIActionHandle get_actionHandle() {
		return _actionHandle;
	}
 
	/**
	 * Set the action handle
	 * @param handle
	 */
	public void set_actionHandle(PIActionHandle handle) {
		_actionHandle = handle;
	}
	
	/**
	 * Get the OSInstallStatusMessageStore store
	 */
	public OSInstallStatusMessageStore getMsgStore() {
		return msgStore;
	}
 
	/**
	 * Set the OSInstallStatusMessageStore store
	 */
	public void setMsgStore(OSInstallStatusMessageStore msgStr) {
		msgStore = msgStr;
	}
	
	/**
	 * get profile UID
	 */
	public String getProfUID() {
		return profUID;
	}
	
	/**
	 * Set the profile UID for the partition
	 */
	public void setProfUID(String profUId) {
		profUID =  profUId;
	}
	
	/**
	 * get profile name
	 */
	public String get_profileName() {
		return _profileName;
	}
	
	/**
	 * Set the profile Name for the partition
	 */
	public void set_profileName(String profName) {
		_profileName =  profName;
	}
	
	/**
	 * Find the EthernetInstallResource..
	 * @param plandt
	 */
	
	protected void findEthernetInstallResource(DataStore plandt){
		if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPushTrace("PISystemPlanVIOSDeployItem:findEthernetInstallResource");
		// The install resources of the given plan store are scanned. Each one can add a key from
		// its LAN card port and another from its Host Ethernet Adapter port.
		List ethinstrsrceobjs = plandt.getSystemObjects(EthernetInstallResource.CATEGORY,"EthernetInstallResource");
		if ((ethinstrsrceobjs != null)) {
			for (int i=0; i < ethinstrsrceobjs.size(); ++i)
			{
				EthernetInstallResource ethinstallResorue = (EthernetInstallResource)ethinstrsrceobjs.get(i);
				EthernetPort associatedPort = ethinstallResorue.getReference_EthernetPort_associatedLanCardPort();
				if (associatedPort != null){
					
					 associatedPort.getReference_EthernetPort_physicalPort();
					 String endriverType = PISystemPlanUtils.getEthernetUnitName(associatedPort);
                     // The key has the same "<unit name>-<location code>" form as the keys of the
                     // per-partition maps built by updateEthernetPortTable.
                     String key = endriverType + "-" + associatedPort.getPropValue_location_code();
                     // String concatenation never yields null, so this check always passes.
                     if(key != null)
                    	 mInstallAdapters.add(key);
				}
                 
				// The Host Ethernet Adapter path goes from the logical port, through its physical
				// port, to the EthernetPort holding the port attributes. The chain stops at the
				// first null link.
				HostEthernetAdapterLogicalPort ref_e = ethinstallResorue.getReference_HostEthernetAdapterLogicalPort_associatedLHEAPort();
                                if (ref_e != null) {
	                    HostEthernetAdapterPhysicalPort phyPort = ref_e.getReference_HostEthernetAdapterPhysicalPort();
		            if(phyPort != null) {
                                        EthernetPort eth_port = phyPort.getReference_EthernetPort_portAttributes();
		                          if(eth_port != null){
		                            String endriverType = PISystemPlanUtils.getEthernetUnitName(eth_port);
			                        String key = endriverType + "-" + eth_port.getPropValue_location_code();
                             		 if(key != null) 
                    	 		               mInstallAdapters.add(key);
                                		 }   
		                   }
	               }
		     	
		     	
			 }
		}
		if(PISystemPlanUtils.isTracing())PISystemPlanUtils.cliPopTrace("PISystemPlanVIOSDeployItem:findEthernetInstallResource: Number of install adapters - " + mInstallAdapters.size() );
		
	}
	
	
	/*
	 * Returns the install adapter keys collected by findEthernetInstallResource.
	 */
	public Vector getInstallAdapters()
	{
		// The live Vector is returned, not a copy, so changes made by the caller show up in this
		// item.
		return mInstallAdapters; 
	}
	
}
