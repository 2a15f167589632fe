/*
 * Validates a parsed system plan against the managed system it is to be deployed on. Both data
 * stores come from the deploy cache, and every finding becomes a localized message in a
 * PIActionValidateResult. The hardware path checks plan flags, machine type/model and region size,
 * then pairs plan units with managed units by serial number, then by type/model or feature code,
 * then among the candidates left. Matched units have serial number, name, slot and HEA data copied
 * onto the plan objects. Rule objects loaded once in the static block drive the pool, system,
 * partition and profile comparisons. Helpers share one result whose valid flag later helpers read,
 * so call order matters.
 */
package com.ibm.hsc.command;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.inventory.VSPPComponent;
import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapter;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterPortGroup;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.AIXLinuxPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.OS400Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.VIOServerPartitionProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class is responsible for performing action validate plan commands 
 */
public class PIActionValidatePlan {

	/**
	 * Bundle name used for every message lookup and every PIHscClientException built in this
	 * class, so all message keys below must exist in that one bundle.
	 */
	public static final String CMD_LINE_BUNDLE = "PIHscCmdLineBundle";
	
	// The list of rules used in comparing the plan and the model.
	private static PICompRulesList validationRulesList; 
	// Comparison objects used in comparing the different system object types.
	private static PICompRuleObj _compareSysUnit;
	/**
	 * Each comparer is looked up by name once, in the static block, and then shared by every call.
	 * They are called with a rule list, two objects and a label, and they return a Vector of
	 * PICompRulesResult differences that handleDifferencesList turns into messages.
	 */
	private static PICompRuleObj _comparePartList;
	private static PICompRuleObj _compareMemPool;
	private static PICompRuleObj _compareProcPool;
	private static PICompRuleObj _compareSystem;
	private static PICompRuleObj _compareSysProfList;
	private static PICompRuleObj _compareSPPList;
	
	/**
	 * Prefixes that tag keys in the unit tables so keys built from different properties cannot
	 * collide. MT# is followed by machine type plus model, SN# by a serial number, NOSN# by a unit
	 * UID when no usable serial exists, and FC# by the first feature code. Example: serial S1
	 * gives SN#S1, and type TTTT with model MMM gives MT#TTTTMMM.
	 */
	private final static String mtPfx = "MT#";
	private final static String snPfx = "SN#";
	private final static String noSnPfx = "NOSN#";
	private final static String fcPfx = "FC#";
	
	/**
	 * Passed to handleDifferencesList as whichType. The hardware value selects the plain message
	 * keys, and any other value, including the virtual one, selects the keys ending in INPLAN and
	 * swaps the two labels in the generic case.
	 */
	private final static String virtualDiff = "VirtualEntity";
	private final static String hardwareDiff = "Hardware";


	// inner class to class PIActionValidatePlan	
	private static class validatePlanListItemComparator implements Comparator  {
		/**
		 * Orders list items by name in ascending String.compareTo order and returns 0 for equal
		 * names. validateUnitMod uses it to sort each type bucket before matching, so plan items
		 * and managed items of a type are visited in a stable name order.
		 */
		public int compare(Object a, Object b)  {
			PIActionValidatePlanListItem x = (PIActionValidatePlanListItem) a;
			PIActionValidatePlanListItem y = (PIActionValidatePlanListItem) b;
			// Only the sign of compareTo matters. It is mapped to -1, 1 or 0, so the result stays
			// within those three values whatever magnitude compareTo returns.
			if (x.getName().compareTo(y.getName()) < 0) {
				return -1;
			}
			if (x.getName().compareTo(y.getName()) > 0) {
				return 1;
			}
			return 0;
		}
	}

	
	static {
		// Builds the comparison rule list once, when the class loads. A failure is only traced,
		// not rethrown, so class loading continues into the rule lookups below.
		try {
			// The string names the rule set to load. The same list object is later passed back
			// into every compare call, so comparers can look up nested rules in it.
			validationRulesList = new PICompRulesList("Validate");
		}
		catch(Throwable t) {
			// The push is immediately followed by a pop, which records the failure message while
			// keeping the trace nesting level unchanged.
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "PICompRulesBuilder failed " + t.getMessage());	
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "PICompRulesBuilder failed");	
		}
		
		// Get the object comparison rules from the validation rules list to use later in the comparisons.
		// used to compare units found in plan to units found on source system
		_compareSysUnit = validationRulesList.getObjRuleFor("Device:Unit:SystemUnit");
		// Each key names the object kind a comparer handles. The system unit rule serves both
		// system units and expansion units, because validateUnitSer and validateUnitMod use it for
		// whatever unit list checkUnits is given.
		_comparePartList = validationRulesList.getObjRuleFor("PartitionList");
		_compareMemPool = validationRulesList.getObjRuleFor("MemoryPool");
		_compareProcPool = validationRulesList.getObjRuleFor("ProcessorPool");
		_compareSystem = validationRulesList.getObjRuleFor("System");
		_compareSysProfList = validationRulesList.getObjRuleFor("SystemProfileList");	
		_compareSPPList = validationRulesList.getObjRuleFor("SharedProcessorPoolList");	
	}

	/**
	 *  This method will validate the plan against the system hardware.
	 *  The plan UID and file name are found in the handle. The plan data store and the
	 *  managed system data store are retrieved from the deploy cache using the handle
	 *  (the cache entry is created if it is missing). The system units, expansion units,
	 *  memory pool, processor pool and system object of the plan are compared against
	 *  those of the managed system and the differences are reported as messages in the
	 *  returned PIActionValidateResult object.
	 *
	 * @param   handle   handle of the current plan in deploy the parsed plan details will be retrieved from
	 * deploy cache using this handle. 
	 * @param   sysName   a string name of the ManagedSystem
	 * @param   cec    a CEC client object for the system we are validating against
	 * @param   exMessagesGenerated   output stream for messages; not written to by this method.
	 * @return   an PIActionValidateResult object containing a boolean indicating validation 
	 *  success/failure;  and a set of strings indicating any messages generated during validation check.
	 * @exception   PIHscClientException   Throws if the valid hardware or valid virtual flag of the
	 * plan is not set, or if the machine model/type of the plan and the managed system differ. 
	 */
	public static PIActionValidateResult validateHardware(
			PIActionHandle handle, String sysName, PIHSCCECClient cec, PrintStream exMessagesGenerated)
	throws
		PIHscClientException, 
		Exception
	{
		// The trace push here is popped on the normal return and just before each explicit throw
		// below, which keeps the trace nesting balanced on those paths.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "validateHardware");	

		// Make sure this is not already in the deploy cache
		PISystemPlanDeployCacheData  planInfoA = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
		// When no cache entry exists for the handle value, one is built from the handle's file
		// name, plan UID and system name and stored under that same value, so that the retrieve
		// below finds it.
		if (planInfoA == null) {
			planInfoA = new PISystemPlanDeployCacheData(handle.getFileName(), handle.getplanUID(), handle.getSysName());
			PISystemPlanDeployCache.store(planInfoA, handle.getDataCacheHandleValue());
		}
			
		// Get the plan file from the deploy cache. 
		PISystemPlanDeployCacheData  planInfo = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
		
		// Compare the SVD level and application of the plan file against this implementation level.
		// A message is returned if the file level is greater than this library level.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware 647988 Check the file level application and type");	
		// Returns an empty string when the file's SVD level and application are acceptable. A
		// non-empty message is only traced here; it neither stops validation nor reaches the
		// result.
		String levelMessage = PISystemPlanUtils.checkFileAppAndVers(
				handle.getFileName(), planInfo.getSVDName(), planInfo.getSVDVers(), planInfo.getAppName(), planInfo.getAppVers());
		if (levelMessage.equals("") == false)
		{
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware 647988 " + "the file level is greater than this implementation: " + levelMessage);	
		}
		else {
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware 647988 "  + "File level " + planInfo.getSVDVers() + " application " + planInfo.getAppName() + " looked okay.");	
		}
		
		// used the data store previously built by receiving the plan file - that was stored in the PISystemPlanDeployCacheData object.
		DataStore planDataStore = planInfo.getPlanFileDataStore();
		
		// used the data store from the managed system of source hardware cfg 
		// that was retrieve in deploy - is stored in PISystemPlanDeployCacheData object.
		DataStore mngSysDataStore = planInfo.getMngSysDataStore(); 
		
		// Get handle for the plan file system object that was selected in the action plan command.
		// The following method only gets the plan system object that is selected by handle.
		com.ibm.p2v.viewer.csdmlbeans.system.System planSysobj = 
			(com.ibm.p2v.viewer.csdmlbeans.system.System) planDataStore.getSystemObject(handle.getplanUID());

		// GET the system unit objects
		List planSysUnit = planSysobj.getChildren_SystemUnit();
		
		// The result starts valid. Every later step in this method can only move the flag to
		// false. The shared pool step copies its own flag, but it only runs while the result is
		// still valid.
		PIActionValidateResult valResult = new PIActionValidateResult();
		valResult.setValid(true);

		// A plan from the System Planning Tool needs both the valid hardware and the valid virtual flag.
		// Any other plan needs the valid virtual flag and gets a warning that it is not from the tool.
		if (planInfo.getAppName().equals("IBM System Planning Tool"))
		{
			// Both flags must be true for a plan from that application. The empty branch is the
			// passing case, and execution simply continues.
			if (planSysobj.getPropValue_valid_hardware() && planSysobj.getPropValue_valid_virtual())
			{
				
			}
			else
			{
		    	// Both flag failures use two message parameters: the plan file name and the plan
		    	// system's name. The exception ends validation before any hardware is compared.
		    	String[] lableParms = new String[2];
		    	lableParms[0] = handle.getFileName();
		    	lableParms[1] = planSysobj.getPropValue_name();  
		    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validateHardware " + "throwing SPT file AND valid hardware OR valid virtual flag set to FALSE");	
		        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_BAD_HARDWARE_FLAG", lableParms, null);
			}
		} else {
			// For any other application only the virtual flag is required. The hardware flag is
			// not read on this path.
			if (planSysobj.getPropValue_valid_virtual())
			{
				
			}
			else
			{
		    	String[] lableParms = new String[2];
		    	lableParms[0] = handle.getFileName();
		    	lableParms[1] = planSysobj.getPropValue_name();  
		    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validateHardware " + "throwing app name: " + planInfo.getAppName() + " and valid virtual description flag set to FALSE");	
		        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_DEPLOY_BAD_VIRTUAL_FLAG", lableParms, null);
			}
			
			// The warning carries the application name as its one parameter. Unlike the flag
			// failures it leaves the result valid and validation goes on.
			String[] temp = new String[1];
			temp[0] = planInfo.getAppName();
		    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: plan is deployable " + " app name: " + planInfo.getAppName() + " so adding WARNING that system plan file NOT from SPT!");	
		    valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_NOT_SPT_WARNING", "", temp));
		}

		// Returns the System objects of the managed system data store.
		List mngSysStores = 
			mngSysDataStore.getSystemObjects(com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
					com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE);
	      
		// There should only be one in managed system data store.
		com.ibm.p2v.viewer.csdmlbeans.system.System mngSysobj =
			(com.ibm.p2v.viewer.csdmlbeans.system.System) mngSysStores.get(0);
		// Only the first managed System object and the first system unit of each side are used.
		// List.get(0) throws IndexOutOfBoundsException if the managed store has no System object
		// or either side has no system unit.
		List mngSysUnit = mngSysobj.getChildren_SystemUnit(); 
		// Get the first system unit from both the plan and managed system.
		SystemUnit thisSysUnitP = (SystemUnit) planSysUnit.get(0);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: " + "plan model/type: " + thisSysUnitP.getPropValue_model() + "/" + thisSysUnitP.getPropValue_machine_type() + " plan UID: " + thisSysUnitP.getID());			 
		// These two units decide whether deployment is possible at all. Only their machine type
		// and model are compared here; the full unit comparison happens later in checkUnits.
		SystemUnit thisSysUnitM = (SystemUnit) mngSysUnit.get(0);
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: " + "system model/type: " + thisSysUnitM.getPropValue_model() + "/" + thisSysUnitM.getPropValue_machine_type() + " internal mng ds UID: " + thisSysUnitM.getID());			 

		// The model/type MUST match.
		// if different throw exception and send message back. 
		// Only same model/type are valid for deploy.
		if (!thisSysUnitM.getPropValue_machine_type().equals(thisSysUnitP.getPropValue_machine_type()) ||
			!thisSysUnitM.getPropValue_model().equals(thisSysUnitP.getPropValue_model())) {
				
			// Seven parameters, in order: the handle's system name, the file name, sysName, then
			// the plan type, the plan model, the system type and the system model. The exception
			// is thrown before any unit matching runs.
			String[] temp = new String[7];
			temp[0] = handle.getSysName();
			temp[1] = handle.getFileName();
			temp[2] = sysName;
			temp[3] = thisSysUnitP.getPropValue_machine_type();
			temp[4] = thisSysUnitP.getPropValue_model();
			temp[5] = thisSysUnitM.getPropValue_machine_type();
			temp[6] = thisSysUnitM.getPropValue_model();
			
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validateHardware: " + "model/type not valid: " +
					temp[0] + ", " + temp[1] + ", " + temp[2] + ", " + temp[3] + ", " + temp[4] + ", " + temp[5] + ", " + temp[6]);	
			
	        throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_MODTYPEINVALID", temp, null);
		}

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: " +
				"model/type valid: " + thisSysUnitP.getPropValue_machine_type() + "/" + thisSysUnitP.getPropValue_model() + " matched with " +
				thisSysUnitM.getPropValue_machine_type() + "/" + thisSysUnitM.getPropValue_model());

		// select child nodes of system.
		List planExpUnits = null;
		List mngExpUnits = null;
		// Expansion units are collected only when the plan has them. mngExpUnits stays null when
		// the managed system reports none, and the check further down turns that into a no-match
		// error for each planned expansion unit.
		if (planSysobj.getChildren_ExpansionUnit() != null)
		{
			List tempPlanExpUnits = planSysobj.getChildren_ExpansionUnit();
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: " + "there are  " + tempPlanExpUnits.size() + " in plan. Filter them.");				
			// filterExpUnits returns a new Vector without units of a fixed set of machine types or
			// feature codes, so those planned units never need a managed counterpart. The managed
			// list is not filtered here; getUnitSNTable drops most of the same values on both
			// sides.
			planExpUnits = filterExpUnits(tempPlanExpUnits);
			
			if (mngSysobj.getChildren_ExpansionUnit() != null)
			{
				mngExpUnits = mngSysobj.getChildren_ExpansionUnit();
			}
		}
		
		// Check the region size 
		int thisInt = 0;
		// The region size is checked only when the plan sets it. A plan value below the managed
		// value adds a warning but keeps the result valid. Example: plan 128 and system 256 gives
		// the warning with both numbers as text, while plan 256 and system 128 only traces.
		if (planSysobj.getPropValue_mem_region_size() != null )
		{
			thisInt = planSysobj.getPropValue_mem_region_size();
			// Auto-unboxing the managed value requires the managed System to have a region size
			// whenever the plan has one.
			int thisInt2 = mngSysobj.getPropValue_mem_region_size();
			if (thisInt < thisInt2)
			{
				String[] lableParms = new String[5];
			    lableParms[0] = handle.getSysName();
			    lableParms[1] = handle.getFileName();
			    lableParms[2] = sysName;
			    lableParms[3] = Integer.toString(thisInt);
			    lableParms[4] = Integer.toString(thisInt2);
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: " + "region size " + thisInt + " used in plan less than " + thisInt2 + " on system.");			 
			    valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_REGIONSIZEWARNING", "", lableParms));
			} else {
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware: " + "region size " + thisInt + " in plan less than or same as " + thisInt2 + " on system.");			 
			}
		}
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkSysUnits: " + "check system units ");				
		// The bundle label prefixes every unit message from checkUnits, which tells readers
		// whether a message concerns system units or expansion units.
		String labelPart = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SYSU_LABEL", "");
		// System units are checked before expansion units. Any failure here leaves the result
		// invalid. That makes checkUnits return early for the expansion units, and it makes
		// handleMatchedUnits skip copying for any later match.
		checkUnits(valResult, labelPart, 
				planDataStore, mngSysDataStore,
				planSysUnit, mngSysUnit, sysName);

		labelPart = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_EXPU_LABEL", "");
		// With planned expansion units but none reported by the managed system, checkUnits is not
		// called. Instead the result is marked invalid, a line goes to the validation log, and
		// each planned unit gets a NOUNITMATCHED error.
		if (planExpUnits != null)
		{
			if (mngExpUnits != null)
			{
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkSysUnits: " + "check expansion units ");
		    	checkUnits(valResult, labelPart, 
	        	planDataStore, mngSysDataStore,
				planExpUnits, mngExpUnits, sysName);
			} else {
				valResult.setValid(false);
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: " + "NO Expansion units on  managed system and there are " + planExpUnits.size() + " units in plan");
				// writeMessageToValidationLog appends this text to the deploy validation log file,
				// separate from the messages collected in the result.
				writeMessageToValidationLog("NO Expansion units on  managed system and there are " + planExpUnits.size() + " units in plan");
				
		    	for (int i = 0; i < planExpUnits.size(); i++) {
				    Unit planUnitItem = (Unit) planExpUnits.get(i);
				    signalError(valResult, labelPart, planUnitItem, "CSDML_FILE_HARDWARE_NOUNITMATCHED");
				}
			}
		}
			
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkSysUnits: " + "check memory pool size ");				
		// Differences from the memory pool, the processor pool and the System object are gathered
		// into one Vector. They are reported together with the virtual-entity wording, and any
		// difference makes the result invalid.
		Vector aList = checkMemPool(valResult, planSysobj, mngSysobj); 
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkSysUnits: " + "check processor pool");				
		// Each check returns its own Vector. addAll appends it after the earlier differences, so
		// messages appear in memory, processor, system order.
		aList.addAll(checkProcPool(valResult, planSysobj, mngSysobj));
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkSysUnits: " + "check System system object");				
		aList.addAll(checkSystem(valResult, planSysobj, mngSysobj));
		
		if (aList.size() != 0) {
			handleDifferencesList(valResult, aList, PIActionValidatePlan.virtualDiff);
			valResult.setValid(false);
		}
		

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + 
				"validateHardware: " + "result: " + valResult.isValid() + ", # messages:" + valResult.getValidationMessages().size());				
	    // Exactly one hardware summary is added: the difference summary when the result is
	    // invalid, the success summary otherwise. Both take the file name, the handle's system
	    // name and sysName as parameters.
	    if (valResult.isValid() == false) {
	    	String[] temp = new String[3];
	    	temp[0] = handle.getFileName();
	       	temp[1] = handle.getSysName();
	    	temp[2] = sysName;
	    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware:" + "model/type is NOT valid " + temp[0] + temp[1] + temp[2]);				
	    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_DIFFERENCE_SUMMARY", "", temp));
	    }	
	    else {
	       	String[] temp = new String[3];
	       	temp[0] = handle.getFileName();
	    	temp[1] = handle.getSysName();
	    	temp[2] = sysName;
	    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateHardware:" + "model/type IS valid " + temp[0] + temp[1] + temp[2]);				
	    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_SUMMARY", "", temp));	    	
	    	
	    	// Only when managed system supports shared processor pools.
			if (VSPPComponent.isSharedProcPoolSupported(cec)) {
		    	// Check shared processor pool configuration.
		    	// The result of this check is added to the hardware result.
		    	PIActionValidateResult sppResult = validateSharedProcessorPools(planSysobj, mngSysobj);
		    	// Pool messages are copied in order as strings, so they appear after the hardware
		    	// summary and before the pool summary.
		    	for (Object o : sppResult.getValidationMessages()) {
		    		valResult.addValidationMessage(o.toString());
		    	}
		    	// The result is still valid at this point, so this assignment effectively adopts
		    	// the pool check's verdict.
		    	valResult.setValid(sppResult.isValid());
		    	String[] temp1 = new String[3];
		    	temp1[0] = handle.getFileName();
			    temp1[1] = handle.getSysName();
			    temp1[2] = sysName;
		    	if (valResult.isValid() == false) {
		    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateHardware:" + "shared processor pool are not valid " + temp1[0] + "," + temp1[1]);
			    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SHAREDPROCPOOL_DIFFERENCE_SUMMARY", "", temp1));	    	
		    	}
		    	else
		    	{
		    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateHardware:" + "shared processor pool are valid " + temp1[0] + "," + temp1[1]);
			    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SHAREDPROCPOOL_SUMMARY", "", temp1));	    	
		    	}
			}
	    	
	    	
	    }

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("0SK PIActionValidatePlan:" + 
				"validateHardware:" + "valid: " + valResult.isValid());
		return valResult;
	}

	
	/**
     * This method does the same as 
     * {@link #validateHardware(PIActionHandle, String, PIHSCCECClient, PrintStream)} 
     * but collects the messages into the returned result rather than an output stream.
     *
	 * @param   handle   handle of the current plan in deploy the parsed plan details will be retrieved from
	 * deploy cache using this handle.
     * @return   an PIActionValidateResult object containing a boolean indicating validation 
     *   success/failure;  and a set of strings indicating any messages generated during 
     *   validation check. A PIHscClientException thrown by the validation is added to the
     *   result as a message and the result is set invalid.
     * @exception   PIHscClientException
     * @exception   Exception
     *    Any other exception from the validation is passed on.
     */
    public static PIActionValidateResult validateHardware(PIActionHandle handle)
	throws
		PIHscClientException, Exception {
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "validateHardware" + " with handle: " + handle.toString());

		// The system name comes from the handle. As a result sysName and the handle's system name
		// carry the same text in the summary messages.
		String sysName = handle.getSysName(); 
	
		// getCeC supplies the CEC client for the named system. The four-argument overload needs it
		// for the shared processor pool support check.
		PIHSCCECClient cec = PISystemPlanUtils.getCeC(sysName);
		PIActionValidateResult valResult = null;
		// The four-argument method receives this stream. Its buffered text is read after closing
		// and appended to the result as one final message.
		ByteArrayOutputStream exMessagesGenerated = new ByteArrayOutputStream();
		PrintStream exMessagesPS = new PrintStream(exMessagesGenerated, true);
		try {
			valResult = validateHardware(handle, sysName, cec, exMessagesPS);
		}
	    catch (PIHscClientException e) {
	    	if (valResult == null) {
	    		valResult = new PIActionValidateResult();
	    		valResult.setValid(false);
	    	} 
	    	valResult.addValidationMessage(e.getMessage());
	    }
	    // Closing flushes the PrintStream, so the buffer holds everything written before toString
	    // reads it.
	    exMessagesPS.close();
	    valResult.addValidationMessage(exMessagesGenerated.toString());
	    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validateHardware" + " with result: " + valResult.isValid());
	    return valResult;
	}
    
    /**
     * Compares each planned shared processor pool with the managed pool that has the same pool ID,
     * using a fresh result of its own. It stays valid when the plan has no pools. It stops at the
     * first failure: a pool ID missing on the managed system, or a planned maximum or reserved
     * count above the managed one.
     */
    public static PIActionValidateResult validateSharedProcessorPools(
				com.ibm.p2v.viewer.csdmlbeans.system.System planSys,
				com.ibm.p2v.viewer.csdmlbeans.system.System mngSys)
		  throws PIHscClientException, Exception
	{
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools");
		
		List planSharedProcPoolList = null;
		List mngSharedProcPoolList = null;
		Vector items = null;
		String currentElement = "";

		PIActionValidateResult valResult = new PIActionValidateResult();
		valResult.setValid(true);
		
		// Get planSys and mngSys SharedProcessorPool children
		planSharedProcPoolList = planSys.getChildren_SharedProcessorPool();
		
		// A null child list means no pools were planned. The method returns the valid result
		// without reading the managed system's pool list.
		if (planSharedProcPoolList == null)
		{
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: NO Shared Processor Pools found in the system plan to validate");
			return valResult;
		}
		else
		{
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: There are " + planSharedProcPoolList.size() + " shared processor pools in the system plan.");				
			
			// The managed pool list must be non-null here, because its size is read right away for
			// tracing and for sizing the table.
			mngSharedProcPoolList = mngSys.getChildren_SharedProcessorPool();
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: There are " + mngSharedProcPoolList.size() + " shared processor pools in the managed system.");				
   
			Vector tempaList = new Vector();
						
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: Validating " + mngSharedProcPoolList.size() + " shared processor pools on the managed system against " + planSharedProcPoolList.size() + " in the system plan.");				
			
			// Validate the planned shared processor pools against the system
			String labelPart = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SPPLIST_LABEL", "");
			
			// Build up a hashtable with the shared pools in the managed system, keyed by
			// their pool ID
			Hashtable sppTableM = new Hashtable(mngSharedProcPoolList.size());
			// The table is keyed by the pool_id value object. A later managed pool with the same
			// ID replaces the earlier entry, so lookups see the last one.
			for (Iterator iter = mngSharedProcPoolList.iterator(); iter.hasNext();)
			{
				SharedProcessorPool mngSpp = (SharedProcessorPool)iter.next();
				sppTableM.put( mngSpp.getPropValue_pool_id(), mngSpp);
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: Adding SPP " + mngSpp.getPropValue_pool_id() + " to sppTableM hashtable.");
			}
			
			// Step through the planned shared processor pools and validate that they don't
			// exceed the shared processor pool information on the managed system.
			for (Iterator iter = planSharedProcPoolList.iterator(); iter.hasNext();)
			{
				// Step through the planned shared processor pools
				SharedProcessorPool sppPlan = (SharedProcessorPool)iter.next();

				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: Validating SPP " + sppPlan.getPropValue_pool_id() + ".");
				// Retrieve the shared pool from the hashtable for the managed system
				if (sppTableM.containsKey(sppPlan.getPropValue_pool_id()) == false)
				{
					// The planned shared pool ID does not exist on the managed system, so this is an error.
					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: Validation error: SPP " + sppPlan.getPropValue_pool_id() + " does not exist on the system.");
					valResult.setValid(false);
					String[] temp = new String[1];
					temp[0] = sppPlan.getPropValue_pool_id().toString();
					valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SPPMISSING_VALIDATION_ERROR", "", temp));
					// The break leaves the loop at the first missing pool. Planned pools after it
					// are neither checked nor reported.
					break;
				}
				SharedProcessorPool sppMng = (SharedProcessorPool)sppTableM.get(sppPlan.getPropValue_pool_id());
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: " + 
																																		"Comparing Plan SPP {id:" + sppPlan.getPropValue_pool_id() + 
																																		",res:" + sppPlan.getPropValue_reserved_count() +
																																		",max:" + sppPlan.getPropValue_maximum_count() +
																									"} " + 
																								"with System SPP {id:" + sppMng.getPropValue_pool_id() + 
																									",res:" +  sppMng.getPropValue_reserved_count() +
																									",max:" + sppMng.getPropValue_maximum_count() + "}");

				// Pool ID 0 is not compared at all. For any other ID the plan may not exceed the
				// managed maximum count or the managed reserved count. Example: plan maximum 4 and
				// reserved 2 against system maximum 8 and reserved 1 fails on the reserved count.
				if (sppPlan.getPropValue_pool_id() != 0)
				{
					// Check if planSPP is valid
					if( ( sppPlan.getPropValue_maximum_count() >
						      sppMng.getPropValue_maximum_count() ) ||
						    ( sppPlan.getPropValue_reserved_count() >
						      sppMng.getPropValue_reserved_count() ) )
					{
							valResult.setValid(false);
							
							// Six parameters: the plan pool's id, reserved count and maximum
							// count, then the managed pool's id, reserved count and maximum count.
							String[] temp = new String[6];
							temp[0] = sppPlan.getPropValue_pool_id().toString();
							temp[1] = sppPlan.getPropValue_reserved_count().toString();
							temp[2] = sppPlan.getPropValue_maximum_count().toString();
							temp[3] = sppMng.getPropValue_pool_id().toString();
							temp[4] = sppMng.getPropValue_reserved_count().toString();
							temp[5] = sppMng.getPropValue_maximum_count().toString();
							
							valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SPPCONFIG_VALIDATION_ERROR", "", 
 																																								temp));
							
							if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools: Validation error: Plan SPP {id=" + 
																																								 temp[0] + ",res=" + temp[1] + ",max=" + temp[2] + "} does not match managed system SPP {id=" +
																																								 temp[3] +	",res=" + temp[4] + ",max=" + temp[5] + "}.");
							// As with a missing ID, only the first over-limit pool is reported,
							// and the loop ends here.
							break;
					}
				}
			}
		}
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("0SK PIActionValidatePlan:" + "validateSharedProcessorPools" + " with result: " + valResult.isValid());
		return valResult;
	}

    /**
     *  This method will validate the plan against the partitions currently found on the system.
     *  The plan UID and file name are found in the handle. The cache entry for the plan is
     *  created if it is missing.
     * @param   handle   handle of the current plan in deploy the parsed plan details will be retrieved from
     * @param   sysName   a string name of the ManagedSystem
     * @param   cec    a CEC client object for the system we are validating against
     * @param   exMessagesGenerated   output stream for messages; not written to by this method.
     * @return   an PIActionValidateResult object containing a boolean indicating validation 
     *  success/failure;  and a set of strings indicating any messages generated during validation check.
     * @exception   PIHscClientException   Throws if the data store of any of the system objects in
     * 	the plan file is not valid.  Exception is thrown with message from 
     *  CSDML_FILE_PARSE_ERROR_BADPLAN, partition type not supported.
     *  CSDML_FILE_PARSE_ERROR_BADPART, problem with partition.
     *  CSDML_FILE_PARSE_ERROR_BADPARTTYPE, object in partition list is not a partition.
     *  CSDML_FILE_ERROR_PROFVSCSI_MIX_TYPE and CSDML_FILE_ERROR_PARTVSCSI_MIX_TYPE, client and
     *  server vSCSI adapters mixed.
     */
    public static PIActionValidateResult validatePartitions(
	        PIActionHandle handle, String sysName, PIHSCCECClient cec, PrintStream exMessagesGenerated)
	throws
		PIHscClientException, 
		Exception
	{
		// The trace push is popped on the early returns and on the final return; exceptions thrown
		// by the helper checks leave without a pop.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "validatePartitions");	

		List planDataPartList = null;
		List mngDataPartList = null;
		List mngDataSysProfiles = null;
		Vector aList = null;
		String labelPart = "";
	
		// Make sure this is not already in the deploy cache
		PISystemPlanDeployCacheData  planInfoA = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
		if (planInfoA == null) {
			planInfoA = new PISystemPlanDeployCacheData(handle.getFileName(), handle.getplanUID(), handle.getSysName());
			PISystemPlanDeployCache.store(planInfoA, handle.getDataCacheHandleValue());
		}
		
		// The result starts valid. Only the difference handling below, or the helper checks
		// throwing, can end it invalid.
		PIActionValidateResult valResult = new PIActionValidateResult();
		valResult.setValid(true);
	
		// Plan file has already been parsed. Retrieve datastore.
		PISystemPlanDeployCacheData  planInfo = PISystemPlanDeployCache.retrieve(handle.getDataCacheHandleValue());
	
		// used the data store previously built by receiving the plan file - that was stored in the PISystemPlanDeployCacheData object.
		DataStore planDataStore = planInfo.getPlanFileDataStore();
	
		// used the data store from the managed system of source hardware cfg 
		// that was retrieve in deploy - is stored in PISystemPlanDeployCacheData object.
		DataStore mngSysDataStore = planInfo.getMngSysDataStore(); 
	
		// Get planSys and mngSys - these are the chosen ones not all.
		com.ibm.p2v.viewer.csdmlbeans.system.System planSysobj = 
			(com.ibm.p2v.viewer.csdmlbeans.system.System) planDataStore.getSystemObjects(
					com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
					com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(handle.getplanNum());
	
		// The plan System is picked by the handle's plan number as an index into the plan's System
		// objects; validateHardware looks it up by UID instead. The managed side always uses its
		// first System object.
		com.ibm.p2v.viewer.csdmlbeans.system.System mngSysobj =
			(com.ibm.p2v.viewer.csdmlbeans.system.System) mngSysDataStore.getSystemObjects(
					com.ibm.p2v.viewer.csdmlbeans.system.System.CATEGORY,
					com.ibm.p2v.viewer.csdmlbeans.system.System.TYPE).get(0);
		
	
		// Get the partition objects
		if (planSysobj.getChildren_Partition() == null &&
		    planSysobj.getChildren_SystemProfile() == null)
		{
			// With neither partitions nor system profiles in the plan there is nothing to compare.
			// The valid result returns without any summary message.
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validatePartitions:  " + "NO partitions or system profiles found in the system plan to validate");
			return valResult;
		}
		else
		{
			// The plan partition list is only traced here. planDataPartList is set from the system
			// profile list instead, and it later gates only the system profile comparison.
			if (planSysobj.getChildren_Partition() != null)
			{
				// set planDataPartList to partition list
				List tmpplanDataPartList = planSysobj.getChildren_Partition();
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "there are " + tmpplanDataPartList.size() + " planned partitions. ");			 
			}
			
			if (planSysobj.getChildren_SystemProfile() != null)
			{
				planDataPartList = planSysobj.getChildren_SystemProfile();
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "there are " + planSysobj.getChildren_SystemProfile().size() + " planned system profiles.");			 
			}
	
			// checkPartType and checkPartProfAdapterTypes throw PIHscClientException at the first
			// bad partition, which ends validation before any comparison with the managed system.
			if (planSysobj.getChildren_Partition() != null)
			{
				// Check planned partitions for supported partition types  
				checkPartType(planSysobj.getChildren_Partition(), valResult, sysName, handle);
			}
	
			if (planSysobj.getChildren_Partition() != null)
			{
				// Check planned partition profiles for mixed vSCSI adapter types  
				checkPartProfAdapterTypes(planSysobj.getChildren_Partition(), valResult, sysName, handle);
			}
		
		}
	
		if (mngSysobj.getChildren_Partition() == null &&
		    mngSysobj.getChildren_SystemProfile() == null)
		{
			// The same early return applies when the managed system has neither partitions nor
			// system profiles. The plan-only checks above have already run by then.
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validatePartitions:  " + "NO partitions or system profiles found on the managed system to validate against plan");
			return valResult;
		}
		else
		{
			if (mngSysobj.getChildren_Partition() != null)
			{
				mngDataPartList = mngSysobj.getChildren_Partition();
		
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "there are " + mngSysobj.getChildren_Partition().size() + " partitions on the managed system. ");			 
			}
			
			// mngDataPartList is non-null in the else branch below, because reaching it means the
			// managed system has partitions but no system profiles.
			if (mngSysobj.getChildren_SystemProfile() != null)
			{
				mngDataSysProfiles = mngSysobj.getChildren_SystemProfile();
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "there are " + mngSysobj.getChildren_SystemProfile().size() + " system profiles on the managed system.");			
			}
			else
			{
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + "check existing partition for shipped");				
				// The warning applies only when the managed system has exactly one partition, that
				// partition has ID 1, and the CEC reports the manufacturing default configuration.
				// It adds a message but leaves the result valid.
				if (mngDataPartList.size() == 1) {
					Partition thisPart = (Partition) mngDataPartList.get(0);
					if (thisPart.getPropValue_id().intValue() == 1) {
						if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "get the system phyp state to see if in Mfg state");				
						// Only the mfg_default_config attribute is requested from the CEC, and the
						// returned bean answers whether that state is set.
						if (cec.getCECDataBean(new String [] {"mfg_default_config"}).isMfgDefaultConfig()) {
							if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + "system is in Mfg default state so flag with warning.");
							String[] temp = new String[4];
	    	
							temp[0] = thisPart.getPropValue_name();
	    	    	    	temp[1] = sysName;
	    	    	    	temp[2] = handle.getFileName();
	    	    	    	temp[3] = handle.getSysName();
	    	    	    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_MDC_WARNING", "", temp));
						}
					}
				}
			}
		}
		
		// Differences found comparing the managed system against the plan.
		aList = new Vector();
	
		// Validate the planned partitions against the system 
		if (mngDataPartList != null) {
			// The managed System is passed first and the plan System second, so each difference
			// names the managed item as the compared item and the plan item as the compared-to
			// item. The virtual wording in handleDifferencesList is built for that order.
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "Validating " + mngSysobj.getChildren_Partition().size() + " partitions on the managed system against " + mngSysobj.getChildren_Partition().size() + " in the system plan.");				
			labelPart = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PARTLIST_LABEL", "");
			aList.addAll(_comparePartList.compare(validationRulesList, mngSysobj, planSysobj, labelPart));
			
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + aList.size() + " differences found comparing partitions.");
		}
	
		// System profiles are compared only when both the managed system and the plan have them.
		// Otherwise no system profile differences are reported.
		if (mngDataSysProfiles != null && planDataPartList != null) {
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions:  " + "Validating " + mngSysobj.getChildren_SystemProfile().size() + " system profiles on the managed system against " + mngSysobj.getChildren_SystemProfile().size() + " in the system plan.");
			labelPart = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SYSPROFLIST_LABEL", "");
			aList.addAll(_compareSysProfList.compare(validationRulesList, mngSysobj, planSysobj, labelPart));  
			
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + aList.size() + " differences found comparing system profiles.");
		}
	
		// Any difference from either comparison makes the result invalid before the messages are
		// produced, and the whole Vector is reported in one pass.
		if (aList.size() != 0) {
			 valResult.setValid(false);
			 if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + aList.size() + " total differences found comparing virtual entities on managed system against plan.");
			 handleDifferencesList(valResult, aList, PIActionValidatePlan.virtualDiff);
		}
		
		// Exactly one partition summary follows: the difference summary when invalid, the success
		// summary otherwise, each with the file name, the handle's system name and sysName.
		if (valResult.isValid() == false) {
		    String[] temp = new String[3];
	       	temp[0] = handle.getFileName();
	    	temp[1] = handle.getSysName();
	    	temp[2] = sysName;
	    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + 
	    			"partitions NOT valid." + temp[0] + temp[1] + temp[2]);				
	    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PARTITION_DIFFERENCE_SUMMARY",
	    	                               "", temp));
		}
		else
		{
		    String[] temp = new String[3];
	       	temp[0] = handle.getFileName();
	    	temp[1] = handle.getSysName();
	    	temp[2] = sysName;
	    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validatePartitions: " + "partitions are valid." + temp[0] + temp[1] + temp[2]);
	    	valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_PARTITION_SUMMARY", "", temp));
		}
	
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:"+ "validatePartitions" + " with result: " + valResult.isValid());
		return valResult;
	}
	    
    
    /**
     *  This method does the same as
     *  {@link #validatePartitions(PIActionHandle, String, PIHSCCECClient, PrintStream)}
     *  but collects the messages into the returned result rather than an output stream.
     * @return   an PIActionValidateResult object containing a boolean indicating validation 
     *  success/failure;  and a set of strings indicating any messages generated during validation 
     *  check. A PIHscClientException thrown by the validation is added to the result as a
     *  message and the result is set invalid.
     * @exception   PIHscClientException
     * @exception   Exception
     *    Any other exception from the validation is passed on.
     */
    public static PIActionValidateResult validatePartitions(
    		PIActionHandle handle) 
    throws
    	PIHscClientException, 
    	Exception
	{
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "validatePartitions" + " with handle: " + handle.toString());	
    	// As in the hardware overload, sysName is taken from the handle, so both system name
    	// parameters in the messages match.
    	String sysName = handle.getSysName();

	    PIHSCCECClient cec = PISystemPlanUtils.getCeC(sysName);
	    PIActionValidateResult valResult = null;
	    ByteArrayOutputStream exMessagesGenerated = new ByteArrayOutputStream();
	    PrintStream exMessagesPS = new PrintStream(exMessagesGenerated, true);
	    
	    try {
	    	// A PIHscClientException from the type or vSCSI checks lands in the catch below.
	    	// valResult is still null there, so a new invalid result is built around the exception
	    	// message.
	    	valResult = validatePartitions(handle, sysName, cec, exMessagesPS);
	    }
	    catch (PIHscClientException e) {
	    	if (valResult == null) {
	    		valResult = new PIActionValidateResult();
	    		valResult.setValid(false);
	    	} 
	    	valResult.addValidationMessage(e.getMessage());
	    }
	    // Closing flushes the stream before its buffer is read and appended as the last message.
	    exMessagesPS.close();
	    valResult.addValidationMessage(exMessagesGenerated.toString());
	    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validatePartitions" + " with result: " + valResult.isValid());
	    return valResult;
	}
    



    /**
     * Walks the plan partitions in list order and throws at the first problem: an entry that is
     * not a Partition, a type outside the three accepted type strings, or a ValidationException
     * from the partition or any of its descendants. It adds no messages; valResult is only read
     * for the closing trace.
     */
    public static void checkPartType(
    		List planDataPartList, PIActionValidateResult valResult, String sysName, PIActionHandle handle)
    		throws PIHscClientException, Exception
    {
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkPartType" + ": " + planDataPartList.size() + " partitions on managed system.");
    	
    	
    	SystemObject thisSystemObject = null;
    	Partition thisPartition = null;
    	String thisPartitionType = "";
    	List thisChildren_sol = null;
    	String temp0 = "";
    	
    	for (int i = 0; i< planDataPartList.size(); i++) {
    		
    		thisSystemObject = (SystemObject) planDataPartList.get(i); 
    		// Non-Partition entries raise a BADPARTTYPE exception with the file name, the object's
    		// ID and its type.
    		if (planDataPartList.get(i) instanceof Partition)
    		{
    			thisPartition = (Partition) (Object) thisSystemObject;
    		} else {
			    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PISystemPlanDeployCacheData:" + "setSystemPlanList: system object: " + thisSystemObject.getType() + ", uid: " + thisSystemObject.getID() + " is not partition system object but was in partition list. ");
 				String[] temp = new String[3];
				temp[0] = handle.getFileName();
				temp[1] = thisSystemObject.getID();
				temp[2] = thisSystemObject.getType();
				throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR_BADPARTTYPE", temp, null);
    		}
    		
    		// getType returns the category-qualified type string, which is compared exactly
    		// against the three accepted values below.
    		thisPartitionType = thisPartition.getType();
    		
    		// Only these planned partition types are supported  
  	      	if (thisPartitionType.equals("Partition:OS400Partition") ||
  	      		thisPartitionType.equals("Partition:AIXLinuxPartition") ||
  	      		thisPartitionType.equals("Partition:VIOServerPartition"))
  	      	{
  	      		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartType: " + "partition: " + thisPartition.getPropValue_name() + ", uid: " + thisPartition.getID() + " has valid partition type " + thisPartitionType);
  	        } 
  	      	else 
  	      	{
	    	    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartType: " + 
	    	    			"partition: " + thisPartition.getPropValue_name() + ", uid: " + thisPartition.getID() + " is NOT valid partition type >>>> " + thisPartitionType);
	    	    	    	   
	    		// The second parameter joins the partition ID, name and type with spaces, so one
	    		// message identifies the rejected partition.
	    		String[] temp = new String[2];
	    		temp[0] = handle.getFileName();
	    		temp[1] = thisPartition.getID() + " " + thisPartition.getPropValue_name() + " " + thisPartitionType;
	            throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR_BADPLAN", temp, null);
	        }
      	  
      	  	if (thisChildren_sol != null)
      	  	{
      	  		thisChildren_sol.clear();
      	  	}
      	  	// The partition's direct children become the work list for validation.
      	  	thisChildren_sol = thisPartition.getChildren();
      	  	
      	  	try {
      	  		if (PISystemPlanUtils.isTracing())   PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartType: " + "validating datastore for the partition system object: "+ thisPartition.getID() + " partition type: " + thisPartitionType);
      	  			
      	  		 
      	  		// The cast selects the subclass validate. The final else is only reached for the
      	  		// VIO server type, because every other type was rejected above.
      	  		if (thisPartitionType.equals("Partition:OS400Partition"))
      	  		{
      	  			((OS400Partition) thisPartition).validate();
      	  		}
      	  		else if (thisPartitionType.equals("Partition:AIXLinuxPartition"))
      	  		{
      	  			((AIXLinuxPartition) thisPartition).validate();			
      	  		}
      	  		else
      	  		{
      	  			((VIOServerPartition) thisPartition).validate();			
      	  		}
      	  			  
      	  		// The list grows while it is walked so all descendants get validated.
      	  		for(int j=0; j<thisChildren_sol.size(); j++)
      	  		{
      	  			SystemObject so = (SystemObject) thisChildren_sol.get(j);
      	  			thisChildren_sol.addAll(so.getChildren());
      	  			// The first ValidationException stops the walk and is turned into a BADPART
      	  			// exception carrying the file name, the partition name and the validation
      	  			// message.
      	  			so.validate();
      	  		}
      	  		if (PISystemPlanUtils.isTracing())   PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartType: "  + " partition: " + thisPartition.getPropValue_name() + ", partition type: " + thisPartitionType + ", uid: " + thisPartition.getID() + " validated.");
      	  	} 
      	  	catch (ValidationException e) {
      	  		if (PISystemPlanUtils.isTracing())   PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartType: " + " partition: " + thisPartition.getPropValue_name() + ", uid: " + thisPartition.getID() + " datastore NOT valid by exception " + e.getMessage());
      	  		String[] temp = new String[3];
      	  		temp[0] = handle.getFileName();
      	  		temp[1] = thisPartition.getPropValue_name();
      	  		temp[2] = e.getMessage();
      	  		throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_PARSE_ERROR_BADPART", temp, null);
      	  	}
      	}  	   
    		    	
        if (PISystemPlanUtils.isTracing()) 	PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkPartType: " + "Result valid is " + valResult.isValid());
    }
    
    /**
     * Checks every OS400Partition in the plan for a mix of client and server VirtualSCSI adapters.
     * It throws if one profile holds both kinds, or if the partition's profiles together hold
     * both. Example: profile A with 2 client adapters and profile B with 1 server adapter pass the
     * per-profile test, but the totals 2 and 1 raise the partition-level error.
     */
    public static void checkPartProfAdapterTypes(
    		List planDataPartList, PIActionValidateResult valResult, String sysName, PIActionHandle handle)
    		throws PIHscClientException, Exception
    {
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes" + ": " + planDataPartList.size() + " partitions on managed system.");
    	
    	
    	SystemObject thisSystemObject = null;
    	Partition thisPartition = null;
    	String thisPartitionType = "";
    	List thisChildren_profile = null;
    	String temp0 = "";
    	int thisNum = 0;
    	int totalclient = 0;
    	int totalserver = 0;
    	
    	for (int i = 0; i< planDataPartList.size(); i++) {
    		
    		// validatePartitions runs checkPartType first, which has already rejected entries that
    		// are not Partition, so every entry reaching this cast is a Partition.
    		thisPartition = (Partition) planDataPartList.get(i); 
    		
    		// Only i5/OS partitions are checked
      	  	if (thisPartition.getType().equals("Partition:OS400Partition"))
      	  	{
      	  		if (PISystemPlanUtils.isTracing()) 
      	  			PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: " + "partition: "
      	  					+ thisPartition.getPropValue_name() + ", uid: " + thisPartition.getID() 
      	  					+ " is i5/OS partition type ");
      	  			
      	  		thisChildren_profile = null;
      	  		// The profile list is used without a null check, so each OS400Partition here must
      	  		// have at least an empty profile list.
      	  		thisChildren_profile = ((OS400Partition) thisPartition).getChildren_OS400PartitionProfile();
      	  		List thisChildren_vscsi = null;
      	  		// The totals are reset per partition, so adapters are never summed across
      	  		// different partitions.
      	  		totalclient = 0;
      	  		totalserver = 0;

      	  		if (PISystemPlanUtils.isTracing())
      	  			PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: "
      	  					+ " partition: " + thisPartition.getPropValue_name()
      	  					+ ", uid: " +  thisPartition.getID() 
      	  					+ " has " + thisChildren_profile.size() + " profiles.");
      	  		
      	  		for(int j=0; j<thisChildren_profile.size(); j++)
      	  		{
      	  			PartitionProfile pp = (PartitionProfile) thisChildren_profile.get(j);
      	  			thisChildren_vscsi = pp.getChildren_VirtualSCSI();
      	  			
      	  			if (thisChildren_vscsi == null)
      	  			{
      	  				if (PISystemPlanUtils.isTracing())
      	  					PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: "
      	  							+ " partition: " + thisPartition.getPropValue_name()
      	  							+ ", profile: " +  pp.getPropValue_name() 
      	  							+ " has NO vSCSI adapters.");
      	  			}
      	  			else
      	  			{
      	  				if (PISystemPlanUtils.isTracing()) 
      	  					PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: "
      	  							+ " partition: " + thisPartition.getPropValue_name()
      	  							+ ", profile: " +  pp.getPropValue_name() 
      	  							+ " has " +  thisChildren_vscsi.size() + " vSCSI adapters.");
      	  			
      	  				thisNum = 0;
      	  				
      	  				// The per-profile counts reset for each profile, so the profile-level test
      	  				// sees only that profile's adapters.
      	  				int thisclient = 0;
      	  				int thisserver = 0;
      	  				
	      	  			for(int k=0; k<thisChildren_vscsi.size(); k++)
	      	  			{
	      	  				SystemObject so = (SystemObject) thisChildren_vscsi.get(k);
	      	  				temp0 = so.getType();
	      	  				// Only an exact match on the client type string counts as client.
	      	  				// Every other type, including unexpected ones, is counted as server.
	      	  				if (temp0.equals("VirtualSCSI:VirtualSCSIClient"))
	      	  				{
	      	  					if (PISystemPlanUtils.isTracing()) 
	      	  						PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: "
	      	  								+ ", profile: " +  pp.getPropValue_name()
	      	  								+ " has "
	      	  								+ " vSCSI client adapter.");
	      	  					
	      	  					thisclient = thisclient + 1;
	      	  					totalclient = totalclient + 1;
	      	  				}
	      	  				else
	      	  				{
	      	  					if (PISystemPlanUtils.isTracing()) 
	      	  						PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: "
	      	  								+ ", profile: " +  pp.getPropValue_name()
	      	  								+ " has "
	      	  								+ " vSCSI server adapter.");
	      	  					
	      	  					thisserver = thisserver + 1;
	      	  					totalserver = totalserver + 1;
	      	  				}
	      	  			}
	      	  		// The test runs after each profile's adapters are counted, so a mixed profile
	      	  		// raises PROFVSCSI_MIX_TYPE before the partition-level check can.
	      	  		if (thisclient != 0 && thisserver != 0)
	      	  		{
	      	  		if (PISystemPlanUtils.isTracing())
  	  				PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: " 
  	  						+ " partition: " + thisPartition.getPropValue_name()
  	  						+ ", profile: " +  pp.getPropValue_name()
  	  						+ " has " + thisclient + " client and "
  	  						+ thisserver + "server vSCSI adapters. "
  	  						+ "Throw validation error. ");
      	  				String[] temp = new String[3];
      	  				temp[0] = handle.getFileName();
      	  				temp[1] = thisPartition.getPropValue_name();
      	  				temp[2] = pp.getPropValue_name();
      	  				throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_ERROR_PROFVSCSI_MIX_TYPE", temp, null);
	        		}
      	  			}
      	  		}
      	  		
      	  		// This partition-level check is reached only when no single profile mixed the two
      	  		// kinds. It catches client and server adapters spread over different profiles.
      	  		if (totalclient != 0 && totalserver != 0)
      	  		{
      	  		if (PISystemPlanUtils.isTracing()) 	PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: " 
	  					+  " partition: " + thisPartition.getPropValue_name()
	  					+ " has multiple profiles these profiles have " + totalclient + " client and "
	  					+ totalserver + "server vSCSI adapters. "
	  					+ "Throw validation error. ");
  				String[] temp = new String[2];
  				temp[0] = handle.getFileName();
  				temp[1] = thisPartition.getPropValue_name();
  				throw new PIHscClientException("8016", CMD_LINE_BUNDLE, "CSDML_FILE_ERROR_PARTVSCSI_MIX_TYPE", temp, null);
      	  		}
      	  		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: "  
      	  				+ " partition: " + thisPartition.getPropValue_name() 
      	  				+ ", uid: " + thisPartition.getID()
      	  				+ "  profiles vSCSI adapaters validated.");
      	  	}
      	}  	   
    		    	
        if (PISystemPlanUtils.isTracing()) 	PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkPartProfAdapterTypes: " + "Result valid is " + valResult.isValid());
    }

    // Flags VIOS partition profiles whose VIOS OS already has provisionable items deployed.
    public static void checkVIOSProv(
    		List mngDataPartList, PIActionValidateResult valResult, String sysName)
    {
    	// Adds messages and can invalidate the result, but it never throws. The profile list of
    	// each VIO server partition must be non-null.
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkVIOSProv" + ": " + mngDataPartList.size() + " partitions on managed system.");
    	
    	Partition thisPartition = null;
    	VIOServerPartition VIOSPart = null;
    	
    	
    	PartitionProfile thisProfile = null;
    	int allDeployed = 0;
    	List thisChildren_profile = null;
    	VIOServerPartitionProfile VIOSPartProfile = null; 
    	
    	// Only VIOServerPartition entries are examined, but the cast to Partition requires every
    	// entry in the list to be a Partition.
    	for (int i = 0; i< mngDataPartList.size(); i++) {
    		
    		thisPartition = (Partition) mngDataPartList.get(i); 
    		
    		if (thisPartition instanceof VIOServerPartition)
    		{
	    		VIOSPart = (VIOServerPartition) thisPartition;
	    		
	    		// VIOS partition has profiles. Check them for deployment of VIOS

	    		thisChildren_profile = VIOSPart.getChildren_VIOServerPartitionProfile();
	
	        	// Only concerned with VIOS profiles.
	        	for (int j=0; j< thisChildren_profile.size(); j++) 
	        	{
	        		VIOSPartProfile = (VIOServerPartitionProfile) thisChildren_profile.get(j);

	        		// Profiles that do not reference a VIO server OS are skipped without a
	        		// message.
	        		if (VIOSPartProfile.getReference_VIOServer_OS() != null)
	        		{
	        			
	        			VIOServer thisVIOSOS = VIOSPartProfile.getReference_VIOServer_OS();

						// Ether channels, shared ethernet adapters, backing devices or more than one
						// storage pool mean something is already deployed.
		    	    	if (thisVIOSOS.getChildren_EtherChannel() != null ||
		    	    				thisVIOSOS.getChildren_SharedEthernetAdapter() != null ||
		    	    				thisVIOSOS.getChildren_BackingDevice() != null ||
		    	    				(thisVIOSOS.getChildren_StoragePool() != null && thisVIOSOS.getChildren_StoragePool().size() > 1))
		    	    	{
		            		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkVIOSProv: " 
		          					+ "partition " + thisPartition.getPropValue_name() + " profile " + thisPartition.getPropValue_name() 
		          					+ " has at least one VIOS OS provisionable item has already been deployed on managed system. ");
		            		
		    	    		// VIOS has already been fully or partially deployed
			        		valResult.setValid(false);
			        		// Parameters: partition name, managed system name and profile name.
			        		// One error message is added per affected profile.
			        		String[] temp = new String[3];
		    	    		temp[0] = thisPartition.getPropValue_name(); // Partition Name
			        		temp[1] = sysName; // Managed system name
		    	    		temp[2] = VIOSPartProfile.getPropValue_name(); // Profile Name 
			        		
			        		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkVIOSProv: "); 
			        		valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
			                    "VIOS_GENESIS_ERROR", "", temp));
			        		
			        		// The flag records that at least one profile was flagged, so the
			        		// advice message is added only once, after all partitions.
			        		allDeployed = 1;
		    	    	} 
		    	    	else
		    	    	{
		    	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "checkVIOSProv: " 
		          					+ "partition " + thisPartition.getPropValue_name() + " profile " + thisPartition.getPropValue_name() 
		          					+ " has NO VIOS OS provisionable items deployed on managed system. ");
		    	    		
		    	    	}
	        		} 
	        	}
        	}
    	}

    	if (allDeployed != 0)
    	{
    		// One or more items have already been deployed so complain to user.
			valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
    		    "VIOS_PARTITIONS_VALIDATION_ADVICE", ""));
    	}

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkVIOSProv: " + "Result valid is " + valResult.isValid());
    }
    
    /**
     * Turns each PICompRulesResult into messages, choosing the bundle key by the rule that
     * produced it: object exists, object not found, list size, or any other rule. whichType picks
     * the hardware keys or the INPLAN keys. The valid flag is never changed here; callers set it
     * themselves.
     */
    public static void handleDifferencesList(PIActionValidateResult valResult, Vector aList, String whichType)
    {
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + 
                                                                      "handleDifferencesList" + ": " + aList.size() + 
                                                                      " differences to report. Result valid is " + valResult.isValid() + " validity check type: " + whichType);	
        
        String[] temp = new String[0];
      
        PICompRulesResult differenceObj;

		for(int i = 0; i < aList.size() ; i++) {
			differenceObj = (PICompRulesResult) aList.get(i);
			 // whichType is compared with equals against the hardware constant, so any other
			 // value, not just the virtual one, gets the plan wording.
			 if (whichType.equals(PIActionValidatePlan.hardwareDiff))
			  {
			    // Exists and not-found messages take two parameters: the compared item label and
			    // the compared-to item label.
			    temp = new String[2];
			    temp[0] = differenceObj.getComparedItemLabel();
			    temp[1] = differenceObj.getComparedToItemLabel();
			    if ( differenceObj.getRuleUsed().equals(PICompRulesList.objectExistRule)) 
			      {	    		
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                        "CSDML_FILE_ITEMNOTEXIST", "", temp));
			      }
			    else if( differenceObj.getRuleUsed().equals(PICompRulesList.objectNotFoundRule))
			      {
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                        "CSDML_FILE_ITEMNOTFOUND", "", temp));  
			      }
			      else if( differenceObj.getRuleUsed().equals(PICompRulesList.objectListSizeRule))
			      {
			        // List size differences use four parameters: the compared item label followed
			        // by the three compared-to data values from the rule result.
			        temp = new String[4];
			        temp[0] = differenceObj.getComparedItemLabel();
			        temp[1] = differenceObj.getComparedToData1();
			        temp[2] = differenceObj.getComparedToData2();
			        temp[3] = differenceObj.getComparedToData3(); 
        	
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                        "CSDML_FILE_ITEMLISTLENGTH", "", temp));  
			      }
			      else
			      {
			        // Any other rule yields five separate messages: an opening text, the compared
			        // item label, a joining text, the compared-to label and a closing text.
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
					       "CSDML_FILE_DIFFERENCE1", ""));
			    	  valResult.addValidationMessage(temp[0]); 
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
					       "CSDML_FILE_DIFFERENCE2", ""));
			      valResult.addValidationMessage(temp[1]); 
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
					       "CSDML_FILE_DIFFERENCE3", ""));
			      } 	
			  }
			  else
			  {
			    temp = new String[2];
			    temp[0] = differenceObj.getComparedItemLabel();
			    temp[1] = differenceObj.getComparedToItemLabel();
			    if ( differenceObj.getRuleUsed().equals(PICompRulesList.objectExistRule)) 
			      {	    		
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                        "CSDML_FILE_ITEMNOTEXISTINPLAN", "", temp));
			      }
			    else if( differenceObj.getRuleUsed().equals(PICompRulesList.objectNotFoundRule))
			      {
      	            // Only the not-found case is traced with both labels, which shows which
      	            // managed item had no counterpart in the plan.
      	            if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleDifferencesList" +
      	            		":ITEMNOTFOUNDINPLAN ComparedItemLabel:'" + temp[0] + "' ComparedToItemLabel:'" + temp[1] + "'");
      	            valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                        "CSDML_FILE_ITEMNOTFOUNDINPLAN", "", temp));  
			      }
			      else if( differenceObj.getRuleUsed().equals(PICompRulesList.objectListSizeRule))
			      {
			        temp = new String[4];
			        temp[0] = differenceObj.getComparedItemLabel();
			        temp[1] = differenceObj.getComparedToData1();
			        temp[2] = differenceObj.getComparedToData2();
			        temp[3] = differenceObj.getComparedToData3(); 
        	
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
                                                                        "CSDML_FILE_ITEMLISTLENGTHINPLAN", "", temp));  
			      }
			      else
			      {
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
					       "CSDML_FILE_DIFFERENCE1", ""));
			        // The plan wording puts the compared-to label first. With the managed object
			        // passed first to the comparers, that prints the plan side first.
			        valResult.addValidationMessage(temp[1]); 
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
					       "CSDML_FILE_DIFFERENCE2", ""));
			        valResult.addValidationMessage(temp[0]); 
			        valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
					       "CSDML_FILE_DIFFERENCE3", ""));
			      } 	
			  }
			}
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "handleDifferencesList");	
	}
    
    /**
     * Compares the memory pool of the managed system against the memory pool of the plan
     * system object.
     * @param   valResult   the validation result object, only used for tracing here
     * @param   planSysobj   The system object found in the plan file
     * @param   mngSysobj   The system object of the managed system
     * @return   the difference vector that has all the difference found in the memory pool 
     *  objects compared - then this is used as input to handleDifferencesList to report
     *  the results
     */
	private static Vector checkMemPool(PIActionValidateResult valResult, 
			com.ibm.p2v.viewer.csdmlbeans.system.System planSysobj, 
			com.ibm.p2v.viewer.csdmlbeans.system.System mngSysobj)
    			throws Exception 
    {
		MemoryPool planDataMemPool = null;
		MemoryPool mngDataMemPool = null;
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkMemPool");	
		    
        
        // Both memory pools are read as single children of their System objects.
        mngDataMemPool = mngSysobj.getChild_MemoryPool(); 
        planDataMemPool = planSysobj.getChild_MemoryPool(); 
        
        // The managed pool's type string is the label given to the comparer.
        String labelPart = mngDataMemPool.getType();
        
        // The managed pool is passed first and the plan pool second, the same order the other
        // virtual comparisons use, which the virtual wording expects.
        Vector aList = _compareMemPool.compare(validationRulesList, mngDataMemPool, planDataMemPool, labelPart);
        
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkMemPool: " + aList.size() + 
                                                                               " differences found." + " result: " + valResult.isValid() + ", # messages:" + 
											valResult.getValidationMessages().size());	

        return aList;
	}
    

	/**
	 * Compares the processor pool of the managed system against the processor pool of the
	 * plan system object.
     * @param   valResult   the validation result object, only used for tracing here
     * @param   planSysobj   The system object found in the plan file
     * @param   mngSysobj   The system object of the managed system
     * @return   the difference vector that has all the difference found in the processor pool 
     *  objects compared - then this is used as input to handleDifferencesList to report
     *  the results
     */
	private static Vector checkProcPool(PIActionValidateResult valResult, 
			com.ibm.p2v.viewer.csdmlbeans.system.System planSysobj, 
			com.ibm.p2v.viewer.csdmlbeans.system.System mngSysobj)
			throws Exception 
	{
		ProcessorPool planDataProcPool = null;
		ProcessorPool mngDataProcPool = null;
		
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkProcPool");	
		    
        
        // As with the memory pool, the managed processor pool's type string becomes the comparison
        // label.
        mngDataProcPool = mngSysobj.getChild_ProcessorPool(); 
        planDataProcPool = planSysobj.getChild_ProcessorPool(); 
        
        String labelPart = mngDataProcPool.getType();
        
        // The managed pool is passed first, so differences follow the virtual wording order when
        // the caller reports them.
        Vector aList = _compareProcPool.compare(validationRulesList, mngDataProcPool, planDataProcPool, labelPart);
        
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkProcPool: " + aList.size() + 
                                                                               " differences found." + " result: " + valResult.isValid() + ", # messages:" + 
        			valResult.getValidationMessages().size());	

        return aList;
	}
	

	/**
	 * Compares the system object of the managed system against the system object of the plan.
	 * @param   valResult   the validation result object, only used for tracing here
	 * @param   planSysobj   The system object found in the plan file
	 * @param   mngSysobj   The system object of the managed system
	 * @return   the difference vector that has all the difference found in the system 
	 * objects compared - then this is used as input to handleDifferencesList to report 
	 * the results
	 */
    private static Vector checkSystem(PIActionValidateResult valResult, 
    		com.ibm.p2v.viewer.csdmlbeans.system.System planSysobj, 
    		com.ibm.p2v.viewer.csdmlbeans.system.System mngSysobj)
    				throws Exception {
    	
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkSystem");	
    	
    	// The literal label System is used because the whole System object is compared, not a
    	// named child.
    	Vector aList = _compareSystem.compare(validationRulesList, mngSysobj, planSysobj, "System");
    	
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkSystem: " + aList.size() + 
                                                                               " differences found." + " result: " + valResult.isValid() + ", # messages:" + 
        			valResult.getValidationMessages().size());	

        return aList;
		
	}

    /*********************************************************
    *                         
    *  This validation method checks details on hardware. 
    *  Units are first matched on serial number, then the remaining
    *  units are matched on machine type/model or feature code.
    * 
    **********************************************************  
    */
 	
    private static void checkUnits(
    		PIActionValidateResult valResult, 
    		String labelPart,
    		DataStore planDataStore,
    		DataStore mngSysDataStore,
    		List planDataUnit, 
    		List mngDataUnit,
		    String sysName)
    
    throws Exception
    {
        com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit thisSysUnitP;
        com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit thisSysUnitM;
        Vector hList = new Vector();
        Unit thisUnit = null;

        // Every call builds its own tables from the lists given, so system units and expansion
        // units are matched independently of each other.
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkUnits: " + planDataUnit.size() + " units in plan " + mngDataUnit.size() + " units on managed system. ");
        
        // have sequence number and UID we are going to match on

        Hashtable planSNList = getUnitSNTable(valResult, planDataUnit, planDataStore);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkUnits: "  + "have table of " + planSNList.size() + " planned units ");
        
        Hashtable mngSNList = getUnitSNTable(valResult, mngDataUnit, planDataStore);
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkUnits: "  + "have table of " + mngSNList.size() + " managed system units ");

        // getUnitSNTable invalidates the result when a serial number repeats within a list.
        // Matching is then skipped entirely. The same early return happens when an earlier step,
        // such as the system unit check, already left the result invalid.
        if (!valResult.isValid()) {
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkUnits: "  + "failed due to serial number problem" + hList.size() + " differences found." + " result: " + valResult.isValid() + ", # messages:" + 
                    valResult.getValidationMessages().size());
        	return;
        }
        
        // Step 1
        // Match serial numbers between the two lists (plan and mng sys)
        if ( !planSNList.isEmpty() )
         {
        	// validateUnitSer removes every serial-matched key from both tables, whatever the
        	// comparison outcome, so only unmatched units go on to the type/model steps.
        	validateUnitSer(valResult, labelPart, planDataStore, mngSysDataStore, planSNList, mngSNList, sysName);
         }

        // Still anything that did not match the SN or there was no SN?
        if( !planSNList.isEmpty() )
        {
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkUnits: "  + "there are " + planSNList.size() + " planned units that did not match on serial numbers with managed system units.");												 
                    	
        	// Step 2
        	// Build the model/type table of the plan units that are left.

        	Vector planDataUnitLast = new Vector();
        	Iterator it = null;
        	// The plan entries left over are resolved back to Unit objects by UID, so they can be
        	// regrouped by type/model key.
        	it = planSNList.keySet().iterator();
        	String thisKey = "";

        	while(it.hasNext())
        	{
        		thisKey = (String)it.next();
        		thisUnit = (Unit) planDataStore.getSystemObject(((PIActionValidatePlanListItem)planSNList.get(thisKey)).getUID());
        		planDataUnitLast.add(thisUnit);
        	}

        	// getUnitModTable leaves out units without backplanes, so such leftover plan units are
        	// never matched or reported by the later steps.
        	Hashtable planMList = getUnitModTable(planDataUnitLast);

//        	NOW THE MANAGED SYSTEM UNITS

        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "checkUnits: "  + "there are " + mngSNList.size() + " managed system units that did not match on serial numbers with planned system units.");
        	// Build the model/type table of the managed system units that are left.
        	Vector mngDataUnitLast = new Vector();
        	// The managed leftovers are collected only when plan leftovers exist. A managed unit
        	// left over with no plan counterpart produces no message.
        	it = mngSNList.keySet().iterator();
        	thisKey = "";

        	while(it.hasNext())
        	{
        		thisKey = (String)it.next();
        		thisUnit = (Unit) mngSysDataStore.getSystemObject(((PIActionValidatePlanListItem)mngSNList.get(thisKey)).getUID());
        		mngDataUnitLast.add(thisUnit);
        	}

        	// validateUnitMod resolves buckets with exactly one candidate and removes the claimed
        	// managed items. matchupRemainingUnits then uses the same two tables for plan units
        	// that had several candidates.
        	Hashtable mngMList = getUnitModTable(mngDataUnitLast);

        	// Step 3
        	validateUnitMod(valResult, labelPart, planDataStore, mngSysDataStore, planMList, 
        							mngMList, sysName);

        	// Step 4
        	// Try to match up any left over model/type of plan with each left over of mng
        	matchupRemainingUnits(valResult, labelPart, planDataStore, mngSysDataStore, planMList, mngMList, sysName);
        }

        // hList is never filled in this method, so the traced difference count is always zero; the
        // real findings are in valResult.
        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "checkUnits: " + hList.size() + 
                                                                               " differences found." + " result: " + valResult.isValid() + ", # messages:" + 
                			valResult.getValidationMessages().size());               

        return;
    }

    /*********************************************************
     *                         
     *  Match the plan units and managed system units that have the same
     *  serial number. Matched units are removed from both tables.
     *  
 ***********************************************************/
	private static void validateUnitSer(
			PIActionValidateResult valResult,
			String labelPart, 
			DataStore planDataStore,
			DataStore mngSysDataStore,
			Hashtable planSNList, 
			Hashtable mngSNList,
			String sysName)
	throws Exception {

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "validateUnitSer: " + labelPart);

    	String mngTypeModel = "";
    	// Label text placed before a serial number in match messages. A null serial is shown as an
    	// asterisk instead.
    	String labelPartSer = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");

    	// Iterating the managed table lets it.remove delete matched entries during the loop. The
    	// plan entry with the same key is removed right after.
    	Iterator it = mngSNList.keySet().iterator();
    	while(it.hasNext())
    	{
    		String thisKey = (String) it.next();
    		// NOSN# keys carry no serial number, so these units are skipped here and left for the
    		// type/model steps.
    		if (thisKey.startsWith(noSnPfx))
    		{
    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: unit did not have serial number - has " + thisKey + " so will not match on serial number.");
    			continue;
    		}
    		PIActionValidatePlanListItem mngItem = (PIActionValidatePlanListItem) mngSNList.get(thisKey);
    		if (planSNList.containsKey(thisKey))
    		{
    			Unit planUnit = (Unit) planDataStore.getSystemObject(((PIActionValidatePlanListItem) planSNList.get(thisKey)).getUID());
    			Unit mngUnit = (Unit) mngSysDataStore.getSystemObject(mngItem.getUID());
    			String compareLabel = labelPart + " " + planUnit.getPropValue_name();
    			String planTypeModel;
    			mngTypeModel = "";
    			// The plan unit's comparison string is machine type plus model when it has both,
    			// otherwise its first feature code. The managed string uses the same kind of value
    			// or stays empty. Example: a plan TTTT/MMM unit against a managed unit with no
    			// model compares TTTTMMM with an empty string.
    			if (planUnit.getPropValue_machine_type() != null && planUnit.getPropValue_model() != null) {
    				planTypeModel = planUnit.getPropValue_machine_type() + planUnit.getPropValue_model();
    				if (mngUnit.getPropValue_machine_type() != null && mngUnit.getPropValue_model() != null) {
    					mngTypeModel = mngUnit.getPropValue_machine_type() + mngUnit.getPropValue_model();
    				} else {
    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: Plan and mng sys units with serial number " + thisKey + " Plan unit " + planUnit.getID() + " has " + planTypeModel + " machine type/model and mng sys unit  " + mngUnit.getID() + " has NO machine type/model");
    				}
    			} else {
    				planTypeModel = (String) planUnit.getPropValues_featureCode().get(0);
    				if (mngUnit.getPropValues_featureCode() != null) {
    					mngTypeModel = (String) mngUnit.getPropValues_featureCode().get(0);
    				} else {
    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: Plan and mng sys units with serial number " + thisKey + " Plan unit " + planUnit.getID() + " has " + planTypeModel + " feature code and mng sys unit  " + mngUnit.getID() + " has NO feature code");
    				}
    			}
    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: Comparing the plan and mng sys units with serial number if they both had machine types or both had models" + thisKey + " Plan unit " + planUnit.getID() + " had type >" + planTypeModel + "< mng sys unit" + mngUnit.getID() + " had type >" + mngTypeModel + "<");

    			// A type mismatch is reported only when both strings are non-empty and differ. An
    			// empty managed string falls through to the full rule comparison.
    			if (!planTypeModel.equals("") && !mngTypeModel.equals("") && !planTypeModel.equals(mngTypeModel)) {
    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: Plan and mng sys units with serial number " + thisKey + " do NOT have same model type or feature. Plan unit " + planUnit.getID() + " has " + planTypeModel + " and mng sys unit" + mngUnit.getID() + " has " + mngTypeModel);
    				String planName;
    				if (planUnit.getPropValue_name() != null) {
    					planName = planUnit.getPropValue_name();
    				} else {
    					planName = "*";
    				}
    				String mngName;
    				if (mngUnit.getPropValue_name() != null) {
    					mngName = mngUnit.getPropValue_name();
    				} else {
    					mngName = "*";
    				}
    				// Six parameters: label, plan name or *, plan type string, plan serial number,
    				// managed name or *, managed type string.
    				String[] temp = new String[6];
    				temp[0] = labelPart;
    				temp[1] = planName;
    				temp[2] = planTypeModel;
    				temp[3] = planUnit.getPropValue_serialNumber();
    				temp[4] = mngName;
    				temp[5] = mngTypeModel;
    				valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SN_TYPE_MISMATCH", "", temp));
    				valResult.setValid(false);
    			} else {
    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: comparing units with serial number " + thisKey);
    				// The plan unit is passed first and the managed unit second, the opposite of
    				// the pool and system checks. Differences are then reported with the hardware
    				// wording.
    				Vector aList = _compareSysUnit.compare(validationRulesList, planUnit, mngUnit, compareLabel);
    				if (aList.size() != 0) {
    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: " + labelPart + " unit with serial number " + thisKey + " found but did not match plan unit. " + aList.size() + " differences found.");
    					handleDifferencesList(valResult, aList, PIActionValidatePlan.hardwareDiff);
    					// The rule differences are listed first, then a single no-match error
    					// naming the plan unit. signalError marks the result invalid as well.
    					signalError(valResult, labelPart, planUnit, "CSDML_FILE_HARDWARE_NOMATCHSERIALTYPE");
    					valResult.setValid(false);
    				} else {
    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitSer: " + labelPart + " units with serial number " + thisKey + " found and matched.");
    					String thisNewLabelPart;
    					if (planUnit.getPropValue_serialNumber() != null) {
    						thisNewLabelPart = labelPartSer + " " + planUnit.getPropValue_serialNumber();
    					} else {
    						thisNewLabelPart = labelPartSer + " " + "*";
    					}
    					// handleMatchedUnits copies serial number, name, slot and HEA data from
    					// the managed unit into the plan unit. It runs before the matched message
    					// is added.
    					handleMatchedUnits(planUnit, mngUnit, valResult, labelPart, sysName);
    					signalMsg(valResult, labelPart, planUnit, mngUnit, "CSDML_FILE_HARDWARE_UNITSERIALMATCHED", thisNewLabelPart);
    				}
    			}
    			// Both entries are removed whatever the outcome, so a serial-matched pair that
    			// failed comparison is never retried by type/model.
    			it.remove();
    			planSNList.remove(thisKey);
    		}
    	}

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validateUnitSer");
	}
    
    /**
     * Groups units into vectors of list items under an MT# key of machine type plus model, or an
     * FC# key of the first feature code when type or model is missing. Example: two units with
     * type TTTT and model MMM share the key MT#TTTTMMM in one vector of two items.
     */
    private static Hashtable getUnitModTable(List thisPlanList) {
		
    	Hashtable thisModPlanList = new Hashtable();

        Unit thisSysUnitP;
        String mm_key = snPfx; 
        Vector thisVI = null;
      	String thisMod = "";

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "getUnitModTable");

        for(int i = 0; i < thisPlanList.size(); i++) {
            thisSysUnitP = (Unit) thisPlanList.get(i);

            // Only units with a backplane are added.
            if (thisSysUnitP.getChildren_Backplane() != null)
            {
            	if (thisSysUnitP.getPropValue_machine_type() != null &&
            		thisSysUnitP.getPropValue_model() != null) {
            		mm_key = mtPfx  + thisSysUnitP.getPropValue_machine_type() + thisSysUnitP.getPropValue_model();
            	} else {
            		// Fall back to the first feature code.
            		mm_key = fcPfx  + (String) thisSysUnitP.getPropValues_featureCode().get(0);
            	}
            
            	if (thisModPlanList.containsKey(mm_key)) {
            		thisVI = (Vector) thisModPlanList.get(mm_key);
                } else {
                	thisVI = new Vector();
                }
            	// Each item carries the UID, name, machine type and the drive storage value that
            	// validateUnitMod compares when pairing items.
            	thisVI.add(new PIActionValidatePlanListItem(thisSysUnitP.getID(), thisSysUnitP.getPropValue_name(),
            			                                   thisSysUnitP.getPropValue_machine_type(), calcTotalDiskDriveStorage(thisSysUnitP)));
            	// The vector is put back on every pass, which stores a newly created vector; for
            	// an existing key it replaces the entry with the same vector.
            	thisModPlanList.put(mm_key, thisVI);
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "getUnitModTable: Added unit uid" + thisSysUnitP.getID() + " mod/type " + thisSysUnitP.getPropValue_machine_type() + thisSysUnitP.getPropValue_model() + " to table of units. ");	
                        
            } else {
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "getUnitModTable: " + "uid" + thisSysUnitP.getID() + " mod/type " + thisSysUnitP.getPropValue_machine_type() + thisSysUnitP.getPropValue_model() + " did NOT have backplane so not added to table of units. ");	
            }                   
        }

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "getUnitModTable: " + thisModPlanList.size() + " system units.");	

        return thisModPlanList;
    }

    /**
     * Returns a new Vector of the units whose machine type, or first feature code when the type is
     * null, is not in the fixed exclusion list below. Input order is kept, and the input list is
     * not changed.
     */
    private static Vector filterExpUnits(List sysExpUnitP) {
    	
		String thisModel = "";

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "filterExpUnits number of exp units before filtering is " + sysExpUnitP.size());	
    	
    	Vector sysExpUnitSN = new Vector();
        Unit thisSysUnitP = null;
        for(int i = 0; i < sysExpUnitP.size(); i++) {
            thisSysUnitP = (Unit) sysExpUnitP.get(i);

            if (thisSysUnitP.getPropValue_machine_type() != null) {
            	thisModel = thisSysUnitP.getPropValue_machine_type();
            } else {
            	// Without a machine type the unit must have at least one feature code, because
            	// get(0) is called without checks.
            	thisModel = (String) thisSysUnitP.getPropValues_featureCode().get(0);
            }

            // Units of these machine types or feature codes are left out.
            if (thisModel.equals("7031") || thisModel.equals("5795") || thisModel.equals("5787") || thisModel.equals("5786") || thisModel.equals("5886") || thisModel.equals("7041") || thisModel.equals("5720") || thisModel.equals("7214")
            ) {
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "filterExpUnits: " + "uid" + thisSysUnitP.getID() + " was " + thisModel + " unit so it will NOT be added to filtered list of exp units. ");	
            } else {
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "filterExpUnits: " + "uid" + thisSysUnitP.getID() + " was " + thisModel + " unit so it WILL be added to table of filtered list units. ");	
    			sysExpUnitSN.add(thisSysUnitP);
            }
        }

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "filterExpUnits number of exp units after filtering is " + sysExpUnitSN.size());	
    	
        return sysExpUnitSN;
    }
    
    /**
     * Maps a key to a list item for every unit not in the exclusion list, which is shorter than
     * the one in filterExpUnits. A unit with a serial number is keyed SN# plus the serial; one
     * without is keyed NOSN# plus its UID.
     */
    private static Hashtable getUnitSNTable(PIActionValidateResult valResult, List thisSysData, DataStore thisDataStore) {
		
        Hashtable thisSysSNList = new Hashtable();
        Unit thisSysUnitIF = null;
      	Unit thisDupUnitP = null;
      	PIActionValidatePlanListItem checkDupliListItem= null;
		Vector thisDupInfo = null;
        Unit thisSysUnit;

        String thisMod = "";

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "getUnitTable");

        for(int i = 0; i < thisSysData.size(); i++) {
            thisSysUnit = (Unit) thisSysData.get(i);

            // The exclusion test uses the machine type, or the first feature code when the type is
            // null, and the item stores the same value.
            if (thisSysUnit.getPropValue_machine_type() != null) {
            	thisMod = thisSysUnit.getPropValue_machine_type();
            } else {
            	thisMod = (String) thisSysUnit.getPropValues_featureCode().get(0);
            }

            // Units of these machine types or feature codes are left out.
            if (thisMod.equals("7031") || thisMod.equals("5795") || thisMod.equals("5787") || thisMod.equals("5786") ||
            		thisMod.equals("5886") || thisMod.equals("7041")
            ) {
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "getUnitSNTable: " + "uid" + thisSysUnit.getID() + " was " + thisMod + " expansion unit so it will not be added to table of units. ");	
            } else {
            
            	if (thisSysUnit.getPropValue_serialNumber() != null) {
            		// A repeated serial number invalidates the result and adds a duplicate-serial
            		// message. The SN# key is then removed, so no unit with that serial is matched
            		// by serial; the entries are re-keyed under NOSN# plus the current unit's UID.
            		if (thisSysSNList.containsKey(snPfx + thisSysUnit.getPropValue_serialNumber())) {

            			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "getUnitTable: " + "processing unit UID " + thisSysUnit.getID() + " and there is at lease one other unit that has " + "same serial number" + thisSysUnit.getPropValue_serialNumber());	
            			String[] temp = new String[1];
            			temp[0] = thisSysUnit.getPropValue_serialNumber();
            			valResult.setValid(false);
            			valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_HARDWARE_DUPLICATESERIALNUM", "", temp));
            			thisSysSNList.put(noSnPfx + thisSysUnit.getID(), new PIActionValidatePlanListItem(thisSysUnit.getID(), 
            																						     thisSysUnit.getPropValue_name(), thisMod, 
            																						     calcTotalDiskDriveStorage(thisSysUnit)));
            			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "getUnitTable: " + 
            					                                                           "Unit UID " + thisSysUnit.getID() + " that had duplicate SN # did not have description so added with  " + noSnPfx + 
            					                                                           thisSysUnit.getID() + " as key.");	
            					                                                           
            			checkDupliListItem = (PIActionValidatePlanListItem) thisSysSNList.get(snPfx + thisSysUnit.getPropValue_serialNumber());
            			thisSysSNList.remove(snPfx + thisSysUnit.getPropValue_serialNumber());
            			thisSysSNList.put(noSnPfx + thisSysUnit.getID(), checkDupliListItem);
            			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "getUnitTable: " + 
                                    "Unit UID " + thisSysUnit.getID() + " that was already in SN table did not have description so REadded with  " + noSnPfx + 
                                    thisSysUnit.getID() + " as key.");	
            		} else {
            			thisSysSNList.put(snPfx + thisSysUnit.getPropValue_serialNumber(), new PIActionValidatePlanListItem(thisSysUnit.getID(), 
        					                                                  thisSysUnit.getPropValue_name(), thisMod, 
        					                                                  calcTotalDiskDriveStorage(thisSysUnit)));
            		}
            	} else {
            		// Units without a serial number are keyed by UID, so validateUnitSer skips
            		// them and they wait for type/model matching.
            		thisSysSNList.put(noSnPfx + thisSysUnit.getID(), new PIActionValidatePlanListItem(thisSysUnit.getID(),
            				               thisSysUnit.getPropValue_name(),thisMod, calcTotalDiskDriveStorage(thisSysUnit)));
            	}
            }
        }

        if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "getUnitTable: " + thisSysSNList.size() + "  units to be validated.");	
        return thisSysSNList;
    }

    /*********************************************************
     *                         
     *  Match the plan units left after the serial number match with the
     *  managed system units of the same model/type or feature code.
     *  A plan unit with exactly one possible match is matched and both are removed
     *  from their lists; plan units without a possible match are flagged as errors.
     *  Plan units with more than one possible match are left for matchupRemainingUnits.
     *
 ***********************************************************/
	private static void validateUnitMod(
			PIActionValidateResult valResult,
			String labelPart, 
			DataStore planDataStore,
			DataStore mngSysDataStore,
			Hashtable thisUnitPList, 
			Hashtable thisUnitSNList,
			String sysName)
	throws Exception {
    	SystemUnit thisSysUnitIF = null;
        Vector thisPlanMod = null;
        Unit thisUnit = null;
        
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "validateUnitMod");
    	
    	String temp2 = "";
    	int numMatches = 0;
    	Unit mngSysUnit = null;
    	Unit planSysUnit = null;
    	String labelPartSer = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
    	
    	// thisUnitPList is the plan's type table and thisUnitSNList the managed system's type
    	// table. Both are keyed the same way by getUnitModTable, so a key present in both means
    	// same type/model or feature code.
    	Iterator it = thisUnitPList.keySet().iterator();
        String thisKey = "";

        int thisSize = 0;
    	boolean matched = false;
    	
    	// For each model/type in plan, check if there are same plan and system type.
    	while(it.hasNext())
        {
        	thisKey = (String) it.next();
        	thisPlanMod = (Vector) thisUnitPList.get(thisKey);
        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: looking for " + thisKey + " there are  " + thisPlanMod.size() + "  suModNum");
        	
        	thisSize = 0;
	    	
        	// Buckets are sorted by name before matching, so the walk order, and which plan item
        	// claims a single candidate first, depends on unit names.
        	if (thisPlanMod.size() > 1) {
        		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: sort " + thisPlanMod.size() + " planned " + labelPart + " units of mod " + thisKey);
        	    Collections.sort(thisPlanMod, new validatePlanListItemComparator());
        	}

        	// A key missing from the managed table means no managed unit has that type. The else
        	// branch below then rejects every plan item in the bucket.
        	if (thisUnitSNList.containsKey(thisKey)) {
    	    	PIActionValidatePlanListItem thisPlanItem = null;
    	    	Vector thisSysUnitListMod = (Vector) thisUnitSNList.get(thisKey);
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: looking for " + thisKey + " there are  " + thisSysUnitListMod.size() + "  suModNum on mangaged system.");

            	if (thisSysUnitListMod.size() > 1) {
            		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: sort " + thisSysUnitListMod.size() + " system " + labelPart + " units of mod " + thisKey);
            	    Collections.sort(thisSysUnitListMod, new validatePlanListItemComparator());
            	}

            	PIActionValidatePlanListItem thisSysListItem = null;
        		Vector aList = null;

            	// Plan items are walked backwards, so remove(j) does not shift items still to be
            	// visited.
            	for(int j = thisPlanMod.size() - 1; j >= 0 ; j--)  {
            		matched = false;
	                thisPlanItem = (PIActionValidatePlanListItem) thisPlanMod.get(j);
	                for(int i = 0; i < thisSysUnitListMod.size() ; i++) {
	                	aList = null;
	                	thisSysListItem = (PIActionValidatePlanListItem) thisSysUnitListMod.get(i);
	                	// A plan item needing more drive storage than this managed item stops the
	                	// inner scan. calcTotalDiskDriveStorage supplies 0 for every unit, so both
	                	// sides are equal and the scan never stops here.
	                	if (thisPlanItem.getTotalDriveStorage() > thisSysListItem.getTotalDriveStorage()) {
	                		break;
	                	}
	                	// matched becomes true as soon as any managed item passes the storage
	                	// test, even if the rule comparison then finds differences.
	                	matched = true;
	                    planSysUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
	                    mngSysUnit = (Unit) mngSysDataStore.getSystemObject(thisSysListItem.getUID());
	                	temp2 = labelPart + " " + planSysUnit.getPropValue_name();
                    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: compare " + labelPart + " type " + thisKey + 
	      	                     										  " item name " + thisPlanItem.getName() + ", UID " + thisPlanItem.getUID() + 
	      	                     										  " , disk storage " + thisPlanItem.getTotalDriveStorage() +
	      	                     										  " and Managed system unit with type " + thisPlanItem.getTypeModel() + 
	      	                     										  " item name " + thisSysListItem.getName() + ", UID " + thisSysListItem.getUID() +
	      	                     										  " , disk storage " + thisSysListItem.getTotalDriveStorage())	;

                    	// A comparison with no differences records the managed item as a possible
                    	// match for this plan item. Later branches count those possible matches.
                    	aList = _compareSysUnit.compare(validationRulesList, planSysUnit, mngSysUnit, temp2);

                    	if (aList.size() == 0) {
                    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: " + "comparing item of " + labelPart + " type " + thisKey + 
	      	                     										  " item name " + thisPlanItem.getName() + ", UID " + thisPlanItem.getUID() + 
	      	                     										  " , disk storage " + thisPlanItem.getTotalDriveStorage() +
	      	                     										  ". Managed system unit with type " + thisPlanItem.getTypeModel() + 
	      	                     										  " item name " + thisSysListItem.getName() + ", UID " + thisSysListItem.getUID() +
	      	                     										  " , disk storage " + thisSysListItem.getTotalDriveStorage() + 
	      	                     										  " was ====> matched to this plan unit according to rules.");
                    		thisPlanItem.addUnitMatch(thisSysListItem);
                    	} else {
                    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + 
                    				                                                         "validateUnitMod: " + "comparing item of " + labelPart + 
                    				                                                         " type " + thisKey + " item name " + thisPlanItem.getName() + ", UID " + thisPlanItem.getUID() + 
                    				                                                         " , disk storage " + thisPlanItem.getTotalDriveStorage() +
                    				                                                         ". Managed system unit with type " + thisPlanItem.getTypeModel() + " item name " + 
                    				                                                         thisSysListItem.getName() + ", UID " + thisSysListItem.getUID() + " , disk storage " + 
                    				                                                         thisSysListItem.getTotalDriveStorage() + " was ++++> NOT matched to this plan unit according to rules.");
                    	}
                    }
	                // No managed item passed the rules. If the managed bucket holds exactly one
	                // unit and the last comparison found differences, those differences are listed
	                // with a NOMATCHONLYTYPE error. Otherwise a plain NOMATCHTYPE error is added.
	                // aList holds only the last comparison made.
	                if (thisPlanItem.numberPossibleMatches() <= 0 ) {
                    	if (thisSysUnitListMod.size() == 1 && aList != null && aList.size() != 0 ) {
                	    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: " + labelPart + 
                	    			                                                         " unit found but did not the only system unit of that type found. " + aList.size() + " differences found.");
                	    	writeMessageToValidationLog(labelPart + " unit found but did not the only system unit of that type found. " + aList.size() + " differences found.");
                			handleDifferencesList(valResult, aList, PIActionValidatePlan.hardwareDiff);
                			thisUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
                			signalError(valResult, labelPart, thisUnit, "CSDML_FILE_HARDWARE_NOMATCHONLYTYPE");
                    		valResult.setValid(false);
                    	} else {
                    		thisUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
                    		signalError(valResult, labelPart, thisUnit, "CSDML_FILE_HARDWARE_NOMATCHTYPE");
                    		valResult.setValid(false);
                    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: " +  " iteration: " + j +
                    				                                                         " plan unit " + thisPlanItem.getName() + " , " + thisPlanItem.getTypeModel() + " ," +
                    				                                                         "UID " + thisPlanItem.getUID() + " ,disk size" + thisPlanItem.getTotalDriveStorage() + 
                    				                                                         "was not matched by any system unit of that type.");
                    		writeMessageToValidationLog(" iteration: " + j +
	                				                        " plan unit " + thisPlanItem.getName() + " , " + thisPlanItem.getTypeModel() + " ," +
	                			                            "UID " + thisPlanItem.getUID() + " ,disk size" + thisPlanItem.getTotalDriveStorage() + 
	                			                            "was not matched by any system unit of that type.");
                    	}
	                	// The rejected plan item leaves the bucket, so matchupRemainingUnits will
	                	// not see it.
	                	thisPlanMod.remove(j);
	                	continue;
	                } else if (thisPlanItem.numberPossibleMatches() == 1 ) {
                		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod:" +  " iteration: " + j + " only " + thisPlanItem.numberPossibleMatches() + "  possible match for " + thisPlanItem.getName() + " , " + thisPlanItem.getTypeModel() + " ,UID " + thisPlanItem.getUID());
                		PIActionValidatePlanListItem thisSysListItemP = thisPlanItem.getFirstUnitMatch();
                		thisUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
                		Unit thisSys2Unit = (Unit) mngSysDataStore.getSystemObject(thisSysListItemP.getUID());
                        String thisNewLabelPart = "";
                    	if (thisUnit.getPropValue_serialNumber() != null) {
                    		thisNewLabelPart = labelPartSer + " " + thisUnit.getPropValue_serialNumber();
                    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: SAVING SER NUM " + thisUnit.getPropValue_serialNumber() + " as " + thisNewLabelPart);
                    	} else
                    	{
                    		thisNewLabelPart = labelPartSer + " " + "*";
                    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: NO SER NUM so saving " + thisNewLabelPart);
                    	}

                    	handleMatchedUnits(thisUnit, thisSys2Unit, valResult, labelPart, sysName); 
                    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: " +  " iteration: " + j +
                    			                                                         " plan unit " + thisPlanItem.getName() + " , " + 
                    			                                                         thisPlanItem.getTypeModel() + " ," +"UID " + thisPlanItem.getUID() + 
                    			                                                         " ,disk size" + thisPlanItem.getTotalDriveStorage() + " was matched up with system unit " + 
                    			                                                         thisUnit.getPropValue_name() + " ,UID " + thisUnit.getID());

                		signalMsg(valResult, labelPart, thisUnit, thisSys2Unit, "CSDML_FILE_HARDWARE_UNITMATCHED", thisNewLabelPart);
                		thisPlanMod.remove(j);

                		// The claimed managed item is found by UID and removed, so the managed
                		// table keeps only unclaimed units for the next step.
                		for(int i = 0; i < thisSysUnitListMod.size() ; i++) {
                			if (((PIActionValidatePlanListItem) thisSysUnitListMod.get(i)).getUID().equals(thisSysListItemP.getUID())) {
                				thisSysUnitListMod.remove(i);
                				break;
                			}
                		}
                	} else if (matched == false) {
	                    // No managed item of this type passed the storage test, so the plan item
	                    // is reported as having no big enough counterpart and is dropped.
	                    thisUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
	                    signalError(valResult, labelPart, thisUnit, "CSDML_FILE_HARDWARE_NONEBIGENOUGH");
	      
	                    if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "validateUnitMod: " + "comparing " + labelPart + " item of type " + thisKey + 
	  	                     										  " item name " + thisPlanItem.getName() + "," + 
	  	                     										  "UID " + thisPlanItem.getUID() + " ,type " + thisKey + 
	  	                     										  " , disk storage " + thisPlanItem.getTotalDriveStorage() +
	  	                     										  " did not match any managed system unit of this same type as no unit with this much storage. ")	;

	                    writeMessageToValidationLog("comparing " + labelPart + " item of type " + thisKey + 
                                                  " item name " + thisPlanItem.getName() + "," + 
                                                  "UID " + thisPlanItem.getUID() + " ,type " + thisKey + 
                                                  " , disk storage " + thisPlanItem.getTotalDriveStorage() +
                                                  " did not match any managed system unit of this same type as no unit with this much storage. ");
	                    valResult.setValid(false);
	                	thisPlanMod.remove(j);
                	}
            	}
        	} else {
        		// No managed system unit of this model/type at all
            	valResult.setValid(false);
            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" +  "validateUnitMod: REMOVING " + thisPlanMod.size() + 
            			                                                         " items of type " + thisKey);
            	// Every plan item of a type the managed system lacks gets a NOUNITMATCHED error
            	// and is removed, which leaves the bucket empty for the next step.
            	for(int j = thisPlanMod.size() - 1; j >= 0 ; j--) {
                	PIActionValidatePlanListItem thisPlanItem = (PIActionValidatePlanListItem) thisPlanMod.get(j);
                    planSysUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
                    signalError(valResult, labelPart, planSysUnit, "CSDML_FILE_HARDWARE_NOUNITMATCHED");
                	valResult.setValid(false);
    	        	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" +  "validateUnitMod: REMOVING " + labelPart + " item of type " + thisKey + 
			                     										               " item name " + thisPlanItem.getName() + "," + 
			                     										               "UID " + thisPlanItem.getUID() + 
			                     										               " - no managed system unit found has this same type. ")	;
                	thisPlanMod.remove(j);
                }
            }
    	}
    	
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "validateUnitMod result: " + valResult.isValid() + ", # messages: " + valResult.getValidationMessages().size());
  
	}
  
    /*********************************************************
     *                         
     *  matchup planned units of any type with those managed system 
     *  unit that have not been matched up.
     *  
 ***********************************************************/
	private static void matchupRemainingUnits(
			PIActionValidateResult valResult,
			String labelPart, 
			DataStore planDataStore,
			DataStore mngSysDataStore,
			Hashtable planUnitMod, 
			Hashtable mngSysUnitMod,
			String sysName)
	throws Exception {

    	// Reads what validateUnitMod left behind: each remaining plan item carries its possible
    	// matches, and each managed bucket holds only units not yet claimed.
    	Unit thisPlanUnit = null;
        Vector thisPlanMod = null;
        int thisPlanModSize = 0;
        
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "matchupRemainingUnits: "  + planUnitMod.size() + " " + labelPart + " units that have to be matched up. ");
      	Unit thisSysUnitunit = null;
    	Unit thisSys2Unitunit = null;
    	PIActionValidatePlanListItem aUnit = null;
    	PIActionValidatePlanListItem mngUnit = null;
    	String temp = "";
    	String thisNewLabelPartsaveMName= "";
    	String tmplabelPartSer = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
    	Iterator itPm = null;
      	boolean matched = false;
      	String sysUID = "";
      	String SysUnitUID = "";
      	String lastmngUID = "";
      	
    	PIActionValidatePlanListItem thisPlanItem = null;
    	PIActionValidatePlanListItem thisSysListItem = null;

    	// Table of the managed system units that can still be matched, keyed by unit uid
    	Hashtable mngUIDMList = new Hashtable();
    	// mngUIDMList holds the UIDs of managed units still unclaimed. A UID is removed once a
    	// plan unit takes it, so no managed unit is matched twice.
    	itPm = mngSysUnitMod.keySet().iterator();
       	while(itPm.hasNext())
    	{
    		temp = (String) itPm.next();
    		Vector thisSysListMod = (Vector) mngSysUnitMod.get(temp);
    		for (int i = 0; i < thisSysListMod.size(); i++) {
    			thisSysListItem = (PIActionValidatePlanListItem) thisSysListMod.get(i);
    			// The stored value is the managed item's own match table, but only the keys are
    			// used later, as the set of available UIDs.
    			mngUIDMList.put(thisSysListItem.getUID(), thisSysListItem.getUnitMatches());
    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "matchupRemainingUnits: " + "managed system unit UID: " + thisSysListItem.getUID()  + " " + temp + " " + labelPart + " managed system unit can still be matched. ");
    		}
    	}

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "matchupRemainingUnits: "  + mngUIDMList.size() + " " + labelPart + " managed system units are left that could be matched up. ");

    	// Try to match up remaining plan units with the remaining system units of the same model/type
    	itPm = planUnitMod.keySet().iterator();
       	while(itPm.hasNext())
    	{
       		thisNewLabelPartsaveMName = labelPart;
    		temp = (String) itPm.next();
    		thisPlanMod = (Vector) planUnitMod.get(temp);

    		// Each bucket is sorted by number of candidates in ascending order and walked from the
    		// end, so plan units with the most candidates choose first.
    		Collections.sort(thisPlanMod, new unitComparator());
    		// Go thru each planned unit of this series 
    		for (int i = thisPlanMod.size() - 1; i >= 0 ; i--) {
    			matched = false;
    			thisPlanItem = (PIActionValidatePlanListItem) thisPlanMod.get(i);
    			Hashtable thisUnitMatches = thisPlanItem.getUnitMatches();
    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "matchupRemainingUnits: "  + 
    						" iteration: " + i + " " + thisUnitMatches.size() + "  possible matches for " + thisPlanItem.getName() + 
    						" , " + thisPlanItem.getTypeModel() + " ,UID " + thisPlanItem.getUID());
    			thisPlanUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
    			String thisNewLabelPartsaveSName = "";
    			if (thisPlanUnit.getPropValue_serialNumber() != null) {
    				thisNewLabelPartsaveSName = tmplabelPartSer + " " + thisPlanUnit.getPropValue_serialNumber();
    			} else
    			{
    				thisNewLabelPartsaveSName = tmplabelPartSer + " " + "*";

    			}
    			
        		// A MULTIUNITMATCH message with the plan unit's serial label is added for every
        		// plan unit here, before its candidates are examined.
        		signalMsg(valResult, labelPart, thisPlanUnit, null, "CSDML_FILE_HARDWARE_MULTIUNITMATCH", thisNewLabelPartsaveSName);

    			mngUnit = null;
    			// Match the first possible managed system unit that is still available
    			Iterator iterator = thisUnitMatches.keySet().iterator();
    			aUnit = null;
    		    while(iterator.hasNext()) {
    	    		SysUnitUID = (String) iterator.next();
    	    		thisSys2Unitunit = (Unit) mngSysDataStore.getSystemObject(SysUnitUID);
    	    		// Is matchup still available and this plan unit able to match it yet?
    	    		if (matched == false && mngUIDMList.containsKey(SysUnitUID))
    	    		{
    	    			// After the first available candidate is taken, matched stays true, and
    	    			// later candidates are only reported, never taken.
    	    			matched = true;
    	    			
    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "matchupRemainingUnits: " +  
    	    					" iteration: " + i + " plan unit " + thisPlanItem.getName() + " , " + thisPlanItem.getTypeModel() + 
                                " ," +"UID " + thisPlanItem.getUID() + " ,disk size" + thisPlanItem.getTotalDriveStorage() + 
                                " was matched up with system unit " + thisSys2Unitunit.getPropValue_name() + 
                                " ,UID " + thisSys2Unitunit.getID());

    	    			if (thisPlanUnit.getPropValue_serialNumber() != null) {
    	    				thisNewLabelPartsaveSName = tmplabelPartSer + " " + thisPlanUnit.getPropValue_serialNumber() ;
    	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "matchupRemainingUnits: SAVING SER NUM " + thisPlanUnit.getPropValue_serialNumber()  + " as " + thisNewLabelPartsaveSName);
    	    			} else
    	    			{
    	    				thisNewLabelPartsaveSName = tmplabelPartSer + " " + "*";
    	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "matchupRemainingUnits: NO SER NUM so saving " + thisNewLabelPartsaveSName);
    	    			}
    	    			handleMatchedUnits(thisPlanUnit, thisSys2Unitunit, valResult, labelPart, sysName);
    	    			// The chosen managed unit is remembered for the resolve message after the
    	    			// loop, because thisSys2Unitunit keeps changing while later candidates are
    	    			// listed.
    	    			thisSysUnitunit = thisSys2Unitunit;

    	    			mngUIDMList.remove(SysUnitUID);
    	    		}

    	    		// A POSSIBLEUNITMATCH message is added for every candidate, including the one
    	    		// taken and ones already claimed by other plan units.
    	    		signalMsg(valResult, labelPart, thisSys2Unitunit, null, "CSDML_FILE_HARDWARE_POSSIBLEUNITMATCH", thisNewLabelPartsaveSName);
    		    }

    		    // A matched plan unit gets a resolve message naming the chosen managed unit. An
    		    // unmatched one gets a NOMATCHMULTIPLE error, invalidates the result, and is
    		    // written to the validation log.
    		    if (matched) {
    	    		// Report the managed system unit the plan unit was matched with	    		
    	    		signalMsg(valResult, labelPart, thisPlanUnit, thisSysUnitunit, "CSDML_FILE_HARDWARE_RESOLVEMULTIPLEUNIT", 
    	    				thisNewLabelPartsaveSName);
    		    } else {
	            	thisPlanUnit = (Unit) planDataStore.getSystemObject(thisPlanItem.getUID());
	            	signalError(valResult, labelPart, thisPlanUnit, "CSDML_FILE_HARDWARE_NOMATCHMULTIPLE");
	      
	            	valResult.setValid(false);
	            	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" +  "matchupRemainingUnits:  iteration: " + i +
	            			                                                         " plan unit " + thisPlanItem.getName() + " , " + thisPlanItem.getTypeModel() + " ," +
	            			                                                         "UID " + thisPlanItem.getUID() + " ,disk size" + thisPlanItem.getTotalDriveStorage() + 
	            			                                                         "was not matched by any system unit of that type.");
	            	writeMessageToValidationLog(" iteration: " + i +
	                        					" plan unit " + thisPlanItem.getName() + " , " + thisPlanItem.getTypeModel() + " ," +
	                        					"UID " + thisPlanItem.getUID() + " ,disk size" + thisPlanItem.getTotalDriveStorage() + 
	                        					"was not matched by any system unit of that type.");
    		    }
    			// Each processed plan item is removed from its bucket, so the plan table is empty
    			// once this method finishes.
    			thisPlanMod.remove(i);
    		}
    	}

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "matchupRemainingUnits");
  
    	return;
	}

	// Sorts by number of possible matches, ascending.	
    private static class unitComparator implements Comparator  {
        /**
         * Orders list items by their number of possible matches, smallest first, and returns 0 on
         * a tie, so ties keep the earlier name sort.
         */
        public int compare(Object a, Object b)  {
       	    PIActionValidatePlanListItem x = (PIActionValidatePlanListItem) a;
    	    PIActionValidatePlanListItem y = (PIActionValidatePlanListItem) b;
    	    if (x.getUnitMatches().size() < y.getUnitMatches().size()) {
                return -1;
            }
            if (x.getUnitMatches().size() > y.getUnitMatches().size()) {
                return 1;
            }
    	    return 0;
        }
    }

	 
    /*********************************************************
     *                         
     *  This method when match found try to match other sub-systems   
     *  this only matches up children of unit itself. 
 	 * 
 	                         
 ***********************************************************/
    private static void handleMatchedUnits(
    		Unit ufthisPlanUnit, 
    		Unit ufthisSys2Unitunit,
			PIActionValidateResult valResult,
			String labelPartsave, 
			String sysName)
    		throws Exception {
    	
    	// Copies data from a matched managed unit into its plan unit: the serial number, then the
    	// name, then slot bus and DRC values and HEA identifiers per backplane. Planned slots that
    	// cannot be placed are reported against the partition profiles that reference them.
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "handleMatchedUnits: plan unit with UID: " + ufthisPlanUnit.getID() + " matched with managed system unit with UID: " + ufthisSys2Unitunit.getID());

    	// Called when there is already an invalid result comparing units. Don't assign slots just return with the result valid flag false.
    	if (!valResult.isValid())
    	{
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "handleMatchedUnits: 671122 " + "Called this when there is already an invalid result comparing units. Don't assign slots just return with the result valid flag false.");
			return;
    	}
    	
    	// Copy the managed system serial number to the plan unit.
    	ufthisPlanUnit.setPropValue_serialNumber(ufthisSys2Unitunit.getPropValue_serialNumber());
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "plan unit with UID: " + ufthisPlanUnit.getID() + " was assigned SN# " + ufthisSys2Unitunit.getPropValue_serialNumber() + " from managed system unit with UID: " + ufthisSys2Unitunit.getID());
    	
    	// Backplanes are paired by equal name. Each planned backplane takes the first managed
    	// backplane with that name.
    	List bpSys = ufthisPlanUnit.getChildren_Backplane();
    	List bp2Sys = ufthisSys2Unitunit.getChildren_Backplane() ;
    	
    	Backplane thisbp2 = null;
    	Backplane thisbp = null;
    	
    	List pi = null;
    	List slotList2List = null;
    	Slot isus = null;
    	Slot isus2 = null; 
    	int match = 0;
    	int loop = 0;
    	int swtich = 0;

    	String labelPartPF = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
    	
    	// With no planned backplanes only the serial number has been copied. The name is left
    	// unchanged.
    	if (bpSys == null) {
    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "handleMatchedUnits" + " - NO backplanes found for plan unit with UID: " + ufthisPlanUnit.getID() );
    		return;
    	}

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits" + " - copying info for managed system system or expansion unit " + ufthisSys2Unitunit.getPropValue_name() );
    	// set name and get kids
    	ufthisPlanUnit.setPropValue_name(ufthisSys2Unitunit.getPropValue_name());
    	
    	for(int i=0; i <bpSys.size(); i++) {
    		thisbp = (Backplane) bpSys.get(i);
    		match = 0;
    		loop = 0;
    		swtich = 0;
    		// When the managed unit has no backplanes, match stays 0 and each planned backplane is
    		// only traced as unmatched.
    		if (bp2Sys != null)
    		{
    			for(loop=0; loop < bp2Sys.size(); loop++) {
	    			thisbp2 = (Backplane) bp2Sys.get(loop);
	    			if (thisbp.getPropValue_name().equals(thisbp2.getPropValue_name())) {
	    				match = 1;
	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "planned unit backplane: " + thisbp.getPropValue_name() + "matched with managed system unit backplane " + thisbp2.getPropValue_name());
	    				break;
	    			}
	    		}
    		} else {
    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits" + " - NO backplanes found for managed system unit with UID: " + ufthisSys2Unitunit.getID() );
    		}
    		
    		// not matched at all
	    	if (match == 0) {	    		
	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp.getPropValue_name() + " NOT matched with ANY managed system unit backplane!!!");
	    	} else {
	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp.getPropValue_name() + " matched with managed system unit backplane: " + thisbp2.getPropValue_name());

	    		// The managed system backplane has no slots. Any planned slot of this backplane
	    		// that is referenced by a planned partition profile is a modeling error.
	    		if (thisbp2.getChildren_Slot() == null)
	    		{
	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 backplane: " + thisbp2.getPropValue_name() + " did NOT have any SLOTS! so not going to match anything up.");

	    			// When neither backplane has slots there is nothing to place, and this is not
	    			// an error.
	    			if (thisbp.getChildren_Slot() == null)
	    			{
	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 backplane: " + thisbp2.getPropValue_name() + " did NOT have any SLOTS and but planned backplane did not have any references either so skip this backplane. Not an error. ");
	    				continue;
	    			}
	    			
	    			// Each planned slot on a backplane whose managed counterpart has no slots is
	    			// checked for referencing partition profiles. Every such profile gets a
	    			// BADSLOT error and the result becomes invalid.
	    			slotList2List = thisbp.getChildren_Slot();
	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 backplane: " + thisbp2.getPropValue_name() + " did NOT have any SLOTS and there are " + slotList2List.size() + " planned slots in the system plan for" + "this same backplane - that could be problem.");
	    			

	    			for ( int iiii=0; iiii < slotList2List.size(); iiii++)
	    			{
	    				isus = (Slot) slotList2List.get(iiii);
	    			
	    				// The slot is asked for reverse references from PartitionProfile objects.
	    				// Each reference's system object is a profile, and the profile's parent is
	    				// its partition.
	    				List thisRefsList = isus.getReverseRefs(PartitionProfile.CATEGORY, "PartitionProfile");

	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 NOTE####> Unit ID: " + ufthisPlanUnit.getID() + " got reverse ref for backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number() + " Since a planned profile references this slot that is a problem!");
    	
	    				if (thisRefsList != null && thisRefsList.size() != 0)
	    				{
	    					Reference refObj = null;
	    					PartitionProfile ppro = null;
	    					Partition ppar = null;
	    					String temp0 = "";
	    					String temp1 = "";
	    					String temp2 = "";

	    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 NOTE####> Unit ID: " + ufthisPlanUnit.getID() + " got " + thisRefsList.size() + " reverse refs for backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number() + ". So that many planned profile reference this slot and that is a problem!");
	    					
	    					for(int ritr = 0; ritr < thisRefsList.size(); ritr++) {
	    						refObj = (Reference) thisRefsList.get(ritr);
	    						ppro = (PartitionProfile) (Object) refObj.get_systemObject();
	    						ppar = (Partition) (Object) ppro.getParent();

	    						if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 NOTE####> Partition ID: " + ppar.getPropValue_id()  + " name: " + ppar.getPropValue_name()  + " profile: " + ppro.getPropValue_name()  + " referenced the " + "Unit ID: " + ufthisPlanUnit.getID() + " backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number() + " 647103 THERE IS NO MATCHING SLOT found on managed system for this planned slot. A default" + "DRC of 99999999 was assigned.");			 
	    						
	    						if (ufthisPlanUnit.getPropValue_name() != null) {
	    							temp0 = ufthisPlanUnit.getPropValue_name();
	    						} else
	    						{
	    							temp0 = "*";
	    						}
	    						
	    						if (ufthisPlanUnit.getPropValue_model() != null) {
	    							temp1 = ufthisPlanUnit.getPropValue_model();
	    						} else {
		    						temp1 = (String) ufthisPlanUnit.getPropValues_featureCode().get(0);
	    						}

	    						if (ufthisPlanUnit.getPropValue_serialNumber() != null) {
	    							temp2 = labelPartPF + " " + ufthisPlanUnit.getPropValue_serialNumber() ;
	    						} else
	    						{
	    			    			temp2 = "*";
	    						}
	    						// Nine parameters: label, unit name or *, model or first feature
	    						// code, serial label or *, partition ID, partition name, profile
	    						// name, backplane name and slot number.
	    						String[] temp = new String[9];
	    						temp[0] = labelPartsave;
	    						temp[1] = temp0;
	    						temp[2] = temp1;
	    						temp[3] = temp2;
	    						temp[4] = ppar.getPropValue_id().toString();
	    						temp[5] = ppar.getPropValue_name();
	    				    	temp[6] = ppro.getPropValue_name();
	    						temp[7] = thisbp.getPropValue_name();
	    						temp[8] = isus.getPropValue_number();
    			    	    	
	    		        		valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
	    		                    "CSDML_FILE_HARDWARE_BADSLOT", "", temp));

	    						valResult.setValid(false);

	    			    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 NOTE####> Partition ID: " + ppar.getPropValue_id()  + " name: " + ppar.getPropValue_name()  + " profile: " + ppro.getPropValue_name()  + " was just " + " flagged with a modeling error . It referenced a slot that was not found on managed system for this unit. ");			 
			    	    		
	    					}
	    				}
	    				else
	    				{
			    	    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "NOTE####> Unit ID: " + ufthisPlanUnit.getID() + " backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number()+ " was not referenced by partition profile in plan so not assigned to a partition.");
			    	    	
			    	    	continue;
	    				}
	    			}
	    			// If no planned slot of this backplane was referenced, the backplane is
	    			// skipped. Otherwise the result is now invalid, and the check below ends the
	    			// method.
	    			if (valResult.isValid())
	    			{
	    				// No managed system slots to match the planned slots with.
	    				continue;
	    			}
	    		}
	    		
	    		// This check also runs for backplanes whose managed side has slots. An error
	    		// recorded for an earlier backplane of this unit therefore stops the remaining
	    		// ones, and their slots are not filled in.
	    		if (!valResult.isValid())
	    		{
	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "647103 backplane: " + thisbp2.getPropValue_name() + " did NOT have any SLOTS and there are " + slotList2List.size() + " planned slots in the system plan for" + "that referenced this same backplane - stop matching this unit. Don't assign slots just return with the result valid flag false.");
	    			writeMessageToValidationLog("647103 backplane: " + thisbp2.getPropValue_name() + " did NOT have any SLOTS and there are " + slotList2List.size() + " planned slots in the system plan for" + "that referenced this same backplane - stop matching this unit. Don't assign slots just return with the result valid flag false.");
	    			return;
	    		}
	    		
	    		slotList2List = thisbp.getChildren_Slot();
	    		List slotSysList = thisbp2.getChildren_Slot();
	    		// A planned backplane without slots has nothing to fill in, so the next planned
	    		// backplane is taken.
	    		if (slotList2List == null)
	    		{
	    			continue;
	    		}
	    		
	    		for ( int iiii=0; iiii < slotList2List.size(); iiii++)
	    		{
	    			isus = (Slot) slotList2List.get(iiii);

	    			match = 0;
	    			// Only PCI and HEA slots are paired with managed slots. Drive slots and other
	    			// kinds are only traced.
	    			if (isus instanceof PCISlot || isus instanceof HostEthernetAdapterSlot)
	    			{
	    		    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp2.getPropValue_name() + " slot " + isus.getPropValue_number() + " is a PCI OR HEA slot so assign DRC. ");
		    	    	// get slot it is in to get bus/drc name/index. 
		    	    	for(loop=0; loop < slotSysList.size(); loop++) {
		    	    		isus2 = (Slot) slotSysList.get(loop);
		    	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: "+ " slot " + isus.getPropValue_number() + " compared to " + " slot " + isus2.getPropValue_number());
		    	    		// Slots pair on equal slot number strings, and the first equal managed
		    	    		// slot wins. slotSysList is non-null here because the no-slots case
		    	    		// was handled above.
		    	    		if (isus.getPropValue_number().equals(isus2.getPropValue_number()))
		    				{
		    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: "+ " slot " + isus.getPropValue_number() + " equals " + " slot " + isus2.getPropValue_number());
			    				match = 1;
			    				break;
			    			}
	    			    }
			    	    
		    	    	if (match != 0) {
		    	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp.getPropValue_name() + " slot " + isus.getPropValue_number()  + " matched with managed system unit backplane: " + thisbp2.getPropValue_name() + " slot " + isus2.getPropValue_number());
		    	    		
		    	    		// do hea and DRC
		    	    		if (isus instanceof HostEthernetAdapterSlot) {
		    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp.getPropValue_name() + " has slot " + isus.getPropValue_number() + " is a HEA slot so assign HEA index from managed system HEA in slot found. ");
		    	    			HostEthernetAdapterSlot thisHEASlot = (HostEthernetAdapterSlot) isus;
		    	    			HostEthernetAdapterSlot thisHEASlot2 = (HostEthernetAdapterSlot) isus2;
		    	    			// A planned HEA slot without an adapter needs nothing. With one,
		    	    			// the managed slot must also report an adapter. If it does not, an
		    	    			// item-not-exist message names the unit and the result becomes
		    	    			// invalid.
		    	    			if (thisHEASlot.getChild_HostEthernetAdapter() != null)
		    	    			{
		    	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "planned backplane: " + thisbp.getPropValue_name() + " slot " + isus.getPropValue_number() + " has HEA in HEA slot found. ");
				    	    		HostEthernetAdapter thisPHEA = thisHEASlot.getChild_HostEthernetAdapter();
	 			 	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "planned backplane: " + thisbp.getPropValue_name() + " planned HEA is " + thisPHEA.getPropValue_adapter_identifier() + " <----- ");
		    	    				if (thisHEASlot2.getChild_HostEthernetAdapter() != null)
		    	    				{
		    	    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "managed system backplane: " + thisbp2.getPropValue_name() + " slot " + isus2.getPropValue_number() + " has HEA in HEA slot found. ");
		    	    					// handleMatchedUnitsHEAs copies the managed adapter
		    	    					// identifier into the planned adapter and compares their
		    	    					// port groups.
		    	    					handleMatchedUnitsHEAs(ufthisPlanUnit, valResult, thisbp, thisPHEA, thisHEASlot2.getChild_HostEthernetAdapter(), labelPartsave, sysName);
		    	    				}
		    	    				else
		    				    	{
		    				    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "planned backplane: " + thisbp.getPropValue_name() + " slot " + isus.getPropValue_number() + " has HEA in HEA slot found BUT managed system backplane:" + thisbp2.getPropValue_name() + " slot " + isus2.getPropValue_number() + " did NOT REPORT in HEA slot found. ");
		    					
				    					String temp0 = "";
				    					String temp1 = "";
				    					String temp2 = "";
		    					
			    				    	if (ufthisPlanUnit.getPropValue_name() != null) {
			    				    		temp0 = ufthisPlanUnit.getPropValue_name();
			    				    	} else
			    				    	{
			    				    		temp0 = "*";
			    				    	}
			    	        		    	        		    	
			    				    	if (ufthisPlanUnit.getPropValue_model() != null) {
			    				    		temp1 = ufthisPlanUnit.getPropValue_model();
			    				    	} else {
			    				    		temp1 = (String) ufthisPlanUnit.getPropValues_featureCode().get(0);
			    				    	}

			    				    	if (ufthisPlanUnit.getPropValue_serialNumber() != null) {
			    				    		temp2 = labelPartPF + " " + ufthisPlanUnit.getPropValue_serialNumber() ;
			    				    	} else
			    				    	{
			    				    		temp2 = "*";
			    				    	}
			    				    	
			    						String[] mp = new String[2];
			    						// The first parameter joins the unit name, the model or
			    						// first feature code, the serial label and the HEA label
			    						// text; the second is empty.
			    						mp[0] = temp0 + " " + temp1 + " " + temp2 + " " + PICompRule.getMessageFromLabel("CSDML_TYPE_HEA_LABEL");
			    						mp[1] = "";
	
				 		        		valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
				 		                    "CSDML_FILE_ITEMNOTEXIST", "", mp));
				 		        		
				 		        		valResult.setValid(false);
				    				}
		    	    			}
		    	    		} else {
		    	    			// A matched PCI slot takes its bus number, DRC index and DRC name
		    	    			// from the managed slot, overwriting the planned values.
		    	    			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp.getPropValue_name() + " has slot " + isus.getPropValue_number() + " is a PCI slot so assign bus and drc from managed system slot found. ");
		    	    			// set DRC and bus
		    	    			isus.setPropValue_busNumber(isus2.getPropValue_busNumber());
		    	    			isus.setPropValue_drc_index(isus2.getPropValue_drc_index());
		    	    			isus.setPropValue_drc_name(isus2.getPropValue_drc_name());
		    	    		}
	                        
		    	    	} else {
		    	    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "NOTE####> Unit ID: " + ufthisPlanUnit.getID() + " backplane: " + thisbp.getPropValue_name() + " WAS found but the slot " + isus.getPropValue_number() + " could not be matched with any slot reported on the " + "managed system unit backplane. THERE IS NO MATCHING SLOT found on managed system for this planned slot. A default" + "DRC of 99999999 was assigned.");
	    	    		
		    	    		// An unmatched PCI or HEA slot gets fixed placeholder bus, DRC index
		    	    		// and DRC name values. Then every profile that references it receives
		    	    		// a BADSLOT error.
		    	    		isus.setPropValue_busNumber(new Integer(9999999));
		    	    		isus.setPropValue_drc_index("99999999");
		    	    		isus.setPropValue_drc_name("Invalid planned Slot");
	
				    		List thisRefsList = isus.getReverseRefs(PartitionProfile.CATEGORY, "PartitionProfile");

				    		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "NOTE####> Unit ID: " + ufthisPlanUnit.getID() + " got reverse ref for backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number());
		    	
				    		if (thisRefsList != null && thisRefsList.size() != 0)
				    		{
				    			Reference refObj = null;
				    			PartitionProfile ppro = null;
				    			Partition ppar = null;
				    			String temp0 = "";
				    			String temp1 = "";
				    			String temp2 = "";


				    			// One BADSLOT message is added per referencing profile, so a slot
				    			// used by three profiles yields three messages.
				    			for(int ritr = 0; ritr < thisRefsList.size(); ritr++) {
				    				refObj = (Reference) thisRefsList.get(ritr);
				    				ppro = (PartitionProfile) (Object) refObj.get_systemObject();
				    				ppar = (Partition) (Object) ppro.getParent();

				    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "NOTE####> Partition ID: " + ppar.getPropValue_id()  + " name: " + ppar.getPropValue_name()  + " profile: " + ppro.getPropValue_name()  + " referenced the " + "Unit ID: " + ufthisPlanUnit.getID() + " backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number() + " THERE IS NO MATCHING SLOT found on managed system for this planned slot. A default" + "DRC of 99999999 was assigned.");			 
				    				
									    				if (ufthisPlanUnit.getPropValue_name() != null) {
									    					temp0 = ufthisPlanUnit.getPropValue_name();
									    				} else
									    				{
									    					temp0 = "*";
									    				}
													    	        		    	        		    	
													    	if (ufthisPlanUnit.getPropValue_model() != null) {
													    		temp1 = ufthisPlanUnit.getPropValue_model();
													    	} else {
													    		temp1 = (String) ufthisPlanUnit.getPropValues_featureCode().get(0);
													    	}

													    	if (ufthisPlanUnit.getPropValue_serialNumber() != null) {
													    		temp2 = labelPartPF + " " + ufthisPlanUnit.getPropValue_serialNumber() ;
													    	} else
													    	{
													    		temp2 = "*";
													    	}
									    					String[] temp = new String[9];
									    					temp[0] = labelPartsave;
									    					temp[1] = temp0;
									    					temp[2] = temp1;
									    					temp[3] = temp2;
									    					temp[4] = ppar.getPropValue_id().toString();
									    					temp[5] = ppar.getPropValue_name();
									    					temp[6] = ppro.getPropValue_name();
									    					temp[7] = thisbp.getPropValue_name();
									    					temp[8] = isus.getPropValue_number();

									    	    		   	    	
			    		    	    						valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
				 		                                       "CSDML_FILE_HARDWARE_BADSLOT", "", temp));
				 		           
									    	    			valResult.setValid(false);
							    					
				    			}
				    		}
				    		else
				    		{
						    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "NOTE####> Unit ID: " + ufthisPlanUnit.getID() + " backplane: " + thisbp.getPropValue_name() + " slot: " + isus.getPropValue_number()+ " was not referenced in plan so not assigned to a partition.");
						    	
						    	// An unreferenced unmatched slot keeps its placeholder values but
						    	// adds no message and leaves the result valid.
						    	continue;
				    		}
		    	    	}
	    			} else {
	    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnits: " + "backplane: " + thisbp2.getPropValue_name() + " slot " + isus.getPropValue_number() + " is a drive or GSX slot NOT PCI slot. ");
	    			}
	    		}	    		
	    	}
    			
    	}

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "handleMatchedUnits");
		return;
    }

    /*********************************************************
     *                         
     *  Assign the managed system HEA adapter identifier to the planned HEA and
     *  flag port groups whose multi-core scaling value differs.
 	 * 
 	                         
 ***********************************************************/
    private static void handleMatchedUnitsHEAs(
    		Unit thisPlanUnit, 
			PIActionValidateResult valResult,
			Backplane sourceback,
			HostEthernetAdapter hea,
			HostEthernetAdapter hea2,
			String labelPart,
			String sysName)
    		throws Exception
    {
		// Copies the managed adapter identifier to the planned adapter, then pairs port groups by
		// group number. Each pair whose multi-core scaling values differ adds a message containing
		// a command that would set the planned value, and invalidates the result. Both port group
		// lists must be non-null.
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "handleMatchedUnitsHEAs" + ": backplane: " +  sourceback.getPropValue_name() + " HEA Adapter ID " + hea2.getPropValue_adapter_identifier() + " assigned to planned HEA with UID: " + hea.getID() + " from managed system HEA with UID: " + hea2.getID());
		
    	
    	List phg = null;
       	List shg = null;
       	HostEthernetAdapterPortGroup thisphg = null;
       	HostEthernetAdapterPortGroup thisshg2 = null;
       	
       	// Set the index to same as the on the system
    	hea.setPropValue_adapter_identifier(hea2.getPropValue_adapter_identifier());
    	
    	// Port groups are paired by a nested scan, so every planned group is compared against
    	// every managed group.
    	phg = hea.getChildren_HostEthernetAdapterPortGroup();
    	shg = hea2.getChildren_HostEthernetAdapterPortGroup();
    	
    	String command = "";

    	String[] mp = null;

    	for (int iii=0; iii<phg.size(); iii++) {
    		thisphg = (HostEthernetAdapterPortGroup) phg.get(iii);
    		for (int jjj=0; jjj<shg.size(); jjj++) {
    			thisshg2 = (HostEthernetAdapterPortGroup) shg.get(jjj);
    			// Group numbers and scaling values are compared as ints after intValue(), not as
    			// Integer objects.
    			if (thisphg.getPropValue_group_number().intValue() == thisshg2.getPropValue_group_number().intValue()) {
    				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnitsHEAs: " + " comparing HEA planned group: " + thisphg.getPropValue_group_number() + " HEA planned  group MCS: " + thisphg.getPropValue_port_group_multicore_scaling_value().toString() + " and " + " HEA mng sys group: " + thisshg2.getPropValue_group_number() + " HEA mng sys group MCS: " + thisshg2.getPropValue_port_group_multicore_scaling_value().toString());
    				if (thisphg.getPropValue_port_group_multicore_scaling_value().intValue() != thisshg2.getPropValue_port_group_multicore_scaling_value().intValue()) {
    					if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "handleMatchedUnitsHEAs" + ": backplane: " +  sourceback.getPropValue_name() + " HEA Adapter ID " + hea.getPropValue_adapter_identifier() + " HEA planned group: " + thisphg.getPropValue_group_number() + " HEA planned  group MCS: " + thisphg.getPropValue_port_group_multicore_scaling_value().toString() + " is NOT THE SAME as " + " HEA mng sys group: " + thisshg2.getPropValue_group_number() + " HEA mng sys group MCS: " + thisshg2.getPropValue_port_group_multicore_scaling_value().toString() );
    					

    					// Command the user can run to set the planned value on the managed system
    					command= "chhwres -m " + sysName +  " -r hea -o s -l " + hea2.getPropValue_adapter_identifier() + " -g " + thisphg.getPropValue_group_number() +  " -a pend_port_group_mcs_value=" + thisphg.getPropValue_port_group_multicore_scaling_value().toString();
					
					// The first entry of the managed adapter's description list becomes a message
					// parameter, so the list must have at least one entry.
					List temp3 = hea2.getPropValues_description();
														    				
					mp = new String[9];
					mp[0] = labelPart;
					// The serial number shown is the plan unit's, which handleMatchedUnits copied
					// from the managed unit beforehand.
					mp[1] = "SN#" + thisPlanUnit.getPropValue_serialNumber();
					mp[2] = thisPlanUnit.getPropValue_machine_type();
					mp[3] = thisPlanUnit.getPropValue_model();
					mp[4] = (String) temp3.get(0);
					mp[5] = thisphg.getPropValue_group_number().toString();
					mp[6] = thisphg.getPropValue_port_group_multicore_scaling_value().toString();
					mp[7] = thisshg2.getPropValue_port_group_multicore_scaling_value().toString();
					mp[8] = command;
	
					valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE,
						"CSDML_FILE_HARDWARE_BAD_HEA_MCS", "", mp));
					valResult.setValid(false);
    					// The break leaves only the inner loop, so every planned group is still
    					// checked against the managed groups.
    					break;
    				}
    			}
    		}
    	}

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "handleMatchedUnitsHEAs");
  		return;
    }
    
    // The total disk storage is only traced; the method always returns 0.
    private static int calcTotalDiskDriveStorage(Unit thisPlanUnit) {
    	// Setup for systems lists
    	List bpSys = null; 
    	List slotList = null;
    	int totSize = 0;
    	Disk thisDisk = null;
    	
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "calcTotalDiskDriveStorage" + ": plan unit with UID: " + thisPlanUnit.getID());
    	
    	// Units without backplanes contribute no storage, and the method returns before any slot
    	// is examined.
    	if (thisPlanUnit.getChildren_Backplane() == null)
    	{
    		return 0;
    	}
    	bpSys = thisPlanUnit.getChildren_Backplane();
    	
    	for (int i = 0; i< bpSys.size(); i++) {
    		Backplane bpi = (Backplane) bpSys.get(i);
    		if (bpi.getChildren_Slot() != null)
    		{
    			slotList = bpi.getChildren_Slot();
    
	    		for (int j = 0; j< slotList.size(); j++) {
	    			// Only slots whose type is exactly Slot:DriveSlot, holding a drive of type
	    			// Device:Drive:Disk, add to the traced total.
	    			if ( ((Slot)slotList.get(j)).getType().equals("Slot:DriveSlot"))
	    			{
	    				if (((DriveSlot)slotList.get(j)).getChild_Drive() != null)
	    				{
	    					
	    					Drive sval = ((DriveSlot)slotList.get(j)).getChild_Drive();
	    			    	if (sval.getType() != null) { 
	    	    				if (sval.getType().equals("Device:Drive:Disk")) {
	    	    					
	    	    					thisDisk = (Disk) sval;
	    	
	    	    					// Sizes in GB are converted to MB.
	        						if (thisDisk.getPropValue_size_metric() != null && thisDisk.getPropValue_size_metric() == Disk.SIZE_METRIC_GB)
	    							{
	    	        					// Sizes in GB are scaled by 1024, and other sizes are
	    	        					// added as they are. Example: a 2 GB disk adds 2048 and a
	    	        					// 300 MB disk adds 300.
	    	        					totSize = totSize + ((thisDisk.getPropValue_size().intValue()) * 1024); 
	    							}
	        						else
	        						{
	        						    if(thisDisk.getPropValue_size() != null) {
                                            totSize = totSize + ((thisDisk.getPropValue_size().intValue()));							
	        							}
	        						}
	    	    					
	    	    				}
	    			    	}
	    				}
	    			}
	    		}
    		}
    	}

		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "calcTotalDiskDriveStorage" + ": plan unit with UID: " + thisPlanUnit.getID() + " has total drive storage: " + " " + totSize + " BUT METHOD STILL RETURNING 0 ZERO SIZE.");
		return 0;
    }
	/**
	 * Adds one message with four parameters: label, unit name or *, model or first feature code,
	 * and the serial label plus serial number or *. The result is then marked invalid, so any call
	 * here fails the validation.
	 */
	private static void signalError(
			PIActionValidateResult valResult,
			String labelPart, 
			Unit thisUnit,
			String whichMessage) {
		
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "signalError");	
    	
    	String temp0 = "";
    	String temp1 = "";
    	String temp2 = "";

    	if (thisUnit.getPropValue_name() != null) {
    		temp0 = thisUnit.getPropValue_name();
    	} else
    	{
    		temp0 = "*";
    	}
    	
    	if (thisUnit.getPropValue_model() != null) {
    		temp1 = thisUnit.getPropValue_model();
    	} else {
    		// Without a model the unit must have at least one feature code, because get(0) is
    		// called unchecked.
    		temp1 = (String) thisUnit.getPropValues_featureCode().get(0);
    	}

    	if (thisUnit.getPropValue_serialNumber() != null) {
    		temp2 = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
    		temp2 = temp2 + " " + thisUnit.getPropValue_serialNumber() ;
    	} else
    	{
			temp2 = "*";
    	}
    	
    	String mp[] = new String[4];
    	mp[0] = labelPart;
    	mp[1] = temp0;
    	mp[2] = temp1;
    	mp[3] = temp2;
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "signalError: " + mp[0] + mp[1] + mp[2] + mp[3]);
		valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, whichMessage, "", mp));
		valResult.setValid(false);	
		
    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "signalError");	
	}
	
	/**
	 * Builds a five-parameter message and never changes validity. The fourth parameter is the
	 * serial label the caller passes. The fifth is the serial label of the matched managed unit,
	 * or * when the caller passes none.
	 */
	private static void signalMsg(
			PIActionValidateResult valResult,
			String labelPart, 
			Unit thisUnit,
			Unit mngSysMatchedUnit, 
			String whichMessage,
			String assignedSNLabel) {

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("PIActionValidatePlan:" + "signalMsg:");	
    	
    	String temp0 = "";
    	String temp1 = "";
    	String temp2 = "";
    	String temp3 = assignedSNLabel;
    	
    	if (thisUnit.getPropValue_name() != null) {
    		temp0 = thisUnit.getPropValue_name();
    	} else
    	{
    		temp0 = "*";
    	}
    	
    	if (thisUnit.getPropValue_model() != null) {
    		temp1 = thisUnit.getPropValue_model();
    	} else {
    		temp1 = (String) thisUnit.getPropValues_featureCode().get(0);
    	}

        // Callers pass null for the managed unit when no match is final yet, as in the multi-match
        // and possible-match messages, which then show *.
        if (mngSysMatchedUnit != null) {
        	temp2 = HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, "CSDML_FILE_SNUM_LABEL", "");
        	temp2 = temp2 + " " + mngSysMatchedUnit.getPropValue_serialNumber() ;
        } else
        {
    		temp2 = "*";
        }
    	
    	String mp[] = new String[5];
    	mp[0] = labelPart;
    	mp[1] = temp0;
    	mp[2] = temp1;
    	mp[3] = temp3;
    	mp[4] = temp2;
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("PIActionValidatePlan:" + "signalMsg: " + mp[0] + mp[1] + mp[2] + mp[3] + mp[4]);
		valResult.addValidationMessage(HSCResourceBundleUtil.getMessage(CMD_LINE_BUNDLE, whichMessage, "", mp));

    	if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("PIActionValidatePlan:" + "signalMsg:");	
	}
	    
	/**
	 * Appends each result message as a line starting with '* ', then one separator line, to the
	 * deploy validation log file. Any exception, such as an unwritable path, is only traced and
	 * never reaches the caller.
	 */
	public static void writeMessagesToValidationLog(PIActionValidateResult result) 
	{
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog");
		try {
			File validationLog = new File("/var/hsc/log/deploy_validation.log");
			// The append flag keeps earlier runs' content, so the file accumulates blocks
			// separated by the separator line.
			FileWriter validationLogFW = new FileWriter(validationLog, true); //append onto existing file
			PrintWriter validationLogPw = new PrintWriter(validationLogFW);
			// Messages are written in result order using toString on each entry.
			for (Object o : result.getValidationMessages()) {
				validationLogPw.println("* "+o.toString());
				if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog " + o.toString());
			}
			validationLogPw.append("================================================================================\n");
			validationLogPw.close(); 
		}
		catch (Exception ex) {
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog Exception:"+ex.getMessage());
		}
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog");			
	}
	
	/**
	 * Writes one text in the same format as writeMessagesToValidationLog: a line starting with '*
	 * ', then a separator. Every call therefore forms its own block in the log.
	 */
	public static void writeMessageToValidationLog(String text) 
	{
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPushTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog");
		try {
			File validationLog = new File("/var/hsc/log/deploy_validation.log");
			// The file is opened and closed on every call, so each message is written out before
			// the method returns.
			FileWriter validationLogFW = new FileWriter(validationLog, true); //append onto existing file
			PrintWriter validationLogPw = new PrintWriter(validationLogFW);
			validationLogPw.println("* "+text);
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog " + text);
			validationLogPw.append("================================================================================\n");
			validationLogPw.close(); 
		}
		catch (Exception ex) {
			if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliAddTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog Exception:"+ex.getMessage());
		}
		if (PISystemPlanUtils.isTracing()) PISystemPlanUtils.cliPopTrace("667399 PIActionValidatePlan:" + "writeMessageToValidationLog");	
	}
	
}
