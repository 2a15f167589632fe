package com.ibm.inventory;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.command.PISystemPlanCreate;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.reader.CSDMLReader;
import com.ibm.p2v.csdml.reader.XMLFormatter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the managed system's inventory datastore in stages (virtual data, then VPD, VIOS and IOR
 * data), logging each stage and storing the final result with setM_dataStore for getDataStore.
 */
public class HPIRegistry extends Registry
{
	/**
	 * Never assigned in this class, so getHPIRegistry returns null unless a subclass or caller
	 * sets it.
	 */
	private HPIRegistry _HPIRegistry;
	private static String HPI_VERSION = "HPIREG: HPIRegistry Version=HMC330.5.4507";
	
	public static String VPD_ERROR = "VPD File Format Incorrect.";

	public static String VIOS_ERROR ="VIOS Error.";

	public static String INVENTORY_GATHER="Inventory Gathering Error.";
	
 	/**
     *  Cached data bean for the managed system.
     */
	private PICECDataBean cecBean = null;
	/**
	 * Determines if this call happened from CLI
	 */	
	private boolean m_isCLITask = true;
	
	/**
	 * Initialize and populate instance variables referenced by this object.
	 * @param cecClient          Client for the CEC which
	 *                             this object describes.
	 * @param system  String representing the name of
	 *                             managed system
	 * @param out                 PrintStream to which to write status messages.
	 * @param verbose              Verbose flag passed to the base registry.
	 * @param isDLPAREnabled       Status flag passed to the base registry.
	 * @param isCLITask			   Flag to determine whether call was from CLI or otherwise
	 */
	
	public HPIRegistry(PIHSCCECClient cecClient, String system, PrintStream out, boolean verbose, boolean isDLPAREnabled, boolean isCLITask) 
	{
		// The base registry must be initialized first, because the trace calls and getters used
		// later rely on its client, system name and output stream.
		super(cecClient,system,out,verbose,isDLPAREnabled);
		SystemUtilities.pushTrace();
		SystemUtilities.addParamTrace("managedSystem", system);
		SystemUtilities.addParamTrace("verbose", "" + verbose);
		SystemUtilities.addParamTrace("constStatus", "" + isDLPAREnabled);
		SystemUtilities.addParamTrace("isCLITask",  ""+ isCLITask);
		// Passed to every message writer and helper registry so output is formatted for CLI or
		// non-CLI callers consistently.
		m_isCLITask = isCLITask;
		SystemUtilities.popTrace();
	}

	
	 /**
   * Method to Get HPIRegistry
   * 
   */
	public HPIRegistry getHPIRegistry()
	{
		return _HPIRegistry;
	}
	public IORRegistry getIORRegistryForHPI()
	{
		return null;
	}
	public HPIRegistry mergeIOR(IORRegistry HPI)
	{
		return null;
	}
	public HPIRegistry mergeVPD(VPDRegistry HPI)
	{
		return null;
	}
	public MOMRegistry getMOMRegistryForHPI()
	{
		return null;
	}
	
	/**
	 * @param noinvscout boolean
	 * @param v6Compat boolean
	 * @param nohwdis boolean
	 * @param novios boolean
	 * @param noprobe boolean
	 */
	public boolean collectInventory(boolean noinvscout, boolean v6Compat,
		boolean nohwdis, boolean novios, boolean noprobe)
		throws PIHscClientException, Exception {

		SystemUtilities.pushTrace();
		// In V6-compatible mode the VPD, VIOS and IOR stages are skipped and only the virtual data
		// from SysUtil is kept.
		boolean skipvpd = v6Compat;

		DataStore dataStore;
		DataStore virtualDs;
		DataStore vio_dataStore;
		SysUtil su;

		PrintStream out = getM_out();

		//First print appropriate message and then go ahead with inventory collection
		if(isM_verbose())
		{
			PISystemPlanCreate.writeMessage(out, HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle" ,"MSG_SNSNG_HARDWARE"), m_isCLITask);
		}		

		//
		// invoke collection of virtual data for hardware system
		//

		su = new SysUtil(getM_CECClient(), getM_managedSystem(), getM_out(),
			true,m_isCLITask);
			
		SystemUtilities.addTrace(HPI_VERSION);
		SystemUtilities.addTrace("Getting datastore from SysUtil; " + "noinvscout=" + noinvscout
			+ " nohwdis=" + nohwdis + " v6compat=" + v6Compat);
		virtualDs = su.getDataStore();
		// Starts equal to the virtual datastore so that, when stages are skipped or fail, later
		// steps still have a datastore to work on.
		vio_dataStore = virtualDs;

		CSDMLReader cre = new CSDMLReader(new XMLFormatter(), virtualDs, false);
		SysUtil.putCSDMLFileAsStream(cre, "/var/hsc/log/mkV6.log");

		// Add VPD, VIOS and IOR data unless running in V6-compatible mode
		if (!skipvpd) {
			SystemUtilities.addTrace("running vpd probe");
			// Default for the case where VPD collection is skipped or throws, so the VIOS stage
			// falls back to the virtual data.
			dataStore = virtualDs;
		
			if (!noinvscout) {
				try {
					// A failure to show the progress message must not stop inventory collection,
					// so it is caught separately here.
					try
					{
						SystemUtilities.addTrace("Adding long-running process message to CLI output");
						if(isM_verbose())
						{
							PISystemPlanCreate.writeMessage(out, 
								HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle" ,"CSDML_FILE_MKSYSPLAN_INVSCOUT_LONG_RUNNING_MSG"), m_isCLITask);
						}
					}catch(Exception e)
					{
						// a problem occurred with producing the long running process message
						// do nothing, but continue creating the sysplan
						SystemUtilities.addTrace("Tried to print the long running process message but HMC would not allow it, creating sysplan");
					}
					VPDRegistry mo = new VPDRegistry(
						getM_CECClient(), getM_managedSystem(), getM_out(), isM_verbose(), true,m_isCLITask);
					dataStore = mo.collectVPD(virtualDs);
				} catch (Exception ex) {
					// A VPD failure is reported and traced but not rethrown, and dataStore keeps
					// the virtual data.
					SysUtil.displayErrorMessage(ex, out, su);
										
					SystemUtilities.printExptnStack(ex, getM_dataStore());
				}
			
			} else {
				if(isM_verbose())
				{
					String noInvScoutMsgArray[] = {"--noinvscout"};
					
					if(noprobe)			//check for noprobe option		
					{
						// The message names whichever option caused the skip, "--noprobe" taking
						// precedence over "--noinvscout".
						noInvScoutMsgArray[0] = "--noprobe" ;				
					}
					PISystemPlanCreate.writeMessage(out, 
						HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle" ,"CSDML_FILE_MKSYSPLAN_NOINVSCOUT_MESSAGE",null, noInvScoutMsgArray), m_isCLITask);				
				}
				
			}

			CSDMLReader cre_MO = new CSDMLReader(new XMLFormatter(), dataStore,
				false);
			SysUtil.putCSDMLFileAsStream(cre_MO, "/var/hsc/log/mkVPD.log");

			SystemUtilities.addTrace("Getting VIOS updates");

			// Reset before the VIOS stage so that, when VIOS is skipped, the IOR stage receives
			// the VPD result.
			vio_dataStore = dataStore;

			if (!novios) {
				try {
					ViosUtils vu = new ViosUtils(this);
					vio_dataStore = vu.getVIOSUpdates(getM_CECClient(),dataStore, getM_managedSystem());
				} catch (PIHscClientException ex) {
					SysUtil.displayErrorMessage(ex, out, su);
					// Client exceptions from the VIOS stage end the whole collection, unlike other
					// exceptions, which fall back to the pre-VIOS datastore.
					throw ex;
				} catch (Exception ex) {
					SysUtil.displayErrorMessage(ex, out, su);
										
					SystemUtilities.printExptnStack(ex, getM_dataStore());
					vio_dataStore = dataStore;
				}
				SystemUtilities.addTrace("Returned from viosupdates");
				CSDMLReader crev = new CSDMLReader(new XMLFormatter(),
					vio_dataStore, false);
				SysUtil.putCSDMLFileAsStream(crev, "/var/hsc/log/mkVIOS.log");
			} else {
				if(isM_verbose())
				{
					String novioMsgArray[] = {"--novios"};
					if(noprobe)			//check for noprobe option		
					{
						novioMsgArray[0] = "--noprobe" ;				
					}
					PISystemPlanCreate.writeMessage(out, 
						HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle" ,"CSDML_FILE_MKSYSPLAN_NOVIOS_MESSAGE", null, novioMsgArray), m_isCLITask);
				}				
				
			}

			//
			// Merge exceptions from SysUtil.
			//
			m_su.mergeExceptionVector(su);

			// IOR data is merged only on systems whose CEC manager reports IOR support; a failed
			// capability check counts as not capable.
			if (this.isIORCapable())
			{

				SystemUtilities.addTrace("IOR capable CEC");
				try {
					IORRegistry ior = new IORRegistry(
						getM_CECClient(), getM_managedSystem(), getM_out(), isM_verbose(), true,m_isCLITask);					
					// On failure the assignment never happens, so vio_dataStore keeps the VIOS
					// result.
					vio_dataStore = ior.getIORfromHMC(vio_dataStore, nohwdis,
						v6Compat, noprobe);

				} catch (Exception ex) {
					SysUtil.displayErrorMessage(ex, out, su);
					
					SystemUtilities.addTrace("Exception from IOR methods");
					SystemUtilities.printExptnStack(ex, getM_dataStore());
				}
				SystemUtilities.addTrace("Returned from IORRegistry");
			} else {
				SystemUtilities.addTrace("IOR not capable");
			}
		}

		// From here on both names refer to the same datastore, the output of the last stage that
		// succeeded.
		virtualDs = vio_dataStore;

		// delete extraneous model profiles from the datastore
		VSPPComponent.cleanupProfs(vio_dataStore);

		//
		// Classify expansion units reporting feature code 5791 as either
		// a 5794 or a 5797/5798, based on the slots found on their
		// P1 / P2 backplanes.
		//

		int p1NoT5 = 1;
		// These flags are reset for every feature code below; the values here matter only if no
		// feature code is examined.
		int p2NoT5 = 1;
		int p1HasT4 = 0;
		int p2HasT4 = 0;

		// Get a Vector of Systems from the datastore, but
		// there is only one.
		List systemL = virtualDs.getParentSystemObjects(
			com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
			com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);

		// Assumes the datastore holds at least one system; an empty list throws
		// IndexOutOfBoundsException here.
		com.ibm.p2v.viewer.csdmlbeans.system.System sys = (com.ibm.p2v.viewer.csdmlbeans.system.System) systemL.get(0);
		List expandL = sys.getChildren_ExpansionUnit();
		if (expandL != null) {
			for (Iterator eit = expandL.iterator(); eit.hasNext();) {
				com.ibm.p2v.viewer.csdmlbeans.hardware.Unit exUnit = (ExpansionUnit) eit.next();

				if (exUnit.getPropValue_serialNumber() != null) {
					SystemUtilities.addTrace("695506: Processing Unit "
						+ exUnit.getPropValue_serialNumber());
				}

				List featureCodes = exUnit.getPropValues_featureCode();
				if (featureCodes != null && !featureCodes.isEmpty()) {
					for (Iterator fc = featureCodes.iterator(); fc.hasNext();) {

						String fcodeStr = (String) fc.next();

						// Flags are reset per feature code so the slot result for one code does
						// not carry over to the next.
						p1NoT5 = 1;
						p2NoT5 = 1;
						p1HasT4 = 0;
						p2HasT4 = 0;

						SystemUtilities.addTrace("695506: Feature Code: "
							+ fcodeStr);

						/*
						 * For feature code 5791: if neither P1-T5 nor
						 * P2-T5 is found, the unit is a 5794. Otherwise,
						 * if both P1-T4 and P2-T4 are found, the unit is
						 * a 5797/5798.
						 */
						if (fcodeStr.compareTo("5791") == 0) {

							// check attached backplanes for location codes P1-T5 /
							// P2-T5
							// setting p1NoT5 = 0 if slot T5 is found on
							// appropriate backplane
							List bplist = exUnit.getChildren_Backplane();
							// Assumes a unit reporting 5791 always has a non-null backplane list
							// and that every backplane and slot has a non-null name and number.
							for (Iterator bit = bplist.iterator(); bit.hasNext();) {
								com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane bplane = (com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane) bit.next();

								if (bplane.getPropValue_name().compareToIgnoreCase("P1") == 0) {
									List slots = bplane.getChildren_Slot();
									for (Iterator sit = slots.iterator(); sit.hasNext();) {
										com.ibm.p2v.viewer.csdmlbeans.hardware.Slot ss = (com.ibm.p2v.viewer.csdmlbeans.hardware.Slot) sit.next();
										// The T5 match is case-sensitive, while the T4 match below
										// ignores case.
										if (ss.getPropValue_number().compareTo("T5") == 0) {
											p1NoT5 = 0;
										}
									}
								}

								if (bplane.getPropValue_name().compareToIgnoreCase("P2") == 0) {
									List slots = bplane.getChildren_Slot();
									for (Iterator sit = slots.iterator(); sit.hasNext();) {
										com.ibm.p2v.viewer.csdmlbeans.hardware.Slot ss = (com.ibm.p2v.viewer.csdmlbeans.hardware.Slot) sit.next();
										if (ss.getPropValue_number().compareTo("T5") == 0) {
											p2NoT5 = 0;
										}
									}
								}
							}

							if (p1NoT5 != 0 && p2NoT5 != 0) {
								SystemUtilities.addTrace("695506: Unit is a 5794");

								// add the identified feature code to the unit
								exUnit.addPropValue_featureCode("5794");
								// Stops scanning this unit's feature codes after a code is added;
								// without it, the iterator would see a list changed during
								// iteration.
								break;
							} else {
								// check attached backplanes for location codes
								// P1-T4 /
								// P2-T4
								// setting p1HasT4 = 1 if slot T4 is found on
								// appropriate backplane

								for (Iterator bit = bplist.iterator(); bit.hasNext();) {
									com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane bplane = (com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane) bit.next();

									if (bplane.getPropValue_name().compareToIgnoreCase("P1") == 0) {
										List slots = bplane.getChildren_Slot();
										for (Iterator sit = slots.iterator(); sit.hasNext();) {
											com.ibm.p2v.viewer.csdmlbeans.hardware.Slot ss = (com.ibm.p2v.viewer.csdmlbeans.hardware.Slot) sit.next();
											if (ss.getPropValue_number().compareToIgnoreCase("T4") == 0) {
												p1HasT4 = 1;
											}
										}
									}

									if (bplane.getPropValue_name().compareToIgnoreCase("P2") == 0) {
										List slots = bplane.getChildren_Slot();
										for (Iterator sit = slots.iterator(); sit.hasNext();) {
											com.ibm.p2v.viewer.csdmlbeans.hardware.Slot ss = (com.ibm.p2v.viewer.csdmlbeans.hardware.Slot) sit.next();
											if (ss.getPropValue_number().compareToIgnoreCase("T4") == 0) {
												p2HasT4 = 1;
											}
										}
									}
								}

								// When T5 is present but T4 is missing on either backplane, no
								// feature code is added.
								if (p1HasT4 != 0 && p2HasT4 != 0) {
									SystemUtilities.addTrace("695506: Unit is a 5797/5798");
									// add the identified feature code
									// to the unit - only 5797
									exUnit.addPropValue_featureCode("5797");
									break;
								}
							}
						}
					}
				}

			}
		}


		//
		// Log to a file the datastore containing IORs
		//
		CSDMLReader pcc = new CSDMLReader(new XMLFormatter(), virtualDs, false);
		// Written after classification so the log shows the added 5794/5797 codes.
		SysUtil.putCSDMLFileAsStream(pcc, "/var/hsc/log/mkIOR.log");

		// Set validity here
		setVirtual_Validity(virtualDs);

		//
		// Store the datastore
		//

		setM_dataStore(virtualDs);

		SystemUtilities.popTrace("Returned datastore from SysUtil");

		return true;
	}

	/**
	 *  Returns the collected datastore.
	 */
	public DataStore getDataStore()
	{
		SystemUtilities.pushTrace();
		SystemUtilities.popTrace();
		return getM_dataStore();
	}

	/**
	 * Sets validity of the given datastore
	 * @param ds datastore whose validity is to be set
	 * @throws com.ibm.hsc.common.exceptions.PIHscClientException
	 */
	private void setVirtual_Validity(com.ibm.p2v.csdml.data.DataStore ds) throws com.ibm.hsc.common.exceptions.PIHscClientException
	{
		try
		{
			SystemUtilities.pushTrace();
			//
			// Validate the datastore
			//
			SystemUtilities.addTrace("validate datastore ");
			ds.validate();
			SystemUtilities.popTrace();
		}
		catch (com.ibm.p2v.csdml.exception.ValidationException e)
		{
			try
			{
				// Assumes the datastore holds at least one system object.
				com.ibm.p2v.viewer.csdmlbeans.system.System system = (com.ibm.p2v.viewer.csdmlbeans.system.System) (ds.getSystemObjects(
					com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY, com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE)).get(
					0);
				// Set the validity to false
				system.setPropValue_valid_virtual(new Boolean(false));
				SystemUtilities.addTrace("datastore NOT valid by exception " + e.getMessage());
				SystemUtilities.printExptnStack(e, getM_dataStore());
			}
			catch (com.ibm.hsc.common.exceptions.PIHscClientException ex)
			{
				// With the debug option on, the client exception is neither shown nor rethrown,
				// and validation continues silently.
				if (!SystemUtilities.isDebugOptOn())
				{
					SysUtil.displayErrorMessage(ex, getM_out(), m_su);
					throw ex;
				}
			}
			catch (Exception ex)
			{
				SysUtil.displayErrorMessage(ex, getM_out(), m_su);
				SystemUtilities.addTrace("datastore NOT valid2 by exception " + e.getMessage());
				SystemUtilities.printExptnStack(ex, getM_dataStore());
			}
		}
		catch (Exception e)
		{
			SysUtil.displayErrorMessage(e, getM_out(), m_su);
			SystemUtilities.addTrace("second catch exception---");
			SystemUtilities.printExptnStack(e, getM_dataStore());
		}
		SystemUtilities.popTrace("validate datastore ");
	}
	
    /**
     * isIORCapable
     * 
     * @return boolean
     */
    public boolean isIORCapable() throws PIHscClientException
    {
        boolean capable = false;
        
        SystemUtilities.pushTrace("Checking for IOR Capability");

        try
        {
            // Caches the bean in a field; on failure the field keeps any previously fetched bean.
            cecBean = getM_CECClient().getCECDataBean(new String[]{"state"});

            capable = OmCecMgr.getCecMgr(cecBean.getInternalName()).isIORSupported();
        }
        catch(Exception e)
        {
            SysUtil.displayErrorMessage(e, getM_out(), m_su);
            SystemUtilities.printExptnStack(e, new String[] {"CSDML_FILE_MKSYSPLAN_SU_SYSUNIT",
                                                             "CSDML_FILE_MKSYSPLAN_SYSUTIL"},
                                                             "CSDML_FILE_MKSYSPLAN_PLAN_CREATION_FAILED", getM_dataStore());
        }
        SystemUtilities.popTrace("IOR capability is "+ capable);
        return capable;
    }
    
    public boolean isCLITask()
    {
    	return m_isCLITask;
    }
}
