/*
 * Decides whether a console task should be offered for the selected managed systems, partitions or
 * frames by adding capability checks on top of the base Task validation. Static lists sort exact
 * task names into capability families, and performValidationCheck asks each isTaskRequiring
 * predicate whether the current task name belongs to its family. When the custom mask bit is set
 * and at least one family matches, the enable properties of each target are fetched once from the
 * computer-system or partition provider. That map goes to the matching target capability methods,
 * and the first false verdict disables the task. The lists are filled once by the static
 * initializer and only read afterwards, and the two property-name arrays at the end decide which
 * values those maps hold.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class CvTask extends Task implements CvTaskConstants {
	/**
	 * Category strings for trace and log output: T mostly marks entry and mask handling, F records
	 * the call arguments and the base result, and D records the per-family check messages.
	 */
	private static final String TRACE_MASKT = "AMCVTASKT";
	private static final String TRACE_MASKF = "AMCVTASKF";
	private static final String TRACE_MASKD = "AMCVTASKD";
	/**
	 * Bit tested in the validation mask to switch on the custom checks. For example, 0x1003 &
	 * 0x1000 = 0x1000, so they run, while 0x0FFF & 0x1000 = 0, so only the base verdict counts.
	 */
	public static final int VALIDATION_MASK_CUSTOM_ALL = 0x1000;

	/**
	 * Each list holds exact task names for one family and is matched with List.contains, so a name
	 * counts only when it is equal character for character. A task may sit in several lists, and
	 * performValidationCheck then requires every matching family's check to pass.
	 */
	private static List VIOS_TASKS = new ArrayList();
	private static List I5OS_TASKS = new ArrayList();
	private static List HCA_TASKS = new ArrayList();
	private static List HEA_TASKS = new ArrayList();
	private static List SNI_TASKS = new ArrayList();
	private static List PAP_TASKS = new ArrayList();
	private static List MIG_TASKS = new ArrayList();
	private static List RPA_VIOS_MM_TASKS = new ArrayList();
	/**
	 * COD_TASKS gates the general CoD check. The finer COD_* subsets below are consulted by
	 * performValidationCheck only through targetAddCoDCapable, which runs only for names already
	 * in COD_TASKS, so a name placed only in a subset is not checked there.
	 */
	private static List COD_TASKS = new ArrayList();
	private static List FOD_TASKS = new ArrayList();
	private static List COD_PROC_TASKS = new ArrayList();
	private static List COD_PERM_PROC_TASKS = new ArrayList();
	private static List COD_MEM_TASKS = new ArrayList();
	private static List COD_PERM_MEM_TASKS = new ArrayList();
	private static List COD_ONOFF_PROC_TASKS = new ArrayList();
	private static List COD_ONOFF_MEM_TASKS = new ArrayList();
	private static List COD_RES_PROC_TASKS = new ArrayList();
	private static List COD_TRIAL_PROC_TASKS = new ArrayList();
	private static List COD_TRIAL_MEM_TASKS = new ArrayList();
	private static List COD_UTIL_PROC_TASKS = new ArrayList();
	private static List VSWITCH_TASKS = new ArrayList();
	private static List SHRD_PROC_POOL_TASKS = new ArrayList();
	private static List VRM_TASKS = new ArrayList();
	/**
	 * Partition tasks that stay enabled unless the partition is NOT_AVAILABLE while its managing
	 * system is in RECOVERY or INCOMPLETE state.
	 */
	private static List LPAR_NOT_AVAIL_CEC_NOT_RECOVERY_INCOMPLETE_TASKS = new ArrayList();
	private static List P6PM_TASKS = new ArrayList();

	static {
		VIOS_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.lpar.createlpar.CreateVIOSPartitionTask",
				"com.ibm.hmc.ui.lpar.ioservercmd.IOServerCmdTask", }));

		// Several entries are short names rather than full class names, but matching is still
		// exact, so the task must be registered under exactly one of these strings.
		I5OS_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.lpar.createlpar.CreateI5OSPartitionTask",
				"com.ibm.hmc.ui.lpar.OpenShare5250Task", "com.ibm.hmc.ui.lpar.OpenDed5250Task",
				"com.ibm.hmc.ui.lpar.oppanel21", "com.ibm.hmc.ui.lpar.oppanel65",
				"com.ibm.hmc.ui.lpar.oppanel66", "com.ibm.hmc.ui.lpar.oppanel67",
				"com.ibm.hmc.ui.lpar.oppanel68", "com.ibm.hmc.ui.lpar.oppanel69",
				"com.ibm.hmc.ui.lpar.oppanel70", }));

		HCA_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.adapters.InfinibandTask",
				"com.ibm.hmc.ui.adapters.InfinibandLparTask", }));

		HEA_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.adapters.HostEthernetTask",
				"com.ibm.hmc.ui.lpar.adapters.HostEthernetLparTask",
				"com.ibm.hmc.ui.lpar.dlparheaaddTask", "com.ibm.hmc.ui.lpar.dlparhearemoveTask", }));

		SNI_TASKS.addAll(Arrays.asList(new String[] { "com.ibm.hmc.ui.adapters.SniAdaptersTask",
				"com.ibm.hmc.ui.lpar.adapters.SniAdaptersTask", }));

		PAP_TASKS.addAll(Arrays.asList(new String[] { "com.ibm.hmc.ui.sys.ProcessorRecoveryTask", }));

		// These entries are package-like names rather than class names. The migrate entry is also
		// compared by literal string in performValidationCheck to add the active/inactive check,
		// so a rename must change both places.
		MIG_TASKS.addAll(Arrays.asList(new String[] { "com.ibm.hmc.ui.lpar.migrate",
				"com.ibm.hmc.ui.lpar.validate", "com.ibm.hmc.ui.lpar.recovery", }));

		RPA_VIOS_MM_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.lpar.virtualscsi.VirtualSCSITask",
				"com.ibm.hmc.ui.lpar.virtualether.VirtualEtherTask",
				"com.ibm.hmc.ui.lpar.OpenVtermTask", "com.ibm.hmc.ui.lpar.CloseTermTask",
				"com.ibm.hmc.ui.lpar.manageos", }));

		// An entry here gets a per-bit check only if it also appears in one of the finer COD_*
		// subsets below. Names such as EnterCoDCodeTask and ShowCoDHistTask are in no subset and
		// need only the general CoD capability.
		COD_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.sys.CoDProcessorUtilityManageTask",
				"com.ibm.hmc.ui.sys.CoDProcessorUtilityCapacitySettingsTask",
				"com.ibm.hmc.ui.sys.UtilitySharedPoolTask",
				"com.ibm.hmc.ui.sys.cod.processor.utility.CoDUtilityProcCodeInfoTasklet",
				"com.ibm.hmc.ui.sys..common.SaveOrderInfoTask",
				"com.ibm.hmc.ui.sys.ManageOnOffCoDProcTask",
				"com.ibm.hmc.ui.sys.OnOffCapacitySettingProcTask",
				"com.ibm.hmc.ui.sys.cod.processor.onoff.CoDOnOffProcBillingInfoPanelTasklet",
				"com.ibm.hmc.ui.sys.cod.processor.onoff.CoDOnOffProcCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.StopTrialCoDProcTask",
				"com.ibm.hmc.ui.sys.TrialCapacitySettingProcTask",
				"com.ibm.hmc.ui.sys.cod.processor.trial.CoDTrialProcCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.ManageReserveCoDProcTask",
				"com.ibm.hmc.ui.sys.CoDProcessorReserveSettingTask",
				"com.ibm.hmc.ui.sys.ShareProcUtilTask",
				"com.ibm.hmc.ui.sys.cod.processor.reserve.CoDReserveProcCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.cod.processor.common.CoDPermanentProcCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.CoDProcessorOverviewTask",
				"com.ibm.hmc.ui.sys.ManageOnOffCoDMemTask",
				"com.ibm.hmc.ui.sys.OnOffCapacitySettingMemTask",
				"com.ibm.hmc.ui.sys.cod.memory.onoff.CoDOnOffMemBillingInfoPanelTasklet",
				"com.ibm.hmc.ui.sys.cod.memory.onoff.CoDOnOffMemCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.StopTrialCoDMemTask",
				"com.ibm.hmc.ui.sys.TrialCapacitySettingMemTask",
				"com.ibm.hmc.ui.sys.cod.memory.trial.CoDTrialMemCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.CapacitySettingMemTask",
				"com.ibm.hmc.ui.sys.cod.memory.common.CoDPermanentMemCodeInfoTasklet",
				"com.ibm.hmc.ui.sys.EnterCoDCodeTask", "com.ibm.hmc.ui.sys.ShowCoDHistTask" }));

		// All nine names share the single targetFoDCapable check, and no finer subset exists for
		// them.
		FOD_TASKS
				.addAll(Arrays
						.asList(new String[] {
								"com.ibm.hmc.ui.sys.codmem.codadvfun.advpowervirtulization.EnterActivationCodeTask",
								"com.ibm.hmc.ui.sys.codmem.codadvfun.advpowervirtulization.HistoryLogTask",
								"com.ibm.hmc.ui.sys.fod.common.FoDAdvancePowerVirCodeInfoTasklet",
								"com.ibm.hmc.ui.sys.codmem.codadvfun.EnterpriseEnablement.EnterActivationCodeTask",
								"com.ibm.hmc.ui.sys.codmem.codadvfun.EnterpriseEnablement.HistoryLogTask",
								"com.ibm.hmc.ui.sys.fod.common.FoDEnterpriseEnblCodeInfoTasklet",
								"com.ibm.hmc.ui.sys.codmem.codadvfun.OtherAdvancedFunctions.EnterActivationCodeTask",
								"com.ibm.hmc.ui.sys.codmem.codadvfun.OtherAdvancedFunctions.HistoryLogTask",
								"com.ibm.hmc.ui.sys.fod.common.FoDOthrAdvanceFunCodeInfoTasklet" }));

		// CoDProcessorOverviewTask is also in COD_TASKS. This subset makes it need at least one of
		// the five processor bits rather than one specific bit.
		COD_PROC_TASKS.addAll(Arrays
				.asList(new String[] { "com.ibm.hmc.ui.sys.CoDProcessorOverviewTask" }));

		COD_PERM_PROC_TASKS
				.addAll(Arrays
						.asList(new String[] { "com.ibm.hmc.ui.sys.cod.processor.common.CoDPermanentProcCodeInfoTasklet" }));

		// Likewise, CapacitySettingMemTask needs at least one of the three memory bits rather than
		// one specific bit.
		COD_MEM_TASKS.addAll(Arrays
				.asList(new String[] { "com.ibm.hmc.ui.sys.CapacitySettingMemTask" }));

		COD_PERM_MEM_TASKS
				.addAll(Arrays
						.asList(new String[] { "com.ibm.hmc.ui.sys.cod.memory.common.CoDPermanentMemCodeInfoTasklet" }));

		COD_ONOFF_PROC_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.sys.ManageOnOffCoDProcTask",
				"com.ibm.hmc.ui.sys.OnOffCapacitySettingProcTask",
				"com.ibm.hmc.ui.sys.cod.processor.onoff.CoDOnOffProcBillingInfoPanelTasklet",
				"com.ibm.hmc.ui.sys.cod.processor.onoff.CoDOnOffProcCodeInfoTasklet" }));

		COD_ONOFF_MEM_TASKS.addAll(Arrays.asList(new String[] {
				"com.ibm.hmc.ui.sys.ManageOnOffCoDMemTask",
				"com.ibm.hmc.ui.sys.OnOffCapacitySettingMemTask",
				"com.ibm.hmc.ui.sys.cod.memory.onoff.CoDOnOffMemBillingInfoPanelTasklet",
				"com.ibm.hmc.ui.sys.cod.memory.onoff.CoDOnOffMemCodeInfoTasklet" }));

		COD_RES_PROC_TASKS
				.addAll(Arrays
						.asList(new String[] {
								"com.ibm.hmc.ui.sys.ManageReserveCoDProcTask",
								"com.ibm.hmc.ui.sys.CoDProcessorReserveSettingTask",
								"com.ibm.hmc.ui.sys.ShareProcUtilTask",
								"com.ibm.hmc.ui.sys.cod.processor.reserve.CoDReserveProcCodeInfoTasklet" }));

		COD_TRIAL_PROC_TASKS
				.addAll(Arrays
						.asList(new String[] {
								"com.ibm.hmc.ui.sys.StopTrialCoDProcTask",
								"com.ibm.hmc.ui.sys.TrialCapacitySettingProcTask",
								"com.ibm.hmc.ui.sys.cod.processor.trial.CoDTrialProcCodeInfoTasklet" }));

		COD_TRIAL_MEM_TASKS
				.addAll(Arrays
						.asList(new String[] {
								"com.ibm.hmc.ui.sys.StopTrialCoDMemTask",
								"com.ibm.hmc.ui.sys.TrialCapacitySettingMemTask",
								"com.ibm.hmc.ui.sys.cod.memory.trial.CoDTrialMemCodeInfoTasklet" }));

		// Utility processor tasks need bit 0x08. Two of them are further filtered by
		// UtilityCodProcState in targetAddCoDCapable.
		COD_UTIL_PROC_TASKS
				.addAll(Arrays
						.asList(new String[] {
								"com.ibm.hmc.ui.sys.CoDProcessorUtilityManageTask",
								"com.ibm.hmc.ui.sys.CoDProcessorUtilityCapacitySettingsTask",
								"com.ibm.hmc.ui.sys.UtilitySharedPoolTask",
								"com.ibm.hmc.ui.sys.cod.processor.utility.CoDUtilityProcCodeInfoTasklet" }));

		LPAR_NOT_AVAIL_CEC_NOT_RECOVERY_INCOMPLETE_TASKS.addAll(Arrays
				.asList(new String[] { "com.ibm.hmc.ui.profile.manageProfiles.LparProfilesListTask" }));

		P6PM_TASKS.addAll(Arrays
				.asList(new String[] { "com.ibm.hmc.ui.sys.powermgmt.PowerMgmtTask" }));

		VSWITCH_TASKS.addAll(Arrays
				.asList(new String[] { "com.ibm.hmc.ui.sys.vnet.VirtualNetworkManagementTask" }));

		SHRD_PROC_POOL_TASKS.addAll(Arrays
				.asList(new String[] { "com.ibm.hmc.ui.sys.SharedProcPoolTask", }));

		// Besides the VRM capability, these tasks need the system to report at least one memory
		// pool.
		VRM_TASKS
				.addAll(Arrays
						.asList(new String[] {
								"com.ibm.hmc.ui.sys.vrm.poolmanagement.PoolManagementTask",
								"com.ibm.hmc.ui.sys.vrm.poolmanagement.DeletePoolTask", }));
	}

	/**
	 * constructor
	 * 
	 * @param taskName
	 * @param uiInfo
	 */
	public CvTask(String taskName, UIInfo uiInfo) {
		// Instances hold no fields of their own. Every list is static, so all CvTask instances
		// share the same tables and differ only by the name passed here, which
		// performValidationCheck reads back through getName.
		super(taskName, uiInfo);

	}

	/**
	 * The method is to determine whether the task can be shown on the system selected or not
	 */
	@Override
	public boolean performValidationCheck(Collection targets, ClientUserContext userContext,
			int validationMask) {
		// The task's own name is the key into every static list, so a task whose name is in no
		// list gets the base result only.
		String taskname = this.getName();

		Trace.trace(TRACE_MASKT, "--> performValidationCheck");
		Trace.trace(TRACE_MASKF, "performValidationCheck taskname = " + taskname + " targets = "
				+ targets + " userContext = " + userContext + " validationMask = " + validationMask);
		// Each message goes both to Trace and to the GUI_SERVER log, so the same event appears
		// twice under different masks.
		HMCLogger.info("GUI_SERVER", TRACE_MASKT, "--> performValidationCheck");
		HMCLogger.info("GUI_SERVER", TRACE_MASKF,
				"CvTassk taskname = " + taskname + " targets = " + targets + " userContext = "
						+ userContext + " validationMask = " + validationMask);
		// The base Task check runs first. If it rejects the task, no custom check runs and its
		// false is returned unchanged.
		boolean enabled = super.performValidationCheck(targets, userContext, validationMask);

		HMCLogger.info("GUI_SERVER", TRACE_MASKF, "super.performValidationCheck = "
				+ enabled);

		if (enabled) {
			// Custom checks are requested per call; without this bit, even a listed task keeps the
			// base verdict.
			if ((validationMask & VALIDATION_MASK_CUSTOM_ALL) != 0) {
				/*
				 * custom validation check
				 */
				Trace.trace(TRACE_MASKT, "VALIDATION_MASK_CUSTOM_ALL");
				HMCLogger.info("GUI_SERVER", TRACE_MASKD, "VALIDATION_MASK_CUSTOM_ALL");
				// Each flag is computed once per call from the static lists. Several may be true
				// for one task, and each true flag adds its check for every target.
				boolean isTaskRequiringVIOSChecking = isTaskRequiringVIOSChecking(taskname);
				boolean isTaskRequiringI5OSChecking = isTaskRequiringI5OSChecking(taskname);
				boolean isTaskRequiringHCAChecking = isTaskRequiringHCAChecking(taskname);
				boolean isTaskRequiringHEAChecking = isTaskRequiringHEAChecking(taskname);
				boolean isTaskRequiringSNIChecking = isTaskRequiringSNIChecking(taskname);
				boolean isTaskRequiringPAPChecking = isTaskRequiringPAPChecking(taskname);
				boolean isTaskRequiringMigChecking = isTaskRequiringMigChecking(taskname);
				boolean isTaskCommonRPAVIOSMM = isTaskCommonRPAVIOSMM(taskname);
				boolean isTaskRequiringCoDChecking = isTaskRequiringCoDChecking(taskname);
				boolean isTaskRequiringFoDChecking = isTaskRequiringFoDChecking(taskname);
				boolean isTaskInLparNotAvailCecNotInRecoveryIncome = isTaskAvailLparNotAvailCecIncompRecover(taskname);
				boolean isTaskRequiringP6PMChecking = isTaskRequiringP6PMChecking(taskname);
				boolean isTaskRequiringVSwitchChecking = isTaskRequiringVSwitchChecking(taskname);
				boolean isTaskRequiringSharedProcPoolChecking = isTaskRequiringSharedProcPoolChecking(taskname);
				boolean isTaskRequiringVRMChecking = isTaskRequiringVRMChecking(taskname);

				// If the name is in none of the lists, targets are never inspected and the base
				// result is returned, even for an empty or null target collection.
				if ((isTaskRequiringVIOSChecking) || (isTaskRequiringI5OSChecking)
						|| (isTaskRequiringHCAChecking) || (isTaskRequiringHEAChecking)
						|| (isTaskRequiringSNIChecking) || (isTaskRequiringPAPChecking)
						|| (isTaskRequiringMigChecking) || (isTaskCommonRPAVIOSMM)
						|| (isTaskRequiringCoDChecking) || (isTaskRequiringFoDChecking)
						|| (isTaskInLparNotAvailCecNotInRecoveryIncome)
						|| (isTaskRequiringP6PMChecking) || (isTaskRequiringVSwitchChecking)
						|| (isTaskRequiringSharedProcPoolChecking) || (isTaskRequiringVRMChecking)) {

					HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for capabilities");
					// A listed task with a null or empty target collection is disabled, since no
					// target can show the capability. Control then falls through to return
					// enabled, now false.
					if ((targets == null) || (targets.size() <= 0)) {
						/*
						 * if need to check the targets but there are no targets
						 */
						enabled = false;

					} else {
						/*
						 * for each target, validate against the custom validation checks
						 */
						for (Iterator i = targets.iterator(); i.hasNext();) {
							// Precondition: every target is a CvProvidedObject, or this cast
							// throws ClassCastException.
							CvProvidedObject target = (CvProvidedObject) i.next();
							ObjectId targetObjectId = target.getObjectId();
							Map map = null;
							// Properties are fetched once per target with a fixed name array, and
							// the same map is handed to every check. A check can therefore read
							// only names listed in the matching TASK_ENABLE_PROPERTIES array,
							// unless it queries a provider itself as the VRM, HCA, HEA and SNI
							// checks do.
							if (target instanceof CvComputerSystem)
								map = CvComputerSystemProvider.getCvComputerSystemProvider()
										.getProperties(targetObjectId, CEC_TASK_ENABLE_PROPERTIES);
							else if (target instanceof CvPartition) {
								map = CvPartitionProvider.getCvPartitionProvider().getProperties(
										targetObjectId, LPAR_TASK_ENABLE_PROPERTIES);
							} else if (target instanceof CvFrame) {
								// Frames are skipped entirely, so a frame target never disables a
								// task. If only frames are selected, the loop ends and the base
								// result stands.
								continue;
							}

							if (isTaskRequiringVIOSChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for VIOS");
								// Order of checks does not change the outcome, because each one
								// alone can end the method with false.
								if (!targetVIOSCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringI5OSChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for i5/OS");
								if (!targetI5OSCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringHCAChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for HCA");
								if (!targetHCACapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringHEAChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for HEA");
								if (!targetHEACapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringSNIChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for SNI");
								if (!targetSNICapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringPAPChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for PAP");
								if (!targetPAPCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringMigChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for Mig");
								if (!targetMigCapable(targetObjectId, target, map)) {
									return false;
								}
								// Only the migrate task adds the state-dependent check; validate
								// and recovery need just the general migration capability.
								if (taskname.equals("com.ibm.hmc.ui.lpar.migrate")) {
									if (!targetActiveInactiveMigCapable(targetObjectId, target, map)) {
										return false;
									}
								}
							}

							if (isTaskCommonRPAVIOSMM) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD,
										"check for RPA, VIOS, MM");
								if (!targetRPAVIOSMMCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringCoDChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for CoD");
								if (!targetCoDCapable(targetObjectId, target, map)) {
									return false;
								}
								// The general CoD test above rejects targets that are not systems.
								// This second step narrows by specific CodCapabilities bits and,
								// for two utility tasks, by utility state.
								if (!targetAddCoDCapable(targetObjectId, target, taskname, map)) {
									return false;
								}
							}

							if (isTaskRequiringFoDChecking) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for FoD");
								if (!targetFoDCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskInLparNotAvailCecNotInRecoveryIncome) {
								HMCLogger.info("GUI_SERVER", TRACE_MASKD,
										"check for lpar not available cec not in complete or recovery");
								// For targets other than partitions this check returns false, so a
								// listed task is disabled when a managed system is selected.
								if (!targetInNotAvailCecNotIncompRecover(targetObjectId, target, map)) {
									return false;
								}
							}
							if (isTaskRequiringP6PMChecking) {
								if (!targetP6PMCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringVSwitchChecking) {
								if (!targetVSwitchCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringSharedProcPoolChecking) {
								if (!targetSharedProcPoolCapable(targetObjectId, target, map)) {
									return false;
								}
							}

							if (isTaskRequiringVRMChecking) {
								if (!targetVRMCapable(targetObjectId, target, map)) {
									return false;
								}
							}

						}
					}

				}
			}
		}

		// Returns the base result when custom checks did not apply, false when a listed task had
		// no targets, or true when every target passed.
		return enabled;
	}

	/**
	 * The method is to determine if the task is a shared processor pool task
	 */
	protected static boolean isTaskRequiringSharedProcPoolChecking(String taskName) {
		// Tests exact-name membership in SHRD_PROC_POOL_TASKS. Every isTaskRequiring predicate in
		// this class follows the same pattern against its own list.
		return SHRD_PROC_POOL_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the task is a VRM task
	 */
	protected static boolean isTaskRequiringVRMChecking(String taskName) {
		return VRM_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the task is VSWITCH task
	 */
	protected static boolean isTaskRequiringVSwitchChecking(String taskName) {
		return VSWITCH_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is capable
	 */
	protected static boolean targetVSwitchCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		// Only managed systems can pass; any other target leaves the flag false and disables the
		// task.
		boolean targetVSwitchCapable = false;
		if (target instanceof CvComputerSystem) {
			targetVSwitchCapable = CvComputerSystemProvider.getCvComputerSystemProvider()
					.isVSwitchCapable(propertiesMap);
			HMCLogger.info("GUI_SERVER", TRACE_MASKD, "VSWITCH capability "
					+ targetVSwitchCapable);
		}

		if (!targetVSwitchCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the target is capable
	 */
	protected static boolean targetSharedProcPoolCapable(ObjectId targetObjectId,
			ManagedObject target, Map propertiesMap) {
		// As with the VSwitch check, only a managed system whose map reports the capability
		// passes.
		boolean targetSharedProcPoolCapable = false;
		if (target instanceof CvComputerSystem) {
			targetSharedProcPoolCapable = CvComputerSystemProvider.getCvComputerSystemProvider()
					.isSharedProcPoolCapable(propertiesMap);
			HMCLogger.info("GUI_SERVER", TRACE_MASKD, "SPROC capability "
					+ targetSharedProcPoolCapable);
		}

		if (!targetSharedProcPoolCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the target is capable
	 */
	protected static boolean targetVRMCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetVRMCapable = false;
		// Starting from zero makes targets that are not systems fail the pool test below, even
		// though no property is read for them.
		UnsignedInt8 maxMemPools = new UnsignedInt8((short) 0);
		if (target instanceof CvComputerSystem) {
			targetVRMCapable = CvComputerSystemProvider.getCvComputerSystemProvider()
					.isVRMCapable(propertiesMap);
			HMCLogger.info("GUI_SERVER", TRACE_MASKD, "VRM capability "
					+ targetVRMCapable);
			/* For VRM we also need at least one memory pool for VRM to be active */
			maxMemPools = (UnsignedInt8) CvComputerSystemProvider.getCvComputerSystemProvider()
					.getProperty(targetObjectId, "MaxMemPools");
			HMCLogger.info("GUI_SERVER", TRACE_MASKD, "VRM MAX_MEM_POOL " + maxMemPools);
		}

		// MaxMemPools is not in CEC_TASK_ENABLE_PROPERTIES, so it is fetched separately by object
		// id. A capable system with 0 pools or no value gives false, and one with 1 pool gives
		// true.
		if (!targetVRMCapable || maxMemPools == null || maxMemPools.intValue() < 1) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires VIOS property check
	 */
	protected static boolean isTaskRequiringVIOSChecking(String taskName) {
		return VIOS_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is vios capable
	 */
	protected static boolean targetVIOSCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		// Systems are judged by their VIOS capability and partitions by whether they are VIOS
		// themselves. Any other type stays false.
		boolean targetVIOSCapable = false;
		if (target instanceof CvComputerSystem) {
			targetVIOSCapable = CvComputerSystemProvider.getCvComputerSystemProvider().isVIOSCapable(
					propertiesMap);
		} else if (target instanceof CvPartition) {
			targetVIOSCapable = CvPartitionProvider.getCvPartitionProvider().isVIOS(propertiesMap);
		}

		if (!targetVIOSCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires i5/OS property check
	 */
	protected static boolean isTaskRequiringI5OSChecking(String taskName) {
		return I5OS_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is i5/OS capable
	 */
	protected static boolean targetI5OSCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		// Same split as the VIOS check: systems by capability, partitions by their own i5/OS
		// status, and any other type false.
		boolean targetI5OSCapable = false;
		if (target instanceof CvComputerSystem) {
			targetI5OSCapable = CvComputerSystemProvider.getCvComputerSystemProvider().isI5OSCapable(
					propertiesMap);
		} else if (target instanceof CvPartition) {
			targetI5OSCapable = CvPartitionProvider.getCvPartitionProvider().isI5OS(propertiesMap);
		}

		if (!targetI5OSCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires HCA property check
	 */
	protected static boolean isTaskRequiringHCAChecking(String taskName) {
		return HCA_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is HCA capable
	 */
	protected static boolean targetHCACapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetHCACapable = false;
		if (target instanceof CvComputerSystem) {
			targetHCACapable = CvComputerSystemProvider.getCvComputerSystemProvider().isHCACapable(
					propertiesMap);
		} else if (target instanceof CvPartition) {
			// i5/OS partitions are rejected outright. Other partitions take the HCA capability of
			// their managing system from getLparCec, queried by object id because the partition
			// map holds only DefinitionState and Status.
			if (!CvPartitionProvider.getCvPartitionProvider().isI5OS(propertiesMap)) {
				CvComputerSystem cecObj = CvPartitionProvider.getCvPartitionProvider().getLparCec(
						targetObjectId);
				targetHCACapable = CvComputerSystemProvider.getCvComputerSystemProvider()
						.isHCACapable(cecObj.getObjectId());
			}
		}

		return targetHCACapable;
	}

	/**
	 * The method is to determine if the task requires HEA property check
	 */
	protected static boolean isTaskRequiringHEAChecking(String taskName) {
		return HEA_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is HEA capable
	 */
	protected static boolean targetHEACapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetHEACapable = false;
		if (target instanceof CvComputerSystem) {
			targetHEACapable = CvComputerSystemProvider.getCvComputerSystemProvider().isHEACapable(
					propertiesMap);
		} else if (target instanceof CvPartition) {
			// Unlike HCA, every partition, i5/OS included, takes its managing system's HEA
			// capability.
			CvComputerSystem cecObj = CvPartitionProvider.getCvPartitionProvider().getLparCec(
					targetObjectId);
			targetHEACapable = CvComputerSystemProvider.getCvComputerSystemProvider().isHEACapable(
					cecObj.getObjectId());
		}

		if (!targetHEACapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires SNI property check
	 */
	protected static boolean isTaskRequiringSNIChecking(String taskName) {
		return SNI_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is SNI capable
	 */
	protected static boolean targetSNICapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetSNICapable = false;
		if (target instanceof CvComputerSystem) {
			targetSNICapable = CvComputerSystemProvider.getCvComputerSystemProvider().isSNICapable(
					propertiesMap);
		} else if (target instanceof CvPartition) {
			// A partition passes only if it is not i5/OS and its managing system is SNI capable.
			// The non-short-circuit & still looks up the system for i5/OS partitions.
			boolean notI5OS = !CvPartitionProvider.getCvPartitionProvider().isI5OS(propertiesMap);
			CvComputerSystem cecObj = CvPartitionProvider.getCvPartitionProvider().getLparCec(
					targetObjectId);
			targetSNICapable = notI5OS
					& CvComputerSystemProvider.getCvComputerSystemProvider().isSNICapable(
							cecObj.getObjectId());
		}

		if (!targetSNICapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires PAP capability check
	 */
	protected static boolean isTaskRequiringPAPChecking(String taskName) {
		return PAP_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is PAP capable
	 */
	protected static boolean targetPAPCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetPAPCapable = false;
		if (target instanceof CvComputerSystem) {
			targetPAPCapable = CvComputerSystemProvider.getCvComputerSystemProvider()
					.isPAPCapable(propertiesMap);
		}

		if (!targetPAPCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires Mig capability check
	 */
	protected static boolean isTaskRequiringMigChecking(String taskName) {
		return MIG_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is Mig capable
	 */
	protected static boolean targetMigCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetMigCapable = false;
		// Migration capability is judged per partition from its object id and map; systems and
		// other targets fail.
		if (target instanceof CvPartition) {
			targetMigCapable = CvPartitionProvider.getCvPartitionProvider().isMigCapable(
					targetObjectId, propertiesMap);
		}

		if (!targetMigCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the target is active or inactive Mig capable,
	 * depending on whether the partition is running
	 */
	protected static boolean targetActiveInactiveMigCapable(ObjectId targetObjectId,
			ManagedObject target, Map propertiesMap) {
		boolean targetMigCapable = false;
		if (target instanceof CvPartition) {
			// Status comes from the partition map, which LPAR_TASK_ENABLE_PROPERTIES ensures is
			// requested. RUNNING selects the active-migration test, and any other state selects
			// the inactive one.
			CvPartitionStatus status = (CvPartitionStatus) propertiesMap.get("Status");
			boolean isRunning = false;
			if (status.equals(CvPartitionStatus.RUNNING)) {
				isRunning = true;
			}
			if (isRunning) {
				targetMigCapable = CvPartitionProvider.getCvPartitionProvider().isActiveMigCapable(
						targetObjectId, propertiesMap);
			} else {
				targetMigCapable = CvPartitionProvider.getCvPartitionProvider().isInactiveMigCapable(
						targetObjectId, propertiesMap);
			}
		}

		if (!targetMigCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires RPA, VIOS, MM capability check
	 */
	protected static boolean isTaskCommonRPAVIOSMM(String taskName) {
		return RPA_VIOS_MM_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is RPA, VIOS, MM capable
	 */
	protected static boolean targetRPAVIOSMMCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetRPAVIOSMMCapable = false;
		// Only partitions are judged; a system target fails this check.
		if (target instanceof CvPartition) {
			targetRPAVIOSMMCapable = CvPartitionProvider.getCvPartitionProvider().isRPAVIOSMM(
					propertiesMap);
		}

		if (!targetRPAVIOSMMCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires CoD capability check
	 */
	protected static boolean isTaskRequiringCoDChecking(String taskName) {
		return COD_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is CoD capable
	 */
	protected static boolean targetCoDCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetCoDCapable = false;
		// Only managed systems can be CoD capable here; partitions fail, which also keeps them
		// from reaching targetAddCoDCapable with a partition map.
		if (target instanceof CvComputerSystem) {
			targetCoDCapable = CvComputerSystemProvider.getCvComputerSystemProvider().isCoDCapable(
					propertiesMap);
		}

		if (!targetCoDCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine if the task requires FoD capability check
	 */
	protected static boolean isTaskRequiringFoDChecking(String taskName) {
		return FOD_TASKS.contains(taskName);
	}

	/**
	 * The method is to determine if the target is FoD capable
	 */
	protected static boolean targetFoDCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetFoDCapable = false;
		// Only managed systems can pass the FoD check.
		if (target instanceof CvComputerSystem) {
			targetFoDCapable = CvComputerSystemProvider.getCvComputerSystemProvider().isFoDCapable(
					propertiesMap);
		}

		if (!targetFoDCapable) {
			return false;
		}

		return true;
	}

	/**
	 * The method is to determine whether task is a CoD processor task
	 */
	protected static boolean isTaskRequiringCoDProcChecking(String taskName) {
		return COD_PROC_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDPermProcChecking(String taskName) {
		return COD_PERM_PROC_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDMemChecking(String taskName) {
		return COD_MEM_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDPermMemChecking(String taskName) {
		return COD_PERM_MEM_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDOnOffProcChecking(String taskName) {
		return COD_ONOFF_PROC_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDOnOffMemChecking(String taskName) {
		return COD_ONOFF_MEM_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDReserveProcChecking(String taskName) {
		return COD_RES_PROC_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDTrialProcChecking(String taskName) {
		return COD_TRIAL_PROC_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDTrialMemChecking(String taskName) {
		return COD_TRIAL_MEM_TASKS.contains(taskName);
	}

	protected static boolean isTaskRequiringCoDUtilProcChecking(String taskName) {
		return COD_UTIL_PROC_TASKS.contains(taskName);
	}

	/**
	 * Narrows a CoD task by the specific offering bits in CodCapabilities. It returns true when
	 * the task is in no subset list or the target is not a managed system, because
	 * targetCoDCapable has already rejected targets other than systems.
	 */
	protected static boolean targetAddCoDCapable(ObjectId targetObjectId, ManagedObject target,
			String taskName, Map propertiesMap) {
		// We check CoD capability in the first check

		boolean isTaskRequiringCoDProcChecking = isTaskRequiringCoDProcChecking(taskName);
		boolean isTaskRequiringCoDPermProcChecking = isTaskRequiringCoDPermProcChecking(taskName);
		boolean isTaskRequiringCoDMemChecking = isTaskRequiringCoDMemChecking(taskName);
		boolean isTaskRequiringCoDPermMemChecking = isTaskRequiringCoDPermMemChecking(taskName);

		boolean isTaskRequiringCoDOnOffProcChecking = isTaskRequiringCoDOnOffProcChecking(taskName);

		boolean isTaskRequiringCoDOnOffMemChecking = isTaskRequiringCoDOnOffMemChecking(taskName);
		boolean isTaskRequiringCoDReserveProcChecking = isTaskRequiringCoDReserveProcChecking(taskName);
		boolean isTaskRequiringCoDTrialProcChecking = isTaskRequiringCoDTrialProcChecking(taskName);
		boolean isTaskRequiringCoDTrialMemChecking = isTaskRequiringCoDTrialMemChecking(taskName);
		boolean isTaskRequiringCoDUtilProcChecking = isTaskRequiringCoDUtilProcChecking(taskName);

		// A task in none of the ten subset lists skips straight to true.
		if ((isTaskRequiringCoDPermProcChecking) || (isTaskRequiringCoDPermMemChecking)

		|| (isTaskRequiringCoDOnOffProcChecking) || (isTaskRequiringCoDOnOffMemChecking)

		|| (isTaskRequiringCoDReserveProcChecking) || (isTaskRequiringCoDTrialProcChecking)

		|| (isTaskRequiringCoDTrialMemChecking) || (isTaskRequiringCoDUtilProcChecking)

		|| (isTaskRequiringCoDProcChecking) || (isTaskRequiringCoDMemChecking))

		{
			if (target instanceof CvComputerSystem) {

				UnsignedInt32 codCapabilities = (UnsignedInt32) propertiesMap
						.get("CodCapabilities");

				// A missing CodCapabilities value counts as 0, so every bit test below fails and
				// any subset task is disabled.
				int capability = 0;
				if (codCapabilities != null) {
					capability = codCapabilities.intValue();
				}

				/*
				 * capability bits: 0x01 permanent proc, 0x02 permanent mem, 0x04 reserve proc,
				 * 0x08 utility proc, 0x10 trial proc, 0x20 trial mem, 0x40 on/off proc,
				 * 0x80 on/off mem
				 */
				if ((isTaskRequiringCoDProcChecking)
						&& ((capability & 0x01) == 0x00000000)
						&& ((capability & 0x40) == 0x00000000)
						&& ((capability & 0x04) == 0x00000000)
						&& ((capability & 0x10) == 0x00000000)
						&& ((capability & 0x08) == 0x00000000)) {
					// Example: capability 0x48 has bits 0x40 and 0x08 set, so the processor
					// overview task passes. Capability 0x02 has none of 0x01, 0x04, 0x08, 0x10 or
					// 0x40, so the task is disabled here.
					return false;
				}

				else if ((isTaskRequiringCoDMemChecking)
						&& ((capability & 0x02) == 0x00000000)
						&& ((capability & 0x80) == 0x00000000)
						&& ((capability & 0x20) == 0x00000000)) {
					// Example: 0x20 satisfies the memory check through the trial-memory bit, while
					// 0x01 alone fails it because only processor bits are set.
					return false;
				} else if ((isTaskRequiringCoDPermProcChecking)
						&& ((capability & 0x01) == 0x00000000)) {
					// Each branch fires only when the task is in that subset and its bit is clear;
					// otherwise evaluation moves to the next branch. A task in several subsets is
					// therefore tested against each one in turn until one fails.
					return false;
				} else if ((isTaskRequiringCoDPermMemChecking)
						&& ((capability & 0x02) == 0x00000000)) {
					return false;
				} else if ((isTaskRequiringCoDOnOffProcChecking)
						&& ((capability & 0x40) == 0x00000000)) {
					return false;
				} else if ((isTaskRequiringCoDOnOffMemChecking)
						&& ((capability & 0x80) == 0x00000000)) {
					return false;
				} else if ((isTaskRequiringCoDReserveProcChecking)
						&& ((capability & 0x04) == 0x00000000)) {
					return false;
				} else if ((isTaskRequiringCoDTrialProcChecking)
						&& ((capability & 0x10) == 0x00000000)) {
					return false;
				} else if ((isTaskRequiringCoDTrialMemChecking)
						&& ((capability & 0x20) == 0x00000000)) {
					return false;
				} else if ((isTaskRequiringCoDUtilProcChecking)) {
					if (((capability & 0x08) == 0x00000000)) {
						return false;
					} else if (taskName
							.equals("com.ibm.hmc.ui.sys.CoDProcessorUtilityManageTask")
							|| taskName.equals("com.ibm.hmc.ui.sys.UtilitySharedPoolTask")) {
						UnsignedInt8 utilProcCodState = (UnsignedInt8) propertiesMap
								.get("UtilityCodProcState");
						HMCLogger.info("GUI_SERVER", TRACE_MASKT, "utilProcCodState = "
								+ utilProcCodState);
						// The shared-pool task needs a state value of exactly 2 or 6 and fails
						// when the state is absent. For example, 2 passes, while 3 or null fails.
						if (taskName.equals("com.ibm.hmc.ui.sys.UtilitySharedPoolTask")) {
							if ((utilProcCodState == null)
									|| ((utilProcCodState.intValue() != 2)
											&& (utilProcCodState.intValue() != 6))) {

								return false;
							}
						} else {
							// The manage task fails only on state 6, and a null or any other state
							// keeps it enabled. This is the opposite of the shared-pool rule for
							// 6.
							if (utilProcCodState != null) {
								if (utilProcCodState.intValue() == 6) {
									return false;
								}
							}
						}
					}
				}

			}
		}

		// Reached when the target is not a system, the task is in no subset, or every applicable
		// bit and state test passed.
		return true;
	}

	protected static boolean isTaskAvailLparNotAvailCecIncompRecover(String taskName) {
		return LPAR_NOT_AVAIL_CEC_NOT_RECOVERY_INCOMPLETE_TASKS.contains(taskName);
	}

	protected static boolean targetInNotAvailCecNotIncompRecover(ObjectId targetObjectId,
			ManagedObject target, Map propertiesMap) {
		// Starts false, so any target other than a partition is rejected. Partitions set it to
		// true before the status test.
		boolean avalilbleOrInComplete = false;
		if (target instanceof CvPartition) {
			CvPartitionStatus status = (CvPartitionStatus) propertiesMap.get("Status");
			avalilbleOrInComplete = true;
			// Status is read from the partition map. Any status other than NOT_AVAILABLE returns
			// true immediately without looking at the system.
			if (!status.equals(CvPartitionStatus.NOT_AVAILABLE)) {
				/*
				 * if partition is available task will always enabled
				 */
				return true;
			} else {
				// For a NOT_AVAILABLE partition, the managing system's Status is fetched by object
				// id. RECOVERY or INCOMPLETE disables the task, and any other system state keeps
				// it enabled.
				CvComputerSystem cec = CvPartitionProvider.getCvPartitionProvider().getLparCec(
						targetObjectId);
				CvComputerSystemStatus cecStatus = (CvComputerSystemStatus) CvComputerSystemProvider
						.getCvComputerSystemProvider().getProperty(cec.getObjectId(), "Status");
				if ((cecStatus.equals(CvComputerSystemStatus.RECOVERY))
						|| (cecStatus.equals(CvComputerSystemStatus.INCOMPLETE))) {
					avalilbleOrInComplete = false;
				}

			}
		}

		if (!avalilbleOrInComplete) {
			return false;
		}

		return true;
	}

	protected static boolean isTaskRequiringP6PMChecking(String taskName) {
		return P6PM_TASKS.contains(taskName);
	}

	protected static boolean targetP6PMCapable(ObjectId targetObjectId, ManagedObject target,
			Map propertiesMap) {
		boolean targetRPAVIOSMMCapable = false;
		// Only managed systems are judged, using their P6PM capability; every other target fails.
		if (target instanceof CvComputerSystem) {
			targetRPAVIOSMMCapable = CvComputerSystemProvider.getCvComputerSystemProvider()
					.isP6PMCapable(propertiesMap);
		}

		if (!targetRPAVIOSMMCapable) {
			return false;
		}

		return true;
	}

	/**
	 * Property names requested for each managed-system target in performValidationCheck.
	 * CodCapabilities and UtilityCodProcState are read directly by targetAddCoDCapable. Any new
	 * map lookup in a system check needs its name listed here, since the map is requested with
	 * exactly these names.
	 */
	final static String[] CEC_TASK_ENABLE_PROPERTIES = { "RuntimeCapability",
			"Capability", "PhypExCaps", "CodCapabilities", "Status", "UtilityCodProcState"

	};

	/**
	 * Property names requested for each partition target. Both the migration check and the
	 * availability check read Status from this map, so it must stay in the list.
	 */
	final static String[] LPAR_TASK_ENABLE_PROPERTIES = {

	"DefinitionState", "Status", };
}
