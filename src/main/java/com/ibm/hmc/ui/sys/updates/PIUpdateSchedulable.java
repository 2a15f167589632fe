/*
 * Runs a scheduled firmware update that installs and activates the latest concurrent level on each
 * component of a managed object's owner that needs one. The nested Descriptor gives the scheduler
 * a new instance per target and names the tasklet that collects the parameters.
 * performScheduledOperation reads the saved radio-button choice to pick a repository, finds the
 * owner and its updater, and surveys the components to build a list of target levels. It then
 * imports and applies those levels while frame locks are held. The descriptor is created lazily
 * under the instance lock, and the persisted data has no fields, so each run builds its state from
 * the operation parameters.
 */
package com.ibm.hmc.ui.sys.updates;

import com.ibm.hwmca.base.updates.UCConcurrencyInfo;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.schedops.FailedToExecuteException;
import com.ibm.hwmca.fw.schedops.OperationTarget;
import com.ibm.hwmca.fw.schedops.Schedulable;
import com.ibm.hwmca.fw.schedops.SchedulableDescriptor;
import com.ibm.hwmca.fw.schedops.ScheduledOperation;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MessageText;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.updates.UpdateLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PIUpdateSchedulable implements Schedulable, PISchedulableConstants, PIUpdateDefines, FirmwareUpdateConstants {
	private static final String TRACE_MASKT = "XSQUSCHT";
	private static final String TRACE_MASKF = "XSQUSCHF";
	private static final String TRACE_MASKD = "XSQUSCHD";

	private static FrameworkClassLogInfo logInfo = new FrameworkClassLogInfo(
			(byte) -53, new String("PIUpdateSchedulable"));
	/**
	 * Key for the repository choice in the parameter map; the tasklet saves its selection under
	 * this same literal, so both must stay equal.
	 */
	private static String RADIO_BUTTON_SELECTION = new String(
			"Radio Button Selection");

	private SchedulableDescriptor descriptor = null;
	/**
	 * Class name that Descriptor.getOperationParametersTasklet hands to the scheduler; that
	 * tasklet builds the map read by performScheduledOperation.
	 */
	private static String TASKLET_NAME = new String(
			"com.ibm.hmc.ui.sys.updates.PIUpdateSchedulableTasklet");

	public PIUpdateSchedulable() {
		Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable()");
	}

	/**
	 * The argument is not read, because PersistedData carries no fields to restore.
	 */
	protected PIUpdateSchedulable(PersistentData persitentData) {
		Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable(PersistentData)");
	}

	/**
	 * Synchronized so that concurrent first calls share one Descriptor instead of each creating
	 * one.
	 */
	public synchronized SchedulableDescriptor getDescriptor() {
		Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable.getDescriptor(" + descriptor + ")");
		if (descriptor == null) {
			descriptor = new Descriptor();
		}
		return descriptor;
	}
	
	/**
	 * Returns null on success; each failure shown here is raised as FailedToExecuteException, and
	 * the checks before the import abort the run before any lock is taken.
	 */
	public Object performScheduledOperation(ScheduledOperation scheduledOperation) throws FailedToExecuteException{
		Trace.trace(TRACE_MASKT, "-> PIUpdateSchedulable.performScheduledOperation");
		UpdatePanelUtilities sched = new UpdatePanelUtilities(false);
		sched.setDefaultTitle(new LocalizableText("Scheduled Operation"));

		HashMap content = (HashMap) scheduledOperation.getOperationParameters();
		String rbSelection = (String)content.get(RADIO_BUTTON_SELECTION);
		// Maps the selection suffix to the repository type for initRepositoryItem: a value ending
		// in "WebsiteItem" gives 0 and one ending in "SupportItem" gives 5; any other suffix
		// aborts at once.
		int type = -1;
		if(rbSelection.endsWith("WebsiteItem")){
			type = 0;
		}
		else if(rbSelection.endsWith("SupportItem")){
			type = 5;
		}
		else{
			Trace.trace(TRACE_MASKF, "PIUpdateSchedulable.performScheduledOperation() incorrect repository specified.");
			throw new FailedToExecuteException("PIUpdateSchedulable() Incorrect repository specified");
		}
		
		RepositoryItem repositoryItem = null;
		try{
			repositoryItem = sched.initRepositoryItem(type);
		}
		catch (HException hex){
			Trace.trace(TRACE_MASKF, "PIUpdateSchedulable.performScheduledOperation():  Exception from initRepositoryItem() = ", hex);
			throw new FailedToExecuteException(hex);
		}
		
		ManagedObject operationTarget = (ManagedObject)scheduledOperation.getOperationTarget();
		// Get the owner
		PIUpdatesOwner owner = UpdatePanelUtilities.getPIOwnerForManagedObject(operationTarget);		
		if (owner == null) {
			Trace.trace(TRACE_MASKF, "PIUpdateSchedulable.performScheduledOperation() could not get managed owner for "+operationTarget);
			throw new FailedToExecuteException("PIUpdateSchedulable() could not get owner for Managed Object " + operationTarget);
		}
		// Errors are logged as info while the components are surveyed; the flag is set back after
		// the loop.
		owner.setLogErrorsAsInfo(true);
		if(owner.isFrameInfoError()){
			throw new FailedToExecuteException("Unable to determine managed frame ownership information.");
		}
		PIUpdater updaterInstance = (PIUpdater) owner.getUpdaterInstance();
		if (updaterInstance == null) {
			Trace.trace(TRACE_MASKF, "PIUpdateSchedulable.performScheduleOperation() could not get updater instance");
			throw new FailedToExecuteException("PIUpdateSchedulable() could not get Updater Instance for owner " + owner);
		}
		
		int osPartitionCount = 0;
		ArrayList specificLevelsList = new ArrayList();
		List updateableComponents = null;
		List specificComponentList = new ArrayList();
		PIUpdateableComponent component = null;
		
		// Passed to extractConcurrencyInfo for every component and never changed.
		int selectCount = 1;
		// reset our survey to capture latest state
		repositoryItem.resetSurvey();
		try{
			updateableComponents = owner.getUpdateableComponents(repositoryItem, false);
		}
		catch(HException hex){
			Trace.trace(TRACE_MASKF, "PIUpdateSchedulable.performScheduledOperation():  Exception from getUpdateableComponents() = " + hex);
			throw new FailedToExecuteException(hex);
		}
		
		// Any component with updating disabled, concurrent updating disabled or the remote support
		// system unavailable aborts the whole run, even if earlier components were already marked.
		// Components whose concurrency status is 1 or 3 are skipped; every other component is
		// marked as being updated and gets a target level.
		for (int i = 0; i < updateableComponents.size(); i++) {
			component = (PIUpdateableComponent) updateableComponents.get(i);
			
			String resolvedCompName = component.getName();
			int concurrentStage = component.getStagableLevel();
			int concurrentAct = component.getAppliedLevel();
			String componentEC = component.getECNumber();
			String compMTMS = component.getMTMS();
			int concurrentInstall = component.getApplyInProgressLevel();
			int concurrentCommit = component.getCommittedLevel();
			int actualNonDisruptiveStageLevel = component.getNonDisruptiveStagableLevel();
			
			Trace.trace(TRACE_MASKF, "Component name            <" + resolvedCompName +">");
			Trace.trace(TRACE_MASKF, "ECNumber                  <" + componentEC + ">");
			Trace.trace(TRACE_MASKF, "MTMS                      <" + compMTMS + ">");
			Trace.trace(TRACE_MASKF, "Activated level           " + concurrentAct);
			Trace.trace(TRACE_MASKF, "Installed level           " + concurrentInstall);
			Trace.trace(TRACE_MASKF, "Accepted level            " + concurrentCommit);
			Trace.trace(TRACE_MASKF, "Concurrent stagable level " + actualNonDisruptiveStageLevel);
			Trace.trace(TRACE_MASKF, "Disruptive stagable level " + concurrentStage);
			
			if (component.isUpdatingEnabled() == false) {
				LocalizableText disabledReason = component.getUpdatingDisabledReason();
				MessageText msgText = new MessageText(disabledReason.getResourceBundleName(), disabledReason.getKey(), (String []) disabledReason.getSubstitutionData());
				throw new FailedToExecuteException("Updating is not enabled.", msgText);
			}
			if (component.isConcurrentUpdatingEnabled() == false) {
				throw new FailedToExecuteException("Concurrent updating is disabled.");
				
			}
			if (component.isRemoteSupportSystemAvailable() == false) {
				throw new FailedToExecuteException("The remote support system is unavailable.");
			}
			UCConcurrencyInfo concInfo = UpdatePanelUtilities.extractConcurrencyInfo(component, selectCount);
			int status = concInfo.getStatus();
			if (status == 1) // this component is up to latest.
				continue; // next component
			// Status 3 is skipped just like status 1, so such a component gets no level and no
			// marking.
			if (status == 3) {
				continue;
			}
			// this component needs updating
			component.setBeingUpdated(true);
			specificComponentList.add(component);
			// The target pairs the component's EC number with the last concurrent level from the
			// concurrency info, and the same object is set on the component as its new level.
			UpdateLevel specificUpdateLevel = new UpdateLevel(componentEC, concInfo.getLastConcurrent());
			component.setNewUpdateLevel(specificUpdateLevel);
			// Components with an equal level, as judged by UpdateLevel.equals, add just one entry,
			// so the import sees each level once.
			if (!specificLevelsList.contains(specificUpdateLevel)) {
				Trace.trace(TRACE_MASKF, "Adding " + specificUpdateLevel + " to specificLevelsList");
				specificLevelsList.add(specificUpdateLevel);
			}
		}
		
		owner.setLogErrorsAsInfo(false);
		// Import the selected levels, then apply them.
		
		PIUpdater [] updaters = new PIUpdater[1];
		updaters[0] = updaterInstance;
		ArrayList [] specificUpdateLevels = new ArrayList[1];
		specificUpdateLevels[0] = specificLevelsList;

		try{
			// lock frames needed by all of these items to apply
			sched.getFrameLocks(updateableComponents);
			updaterInstance.importUpdatesSynchronously(false, repositoryItem, specificLevelsList, updaters, specificUpdateLevels);
			
			PIUpdateableComponentList componentList = new PIUpdateableComponentList(specificComponentList);
			// Only the selected components are handed to the apply, and only after the import of
			// the same level list has returned.
			updaterInstance.applyStagedSynchronously(1, true, 0, specificLevelsList, componentList);
			sched.releaseFrameLocks();
			
		} 
		catch(HException hex){
			Trace.trace(TRACE_MASKF, "PIUpdateSchedulable.performScheduledOperation():  Exception occurred: ", hex);
			// Locks are released on this HException path as well as after a successful apply.
			sched.releaseFrameLocks();
			throw new FailedToExecuteException(hex);
		}
		Trace.trace(TRACE_MASKT, "<- PIUpdateSchedulable.performScheduledOperation()");
		return null;
	}
	
	/**
	 * Returns a fresh, empty PersistedData, so no instance state is saved with the operation.
	 */
	public PersistentData getPersistentData() {
		Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable.getPersistentData()");
		return new PersistedData();
	}

	public boolean isUpgradeData() {
		Trace.trace(TRACE_MASKT, "<> PIUpdateSchedulable.isUpgradeData(false)");
		return false;
	}

	/**
	 * Marker type with no fields; the PersistentData constructor ignores it.
	 */
	private static class PersistedData implements PersistentData {
	}

	/**
	 * Factory the scheduler uses: it creates a new PIUpdateSchedulable for any target and reports
	 * the operation as displayable and selectable for every target.
	 */
	public static class Descriptor implements SchedulableDescriptor {

		public Schedulable createSchedulable(OperationTarget target) {
			Trace.trace(TRACE_MASKT, "<> Descriptor.createSchedulable(" + target + ")");
			return new PIUpdateSchedulable();
		}

		public boolean isDisplayableOnUI(OperationTarget target) {
			Trace.trace(TRACE_MASKT, "<> Descriptor.isDisplayableOnUI(true)");
			return true;
		}

		public boolean isSelectableOnUI(OperationTarget target) {
			Trace.trace(TRACE_MASKT, "<> Descriptor.isSelectableOnUI(true)");
			return true;
		}

		public LocalizableText getDescription() {
			Trace.trace(TRACE_MASKT, "<> Descriptor.getDescription(Install/Activate Latest Concurrent LIC Level");
			return new LocalizableText("Install/Activate Latest Concurrent LIC Level");
		}

		public String getOperationParametersTasklet() {
			Trace.trace(TRACE_MASKT, "<> Descriptor.getOperationParametersTasklet(" + TASKLET_NAME + ")");
			return TASKLET_NAME;
		}
	}

}
