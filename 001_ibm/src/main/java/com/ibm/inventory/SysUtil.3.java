package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Memory;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Processors;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VirtualProcessors;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SysUtil {

	private PIHSCIOClient m_IOClient = null;
	private String s_hostName = null;
    private PIHSCClientObjectFactory m_ObjectFactory = null;

    private HashMap hshSCSIs = null;
    private HashMap hshSerials = null;
    private HashMap hshPhysicalIO = null;
    private HashMap hshPwrPartitions = null;
    private HashMap hshAllPartitions = null;  // Hash map of all partitions
    private HashMap hshSystemUnits = null;  // Hash map of SystemUnits
    private HashMap hshServerScsis = null;  // Hash map of Server Scsis
    private HashMap hshClientScsis = null;  // Hash map of Client Scsis
    private HashMap hshClientScsisByPort = null;  // Hash map of Client Scsis
    private HashMap hshServerSerials = null;  // Hash map of Server Serials
    private HashMap hshClientSerials = null;  // Hash map of Client Serials
    private HashMap hshPhysicalDevice = null;  // Hash map of physical devices
    private HashMap hshBkPlane = null;         // Hash map of Backplanes
    private HashMap hshHEADevices=null;
    private HashMap hshHEAPhysicalPorts=null;
    private HashMap hshHEALogicalPorts=null;
    private HashMap hshHEAPortGroups=null;
    private HashMap hshHEACapabilities=null;
    private HashMap hshHEALogPortsByGroups=null;
    private HashMap hshBeanProfilesAndHsh=null;
    private HashMap hshLogPortMacAddress=null;
    private HashMap hshHEABackPlane = null;
    private HashMap hshHEASlots = null;
    private HashMap<Backplane, UnitSlots> hshBPUnitSlot = null;
    private HashMap hshVLANPorts;
    private HashMap hshSlotsPhysLC = null;


	private String []m_Partition_ALLKEYS = null;
	private String []m_Profile_ALLKEYS = null;
	private PrintStream m_out = null;
	private DataStore m_dataStore = null;
	private String m_managedSystem = null;
	public Vector<Exception> vecExceptions = null;
	private com.ibm.p2v.viewer.csdmlbeans.system.System system = null;

	/*
	 * get factory and I/O client used in all methods of plan creation library
	 * Initialize the tables used later
	 */
	private void initializeClients() throws PIHscClientException {

        SystemUtilities.pushTrace();
        /*
         * use core java method to get host name
         */
        try {
            // The host name falls back to "localhost" when it cannot be resolved, so setup does
            // not stop here.
            s_hostName = InetAddress.getLocalHost().getHostName();
        } catch (Exception hostX) {
            s_hostName = "localhost";
        }

    	try
        {
        	m_ObjectFactory = PIHSCClientObjectFactory.getInstance();

           // The key lists are loaded before the CEC client is created. A failure in loading them
           // is only logged.
           setProfileALLKEYS();
           setPartitionALLKEYS();

          // create io client to cec
          m_IOClient  = m_ObjectFactory.createCECClient(m_managedSystem,false).getIOClient(new String[0], null, null);
          SystemUtilities.addTrace("REG: managed system from registry:" + m_managedSystem );
          // Every lookup table starts empty for each initialization, discarding anything gathered
          // by an earlier run.
          hshSCSIs = new HashMap();
          hshSerials = new HashMap();
          hshPhysicalIO = new HashMap();
          hshPhysicalDevice = new HashMap();
          hshPwrPartitions = new HashMap();
          hshAllPartitions = new HashMap();
          hshSystemUnits = new HashMap();
          hshServerScsis = new HashMap();
          hshClientScsis = new HashMap();
          hshBkPlane = new HashMap();
          hshServerSerials = new HashMap();
          hshClientSerials = new HashMap();
          hshHEADevices=new HashMap();
          hshHEALogicalPorts=new HashMap();
          hshHEAPhysicalPorts=new HashMap();
          hshHEAPortGroups=new HashMap();
          hshHEACapabilities=new HashMap();
          hshHEALogPortsByGroups=new HashMap();
          hshBeanProfilesAndHsh=new HashMap();
          hshLogPortMacAddress=new HashMap();
          hshHEABackPlane = new HashMap();
          hshHEASlots = new HashMap();
          hshBPUnitSlot = new HashMap<>();
          hshClientScsisByPort = new HashMap();
          hshVLANPorts = new HashMap();
          hshSlotsPhysLC = new HashMap();

          // Instantiate the vector for Exception objects
          vecExceptions = new Vector<>();

            SystemUtilities.popTrace();
        }
        catch (PIHscClientException hscX)
        {
            displayErrorMessage(hscX, m_out , this);
            SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("message:"+hscX.getMessage()+"cause:"+hscX.getCause());
            SystemUtilities.printExptnStack(hscX,m_dataStore);
            throw hscX;
        }
        catch (Exception x)
        {
            SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+x.getMessage()+"cause:"+x.getCause());
            SystemUtilities.printExptnStack(x,m_dataStore);
        }
	return;
	}

    /**
     * Returns the profile unchanged.
     */
    private PartitionProfile setEthernetCardData(PartitionProfile profile)
    {
       return profile;
    }



        /*
         * return string of all keys in partition or profile,
         */
    private String getALLKeysProfile(PILPARProfileDataBean profileBean) throws PIHscClientException
    {
        SystemUtilities.pushTrace();
        String all=null;
        try {
            // Serializes every extended key as "key=value" pairs joined by "#", which is the
            // format getHash parses. On failure it returns null.
            all  =  profileBean.toString(PILPARProfileDataBean.getExtendedKeys(),true,"#");
        } catch (Exception e){
            displayErrorMessage(e, m_out , this);
            SystemUtilities.addTrace("****** getAllKeysProfile catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
            SystemUtilities.printExptnStack(e,m_dataStore);
        }
        SystemUtilities.popTrace("returning "+all);
        return all;
    }

    private String getALLKeysPartiton(PILPARDataBean partitionBean) throws PIHscClientException
    {
        SystemUtilities.pushTrace();
        String all=null;
        try {
            // Same "#"-joined format as the profile version. On failure it returns null.
            all  =  partitionBean.toString(PILPARDataBean.getExtendedKeys(),true,"#");
       } catch (Exception e){
            displayErrorMessage(e, m_out , this);
            SystemUtilities.addTrace("****** getAllKeysPartition catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
            SystemUtilities.printExptnStack(e,m_dataStore);
        }
        SystemUtilities.popTrace("returning "+all);
        return all;
    }

    /**
     * Set some partition values
     * @param partition
     * @param aPartitionHT
     * @return
     * @throws PIHscClientException
     */
	private Partition setPartitionValues(Partition partition, Hashtable aPartitionHT) throws PIHscClientException
	{
		try{
			SystemUtilities.pushTrace();

		    // lpar_id must be present. Otherwise the conversion throws and is handled in the catch
		    // below.
		    partition.setPropValue_id(new Integer(aPartitionHT.get(new String("lpar_id")).toString()));

		    partition.setPropValue_name((String) aPartitionHT.get(new String("lpar_name")));

	        String i = (String)aPartitionHT.get("shared_proc_pool_util_auth");
	        SystemUtilities.addTrace("shared auth i:"+i);
	        // The HMC reports missing values as the literal text "null", so that text is skipped
	        // like a real null. "1" means authorized, and any other number means not authorized.
	        if(i!=null && !i.equalsIgnoreCase("null"))
	        {
	            int j = Integer.parseInt(i);
	            partition.setPropValue_shared_proc_pool_util_auth(new Boolean(j==1?true:false));
	        }

	      // supporting available priority option
	         String availPriority = (String)aPartitionHT.get("lpar_avail_priority");
	         SystemUtilities.addTrace("available priority =" + availPriority);

	         // The priority is set only when it is numeric. Placeholder words such as
	         // "unavailable", "none" and "null" are filtered out first.
	         if ( (availPriority != null) &&
	              !("unavailable".equalsIgnoreCase(availPriority)) &&
	              !("null".equalsIgnoreCase(availPriority)) &&
	              !("none".equalsIgnoreCase(availPriority)) &&
	              this.DresIsNum(availPriority)
	         )
	         {

	         partition.setPropValue_availability_priority(new Integer  (availPriority)) ;
	         }

	     // supporting Processor Compat Mode
	        if(aPartitionHT.containsKey("desired_lpar_proc_compat_mode"))
	        {	 //get proc compat mode
	             String procCompatMode = (String) aPartitionHT.get("desired_lpar_proc_compat_mode");
	             SystemUtilities.addTrace("2PX proc compat mode="+procCompatMode);

	             if(procCompatMode!=null && !procCompatMode.equals("null"))
	             {
	                 SystemUtilities.addTrace("657168 2L3 String constants removed for compat mode");
	                 partition.setPropValue_processor_compatibility_mode(procCompatMode);
	                 SystemUtilities.addTrace("2PX procCompatMode set:"+procCompatMode);
	             }
	        }
	        else SystemUtilities.addTrace("2PX proc compat mode does not exist");


	     // Supporting Current Partition Compat Mode
	        if(aPartitionHT.containsKey("curr_lpar_proc_compat_mode"))
	        { 	 //get current compat mode
	        	String currProcCompatMode = (String) aPartitionHT.get("curr_lpar_proc_compat_mode");
	             SystemUtilities.addTrace("2PX curr lpar compat mode="+ currProcCompatMode);
	             if(currProcCompatMode!=null && !currProcCompatMode.equals("null"))
	             {
	                 SystemUtilities.addTrace("657168 2L3 String constants removed for curr compat mode ");
	                 partition.setPropValue_current_processor_compatibility_mode(currProcCompatMode);
	                 SystemUtilities.addTrace("2PX current lpar CompatMode set:"+currProcCompatMode);
	             }
	        }
	        else SystemUtilities.addTrace("2PX current LPAR compat mode does not exist");
	        SystemUtilities.popTrace();
		}
		catch (Exception e)
		{
			displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
            String[] lArgs=new String[2];
            lArgs[0]="CSDML_FILE_MKSYSPLAN_SU_SETPARTITIONVALUES";
            lArgs[1]="CSDML_FILE_MKSYSPLAN_SYSUTIL";
            SystemUtilities.printExptnStack(e,lArgs,"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",m_dataStore);
		}
		return partition;
	}


	/*
	 * Method to parse out a string of keys with values into a Hashtable of key value pairs
	 * i.e.
	 * "curr_io_slots=#splpar_pool_id=0#lpar_io_pool_ids=none#
	 *  for_migration=0#curr_shared_proc_pool_name=DefaultPool#
	 *  dlpar_mem_capable=1#inactive_sets=0#purr=0/0/0/0/0/0#
	 *  multiple_shared_proc_pool_util_auth=1"
	 *  is turned into a Hashtable of key value pairs
	 */
	/**
	* Handles empty values between name value pairs.
	* Tokens without "=" are appended to the value of the previous key.
	* @param value
	* @param allKeys
	* @return
	* @throws PIHscClientException
		*/
        private Hashtable getHash(String value,String []allKeys) throws PIHscClientException
        {
                SystemUtilities.pushTrace();
                SystemUtilities.addParamTrace("values",value);
                Hashtable hashTable = null;
                try
                {
                    // Tokens come back with the "#" delimiters included, so each "#" is appended
                    // to the current value. This is how a "#" inside a value survives, and why the
                    // trailing one is cut off before storing.
                    StringTokenizer tokens = new StringTokenizer(value,"#",true);
                    boolean more = false;
                    String token = null;
                    String key = null;
                    String val = null;
                    hashTable = new Hashtable();
                    // An empty input string yields an empty table and skips the loop.
                    if(tokens.hasMoreTokens())
                    {
                        more = true;
                        // Double quotes are removed from every token before parsing, so quoted
                        // values are stored without their quotes.
                        token = tokens.nextToken().replaceAll("\"","");
                    }

                    // Worked example: for "a=1#b=#c=x#y", "a=1" sets key a to "1". The "#" makes
                    // the value "1#". At "b=" the value is stored as "1". Then "b" builds up "#"
                    // and is stored as "" when "c=x" arrives. At the end "c" is stored as "x#y",
                    // because the token "y" has no "=".
                    while (more) {
                        int index=token.indexOf("=");
                        int endindex=token.length();
                            // A token with "=" starts a new key. Everything after the first "=" is
                            // the value, so "k=a=b" gives value "a=b".
                            if(index>=0) {
                                key = token.substring(0, index);
                                val = token.substring(index+1, endindex);
                            } else {
                                // A token without "=" (a "#" or a value fragment) is glued onto
                                // the value of the previous key.
                                val += token;
                            }
                            more = tokens.hasMoreTokens();
                            if (more) {
                                token = tokens.nextToken().replaceAll("\"","");
                                // The previous pair is committed only when the next key begins. A
                                // value that is still empty has no trailing "#" to drop, so that
                                // pair is stored later, once the "#" has been appended.
                                if (token.indexOf("=")>=0 && (val.length()>=1)) {
                                    // drop the trailing delimiter before storing
                                    val = val.substring(0,val.length()-1);
                                    SystemUtilities.addTrace("key=" + key + " val=" + val);
                                    hashTable.put(new String(key),new String(val));
                                }
                            } else {
                                SystemUtilities.addTrace("key="+key+" val="+val);
                                hashTable.put(new String(key),new String(val));
                            }
                    }
                } catch (Exception e) {
                    displayErrorMessage(e, m_out , this);
                    SystemUtilities.addTrace("****** getHash catch exception ");
                    SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
                    SystemUtilities.printExptnStack(e,m_dataStore);
                }
                SystemUtilities.popTrace();
                return hashTable;
        }

        // partition profile processing
	private void setProfileALLKEYS() throws PIHscClientException
	{
        SystemUtilities.pushTrace();
        try {
            m_Profile_ALLKEYS =  PILPARProfileDataBean.getExtendedKeys();
        } catch (Exception e){
            displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** setProfileALLKEYS catch exception ");
			SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
			SystemUtilities.printExptnStack(e,m_dataStore);
        }
        SystemUtilities.popTrace();
	}


	// partition processing
	private void setPartitionALLKEYS() throws PIHscClientException
	{
    	SystemUtilities.pushTrace();
    	try {
    		m_Partition_ALLKEYS =  PILPARDataBean.getExtendedKeys();
    	} catch (Exception e) {
    		displayErrorMessage(e, m_out , this);
    		SystemUtilities.addTrace("****** setPartitionALLKEYS catch exception ");
    		SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
    		SystemUtilities.printExptnStack(e,m_dataStore);
    	}
		SystemUtilities.popTrace();
	}


	private PartitionProfile setPartitionProfileValues(PartitionProfile chainedPayload,Hashtable hashTable) throws PIHscClientException
    {
		try
		{
			SystemUtilities.addTrace("697256: Partition Profile Processor Mode: "+(String)hashTable.get("proc_mode"));
			if (hashTable.containsKey("name"))
				SystemUtilities.addTrace("697256: Processing Partition Profile: "+hashTable.get("name"));

	        SystemUtilities.pushTrace();
	        String value = (String)hashTable.get("conn_monitoring");
	        String value1 = (String)hashTable.get("auto_start");
	        String value2 = null;
	        boolean allRes=false;
	        if(value != null){
	            chainedPayload.setPropValue_conn_monitoring(new Boolean (value.equalsIgnoreCase("1")));
	        }
	        if(value1 != null){
	            chainedPayload.setPropValue_auto_start(new Boolean (value1.equalsIgnoreCase("1")));
	        }
	        if(hashTable.containsKey("name"))
	        {
	            value2 = (String) hashTable.get("name");
	            chainedPayload.setPropValue_name(new String(value2));
	        }
	        if(hashTable.containsKey("all_resources"))
	        {
	            allRes = ((String) hashTable.get("all_resources")).equalsIgnoreCase("1");
	            SystemUtilities.addTrace("allRes=" + hashTable.get("all_resources"));
	        }
	        else SystemUtilities.addTrace("setting profilevalues");
	        SystemUtilities.addTrace("allRes == " + allRes);
	        // When the profile uses all resources, no processor, memory or HEA data is attached,
	        // and the profile is returned with only its flags and name set.
	        if(allRes) {SystemUtilities.popTrace(); return chainedPayload;}
	        Processors procs = new Processors(this.m_dataStore);
	        // Dedicated mode takes whole processor counts from the *_procs keys. The shared branch
	        // instead takes fractional units from *_proc_units and uses *_procs for the virtual
	        // processor counts.
	        if("ded".equalsIgnoreCase((String) hashTable.get("proc_mode"))){
	            procs.setPropValue_max(new Float ((String)hashTable.get("max_procs")));
	            procs.setPropValue_min(new Float ((String)hashTable.get("min_procs")));
	            procs.setPropValue_desired(new Float ((String)hashTable.get("desired_procs")));
	            procs.setPropValue_dedicated(new Boolean (true));

	            String sharingMode = (String)hashTable.get("sharing_mode");
	            SystemUtilities.addTrace("697256: Partition Profile sharing mode: "+sharingMode);

	            // Any dedicated sharing mode other than the three named ones falls back to the
	            // share-idle-procs default.
	            if (sharingMode.equalsIgnoreCase("keep_idle_procs"))
	            	procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_KEEP_IDLE_PROCS));
	            else if (sharingMode.equalsIgnoreCase("share_idle_procs_active"))
			            procs.setPropValue_sharing_mode(Processors.SHARING_MODE_SHARE_IDLE_PROCS_ACTIVE);
	            else if (sharingMode.equalsIgnoreCase("share_idle_procs_always"))
			            procs.setPropValue_sharing_mode(Processors.SHARING_MODE_SHARE_IDLE_PROCS_ALWAYS);
	            else procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_SHARE_IDLE_PROCS));
	        }
	        else
	        {
        		SystemUtilities.addTrace("******************in dedicated shared. Partition Profile Sharing Mode: " + hashTable.get("proc_mode"));
	            procs.setPropValue_max(new Float ((String) hashTable.get("max_proc_units")));
	            procs.setPropValue_min(new Float ((String) hashTable.get("min_proc_units")));
	            procs.setPropValue_desired(new Float ((String) hashTable.get("desired_proc_units")));
	            procs.setPropValue_dedicated(new Boolean (false));
	            // Only "cap" maps to capped mode. Every other value is treated as uncapped, and
	            // that path requires uncap_weight to be present.
	            if(((String) hashTable.get("sharing_mode")).equalsIgnoreCase("cap"))
	                procs.setPropValue_sharing_mode(new String (    Processors.SHARING_MODE_CAP));
	            else {
	                procs.setPropValue_sharing_mode(new String (Processors.SHARING_MODE_UNCAP));
	                procs.setPropValue_weight(new Integer((String) hashTable.get("uncap_weight")));
	            }
	            SystemUtilities.addTrace("procPool="+(this.system.getChild_ProcessorPool().getPropValue_count()));
	            VirtualProcessors vProcs = new VirtualProcessors(this.m_dataStore);
	            vProcs.setPropValue_desired(new Integer((String) hashTable.get("desired_procs")));
	            vProcs.setPropValue_max(new Integer((String) hashTable.get("max_procs")));
	            vProcs.setPropValue_min(new Integer((String) hashTable.get("min_procs")));
	            chainedPayload.setChild_VirtualProcessors(vProcs);
	        }
	        chainedPayload.setChild_Processors(procs);

            // max_virtual_slots is required here. If it is missing, the outer catch is reached,
            // and memory and HEA data are skipped.
            chainedPayload.setPropValue_total_virtual_slots(new Integer (hashTable.get("max_virtual_slots").toString()));
            Memory mem = new Memory(this.m_dataStore);
            // This inner catch keeps a bad or missing memory value from skipping the rest. The
            // Memory child is still attached, and the HEA check still runs.
            try {
	            mem.setPropValue_max(new Integer((String) hashTable.get("max_mem")));
	            mem.setPropValue_min(new Integer((String) hashTable.get("min_mem")));
	            mem.setPropValue_desired(new Integer((String) hashTable.get("desired_mem")));
                mem.setPropValue_size_metric(Memory.SIZE_METRIC_MB);
            }
            catch (Exception ex) {
            	displayErrorMessage(ex, m_out , this);
    			SystemUtilities.addTrace("****** setPartitionProfileValues first catch exception ");
                SystemUtilities.addTrace("RTTE |message:"+ex.getMessage()+"cause:"+ex.getCause()+ex.getClass());
			SystemUtilities.printExptnStack(ex,m_dataStore);
            }
            SystemUtilities.addTrace("MEMPool from system="+this.system.getChild_MemoryPool().getPropValue_size());

            SystemUtilities.addTrace("before setChild_Memory for:"+chainedPayload.getPropValue_name());
            chainedPayload.setChild_Memory(mem);
            SystemUtilities.addTrace("after setChild_Memory for:"+chainedPayload.getPropValue_name());

            SystemUtilities.addTrace("695726: Processor sharing mode set in the procs variable: "+procs.getPropValue_sharing_mode());

			// HEA data
			String heaStr = (String)hashTable.get("lhea_logical_ports");
			SystemUtilities.addTrace("Prof HEA: heaStr=" + heaStr);
			String cap = (String)hashTable.get("lhea_capabilities");
			SystemUtilities.addTrace("Prof HEA: cap=" + cap);

			// Only profiles with real logical HEA ports are recorded. Their parsed table is kept
			// keyed by the profile bean so the port details can be read from it later.
			if ( (heaStr != null) &&
			          !("unavailable".equalsIgnoreCase(heaStr)) &&
			          !("null".equalsIgnoreCase(heaStr)) &&
			          !("none".equalsIgnoreCase(heaStr)))
			{
					//put profile specific port info in profile specific table
					hshBeanProfilesAndHsh.put(chainedPayload, hashTable);
			}
		}
		catch (Exception e)
		{
			displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** setPartitionProfileValues second catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
			String[] lArgs=new String[2];
			lArgs[0]="CSDML_FILE_MKSYSPLAN_SU_SETPARTITIONPROFVALUES";
			lArgs[1]="CSDML_FILE_MKSYSPLAN_SYSUTIL";
            SystemUtilities.printExptnStack(e,lArgs,"CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED",m_dataStore);
		}
		SystemUtilities.popTrace();
		return chainedPayload;
    }




       private void setBusData() throws PIHscClientException
       {
                try
                {
                        SystemUtilities.pushTrace();

                                String busses=m_IOClient.getIOBusDataBeans().toString();
                                SystemUtilities.addTrace("Buss="+busses);
                                // The bean list's string form is split on "]", so each piece holds
                                // one bean. The "[" is blanked before the backplane location is
                                // looked up.
                                StringTokenizer st=new StringTokenizer(busses,"]");
                                while( st.hasMoreTokens())
                                {
                                    String buss=st.nextToken();
                                    String backplane=null;

                                    backplane=findValue(buss.replace('[',' ').trim(),"backplane_phys_loc",false);
                                    SystemUtilities.addTrace("BackPlane Physical Locatin ="+backplane);
                                    // The physical location serves both as the backplane's key and
                                    // as its value. Buses reporting "null" or no location are
                                    // ignored.
                                    if (backplane!=null && !"null".equalsIgnoreCase(backplane)) putBkPlanes(backplane,backplane,null,null);
                                }
			SystemUtilities.popTrace();

		}
    catch (PIHscClientException ex)
		{
			displayErrorMessage(ex, m_out , this);
			SystemUtilities.addTrace("catching and throwin PIHscClientException");
			throw ex;
		}
    catch (Exception e)
		{
			displayErrorMessage(e, m_out , this);
			SystemUtilities.addTrace("****** initializeclients catch exception ");
            SystemUtilities.addTrace("RTTE |message:"+e.getMessage()+"cause:"+e.getCause()+e.getClass());
			SystemUtilities.printExptnStack(e,m_dataStore);
		}
    }
}
