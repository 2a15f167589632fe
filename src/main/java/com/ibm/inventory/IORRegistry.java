/*
 * Merges IOR data gathered through the managed-system client into a system-plan DataStore.
 * getIORfromHMC first loads lookup maps from the DataStore with setHshs. Unless cached data is
 * requested, it asks for collection on inactive partitions and unassigned I/O and writes a debug
 * XML dump. It then reads slot beans from an IO client and hands each non-null one to
 * putIORDataForSlot. Per device, findDeviceInDataStore updates a card already keyed by its slot,
 * otherwise addNewIORDevice2 creates or fills one; controller children go to xxxAddDrive, which
 * places drives, drive slots, backplanes and SES objects. The maps are shared instance state that
 * each step reads and extends.
 */
package com.ibm.inventory;

import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hsc.client.PIIODataBean;
import com.ibm.hsc.client.PIIORDeviceBean;
import com.ibm.hsc.client.PIIORSlotBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Card;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISCSI;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.SCSIEnclosureServices;

import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Extends Registry, which supplies the managed system name, output stream, verbose flag, DataStore
 * and system client used here through the getM_ and isM_ accessors. The lookup maps below are
 * filled by setHshs and extended during merging, and no code here clears them, so a second
 * getIORfromHMC call on the same instance adds to the entries left by the first.
 */
public class IORRegistry extends Registry {

	/**
	 * Obtained in getIORfromHMC to build the system client that yields m_IOClient.
	 */
	private PIHSCClientObjectFactory m_ObjectFactory = null;
	/**
	 * IO client whose getIOSlotDataBeans result is the slot data that getIORfromHMC merges.
	 */
	private PIHSCIOClient m_IOClient = null;
	/**
	 * Cards keyed by the drc_name of their parent slot, e.g. "U1.2.3-P1-C3"; findDeviceInDataStore
	 * and the SES branch of xxxAddDrive look up the first three dash parts of a location code
	 * here, and addNewIORDevice2 adds the PCISCSI cards it creates.
	 */
	private HashMap hshCimCards = new HashMap();
	/**
	 * Slots keyed by drc_name; drive slots created in xxxAddDrive and crtDriveSlot are added under
	 * their full location code.
	 */
	private HashMap hshCimSlots = new HashMap();
	/**
	 * Backplanes keyed by unit serial number, a dash and the backplane name, e.g. "3-P2"; setHshs
	 * and getBP build the key the same way.
	 */
	private HashMap hshCimBP = new HashMap();
	/**
	 * Units keyed by serial number; getBP adds the expansion units it creates.
	 */
	private HashMap hshCimUnit = new HashMap();
	/**
	 * Devices keyed by location code; xxxAddDrive checks this map first when resolving a drive and
	 * adds the drives it resolves or creates.
	 */
	private HashMap hshCimDevices = new HashMap();
	/**
	 * Drives keyed by serial number; lookups go through VPDDrivesContainsKey and
	 * VPDDrivesGetDrive, which match keys with isSerialNumbersSame2 instead of exact equality.
	 */
	private HashMap hshVPDDrives = new HashMap();
	private HashMap hshVPDCards = new HashMap();
	/**
	 * PCISCSI cards keyed by slot drc_name, filled by setHshs alongside hshCimCards.
	 */
	private HashMap hshSCSICards = new HashMap();
	private HashMap hshDriveSCSIs = new HashMap();
	// SES objects already created, keyed by serial number@location code
	private HashMap<String, SCSIEnclosureServices> hshSerialSES = new HashMap<String, SCSIEnclosureServices>();
	private HashMap hshDrivesRequiringSCSIs = new HashMap();
	
	/**
	 * Written to the trace at the start of getIORfromHMC.
	 */
	private String IOR_REGISTRY_VERSION = "IOR_REGISTRY_VERSION=hmcV7330.65.5243GM3";
	public int NOT_SET = -9999;
	
	/**
	 * Passed to each PISystemPlanCreate.writeMessage call; set once by the constructor.
	 */
	private boolean m_isCLITask = true;

	private IORRegistry _IORRegistry;
	/**
	 * Only isCLITask is kept here; the other arguments go to Registry. The trace push at the start
	 * is matched by the pop at the end, the pairing the methods in this class follow.
	 */
	public IORRegistry(PIHSCCECClient mySysController,
			String mng_sys_name_in, PrintStream ps_out_in, boolean isVerbose,
			boolean constStatus, boolean isCLITask){
		super(mySysController, mng_sys_name_in, ps_out_in, isVerbose, constStatus);
		SystemUtilities.pushTrace();
		SystemUtilities.addTrace("managedSystem=" + mng_sys_name_in
				+ "; verbose=" + isVerbose + "; constStatus="
				+ constStatus + "; isCLITask=" + isCLITask);
		m_isCLITask = isCLITask;
		
		SystemUtilities.popTrace();
	}
	
	/**
	 * Returns the DataStore it is given, updated in place. ior_use_cached_ior skips both
	 * collection steps and the debug dump; isnoHWDisc only chooses which option name the verbose
	 * message shows; isV6compat is only traced. A PIHscClientException from the slot phase is
	 * reported and rethrown, any other exception there is reported and rethrown as error 8016 with
	 * MSG_BAD_CREATE, and other exceptions before the slot phase are reported and swallowed.
	 */
	public DataStore getIORfromHMC(DataStore dsin, boolean ior_use_cached_ior, boolean isV6compat, boolean isnoHWDisc) throws PIHscClientException{
		
        try {
            SystemUtilities.pushTrace();
            SystemUtilities.addParamTrace("fast", ior_use_cached_ior
                            + "");
            SystemUtilities.addParamTrace("v6compat", isV6compat + "");
            SystemUtilities.addTrace("managedSystemName="
                    + this.getM_managedSystem()
                    + "  "
                    + this.IOR_REGISTRY_VERSION
                    + " fast=" + ior_use_cached_ior + " v6compat="
                    + isV6compat + " verbose=" + this.isM_verbose());
            
            HashMap hshIOBean = null;
            // The DataStore is stored first because the error handlers print stack traces into
            // getM_dataStore(), and crtSES creates its objects there.
            this.setM_dataStore(dsin);
            // The maps must be loaded before any merge step, since the lookups in
            // findDeviceInDataStore, addNewIORDevice2 and xxxAddDrive read them.
            setHshs(dsin);
            if (!ior_use_cached_ior) {
                // collect IOR for inactive partitions first
                hshIOBean = getPartitionDevices(this.getM_managedSystem(),
                                dsin);
           		// getPartitionDevices returns a new, possibly empty map and never null, so the
           		// keySet call here does not throw.
           		SystemUtilities.addTrace("hshIOBean partitionIDs are:"+hshIOBean.keySet());

                SystemUtilities.addTrace("end ior for inactive paritions");
            
                // then collect IOR for unassigned slots
          		SystemUtilities.addTrace("Starting ior for unassigned slots:"+HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle",
                        "MSG_IOR_UNASSIGNED") );
                // Fetched once for all verbose messages of this phase.
                PrintStream ps_out = this.getM_out();
                if (this.isM_verbose()) {
                    PISystemPlanCreate
                    .writeMessage(ps_out, HSCResourceBundleUtil
                    		.getMessage("PIHscCmdLineBundle",
                                    "MSG_IOR_UNASSIGNED"),this.m_isCLITask);
                }
                PIIODataBean ioBean;
                try{
                	// The returned bean is only traced; nothing in it is merged directly by this
                	// method.
                	ioBean=this.getM_CECClient().IORCollectionForAllUnassignedIO();
					if(ioBean==null)
					{
						SystemUtilities.addTrace("ioBean is Null");	
					}
					else
					{
						SystemUtilities.addTrace("ioBean is "+ioBean.toString());
					}
                	
	                if (this.isM_verbose()) 
	                {
	               PISystemPlanCreate
	                               .writeMessage(ps_out, HSCResourceBundleUtil
                                                       .getMessage("PIHscCmdLineBundle",
                                                                       "MSG_IOR_UNASSIGNED_COMPLETE"),this.m_isCLITask);
	                  }
	           		SystemUtilities.addTrace("waiting For Unallocated partition to shut down... mri message is: "+HSCResourceBundleUtil
                            .getMessage("PIHscCmdLineBundle",
                                    "MSG_IOR_UNASSIGNED_COMPLETE"));
	           		SystemUtilities.addTrace("Done waiting .....");
                	
                }catch(PIHscClientException e)
                {
                	// A collection failure for unassigned I/O is reported, to the user only in
                	// verbose mode, and does not stop the run; the dump and the slot phase still
                	// follow.
                	String []lobjArgs = new String[1];
                    lobjArgs[0] = e.getMessage();
            		
                    SystemUtilities.addTrace("Error HSCL"+e.getHscExId()+" encountered while collecting IOR for "+ "Unassigned slots..."); 
                    SystemUtilities.addTrace(e.toString());
                    if (this.isM_verbose())  
                       PISystemPlanCreate
                                       .writeMessage(ps_out, HSCResourceBundleUtil
                                                       .getMessage("PIHscCmdLineBundle",
                                                                       "MSG_IOR_UNASSIGNED_ERROR","",lobjArgs),this.m_isCLITask);

                }

                // dump the collected IOR beans for debugging
                Iterator it_io=hshIOBean.values().iterator();
                String __filename = "/var/hsc/log/iordbg.xml";
                int __row_id = 0;
                // The file is rewritten on each uncached run because the FileWriter opens it with
                // append set to false; an IOException here goes to the outer handler, which also
                // skips the slot phase and returns the DataStore unmerged.
                PrintWriter __printer = new PrintWriter(new FileWriter(__filename, false));
                __printer.println("<?xml version=\"1.0\" ?>");
                __printer.println("<IORCollection>");
                // Each partition bean becomes one top-level bean element, numbered from 0 in the
                // map's iteration order, which for a HashMap is not sorted by partition ID.
                while(it_io.hasNext())
                {
                   _helper(it_io.next(),__printer, __row_id++);
                }
                
                __printer.println("</IORCollection>");
                __printer.close();
            } else {
            	if(this.isM_verbose())
            	{
            		// The message names the option that led here: "--noprobe" when isnoHWDisc is
            		// set, otherwise "--nohwdisc".
            		String [] argarray={"--nohwdisc" };
            		if(isnoHWDisc)
            		{
            			argarray[0]="--noprobe";
            		}
            		PISystemPlanCreate.writeMessage(this.getM_out(), HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","CSDML_FILE_MKSYSPLAN_NOHWDISC_MESSAGE",null,argarray),this.m_isCLITask);
            	}
                SystemUtilities.addTrace("Using Cached IOR data");
            }

                try {
                    // A new system client for the managed system name is created on each call, and
                    // its IO client supplies the slot list.
                    m_ObjectFactory = PIHSCClientObjectFactory.getInstance();
                    m_IOClient= m_ObjectFactory.createCECClient(
                                    this.getM_managedSystem(), false)
                                    .getIOClient(new String[] {}, null, null);

                    Vector vIOSlots = m_IOClient.getIOSlotDataBeans();
                    // A null or empty slot list leaves nothing to merge, so both cases throw error
                    // 8016, which the catch below reports and rethrows.
                    if (vIOSlots == null) {
                        SystemUtilities
                                        .addTrace("654250 Throwing Exception because vIOSlots="
                                                        + vIOSlots);
                        String[] lobjEx = new String[1];
                        lobjEx[0] = "Setting Slot Values from IOR";
                        throw new PIHscClientException(
                                        "8016",
                                        "PIHscCmdLineBundle",
                                        "COMMAND_LINE_INTERNAL_ERROR", lobjEx,
                                        null);
                    }
                    SystemUtilities.addTrace("IOSlots length:"+vIOSlots.size() + "All slots are:"+"+"+vIOSlots.toString());

                    if (vIOSlots.size() < 1) {
                        SystemUtilities
                                        .addTrace("654250 Throwing Exception because vIOSlots.size() = "
                                                        + vIOSlots.size() + " < 1");
                        String[] lobjEx = new String[1];
                        lobjEx[0] = "Setting Slot Values from IOR";
                        throw new PIHscClientException(
                                        "8016",
                                        "PIHscCmdLineBundle",
                                        "COMMAND_LINE_INTERNAL_ERROR", lobjEx,
                                        null);
                    }

                    // Null entries are skipped; the other slot beans are merged in list order, and
                    // later slots see the cards, slots and drives that earlier ones added to the
                    // maps.
                    for(int i=0;i<vIOSlots.size();i++){
                        PIIOSlotDataBean currSlotDB = (PIIOSlotDataBean) vIOSlots
                                        .get(i);

                        if (currSlotDB == null) {
                            SystemUtilities.addTrace("currSlotDB is null");
                        } else {
                            SystemUtilities.addTrace("IOSlots length:"+vIOSlots.size());
                            dsin = this.putIORDataForSlot(currSlotDB, dsin);
                        }
                    }

                    SystemUtilities.addTrace("setSlotValues()");

                } catch (PIHscClientException e) {
                    // Reported to the user and rethrown unchanged; the outer catch then pops the
                    // trace.
                    SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
                	SystemUtilities
                                    .addTrace("catching and throwin PIHscClientException");
                    SystemUtilities.printExptnStack(e, this.getM_dataStore());
                    throw e;
                } catch (Exception e) {
                    SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
                	SystemUtilities.addTrace("****** setIORForFast catch exception ");
                    SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
                                    + "cause:" + e.getCause() + e.getClass());
                    SystemUtilities.printExptnStack(e, this.getM_dataStore());
                    throw new PIHscClientException("8016",
                                    "PIHscCmdLineBundle",
                                    "MSG_BAD_CREATE", null, null);
                }

                SystemUtilities.addTrace("end ior for inactive paritions");
           
        } catch (PIHscClientException e) {
            SystemUtilities.popTrace();
            throw e;
        } catch (Exception e) {
            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
            SystemUtilities.addTrace("Exception");
            SystemUtilities.printExptnStack(e, this.getM_dataStore());
        }
        SystemUtilities.popTrace();

        return dsin;
	}

	
	/**
	 * Writes one bean and, recursively, its children as XML into the debug dump. Each row of the
	 * bean becomes a group holding every key's value for that row: lists and Object arrays are
	 * joined with spaces, null prints as Null, and a failing getProperty writes an exception
	 * element. Children follow the bean hierarchy: PIIODataBean rows hold SLOT_BEAN, a
	 * PIIOSlotDataBean holds its slot IOR data, PIIORSlotBean rows hold device_bean and
	 * PIIORDeviceBean rows hold child device beans; any other type is written as unknown.
	 */
	private void _helper(Object bean,PrintWriter p,int index)
	{
		try{
			// A null bean passes this cast and then throws at keys(); the outer catch swallows
			// that, so a missing child writes nothing, and a bean that is not a PropertyBean is
			// skipped the same way.
			PropertyBean pb = (PropertyBean)bean; 
			Vector keys = pb.keys();
	    	p.println("<bean type=\""+pb.getClass()+"\" size=\""+pb.size()+"\" index=\""+index+"\">");
	    	p.println("<properties size=\""+pb.size()+"\">");
	    	// The row count comes from size() and the same key list is used for every row, so a
	    	// bean with 2 rows and 3 keys yields two groups of three properties each.
	    	for(int i=0;i<pb.size();i++)
	    	{
	    		p.println("<group index=\""+i+"\" size=\""+keys.size()+"\">");
	    		for(int j=0;j<keys.size();j++)
	    		{
	        		String name = (keys.elementAt(j)).toString();
	    			
	        		try
	    			{
	    		    	Object p_val = pb.getProperty(name, i);
	    		    	if(p_val != null)
	    		    	{
		    		    	if(p_val instanceof List)
		    		    	{
		    		    		Iterator s = ((List)p_val).iterator();
		    		    		String v ="";
		    		    	    	while(s.hasNext()){
		    		    	    	    	v += " " +s.next().toString();
		    		    	    	}
		    		    	    	p.println("<property key=\""+name+"\">"+v+" </property>");
		    		    	}
		    		    	else if(p_val.getClass().isArray())
		    		    	{
		    		    	    	String v = "";
		    		    	    	// A primitive array fails the Object[] cast; the catch below
		    		    	    	// then writes it as an exception element.
		    		    	    	for(int k=0;k<((Object[])p_val).length;k++)
		    		    	    		v+=" "+((Object[])p_val)[k].toString();
		    		    	    	p.println("<property key=\""+name+"\">"+v+" </property>");
		    		    	}	
		    		    	else  
		    		    	{
		    		    		p.println("<property key=\""+name+"\">"+p_val.toString()+"</property>");
		    		    	}
	    		    	}
	    		    	else
	    		    	{
	    		    		p.println("<property key=\""+name+"\">Null</property>");
	    		    	}
	    		    	    
		    		}
	    			catch(Exception e)
	    			{
	    				p.println("<exception><![CDATA[");
	    				e.printStackTrace(p);
	    	    		p.println("]]></exception>");
	    			}
	    		}
	    		p.println("</group>");
	    	}
	    	p.println("</properties>");
	    	p.println("<children>");
	    	// Errors while walking children are written inside the children element, so the
	    	// enclosing bean element is still closed.
	    	try{
	    		if(bean instanceof PIIODataBean)
	    		{
	    			PIIODataBean iodb = (PIIODataBean)pb; 
	    			for(int k=0;k<iodb.size();k++)
	    			{
	    				PIIOSlotDataBean ioslotdb = (PIIOSlotDataBean)iodb.getProperty("SLOT_BEAN", k);
	    				_helper(ioslotdb,p, k);
	    			}
	    		}
	    		else if(bean instanceof PIIOSlotDataBean)
	    		{
	    			PIIOSlotDataBean ioslotdb = (PIIOSlotDataBean)pb; 
	    		    Object o = ioslotdb.getSlotIorData(); 
	    		    // The slot IOR data is dumped as a single child with index 0.
	    		    _helper(o,p, 0);
	    		}
	    		else if(bean instanceof PIIORSlotBean)
	    		{
	    			PIIORSlotBean ioslotiorb = (PIIORSlotBean)pb;
	    			for(int k=0;k<ioslotiorb.size();k++)
	    			{
	    				PIIORDeviceBean iordb = (PIIORDeviceBean) ioslotiorb.getProperty("device_bean", k);
	    				_helper(iordb,p, k);
	    			}
	    		}
	    		else if(bean instanceof PIIORDeviceBean)
	    		{
	    			PIIORDeviceBean iordb = (PIIORDeviceBean)pb;
	    			for(int k=0;k<iordb.size();k++)
	    			{
	    				PIIORDeviceBean iordb2 = iordb.getChildDeviceBean(k);
	    				_helper(iordb2,p, k);
	    			}
	    		}
	    		else
	    		{
	    			p.println("<unknown type=\""+bean.getClass().toString()+"\"></unknown>");
	    		}
			}
			catch(Exception e)
			{
				p.println("<exception><![CDATA[");
				e.printStackTrace(p);
	    		p.println("]]></exception>");
			}
	    	p.println("</children>");
	    	p.println("</bean>");
		}
		catch(Exception e){}
	}
	public IORRegistry getIORRegistry() {
		return _IORRegistry;
	}

	/**
	 * Merges one slot data bean: for each row it takes the slot_ior_data bean and, from that, the
	 * device bean in row iorslotIndex. Each device row is first offered to findDeviceInDataStore
	 * and, when no existing card took it, passed to addNewIORDevice2 if it has a description. Rows
	 * without slot data or device bean are only traced, and the given DataStore is updated and
	 * returned.
	 */
	public DataStore putIORDataForSlot(
			PIIOSlotDataBean ioslotdb, DataStore dsin) throws PIHscClientException {
		SystemUtilities.pushTrace();
		// Never changed, so only row 0 of each slot's device_bean property is read, and
		// addNewIORDevice2 is always passed slot index 0.
		int iorslotIndex = 0;

		int lenIOSlotBean = ioslotdb.size();
		SystemUtilities.addTrace("PIIOSlotBean size="+lenIOSlotBean+ "curr ioSlot is"+ioslotdb.toString());

		for (int j = 0; j < lenIOSlotBean; j++) {
			PIIORSlotBean iorslotBean = (PIIORSlotBean) ioslotdb.getProperty(
					"slot_ior_data", j);

			if (iorslotBean != null) {
				SystemUtilities.addTrace("curr iorslotBean="+iorslotBean.toString());
				if (iorslotBean.getProperty("device_bean",
						iorslotIndex) != null) {

					PIIORDeviceBean iordeviceBean = (PIIORDeviceBean) iorslotBean
							.getProperty("device_bean", iorslotIndex);

                    SystemUtilities.addTrace("PIIORDeviceBean size="+iordeviceBean.size());
                    for (int i = 0; i < iordeviceBean.size(); i++) 
					{
						// The device row index i is passed on, while findDeviceInDataStore reads
						// the slot bean itself at row 0.
						boolean isDeviceFound = findDeviceInDataStore(
								iordeviceBean, dsin, i, iorslotBean);
						if (isDeviceFound == false) 
						{
							SystemUtilities.addTrace("No existing device found. Creating new IOR device.");
							String desc = iordeviceBean.getDescription(i);
							// A row without description is neither updated nor created when no
							// card matched it.
							if(desc!=null)
							{
								SystemUtilities.addTrace("adding new IORDEVICE "+desc);									
								// addNewIORDevice2 always returns true, and the value is not read
								// again in this loop.
								isDeviceFound = addNewIORDevice2(iorslotBean,
										iordeviceBean, 0, i, dsin);
							}
							else
							{
								SystemUtilities.addTrace("Description is null");  
							}

						} 
						else 
						{
							SystemUtilities.addTrace("Found existing device and updated it.");
						}

					}
				} else {
					SystemUtilities.addTrace("iordeviceBean is null");

				}

			} else {
				SystemUtilities.addTrace("iorSlotBean is null");
			}
		}

		SystemUtilities.popTrace();
		return dsin;

	}

	/**
	 * Walks each SLOT_BEAN row of an IO data bean and merges it with the slot-bean overload. Any
	 * exception, for example a null row failing at size(), ends the loop; rows after it are not
	 * merged and the exception is only reported.
	 */
	public DataStore putIORDataForSlot(PIIODataBean iodb, DataStore dsin) 
		throws PIHscClientException
	{
			try
			{
				SystemUtilities.pushTrace("IOBean size="+iodb.size());
				
				for(int j=0;j<iodb.size();j++)
				{
					PIIOSlotDataBean ioslotdb = (PIIOSlotDataBean) iodb.getProperty("SLOT_BEAN", j);
					ioslotdb.size();
					dsin = putIORDataForSlot(ioslotdb,dsin);
				}
				
				SystemUtilities.popTrace("IORRegistry:putIORDataForSlot");
			}
	        catch (Exception e) {
	            
	        	SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
	        }
			return dsin;	
	}
	
	    /**
	     * Collects I/O data for each inactive partition that has a default profile and returns it
	     * keyed by partition ID. Names come from the system client, are sorted by ID and visited
	     * one by one; for each inactive partition IORCollection is requested on its default
	     * profile, and the method waits for the partition to report state 0 or 0xfc again before
	     * moving on. A failed collection skips only that partition; any other exception ends the
	     * walk and returns the partial map. systemName is only traced.
	     */
	    public HashMap getPartitionDevices(String systemName, DataStore dsin)
			throws PIHscClientException {

		IdpLparClient lpar_client = null;

	    HashMap profiles = new HashMap();
	    try {

            SystemUtilities.pushTrace();
            SystemUtilities.addParamTrace("cecName", systemName);

	       // Each entry is a String array whose element 1 is the partition name.
	       Vector<String []> cecLpars=this.getM_CECClient().getPartitionNames();
	       SystemUtilities.addTrace("lparNames length ="+cecLpars.size());
	       int lparId;
	       String lparName;
	       // partitions ordered by their ID
	       TreeMap<Integer,String> lparIDMap=new TreeMap<Integer,String>();
	       Integer tmpObj;
	       for(int i=0;i<cecLpars.size();i++)
	       {
	           lparName=cecLpars.elementAt(i)[1];
	           SystemUtilities.addTrace("Current lparName ="+lparName);

	           // One ID lookup per name; an exception here ends the whole walk through the catch
	           // below.
	           lparId=this.getM_CECClient().getLparID(lparName).intValue();

	           tmpObj=new Integer(lparId);
	           SystemUtilities.addTrace("lparId="+tmpObj.toString());

	           // Two names with the same ID keep only the later one, since the map holds one name
	           // per key.
	           lparIDMap.put(tmpObj, lparName);
	           SystemUtilities.addTrace("Added ["+tmpObj.toString()+","+lparName+"] to map.");

	       }
	       Collection<String> lpars=lparIDMap.values();
	       Iterator<String> it=lpars.iterator();
	       while(it.hasNext())
	        {
               PILPARDataBean lparBean;
                   lparName=it.next();
                   // A separate partition client per name, used for the data bean, the collection
                   // and the polling below.
                   lpar_client =IdpLparClient.getInstance(this.getM_CECClient(),lparName,false);
                   SystemUtilities.addTrace("lparName="+lparName);

                   // Extended keys are requested here and default keys while polling; the state,
                   // ID and default profile are read from this bean.
                   lparBean = lpar_client.getLPARDataBean(PILPARDataBean.getExtendedKeys());
                   
                   SystemUtilities.addTrace("Processing LPAR " + lparBean.getLparID().toString()
                                   + ".");
                   PrintStream ps_out = this.getM_out();

                   int lparState=lparBean.getState().intValue();
                   SystemUtilities.addTrace("lparName="+lparName+" lparState="+lparState+"lparStateString="+lparBean.getStateString()
                    		+ " lparDataBean contains:"+lparBean);
                   // only inactive partitions are collected
                   if (lparState == 0xfc || lparState ==0x00  ) 
                   {
                   	String profName=null;
                       lparId=lparBean.getLparID().intValue();

                       profName = lparBean.getDefaultProfile();

                       SystemUtilities.addTrace("Found Inactive LPAR ID:" + lparId
                                       + " DefaultProfile:" + profName+";");
                       String[] arrLog = new String[1];
                       arrLog[0] = lparName;
                       
                       // A partition without a default profile is skipped after an optional
                       // message, with no collection and no wait.
                       if (profName == null || profName.length() == 0
                                       || profName.equalsIgnoreCase("")) {
                           SystemUtilities.addTrace("no default profile found for for partition:"+lparName);
                           
                           if (this.isM_verbose()) 
                               PISystemPlanCreate
                                               .writeMessage(ps_out, HSCResourceBundleUtil
                                                               .getMessage("PIHscCmdLineBundle",
                                                                               "MSG_IOR_NO_DEF_PROF_FOUND","",arrLog),this.m_isCLITask);
                           continue;                         
                       }
                       SystemUtilities.addTrace("starting IOR collection for profile:"+profName+"for partition:"+lparName+" partition ID="+lparId);
    		            
                       if (this.isM_verbose()) {
                           PISystemPlanCreate
                                           .writeMessage(ps_out, HSCResourceBundleUtil
                                                           .getMessage("PIHscCmdLineBundle",
                                                                           "MSG_IOR_INACT_PARTITION","",arrLog),this.m_isCLITask);
                       }

                       PIIODataBean ioBean=null;
                       try{
                       	// Collection runs against the partition's default profile.
                       	ioBean=lpar_client.IORCollection(profName);

                       }catch(PIHscClientException e)
                       {
                       	String []lobjArgs = new String[2];
                           lobjArgs[0] = lparName;
                           lobjArgs[1] = e.getMessage();
                   		
                           SystemUtilities.addTrace("Error HSCL"+e.getHscExId()+" encountered while collecting IOR for partition "+ lobjArgs[0] + ". Skipping to next partition...");
                           SystemUtilities.addTrace(e.toString());
                           if (this.isM_verbose()) 
                              PISystemPlanCreate
                                              .writeMessage(ps_out, HSCResourceBundleUtil
                                                              .getMessage("PIHscCmdLineBundle",
                                                                              "MSG_IOR_INACT_PARTITION_ERROR","",lobjArgs),this.m_isCLITask);
                           // Skipping here also skips the wait below, so the next partition starts
                           // at once.
                           continue;       
                       }
                       
                    		SystemUtilities.addTrace("IORCollection complete for "+profName);

                    		if(ioBean==null)
                    		{
                    			SystemUtilities.addTrace("INACT IOBEAN is null for partiiton:"+lparId);

                    		}
                    		else 
                    		{
                    			SystemUtilities.addTrace("INACT IOBEAN="+ioBean.toString());
                    			// Only non-null beans are stored; the key is the ID object from
                    			// the data bean, so the map holds at most one bean per partition.
                    			profiles.put(lparBean.getLparID(), ioBean);
                    			
                    		}
    		
                    		SystemUtilities.addTrace("created beans for partition: "+lparId+"in "+lparState+", waiting to power off..");

                       if (this.isM_verbose()) 
                           PISystemPlanCreate
                                           .writeMessage(ps_out, HSCResourceBundleUtil
                                        		   .getMessage("PIHscCmdLineBundle",
                                                           "MSG_IOR_INACT_PARTITION_COMPLETE","",arrLog),this.m_isCLITask);

                    		// wait until the partition is inactive again
                    		SystemUtilities.addTrace("waiting..Getting new lparClient and dataBean...");

                    		// The state is read again after collection; when it is already 0 or
                    		// 0xfc the loop below does not run.
                    		lparBean = lpar_client.getLPARDataBean(PILPARDataBean.getDefaultKeys());
                    		lparState=lparBean.getState().intValue();
                    		SystemUtilities.addTrace("lparstate:"+lparState+"lparstate String="+lparBean.getStateString());
  		
                    		// Polls back to back with no pause between reads; the loop has no
                    		// limit of its own and ends only when the state reads 0 or 0xfc.
                    		while(lparState !=0 && lparState != 0xfc )
                    		{
                    			lparBean = lpar_client.getLPARDataBean(PILPARDataBean.getDefaultKeys());
                    			lparState=lparBean.getState().intValue(); 			
                    		}

                    		// A fixed 7-second pause after the state settles, so each collected
                    		// partition takes at least that long before the next one starts.
                    		Thread.sleep(7000);

                    		SystemUtilities.addTrace("Done waiting .....");
                    		
                    		SystemUtilities.addTrace("powered off partition:"+lparId+" starting next");
                   }
	        }
	    }catch(Exception e){
	        SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	        SystemUtilities.printExptnStack(e, this.getM_dataStore());
	    }

        SystemUtilities.popTrace();
        
        return profiles;

	} // getPartitionDevices

		
		/**
		 * Looks up the card at the slot of the given IOR device and updates it.
		 * @return true if the device was found and updated, or if the slot location code
		 *         is too short to create a new device
		 * @throws PIHscClientException 
		 */
		public boolean findDeviceInDataStore(  PIIORDeviceBean iordeviceBean, DataStore dsin, int devIndex, PIIORSlotBean iorslotBean ) throws PIHscClientException
		{
			
			// Only row 0 of the slot bean's drc name is used, whatever devIndex is; devIndex
			// selects the device row for the WWNN, WWPN, location code and the SCSI update.
			SystemUtilities.pushTrace("index="+devIndex);
		   boolean isFound = false;
		
		   try{
				String drcName = iorslotBean.getDrcName(0);
				
				 String iorDeviceFinal=null;
				 String [] iorDeviceArray=null;
				  String locStart="-";
				  int splitArrayLength=-1;
				   
				  // The location code is split on dashes and the first three parts form the card
				  // key: "U1.2.3-P1-C3-T1" gives "U1.2.3-P1-C3", which matches a card whose slot
				  // drc_name is that text.
				  iorDeviceArray=drcName.split(locStart);
				  splitArrayLength=iorDeviceArray.length;
				  
				  SystemUtilities.addTrace("DashSplitLen ="+splitArrayLength+" locationCode="+drcName);
				  if(splitArrayLength>=3)
				   {
					   iorDeviceFinal = iorDeviceArray[0]+"-"+ iorDeviceArray[1]+"-"+iorDeviceArray[2];
					   SystemUtilities.addTrace("Final locationCode ="+iorDeviceFinal);
					   
					   if(hshCimCards.containsKey(iorDeviceFinal)){
						
						   Card crdCimCard = (Card)hshCimCards.get(iorDeviceFinal);
			  		    // Fibre Channel cards get their ports from the device row's WWNN, WWPN and
			  		    // location code before the common update.
			  		    if(crdCimCard instanceof FibreChannel)  
						   {
							SystemUtilities.addTrace("661111 Found FibreChannelCard");
							
							String wwnn = iordeviceBean.getWWNN(devIndex);
							String wwpn = iordeviceBean.getWWPN(devIndex);
							String locCode = iordeviceBean.getLocationCode(devIndex);
							SystemUtilities.addTrace("661111 FibreChannel["+crdCimCard.getID()+"] wwnn="+wwnn);
							SystemUtilities.addTrace("661111 FibreChannel["+crdCimCard.getID()+"] wwpn="+wwpn);
							SystemUtilities.addTrace("661111 FibreChannel["+crdCimCard.getID()+"] LocCode="+locCode);
							
							IORRegistryHelper rh = new IORRegistryHelper();
							FibreChannel fc = (FibreChannel)crdCimCard;
			  		    	rh.createFibreChannelPorts(fc, dsin, wwnn, wwpn, locCode);
						   }
						// Each matched card, Fibre Channel or not, then goes through
						// UpdateSCSIDevices for its description, USB values and attached drives.
						UpdateSCSIDevices(iordeviceBean, devIndex, iorslotBean,  crdCimCard, dsin);
						isFound = true;
						SystemUtilities.addTrace("Found and updated device for location code: " + iorDeviceFinal);

					 }
					   else
					   {
						   // No card under this key leaves isFound false, so the caller may create
						   // one through addNewIORDevice2.
						   SystemUtilities.addTrace("Location code not found in map locCode="+iorDeviceFinal);
					   }
				   }
				  else //can't split to get enough info, so consider device already present
				  {
					  isFound=true;
					  SystemUtilities.addTrace("Not enough info, so returning true, to not create new device="+drcName);
				  }

		   }
		   catch(Exception e)
           {
               SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
               SystemUtilities.printExptnStack(e, this.getM_dataStore());
           }

		SystemUtilities.popTrace("returning "+isFound);
		return isFound;
		}
		
		/**
		 * Fills a model Device from one row of an IOR device bean. All current and new values are
		 * read first, then applied: the serial number and description by the rules below, and
		 * CCIN, FRU, model, part number and the PCI class, device, vendor, subsystem, programming
		 * interface and revision IDs only where the device has none. PCI values arrive as
		 * UnsignedInt16 or UnsignedInt8 and are stored as hex strings through
		 * ByteUtilities.toHexString. An exception while reading leaves the device unchanged; one
		 * while writing stops at that property.
		 */
		private void setValuesForDevice(Device mCard,PIIORDeviceBean iordvBean, int index) throws PIHscClientException
		{
			try{
				
				SystemUtilities.pushTrace("index="+index);
				
                String devSN =  mCard.getPropValue_serialNumber();
                SystemUtilities.addTrace("devSN="+devSN );
                String beanSN =  iordvBean.getSerialNumber(index);
                SystemUtilities.addTrace("beanSN="+beanSN);
                
                String devCCIN =  mCard.getPropValue_ccin();
                SystemUtilities.addTrace("devCCIN="+devCCIN );
                String beanCCIN =  iordvBean.getCCIN(index);
                SystemUtilities.addTrace("beanCCIN="+beanCCIN);             
                
                List devFRUList =  mCard.getPropValues_fru();
                SystemUtilities.addTrace("devFRU="+devFRUList);
                String devFRU = null;
                if(devFRUList != null)
                {
                		// Only the first FRU entry counts; an empty list would throw here and
                		// leave the device unchanged.
                		devFRU = (String)devFRUList.get(0);
                		SystemUtilities.addTrace("devFRU="+devFRU );
                }
                String beanFRU =  iordvBean.getFruNumber(index);
                SystemUtilities.addTrace("beanFRU="+beanFRU);

	            String modelNumberCard = mCard.getPropValue_model_number();
	            SystemUtilities.addTrace("devModelNum="+modelNumberCard);
	            String modelNumberBean = iordvBean.getModel(index);
	            SystemUtilities.addTrace("beanModelNum="+modelNumberBean);

	            String partNumberCard = mCard.getPropValue_part_number();
	            SystemUtilities.addTrace("devPartNum="+partNumberCard);
	            String partNumberBean = iordvBean.getPartNumber(index);
	            SystemUtilities.addTrace("beanPartNum="+partNumberBean);

	            String deviceClassCard = mCard.getPropValue_deviceClass();
	            SystemUtilities.addTrace("devClass="+deviceClassCard );
	            // Each PCI value is cast to its expected width; a bean holding another type throws
	            // ClassCastException before any write.
	            UnsignedInt16 deviceClassBean = (UnsignedInt16) iordvBean.getProperty("pci_class", index);
	            SystemUtilities.addTrace("beanClass="+deviceClassBean);

	        	String propValue_device_id = mCard.getPropValue_device_id();
	            SystemUtilities.addTrace("devId="+propValue_device_id);
	            UnsignedInt16 pciDeviceIDBean = (UnsignedInt16) iordvBean.getProperty("pci_device_id", index);
	            SystemUtilities.addTrace("beanId="+pciDeviceIDBean);

	            String propValue_vendor_id = mCard.getPropValue_vendor_id();
	            SystemUtilities.addTrace("devVenId="+propValue_vendor_id);
	            UnsignedInt16 pciVendorIDBean = (UnsignedInt16) iordvBean.getProperty("pci_vendor_id", index);
	            SystemUtilities.addTrace("beanVenId="+pciVendorIDBean);	            

	            String propValue_subsystem_device_id = mCard.getPropValue_subsystem_device_id();
	            SystemUtilities.addTrace("devSubDevId="+propValue_subsystem_device_id );
	            UnsignedInt16 pciSubsDeviceIDBean = (UnsignedInt16) iordvBean.getProperty("pci_subs_device_id", index);
	            SystemUtilities.addTrace("beanSubDevId="+pciSubsDeviceIDBean);

	            String propValue_vendor_id_sub = mCard.getPropValue_subsystem_vendor_id();
	            SystemUtilities.addTrace("devSubVenId="+propValue_vendor_id_sub );
	            UnsignedInt16 pciSubsVendorIDBean = (UnsignedInt16) iordvBean.getProperty("pci_subs_vendor_id", index);
	            SystemUtilities.addTrace("beanSubVenId="+pciSubsVendorIDBean);

	            String propValue_programming_interface = mCard.getPropValue_programming_interface();
	            SystemUtilities.addTrace("devProgIntf="+propValue_programming_interface );
	            UnsignedInt8 progIntfBean = (UnsignedInt8) iordvBean.getProperty("programming_interface", index);
	            SystemUtilities.addTrace("beanProgIntf="+progIntfBean);

	            String propValue_revision_id = mCard.getPropValue_revision_id();
	            SystemUtilities.addTrace("devRevId="+propValue_revision_id);
	            UnsignedInt8 pciRevIDBean = (UnsignedInt8) iordvBean.getProperty("pci_revision_id", index);
	            SystemUtilities.addTrace("beanRevId="+pciRevIDBean);	            

			    List valuesList =  mCard.getPropValues_description();
	            SystemUtilities.addTrace("devDesc="+valuesList );
			    String devDesc = null;
	            if(valuesList != null)
	            {
	            	// Only the first existing description is compared with the new one.
	            	devDesc = (String)( valuesList.get(0));
	            	SystemUtilities.addTrace("1st devDesc="+devDesc );
	            }
		        String description = iordvBean.getDescription(index);
	        	SystemUtilities.addTrace("beanDesc="+description);

	        	// the serial number is always taken from IOR, the other values only fill gaps
                if(beanSN!=null){
                	// A differing serial number replaces the device's value; a null one from the
                	// bean never clears it.
                	if(devSN==null || !devSN.equals(beanSN))
                		mCard.setPropValue_serialNumber(beanSN);
                }
                
                if(beanCCIN!=null ){
                	// Set only when the device has no CCIN yet.
                	if(!(devCCIN!=null))
                	{
                		mCard.setPropValue_ccin(beanCCIN);
                	}
                }
        		
        		if(beanFRU!=null){
        			if(devFRU==null)
        			{
        				// FRU values are added to a list, and only when the device's first FRU
        				// entry is missing or null.
        				mCard.addPropValue_fru(beanFRU);
        				SystemUtilities.addTrace("added FRU number:"+beanFRU);
        			}
        		}

	            if(modelNumberBean!=null){
	            	if(modelNumberCard==null){
	            		mCard.setPropValue_model_number(modelNumberBean);
	            	}
	            }
	            
	            if(partNumberBean!=null){
	            	if(partNumberCard==null){
	            		mCard.setPropValue_part_number(partNumberBean);
	            	}
	            }

	            if(deviceClassBean!=null){
	            	if(deviceClassCard==null){
	            		mCard.setPropValue_deviceClass(ByteUtilities.toHexString(deviceClassBean));
	            	}
	            }

	            if(pciDeviceIDBean!=null){
	            	if(propValue_device_id==null){
	            		mCard.setPropValue_device_id(ByteUtilities.toHexString(pciDeviceIDBean));
	            	}
	            }

	            if(pciVendorIDBean!=null){
		            if(propValue_vendor_id==null){
		            	mCard.setPropValue_vendor_id(ByteUtilities.toHexString(pciVendorIDBean));
		            }
		        }

	            if(pciSubsDeviceIDBean!=null){
	            	if(propValue_subsystem_device_id==null){
	            		mCard.setPropValue_subsystem_device_id(ByteUtilities.toHexString(pciSubsDeviceIDBean));
	            	}
	            }

	            if(pciSubsVendorIDBean!=null){
		            if(propValue_vendor_id_sub==null){
		            	mCard.setPropValue_subsystem_vendor_id(ByteUtilities.toHexString(pciSubsVendorIDBean));
		            }
		        }

	            if(progIntfBean!=null){
		            if(propValue_programming_interface==null){
                		mCard.setPropValue_programming_interface(ByteUtilities.toHexString(progIntfBean));
                	}   	
	            }

	            if(pciRevIDBean!=null){
		            if(propValue_revision_id==null){
                		mCard.setPropValue_revision_id(ByteUtilities.toHexString(pciRevIDBean));
                	}	            
	            }

		         if(description != null) {
		        	// The new description is added when none exists or it differs ignoring case;
		        	// equal text is left alone.
		        	if((devDesc == null) || (!(devDesc.equalsIgnoreCase(description))))
		        	{
		        		// a description that only names the slot is replaced
		        		if(devDesc !=null && (devDesc.toUpperCase().indexOf("SLOT")>0))
		        		{
		        			// indexOf must be above 0, so "PCI Slot C3" (SLOT at 4) is removed and
		        			// replaced, while "Slot 3" (SLOT at 0) stays and the new text is added
		        			// next to it.
		        			mCard.removeProperty("description");
				          	SystemUtilities.addTrace("removed deviceProperty:"+devDesc );
				        }
			        	mCard.addPropValue_description(description);
			          	SystemUtilities.addTrace("added bean Desc:"+description);
			         } 
			     }
			
			    SystemUtilities.popTrace();
			    
			}catch(Exception e)
            {
                SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
                SystemUtilities.printExptnStack(e, this.getM_dataStore());
            }

		}
		
		/**
		 * Sets the values of a PCI function device on the card in its slot, creating the card
		 * (and for SCSI, SATA and SAS controllers, its drives) when needed.
		 * @param iorSlotBean
		 * @param iorDeviceBean
		 * @param iorSlotIndex
		 * @param iorDevIndex
		 * @param dsin
		 * @return always true
		 * @throws PIHscClientException
		 */
		public boolean addNewIORDevice2(PIIORSlotBean iorSlotBean,
				PIIORDeviceBean iorDeviceBean, int iorSlotIndex,
				int iorDevIndex, DataStore dsin) throws PIHscClientException {
			
				// The case is chosen by the device row's type and the type of row 0 of its child
				// bean; the slot must already be in hshCimSlots, since this method creates no slot
				// itself.
				PCISCSI newSCSICard = null;
				
				try{
					SystemUtilities.pushTrace();
					SystemUtilities.addParamTrace("iorSlotIndex","" + iorSlotIndex);
					SystemUtilities.addParamTrace("iorDevIndex","" + iorDevIndex);
					
					IORRegistryHelper irh = new IORRegistryHelper();
					String devType = iorDeviceBean.getDeviceType(iorDevIndex);

					// Callers in this class pass slot index 0, the same row findDeviceInDataStore
					// reads.
					String iorDeviceSlotDrcName = (String)iorSlotBean.getProperty("drc_name", iorSlotIndex);
					SystemUtilities.addTrace("iorDeviceSlotDrcName=" + iorDeviceSlotDrcName);
					
					// Only PCI function devices are handled; other device types fall through to
					// the trace and still return true.
					if("PCIFunction".equalsIgnoreCase(devType))
				 	{  
						SystemUtilities.addTrace("PCIFunction iorDeviceSlotDrcName=" + iorDeviceSlotDrcName);
						if(hshCimSlots.containsKey(iorDeviceSlotDrcName))
						{
							PCISlot crdSlot = (PCISlot)hshCimSlots.get(iorDeviceSlotDrcName);
							
							PCICard pciCardHW = crdSlot.getChild_PCICard();
							
							iorDeviceBean.getCCIN(iorDevIndex);

							// The child bean of this device row decides between an ordinary card
							// and a SCSI, SATA or SAS controller.
							PIIORDeviceBean currDevBean = iorDeviceBean.getChildDeviceBean(iorDevIndex);
							String devBeanType = null;
							if(currDevBean != null)
							{
								devBeanType= currDevBean.getDeviceType(0);

								SystemUtilities.addTrace("childDevType=\""+devBeanType+"\" iorDeviceSlotDrcName=" + iorDeviceSlotDrcName);
								
								if(!("SCSIBusController".equalsIgnoreCase(devBeanType))
										&& !("SATABusController".equalsIgnoreCase(devBeanType))
										&& !("SASBusController".equalsIgnoreCase(devBeanType)))
								{
									// An ordinary card is created through IORRegistryHelper when
									// the slot has none, and attached only if creation returned a
									// card; an existing card is filled in place.
									if(pciCardHW == null)
									{
										SystemUtilities.addTrace("PCIFunction creating IOR Card");
										PCICard newCard = (PCICard) irh.addNewIORCard(iorDeviceBean, dsin, iorDevIndex);
										if(newCard != null)
										{
											crdSlot.setChild_PCICard(newCard);
										}
									}
									else
									{
										SystemUtilities.addTrace("PCIFunction creating PCICard");
										setValuesForDevice(pciCardHW,iorDeviceBean,iorDevIndex);
									}
								}
								else if(pciCardHW == null)
								{
									SystemUtilities.addTrace("creating PCISCSI");
									newSCSICard= new PCISCSI( dsin);
									// The new controller card is registered under the slot drc
									// name before its drives are added, so the SES branch of
									// xxxAddDrive and later findDeviceInDataStore calls for the
									// same slot can find it.
									hshCimCards.put(iorDeviceSlotDrcName, newSCSICard);
									setValuesForDevice(newSCSICard,iorDeviceBean,iorDevIndex);
									crdSlot.setChild_PCICard(newSCSICard);
									xxxAddDrive( currDevBean, newSCSICard , iorDevIndex, dsin, iorSlotBean);
								}
								else if(pciCardHW.getType().equalsIgnoreCase("Device:Card:PCICard:PCISCSI"))
								{
									// An existing card whose type string is the PCISCSI type is
									// reused for the controller; a card of any other type in that
									// slot gets no drives from this path.
									SystemUtilities.addTrace("updating PCISCSI");
									newSCSICard = (PCISCSI)pciCardHW;
									setValuesForDevice(newSCSICard,iorDeviceBean,iorDevIndex);
									xxxAddDrive( currDevBean, newSCSICard , iorDevIndex, dsin, iorSlotBean);
								}
								else
								{
									SystemUtilities.addTrace("An expected SCSI card was not founnd at slot="+iorDeviceSlotDrcName   );
								}
							}
							else
							{
								SystemUtilities.addTrace("PCIFunction has no child.");
								if(pciCardHW == null)
								{
									SystemUtilities.addTrace("PCIFunction creating IOR Card");
									crdSlot.setChild_PCICard((PCICard) irh.addNewIORCard(iorDeviceBean, dsin, iorDevIndex));
								}
								else
								{
									SystemUtilities.addTrace("PCIFunction creating PCICard");
									setValuesForDevice(pciCardHW,iorDeviceBean,iorDevIndex);
									if(pciCardHW instanceof FibreChannel)
									{
										String wwnn = iorDeviceBean.getWWNN(iorDevIndex);
										String wwpn = iorDeviceBean.getWWPN(iorDevIndex);
										String locCode = pciCardHW.getPropValue_location_code();
										SystemUtilities.addTrace("661111 FibreChannel["+pciCardHW.getID()+"] wwnn="+wwnn);
										SystemUtilities.addTrace("661111 FibreChannel["+pciCardHW.getID()+"] wwpn="+wwpn);
										SystemUtilities.addTrace("661111 FibreChannel["+pciCardHW.getID()+"] locCode="+locCode);
										irh.createFibreChannelPorts((FibreChannel) pciCardHW, dsin, wwnn, wwpn, locCode);
									}
								}
							}
						}
						else
						{
							SystemUtilities.addTrace("Slot not Found. Not Creating new slot for drcName=" + iorDeviceSlotDrcName);
						}
					 }
					else
					{
						SystemUtilities.addTrace("Not a PCI Function.");

					}
				}
				catch(Exception e)
		        {
		            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
		            SystemUtilities.printExptnStack(e, this.getM_dataStore());
		        }
				
				SystemUtilities.popTrace("returning "+true);

				// Exceptions are reported and swallowed, so the caller always receives true.
				return true;
		}// addNewIORDevice2

		
		/**
		 * Updates a card that findDeviceInDataStore matched, using the device row's child bean.
		 * Without a child, the row's non-empty description is added to the card. With a child,
		 * only the child's first row is examined, because the loop breaks after one pass, and only
		 * for PCI function devices: a USB child fills the card's values, a controller child on a
		 * PCISCSI card fills the card and adds drives, and a controller child on any other card
		 * still adds drives under it.
		 */
		private void UpdateSCSIDevices(PIIORDeviceBean iorDeviceBean,int iorDevIndex, PIIORSlotBean iorSlotBean, Card crdCimCard, DataStore dsin) throws PIHscClientException
		{
			try{
				SystemUtilities.pushTrace();
				
				SystemUtilities.addTrace("Entering updateSCSIDevices index=" + iorDevIndex+" cardType="+crdCimCard.getType());
				// The device row's child bean decides between the description-only update and the
				// controller handling.
				PIIORDeviceBean nextLevelChild = iorDeviceBean.getChildDeviceBean(iorDevIndex);
				if(nextLevelChild == null)
				{
					SystemUtilities.addTrace("iorChildDevBean is null");
					
					// Read as a raw property of the device row; an empty string counts as absent.
					String desc = (String) iorDeviceBean.getProperty("description", iorDevIndex);
					
					if(desc != null && !desc.equalsIgnoreCase(""))
					{
						SystemUtilities.addTrace("iorSlotBean desc is ="+desc);
						// The description is added to the card's list; no existing value is
						// removed or compared.
						crdCimCard.addPropValue_description(desc);
					}
					else
					{
						SystemUtilities.addTrace("iorSlotBean desc is null");	
					}
				
				}
				else
				{
					int intCurChildLength =nextLevelChild.size();
					for(int j=0;j<intCurChildLength;j++)
					{
						SystemUtilities.addTrace("Curr CHild DeviceBean Length ="+intCurChildLength+"Description= "+nextLevelChild.getDescription(j)+"deviceType="+nextLevelChild.getDeviceType(j));
						String deviceType = iorDeviceBean.getDeviceType(iorDevIndex);

			    		// The slot bean's row 0 drc name is used only for tracing here.
			    		String drcName = (String)iorSlotBean.getProperty("drc_name", 0);

			    		SystemUtilities.addTrace("iorDeviceSlotDrcName="+drcName);

			    		if("PCIFunction".equalsIgnoreCase(deviceType))
			    		{
				    		SystemUtilities.addTrace("PCIFunction iorDeviceSlotDrcName="+drcName);
		    				String childDevType = nextLevelChild.getDeviceType(0); 
		    				SystemUtilities.addTrace("childDevType=\""+childDevType+"\" iorDeviceSlotDrcName=" + drcName);
		            		if(!("SCSIBusController".equalsIgnoreCase(childDevType))
		            			&& !("SATABusController".equalsIgnoreCase(childDevType))
		            			&& !("SASBusController".equalsIgnoreCase(childDevType)))
		            		{
		            			// Non-controller children other than USB devices leave the card
		            			// untouched.
		            			if ("USBDevice".equalsIgnoreCase(childDevType))
		            			{
		            				// The cast fails for a card that is not a PCICard; the catch
		            				// then reports it.
		            				setValuesForDevice((PCICard)crdCimCard,iorDeviceBean,iorDevIndex);
		            			}
		            		}
		            		else if(crdCimCard.getType().equalsIgnoreCase("Device:Card:PCICard:PCISCSI"))
	    					{
	    						SystemUtilities.addTrace("updating PCISCSI");
	    						PCISCSI newSCSICard = (PCISCSI)crdCimCard;
	  							setValuesForDevice(newSCSICard,iorDeviceBean,iorDevIndex);
								xxxAddDrive( nextLevelChild, newSCSICard , iorDevIndex, dsin, iorSlotBean);
		            		}
		            		else
		            		{
	            				SystemUtilities.addTrace("An expected SCSI card was not founnd at slot="+drcName +"adding drive");
								// Drives are added even when the card is not a PCISCSI; they are
								// then left without a PCISCSI reference.
								xxxAddDrive( nextLevelChild, (PCICard)crdCimCard , iorDevIndex, dsin, iorSlotBean);
		            		}
						}
						// Ends after the first child row; the rows after it are not looked at.
						break;
					}
				}
				
			}
			catch(Exception e)
	        {
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
	        }
			SystemUtilities.popTrace();

		}
		
		/**
		 * Creates or updates the SCSI, SATA and SAS drives (and their drive slots) and
		 * the SES devices found below the given controller bean.
		 * @param iorDeviceBean
		 * @param parentCard
		 * @param devIndex
		 * @param dsin
		 * @param iorSlotBean
		 * @throws PIHscClientException
		 */
		private void xxxAddDrive( PIIORDeviceBean iorDeviceBean, PCICard parentCard, int devIndex, DataStore dsin, PIIORSlotBean iorSlotBean) throws PIHscClientException
		{
				Drive currCimDriveModel = null;
	  		// One try covers the whole walk, so an exception for one drive, such as a location
	  		// code without a dash, ends the walk for all remaining rows and is only reported.
	  		try{
	  			SystemUtilities.pushTrace();
				IORRegistryHelper rh =new IORRegistryHelper();
				SystemUtilities.addTrace("iorDeviceBean size="+iorDeviceBean.size());
				// Row j of the controller bean gives a child bean whose rows i are the attached
				// devices; devIndex does not pick any row here.
				for(int j=0;j<iorDeviceBean.size();j++)
				{
					PIIORDeviceBean recChild = iorDeviceBean.getChildDeviceBean(j);
					PIIORDeviceBean iterRecChild = recChild;
		  			
		  			// Walks the first-child chain only to trace it; recChild itself is unchanged.
		  			while(iterRecChild!=null)
		  			{
		  				SystemUtilities.addTrace("recChild is:"+iterRecChild.toString());
		  				iterRecChild = iterRecChild.getChildDeviceBean(0);
		  			}
		  			
		  			if(recChild != null)
					{
						// Each row of the child bean is one attached device; the traces label it
						// child[j:i].
						for(int i=0;i<recChild.size();i++){
				
						SystemUtilities.addTrace("curChildBean="+recChild.toString());
						String deviceType=null;
							
							deviceType = recChild.getDeviceType(i);
							SystemUtilities.addTrace("child["+j+":"+i+"] device type="+deviceType);
						
						// Only SCSI, SATA and SAS device rows are placed; other rows are only
						// traced.
						if(!("SCSIDevice".equalsIgnoreCase(deviceType)
							|| "SATADevice".equalsIgnoreCase(deviceType)
							|| "SASDevice".equalsIgnoreCase(deviceType)))
						{
							SystemUtilities.addTrace("child["+j+":"+i+"] is null");
						}
						else
						{
							String locationCode = recChild.getLocationCode(i);
							String drvDescription = recChild.getDescription(i);
							// Unit part of the location code, the text before the first dash:
							// "U1.2.3-P2-D4" gives "U1.2.3".
							String vpdLocationCode = 
								locationCode.substring(0, locationCode.indexOf('-'));
							boolean isPhysicalLoc =
								recChild.isPhysicalLocationCode(i);
							String irhDriveSerialNumber=recChild.getSerialNumber(i);
							
							SystemUtilities.addTrace("LocCode="+locationCode);
							SystemUtilities.addTrace("Description="+drvDescription);
							SystemUtilities.addTrace("unitLocCode="+vpdLocationCode+" IORCardType="+parentCard.getType());
												
							SystemUtilities.addTrace("isPhysLocCode="+isPhysicalLoc+"serialNumber="+irhDriveSerialNumber);
							// SES devices are not handled as drives
							if(! (drvDescription.indexOf("SES")>=0))
							{
									if(isPhysicalLoc)
									{
										// For "U1.2.3-P2-D4" this is "P2-D4", whose second part
										// "D4" marks a drive slot on backplane P2.
										String physicalLocationWithSlot= locationCode.substring(locationCode.indexOf('-')+1);
										
										SystemUtilities.addTrace("bpplusslot="+physicalLocationWithSlot);
										if(physicalLocationWithSlot !=null)
										{
											String [] bpslotArray= physicalLocationWithSlot.split("-");
											
											// Only a second part starting with D counts as a drive
											// slot; shorter codes or other prefixes place nothing.
											if((bpslotArray.length>1) && bpslotArray[1].startsWith("D"))
											{
												// getBP keys the backplane on the unit serial and
												// backplane name and may create the backplane and an
												// expansion unit.
												Backplane crdCimBP = getBP(locationCode, dsin);
										        SystemUtilities.addTrace("slot number starts with D"); 
										        DriveSlot crdSlot = null;
										        if(crdCimBP != null)
										        {
											         // An existing drive slot gets the drive description
											         // added; otherwise a new one is created and
											         // registered under the full location code.
											         if(hshCimSlots.containsKey(locationCode))
													{
														SystemUtilities.addTrace("updating DriveSlot");
														crdSlot = (DriveSlot)hshCimSlots.get(locationCode);
														crdSlot.addPropValue_description(drvDescription);
												}	
												else
												{
														SystemUtilities.addTrace("creating DriveSlot");
														crdSlot = crtDriveSlot(locationCode, bpslotArray[1], drvDescription, dsin);
														crdCimBP.addChild_Slot(crdSlot);
											        	hshCimSlots.put(locationCode, crdSlot);
												}
				
												// Drive resolution order: exact location code in
												// hshCimDevices, then a serial number match in
												// hshVPDDrives, then a new drive from
												// IORRegistryHelper. The first two update the
												// existing drive in place, so a drive found both
												// ways is updated once.
												if(hshCimDevices.containsKey(locationCode))
												{
													currCimDriveModel = (Drive)hshCimDevices.get(locationCode);
													UpdateIORDrive(recChild, currCimDriveModel, i, parentCard);
													// Re-keys the drive under the IOR serial number so
													// later serial lookups match this IOR serial
													// directly.
													hshVPDDrives.put(irhDriveSerialNumber, currCimDriveModel);
												}
												else if(VPDDrivesContainsKey(hshVPDDrives,irhDriveSerialNumber)){
													
													currCimDriveModel = VPDDrivesGetDrive(hshVPDDrives,irhDriveSerialNumber);
													
													if(currCimDriveModel != null)
													{
														UpdateIORDrive(recChild, currCimDriveModel, i, parentCard);
														// Registered under the location code the drive model
														// holds, not the IOR one.
														hshCimDevices.put(currCimDriveModel.getPropValue_location_code(), currCimDriveModel);	
													}
												 }
												 else if (!(VPDDrivesContainsKey(hshVPDDrives,irhDriveSerialNumber)))
												 {
													// Reached whenever no serial matched, since the
													// previous branch covers the matching case.
													currCimDriveModel =  rh.addIORDrive(recChild, dsin, i, 0);
													
													if(currCimDriveModel != null)
													{
														// New drives hang under the drive slot chosen above
														// and are registered in both maps, so the next
														// occurrence of the same drive is updated instead of
														// created again.
														crdSlot.setChild_Drive(currCimDriveModel);
														hshCimDevices.put(currCimDriveModel.getPropValue_location_code(), currCimDriveModel);
														hshVPDDrives.put(irhDriveSerialNumber, currCimDriveModel);
				
														// The electrical link to the controller is only set
														// when the parent card's type string is the PCISCSI
														// type.
														if("Device:Card:PCICard:PCISCSI".equalsIgnoreCase(parentCard.getType()))
														{
															currCimDriveModel.setReference_PCISCSI_Electrical((PCISCSI)parentCard);
														} 
													}
												}
										        }
										        else
										        {
										        	SystemUtilities.addTrace("bp is null,not creating drive slot");
										        }
											}
											else
											{
												SystemUtilities.addTrace("bpPlus slot only contains BP:"+locationCode);
											}
										}
										else
										{
											SystemUtilities.addTrace("bpPlus slot only contains Unit locCode:"+locationCode);
										}
				
									}
									else //same is concept, but non-physical
									{
										// Non-physical location codes follow the same resolution
										// order; only the placement of new drives differs.
										SystemUtilities.addTrace("VPD unitLocationCode="+vpdLocationCode);
										
										if(hshCimDevices.containsKey(locationCode))
										{
											currCimDriveModel = (Drive)hshCimDevices.get(locationCode);
											UpdateIORDrive(recChild, currCimDriveModel, i, parentCard);
											hshVPDDrives.put(irhDriveSerialNumber, currCimDriveModel);
									}	 
									else if(VPDDrivesContainsKey(hshVPDDrives,(irhDriveSerialNumber))){
										
										currCimDriveModel = VPDDrivesGetDrive(hshVPDDrives,irhDriveSerialNumber);
										
										if(currCimDriveModel != null)
										{
											UpdateIORDrive(recChild, currCimDriveModel, i, parentCard);
											hshCimDevices.put(currCimDriveModel.getPropValue_location_code(), currCimDriveModel);
										}
									}
									else if (!(VPDDrivesContainsKey(hshVPDDrives,irhDriveSerialNumber)))
									{
										currCimDriveModel =  rh.addIORDrive(recChild, dsin, i, 0);
										// New drives here go into a placeholder drive slot: unit
										// "U1.2.3" gives "U1.2.3-UNKNOWN-UNKNOWN", which
										// crtDriveSlot hangs under a backplane named UNKNOWN found
										// or created by getBP.
										String drvUnknownLocCode =
												vpdLocationCode+"-"+"UNKNOWN"+"-"+"UNKNOWN";
										if(currCimDriveModel != null)
										{
											DriveSlot unknownDriveSlot = crtDriveSlot(drvUnknownLocCode, "UNKNOWN", "UNKNOWN", dsin);
											unknownDriveSlot.setChild_Drive(currCimDriveModel);
											hshCimDevices.put(currCimDriveModel.getPropValue_location_code(), currCimDriveModel);
											hshVPDDrives.put(irhDriveSerialNumber, currCimDriveModel);
					
											if("Device:Card:PCICard:PCISCSI".equalsIgnoreCase(parentCard.getType()))
											{
												currCimDriveModel.setReference_PCISCSI_Electrical((PCISCSI)parentCard);
											}
										}
									}
								}
							}
							else //is SES
							{
								SystemUtilities.addTrace("This is a SES device with location code="+locationCode);
								if(recChild == null)
								{
									SystemUtilities.addTrace("no child Bean");
								}
								else
								{
									String bpPlusslotArray=null;
									
									// The SES row's card is found from the location code of
									// controller row j, or from the slot's row 0 drc name when
									// that is null or empty.
									bpPlusslotArray = iorDeviceBean.getLocationCode(j);
				
									if(bpPlusslotArray == null || bpPlusslotArray.equalsIgnoreCase(""))
									{
										String slotDrcName = iorSlotBean.getDrcName(0);
										SystemUtilities.addTrace("slotDrcName="+slotDrcName);
										if(slotDrcName != null)
											bpPlusslotArray = slotDrcName;
									}
									
									if((bpPlusslotArray!=null) && (!(bpPlusslotArray.equalsIgnoreCase(""))))
									{
										// The first three dash parts form the card key, as in
										// findDeviceInDataStore; the card must already be in
										// hshCimCards, since a missing card is only traced.
										String [] bpslotArray= bpPlusslotArray.split("-");
										int lenBPslot = bpslotArray.length;
										SystemUtilities.addTrace("bpslotArray="+bpslotArray.toString()+" lenBPslot="+lenBPslot);
										
										if(lenBPslot>=3)
										{
										    String iorCard = bpslotArray[0]+"-"+bpslotArray[1]+"-"+bpslotArray[2];
											SystemUtilities.addTrace("iorDeviceFinal="+iorCard);
										   	if(hshCimCards.containsKey(iorCard))
												{
													Card currCard = (Card)hshCimCards.get(iorCard);
													
													if(currCard instanceof PCICard)
													{
														PCICard parentPiCard = (PCICard)hshCimCards.get(iorCard);
														// Row i of the child bean holds the SES device;
														// crtSES skips it if its serial number and location
														// code were seen before.
														crtSES(parentPiCard, recChild, i);
													}
													else
													{
														SystemUtilities.addTrace("unknown type present for card :"+currCard.getType());
													}
												}
												else
												{
													SystemUtilities.addTrace("Adding SES to Sess needing Cards.Cim Devices not present for :"+bpPlusslotArray);
												}
										}
										else //length no good for loc code
										{
											SystemUtilities.addTrace("length of bpslot array less than 3, so bad location Code:"+bpPlusslotArray);
										}
									}
									else
									{
										SystemUtilities.addTrace("location code is null for parent card");
									}
								}
							}
						}
					}
					}else
				{
					SystemUtilities.addTrace("childDeviceBean is null");
				}
				}
	  		}
			catch(Exception e)
	        {
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
	        }
	  		SystemUtilities.popTrace();
		}
		
		/**
		 * Creates a SCSI enclosure services object for the given child bean and adds it
		 * to the card, unless one with the same serial number and location code exists.
		 * @param pcCard
		 * @param childBean
		 * @param j
		 * @throws PIHscClientException 
		 */
		public void crtSES(PCICard pcCard, PIIORDeviceBean childBean, int j) throws PIHscClientException
		{
			// Both arguments must be non-null; otherwise only traces are written.
			try{
				SystemUtilities.pushTrace("j="+j);
			if(pcCard != null && childBean!=null)
			{
				String currSerialNumber ="";
				String drvSlotLocationCode = "";
				String currSESkey=null;
			
				childBean.getDeviceType(j);
				UnsignedInt32 hops=null;
				UnsignedInt32 bays=null;
				currSerialNumber = childBean.getSerialNumber(j);
				SystemUtilities.addTrace("current SES serial Number is="+currSerialNumber);

				drvSlotLocationCode = childBean.getLocationCode(j);
				SystemUtilities.addTrace("drvSlotLocationCode="+drvSlotLocationCode);
	
				// Without serial number or location code no key can be formed, so no object is
				// created.
				if(currSerialNumber != null && drvSlotLocationCode != null)
				{
					currSESkey =currSerialNumber+"@"+drvSlotLocationCode;
					if(!hshSerialSES.containsKey(currSESkey))
					{
						// Created in getM_dataStore(), the DataStore stored by getIORfromHMC,
						// rather than in a DataStore argument.
						SCSIEnclosureServices enclServices = new SCSIEnclosureServices(this.getM_dataStore());
						
						enclServices.setPropValue_serial_number(currSerialNumber);
						
						enclServices.setPropValue_location_code(drvSlotLocationCode);
						
						String drvDescription=childBean.getDescription(j);
						SystemUtilities.addTrace("drvDescription="+drvDescription);
						Boolean plC=null;
						plC =childBean.isPhysicalLocationCode(j);
						SystemUtilities.addTrace("isPhysicalLoc="+plC);

						// The physical flag is only traced; it does not change what is stored.
						if(plC != null)
						{
							SystemUtilities.addTrace("isPhysicalLoc="+plC+"amIPhysicalLoc="+plC.booleanValue());
							plC.booleanValue();
						}
						else
						{
							SystemUtilities.addTrace("plC is null");
						}
						
						String fru = childBean.getFruNumber(j);
							SystemUtilities.addTrace("fruNumber="+fru);
						if(fru != null)
							enclServices.setPropValue_fru_number(fru);
						else
							SystemUtilities.addTrace("Fru number is null");
						
						String driveBayLabels = childBean.getDriveBayLabels(j);
						SystemUtilities.addTrace("driveBay labels="+driveBayLabels);
						// The literal text "null" counts as no labels; otherwise labels are comma
						// separated, so "D1,D2,D3" adds three values in order.
						if(driveBayLabels != null && !(driveBayLabels.equalsIgnoreCase("null")) && (!(driveBayLabels.equalsIgnoreCase(""))))
						{
							String []dBayLabels = driveBayLabels.split(",");
							for(int k=0;k<dBayLabels.length;k++){
										enclServices.addPropValue_drive_bay_labels(dBayLabels[k]);
							}
						}
						else SystemUtilities.addTrace("DriveBay labels are null");
	
						// Hops and bay counts arrive as UnsignedInt32 and are stored as int values
						// when present.
						hops =childBean.getIoaToSesHops(j);
						SystemUtilities.addTrace("hops32="+hops);
						if(hops == null)
							SystemUtilities.addTrace("hops32 is null");
						else
						{
						    int iop_hops = hops.intValue();
							SystemUtilities.addTrace("iop_hops="+iop_hops);
	
							enclServices.setPropValue_ioa_to_ses_hops(iop_hops);
						}
						String ccin = childBean.getCCIN(j);
						if(ccin == null)
							SystemUtilities.addTrace("ccin is null");
						else
							enclServices.setPropValue_ccin(ccin);
	
						bays = childBean.getNumEnclosureBays(j);
						SystemUtilities.addTrace("eBays="+bays);
						if(bays == null)
							SystemUtilities.addTrace("eBays is null");
						else
						{
						    int eclureBays = bays.intValue();
						    SystemUtilities.addTrace("eclureBays is="+eclureBays);

							enclServices.setPropValue_num_enclosure_bays(eclureBays);
						}
						
						String planarName = childBean.getSesPlanarName(j);
						SystemUtilities.addTrace("planarName="+planarName);
						if(planarName == null)
							SystemUtilities.addTrace("planarName is null");
						else
						 enclServices.setPropValue_ses_planar_name(planarName);
						
						String frameSerial = childBean.getFrameSerial(j);
						SystemUtilities.addTrace("frameSerial="+frameSerial);
						if(frameSerial == null)
							SystemUtilities.addTrace("frameSerial is null");
						else
							enclServices.setPropValue_frame_serial(frameSerial);

						// The object is attached to the card before its key is recorded; each
						// optional value left null was only traced.
						pcCard.addChild_SCSIEnclosureServices(enclServices);	
						hshSerialSES.put(currSESkey, enclServices);

					}
					else
					{
						SystemUtilities.addTrace("SES for this SESkey already exists="+currSESkey);
					}
				}
				else
				{
					SystemUtilities.addTrace("serial number or drvSlotLocCode is null");
				}
			}
			else //parent card or bean is null, can't process.
			{
				if(pcCard == null)
					SystemUtilities.addTrace("pcCard is null");
	
				if(childBean == null)
					SystemUtilities.addTrace("childBean is null");
			}
		}
			catch(Exception e)
	        {
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
	        }
		SystemUtilities.popTrace();

		}
		
		/**
		 * Loads the lookup maps from the DataStore: cards and PCISCSI cards by parent slot
		 * drc_name, slots by drc_name, backplanes by unit serial and name, units and drives by
		 * serial number, devices by location code. Entries with the same key overwrite earlier
		 * ones and nothing is removed, so repeated calls add to what is there. One exception, such
		 * as a card whose parent is not a Slot, stops the loading and leaves the later maps as
		 * they were.
		 */
		public void setHshs(DataStore dsin) throws PIHscClientException{
			try{
				SystemUtilities.pushTrace();

				List schemaCards = dsin.getSystemObjects(Card.CATEGORY, "Device:Card");
				for(int i=0;i<schemaCards .size();i++)
				{
					Card currCard = (Card) schemaCards.get(i);
					// The card's parent must be a Slot; its drc_name is the key the merge steps
					// rebuild from IOR location codes.
					String cardSlotLocationCode = ((Slot) currCard.getParent()).getPropValue_drc_name();
					
					// A PCISCSI card is put in both maps.
					if("Device:Card:PCICard:PCISCSI".equalsIgnoreCase(currCard.getType()))
					{
						PCISCSI card = (PCISCSI) schemaCards.get(i);
					
						hshSCSICards.put(cardSlotLocationCode, card);
						SystemUtilities.addTrace("IOR SCSI "+cardSlotLocationCode+"  "+card.getPropValues_description()); 
					}

					hshCimCards.put(cardSlotLocationCode, currCard);
					
					SystemUtilities.addTrace("Cards "+cardSlotLocationCode+"  "+((Slot) currCard.getParent()).getPropValues_description()); 
				}
				
		      List schemaSlots = dsin.getSystemObjects(Slot.CATEGORY, "Slot");
		      Slot currSlot;
				
				 if(schemaSlots == null)
				 {
					 SystemUtilities.addTrace("cimslots are null");
				 }
				 else
				 {
					 for(int i=0; i<schemaSlots.size(); i++)
		    		  {
						currSlot = (Slot) schemaSlots.get(i);
						String locCode = currSlot.getPropValue_drc_name();
						hshCimSlots.put( locCode, currSlot);
				    	SystemUtilities.addTrace("Slots "+locCode+"  "+currSlot.getPropValues_description()); 
						}
				 }
				
				// Backplanes, keyed by unit serial number and backplane name
				List bps = dsin.getSystemObjects(Backplane.CATEGORY, "Backplane");
				Backplane currBP;
				String bPlocationCode;
	
				if(bps == null)
				{
					SystemUtilities.addTrace("cimBPs are null");
				}
				else
				{
					Unit unit;
					String  systemSN,bpName;
					for(int i=0;i<bps.size();i++)
					{
						currBP = (Backplane) bps.get(i);
						// A backplane's parent is taken to be a Unit; the key "<serial>-<name>",
						// e.g. "3-P2", is the same one getBP builds from a location code.
						unit =(Unit)currBP.getParent();
						systemSN = unit.getPropValue_serialNumber();
						
						bpName = currBP.getPropValue_name();
						
						bPlocationCode = systemSN+"-"+bpName;
						
						hshCimBP.put( bPlocationCode, currBP);
						SystemUtilities.addTrace("BP "+bPlocationCode+"  "+unit.getPropValues_description()); 
					}
				}
				
				//Units
				List unit = dsin.getSystemObjects(Unit.CATEGORY, "Device:Unit");
	
				if(unit == null)
				{
					SystemUtilities.addTrace("cimUnits are null");
				}
				else
				{
					String systemSerialNumber;
					Unit currUnit;
					
					for( int i=0;i<unit.size();i++)
					{
						currUnit = (Unit) unit.get(i);
						systemSerialNumber = currUnit.getPropValue_serialNumber();
						hshCimUnit.put(systemSerialNumber, currUnit);
						SystemUtilities.addTrace("Unit "+systemSerialNumber+"  "+currUnit.getPropValues_description()); 
					}
				}
				
				 List devices = dsin.getSystemObjects(Device.CATEGORY, "Device");
				 Device myDevice;
				 String propName;
				 for ( int i=0; i<devices.size();i++){
					 myDevice = (Device) devices.get(i);
					 // Every property's first value is traced for each device before it is keyed.
					 Iterator it = myDevice.getProperties();
					 while(it.hasNext()) {
						 propName = it.next().toString();
						 List l = myDevice.getPropertyValues(propName);
						 if(l!=null) SystemUtilities.addTrace("Device "+propName+"="+l.get(0));
					 }  
					 SystemUtilities.addTrace("Device -----");
					String devLocCode = myDevice.getPropValue_location_code();
					SystemUtilities.addTrace("IOR device Location Code="+devLocCode);
				    // Devices without a location code share the null key, so only the last of them
				    // stays reachable.
				    hshCimDevices.put(myDevice.getPropValue_location_code(), myDevice );
				 }	
				 
				 // Drives are loaded last, so a failure earlier leaves hshVPDDrives without
				 // entries from the DataStore, and drives are then resolved by location code or
				 // created.
				 List drives = dsin.getSystemObjects(Drive.CATEGORY, "Device:Drive");
				 Drive currDrive;
				 String id;
				 if(drives == null)
				 {
					 SystemUtilities.addTrace("VPDDDrives is null");
				 }
				 else  // load existing drives from inventory into hash
				 {
					 for(int i=0; i<drives.size(); i++)
		    		  {
						currDrive = (Drive) drives.get(i);
						id = currDrive.getPropValue_serialNumber();
						// Drives are keyed by their own serial number, which VPDDrivesContainsKey
						// later compares to IOR serial numbers with isSerialNumbersSame2.
						hshVPDDrives.put( id , currDrive);
				    	SystemUtilities.addTrace("Drive "+id+"  "+currDrive.getPropValues_description()); 
					 }
				 }
				
			SystemUtilities.popTrace();
			
			}
			catch(Exception e)
			{
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.addTrace("****** setHsh catch exception ");
	            SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
    	                + "cause:" + e.getCause() + e.getClass());          
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
			}
		}

		/**
		 * Creates a drive slot with the given drc name, number and description, hangs it under the
		 * backplane getBP returns for the same location code, and registers it in hshCimSlots.
		 * When getBP returns null the attach throws and the catch reports it; the slot is then
		 * returned unattached and unregistered.
		 */
		public DriveSlot crtDriveSlot(String locationCodePlusSlot, String slotNumber, String driveName /*description*/,DataStore dsin) throws PIHscClientException
		{
			
			DriveSlot currSlot=null;
			try{
				SystemUtilities.pushTrace();
				SystemUtilities.addParamTrace("locationCode",locationCodePlusSlot);
				SystemUtilities.addParamTrace("number",slotNumber);

				SystemUtilities.addParamTrace("description",driveName);
				
				locationCodePlusSlot.split("-");
				currSlot = new DriveSlot( dsin);
				currSlot.setPropValue_drc_name(locationCodePlusSlot);
				currSlot.setPropValue_number(slotNumber);
				currSlot.addPropValue_description(driveName);
				// getBP may create a backplane and an expansion unit as a side effect.
				getBP(locationCodePlusSlot, dsin).addChild_Slot(currSlot);
	        	hshCimSlots.put(locationCodePlusSlot, currSlot);	
			}
			catch(Exception e)
			{
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.addTrace("****** crtDriveSlot catch exception ");
	            SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
    	                + "cause:" + e.getCause() + e.getClass());          
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());

			}
			SystemUtilities.popTrace();
			return currSlot;
		}
		
		/**
		 * Finds the backplane for a location code, creating the backplane and, if needed,
		 * an expansion unit when none exists yet.
		 * @param locationCodePlusSlot
		 * @param dsin
		 * @return the backplane, or null if the location code has no unit part
		 * @throws PIHscClientException
		 */
		public Backplane getBP( String locationCodePlusSlot,DataStore dsin) throws PIHscClientException
		{
			// Parsing example for "U1.2.3-P2-D4": the first dash is at 6 and the last dot at 4, so
			// the unit serial is "3", the unit code "U1.2.3", the backplane name "P2" and the map
			// key "3-P2".
			try{
				SystemUtilities.pushTrace();
				SystemUtilities.addParamTrace("locationCode",locationCodePlusSlot);

				int locationDashIndex = -1;
				int locationInfiniteDashIndex = -1;
				
				String locationCodeBPkey=null;// unit serial number plus backplane name
				String locationCodeBP =null;// backplane name
				
				String VPDUnitLocCode=null;
				
				int secDashIndex=-1;
				
				locationDashIndex = locationCodePlusSlot.indexOf('-');
				
				locationInfiniteDashIndex = locationCodePlusSlot.lastIndexOf(".");
				
				// A code without a dash makes this substring throw, so the catch below reports it
				// and null is returned.
				VPDUnitLocCode=locationCodePlusSlot.substring(locationInfiniteDashIndex+1, locationDashIndex);
				
				if((locationCodePlusSlot != null) && (locationDashIndex>0)){
				
					String unitLocCode = locationCodePlusSlot.substring(0,locationDashIndex);
				
				secDashIndex= locationCodePlusSlot.indexOf("-",locationDashIndex+1);
				// With only one dash, as in "U1.2.3-P2", everything after the first dash is the
				// backplane name and the key is again "3-P2".
				if(secDashIndex>0)
				{
					locationCodeBPkey 	= locationCodePlusSlot.substring(locationInfiniteDashIndex+1, secDashIndex);
					locationCodeBP 		= locationCodePlusSlot.substring(locationDashIndex+1, secDashIndex);
				}
				else
				{				//2nd dash is last dash in string
					locationCodeBPkey 	= locationCodePlusSlot.substring(locationCodePlusSlot.lastIndexOf(".")+1);
					locationCodeBP		= locationCodePlusSlot.substring(locationDashIndex+1);
				}
				
				// An existing backplane is returned without creating anything.
				if(hshCimBP.containsKey(locationCodeBPkey))
				{
					SystemUtilities.addTrace("Backplan found: "+locationCodeBPkey);
					SystemUtilities.popTrace();
					return (Backplane)hshCimBP.get(locationCodeBPkey);
				}
				else
				{
					// A known unit gets a new backplane with the parsed name, registered under the
					// key.
					if(hshCimUnit.containsKey(VPDUnitLocCode))
					{
						SystemUtilities.addTrace("found Unit: "+VPDUnitLocCode);
						Unit unit = (Unit) hshCimUnit.get(VPDUnitLocCode);
						Backplane retBP = new Backplane(dsin);
						retBP.setPropValue_name(locationCodeBP);
						unit.addChild_Backplane(retBP);
						hshCimBP.put(locationCodeBPkey, retBP);
						SystemUtilities.popTrace("returning new Backplane "+retBP.getID());
						return retBP;
					} 
					else{//no unit, no bp
					
						SystemUtilities.addTrace("NOT found Unit: "+VPDUnitLocCode);
						// Without a unit, an expansion unit named by the unit code is created with
						// the serial parsed above, a feature code taken from the text between the
						// first character and the first dot ("1" for "U1.2.3"), a new backplane,
						// and the EXISTS_OWN flag, and both are registered in the maps.
						ExpansionUnit newUnit = new ExpansionUnit(dsin);
						
						newUnit.setPropValue_name(unitLocCode);
						newUnit.addPropValue_featureCode(locationCodePlusSlot.substring(1,locationCodePlusSlot.indexOf(".")));
						newUnit.setPropValue_deviceClass("0001");
						newUnit.setPropValue_serialNumber(VPDUnitLocCode);
						newUnit.addPropValue_description(unitLocCode);
						Backplane newBP = new Backplane(dsin);
						newBP.setPropValue_name(locationCodeBP);
						newUnit.addChild_Backplane(newBP);
		        		hshCimUnit.put(VPDUnitLocCode, newUnit);
		        		hshCimBP.put(locationCodeBPkey, newBP);
			        	// The first System object of the DataStore receives the new expansion
			        	// unit.
			        	com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) dsin.getSystemObjects(
			        			com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
			        			com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);
			        	String sysName = sys.getPropValue_name();
			        	SystemUtilities.addTrace("BACKPLANE sysName="+sysName+" adding expansion unit as child");
		        		sys.addChild_ExpansionUnit(newUnit);
		        		SystemUtilities.addTrace("adding property exists to Expansion unit");

		        		newUnit.setPropValue_exists(ExpansionUnit.EXISTS_OWN);

		        		SystemUtilities.popTrace("returning new Backplane: "+newBP.getID());
		        		return newBP;
					}
				}
				}
			}
			catch(Exception e)
			{
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.addTrace("****** getBP catch exception ");
	            SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
    	                + "cause:" + e.getCause() + e.getClass());          
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());

			}
			SystemUtilities.popTrace("returning null");

			return null;
		}
		
		/**
		 * Builds a PCISCSI carrying the feature codes of the given card and removes the old card
		 * from the DataStore by its ID. This method attaches the new card to no slot. A failure
		 * part way, such as a card without a feature code list, still returns the new card,
		 * possibly with the old one not removed.
		 */
		public PCISCSI changePCICardToSCSI(PCICard crdCimCard, DataStore dsin)throws PIHscClientException{
			String cardIndex=null;
			
			PCISCSI retScsiCard=null;
			SystemUtilities.pushTrace();
			try{
				List lenFeatureCodes = crdCimCard.getPropValues_featureCode();
				
				retScsiCard = new PCISCSI(dsin);
				
				int lenfeatureCodes =lenFeatureCodes.size();
				 SystemUtilities.addTrace("lenFeatureCodes ="+lenfeatureCodes);
				
				 String curFeatureCode=null;
				for(int i=0;i<lenfeatureCodes;i++)
				{
					curFeatureCode = (String)  lenFeatureCodes.get(i);

					SystemUtilities.addTrace("curFeatureCode="+curFeatureCode);
					retScsiCard.addPropValue_featureCode(curFeatureCode);
				}
				
	 		    PCISlot parentCardSlot = (PCISlot)crdCimCard.getParent();
	 		    
	 		   cardIndex = crdCimCard.getID();
	 		    SystemUtilities.addTrace("cardIndex ="+cardIndex);
				dsin.removeSystemObject(cardIndex);
			
			}
			catch(Exception e)
			{
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.addTrace("****** getBP catch exception ");
	            SystemUtilities.addTrace("RTTE |message:" + e.getMessage()
    	                + "cause:" + e.getCause() + e.getClass());          
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());

			}
			
			SystemUtilities.popTrace();
			return retScsiCard;
		}
		/**
		 * Updates a drive from one child row when IORRegistryHelper accepts the row's location
		 * code, and links it to the parent card if that card is a PCISCSI and the drive has no
		 * link yet; an existing link is kept. Returns the drive passed in.
		 */
		public Drive UpdateIORDrive(PIIORDeviceBean iorRECcurrDevBean, Drive currCimDriveModel, int recChildindex, Card parentCard) throws PIHscClientException{
			String tempSerialNumber=null;
			try{
				SystemUtilities.pushTrace("index="+recChildindex);

				SystemUtilities.addTrace("sn="+iorRECcurrDevBean.getSerialNumber(recChildindex));
				tempSerialNumber=iorRECcurrDevBean.getSerialNumber(recChildindex);

				String lobjLocationCode = iorRECcurrDevBean.getLocationCode(recChildindex);
				IORRegistryHelper irh = new IORRegistryHelper();
				if(irh.isValidLocationCode(lobjLocationCode, iorRECcurrDevBean.isPhysicalLocationCode(recChildindex)))
				{
					if(currCimDriveModel != null)
					{
						setValuesForDevice(currCimDriveModel,iorRECcurrDevBean,recChildindex);
	
						if(parentCard != null && "Device:Card:PCICard:PCISCSI".equalsIgnoreCase(parentCard.getType()))
						{
							if(currCimDriveModel.getReference_PCISCSI_Electrical()==null)
								currCimDriveModel.setReference_PCISCSI_Electrical((PCISCSI)parentCard);
							else 
								SystemUtilities.addTrace("drive.getReference is not null "+ currCimDriveModel.getReference_PCISCSI_Electrical());
						}
						else
						{
							SystemUtilities.addTrace("iorcard is null or not scsi type: "+ parentCard.getType());
						}
					}
				}
				else
				{
					// Rows whose location code the helper rejects leave the drive untouched and
					// are only traced.
					SystemUtilities.addTrace("Not updating SN="+tempSerialNumber+" locCode="+lobjLocationCode);
				}
			}
			catch(Exception e)
			{
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
			}
		SystemUtilities.popTrace();
		
		return currCimDriveModel;
		}

		
		/**
		 * @param hshDrvs drives keyed by serial number
		 * @param serNum IOR serial number
		 * @return true if a key matches the serial number
		 * @throws PIHscClientException 
		 */
		public boolean VPDDrivesContainsKey(HashMap hshDrvs,String serNum) throws PIHscClientException
			{
			// Scans the keys in turn and stops at the first one isSerialNumbersSame2 accepts;
			// HashMap order decides which key is tested first. Keys are passed as the inventory
			// serial and the argument as the IOR one, the same order VPDDrivesGetDrive uses, so
			// both test keys the same way.
			boolean retVal = false;
			String curKey;
try{SystemUtilities.pushTrace();
SystemUtilities.addParamTrace("serialNumber", serNum);

			Iterator it = hshDrvs.keySet().iterator();
			
				SystemUtilities.addTrace("driveKeyset is "+hshDrvs.keySet());

			while(it.hasNext())
			{
				curKey = (String)it.next();
				SystemUtilities.addTrace("curKey is "+curKey);

				if(isSerialNumbersSame2(curKey, serNum))
				{
					SystemUtilities.addTrace("found a drive match, for VPD serial ="+curKey+"IORSerial="+serNum);
					
					retVal = true;
					break;
				}
			}
			if(retVal!=true)
				SystemUtilities.addTrace("did not find the drive");
}
catch(Exception e)
{
    SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
    SystemUtilities.printExptnStack(e, this.getM_dataStore());
}
SystemUtilities.popTrace("returning "+retVal);

			return retVal;
			}
		
		/**
		 * @param hshDrvs drives keyed by serial number
		 * @param serNum IOR serial number
		 * @return the drive whose key matches the serial number, or null
		 * @throws PIHscClientException 
		 */
		public Drive VPDDrivesGetDrive(HashMap hshDrvs,String serNum) throws PIHscClientException
			{
			// Same scan as VPDDrivesContainsKey; when several keys match, the first in HashMap
			// order wins, so which drive is returned does not follow key order.
			String curKey;
try{SystemUtilities.pushTrace();
SystemUtilities.addParamTrace("serialNumber", serNum);

			Iterator it = hshDrvs.keySet().iterator();
			
				SystemUtilities.addTrace("driveKeyset is "+hshDrvs.keySet());

			while(it.hasNext())
			{
				curKey = (String)it.next();
				SystemUtilities.addTrace("curKey is "+curKey);

				if(isSerialNumbersSame2(curKey, serNum))
				{
					SystemUtilities.addTrace("found a drive match and returning it, for VPD serial ="+curKey+"IORSerial="+serNum);
					SystemUtilities.popTrace();
					return (Drive)hshDrvs.get(curKey);
				}
			}
			}
catch(Exception e)
{
    SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
    SystemUtilities.printExptnStack(e, this.getM_dataStore());
}
			SystemUtilities.addTrace("did not find the drive");
SystemUtilities.popTrace("returning null");

			return null;
			}
		
		/**
		 * Compares two serial numbers from their last character backwards, ignoring case.
		 * A '-' or ' ' in the invscout serial after at least one matching character ends
		 * the comparison as a match.
		 * @param invscoutSerial serial number from the inventory
		 * @param iorSerialNumber serial number from IOR
		 * @return true if the serial numbers are considered the same
		 * @throws PIHscClientException 
		 */
		public boolean isSerialNumbersSame2(String invscoutSerial, String iorSerialNumber) throws PIHscClientException
		
		{
			// Both strings are walked from the end and the shorter one sets the number of
			// comparisons. Examples: inventory "AB-1234" and IOR "1234" match after four equal
			// characters; inventory "X-34" and IOR "1234" match because the mismatch at '-' comes
			// after two equal characters; inventory "34" and IOR "1234" match since the inventory
			// serial is a suffix; "1235" against "1234" fails at the first character.
			int lenInv = -1;
			int lenIORSerial = -1;
			int j=-1,k=-1;
			try{
				
				SystemUtilities.pushTrace();
				SystemUtilities.addParamTrace("invscoutSerial", invscoutSerial);

				SystemUtilities.addParamTrace("iorSerial", iorSerialNumber);

				// A null on either side never matches, which also keeps null drive keys from
				// matching.
				if(invscoutSerial==null || iorSerialNumber == null)
				{
					SystemUtilities.addTrace("either IOR serial number or invscout serial number is null");
SystemUtilities.popTrace("returning false");

					return false;
				}
				lenInv = invscoutSerial.length();
				lenIORSerial = iorSerialNumber.length();
				SystemUtilities.addTrace("lenInv="+lenInv+";lenIORSerial="+lenIORSerial);

				j=lenInv-1;
				k=lenIORSerial-1;
				// The first branch indexes the inventory serial with j and the IOR serial with i;
				// the second swaps roles, with i on the inventory side and k on the IOR side.
				if(lenInv >= lenIORSerial)
				{
					for(int i=lenIORSerial-1;i>=0;i--)
					{
						if((invscoutSerial.toUpperCase().charAt(j)) == (iorSerialNumber.toUpperCase().charAt(i)))
						{
							SystemUtilities.addTrace("char at invscout="+invscoutSerial.charAt(j)+" char at iorserial="+iorSerialNumber.charAt(i));
							
							j--;
						}
						else
						{
							// Example: inventory "12-" against "123" fails at once, since the '-'
							// is the last character and nothing has matched yet.
							if(((invscoutSerial.charAt(j) == '-') || (invscoutSerial.charAt(j) == ' ')) && (j<lenInv-1))
							{
								SystemUtilities.popTrace("returning true");
								return true;
							}
							else
							{
								SystemUtilities.addTrace("False compare char at invscout="+invscoutSerial.charAt(j)+" char at iorserial="+iorSerialNumber.charAt(i));
								SystemUtilities.popTrace("returning false");
								return false;
							}
						}
					}
				}
				else //lenIORSerial>lenInv
				{
					for(int i=lenInv-1;i>=0;i--)
					{
						if(invscoutSerial.toUpperCase().charAt(i) == iorSerialNumber.toUpperCase().charAt(k))
						{
								SystemUtilities.addTrace("char at invscout="+invscoutSerial.charAt(i)+" char at iorserial="+iorSerialNumber.charAt(k));
							
							k--;
						}
						else
						{
							// '-' and blank end the serial number
							if(((invscoutSerial.charAt(i) == '-') || (invscoutSerial.charAt(i) == ' ')) && (i<lenInv-1))
							{
								SystemUtilities.popTrace("returning true");
								return true;
							}
							else
							{
								SystemUtilities.addTrace("False compare char at invscout="+invscoutSerial.charAt(i)+" char at iorserial="+iorSerialNumber.charAt(k));
								SystemUtilities.popTrace("returning false");
								return false;
							}
						}
					}
				}
				// every compared character matched
				if(lenInv > 0 && lenIORSerial > 0)
				{
					SystemUtilities.popTrace("returning true");
					return true;
				}
			}
			catch(Exception e)
			{
	            SysUtil.displayErrorMessage(e,this.getM_out(),this.m_su);
	            SystemUtilities.printExptnStack(e, this.getM_dataStore());
			}
			SystemUtilities.popTrace("returning false*");

			return false;
			
		}

}
