/*
 * Narrows the task set chosen by the common task validator for a selected tree node, according to
 * what the target object can do. The common validation runs first. Only when the caller sets the
 * custom bit in the mask are the surviving tasks looked up as Task objects and tested one by one.
 * For a computer system or partition, the task-enable properties are fetched once from the
 * matching provider and handed to each CvTask capability test, together with the target's ObjectId
 * and object. A task is dropped as soon as any test it needs fails, and the keys left in the map
 * form the result.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Task;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.Targetable;
import com.ibm.hwmca.ui.bonsai.earth.task.CommonTaskValidator;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Declares no instance fields of its own; every field is static, and the filtering state lives in
 * local variables of a single call.
 */
public class CvTaskValidator extends CommonTaskValidator {

    private static final String TRACE_MASKT = "AMCVTASKT"; // Trace masks
    private static final String TRACE_MASKF = "AMCVTASKF"; // Trace masks
    private static final String TRACE_MASKD = "AMCVTASKD"; // Trace masks

    /** custom, validates all */
    public static final int VALIDATION_MASK_CUSTOM_ALL = 0x1000;

    /**
     * Same array object as CvTask.CEC_TASK_ENABLE_PROPERTIES, since only the reference is copied;
     * it names the properties fetched when the target is a CvComputerSystem.
     */
    private static String[] CEC_TASK_ENABLE_PROPERTIES = CvTask.CEC_TASK_ENABLE_PROPERTIES;
    /**
     * Likewise shares CvTask's LPAR list and is used when the target is a CvPartition.
     */
    private static String[] LPAR_TASK_ENABLE_PROPERTIES = CvTask.LPAR_TASK_ENABLE_PROPERTIES;
    
    /**
     * Get a set of validated tasks for the specified set of tasks, object, and user.
     * 
     * @param taskShortIds -
     *            set of shortIds associated with tasks of interest.
     * @param target -
     *            Targetable as defined in GUI Framework
     * @param userObj -
     *            UserObject as defined in GUI Framework
     * @param validationMask -
     *            includes what validation to perform (modified by this provider could have common part also)
     * 
     * @return the set of ObjectIds of valid tasks.
     */
    public Set getValidatedTasksImpl(Set taskShortIds, Targetable target, UserObject userObj, int validationMask){
    		
    	// Entry logging records all four arguments before any validation is done.
    	HMCLogger.info("GUI_SERVER", TRACE_MASKT, "CvTaskValidator.getValidatedTasks --> taskShortIds = "
                       + taskShortIds + " target = " + target
                       + " userObj = " + userObj 
                       + " validationMask " + validationMask);

    	// The common validator decides first; everything after this can only remove tasks from its
    	// answer, never add any.
    	Set retTasks = super.getValidatedTasksImpl(taskShortIds, target, userObj, validationMask);
    	
    	// Custom filtering runs only when the common result has tasks and the mask has bit 0x1000
    	// set. A mask of 0x1001 enables it, while 0x0001 returns the common result unchanged, and
    	// a null result is returned as null.
    	if (retTasks != null && !retTasks.isEmpty() && 
                ((validationMask & VALIDATION_MASK_CUSTOM_ALL) != 0)) {
    	
    	    // The map's keys become the returned set and its values are read as Task objects. The
    	    // loop walks a clone and removes entries only from this original, so removals never
    	    // disturb the running iterator, which would otherwise throw
    	    // ConcurrentModificationException; the clone step needs getTaskObjects to hand back a
    	    // HashMap.
    	    Map tasksToCheck = getTaskObjects(retTasks);
            // Object clone returns shallow copy.
            Map origRetTasks = (HashMap) ((HashMap) tasksToCheck).clone();
            
            // The target must be a ResourceMOTreeNode or this cast throws ClassCastException; its
            // short id is mapped to an ObjectId and that to the managed object the type tests
            // below inspect.
            ResourceMOTreeNode targetObjectTreeNode = (ResourceMOTreeNode )target;
            String targetShortId = targetObjectTreeNode.getShortId();
            ObjectId targetObjectId = ShortIdManager.getShortIdManager().getObjectId(targetShortId);
            HwmcaObject targetObject = ManagedObjectManager.getManagedObjectManager().get(targetObjectId);
           
            // Stays null for any target other than a computer system or partition, and is then
            // passed as null to every capability test.
            Map targetTaskEnableProps = null;
            
            // The enable properties are read once per call here rather than once per task.
            if (targetObject instanceof CvComputerSystem) {
            	targetTaskEnableProps = CvComputerSystemProvider.getCvComputerSystemProvider().getProperties(targetObjectId, CEC_TASK_ENABLE_PROPERTIES);
            } else if (targetObject instanceof CvPartition) {
            	targetTaskEnableProps = CvPartitionProvider.getCvPartitionProvider().getProperties(targetObjectId, LPAR_TASK_ENABLE_PROPERTIES);
            } else if (targetObject instanceof CvFrame) {
            	
            }

            // Each task in the snapshot is tested in turn; a removal affects only tasksToCheck.
            for (Iterator iter = origRetTasks.keySet().iterator(); iter.hasNext();) {

            	Object retTaskKey = iter.next();
            	Task task = (Task) origRetTasks.get(retTaskKey);
                String taskName = task.getName();
                Trace.trace(TRACE_MASKT, "CvTask.getTask taskName = " + taskName);
                HMCLogger.info("GUI_SERVER", TRACE_MASKT, "CvTask.getTask taskName = " + taskName);
                
                // The frame initialize-all task is dropped for frame targets before the
                // CvProvidedObject test, so this applies whatever that test decides; removing a
                // key that is already gone does nothing.
                if ((targetObject instanceof CvFrame) && (taskName.equals("com.ibm.hmc.ui.frame.initialize.FrameInitializeAllTask"))) {
                	tasksToCheck.remove(retTaskKey);
                }
                
                // Targets that are not CvProvidedObject keep every remaining task, since no
                // capability test runs for them.
                if (!(targetObject instanceof CvProvidedObject))
                	continue;
                
                ManagedObject mo = (ManagedObject) targetObject;
                 
                // task and target checking
                boolean viosChecking =  CvTask.isTaskRequiringVIOSChecking(taskName); 
                boolean i5osChecking =  CvTask.isTaskRequiringI5OSChecking(taskName);
                boolean hcaChecking =  CvTask.isTaskRequiringHCAChecking(taskName);
                boolean heaChecking =  CvTask.isTaskRequiringHEAChecking(taskName);
             	boolean sniChecking =  CvTask.isTaskRequiringSNIChecking(taskName);
                boolean papChecking =  CvTask.isTaskRequiringPAPChecking(taskName);
                boolean migChecking =  CvTask.isTaskRequiringMigChecking(taskName);
                boolean commonRPAVIOSMM = CvTask.isTaskCommonRPAVIOSMM(taskName);
                boolean codChecking =  CvTask.isTaskRequiringCoDChecking(taskName);
                boolean fodChecking =  CvTask.isTaskRequiringFoDChecking(taskName);
                boolean availLparNotAvailCecIncompRecover = 
                    CvTask.isTaskAvailLparNotAvailCecIncompRecover(taskName);
                boolean p6pmChecking =  CvTask.isTaskRequiringP6PMChecking(taskName);
                boolean vswitchChecking = CvTask.isTaskRequiringVSwitchChecking(taskName);
                boolean spProcPoolChecking =  CvTask.isTaskRequiringSharedProcPoolChecking(taskName);
                boolean vrmChecking =  CvTask.isTaskRequiringVRMChecking(taskName);

                // Fifteen flags are derived from the task name alone; a task with none of them set
                // needs no capability test and stays valid.
                if (!(vswitchChecking || viosChecking || i5osChecking ||
                      hcaChecking || heaChecking || sniChecking || papChecking || 
                		migChecking || commonRPAVIOSMM || codChecking || fodChecking ||
                      availLparNotAvailCecIncompRecover || p6pmChecking || spProcPoolChecking || vrmChecking)) {
                    // no checking for the task
                    continue;
                }
                
                // Each enabled test runs in a fixed order: VNET, VIOS, i5/OS, HCA, HEA, shared
                // processor pools, VRM, SNI, PAP, migration, RPA-VIOS-MM, CoD, FoD, the
                // LPAR-not-available test and P6PM. The first failure removes the task and moves
                // on to the next one, so a task flagged for VIOS and CoD whose VIOS test fails
                // never reaches the CoD test.
                HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for capabilities");

                if(vswitchChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for VNET");
                    if(!CvTask.targetVSwitchCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // vswitch not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(viosChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for VIOS");
                    if(!CvTask.targetVIOSCapable(targetObjectId, mo,targetTaskEnableProps)){                	
                        // VIOS not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(i5osChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for i5/OS");
                    if(!CvTask.targetI5OSCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // i5OS not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(hcaChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for HCA");
                    if(!CvTask.targetHCACapable(targetObjectId, mo,targetTaskEnableProps)){
                        // HCA not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(heaChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for HEA");
                    if(!CvTask.targetHEACapable(targetObjectId, mo,targetTaskEnableProps)){
                        // HEA not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(spProcPoolChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for Shared Proc Pools");
                    if(!CvTask.targetSharedProcPoolCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // Shared Proc Pools not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(vrmChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for VRM");
                    if(!CvTask.targetVRMCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // VRM not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }
                
                
                if(sniChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for SNI");
                    if(!CvTask.targetSNICapable(targetObjectId, mo ,targetTaskEnableProps)){
                        // SNI not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                
                if(papChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for PAP");
                    if(!CvTask.targetPAPCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // PAP not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(migChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for Mig");
                    if(!CvTask.targetMigCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // Mig not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                    else if (taskName.equals("com.ibm.hmc.ui.lpar.migrate")){
                        if(!CvTask.targetActiveInactiveMigCapable(targetObjectId, mo, targetTaskEnableProps)){
                            tasksToCheck.remove(retTaskKey);
                            continue;
                        }

                    }

                }
                if(commonRPAVIOSMM){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for RPA, VIOS, MM");
                    if(!CvTask.targetRPAVIOSMMCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // RPA-VIOS-MM not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }             

                if(codChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for CoD");
                    if(!CvTask.targetCoDCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // Cod not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                    else if (!CvTask.targetAddCoDCapable(targetObjectId, mo, taskName, targetTaskEnableProps)){
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }

                if(fodChecking){
                    HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for FoD");
                    if(!CvTask.targetFoDCapable(targetObjectId, mo,targetTaskEnableProps)){
                        // FoD not available on target object, task not valid
                        tasksToCheck.remove(retTaskKey);
                        continue;
                    }
                }
                
                if(availLparNotAvailCecIncompRecover){
                	HMCLogger.info("GUI_SERVER", TRACE_MASKD, "check for lpar not available cec not in complete or recovery");
                    if(!CvTask.targetInNotAvailCecNotIncompRecover(targetObjectId, mo, targetTaskEnableProps)){
                    	tasksToCheck.remove(retTaskKey);
                        continue;
                    	}
                }
                
                // P6PM is the last test; a task that reaches the end of the loop body without a
                // removal stays in tasksToCheck.
                if(p6pmChecking) {
                	if (!CvTask.targetP6PMCapable(targetObjectId, mo, targetTaskEnableProps)) {
                		tasksToCheck.remove(retTaskKey);
                        continue;
                	}
                }
           
            }
            
    	    // The result is the key set of tasksToCheck, which for a HashMap is a view backed by
    	    // that map, holding only the keys of tasks that passed every test they needed.
    	    retTasks = tasksToCheck.keySet();
    	}

        // Exit logging runs on both paths, filtered or not.
        HMCLogger.info("GUI_SERVER", TRACE_MASKT, "CvTask.getTasks --< retTasks = " + retTasks);
        Trace.trace(TRACE_MASKT, "<<CvTask.getTasks");
   	
    	return retTasks;
    	
    }
}
