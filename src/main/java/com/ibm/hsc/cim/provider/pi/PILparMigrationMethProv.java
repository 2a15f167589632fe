/*
 * Handles CIM method calls that migrate a logical partition between managed systems, abort or
 * recover such a migration, and report migration details for a partition, its VIOS or MSP
 * partitions, and its shared processor and memory pools. Most entry points follow the same path.
 * They resolve the partition's OmLparMgr from the object name and gate on checkCecState. They then
 * unpack in-parameters, whose shape depends on GlobalConfig.callMethodsWithValues, and run the
 * work either directly on OmLparMgr or through the console's OmConsoleMigOrchestrator, chosen by
 * isFFJ. Where a result bean exists, it is encoded into one string out-parameter. Exceptions from
 * the work step are narrowed to PIHscServerException: server exceptions pass through unchanged and
 * anything else becomes message id 9001. The class holds only constants, so calls share no state
 * beyond the static manager lookups OmCecMgr.getCecMgr and OmConsoleMgr.getConsoleMgr.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.client.migration.PIMigLparInfoPropBean;
import com.ibm.hsc.client.migration.PIMigPropBean;
import com.ibm.hsc.client.migration.PIMigSharedMemLparBean;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspMigCorrelation;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.objmgr.console.OmConsoleMigOrchestrator;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50Partition;

import java.util.BitSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 * Has no mutable fields; every method works only from its arguments, and getObjectName and
 * goodResponse are inherited from PIHscMProviderBase.
 */
public class PILparMigrationMethProv extends PIHscMProviderBase {
    private static final String CLASS = "PILparMigrationMethProv";

    /**
     * Extended error code compared with the first error of a PIHscCmdMgrException in
     * getLparMigInfo; only an exception carrying exactly this code is absorbed there instead of
     * becoming id 9001.
     */
    private static final long InvalidLpIndex = 0x4000000F;

    private static final String CLASS_NAME = "PILparMigrationMethProv";

    /**
     * Returns the text after the first '*' of the object name; for a name such as 7*SYS1 it gives
     * SYS1, and with no '*' indexOf yields -1, so the whole name comes back.
     */
    private String getCecName(CIMObjectPath obj) {
        String lparMtmsIndex = getLparName(obj);
        return lparMtmsIndex.substring(lparMtmsIndex.indexOf("*")+1);
    }
    /**
     * The entry points treat this name as partition id, '*', CEC name and split it at the first
     * '*'; a name without '*' makes their substring(0, -1) calls throw
     * StringIndexOutOfBoundsException.
     */
    private String getLparName(CIMObjectPath obj) {
        return this.getObjectName(obj);
    }

    /**
     * Sends a migrate or validate request to the local or remote path by peeking at the encoded
     * PIMigPropBean in the first in-parameter; the chosen path decodes the same string again and
     * reads the remaining parameters itself. Results arrive only by appending to outParms, so
     * outParms must be non-null. The returned CIMValue is always goodResponse(), because every
     * failure leaves as an exception.
     */
    public CIMValue migratePartition(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.migratePartition");
        System.out.println("Entering PILparMigrationMethProv.migratePartition ->");
        System.out.println("outParams: " + outParms);        
        if (outParms != null)
        {
            System.out.println("In ---- outParams.size: " + outParms.size()); 
        }
        CIMProperty lparGroup = null;
        CIMProperty migratingGroup = null;
        String migrBeanStringFromClient;
        // With callMethodsWithValues each in-parameter is a bare CIMValue; otherwise it is a
        // CIMProperty whose value wraps the CIMValue, hence the extra getValue() in the else
        // branch.
        if (GlobalConfig.callMethodsWithValues) 
        {
            migrBeanStringFromClient = (String) (((CIMValue) inParms.elementAt(0)).getValue());
        }
        else
        {
            migrBeanStringFromClient = (String) (((CIMProperty) inParms.elementAt(0)).getValue().getValue());
        }          
                               
        // Get the migPropBean from the string representation passed in from the client  
        PIMigPropBean migProp  = (PIMigPropBean)PropertyBean.decode(migrBeanStringFromClient);
        String rmtIPAddress = migProp.getRemoteHmcIpAddress();
        // Only a non-empty remote HMC address selects the remote path; for example, an address of
        // length 0 fails the length test and runs locally, exactly like null.
        if (rmtIPAddress != null && rmtIPAddress.length() > 0)
        {
            // Both helpers add to the vector they receive and return that same vector, so the
            // reassignment keeps the caller's outParms.
            outParms = migrlparMigrateOrValidateRemote(obj, cecMgr, inParms, outParms);
        }
        else
        {
            outParms = migrlparMigrateOrValidateLocal(obj, cecMgr, inParms, outParms);
        }
        
        System.out.println("Out ------- outParams.size: " + outParms.size());
        System.out.println("<- Exiting PILparMigrationMethProv.migratePartition");
        return goodResponse();
    }

    /**
     * Runs a partition migration or validation where both source and destination CEC are managed
     * here. Order: source State check, partition manager lookup, parameter unpacking, bean
     * decoding, destination lookup through getDestCecMtms, profile name validation, destination
     * State check, then the support checks for the migration type. A rejected request therefore
     * never reaches migCheck, migration or migrateLparOperation. The encoded result bean is
     * appended to outParms and the same vector is returned.
     */
    public Vector migrlparMigrateOrValidateLocal(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.migrlparMigrateOrValidateLocal");
        System.out.println("Entering PILparMigrationMethProv.migrlparMigrateOrValidateLocal ->");
        String lparMtmsString = getLparName(obj);
        // The partition id is the text before the first '*'; here it is only used as the argument
        // of the 2523 errors.
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));

        String migInputStringFromClient = null;
        CIMProperty lparGroup = null;
        CIMProperty migratingGroup = null;
        CIMProperty jobGroup = null;

        // partition mig stuff
        PIMigPropBean returnBeanToClient   = null;
        String migrBeanStringToClient  = null;
        String migrBeanStringFromClient = null;

        String clientReqId = null;

        OmLparMgr lparMgr = null;
        int partitionMigMode = 0;

        // The State check comes before the manager lookup and sits outside the try below, so an
        // RException from reading State propagates unchanged instead of becoming 2523.
        if (!checkCecState(cecMgr)) {
            System.out.println("Source managed system not in operating or standby state.");
            throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
        }

        // instantiate partition manager
        try { 
            // A null manager and an RException from the lookup both end as id 2523 with the
            // partition id; the null case throws inside the try, but since that exception is not
            // an RException it leaves the block as thrown.
            lparMgr = cecMgr.getLparMgr(lparMtmsString); 
            if (null == lparMgr) { 
                System.out.println("lpar mgr obj is null");
                throw new PIHscServerException("2523", new String[] {lparId}, null); }  
        }
        catch(RException exc) {
            exc.printStackTrace();
            System.out.println("Cannot find lpar mgr obj");
            throw new PIHscServerException("2523", new String[] {lparId}, null);
        }

        // get the input params: migration bean string, partition index, wait time
        int defaultWaitTime = 5;
        UnsignedInt16 partitionIndex = null;
        UnsignedInt16 waitTime = null;
        int waitTimeInMinutes;
        // In-parameters are positional: 0 is the encoded PIMigPropBean, 1 the partition index as
        // UnsignedInt16, and the optional 2 the wait time; with only two parameters the wait time
        // defaults to 5 minutes.
        if (GlobalConfig.callMethodsWithValues)      
        {
            migrBeanStringFromClient = (String) ((CIMValue) inParms.elementAt(0)).getValue();
            partitionIndex = (UnsignedInt16) ((CIMValue) inParms.elementAt(1)).getValue();
            if (inParms.size() > 2) {
                waitTime = (UnsignedInt16) ((CIMValue) inParms.elementAt(2)).getValue();
            }
            else {
                waitTime = new UnsignedInt16(defaultWaitTime); // Default wait time if not specified
            }
        }
        else
        {
            migrBeanStringFromClient = (String) ((CIMProperty)inParms.elementAt(0)).getValue().getValue();
            partitionIndex = (UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
            if (inParms.size() > 2) {
                waitTime = (UnsignedInt16) ((CIMProperty)inParms.elementAt(2)).getValue().getValue();
            } 
            else {
                waitTime = new UnsignedInt16(defaultWaitTime);
            }
        }        
        
        // Get the input migpropbean from the string representation passed in from the client  
        PIMigPropBean migPropBean  = (PIMigPropBean)PropertyBean.decode(migrBeanStringFromClient); 
        System.out.println("\nDumping migration property bean that we RECEIVED FROM client: \n" + migPropBean.toString());

        // The migration type read from the bean decides both which support checks run and whether
        // the later call uses mode 0xFFFF.
        int migType = migPropBean.getMigrationType();

        // The destination is resolved from the bean's destination MTMS value, not from an
        // in-parameter; an unknown destination gives id 9001 before any other destination check.
        OmCecMgr targetCecMgr  = OmCecMgr.getCecMgr(migPropBean.getDestCecMtms());
        if (null == targetCecMgr) {
            System.out.println("The targetCecMgr for the supplied destination is null - can't proceed.");
            throw new PIHscServerException("9001");
        }

        // Validate new profile name per UI limits
        String pendingProfileUsrDefName = migPropBean.getNewProfName();
        // Only a non-null new profile name is validated, and any exception validateProfUserDefName
        // throws propagates before the destination State check.
        if (pendingProfileUsrDefName != null) {
            PILPARProfileInstProvUtils.validateProfUserDefName(pendingProfileUsrDefName);
        }

        // Check to see if the target cec is not in Operate or Standby state
        if (!checkCecState(targetCecMgr)) {
            // A destination whose State is not 1 or 17 stops the request with A228 naming the
            // destination.
            System.out.println("Target managed system not in operating or standby state.");
            throw new PIHscServerException("A228", new String[]{targetCecMgr.getCecName()}, null);
        }

        // Mode stays 0x00 unless the migration type is 1, 3 or 8 and the orchestrator path is
        // taken.
        partitionMigMode = 0x00; // no flags
        // UnsignedInt16 values lie in 0 to 65535, so both ints are non-negative; a null partition
        // index element fails here with NullPointerException.
        int partIndex = partitionIndex.intValue();
        int waitTimeInMinInt = waitTime.intValue();
        
        // Check that source and target support the requested migration type
        switch (migType) {
        // Types 2 and 3 need inactive migration support on both CECs, checked source first, so a
        // source without support reports 029B with the source name even when the destination also
        // lacks it.
        case 3 :
        case 2 :
        {
            // Validate if the migration type is supported
            boolean sourceSupport, targetSupport;
            sourceSupport = cecMgr.isInactiveLparMigrSupported();
            if (sourceSupport == false) {
                throw new PIHscServerException("029B", new String[]{cecMgr.getCecName()}, null);// inactive migration not supported on source
            }
            targetSupport = targetCecMgr.isInactiveLparMigrSupported();
            if (targetSupport == false) {
                throw new PIHscServerException("029B", new String[]{targetCecMgr.getCecName()}, null);// inactive migration not supported on target
            }
            break;
        }
        // Types 0 and 1 need active migration support on both CECs, again source first, and fail
        // with 029C.
        case 1 :
        case 0 :
        {
            boolean sourceSupport = cecMgr.isActiveLparMigrSupported();
            if (sourceSupport == false) {
                throw new PIHscServerException("029C", new String[]{cecMgr.getCecName()},  null);// active migration not supported on source
            }
            boolean targetSupport = targetCecMgr.isActiveLparMigrSupported();
            if (targetSupport == false) {
                throw new PIHscServerException("029C", new String[]{targetCecMgr.getCecName()},  null);// active migration not supported on target
            }
            break;
        }
        case 8 :
        case 9 :
        {
            // the required support depends on whether the partition is activated
            UnsignedInt8 state = (UnsignedInt8)(lparMgr.getProperty("PartitionState"));
            // PartitionState 0 takes the inactive checks and any other value the active ones; for
            // example, type 8 with PartitionState 2 needs isActiveLparMigrSupported true on both
            // CECs. A null PartitionState makes intValue throw NullPointerException.
            if (state.intValue() == 0) {
                boolean sourceSupport = cecMgr.isInactiveLparMigrSupported();
                if (sourceSupport == false) {
                    throw new PIHscServerException("029B", new String[]{cecMgr.getCecName()}, null);// inactive migration not supported on source
                }
                boolean targetSupport = targetCecMgr.isInactiveLparMigrSupported();
                if (targetSupport == false) {
                    throw new PIHscServerException("029B", new String[]{targetCecMgr.getCecName()}, null);// inactive migration not supported on target
                }
            } else { 
                // lpar is active
                boolean sourceSupport = cecMgr.isActiveLparMigrSupported();
                if (sourceSupport == false) {
                    throw new PIHscServerException("029C", new String[]{cecMgr.getCecName()}, null);// active migration not supported on source
                }
                boolean targetSupport = targetCecMgr.isActiveLparMigrSupported();
                if (targetSupport == false) {
                    throw new PIHscServerException("029C", new String[]{targetCecMgr.getCecName()}, null);// active migration not supported on target
                }
            }
            break;
        }
        // Any other type, such as 4, is rejected with id 9001 before anything is started.
        default:
            // unknown migration type
            System.out.println("PILparMigrationMethProv.migrlparMigrateOrValidateLocal failed due to receiving an invalid migType as input. The migType received was " 
            		             + migType);
            throw new PIHscServerException("9001");
        }
 
        // Begin partition migration
        
        PIMigPropBean migBean  =  null;
        // Check migration operation type, and then call the correct console migration orchestration level
        try { 
            // isFFJ selects direct calls on the partition manager; otherwise the console
            // orchestrator runs the operation and receives the mode as a flag word.
            if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
                // migration types 1, 3 and 8 run as a check with all flags set
            	if (migType == 1 || migType == 3 || migType == 8) {
            		// The argument order differs between the two calls: migCheck takes the bean
            		// first and the index second, while migration takes the index first.
            		migBean = lparMgr.migCheck(migPropBean, partIndex, 0xFFFF, waitTimeInMinInt);
            	} 
            	else {
            		migBean = lparMgr.migration(partIndex, migPropBean, waitTimeInMinInt);
            	}
            } 
            else {
                if (migType == 1 || migType == 3 || migType == 8) {
                    // Example: type 2 on this path keeps mode 0x00, while type 3 sends 0xFFFF.
                    partitionMigMode = 0xFFFF;
                }
                migBean = OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator().migrateLparOperation(migPropBean, partIndex, partitionMigMode, waitTimeInMinInt);
            }
        } 
        catch (Exception exc) {
            // The exception is printed. A PIHscServerException is then rethrown unchanged, and
            // anything else, including RException and HSCException, becomes id 9001, so the client
            // sees one generic message for every other failure.
            exc.printStackTrace();
            // Pass server exceptions along, otherwise change the message to the generic error.
            if (!(exc instanceof PIHscServerException)) {
                throw new PIHscServerException("9001");
            } else {
                throw (PIHscServerException)exc;
            }
        } 

        // Prepare return parms 
        if (null != migBean) {
            System.out.println("\nDumping migration property bean that we're RETURNING TO client: \n" + migBean.toString()); 
            // A null result bean is treated as failure with id 9001. Otherwise the whole bean is
            // encoded into one string and appended as the only entry this method adds, either as a
            // bare CIMValue or as property migPropBeanStringToClient, matching the in-parameter
            // style.
            migrBeanStringToClient  = migBean.encode(); // Entire prop bean
            if (GlobalConfig.callMethodsWithValues) 
                outParms.add(new CIMValue(migrBeanStringToClient, new CIMDataType(CIMDataType.STRING))); 
            else
                outParms.add(new CIMProperty("migPropBeanStringToClient", new CIMValue(migrBeanStringToClient, new CIMDataType(CIMDataType.STRING))));  
         } else {
             throw new PIHscServerException("9001");
         }

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.migrlparMigrateOrValidateLocal");
        System.out.println("<- Exiting PILparMigrationMethProv.migrlparMigrateOrValidateLocal");
        return outParms;
    }
 
    /**
     * Same sequence as migrlparMigrateOrValidateLocal for a destination that is not looked up
     * here. There is no destination lookup, destination State check or destination support check;
     * only the source is checked. The operation always goes through OmConsoleMigOrchestrator, with
     * no isFFJ branch, and the decoded bean, including its remote HMC address, is passed to it
     * unchanged.
     */
    public Vector migrlparMigrateOrValidateRemote(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {    
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.migrlparMigrateOrValidateRemote");
        System.out.println("Entering PILparMigrationMethProv.migrlparMigrateOrValidateRemote ->");
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));

        String migInputStringFromClient = null;
        CIMProperty lparGroup = null;
        CIMProperty migratingGroup = null;
        CIMProperty jobGroup = null;

        // partition mig stuff
        PIMigPropBean returnBeanToClient   = null;
        String migrBeanStringToClient  = null;
        String migrBeanStringFromClient = null;

        String clientReqId = null;

        OmLparMgr lparMgr = null;
        int partitionMigMode = 0;

        // A source CEC outside State 1 or 17 stops the request with A228 naming the source, before
        // the partition lookup.
        if (!checkCecState(cecMgr)) {
            System.out.println("Source managed system not in operating or standby state.");
            throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
        }

        // instantiate partition manager
        try { 
            lparMgr = cecMgr.getLparMgr(lparMtmsString); 
            if (null == lparMgr) { 
                System.out.println("lpar mgr obj is null");
                throw new PIHscServerException("2523", new String[] {lparId}, null); }  
        }
        catch(RException exc) {
            exc.printStackTrace();
            System.out.println("Cannot find lpar mgr obj");
            throw new PIHscServerException("2523", new String[] {lparId}, null);
        }

        // get the input params: migration bean string, partition index, wait time
        int defaultWaitTime = 5;
        UnsignedInt16 partitionIndex = null;
        UnsignedInt16 waitTime = null;
        int waitTimeInMinutes;
        // Parameter layout matches the local path: bean string, partition index and an optional
        // wait time that defaults to 5.
        if (GlobalConfig.callMethodsWithValues)      
        {
            migrBeanStringFromClient = (String) ((CIMValue) inParms.elementAt(0)).getValue();
            partitionIndex = (UnsignedInt16) ((CIMValue) inParms.elementAt(1)).getValue();
            if (inParms.size() > 2) {
                waitTime = (UnsignedInt16) ((CIMValue) inParms.elementAt(2)).getValue();
            }
            else {
                waitTime = new UnsignedInt16(defaultWaitTime); // Default wait time if not specified
            }
        }
        else
        {
            migrBeanStringFromClient = (String) ((CIMProperty)inParms.elementAt(0)).getValue().getValue();
            partitionIndex = (UnsignedInt16)((CIMProperty)inParms.elementAt(1)).getValue().getValue();
            if (inParms.size() > 2) {
                waitTime = (UnsignedInt16) ((CIMProperty)inParms.elementAt(2)).getValue().getValue();
            } 
            else {
                waitTime = new UnsignedInt16(defaultWaitTime);
            }
        }        
        
        // Get the input migpropbean from the string representation passed in from the client  
        PIMigPropBean migPropBean  = (PIMigPropBean)PropertyBean.decode(migrBeanStringFromClient); 
        System.out.println("\nDumping migration property bean that we RECEIVED FROM client: \n" + migPropBean.toString());
        
        // Unlike the local path, the bean's destination is never resolved to a manager here, so
        // this method does not detect an unknown destination.
        int migType = migPropBean.getMigrationType();
  
        // Validate new profile name per UI limits
        String pendingProfileUsrDefName = migPropBean.getNewProfName();
        if (pendingProfileUsrDefName != null) { 
            PILPARProfileInstProvUtils.validateProfUserDefName(pendingProfileUsrDefName);
        }
        // Call to check target system is in operating or standby state skipped for the remote Migration
        partitionMigMode = 0x00; // no flags
        int partIndex = partitionIndex.intValue();
        int waitTimeInMinInt = waitTime.intValue();
        
        // Check that the source supports the requested migration type
        switch (migType) {
        // Only the source's support is checked: 029B for types 2 and 3, 029C for types 0 and 1.
        case 3 :
        case 2 :
        {
            // Validate if the migration type is supported
            boolean sourceSupport;
            sourceSupport = cecMgr.isInactiveLparMigrSupported();
            if (sourceSupport == false) {
                throw new PIHscServerException("029B", new String[]{cecMgr.getCecName()}, null);// inactive migration not supported on source
            }
            // Call to check target does not support inactive migration skipped for the remote Migration
            break;
        }
        case 1 :
        case 0 :
        {
            boolean sourceSupport = cecMgr.isActiveLparMigrSupported();
            if (sourceSupport == false) {
                throw new PIHscServerException("029C", new String[]{cecMgr.getCecName()},  null);// active migration not supported on source
            }
            // Call to check target does not support active migration skipped for the remote Migration
            break;
        }
        case 8 :
        case 9 :
        {
            // the required support depends on whether the partition is activated
            UnsignedInt8 state = (UnsignedInt8)(lparMgr.getProperty("PartitionState"));
            if (state.intValue() == 0) {
                boolean sourceSupport = cecMgr.isInactiveLparMigrSupported();
                if (sourceSupport == false) {
                    throw new PIHscServerException("029B", new String[]{cecMgr.getCecName()}, null);// inactive migration not supported on source
                }
                // Call to check target does not support inactive migration skipped for the remote Migration
            } else { 
                // lpar is active
                boolean sourceSupport = cecMgr.isActiveLparMigrSupported();
                if (sourceSupport == false) {
                    throw new PIHscServerException("029C", new String[]{cecMgr.getCecName()}, null);// active migration not supported on source
                }
                // Call to check target does not support active migration skipped for the remote Migration
            }
            break;
        }
        default:
            // unknown migration type
            System.out.println("PILparMigrationMethProv.migrlparMigrateOrValidateRemote failed due to receiving an invalid migType as input. The migType received was " + migType);
            throw new PIHscServerException("9001");
        }
 
        // Begin partition migration
        
        PIMigPropBean migBean  =  null;
        // Call the correct console mig orchestrator level for migration
        OmConsoleMigOrchestrator orchestrator =  OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator();

        try { 
            // migration types 1, 3 and 8 run with all flags set
            if ((migType == 1)||
                (migType == 3) ||
                (migType == 8)) {
                // Example: type 8 sends 0xFFFF, while type 9 or 0 sends 0x00.
                partitionMigMode = 0xFFFF;
            }
            migBean = orchestrator.migrateLparOperation(migPropBean, partIndex, partitionMigMode, waitTimeInMinInt);
        } catch (Exception exc) {
            exc.printStackTrace();
            // Pass server exceptions along, otherwise change the message to the generic error.
            if (!(exc instanceof PIHscServerException)) {
                throw new PIHscServerException("9001");
            } else {
                throw (PIHscServerException)exc;
            }
        } 

        // Prepare return parms 
        if (null != migBean) {
            System.out.println("\nDumping migration property bean that we're RETURNING TO client: \n" + migBean.toString()); 
            // Result handling matches the local path: a null bean means 9001, otherwise one
            // encoded string is appended to outParms.
            migrBeanStringToClient  = migBean.encode(); // Entire prop bean
            if (GlobalConfig.callMethodsWithValues) 
                outParms.add(new CIMValue(migrBeanStringToClient, new CIMDataType(CIMDataType.STRING))); 
            else
                outParms.add(new CIMProperty("migPropBeanStringToClient", new CIMValue(migrBeanStringToClient, new CIMDataType(CIMDataType.STRING))));  
         } else {
             throw new PIHscServerException("9001");
         }

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.migrlparMigrateOrValidateRemote");
        System.out.println("<- Exiting PILparMigrationMethProv.migrlparMigrateOrValidateRemote");
        return outParms;
    }

    /**
     * Aborts the addressed partition's migration through OmLparMgr.abortMigration; no in-parameter
     * is read and nothing is added to outParms. The State check runs inside the try, so an
     * RException from reading State is reported as 2523 rather than passing up.
     */
    public CIMValue abortLparMigration(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws PIHscServerException, RException {
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.abortLparMigration");
        System.out.println("-> Entering PILparMigrationMethProv.abortLparMigration");
		String lparMtmsString = getLparName(obj);
		String lparId = lparMtmsString.substring(0, lparMtmsString.indexOf("*"));
        int lparIndex = 1;
        
        OmLparMgr lparMgr = null;
        boolean operationSuccess = false;
        
        // instantiate partition manager
        try {
            // Check the CEC state to determine if it's OK to go ahead and do the migration.
            if (!checkCecState(cecMgr)) {
                throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
            }
            
            lparMgr = cecMgr.getLparMgr(lparMtmsString);
            if (null == lparMgr) {
                System.out.println("lpar mgr obj is null");
                throw new PIHscServerException("2523", new String[] {lparId}, null);
            }
        } catch(RException exc) {
             exc.printStackTrace();
            System.out.println("Cannot find lpar mgr obj");
            throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        try {
            operationSuccess = lparMgr.abortMigration();
        } catch (Exception exc) {
            exc.printStackTrace();
            if (!(exc instanceof PIHscServerException))
                throw new PIHscServerException("9001");
            else
                throw (PIHscServerException)exc;
        }

        // A false result is turned into id 9001, so the goodResponse at the end is reached only
        // when abortMigration returned true.
        if (!operationSuccess)
        {
            System.out.println("Abort Partition Migration Failed.");
            throw new PIHscServerException("9001");
        }

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.abortLparMigration");
        System.out.println("<- Exiting PILparMigrationMethProv.abortLparMigration");
        return goodResponse();
    }
    
    /**
     * Runs migration recovery for the addressed partition with force and the fromHmcIPAddress and
     * fromHmcID values. The manager lookup runs before the State check, and the null check sits
     * outside the try, so a failed lookup or a null manager gives 2523 while a bad State gives
     * A228. Three in-parameters are required: index 0 is the Boolean force, 1 is the IP address
     * string and 2 is the id string. Nothing is written to outParms.
     */
    public CIMValue cleanupLparMigration(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws PIHscServerException {
        	
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.cleanupLparMigration");
        System.out.println("-> Entering PILparMigrationMethProv.cleanupLparMigration");
        
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0, lparMtmsString.indexOf("*"));
        
        OmLparMgr lparMgr = null;
        
        // instantiate partition manager
        try {
        	lparMgr = cecMgr.getLparMgr(lparMtmsString);
        	// Check the CEC state to determine if it's OK to go ahead and do the migration.
			if (!checkCecState(cecMgr)) {
				throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
			}
        } catch(RException exc) {
            exc.printStackTrace();
            System.out.println("Cannot find lpar mgr obj");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        if (null == lparMgr) {
			System.out.println("lpar mgr obj is null");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        // common vars we'll use
        boolean force = false;
        String fromHmcIPAddress = null;
        String fromHmcID = null;
        
        // get the input params: force, from-HMC IP address and id
        if (GlobalConfig.callMethodsWithValues) {
            // The Boolean is unboxed into force, so a null value here throws NullPointerException;
            // the two strings may be null.
            force             = (Boolean) ((CIMValue) inParms.elementAt(0)).getValue();
    	    fromHmcIPAddress  = (String) ((CIMValue) inParms.elementAt(1)).getValue();
            fromHmcID         = (String) ((CIMValue) inParms.elementAt(2)).getValue();
        } else {
            force             = (Boolean) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            fromHmcIPAddress  = (String) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            fromHmcID         = (String) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
        }
        
        try {
            // On the isFFJ path only force reaches recoverMigration and the two HMC values are
            // ignored; otherwise the orchestrator gets all three together with the partition
            // manager.
            if (OmConsoleMgr.getConsoleMgr().isFFJ() ) {
                lparMgr.recoverMigration(force);
            } 
            else { // Call the controller to recover the migration
                OmConsoleMigOrchestrator orchestrator =  OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator();
                orchestrator.recoverLparMigration(force, fromHmcIPAddress, fromHmcID, lparMgr);
            }
        } catch (Exception exc) {
             exc.printStackTrace();
             if (!(exc instanceof PIHscServerException))
                 throw new PIHscServerException("9001");
             else
                 throw (PIHscServerException)exc;
        }
        
        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.cleanupLparMigration");
        System.out.println("<- Exiting PILparMigrationMethProv.cleanupLparMigration");
        return goodResponse();
     }
     
     /**
      * Runs recoverMigration2 on the partition with one Boolean in-parameter and returns the
      * resulting bean to the client. Lookup, State check and error mapping follow
      * cleanupLparMigration. Unlike cleanupLparMigration there is no isFFJ branch, and the result
      * is appended to outParms as a bare value or as migPropBeanStringToClient, with a null bean
      * reported as 9001.
      */
     public CIMValue recoverLparMigration(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws PIHscServerException  {
         
         Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.cleanupLparMigration");
         System.out.println("-> Entering PILparMigrationMethProv.cleanupLparMigration");
         
         String lparMtmsString = getLparName(obj);
         String lparId = lparMtmsString.substring(0, lparMtmsString.indexOf("*"));
         
         PIMigPropBean migBean = null;
         OmLparMgr lparMgr = null;
         
         // instantiate partition manager
         try {
             lparMgr = cecMgr.getLparMgr(lparMtmsString);
             // Check the CEC state to determine if it's OK to go ahead and do the migration.
             if (!checkCecState(cecMgr)) {
                 throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
             }
         } catch(RException exc) {
             exc.printStackTrace();
             System.out.println("Cannot find lpar mgr obj");
             throw new PIHscServerException("2523", new String[] {lparId}, null);
         }
         
         if (null == lparMgr) {
             System.out.println("lpar mgr obj is null");
             throw new PIHscServerException("2523", new String[] {lparId}, null);
         }
         
         boolean recover = false;

         // only need to get the recover input param
         if (GlobalConfig.callMethodsWithValues) {
             // Index 0 is the only parameter read, so extra entries are ignored; a null value
             // fails when it is unboxed.
             recover = (Boolean) ((CIMValue) inParms.elementAt(0)).getValue();
         } else {
             recover = (Boolean) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
         }
         try {
             migBean = lparMgr.recoverMigration2((recover));
         } catch (Exception exc) {
             exc.printStackTrace();
             if (!(exc instanceof PIHscServerException))
                 throw new PIHscServerException("9001");
             else
                 throw (PIHscServerException)exc;
         }
              
         if (null != migBean) {
             System.out.println("\nDumping migration property bean that we're RETURNING TO client: \n" + migBean.toString()); 
             String sMigBean  = migBean.encode();
             if (GlobalConfig.callMethodsWithValues) 
                 outParms.add(new CIMValue(sMigBean, new CIMDataType(CIMDataType.STRING))); 
             else
                 outParms.add(new CIMProperty("migPropBeanStringToClient", new CIMValue(sMigBean, new CIMDataType(CIMDataType.STRING)))); 
         } else {
             throw new PIHscServerException("9001");
         }
         Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.cleanupLparMigration");
         System.out.println("<- Exiting PILparMigrationMethProv.cleanupLparMigration");
         return goodResponse();
      }
     
    /**
     * Reports the migration status of one partition as an encoded PIMigLparInfoPropBean;
     * in-parameters are not read. After the partition lookup it requires State 1 or 17 and
     * inactive migration support on the source, so even this status query is refused on a CEC
     * without that support. It then lets getLparMigInfo fill a fresh bean at detail level 0. The
     * string goes out as a bare value or as property migInfoPropBeanString.
     */
    public CIMValue getSingleLparMigrationPartitionInfo(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.getSingleLparMigrationPartitionInfo");
        System.out.println("-> Entering PILparMigrationMethProv.getSingleLparMigrationPartitionInfo");
        
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));
        Trace.trace("aplphscT", "PILparMigrationMethProvgetSingleLparMigrationPartitionInfo :: lparId " + lparId);
        String migInfoStringToClient  = null;    
        OmLparMgr lparMgr =  null;
        // instantiate partition manager
        try { 
			lparMgr = cecMgr.getLparMgr(lparMtmsString); 
			if (null == lparMgr) { 
				System.out.println("lpar mgr obj is null");
				throw new PIHscServerException("2523", new String[] {lparId}, null); }  
		} catch(RException exc) { 
		    exc.printStackTrace();
	        System.out.println("Cannot find lpar mgr obj");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        // The bean is created before the try so getLparMigInfo can fill it in place; that method
        // is static, so calling it through this changes nothing about which method runs.
        PIMigLparInfoPropBean migLparInfoProp = new PIMigLparInfoPropBean();
        try { 
            // check source cec state
            if (!checkCecState(cecMgr)) {
                throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
            }
            // ensure migration is supported
            boolean supported = cecMgr.isInactiveLparMigrSupported();
            if (supported == false) {
            	System.out.println("The firmware level doesn't support migration.");
            	throw new PIHscServerException("029B", new String[]{cecMgr.getCecName()}, null);
            }
            // get the migration info bean for this lpar
            migLparInfoProp = this.getLparMigInfo(cecMgr, lparMgr, migLparInfoProp, 0);
            
		} catch (Exception exc) {
		    exc.printStackTrace();
            if (!(exc instanceof PIHscServerException)) { 
                throw new PIHscServerException("9001");
			} else { 
			    throw (PIHscServerException)exc;  
			}  
		}

        System.out.println("\nDumping PIMigLparInfoPropBean bean being RETURNED TO client: \n" + migLparInfoProp.toString());
        migInfoStringToClient  = migLparInfoProp.encode();
        if (GlobalConfig.callMethodsWithValues) 
            outParms.add(new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING)));
        else
            outParms.add(new CIMProperty("migInfoPropBeanString", new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING))));
         

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getSingleLparMigrationPartitionInfo");
        System.out.println("<- Exiting PILparMigrationMethProv.getSingleLparMigrationPartitionInfo");
        return goodResponse();
    }
    
    /**
     * Queries migration information for the VIOS side of moving this partition to targetCecName by
     * calling getViosOrMspMigInfo with isViosRequest true. In-parameters: 0 is the detail level as
     * UnsignedInt16, 1 the target CEC name, 2 the remote HMC IP and 3 the remote HMC user. The
     * source must be in State 1 or 17 and support inactive migration. When no remote IP is given,
     * the target is also looked up by name and must pass the same two checks.
     */
    public CIMValue getSingleLparMigrationViosInfo(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.getSingleLparMigrationViosInfo");
        System.out.println("-> Entering PILparMigrationMethProv.getSingleLparMigrationViosInfo");
        
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));
        
        String migInfoStringToClient  = null;    
        OmLparMgr lparMgr =  null;
        
        // instantiate partition manager
        try { 
			lparMgr = cecMgr.getLparMgr(lparMtmsString); 
			if (null == lparMgr) { 
				System.out.println("lpar mgr obj is null");
				throw new PIHscServerException("2523", new String[] {lparId}, null); }  
		} catch(RException exc) { 
		    exc.printStackTrace();
	        System.out.println("Cannot find lpar mgr obj");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        // common vars we'll use
        int detailLevel = 0;
        int vioServerPartitionId = 0;
        String targetCecName = null;
        String remoteHmcIp = null;
        String remoteHmcUser = null;

        if (GlobalConfig.callMethodsWithValues) {
            detailLevel      = ((UnsignedInt16) ((CIMValue) inParms.elementAt(0)).getValue()).intValue();
            targetCecName    = (String) ((CIMValue) inParms.elementAt(1)).getValue();
            remoteHmcIp      = (String) ((CIMValue) inParms.elementAt(2)).getValue();
            remoteHmcUser    = (String) ((CIMValue) inParms.elementAt(3)).getValue();
        } else {    	
            detailLevel      = ((UnsignedInt16) ((CIMProperty) inParms.elementAt(0)).getValue().getValue()).intValue();
            targetCecName    = (String) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            remoteHmcIp      = (String) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
            remoteHmcUser    = (String) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
        }
        
        // A null target name is rejected with 9001 before any CEC check; all four positions must
        // exist, or elementAt throws.
        if (null == targetCecName) {
            System.out.println("targetCecName received from client is null - can't proceed.");
            throw new PIHscServerException("9001");
        }
        
        PIMigPropBean migInfoProp = null;
        try { 
        	boolean isViosRequest = true;
        	int requestingPartitionId = 0;
            // check source cec state
            if (!checkCecState(cecMgr)) {
                throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
            }

            // ensure migration is supported
            boolean supported = cecMgr.isInactiveLparMigrSupported();
            if (supported == false) {
                System.out.println("The source server firmware level doesn't support migration at all.");
                throw new PIHscServerException("029B", new String[]{cecMgr.getCecName()}, null);
            }

            // instantiate and check target cec manager
            if (remoteHmcIp == null) {
            	OmCecMgr targetCecMgr = OmCecMgr.getCecMgr(targetCecName);
            	if (null == targetCecMgr) {
                    System.out.println("The targetCecMgr for the supplied targetCecName is null - can't proceed.");
                    throw new PIHscServerException("9001");
                }
            	if (!checkCecState(targetCecMgr)) {
            		System.out.println("Can't proceed because target server is not operating or in standby state.");
            		throw new PIHscServerException("A228", new String[]{targetCecMgr.getCecName()}, null);
            	}
            	// ensure migration is supported at target
            	supported = targetCecMgr.isInactiveLparMigrSupported();
            	if (supported == false) {
                    System.out.println("The target server firmware level doesn't support migration at all.");
                    throw new PIHscServerException("029B", new String[]{targetCecMgr.getCecName()}, null);
            	}
            }
            // get the migration info bean for this lpar
            migInfoProp = this.getViosOrMspMigInfo(lparMgr, cecMgr, targetCecName, detailLevel, isViosRequest, remoteHmcIp, remoteHmcUser);

		} catch (Exception exc) {
		    exc.printStackTrace();
            if (!(exc instanceof PIHscServerException)) { 
                throw new PIHscServerException("9001");
			} else { 
				throw (PIHscServerException)exc; 
			}  
		}

	    System.out.println("\nDumping PIMigPropBean bean being RETURNED TO client: \n" + migInfoProp.toString());
	    migInfoStringToClient  = migInfoProp.encode();
	    if (GlobalConfig.callMethodsWithValues) 
	        outParms.add(new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING)));
	    else
	    	  outParms.add(new CIMProperty("migPropBeanString", new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING))));
	     

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getSingleLparMigrationViosInfo");
        System.out.println("<- Exiting PILparMigrationMethProv.getSingleLparMigrationViosInfo");
        return goodResponse();
	}
    
    /**
     * Queries shared processor pool information for moving this partition to targetCecName. It
     * takes three in-parameters: target CEC name, remote HMC IP and remote HMC user; there is no
     * detail level. Unlike the VIOS and MSP queries, neither CEC is checked for migration support,
     * only for State, and the target only when remoteHmcIp is null.
     */
    public CIMValue getSingleLparMigrationSPPInfo(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        System.out.println("-> Entering PILparMigrationMethProv.getSingleLparMigrationSPPInfo");
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));
        
        String migInfoStringToClient  = null;    
        OmLparMgr lparMgr =  null;
        // instantiate partition manager
        try { 
			lparMgr = cecMgr.getLparMgr(lparMtmsString); 
			if (null == lparMgr) { 
				System.out.println("lpar mgr obj is null");
				throw new PIHscServerException("2523", new String[] {lparId}, null); }  
		} catch(RException exc) { 
		    exc.printStackTrace();
	        System.out.println("Cannot find lpar mgr obj");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        // common vars we'll use
        int detailLevel = 0;
        int vioServerPartitionId = 0;
        String targetCecName = null;
        String remoteHmcIp = null;
        String remoteHmcUser = null;

        if (GlobalConfig.callMethodsWithValues) {
            targetCecName    = (String) ((CIMValue) inParms.elementAt(0)).getValue();
            remoteHmcIp      = (String) ((CIMValue) inParms.elementAt(1)).getValue();
            remoteHmcUser    = (String) ((CIMValue) inParms.elementAt(2)).getValue();
        } else {    	
            targetCecName    = (String) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            remoteHmcIp      = (String) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            remoteHmcUser    = (String) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
        }
        
        // A null target name stops the query with 9001 before the source State check.
        if (null == targetCecName) {
            System.out.println("targetCecName received from client is null - can't proceed.");
            throw new PIHscServerException("9001");
        }

        PIMigPropBean migInfoProp = null;
        try { 
            // check source cec state
            if (!checkCecState(cecMgr)) {
                throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
            }
            // instantiate and check target cec manager
            if (remoteHmcIp == null) {
                OmCecMgr targetCecMgr = OmCecMgr.getCecMgr(targetCecName);
                if (null == targetCecMgr) {
                    System.out.println("The targetCecMgr for the supplied targetCecName is null - can't proceed.");
                    throw new PIHscServerException("9001");
                }
                if (!checkCecState(targetCecMgr)) {
                    System.out.println("Can't proceed because target server is not operating or in standby state.");
                    throw new PIHscServerException("A228", new String[]{targetCecMgr.getCecName()}, null);
                }
            }
            
            // get the migration info bean for this lpar
            migInfoProp = this.getSharedProcPoolMigInfo(lparMgr, cecMgr, targetCecName, remoteHmcIp, remoteHmcUser);

        } catch (Exception exc) {
            exc.printStackTrace();
            if (!(exc instanceof PIHscServerException)) { 
                throw new PIHscServerException("9001");
            } else { 
                throw (PIHscServerException)exc; 
            }  
        }

        System.out.println("\nDumping PIMigPropBean bean being RETURNED TO client: \n" + migInfoProp.toString());
        migInfoStringToClient  = migInfoProp.encode();
        if (GlobalConfig.callMethodsWithValues) 
            outParms.add(new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING)));
        else
              outParms.add(new CIMProperty("migPropBeanString", new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING))));
         

        System.out.println("<- Exiting PILparMigrationMethProv.getSingleLparMigrationSPPInfo");
        return goodResponse();
    }
        
    /**
     * Queries shared memory pool information. It takes four in-parameters: target CEC name, remote
     * HMC IP, remote HMC user, and an UnsignedInt16 redundant-PSP value that defaults to 0 when
     * null. Checks match the shared processor pool query: State on the source, plus lookup and
     * State on the target only for a null IP, and no support checks.
     */
    public CIMValue getSingleLparMigrationSMPInfo(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        System.out.println("-> Entering PILparMigrationMethProv.getSingleLparMigrationSMPInfo");
        
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));
        
        String migInfoStringToClient  = null;    
        OmLparMgr lparMgr =  null;
        // instantiate partition manager
        try { 
			lparMgr = cecMgr.getLparMgr(lparMtmsString); 
			if (null == lparMgr) { 
				System.out.println("lpar mgr obj is null");
				throw new PIHscServerException("2523", new String[] {lparId}, null); }  
		} catch(RException exc) { 
		    exc.printStackTrace();
	        System.out.println("Cannot find lpar mgr obj");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        // common vars we'll use
        int detailLevel = 0;
        int vioServerPartitionId = 0;
        String targetCecName = null;
        String remoteHmcIp = null;
        String remoteHmcUser = null;
        UnsignedInt16 uInt16_redundantPSP;
        int useRedundantPSP;
    
        if (GlobalConfig.callMethodsWithValues) {
            targetCecName           = (String) ((CIMValue) inParms.elementAt(0)).getValue();
            remoteHmcIp             = (String) ((CIMValue) inParms.elementAt(1)).getValue();
            remoteHmcUser           = (String) ((CIMValue) inParms.elementAt(2)).getValue();
            uInt16_redundantPSP     = (UnsignedInt16) ((CIMValue) inParms.elementAt(3)).getValue();
        } else {        
            targetCecName           = (String) ((CIMProperty) inParms.elementAt(0)).getValue().getValue();
            remoteHmcIp             = (String) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            remoteHmcUser           = (String) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
            uInt16_redundantPSP     = (UnsignedInt16)((CIMProperty) inParms.elementAt(3)).getValue().getValue();
        }
        
        if (null == targetCecName) {
            System.out.println("targetCecName received from client is null - can't proceed.");
            throw new PIHscServerException("9001");
        }

        // The default is applied before the try, so getSharedMemPoolMigInfo always receives a
        // plain int; for example, a missing value sends useRedundantPSP 0.
        if ( null == uInt16_redundantPSP ) {
            uInt16_redundantPSP = new UnsignedInt16( 0 );
        }

        PIMigPropBean migInfoProp = null;
        try { 
            // check source cec state
            if (!checkCecState(cecMgr)) {
                throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
            }
         // instantiate and check target cec manager
            if (remoteHmcIp == null) {
                OmCecMgr targetCecMgr = OmCecMgr.getCecMgr(targetCecName);
                if (null == targetCecMgr) {
                    System.out.println("The targetCecMgr for the supplied targetCecName is null - can't proceed.");
                    throw new PIHscServerException("9001");
                }
                if (!checkCecState(targetCecMgr)) {
                    System.out.println("Can't proceed because target server is not operating or in standby state.");
                    throw new PIHscServerException("A228", new String[]{targetCecMgr.getCecName()}, null);
                }
            }
         // get the migration info bean for this lpar
            useRedundantPSP = uInt16_redundantPSP.intValue();

            migInfoProp = this.getSharedMemPoolMigInfo(lparMgr, cecMgr, targetCecName, remoteHmcIp, remoteHmcUser, useRedundantPSP);

        } catch (Exception exc) {
            exc.printStackTrace();
            if (!(exc instanceof PIHscServerException)) { 
                throw new PIHscServerException("9001");
            } else { 
                throw (PIHscServerException)exc; 
            }  
        }
        

        System.out.println("\nDumping PIMigPropBean bean being RETURNED TO client: \n" + migInfoProp.toString());
        migInfoStringToClient  = migInfoProp.encode();
        if (GlobalConfig.callMethodsWithValues) 
            outParms.add(new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING)));
        else
            outParms.add(new CIMProperty("migPropBeanString", new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING))));
         

        System.out.println("<- Exiting PILparMigrationMethProv.getSingleLparMigrationSMPInfo");
        return goodResponse();
    }
    
    /**
     * MSP counterpart of getSingleLparMigrationViosInfo with the same four in-parameters and the
     * same null-IP rule for target checks. Both CECs must support active migration, failing with
     * 029C, instead of inactive migration. getViosOrMspMigInfo is called with isViosRequest false,
     * which selects typeCheck 1 and flag value 4 there.
     */
    public CIMValue getSingleLparMigrationMspInfo(CIMObjectPath obj, OmCecMgr cecMgr, Vector inParms, Vector outParms) throws RException, PIHscServerException, HSCException {
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.getSingleLparMigrationMspInfo");
        System.out.println("-> Entering PILparMigrationMethProv.getSingleLparMigrationMspInfo");
        
        String lparMtmsString = getLparName(obj);
        String lparId = lparMtmsString.substring(0,lparMtmsString.indexOf("*"));
        
        String migInfoStringToClient  = null;    
        OmLparMgr lparMgr =  null;
        
        // instantiate partition manager
        try { 
			lparMgr = cecMgr.getLparMgr(lparMtmsString); 
			if (null == lparMgr) { 
				System.out.println("lpar mgr obj is null");
				throw new PIHscServerException("2523", new String[] {lparId}, null); }  
		} catch(RException exc) { 
		    exc.printStackTrace();
	        System.out.println("Cannot find lpar mgr obj");
			throw new PIHscServerException("2523", new String[] {lparId}, null);
        }
        
        // common vars we'll use
        int detailLevel = 0;
        int vioServerPartitionId = 0;
        String targetCecName = null;
        String remoteHmcIp = null;
        String remoteHmcUser = null;

        if (GlobalConfig.callMethodsWithValues) {
            detailLevel      = ((UnsignedInt16) ((CIMValue) inParms.elementAt(0)).getValue()).intValue();
            targetCecName    = (String) ((CIMValue) inParms.elementAt(1)).getValue();
            remoteHmcIp      = (String) ((CIMValue) inParms.elementAt(2)).getValue();
            remoteHmcUser    = (String) ((CIMValue) inParms.elementAt(3)).getValue();
        } else {
            detailLevel      = ((UnsignedInt16) ((CIMProperty) inParms.elementAt(0)).getValue().getValue()).intValue();
            targetCecName    = (String) ((CIMProperty) inParms.elementAt(1)).getValue().getValue();
            remoteHmcIp      = (String) ((CIMProperty) inParms.elementAt(2)).getValue().getValue();
            remoteHmcUser    = (String) ((CIMProperty) inParms.elementAt(3)).getValue().getValue();
        }
        if (null == targetCecName) {
            System.out.println("targetCecName received from client is null - can't proceed.");
            throw new PIHscServerException("9001");
        }
        
        PIMigPropBean migInfoProp = null;
        try { 
        	boolean isViosRequest = false;
        	int requestingPartitionId = 0;
            // check source cec state
            if (!checkCecState(cecMgr)) {
                throw new PIHscServerException("A228", new String[]{cecMgr.getCecName()}, null);
            }

            // ensure migration is supported at source
            boolean supported = cecMgr.isActiveLparMigrSupported();
            if (supported == false) {
                System.out.println("The source server firmware level does not support active migration.");
                throw new PIHscServerException("029C", new String[]{cecMgr.getCecName()}, null);
            }

            // instantiate and check target cec manager
            if (remoteHmcIp == null) {
            	OmCecMgr targetCecMgr = OmCecMgr.getCecMgr(targetCecName);
            	if (null == targetCecMgr) {
            		System.out.println("The targetCecMgr for the supplied targetCecName is null - can't proceed.");
            		throw new PIHscServerException("9001");
            	}
            	
            	if (!checkCecState(targetCecMgr)) {
            		System.out.println("Can't proceed because target server is not operating or in standby state.");
            		throw new PIHscServerException("A228", new String[]{targetCecMgr.getCecName()}, null);
            	}

            	// ensure migration is supported at target
            	supported = targetCecMgr.isActiveLparMigrSupported();
            	if (supported == false) {
                    System.out.println("The target server firmware level does not support active migration.");
                    throw new PIHscServerException("029C", new String[]{targetCecMgr.getCecName()}, null);
            	}
            }

        	// get the migration info bean for this lpar
        	migInfoProp = this.getViosOrMspMigInfo(lparMgr, cecMgr, targetCecName, detailLevel, isViosRequest, remoteHmcIp, remoteHmcUser);

		} catch (Exception exc) {
		    exc.printStackTrace();
            if (!(exc instanceof PIHscServerException)) { 
                throw new PIHscServerException("9001");
			} else { 
				throw (PIHscServerException)exc; 
			}  
		}

	    System.out.println("\nDumping PIMigPropBean bean being RETURNED TO client: \n" + migInfoProp.toString());
	    migInfoStringToClient  = migInfoProp.encode();
	    if (GlobalConfig.callMethodsWithValues) 
	        outParms.add(new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING))); 
	    else
	    	  outParms.add(new CIMProperty("migPropBeanString", new CIMValue(migInfoStringToClient, new CIMDataType(CIMDataType.STRING))));
	     

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getSingleLparMigrationMspInfo");
        System.out.println("<- Exiting PILparMigrationMethProv.getSingleLparMigrationMspInfo");
        return goodResponse();
	  }
    
    
	/**
	 * Fills the caller's infoProp in place and returns it, in stages. Basic partition and CEC
	 * properties are always set. Correlation data follows only when MigrationState is neither null
	 * nor 9, MSP details only for active moves, and then the partner CEC name, progress bytes and
	 * partner MSP details. Several stages can end early, leaving the bean with whatever was set so
	 * far. Every setter receives the same detailLevel.
	 */
	public static PIMigLparInfoPropBean getLparMigInfo(
					OmCecMgr cecMgr,
					OmLparMgr lparMgr, 
					PIMigLparInfoPropBean infoProp,
					int detailLevel)
			throws PIHscServerException {
		    	
        Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.getLparMigInfo");
        System.out.println("-> Entering PILparMigrationMethProv.getLparMigInfo");
        
		try {
			
			// 1st - start extracting the lpar properties
			String sValue;
			String lparAttrName;
			
			// lparUserDefName
			lparAttrName = "UserDefinedName";
			// Properties are read by name through getProperty, and each cast assumes the stored
			// type; a ClassCastException falls into the catch below, which does not rethrow it.
			sValue = (String)lparMgr.getProperty(lparAttrName);
			String lparUserDefName = sValue; 
			
			// lparName
			UnsignedInt16 uInt16_lparId;
			lparAttrName = "Name";
			sValue = (String)lparMgr.getProperty(lparAttrName);
			String lparName = sValue; 
            // Example: a Name of 12*SYS1 gives setIndex 2 and lparId 12, which is then converted
            // with the String constructor of UnsignedInt16.
            int setIndex = lparName.indexOf('*');
            String lparId = lparName.substring(0,setIndex);
            // convert the lpar id to a UnsignedInt16
            uInt16_lparId = new UnsignedInt16(lparId);
				
			// cecName
			String cecName = null;
			lparAttrName = "UserDefinedName";
			// The CEC's user-defined name, not its system name, is reported as cecName.
			sValue = (String)cecMgr.getProperty(lparAttrName);
			String cecUserName = sValue;
			cecName = cecUserName;
				
			// migrationState
			UnsignedInt8 uInt8_migState = null;
			lparAttrName = "MigrationState";
			uInt8_migState = (UnsignedInt8)lparMgr.getProperty(lparAttrName);
			
			// migrationLostConnectionState
			UnsignedInt8 uInt8_migLostConnState = null;
			lparAttrName = "MigLostConn";
			uInt8_migLostConnState = (UnsignedInt8)lparMgr.getProperty(lparAttrName);
				
			// 2nd - set the lpar properties in the prop bean
			infoProp.setLparUserDefName(lparUserDefName, detailLevel);
			infoProp.setLparId(uInt16_lparId, detailLevel);														
			infoProp.setCecName(cecName, detailLevel);
			infoProp.setMigrationState(uInt8_migState, detailLevel);    
			infoProp.setMigrationLostConnectionState(uInt8_migLostConnState, detailLevel); 

			
			// 3rd - if this lpar is in migrating state then continue to get the migration info
			if (uInt8_migState == null ||
					uInt8_migState.intValue() == 9) {
				// lpar is not under migration - return immediately
				System.out.println("getLparMigInfo: partition is not in a migrating state - returning bean with minimal data.");
			} else {              
				
				// get migration correlation data for the particular migrating lpar
				FspMigCorrelation fspMigCorr = null;
				// Correlation data comes from the source CEC's command helper, keyed by the
				// partition index; a null or empty result returns the bean with only the
				// first-stage values.
				fspMigCorr = cecMgr.getCmdHelper().getMigCorrelationData(lparMgr.getLparIndexUint16());
				// check if the correlation data is null or empty
				if (fspMigCorr == null || fspMigCorr.isEmpty()) {
					System.out.println("getLparMigInfo: correlation data is null or empty - returning bean with minimal data.");
					Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getLparMigInfo");
			        System.out.println("<- Exiting PILparMigrationMethProv.getLparMigInfo");
					return infoProp;
				}
				
				// fetch correlation data and set the properties in the prop bean
				infoProp.setStreamId(fspMigCorr.getStreamId(), detailLevel);
				infoProp.setPartnerLparId(fspMigCorr.getOtherSideLparId(), detailLevel);
				infoProp.setThisSideSrc(new Boolean(fspMigCorr.isSource()), detailLevel);
				infoProp.setMigTypeActive(new Boolean(fspMigCorr.isActive()), detailLevel);
				
				// The int status is cast to short for the UnsignedInt8 constructor.
				UnsignedInt8 uInt8_correlation = new UnsignedInt8((short)fspMigCorr.getMigStatus());
				infoProp.setMigrationStatus(uInt8_correlation, detailLevel);
				
				// get msp id and name (if we're doing an active migration)
				if (fspMigCorr.isActive() == true) {
					// get msp id from correlation data
					UnsignedInt16 uInt16_mspId = fspMigCorr.getMspId(); 
					// An MSP id of 0xFFFF is handled like a missing one: the id and name stay
					// unset.
					if (uInt16_mspId == null || uInt16_mspId.intValue() == 0xFFFF) {
						System.out.println("getLparMigInfo: thisSideMspId not supplied in correlation data.");
					} else {
						infoProp.setMspId(uInt16_mspId, detailLevel);
						// get msp lpar name and id
						OmLparMgr thisSideMspMgr = null;
						// The MSP manager is found by the key id, '*', CEC name, the same shape as
						// the object names; for example, id 3 on CEC SYS1 gives 3*SYS1. A missing
						// manager only leaves the MSP name unset.
						thisSideMspMgr = cecMgr.getLparMgr(uInt16_mspId + "*" + cecMgr.getCecName());
						String thisSideMspName = null;
						if (thisSideMspMgr != null) {
							thisSideMspName = (String)thisSideMspMgr.getProperty("UserDefinedName");
							infoProp.setMspUserDefName(thisSideMspName, detailLevel);
						} else {
							System.out.println("getLparMigInfo: thisSideMsp's lparMgr came back null.");
						}
					}
				}
				
				// get partner's CEC's user def name
				String partnerCecSerial = fspMigCorr.getOtherSideCecSerial();
				// Without a partner serial the method returns here, skipping the partner CEC name,
				// progress bytes and partner MSP details.
				if (partnerCecSerial  == null) {
					System.out.println("getLparMigInfo: Partner Cec Serial is null in correlation data - returning.");
					Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getLparMigInfo");
			        System.out.println("<- Exiting PILparMigrationMethProv.getLparMigInfo");
					return infoProp;
				}				
				
				// A null partner manager is only logged; control falls to the final return with
				// the partner fields unset.
				OmCecMgr partnerCecMgr = OmCecMgr.getCecMgrFromSerial(partnerCecSerial);
				if (partnerCecMgr == null) {
					System.out.println("getLparMigInfo: partnerCecMgr came back null - returning.");	
				} else {
					String partnerCecName = (String)partnerCecMgr.getProperty("UserDefinedName");
  					// When the partner CEC has no user-defined name, its serial is reported
  					// instead.
  					if (partnerCecName != null) {
						infoProp.setPartnerCecName(partnerCecName, detailLevel);
					} else {
						infoProp.setPartnerCecName(partnerCecSerial, detailLevel);
					}
  					// get partner's lpar's migration state...
  					if (fspMigCorr.isActive() == true) {
  						// get mig prog data from fsp
						Hashtable progressDataHshTbl = lparMgr.getSrcMspMigProgData();
						// Progress bytes are read from the local partition's manager, and only for
						// active moves; BYTES_SENT and BYTES_LEFT are each set only when present,
						// and the casts assume Long values.
						if (progressDataHshTbl != null && progressDataHshTbl.size() > 0) {
					        Long bytesTransmitted = (Long)progressDataHshTbl.get("BYTES_SENT");
							Long bytesRemaining = (Long)progressDataHshTbl.get("BYTES_LEFT");
							
							System.out.println("getLparMigInfo: bytesTransmitted = " + bytesTransmitted +
									", bytesRemaining = " + bytesRemaining);
							
							if (bytesTransmitted != null) {
								infoProp.setBytesTransmitted(bytesTransmitted, detailLevel);
							}
							if (bytesRemaining != null) {
								infoProp.setBytesRemaining(bytesRemaining, detailLevel);
							}
						}
					
						// The partner partition is found on the partner CEC by the local
						// partition's user-defined name, so a partner with a different name is not
						// found and only a message is printed.
						OmLparMgr partnerLparMgr = 
							partnerCecMgr.getLparMgrByUsrDefName(lparUserDefName);
						if (partnerLparMgr == null) {
							System.out.println("getLparMigInfo: can't get partnerLparMgr.");
						} else {
							UnsignedInt8 partnerMigrationState = (UnsignedInt8)partnerLparMgr.getProperty("MigrationState");
							UnsignedInt8 partitionState = (UnsignedInt8) partnerLparMgr.getProperty("PartitionState");
							// A null PartitionState or the value 252 returns at once with the bean
							// as built, skipping the partner MSP lookup and the exit trace.
							if( partitionState == null  //no partition at the partnercec
			                    || partitionState.intValue() == 252)
		                    return infoProp;
							// Partner MSP details need the partner to be migrating, its
							// correlation data to be non-empty, and its MSP id to be neither null
							// nor 0xFFFF; each failed test only logs a message.
							if (partnerMigrationState == null || 
									partnerMigrationState.intValue() == 9) {
								System.out.println("getLparMigInfo: target partition is not in a migrating state.");
							} else {
								FspMigCorrelation targetMigCorrelation = null;
								targetMigCorrelation = partnerCecMgr.getCmdHelper().getMigCorrelationData(partnerLparMgr.getLparIndexUint16());
								if (targetMigCorrelation == null || targetMigCorrelation.isEmpty()) {
									System.out.println("getLparMigInfo: partner lpar correlation data is null or empty.");	
								} else {
									UnsignedInt16 partnerMspId = targetMigCorrelation.getMspId();
									if (partnerMspId == null || partnerMspId.intValue() == 0xFFFF) {
										System.out.println("getLparMigInfo: partnerMspId not supplied in partner msp correlation data.");	
									} else {
										infoProp.setPartnerMspId(partnerMspId, detailLevel);
										OmLparMgr partnerMspMgr = null;
										// find the user defined name of the partner msp
										String partnerMspName = "";
										// The key is built as on the local side: partner MSP id,
										// '*', partner CEC name.
										partnerMspMgr = partnerCecMgr.getLparMgr(partnerMspId + "*" + partnerCecMgr.getCecName());
										if (partnerMspMgr != null) {
											partnerMspName = (String)partnerMspMgr.getProperty("UserDefinedName");
											infoProp.setPartnerMspUserDefName(partnerMspName, detailLevel);
										} else {
											System.out.println("getLparMigInfo: can't get partnerMspLparMgr.");	
										}
									}
								}
							}
						}
					}
				}
			}    
		} catch (Exception exc) {
		    // The mapping differs from the entry points. A PIHscServerException is rethrown. A
		    // PIHscCmdMgrException becomes 9001 unless its first extended error code equals
		    // InvalidLpIndex. Every other exception, including RException and runtime exceptions,
		    // is only printed, after which the partly filled bean is returned normally.
		    exc.printStackTrace();
            if (exc instanceof PIHscServerException) { 
                throw (PIHscServerException)exc; 
            } else if ( exc instanceof PIHscCmdMgrException ){
               PIHscCmdMgrException hscEx = (PIHscCmdMgrException )exc;
               if( hscEx.isExtendedError() == false ||
                   hscEx.getExtendedError().getErrorAt( 0 ).extractErrorCode() != InvalidLpIndex )   //not no lpar
               throw new PIHscServerException("9001");   //in this case it should not be an error
            }
		}

        Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getLparMigInfo");
        System.out.println("<- Exiting PILparMigrationMethProv.getLparMigInfo");
		// Reached after a full pass, a swallowed exception, or the null-partner-manager case; the
		// early returns above skip this trace.
		return infoProp;
	}
	
	/**
	 * Builds a query bean and asks for shared processor pool checks with flag value 256 at detail
	 * level 0. The check type comes from the partition's own state: PartitionState 0 gives
	 * typeCheck 3 and anything else gives 1. The isFFJ path passes these values as separate
	 * arguments to migCheck; the other path passes the bean, with session function query, to
	 * queryLparMigOperation.
	 */
	private PIMigPropBean getSharedProcPoolMigInfo(
	                OmLparMgr lparMgr, 
	                OmCecMgr cecMgr, 
	                String targetCecName,
	                String remoteHmcIP,
	                String remoteHmcUser)
	        throws RException, PIHscServerException {
	    
	    System.out.println("-> Entering PILparMigrationMethProv.getSharedProcPoolMigInfo()");
	    
	    int detailLevel = 0;
	    PIMigPropBean pool_mig_check = null;
	    
	    int typeCheck;
	    UnsignedInt8 partitionState = null;
	    // This read is outside the try, so an RException from it reaches the caller unchanged,
	    // where the entry point's catch maps it to 9001; a null state fails on intValue below.
	    partitionState = (UnsignedInt8)(lparMgr.getProperty(R50Partition.Index_PartitionState));
	    // inactive partitions are checked with type 3, active ones with type 1
	    if( partitionState.intValue() == 0) {  
	        typeCheck = 3;
	    } else {
	        typeCheck = 1;
	    }
	    // The flag value is fixed per query kind: 256 here, 512 for shared memory pools, and 3 or
	    // 4 in getViosOrMspMigInfo.
	    int checkFlags = 256;
	
	    // Bean arguments: partition name, null, source system name, target CEC name, -1 and the
	    // check type; remote HMC values may be null, for a target checked locally.
	    PIMigPropBean propBean = new PIMigPropBean( lparMgr.getLparName(),
	                                                null,
	                                                cecMgr.getSysName(),
	                                                targetCecName,
	                                                -1,
	                                                typeCheck);
	    propBean.setRemoteHmcIpAddress(remoteHmcIP);
	    propBean.setRemoteHmcUserName(remoteHmcUser);
	    propBean.setRmtMigSessionFunction("query");
	    propBean.setDetailLevel(detailLevel);
	    
	    try {
	        System.out.println("typeCheck = " + typeCheck);
	        System.out.println("checkFlags = " + checkFlags);
	        if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
	            // Example: an active partition gives migCheck(target, null, null, -1, 1, 0, 256,
	            // 3).
	            pool_mig_check = lparMgr.migCheck(targetCecName, null, null, -1, typeCheck, detailLevel, checkFlags, 3);
	        } else {
	            OmConsoleMigOrchestrator orchestrator = OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator();
	            pool_mig_check = orchestrator.queryLparMigOperation(lparMgr, checkFlags, propBean);
	        }
	    } catch (Exception exc) {
	        exc.printStackTrace();
	        if (!(exc instanceof PIHscServerException)) {
	            throw new PIHscServerException("9001");
	        } else {
	            throw (PIHscServerException)exc;
	        }
	    }
	    
	    System.out.println("<- Exiting PILparMigrationMethProv.getSharedProcPoolMigInfo()");
	    return pool_mig_check;
	}
	
	/**
	 * Shared memory pool variant: always typeCheck 1 and flag value 512 whatever the partition's
	 * state, and always through the orchestrator. The bean carries a new PIMigSharedMemLparBean
	 * holding useRedundantPSP, which is the only per-request setting besides the target and the
	 * remote HMC values.
	 */
	private PIMigPropBean getSharedMemPoolMigInfo(
	                OmLparMgr lparMgr, 
	                OmCecMgr cecMgr, 
	                String targetCecName,
	                String remoteHmcIP,
	                String remoteHmcUser,
	                int    useRedundantPSP)
	        throws RException, PIHscServerException {
	    
	    System.out.println("-> Entering PILparMigrationMethProv.getSharedMemPoolMigInfo()");
	    
	    int detailLevel = 0;
	    PIMigPropBean pool_mig_check = null;
	    
	    // Unlike the processor pool query, PartitionState is not read, so an inactive partition is
	    // still queried with type 1.
	    int typeCheck = 1;
	    int checkFlags = 512;
	
	    PIMigPropBean propBean = new PIMigPropBean( lparMgr.getLparName(),
	                                                null,
	                                                cecMgr.getSysName(),
	                                                targetCecName,
	                                                -1,
	                                                typeCheck);
	    // The sub-bean is set first so that the following getSharedMemLparBean call reaches this
	    // new instance.
	    propBean.setSharedMemLparBean( new PIMigSharedMemLparBean() );
	    propBean.getSharedMemLparBean().setUseRedundantPsp( useRedundantPSP );
	    propBean.setRemoteHmcIpAddress(remoteHmcIP);
	    propBean.setRemoteHmcUserName(remoteHmcUser);
	    propBean.setRmtMigSessionFunction("query");
	    propBean.setDetailLevel(detailLevel);
	    
	    try {
	        System.out.println("checkFlags = " + checkFlags);
	        // Exceptions follow the usual mapping: PIHscServerException unchanged, anything else
	        // 9001.
	        pool_mig_check = OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator().queryLparMigOperation(lparMgr, checkFlags, propBean);
	    } 
	    catch (Exception exc) {
	        exc.printStackTrace();
	        if (!(exc instanceof PIHscServerException)) {
	            throw new PIHscServerException("9001");
	        } 
	        else {
	            throw (PIHscServerException)exc;
	        }
	    }
	    
	    System.out.println("<- Exiting PILparMigrationMethProv.getSharedMemPoolMigInfo()");
	    return pool_mig_check;
	}


    /**
     * Runs a migration query for either the VIOS side (isViosRequest true: typeCheck 3, flag value
     * 3) or the MSP side (false: typeCheck 1, flag value 4). The flag value travels as
     * refresh_state, which the log prints as checkFlags. On the isFFJ path it goes to migCheck
     * together with detailLevel and the fixed last argument 3; otherwise queryLparMigOperation
     * receives it with a query bean built like the pool queries but carrying the caller's
     * detailLevel.
     */
    public static PIMigPropBean getViosOrMspMigInfo(
	                OmLparMgr lparMgr, 
	                OmCecMgr cecMgr, 
	                String targetCecName,
	                int detailLevel,
	                boolean isViosRequest,
	                String remoteHmcIP,
	                String remoteHmcUser)
	        throws PIHscServerException {
	    
	    Trace.trace("aplphscT", "PILparMigrationMethProv-> PILparMigrationMethProv.getViosOrMspMigInfo");
	    System.out.println("-> Entering PILparMigrationMethProv.getViosOrMspMigInfo");
	    
	    BitSet checkFlags = null;
	    String exMsgId = "Error getting partition's migration information";
	
	    // Initialize the bit set of migration check flags.
	    checkFlags = new BitSet();
	    checkFlags.clear();
	    
	    int refresh_state = 0;
	    int typeCheck;
	    // Example: an MSP request sets typeCheck 1 and refresh_state 4, so the orchestrator call
	    // receives flag value 4 and a bean of type 1.
	    if (! isViosRequest) {
	        typeCheck = 1;
	        refresh_state = 4;
	    } else {
	        typeCheck = 3;
	        refresh_state = 3;
	    }
	    
	    PIMigPropBean propBean = new PIMigPropBean( lparMgr.getLparName(),
	                                                null,
	                                                cecMgr.getSysName(),
	                                                targetCecName,
	                                                -1,
	                                                typeCheck);
	    propBean.setRemoteHmcIpAddress(remoteHmcIP);
	    propBean.setRemoteHmcUserName(remoteHmcUser);
	    propBean.setRmtMigSessionFunction("query");
	    propBean.setDetailLevel(detailLevel);
	     
	    PIMigPropBean migCheckBean = null;
	    try {
	        System.out.println("isViosRequest = " + isViosRequest);
	        System.out.println("typeCheck = " + typeCheck);
	        System.out.println("checkFlags = " + refresh_state);
	        if (OmConsoleMgr.getConsoleMgr().isFFJ()) {
	            // This direct call gets the target name and numbers as arguments rather than the
	            // built bean.
	            migCheckBean = lparMgr.migCheck(targetCecName, null, null, -1, typeCheck, detailLevel, refresh_state, 3);
	        } else {
		        OmConsoleMigOrchestrator orchestrator =  OmConsoleMgr.getConsoleMgr().getConsoleMigOrchestrator();
		        migCheckBean = orchestrator.queryLparMigOperation(lparMgr, refresh_state, propBean);
	        }
	    } catch (Exception exc) {
	        exc.printStackTrace();
	        if (!(exc instanceof PIHscServerException)) {
	            throw new PIHscServerException("9001");
	        } else {
	            throw (PIHscServerException)exc;
	        } 
	    }
	    Trace.trace("aplphscT", "PILparMigrationMethProv<- PILparMigrationMethProv.getViosOrMspMigInfo");
	    System.out.println("<- Exiting PILparMigrationMethProv.getViosOrMspMigInfo");
	    return migCheckBean; 
	}
 
    
    private void debug(String string) {
        
        System.out.println("PILparMigrationMethProv: " + string);
        
    }
    
    /**
     * Gate used by each entry point: reads the CEC's State and returns true only for 1 or 17,
     * false for any other value; callers turn false into A228 with the CEC name. An RException
     * from getProperty propagates, and a missing State makes the intValue call throw
     * NullPointerException.
     */
    private boolean checkCecState(OmCecMgr cecMgr) throws RException {
        int state;
        // The value is cast to UnsignedInt8, so State must be stored in that type.
        state = ((UnsignedInt8)cecMgr.getProperty("State")).intValue();
        System.out.println(" cec " + cecMgr.getSysName() + " state:" + state);
        // only states 1 and 17 allow migration work
        switch (state)
        {
        case 1:
        case 17:
            break;
        default:
            System.out.println("phyp is not up stop checking");
            return false;
        }
        return true;
    }
}
