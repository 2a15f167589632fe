/*
 * Compares a system plan, read from a CSDML file, with the hardware and virtual entities of a
 * managed system, and collects the outcome as messages in a PISystemPlanCompResult.
 * validateHardware and validatePartitions get both data stores through PISystemPlanDeployCache,
 * keyed by the action handle; their one-argument forms turn a PIHscClientException into a failed
 * result instead of letting it escape. Hardware checking first requires the main units' machine
 * type and model to agree. It then pairs plan units with managed-system units through checkUnits:
 * by serial number, then by model/type key, then by resolving units that have several candidates.
 * Comparison rules are loaded once in the static initializer, and matched units have their slot
 * bus and DRC values copied into the plan. The result's same flag is shared state that the steps
 * clear on a mismatch, and the final summary message reflects it.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.SysUtil;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.parser.Driver;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.system.System;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PISystemPlanComp {
	
    /**
     * Name of the resource bundle from which every message in this class is looked up; it is
     * passed to HSCResourceBundleUtil.getMessage and to each PIHscClientException built here.
     */
    public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
    
	/**
	 * Comparison rule set built once in the static initializer under the name "Compare". The rule
	 * objects below are looked up from it, and each compare call also receives it.
	 */
	private static PICompRulesList compareRulesList = null;
	/**
	 * Rule used to compare a plan unit with a managed-system unit in validateUnitSer and
	 * validateUnitMod; checkUnits reaches those methods for both main and expansion units.
	 */
	private static PICompRuleObj _compareSysUnit;
	private static PICompRuleObj _compareExpUnit;
	/**
	 * Rule used by checkSystem to compare the plan System with the managed System as a whole.
	 */
	private static PICompRuleObj _compareSystem;
	
	/**
	 * Key prefixes for the unit tables. MT# plus machine type and model, or FC# plus the first
	 * feature code, key the getUnitModTable entries. SN# plus serial number, or NOSN# plus unit
	 * UID, key the getUnitSNTable entries; for example, serial 10ABC gives key SN#10ABC.
	 */
	private static final String mtPfx = "MT#";
	private static final String snPfx = "SN#";
	private static final String noSnPfx = "NOSN#";
	private static final String fcPfx = "FC#";
	/**
	 * Values for the validityCheckType argument of handleDifferencesList: only hardwareDiff
	 * selects the hardware message keys, and any other value selects the ...INPLAN keys.
	 */
	private static final String virtualDiff = "VirtualEntity";
	private static final String hardwareDiff = "Hardware";
	
	
static {
	
		// The rule list must exist before the three lookups below. A failure to build it is only
		// traced, and any throwable from the lookups is rethrown, so loading the class fails.
		try{
			
				// System plan compare rules initialization
			try{
				compareRulesList = new PICompRulesList("Compare");
			}
			catch (Throwable t1) {
			
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPushTrace("PISystemPlanComp:PICompRulesBuilder failed "+ t1.getMessage());	
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliPopTrace("PISystemPlanComp:PICompRulesBuilder failed");	
			} 		
			
			

			// Each rule object is fetched once, at class load, and reused for every later
			// comparison.
			_compareSysUnit = compareRulesList.getObjRuleFor("Device:Unit:SystemUnit");
			_compareExpUnit = compareRulesList.getObjRuleFor("Device:Unit:ExpansionUnit");
			_compareSystem = compareRulesList.getObjRuleFor("System");
			
		}
		catch( Throwable th ){
			throw( th );
		}
	}// static method
	


	/**
	 * Parses the two named CSDML files in turn through parse. A file that cannot be opened or
	 * parsed raises its exception before the next file is touched.
	 */
	public static PISystemPlanCompResult compare(String SrcName, String DestName, boolean removeTmpFile) throws PIHscClientException, Exception {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:validateHardware");
		
		PISystemPlanCompResult result = null;
		
		DataStore SrcDs = parse(SrcName);
	
		DataStore DestDs = parse(DestName);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validateHardware");
		
		return result;
	
	}
	
	/**
	 * Opens the named plan through SysUtil.getCSDMLInputStream and parses it with a new Driver
	 * into a DataStore. Any Exception from the parser is printed, the trace level is popped, and
	 * it is replaced by PIHscClientException 8016 with key CSDML_FILE_PARSE_ERROR and the name as
	 * argument. Exceptions from opening the stream happen before the try block and pass through
	 * unchanged.
	 */
	public static DataStore parse(String ds)throws PIHscClientException, Exception {
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:parse");
		
		InputStream ims = SysUtil.getCSDMLInputStream(ds);
	
		Driver driver = null;
		DataStore dS = null;
		
		try {
			driver = new Driver();
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:parse " + ds);
			// The second argument names the bean package from which the parser builds its objects,
			// the same package whose System, SystemUnit and Unit classes this class casts to.
			driver.parseCSDMLFile(ims, "com.ibm.p2v.viewer.csdmlbeans");

			dS = driver.getDataStore();

		}
		catch (Exception e) {
			
			e.printStackTrace();
			
			// The trace is popped before throwing so that push and pop stay paired on the failure
			// path.
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanComp:parse (parser throwing)");
			
			String[] objArray = { ds };
			throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR", objArray, null);
		}
		
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:parse");
		
		return dS;
	
	}
	

	/**
	 * Validate the hardware in a system plan file against the actual system on which it will be deployed.
	 * 
	 * @param thisMO passed in parm describing the plan file being deployed.
	 * @param sysName the name of the managed system to validate against.
	 * @param ceC connection to managed system.
	 * @param systemOut to stream any messages to if desired.
	 * @returns PISystemPlanCompResult the result of the validation.
	 * @throws PIHscClientException, Exception
	 */
	public static PISystemPlanCompResult validateHardware(PIActionHandle thisMO,String sysName, PIHSCCECClient ceC, PrintStream systemOut)throws PIHscClientException, Exception {
		
		// Needs both data stores to be available through the deploy cache handle held by thisMO.
		// Only the first System in the managed data store, and the first SystemUnit on each side,
		// are treated as the main units. A machine type or model mismatch between those ends the
		// method with PIHscClientException; every later problem is instead added to the result as
		// a message.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:validateHardware");
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: ZZZZZZ this is new trace");
		
		PISystemPlanCompResult result = null;
		
		// cache the plan and managed system data if not there yet
		if (PISystemPlanDeployCache.retrieve(thisMO.getDataCacheHandleValue()) == null) {
			// The cache entry is built from the handle's file name, plan UID and system name only
			// when the handle has none. Repeated calls with the same handle, including
			// validatePartitions, therefore reuse the data already loaded.
			PISystemPlanDeployCacheData planVal = new PISystemPlanDeployCacheData(
												thisMO.getFileName(),
											thisMO.getplanUID(),
											thisMO.getSysName()
											);
			PISystemPlanDeployCache.store(planVal, thisMO.getDataCacheHandleValue());
		}

		
		// Read back after the possible store, so first and later calls both take their data from
		// the cache.
		PISystemPlanDeployCacheData planVal = PISystemPlanDeployCache.retrieve(thisMO.getDataCacheHandleValue());
	
		DataStore planDs = planVal.getPlanFileDataStore();
		// The plan data store can hold several systems; the handle's plan UID picks the one being
		// deployed.
		System planSys = (System)planDs.getSystemObject(thisMO.getplanUID());
		List planSysUnitList = planSys.getChildren_SystemUnit();
		
		DataStore mngdDS = planVal.getMngSysDataStore();
		// Element 0 of the managed system list is used as the system being validated; an empty
		// list makes get(0) throw IndexOutOfBoundsException.
		List sysList = mngdDS.getSystemObjects(System.CATEGORY, System.TYPE);
		System sysSys = (System)sysList.get(0);	
		
		List sysSysUnitList = sysSys.getChildren_SystemUnit();
		
		// Index 0 of each SystemUnit list is the main unit whose type and model are checked below;
		// checkUnits later still compares every unit in both lists.
		SystemUnit planSysUnit = (SystemUnit)planSysUnitList.get(0);
		
		if (PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: plan model/type: " + planSysUnit.getPropValue_model()+"/"+ planSysUnit.getPropValue_machine_type()+" plan UID: "+ planSysUnit.getID());
		}
		
	
		SystemUnit sysSysUnit = (SystemUnit)sysSysUnitList.get(0);
		
	
		if (PISystemPlanUtils.isTracing()){
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: system model/type: " + sysSysUnit.getPropValue_model()+"/"+ sysSysUnit.getPropValue_machine_type()+" internal mng ds UID: "+ sysSysUnit.getID());
		
		}
		
			// check the plan model & type with this system
			// if they don't match, then fail.
		if (sysSysUnit.getPropValue_machine_type().equals(planSysUnit.getPropValue_machine_type()) && sysSysUnit.getPropValue_model().equals(planSysUnit.getPropValue_model())) {
			if (PISystemPlanUtils.isTracing()){
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: model/type valid: " + planSysUnit.getPropValue_machine_type()+"/"+planSysUnit.getPropValue_model()
																										+" matched with "
																										+sysSysUnit.getPropValue_machine_type()+"/" +sysSysUnit.getPropValue_model());
			}
		} 
		else {
			// The seven message arguments are, in order: the plan file, the handle's system name,
			// the sysName argument, the plan type and model, and the managed-system type and
			// model.
			String[] objArray = { thisMO.getFileName(), thisMO.getSysName(), sysName, planSysUnit.getPropValue_machine_type(), planSysUnit.getPropValue_model(),sysSysUnit.getPropValue_machine_type(), sysSysUnit.getPropValue_model()};
			if (PISystemPlanUtils.isTracing()){
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: model/type not valid: " + objArray[0]+", "+ objArray[1]+", "+ objArray[2]+", "+ objArray[3]+", "+ objArray[4]+", "+ objArray[5]+", "+ objArray[6]);	
			}
			throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_MODTYPEINVALID", objArray, null);
		}
	
		
		//initialize the possible expansion unit list in the plan
		List planExpUnitList = null;
		// sysExpUnitList is only filled when the plan has expansion units. A managed system that
		// has expansion units while the plan has none therefore skips the expansion-unit check
		// entirely.
		List sysExpUnitList = null;
		if(planSys.getChildren_ExpansionUnit() != null){
			planExpUnitList = planSys.getChildren_ExpansionUnit();
			if(sysSys.getChildren_ExpansionUnit() != null ) // check if the system
			{
				sysExpUnitList = sysSys.getChildren_ExpansionUnit();

			}
		}
		
	
		// Start as matching. Later steps only clear this flag, except checkUnits, which resets it
		// and then restores the value it found.
		result = new PISystemPlanCompResult();
		result.setSame(true);
		
		// A plan flagged as not having valid hardware only adds a warning message; it does not
		// clear the same flag.
		if (!planSys.getPropValue_valid_hardware())
		{
			String[] objArray = { thisMO.getFileName() };
			result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_DEPLOY_BAD_HARDWARE_FLAG", "", objArray));
		
		}

			// The region size check runs only when the plan records a size. A plan value smaller
			// than the system's, such as 64 against 128, adds the REGIONSIZEWARNING message but
			// leaves the same flag unchanged; an equal or larger plan value, such as 256 against
			// 128, is only traced.
			if (planSys.getPropValue_mem_region_size() != null){
			int planRegionSize = planSys.getPropValue_mem_region_size();
			int sysRegionSize = sysSys.getPropValue_mem_region_size();
			if (planRegionSize < sysRegionSize ){
				String[] objArray = { thisMO.getFileName(), thisMO.getSysName(), sysName,
									Integer.toString(planRegionSize), Integer.toString(sysRegionSize) };
				if (PISystemPlanUtils.isTracing()){
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: region size "
													+ planRegionSize+" used in plan less than "+ sysRegionSize+" on system.");
					}
				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
						"CSDML_FILE_HARDWARE_REGIONSIZEWARNING", "", objArray));
			}
			
			else{
				if (PISystemPlanUtils.isTracing()){
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: region size " + planRegionSize + " in plan less than or same as "+sysRegionSize+" on system.");
				}
			}
			} 
		
		/**
		 * Now validate that the plan units match system units.
		 * All the units, both main and expansion, are put in a table by model/type
		 */
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:checkSysUnits: check system units ");
			
			// Main system units are always checked; the text of CSDML_FILE_SYSU_LABEL prefixes
			// every unit message produced for them.
			checkUnits(result, HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_SYSU_LABEL",""),
					planDs, mngdDS, planSysUnitList, sysSysUnitList);
	
			String expU_lbl = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_EXPU_LABEL","");
		
			// Expansion units are compared only when the plan has them. When the managed system
			// has none, each plan expansion unit gets a NOUNITMATCHED error instead.
			if (planExpUnitList != null) {
				if(sysExpUnitList != null) // if the system has expansion units in it
				{
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:checkSysUnits: check expansion units ");
				
					checkUnits(result, expU_lbl, planDs, mngdDS, planExpUnitList, sysExpUnitList);	
				}
				else{
					/** if there is no expansion unit in the system but exist in plan,
					 *  then the expansion units in the plan needs to be reported and mark compare failed
					 */
					result.setSame(false);
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: NO Expansion units on "
							+" managed system and there are "+planExpUnitList.size()+" units in plan");
					for (int k = 0 ; k<planExpUnitList.size();k++){	
					
						// signalError both adds the message and clears the flag, so the explicit
						// setSame above only decides the outcome when the plan list is empty.
						signalError(result, expU_lbl, (Unit)planExpUnitList.get(k), "CSDML_FILE_HARDWARE_NOUNITMATCHED");
					}
				}
			}
	
		// The System-level comparison runs after the unit checks. Because virtualDiff is passed,
		// its differences are reported with the non-hardware message keys.
		Vector diffs = new Vector();
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:checkSysUnits: check System systemobject");
		
		diffs.addAll(checkSystem(result, planSys, sysSys)); 
	
		if(diffs.size() != 0)
		{
			handleDifferencesList(result, diffs, virtualDiff);
			result.setSame(false);
		}

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware: result: "
									+result.isSame()+", # messages:"+result.getCompareMessages().size());
		// The closing summary depends on the same flag as left by every earlier step, so it is
		// added last; the one-argument validateHardware may still append captured output after it.
		if (result.isSame() == false) {
					// report the match-up was unsuccessful.
			String[] objArray = {thisMO.getFileName(),thisMO.getSysName(),sysName};
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware:model/type is NOT valid " + objArray[0]+ objArray[1]+objArray[2]);
			result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_HARDWARE_DIFFERENCE_SUMMARY", "", objArray ));
		} else { 
					// report the match-up was successful.
			String[] objArray = {thisMO.getFileName(),thisMO.getSysName(),sysName};
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateHardware:model/type IS valid " + objArray[0]+ objArray[1]+objArray[2]);
			result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_HARDWARE_SUMMARY", "", objArray ));
		}
	
	
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validateHardware:valid: " + result.isSame());
		
		return result; 
	}



	/**
	 * Looks up the managed-system connection for the handle's system name and runs the
	 * four-argument validateHardware with a PrintStream backed by memory. A PIHscClientException
	 * from the check becomes a result marked not same that holds the exception message, while any
	 * other exception still propagates. Whatever was printed to the stream is appended as the last
	 * message, even when nothing was printed.
	 */
	public static PISystemPlanCompResult validateHardware(PIActionHandle thisMO) throws PIHscClientException, Exception{
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:validateHardware with handle: "+ thisMO.toString());
		
		String sysName = thisMO.getSysName();
		
		PIHSCCECClient ceC = PISystemPlanUtils.getCeC(sysName);
		
		ByteArrayOutputStream sysOut = new ByteArrayOutputStream();
		PrintStream systemOut = new PrintStream(sysOut, true);
		
		PISystemPlanCompResult result = null;
		
		try {
			result = validateHardware(thisMO, sysName, ceC, systemOut) ;
			  } 
		catch (PIHscClientException ce ){  
			// this is caught to set the result to false
			if (result == null) {
				// result is still null here, because the assignment never completes when the call
				// throws, so a fresh failed result is always created.
				result = new PISystemPlanCompResult();
				result.setSame(false);
			}
			result.addCompareMessage(ce.getMessage());
		}
		
		// Closing the auto-flushing PrintStream comes before its bytes are turned into a string
		// with the platform default charset.
		systemOut.close();
		result.addCompareMessage(sysOut.toString());
	
			
		if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validateHardware with result: "+ result.isSame());
		
		return result;
	}
	
	
	/**
	 * Loads or creates the same deploy cache entry as validateHardware, then fetches the plan
	 * System by plan UID and the first System of the managed data store. If either side has
	 * neither partitions nor system profiles, the method returns at once with the same flag true
	 * and no summary message. Otherwise the partition and profile lists are gathered and traced,
	 * and a summary message chosen by the difference list is added.
	 */
	public static PISystemPlanCompResult validatePartitions(PIActionHandle thisMO,String sysName, PIHSCCECClient ceC, PrintStream systemOut)throws PIHscClientException, Exception {
	
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:validatePartitions");
		PISystemPlanCompResult result = null;
		
		if (PISystemPlanDeployCache.retrieve(thisMO.getDataCacheHandleValue()) == null) {
		PISystemPlanDeployCacheData sysVal =  new PISystemPlanDeployCacheData(
									thisMO.getFileName(),
								thisMO.getplanUID(),
								thisMO.getSysName()
								);
		 PISystemPlanDeployCache.store(sysVal, thisMO.getDataCacheHandleValue());
		}
		
		result = new PISystemPlanCompResult();
		result.setSame(true);
		List planPartList = null;
		List sysPartList = null;
		List planProfileList = null;
		List sysProfileList = null;
		 
		PISystemPlanDeployCacheData sysVal = PISystemPlanDeployCache.retrieve(thisMO.getDataCacheHandleValue());
		System planSysImportCtxtMO  = (System)sysVal.getPlanFileDataStore().getSystemObject(thisMO.getplanUID());
		System sysstartValidationMO =  (System)sysVal.getMngSysDataStore().getSystemObjects(System.CATEGORY,System.TYPE).get(0);

		
		// Either child list may be null on its own; only both being null counts as nothing to
		// validate.
		if (planSysImportCtxtMO.getChildren_Partition() ==null && planSysImportCtxtMO.getChildren_SystemProfile()==null){
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validatePartitions:  NO partitions or system profiles found in the system plan to validate");
			return result;
			}
		else{
			if (planSysImportCtxtMO.getChildren_Partition() !=null)
				{
				planPartList = planSysImportCtxtMO.getChildren_Partition();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions:  there are "+ planPartList.size()+" planned partitions. ");
				}
			if (planSysImportCtxtMO.getChildren_SystemProfile() !=null)
				{
				planProfileList = planSysImportCtxtMO.getChildren_SystemProfile();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions:  there are "+ planProfileList.size()+" planned system profiles.");
				}
			}
		// The managed system side is checked only after the plan side has something, using the
		// same both-null rule.
		if (sysstartValidationMO.getChildren_Partition() ==null && sysstartValidationMO.getChildren_SystemProfile()==null){
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validatePartitions:  NO partitions or system profiles found on the managed system to validate against plan");
			return result;
		}
		else{
			if (sysstartValidationMO.getChildren_Partition() !=null)
				{
				sysPartList = sysstartValidationMO.getChildren_Partition();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions:  there are "+ sysPartList.size()+" partitions on the managed system. ");
				}
			if (sysstartValidationMO.getChildren_SystemProfile() !=null)
				{
				sysProfileList = sysstartValidationMO.getChildren_SystemProfile();
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions:  there are "+ sysProfileList.size()+" system profiles on the managed system.");
				}
			}
		
		// no virtual entities are compared yet, so the difference list stays empty
		Vector diffs = new Vector();
				
		// When differences exist, they are reported with the non-hardware message keys and
		// followed by PARTITION_DIFFERENCE_SUMMARY; otherwise PARTITION_SUMMARY is added and the
		// flag stays true.
		if(diffs.size() != 0)
		{
			result.setSame(false);
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions: "+diffs.size() +" total differences found comparing virtual entities on managed system against plan.");
		
			handleDifferencesList(result, diffs, virtualDiff);
			
			String[] objArray = {thisMO.getFileName(),thisMO.getSysName(),sysName};
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions: partitions NOT valid." + objArray[0]+ objArray[1]+objArray[2]);
		
			result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_PARTITION_DIFFERENCE_SUMMARY", "", objArray ));
		
		} 
		else {  
			// report that it all matched-up.
			String[] objArray = {thisMO.getFileName(),thisMO.getSysName(),sysName};
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validatePartitions: partitions are valid." + objArray[0]+ objArray[1]+objArray[2]);
			result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,"CSDML_FILE_PARTITION_SUMMARY", "", objArray ));
			
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validatePartitions with result: "+ result.isSame());
		
		return result; 
		
	}

	/**
	 * Wraps validatePartitions the same way the one-argument validateHardware wraps its check. A
	 * PIHscClientException becomes a not-same result carrying its message, other exceptions
	 * propagate, and captured stream output is appended last.
	 */
	public static PISystemPlanCompResult validatePartitions(PIActionHandle thisMO) throws PIHscClientException, Exception{
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:validatePartitions with handle: "+ thisMO.toString());
		
		String sysName = thisMO.getSysName();
		
		PIHSCCECClient ceC = PISystemPlanUtils.getCeC(sysName);
		
		ByteArrayOutputStream sysOut = new ByteArrayOutputStream();
		PrintStream systemOut = new PrintStream(sysOut, true);
		
		PISystemPlanCompResult result = null;
		
		try {
			result = validatePartitions(thisMO, sysName, ceC, systemOut) ;
			  } 
		catch (PIHscClientException ce ){  
			// this is caught to set the result to false
			if (result == null) {
				result = new PISystemPlanCompResult();
				result.setSame(false);
			}
			result.addCompareMessage(ce.getMessage());
		}
		
		systemOut.close();
		result.addCompareMessage(sysOut.toString());
	
			
		if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPopTrace("PISystemPlanComp:validatePartitions with result: "+ result.isSame());
		
		return result;
	}

		/**
		 * Sorts PIActionValidatePlanListItem objects by their name.
		 */
		private static class validatePlanListItemComparator implements Comparator{

			/**
			 * Orders items by String.compareTo on their names, reduced to -1, 0 or 1. The
			 * comparison is character by character, so "Unit 10" sorts before "Unit 2".
			 * validateUnitMod uses it so that plan and system units of one model/type are visited
			 * in name order.
			 */
			public int compare(Object o1, Object o2) {
				
				PIActionValidatePlanListItem first = (PIActionValidatePlanListItem) o1;
				PIActionValidatePlanListItem second = (PIActionValidatePlanListItem) o2;
				
				
				if( (first.getName()).compareTo(second.getName()) < 0)
					return -1;
				else if( (first.getName()).compareTo(second.getName()) > 0) 
					return 1;
				else
					return 0;
			}
		}
		
	
	/**
	 * Turns each PICompRulesResult in diffs into result messages and leaves the same flag to the
	 * caller. The object-exist, object-not-found and list-size rules each have a dedicated key.
	 * Any other rule produces a five-message block: DIFFERENCE1, one label, DIFFERENCE2, the other
	 * label, DIFFERENCE3. With hardwareDiff the compared item label comes first; any other type
	 * uses the ...INPLAN keys and puts the compared-to label first.
	 */
	public static void handleDifferencesList(PISystemPlanCompResult result, Vector diffs, String validityCheckType)
	{
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:handleDifferencesList: " + diffs.size() + " differences to report. Result valid is " + result.isSame()+" validity check type: "+validityCheckType);


		int i;	//Iterator
		String[] objArray;  // message arguments
		for( i=0; i < diffs.size(); i++){
			// Each element is cast to PICompRulesResult, so diffs must hold only such objects.
			PICompRulesResult thisCmp = (PICompRulesResult)diffs.get(i);
			
			if (validityCheckType.equals(hardwareDiff)){ 
				objArray = new String[] {thisCmp.getComparedItemLabel(), thisCmp.getComparedToItemLabel()};
				if (thisCmp.getRuleUsed().equals(PICompRulesList.objectExistRule)){
					result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ITEMNOTEXIST", "", objArray));
				}
				else if (thisCmp.getRuleUsed().equals(PICompRulesList.objectNotFoundRule)){
					result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ITEMNOTFOUND", "", objArray));
				}
				else if (thisCmp.getRuleUsed().equals(PICompRulesList.objectListSizeRule)){ 
		
					// The list-size message takes four arguments: the compared item label and the
					// three compared-to data values.
					objArray = new String[] {thisCmp.getComparedItemLabel(), thisCmp.getComparedToData1(),thisCmp.getComparedToData2(),thisCmp.getComparedToData3()};
				
				
					result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ITEMLISTLENGTH", "", objArray));
				}
				else{
				
				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DIFFERENCE1", ""));

				result.addCompareMessage(objArray[0]);

				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DIFFERENCE2", ""));

				result.addCompareMessage(objArray[1]);

				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DIFFERENCE3", ""));
				
				}
			} 
			else {
				objArray = new String[] {thisCmp.getComparedItemLabel(), thisCmp.getComparedToItemLabel()};
				if (thisCmp.getRuleUsed().equals(PICompRulesList.objectExistRule)){
					result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ITEMNOTEXISTINPLAN", "", objArray));
				}
				else if (thisCmp.getRuleUsed().equals(PICompRulesList.objectNotFoundRule)){
				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ITEMNOTFOUNDINPLAN", "", objArray));
				}
				else if (thisCmp.getRuleUsed().equals(PICompRulesList.objectListSizeRule)){ 
								objArray = new String[] {thisCmp.getComparedItemLabel(), thisCmp.getComparedToData1(),thisCmp.getComparedToData2(),thisCmp.getComparedToData3()};
				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_ITEMLISTLENGTHINPLAN", "", objArray));
				}
				else{
				
				
				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DIFFERENCE1", ""));

				result.addCompareMessage(objArray[1]);

				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DIFFERENCE2", ""));

				result.addCompareMessage(objArray[0]);

				result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_DIFFERENCE3", ""));
				
				}

			}

		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:handleDifferencesList");
	}


	/**
	 * Runs the System rule with the managed system as the first object and the plan as the second,
	 * under the label System, and returns its differences unchanged. result is only read for
	 * tracing, so reporting and flag changes are left to validateHardware.
	 */
	private static Vector checkSystem( PISystemPlanCompResult result, System planSys,  System sysSys)
	throws Exception {
	if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPushTrace("PISystemPlanComp:checkSystem");

	Vector diffs = _compareSystem.compare(compareRulesList, sysSys ,planSys, "System");

	if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPopTrace("PISystemPlanComp:checkSystem: " +
									diffs.size()+" differences found."+
									" result: "+result.isSame()+", # messages:"+result.getCompareMessages().size());

	return diffs;

	}

	/**
	 * Matches the plan units to the managed system units, first by serial number,
	 * then by model/type (or feature code) for the units that are left.
	 * @throws Exception
	 */
	 
	private static void checkUnits(PISystemPlanCompResult result, String label, DataStore planSysDS, DataStore sysSysDS, List planU, 
                 List sysU ) throws Exception 
	{
	// Pairs plan units with managed-system units in three passes that share and shrink the same
	// tables. validateUnitSer removes every pair with equal serial numbers, and validateUnitMod
	// settles plan units with zero or one candidate of the same model/type. matchupRemainingUnits
	// then resolves those with several candidates, and an entry removed by one pass is never seen
	// by the next. A duplicate serial number on either side stops the check before any pairing and
	// leaves the same flag cleared.
	Vector diffs = new Vector();
	
	if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPushTrace("PISystemPlanComp:checkUnits: " +
								  planU.size()+" units in plan "+
								  sysU.size()+" units on managed system. ");

		// The flag is forced true so that a false value after the tables are built can only come
		// from getUnitSNTable, which clears it on duplicate serial numbers.
		boolean wasSame = result.isSame();
		result.setSame(true);
		Hashtable planUnitTableSN = getUnitSNTable(result, planU, planSysDS);
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:checkUnits: have table of " +
									  planUnitTableSN.size()+" planned units ");
		Hashtable sysUnitTableSN = getUnitSNTable(result, sysU, planSysDS);
	
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:checkUnits: have table of " +
										sysUnitTableSN.size()+" managed system units ");
		
		// duplicate serial numbers make the match-up by serial number impossible
		if (result.isSame() == false){
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:checkUnits: failed due to serial number problem" +
					diffs.size()+" differences found."+
					" result: "+result.isSame()+", # messages:"+result.getCompareMessages().size());
		return;
		}
		
		// Restoring the saved flag keeps a false value set by an earlier check, such as the
		// system-unit pass when this call handles expansion units.
		result.setSame(wasSame);
		// validateUnitSer runs only when there is at least one plan entry. It removes matched
		// entries from both tables, which is why emptiness is tested again below.
		if (planUnitTableSN.isEmpty() == false){ 
			validateUnitSer(result, label, planSysDS, sysSysDS, planUnitTableSN, sysUnitTableSN);
		}
		
		// the units left over are put in tables indexed by model/type of the unit
		if (planUnitTableSN.isEmpty() == false){ 
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("PISystemPlanComp:checkUnits: there are "+
					planUnitTableSN.size()+" planned units that did not match on serial numbers with managed system units.");
			// Leftover entries are turned back into Unit objects, plan ones from the plan data
			// store and system ones from the managed data store, because getUnitModTable keys on
			// unit properties rather than on list items.
			java.util.List planUnitsList = new Vector();
			
			String planUnitTableInd = null;
			
			for (Object sn : planUnitTableSN.keySet()){
				PIActionValidatePlanListItem planUnitIndex = null;	
				 planUnitIndex = (PIActionValidatePlanListItem)planUnitTableSN.get(sn);
                                               planUnitTableInd = planUnitIndex.getUID();
				planUnitsList.add((Unit)planSysDS.getSystemObject(planUnitTableInd)); 
			} // cycle through table
			Hashtable planUnitTable = getUnitModTable(planUnitsList);
			
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliPushTrace("PISystemPlanComp:checkUnits: there are "+
						sysUnitTableSN.size()+" managed system units that did not match on serial numbers with planned system units.");
			java.util.List sysUnitsList = new Vector();
			
			String sysUnitTableInd = null;
			for (Object sn : sysUnitTableSN.keySet()){
				PIActionValidatePlanListItem sysUnitIndex = null;	
				sysUnitIndex = (PIActionValidatePlanListItem)sysUnitTableSN.get(sn);
                                                sysUnitTableInd = sysUnitIndex.getUID();
				sysUnitsList.add((Unit)sysSysDS.getSystemObject(sysUnitTableInd)); 

			} // cycle through table
			Hashtable sysUnitTable = getUnitModTable(sysUnitsList);

			// validateUnitMod must run first. It removes the zero- and one-candidate plan units
			// and the claimed system units from these tables, and it records candidates on the
			// plan items that matchupRemainingUnits then reads.
			validateUnitMod(result, label, planSysDS, sysSysDS, planUnitTable, sysUnitTable);

			matchupRemainingUnits(result, label, planSysDS, sysSysDS, planUnitTable, sysUnitTable);
		}
		
		if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPopTrace("PISystemPlanComp:checkUnits: " +
										diffs.size()+" differences found."+
										" result: "+result.isSame()+", # messages:"+result.getCompareMessages().size());
	return;
	}

	/**
	 * Walks the managed-system serial table and, for each SN# key also in the plan table, compares
	 * the two units with the system-unit rule, plan unit first. A pair with differences is
	 * reported through handleDifferencesList and NOMATCHSERIALTYPE, and the same flag is cleared.
	 * A pair without differences gets its slot data copied and an UNITSERIALMATCHED message.
	 * Either way both entries are removed, so a serial-number pair is never tried again by
	 * model/type.
	 */
	private static void validateUnitSer(PISystemPlanCompResult result, String label, DataStore planSysDS, DataStore sysSysDS, Hashtable<String, PIActionValidatePlanListItem> planTable, Hashtable<String, PIActionValidatePlanListItem> sysTable) throws Exception {

	Vector diffs = null;
	if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPushTrace( "PISystemPlanComp:validateUnitSer: " +label);
		Unit planUnit = null;
		String keyR = null;
		Unit sysUnit = null;
		Iterator sysIter = sysTable.keySet().iterator();
		while (sysIter.hasNext()){
			Object sn = sysIter.next();
			String itemT = (String)sn;
			// Keys without a real serial number start with NOSN# and are skipped, so they stay in
			// both tables for model/type matching.
			if (itemT.startsWith(noSnPfx)){
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitSer: unit did not have serial number"+
							" - has "+sn+" so will not match on serial number.");
			}
			else {
				PIActionValidatePlanListItem sysUnitTableRecord = null;	
				sysUnitTableRecord = sysTable.get(itemT);
				if (planTable.containsKey(itemT)) {
						PIActionValidatePlanListItem planUnitTableRecord = 
							planTable.get(itemT);
	
						 planUnit = (Unit)planSysDS.getSystemObject(planUnitTableRecord.getUID());
						 sysUnit = (Unit)sysSysDS.getSystemObject(sysUnitTableRecord.getUID());
						// The label passed to the rule is the unit label, a space and the plan
						// unit's name; label L and name U1 give "L U1".
						keyR = label+" "+planUnit.getPropValue_name();
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitSer: comparing units with serial number "+itemT);
						diffs = _compareSysUnit.compare(compareRulesList, planUnit, sysUnit, keyR);
	
								
						if(diffs.size() != 0) {
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitSer: " +label+" unit with serial number "+itemT+" found but did not match plan unit. "
												+diffs.size()+" differences found.");
							handleDifferencesList(result, diffs, "Hardware");
							signalError(result, label, planUnit, "CSDML_FILE_HARDWARE_NOMATCHSERIALTYPE");
							result.setSame(false);
						}
						else {
											if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitSer: " +label+" units with serial number "+itemT+" found and matched.");
											
											handleMatchedUnits(planUnit, sysUnit);
											signalMsg(result, label, planUnit, sysUnit, "CSDML_FILE_HARDWARE_UNITSERIALMATCHED");
											}
						// remove the item from both tables
						sysIter.remove();
						// The system entry was removed through the iterator just above, since
						// removing it from sysTable directly while iterating its key set would
						// make the iterator throw ConcurrentModificationException. The plan table
						// is not being iterated, so it is changed directly.
						planTable.remove(itemT);
				}
			}
		}
		
	if (PISystemPlanUtils.isTracing())
		PISystemPlanUtils.cliPopTrace( "PISystemPlanComp:validateUnitSer");	
	return;
}

	

	/**
	 *  Ensures each unit in the hashtable for a particular model/type has been 
	 *  matched by a unit of same type found on the system. Also checks for
	 *  differences.
	 *  
	 * @param result collects the messages
	 * @param label the unit label used in the messages
	 * @param planSysDS the plan data store
	 * @param sysSysDS the managed system data store
	 * @param planTable the table of units from the plan
	 * @param sysTable the table of units from the system
	 * @throws Exception
	 */
	private static void validateUnitMod(PISystemPlanCompResult result, String label, DataStore planSysDS, DataStore sysSysDS, Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>> planTable, Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>> sysTable) throws Exception {
	
		// Handles one plan model/type key at a time. Plan units whose key is absent on the system
		// each get NOUNITMATCHED. Otherwise every plan unit, taken from the end of its name-sorted
		// vector, is compared with the system units of that key, and each comparison without
		// differences is recorded on the plan item through addUnitMatch. Zero matches gives an
		// error, exactly one claims that system unit, and several leave the item for
		// matchupRemainingUnits. Keys found only on the system produce no message.
		Unit thisMO = null;
		Vector sysunits = null;
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace( "PISystemPlanComp:validateUnitMod");	
		Vector diffs = null;
		for (Object type : planTable.keySet()){

			java.util.Vector planVector = ((java.util.Vector)planTable.get(type));
			
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: looking for "+type+" there are  "+planVector.size() + "  suModNum");
			
			if (planVector.size() > 1) {
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: sort "+planVector.size() + " planned "+label+" units of mod "+type);
				Collections.sort(planVector, new validatePlanListItemComparator());
			}

			diffs = null;
			// sysunits is the vector stored in sysTable itself, so removals from it later in this
			// method change what matchupRemainingUnits sees.
			if (sysTable.containsKey(type) == true) {
				
				sysunits = (java.util.Vector)sysTable.get(type);
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: looking for "+type+" there are  "+sysunits.size() + "  suModNum on mangaged system.");
			
				if (sysunits.size() > 1) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: sort "+sysunits.size() + " system "+label+" units of mod "+type);
					Collections.sort(sysunits, new validatePlanListItemComparator());
				}
		
			}
			else {
				// type does not exist on the managed system
				result.setSame(false);
			
				for (int j = 0;j<planVector.size();j++){
					
				PIActionValidatePlanListItem pVal = null;	
				pVal = (PIActionValidatePlanListItem)planVector.get(j);
				thisMO = (Unit)planSysDS.getSystemObject(pVal.getUID()); 
		
				
				signalError(result, label, thisMO, "CSDML_FILE_HARDWARE_NOUNITMATCHED");
				result.setSame(false);
			
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: comparing "+label+" item of type "+type+" item name "+pVal.getName()+ ",UID "+pVal.getUID() +" , disk storage " +pVal.getTotalDriveStorage() +" - no managed system unit found has this same type. ");
		
				// Removing with j-- keeps the index on the element that shifted into place, so
				// every plan unit of the missing type is reported once and the vector ends empty.
				planVector.remove(j--);
			}
			//continue to process the next unit type
			continue;
			}
			
			// for each plan unit, search for a match.
			for (int i = planVector.size()-1;i>=0;i--){
			
				// Iterating i downward lets planVector.remove(i) below drop the current item
				// without shifting the items still to be visited. knownMatch becomes 1 as soon as
				// any system unit is compared.
				int knownMatch = 0;
			
				
				PIActionValidatePlanListItem pVal = (PIActionValidatePlanListItem)planVector.get(i);
				
				// System units are visited in name order. Earlier plan units may have removed
				// their claimed unit from sysunits, so the list can be empty; knownMatch then
				// stays 0 and NONEBIGENOUGH is reported.
				for (int j = 0;j<sysunits.size();j++){
					diffs = null;
					PIActionValidatePlanListItem sVal = (PIActionValidatePlanListItem)sysunits.get(j);	
				
					// stop at the first system unit with less disk storage than the plan unit
					if ( pVal.getTotalDriveStorage() > sVal.getTotalDriveStorage() ) {
						break;
					}
					knownMatch = 1;
					thisMO = (Unit)planSysDS.getSystemObject(pVal.getUID()); 
				
					Unit sysU2 = (Unit)sysSysDS.getSystemObject(sVal.getUID());
					String keyR = label+" "+thisMO.getPropValue_name();
				
		
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitMod: compare "+label+" type "+type+" item name "+pVal.getName()+ ", UID "+pVal.getUID() +" , disk storage " +pVal.getTotalDriveStorage()+
								" and Managed system unit with type "+pVal.getTypeModel() +" item name "+sVal.getName()+ ", UID "+sVal.getUID() +" , disk storage " +sVal.getTotalDriveStorage());
		
					diffs = _compareSysUnit.compare(compareRulesList, thisMO, sysU2, keyR);
		
					if(diffs.size() == 0){
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitMod: comparing item of "+label+" type "+type+" item name "+pVal.getName()+ ", UID "+pVal.getUID() +" , disk storage " +pVal.getTotalDriveStorage()+
									". Managed system unit with type "+pVal.getTypeModel() +" item name "+sVal.getName()+ ", UID "+sVal.getUID() +" , disk storage " +sVal.getTotalDriveStorage()+" was ====> matched to this plan unit according to rules.");
		
						// Every system unit compared without differences becomes a candidate for
						// this plan unit, so one system unit can be a candidate for several plan
						// units.
						pVal.addUnitMatch(sVal);
					}
					else {
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitMod: comparing item of "+label+" type "+type+" item name "+pVal.getName()+ ", UID "+pVal.getUID() +" , disk storage " +pVal.getTotalDriveStorage()+
									". Managed system unit with type "+pVal.getTypeModel() +" item name "+sVal.getName()+ ", UID "+sVal.getUID() +" , disk storage " +sVal.getTotalDriveStorage()+" was ++++> NOT matched to this plan unit according to rules.");
						
					}
			
				}// end of j over vector
		
				// knownMatch 0 means no system unit was compared at all, either because the list
				// was empty or because the first one already had less storage.
				if (knownMatch == 0) {
					thisMO = (Unit)planSysDS.getSystemObject(pVal.getUID()); 
					signalError(result, label, thisMO, "CSDML_FILE_HARDWARE_NONEBIGENOUGH");
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: comparing "+label+" item of type "+type+" item name "+pVal.getName()+ ",UID "+pVal.getUID() +" ,type "+type+" , disk storage " +pVal.getTotalDriveStorage() +" did not match any managed system unit of this same type as no unit with this much storage. ");
					result.setSame(false);
					planVector.remove(i);
				}
				else if (pVal.numberPossibleMatches() <= 0) {
				
					// diffs holds the result of the last comparison in the loop, which is the only
					// comparison when there is a single system unit, so its differences can be
					// reported in full. With more units, only the generic NOMATCHTYPE error is
					// given.
					if ((sysunits.size() == 1) && (diffs != null) && (diffs.size() != 0)) { // this is the only unit of its mod on the system,
									// but there are differences.
						if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitMod: " + label+" unit found but did not the only system unit of that type found. "
															+diffs.size()+" differences found.");
									
						handleDifferencesList(result, diffs, "Hardware");
						signalError(result, label, thisMO, "CSDML_FILE_HARDWARE_NOMATCHONLYTYPE");
						result.setSame(false);
				
			
					}
					else
					{
						
						thisMO = (Unit)planSysDS.getSystemObject(pVal.getUID()); 
						signalError(result, label, thisMO, "CSDML_FILE_HARDWARE_NOMATCHTYPE");
						result.setSame(false);
						
						if (PISystemPlanUtils.isTracing()){
							PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:validateUnitMod:  iteration: "+i+" plan unit "+pVal.getName() +" , "+pVal.getTypeModel() +" ,UID "+pVal.getUID() +" ,disk size"+ pVal.getTotalDriveStorage()+"was not matched by any system unit of that type.");
						}
					}
					planVector.remove(i);
				} else if (pVal.numberPossibleMatches() == 1) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod: iteration: "+i+" only "+pVal.numberPossibleMatches() +"  possible match for "+pVal.getName()+" , "+pVal.getTypeModel()+" ,UID "+pVal.getUID());
						
					// With exactly one candidate the pair is final. Slot data is copied, the plan
					// item leaves planVector and the system item leaves sysunits, so plan units
					// visited later can no longer use it and matchupRemainingUnits does not count
					// it as free.
					PIActionValidatePlanListItem sVal = pVal.getFirstUnitMatch();
					thisMO = (Unit)planSysDS.getSystemObject(pVal.getUID()); 
					Unit sysU3 = (Unit)sysSysDS.getSystemObject(sVal.getUID());
					handleMatchedUnits(thisMO, sysU3);
					
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:validateUnitMod:  iteration: "+i+" plan unit "+pVal.getName() +" , "+pVal.getTypeModel() +" ,UID "+pVal.getUID() +" ,disk size"+ pVal.getTotalDriveStorage()+" was matched up with system unit "+ thisMO.getPropValue_name()+" ,UID "+thisMO.getID());
		
					signalMsg(result, label, thisMO, sysU3, "CSDML_FILE_HARDWARE_UNITMATCHED");
					
					planVector.remove(i);

					// The system item is found by UID rather than by object identity, and only the
					// first item with that UID is removed.
					for (int k=0;k<sysunits.size();k++)
					{
						if (((PIActionValidatePlanListItem)sysunits.get(k)).getUID().equals(sVal.getUID()))
						{
							sysunits.remove(k);
							break;// break from the inner for sys units loop.
						}
						
					}

				}
				// plan units with more than one possible match are left for matchupRemainingUnits
			}// end of i over planvector vector for plan units of this mod
		}//end of loop over unit type units vectors

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace( "PISystemPlanComp:validateUnitMod result: "+result.isSame()+", # messages: "+result.getCompareMessages().size());
		
	}
	

	/**
	 *  Work with what remains in the hashtables. Each remaining plan unit is
	 *  matched up with the first of its possible matches that is still free
	 *  on the managed system.
	 * @param result
	 * @param label
	 * @param planSysDS
	 * @param sysSysDS
	 * @param planTable
	 * @param sysTable
	 * @throws Exception
	 */
	private static void matchupRemainingUnits(PISystemPlanCompResult result, String label, DataStore planSysDS, DataStore sysSysDS, Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>> planTable, Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>> sysTable)
	throws Exception{  
		// Resolves the plan units that validateUnitMod left with more than one candidate. The UIDs
		// of all managed-system units still in sysTable are first collected as the set of free
		// units. Each remaining plan unit then claims the first candidate, in its table's
		// iteration order, whose UID is still free. A claim gives RESOLVEMULTIPLEUNIT, and no free
		// candidate gives NOMATCHMULTIPLE and clears the flag. Two plan units both listing S1 and
		// S2 end with one each; if both list only S1, the second fails.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace( "PISystemPlanComp:matchupRemainingUnits: " +
									planTable.size() + " " +label+" units that have to be matched up. ");
	
		Vector sysunits;
		String suModNum;
		Unit thisMO = null;
		Unit matched = null;
		Unit sysU = null;
	
		// Only the keys of sysUsed are consulted. A UID is removed once a plan unit claims it, so
		// each managed-system unit is assigned at most once.
		Hashtable sysUsed = new Hashtable();	
		for (Object type : sysTable.keySet()){
			PIActionValidatePlanListItem sysRecord = null;
			sysunits = ((java.util.Vector)sysTable.get(type));
			for (int j = 0; j < sysunits.size(); j++){
				 sysRecord = (PIActionValidatePlanListItem)sysunits.get(j);
				sysUsed.put(sysRecord.getUID(), sysRecord.getUnitMatches());
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace("PISystemPlanComp:matchupRemainingUnits: managed system unit UID: "+sysRecord.getUID()+" " +type+ " " +label+ " managed system unit can still be matched. ");
		   }
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:matchupRemainingUnits: "+sysUsed.size()+" " +label+ " managed system units are left that could be matched up. ");
			
	
		for (Object type : planTable.keySet()){
			PIActionValidatePlanListItem item = null;
			java.util.Vector planVector = ((java.util.Vector)planTable.get(type));
			for (int i = planVector.size()-1;i>=0;i--){
				matched = null;
			
				item =  (PIActionValidatePlanListItem)planVector.get(i);
				Hashtable matchHash = item.getUnitMatches();
	
	
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:matchupRemainingUnits:  iteration: "+i+" "+matchHash.size() +"  possible matches for "+item.getName()+" , "+item.getTypeModel()+" ,UID "+item.getUID());
		
				thisMO = (Unit)planSysDS.getSystemObject(item.getUID());				
				signalMsg(result, label, thisMO, null, "CSDML_FILE_HARDWARE_MULTIUNITMATCH");
				boolean oops = false;
				// Candidate keys are used as managed-system UIDs. Hashtable iteration order is
				// unspecified, so which free candidate is claimed first does not follow names or
				// storage.
				for (Object snkey : matchHash.keySet()){
					suModNum = (String)snkey;
					sysU = (Unit)sysSysDS.getSystemObject(suModNum);
					// only the first possible match still free on the managed system is used
					if ((oops == false) && (sysUsed.containsKey(suModNum) == true)){
						oops = true;
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace("PISystemPlanComp:matchupRemainingUnits:  iteration: " + i+" plan unit "+item.getName() +" , "+item.getTypeModel() +" ,UID "+item.getUID() +" ,disk size"+ item.getTotalDriveStorage()+ " was matched up with system unit "+ sysU.getPropValue_name()+" ,UID "+sysU.getID());
		        
						handleMatchedUnits(thisMO, sysU);
						matched = sysU;
						sysUsed.remove(suModNum);
					}
					// POSSIBLEUNITMATCH is added for every candidate, claimed or not, with no
					// second unit in its arguments.
					signalMsg(result, label, sysU, null, "CSDML_FILE_HARDWARE_POSSIBLEUNITMATCH");
				}
				if (matched != null)
					signalMsg(result, label, thisMO, matched, "CSDML_FILE_HARDWARE_RESOLVEMULTIPLEUNIT");
			
				else {
					signalError(result, label, (Unit)planSysDS.getSystemObject(item.getUID()), "CSDML_FILE_HARDWARE_NOMATCHMULTIPLE");
					result.setSame(false);
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:matchupRemainingUnits:  iteration: " + i+" plan unit "+item.getName() +" , "+item.getTypeModel() +" ,UID "+item.getUID() +" ,disk size"+ item.getTotalDriveStorage()
							                                           + "was not matched by any system unit of that type.");
				}
				// Each plan unit is removed whether or not it was resolved, so the plan vectors
				// are empty when the method returns.
				planVector.remove(i);
			}
		}
			
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace( "PISystemPlanComp:matchupRemainingUnits");
	}
	

	/**
	 * Groups the units that have a backplane list by model/type. The key is MT# plus machine type
	 * and model when both are set, so type 1234 and model X1 give MT#1234X1; otherwise it is FC#
	 * plus the first feature code. Each unit becomes a PIActionValidatePlanListItem holding its
	 * UID, name, machine type and storage total. Units without backplanes are left out, so after a
	 * failed serial-number match they are neither compared nor reported.
	 */
	private static Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>> getUnitModTable(List<Unit> uL) {
		Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>> modTypeV;
	
		 modTypeV = new Hashtable<String, java.util.Vector<PIActionValidatePlanListItem>>();
		 Unit thisMO = null;
		 if (PISystemPlanUtils.isTracing())
			 PISystemPlanUtils.cliPushTrace( "PISystemPlanComp:getUnitModTable");	
	
		 for (int i = 0;i<uL.size();i++){
			 String key = "";
			 
			 thisMO = uL.get(i);
		 
		
			 if (thisMO.getChildren_Backplane() != null){
		
				 if ((thisMO.getPropValue_machine_type() != null)&& (thisMO.getPropValue_model() != null)) {
					 key = mtPfx+thisMO.getPropValue_machine_type()+thisMO.getPropValue_model();
				 }
				 else {
					 
					 // When type or model is missing, the feature-code list is read at index 0, so
					 // such a unit needs at least one feature code.
					 key = fcPfx+((String)thisMO.getPropValues_featureCode().get(0));
				 }
			
				 java.util.Vector<PIActionValidatePlanListItem> v1;
				 if (modTypeV.containsKey(key))
					 v1 = modTypeV.get(key);
				 else 
					 v1 = new java.util.Vector<PIActionValidatePlanListItem>();
				 v1.add(new PIActionValidatePlanListItem(thisMO.getID(), thisMO.getPropValue_name(),thisMO.getPropValue_machine_type(),calcTotalDiskDriveStorage(thisMO)));
				 // Putting the vector back is harmless when it was already present and needed when
				 // it was just created.
				 modTypeV.put(key, v1);
				 
				
				 if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:getUnitModTable: Added unit uid"+thisMO.getID() +" mod/type "+thisMO.getPropValue_machine_type()+thisMO.getPropValue_model()+ " to table of units. ");
			 }
			 else {
				 if (PISystemPlanUtils.isTracing())
					 PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:getUnitModTable: uid"+thisMO.getID() +" mod/type "+thisMO.getPropValue_machine_type()+thisMO.getPropValue_model()+" did NOT have backplane so not added to table of units. ");
			
			}
		}
	
		 if (PISystemPlanUtils.isTracing())
			 PISystemPlanUtils.cliPopTrace( "PISystemPlanComp:getUnitModTable: "+
									  modTypeV.size()+" system units.");
		 return modTypeV;
	}



	/**
	 * Indexes units by serial number for validateUnitSer: SN# plus the serial when it is set,
	 * NOSN# plus the unit UID when it is not. A unit whose serial was already seen clears the same
	 * flag and adds DUPLICATESERIALNUM with that serial, which checkUnits takes as a reason to
	 * stop.
	 */
	private static Hashtable<String, PIActionValidatePlanListItem> getUnitSNTable(PISystemPlanCompResult result, List<Unit> uL, DataStore planDS) {
		 Unit thisMO = null;
		 Hashtable<String, PIActionValidatePlanListItem> SNV = new Hashtable<String, PIActionValidatePlanListItem>();
		 String suModNum = null;
		 PIActionValidatePlanListItem uent = null;
		 if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace("PISystemPlanComp:getUnitTable");
		
	
		 for (int i = 0;i<uL.size();i++){
	
			thisMO = uL.get(i);
			String miString = null;
			// The type stored in the item falls back to the first feature code, as the
			// getUnitModTable key does.
			if (thisMO.getPropValue_machine_type() != null)
				miString = thisMO.getPropValue_machine_type(); 
			else {
			
				miString = (String)thisMO.getPropValues_featureCode().get(0);
			}
					
			if (thisMO.getPropValue_serialNumber() != null) {
				
					// On a duplicate the SN# key is removed, so neither of the two units with that
					// serial can be paired by serial number in validateUnitSer.
					if (SNV.containsKey(snPfx+thisMO.getPropValue_serialNumber()) == true) {
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:getUnitTable: processing unit UID "+thisMO.getID() +" and there is at lease one other unit that has "+"same serial number"+thisMO.getPropValue_serialNumber());
					result.setSame(false);
					String[] objArray = { thisMO.getPropValue_serialNumber()};
					result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_DUPLICATESERIALNUM", "", objArray));
				
					suModNum = noSnPfx+thisMO.getID();
				
					SNV.put(suModNum, new PIActionValidatePlanListItem(thisMO.getID(), thisMO.getPropValue_name(),miString,calcTotalDiskDriveStorage(thisMO)));
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:getUnitTable: Unit UID "+thisMO.getID() +" that had duplicate SN # did not have description so added with  "+noSnPfx+thisMO.getID()+" as key.");
										
					// move the entry already in the table away from its serial number key
					uent = SNV.get(snPfx+thisMO.getPropValue_serialNumber()); // uent stands for unit entry
					SNV.remove(snPfx+thisMO.getPropValue_serialNumber());
					suModNum = noSnPfx+thisMO.getID();
					SNV.put(suModNum, uent);
				
					if (PISystemPlanUtils.isTracing()) 
						PISystemPlanUtils.cliAddTrace("PISystemPlanComp:getUnitTable: Unit UID "+thisMO.getID() +" that was already in SN table did not have description so REadded with  "+noSnPfx+thisMO.getID()+" as key.");
													
					}
				else {
					suModNum = snPfx+thisMO.getPropValue_serialNumber();
					SNV.put(suModNum, new PIActionValidatePlanListItem(thisMO.getID(), thisMO.getPropValue_name(), miString, calcTotalDiskDriveStorage(thisMO)));
				}
			}
			else {
				suModNum = noSnPfx+thisMO.getID();
				SNV.put(suModNum, new PIActionValidatePlanListItem(thisMO.getID(), thisMO.getPropValue_name(),miString,calcTotalDiskDriveStorage(thisMO)));
			}
		}
	
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:getUnitTable: "+
										SNV.size()+"  units to be validated.");
		
		return SNV;
		}

		
	/**
	 * For each slot in the matched unit backplanes, slot 1 has to be compared to slot 1. slot 2 to slot 2. etc.
	 * The bus number and DRC values of the system slot are copied to the plan slot.
	 * 
	 * @param pU
	 * @param sU
	 * @throws Exception
	 */
	private static void handleMatchedUnits(Unit pU, Unit sU) throws Exception {
		// For every plan backplane, the managed-system backplane with the same name is looked up,
		// and for every plan slot the system slot with the same number. The system slot's bus
		// number, DRC index and DRC name are then written into the plan Slot, changing the plan
		// data store in place. Nothing happens when either unit has no backplane list, and a
		// system backplane without slots leaves its plan backplane unchanged.
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPushTrace( "PISystemPlanComp:handleMatchedUnits: plan unit with UID: "
									+pU.getID()+" matched with managed system unit with UID: "
									+sU.getID());
	
		List pbs = pU.getChildren_Backplane();
		List sbs = sU.getChildren_Backplane();
		List pL = null;
		List sL = null;
		Backplane pb = null;
		Backplane sb = null;
		Slot s = null;
		Slot p = null;
		for( int k = 0 ; pbs != null && sbs != null && k < pbs.size();k++){
			pb = (Backplane)pbs.get(k);
			for( int j = 0 ; j < sbs.size();j++){
				sb = (Backplane)sbs.get(j);
				if ((pb.getPropValue_name()).equals(sb.getPropValue_name())){
					break;
				}
			}
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:handleMatchedUnits: backplane: "+
				pb.getPropValue_name() +
				" matched with managed system unit backplane: "+
													sb.getPropValue_name());
		
			if (sb.getChildren_Slot() == null) {
		
				if (PISystemPlanUtils.isTracing())
					PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:handleMatchedUnits: backplane: "+
					sb.getPropValue_name() +
					" did NOT have any SLOTS! so not going to match anything up.");
			}
			else{
				pL = pb.getChildren_Slot();
				sL = sb.getChildren_Slot();
				for( int i = 0 ; i < pL.size();i++){
					p = (Slot)pL.get(i);
					for( int h = 0 ; h < sL.size();h++){
						s = (Slot)sL.get(h);
		
						if (PISystemPlanUtils.isTracing())
							PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:handleMatchedUnits: "+
											" slot "+p.getPropValue_number()+
											" compared to "+" slot "+
											s.getPropValue_number());
		
						if ((p.getPropValue_number()).equals(s.getPropValue_number())){
							if (PISystemPlanUtils.isTracing())
								PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:handleMatchedUnits: "+
															" slot "+p.getPropValue_number()+
															" equals "+" slot "+
															s.getPropValue_number());
		
							break;
						}
					}
					if (PISystemPlanUtils.isTracing())
						PISystemPlanUtils.cliAddTrace( "PISystemPlanComp:handleMatchedUnits: backplane: "+
							pb.getPropValue_name()+" slot "+p.getPropValue_number()+
							" matched with managed system unit backplane: "+
							sb.getPropValue_name()+" slot "+s.getPropValue_number());

					// After this copy the plan slot carries the managed system's bus and DRC
					// identity for the paired slot.
					p.setPropValue_busNumber(s.getPropValue_busNumber());
					p.setPropValue_drc_index(s.getPropValue_drc_index());
					p.setPropValue_drc_name(s.getPropValue_drc_name()); // may be null

				}
			}
		}
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace( "PISystemPlanComp:handleMatchedUnits");
	}

	
	/**
	 * Sums the disk drive storage of the unit (GB sizes counted as 1024 each).
	 * The total is only traced; the method returns 0.
	 * 
	 * @param thisMO
	 * @return
	 */
	private static int calcTotalDiskDriveStorage(Unit thisMO ) {
		// Adds up the sizes of disk drives found in DriveSlot children of each backplane. A disk
		// whose size metric is GB counts its size times 1024, and any other disk counts its size
		// as given, so a 300 GB disk plus a disk of size 500 in another metric totals 307700.
		int rv = 0;
		
		if (PISystemPlanUtils.isTracing())
	       PISystemPlanUtils.cliPushTrace("PISystemPlanComp:calcTotalDiskDriveStorage: plan unit with UID: "
									+thisMO.getID());
	      if (thisMO.getChildren_Backplane() == null)
	    	   return 0;
		List BackP =  thisMO.getChildren_Backplane();
		
		for (int i = 0 ; i<BackP.size(); i++) {
			Backplane BP = (Backplane)BackP.get(i);
			if (BP.getChildren_Slot() != null) {
				List SL = BP.getChildren_Slot();
			
				for (int j = 0; j<SL.size(); j++){
					
					Slot slot = (Slot)SL.get(j);
						// Only slots whose type string is Slot:DriveSlot are cast, and only drives
						// of type Device:Drive:Disk are summed; empty drive slots are skipped.
						if (slot.getType().equals("Slot:DriveSlot")){
							DriveSlot drvslot = (DriveSlot) slot;
							Drive childDv =  drvslot.getChild_Drive();
							if (childDv != null) {
								if (childDv.getType() != null) {
									if (childDv.getType().equals("Device:Drive:Disk")) {
										Disk diskdrv = (Disk) childDv;
										if ((diskdrv.getPropValue_size_metric() != null ) && diskdrv.getPropValue_size_metric() == Disk.SIZE_METRIC_GB){
											rv =rv + (diskdrv.getPropValue_size().intValue()*1024);
										}
										else if (diskdrv.getPropValue_size() != null) 
											rv =rv +diskdrv.getPropValue_size().intValue();
									}
								}
							}
						}
				}
			}
		}
    
        if (PISystemPlanUtils.isTracing())
           PISystemPlanUtils.cliPopTrace("PISystemPlanComp:calcTotalDiskDriveStorage: plan unit with UID: "
									+thisMO.getID() + " has total drive storage:  "+ rv + " BUT METHOD STILL RETURNING 0 ZERO SIZE.");
		
		
		return 0;
	}


	/**
	 * Builds four message arguments: the label, the unit name, the model and the serial text. A
	 * missing name or serial becomes *, and a missing model becomes the first feature code. It
	 * adds the msgkey message and clears the same flag, so every call marks the comparison as
	 * failed. The serial text is the CSDML_FILE_SNUM_LABEL text, a space and the serial.
	 */
	private static void signalError(PISystemPlanCompResult result,String label, Unit thisMO, String msgkey ){
		       
		
		 if (PISystemPlanUtils.isTracing())
		                  PISystemPlanUtils.cliPushTrace("PISystemPlanComp:signalError");
		 
		 String u = "";
		String m = "";
		String sn = "";
		
		if (thisMO.getPropValue_name() != null)
			u = thisMO.getPropValue_name();
		else
			u = "*";
		
		if (thisMO.getPropValue_model() != null)
			m = thisMO.getPropValue_model();
		else
			m = (String)thisMO.getPropValues_featureCode().get(0);
		if (thisMO.getPropValue_serialNumber() != null){
			String snl =  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
			sn = snl+" "+thisMO.getPropValue_serialNumber();
		}
		else
			sn = "*";
		
		String[] objArray = {label, u, m, sn};
		
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:signalError: "+objArray[0]+u+m+sn);	
		result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, msgkey, "", objArray));
		result.setSame(false);
		
		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:signalError");	
	}
	
	/**
	 * Works like signalError but only informs: it adds a fifth argument, the second unit's serial
	 * text, or * when thisMODs is null, and never changes the same flag. A missing serial on the
	 * first unit is shown as the serial label followed by *.
	 */
	private static void signalMsg(PISystemPlanCompResult result, String label, Unit thisMO, Unit thisMODs, String msgkey ){
		       
		
		 if (PISystemPlanUtils.isTracing())
		                  PISystemPlanUtils.cliPushTrace("PISystemPlanComp:signalMsg:");
		 
		 String u = "";
		String m = "";
		String sn = "";
		String sn1 = "";

		if (thisMO.getPropValue_name() != null)
			u = thisMO.getPropValue_name();
		else
			u = "*";

		if (thisMO.getPropValue_model() != null)
			m = thisMO.getPropValue_model();
		else
			m = (String)thisMO.getPropValues_featureCode().get(0);

		String snl =  HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
		if (thisMO.getPropValue_serialNumber() != null)
			sn = snl+" "+thisMO.getPropValue_serialNumber();
		else
			sn = snl+" "+"*";

		if (thisMODs != null)
			sn1 = snl+" "+thisMODs.getPropValue_serialNumber();
		else
			sn1 = "*";

		String[] objArray = {label, u, m, sn, sn1};


		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliAddTrace("PISystemPlanComp:signalMsg: " +
							objArray[0]+u+m+sn+sn1);

	
		result.addCompareMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, msgkey, "", objArray));

		if (PISystemPlanUtils.isTracing())
			PISystemPlanUtils.cliPopTrace("PISystemPlanComp:signalMsg:");
	}
	
	
	// appends the compare messages to the deploy validation log
	public static void writeMessagesToValidationLog(PISystemPlanCompResult result) {
		// The log has a fixed path and is opened in append mode, so messages from successive runs
		// accumulate, each run's block ending with a line of equals signs. Any exception, such as
		// a missing directory, is only traced and not reported to the caller.
		if (PISystemPlanUtils.isTracing())
		               PISystemPlanUtils.cliPushTrace("667399 PISystemPlanComp:writeMessageToValidationLog");
		try {
	           File valLog = new File("/var/hsc/log/deploy_validation.log");
		   FileWriter fw = new FileWriter(valLog, true); //true: tell to append data
	           PrintWriter pw = new PrintWriter(fw);
	           for (Object msg : result.getCompareMessages()){
					  pw.append(msg.toString()+"\n");
					   if (PISystemPlanUtils.isTracing())
				    	       PISystemPlanUtils.cliAddTrace("667399 PISystemPlanComp:writeMessageToValidationLog "+msg.toString());
				}
				pw.append("================================================================================\n");
				pw.close();
		} catch (Exception e) {
			if (PISystemPlanUtils.isTracing())
				PISystemPlanUtils.cliAddTrace("667399 PISystemPlanComp:writeMessageToValidationLog Exception:"+e.getMessage());
		}
		if (PISystemPlanUtils.isTracing())
		               PISystemPlanUtils.cliPopTrace("667399 PISystemPlanComp:writeMessageToValidationLog");
	}

}//class end
