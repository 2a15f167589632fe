/*
 * Changes which profile a logical partition uses by default. The Vector overload checks that at
 * least one input parameter is present and takes the profile ID from the first one. It then hands
 * off to the String overload. That overload checks that the partition and the named
 * IBMHSC_LparProfile both exist, and writes the ID into the HMC save area for the partition's slot
 * on its CEC. It then removes the partition's current IBMHSC_DefaultLparProfile association when
 * the profile it points to can be read, and creates a new association. Indications are sent to
 * registered clients along the way. Every failure reaches the caller as a PIHscServerException
 * carrying a code.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RObject;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

/*
   #snippet:name:   PIDefaultProfModifier
   #snippet:type:   Class
   #snippet:used-with:
                      This class is using PIHscServerException
                      HSCLogUtils, CimomWrapper
   #snippet:description:
                      This modifies the default profile for partition
 */

public class PIDefaultProfModifier
{
    /*
      #snippet:name:      changeDefaultProf(CIMOMHandle,CIMObjectPath,Vector,OmCecMgr,String)
      #snippet:access:    public
      #snippet:type:      method
      #snippet:description:
                          This method builds a change the default profile based on the string vector
                          and the CIM references
     */
    public static void changeDefaultProf(CIMOMHandle cimomHandle,
                                  CIMObjectPath lparObjPath,
                                  Vector inParams,
                                  OmCecMgr cecMgr,
                                  String nameSpace)
        throws PIHscServerException
    {
        Trace.trace("apdphscT", "-> PIDefaultProfModifier.changeDefaultProf");
        Trace.trace("apdphscF", "cimomHandle = " + cimomHandle);
        Trace.trace("apdphscF", "lparObjPath = " + lparObjPath);
        Trace.trace("apdphscF", "inParams = " + inParams);
        Trace.trace("apdphscF", "cecMgr = " + cecMgr);
        Trace.trace("apdphscF", "nameSpace = " + nameSpace);

        HMCLogger.log("In changeDefaultProf");

        /* Extract the parameters */
        String defaultProfID = null;
        // A null inParams counts as zero parameters, so it fails the size check below in the same
        // way as an empty vector.
        int inParamsSize = 0;
        if (inParams != null)
        {
            inParamsSize = inParams.size();
        }

        if (inParamsSize < 1)
        {
            // Code 1580 carries the actual parameter count and the expected count "1+". For
            // example, an empty vector yields the arguments "0" and "1+".
            throw new PIHscServerException("1580", new String[] {
                                               String.valueOf(inParamsSize), "1+"
                                           }, null);
        }
        try
        {
            // How the parameter is wrapped depends on a global setting: a bare CIMValue when
            // callMethodsWithValues is set, otherwise a CIMProperty that holds the value. Any
            // exception while unwrapping, such as an element of the wrong type, is logged and
            // reported as 01FC.
            if (GlobalConfig.callMethodsWithValues) {
                defaultProfID = ((String)((CIMValue)inParams.firstElement()).getValue());
            } else {
                defaultProfID = ((String)((CIMProperty)inParams.firstElement()).getValue().getValue());
            }
            HMCLogger.log("Default profile ID = " + defaultProfID);
        }
        catch(Throwable th)
        {
            th.printStackTrace();
            HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
            throw new PIHscServerException("01FC", null);
        }

        // Only the first parameter is used; any further elements of inParams are ignored.
        changeDefaultProf(cimomHandle, lparObjPath, defaultProfID, cecMgr, nameSpace);
        Trace.trace("apdphscT", "PIDefaultProfModifier.changeDefaultProf <- ");
        return;
    }

    /*
      #snippet:name:      changeDefaultProf(CIMOMHandle,CIMObjectPath,String,OmCecMgr,String)
      #snippet:access:    public
      #snippet:type:      method
      #snippet:description:
                          This method builds a change the default profile based on its ID
     */
    public static void changeDefaultProf(CIMOMHandle cimomHandle,
                                  CIMObjectPath lparObjPath,
                                  String defaultProfID,
                                  OmCecMgr cecMgr,
                                  String nameSpace)
        throws PIHscServerException
    {
        Trace.trace("apdphscT", "-> PIDefaultProfModifier.changeDefaultProf");
        Trace.trace("apdphscF", "cimomHandle = " + cimomHandle);
        Trace.trace("apdphscF", "lparObjPath = " + lparObjPath);
        Trace.trace("apdphscF", "defaultProfID = " + defaultProfID);
        Trace.trace("apdphscF", "cecMgr = " + cecMgr);
        Trace.trace("apdphscF", "nameSpace = " + nameSpace);

        CIMInstance lparInst = null;
        CIMObjectPath tmpObjPath = null;
        Vector currDefaultProfAssocVec = null;
        CIMInstance lparProfInst = null;
        String lparName = null;
        String cecName = null;
        int flg = 0;
        try
        {
            /* Check if this is a real logical partition */
            try
            {
                // CIM_ERR_NOT_FOUND is tolerated here so that lparInst stays null and the more
                // specific code 2916 is thrown below. Any other CIMException becomes 07E1. Both
                // are rethrown unchanged by the outer catch because they are
                // PIHscServerExceptions.
                lparInst = CimomWrapper.getInstance(cimomHandle, lparObjPath, cimomHandle.getClass(lparObjPath, false), false);
            }
            catch(CIMException cex)
            {
                cex.printStackTrace();
                if(!("CIM_ERR_NOT_FOUND".equals(cex.getID())))
                {
                    throw new PIHscServerException("07E1", null);
                }
            }
            if (lparInst == null)
            {
                throw new PIHscServerException("2916", null);
            }
            if (com.ibm.hsc.common.util.Trace.LEVEL >= 3)
            {
                Trace.trace("apdphscD", "lparInst = " + lparInst);
            }

            /* Get the CEC name in which the partition was defined */
            CIMProperty prop = lparInst.getProperty("Name");
            // The partition name has the form "<slot>*<cec name>". For "3*cecA", cecName is "cecA"
            // and lparSlot is 3. If there is no '*', substring(0, -1) throws, and a non-numeric
            // prefix fails parseInt. The outer catch turns either case into 07E1.
            lparName = (String)(prop.getValue().getValue());
            HMCLogger.log("Partition Name = " + lparName);
            cecName = lparName.substring(lparName.indexOf('*') + 1);
            int lparSlot = Integer.parseInt(lparName.substring(0, lparName.indexOf('*')));

            /* Check if the IBMHSC_LparProfile specified by the "profileID"
               input parameter is defined */
            tmpObjPath = new CIMObjectPath("IBMHSC_LparProfile", nameSpace);
            // The profile is keyed by the ID, the full partition name (slot prefix included) and a
            // fixed creation class name. The same path is later stored as the Setting reference of
            // the new association.
            tmpObjPath.addKey("SettingID", new CIMValue(defaultProfID));
            tmpObjPath.addKey("PartitionName", new CIMValue(lparName));
            tmpObjPath.addKey("PartitionCreationClassName", new CIMValue("IBMHSC_Partition"));
            try
            {
                lparProfInst = CimomWrapper.getInstance(cimomHandle, tmpObjPath, cimomHandle.getClass(tmpObjPath, false), false);
            }
            catch(CIMException cex)
            {
                cex.printStackTrace();
                if(!("CIM_ERR_NOT_FOUND".equals(cex.getID())))
                {
                    throw new PIHscServerException("07E1", null);
                }
            }
            // A missing profile is reported as 07E0, and nothing has been changed at this point.
            if (lparProfInst == null)
            {
                throw new PIHscServerException("07E0", null);
            }
            if (com.ibm.hsc.common.util.Trace.LEVEL >= 3)
            {
                Trace.trace("apdphscD", "profInst = " + lparProfInst);
            }

            /* Save the default profile ID inside the HMC save area */
            try
            {
                // The save area is written before any association is touched, so a failure here
                // leaves the CIM associations as they were. The ID must parse as an int, so "5" is
                // stored as 5, while a non-numeric ID is reported as 001C. The write happens even
                // when the profile is already the default, because the early return comes later.
                PIHMCSaveArea hmcSA = PIHMCSaveArea.getPIHMCSaveAreaInstance(cecName);
                hmcSA.setDefaultLPARProfile(lparSlot, Integer.parseInt(defaultProfID));
            }
            catch (Throwable th)
            {
                th.printStackTrace();
                if(!(th instanceof PIHscServerException))
                {
                    throw new PIHscServerException("001C", null);
                }
                else
                {
                    // PIHscServerExceptions raised by the save area keep their own code. Anything
                    // else is reported as 001C.
                    throw (PIHscServerException)th;
                }
            }

            /* Search for an association between the specified partition and
               a IBMHSC_LparProfile */
            currDefaultProfAssocVec = null;
            try
            {
                // Looks up IBMHSC_DefaultLparProfile associations in which this partition plays
                // the Element role. A CIMException is only printed; the vector then stays null and
                // is treated as having no existing association.
                currDefaultProfAssocVec = CimomWrapper.references(cimomHandle,new CIMObjectPath("IBMHSC_DefaultLparProfile", nameSpace), lparObjPath, "Element", true, true, null);
            }
            catch(CIMException cex)
            {
                cex.printStackTrace();
            }

            HMCLogger.log("Current default profile association = " + currDefaultProfAssocVec);
            if (com.ibm.hsc.common.util.Trace.LEVEL >= 3)
            {
                Trace.trace("apdphscD", "currDefaultProfAssocVec = " + currDefaultProfAssocVec);
            }

            CIMInstance defaultProfAssocInst = null;
            // Only the first association returned is examined, even if the query yields several.
            if ((currDefaultProfAssocVec != null) && (currDefaultProfAssocVec.size() > 0))
            {
                defaultProfAssocInst = (CIMInstance)currDefaultProfAssocVec.firstElement();

                /* Extract the association paths as well as the settings associated with
                   the association instance */
                CIMObjectPath defaultProfAssocPath = new CIMObjectPath("IBMHSC_DefaultLparProfile", defaultProfAssocInst.getKeyValuePairs());
                // The association path is rebuilt from the instance's key pairs plus the
                // namespace, so that deleteInstance can address it.
                defaultProfAssocPath.setNameSpace(nameSpace);
                prop = defaultProfAssocInst.getProperty("Setting");
                CIMObjectPath currSettingPath = (CIMObjectPath)prop.getValue().getValue();

                /* Retrieve the current IBMHSC_LparProfile that is referenced by the association */
                CIMInstance currSettingInst = null;
                try
                {
                    currSettingInst = CimomWrapper.getInstance(cimomHandle, currSettingPath, cimomHandle.getClass(currSettingPath, false), false);
                }
                catch(CIMException cex)
                {
                    cex.printStackTrace();
                }
                // If the referenced profile cannot be read, the comparison, the delete and the
                // change indication are all skipped, and a new association is still created below.
                // Any old association is then left in place.
                if (currSettingInst != null)
                {
                    /* If the new default profile is the same as the current one,
                       then we should not do anything */
                    String prevDefaultProfID = (String)(currSettingInst.getProperty("SettingID").getValue().getValue());
                    // Re-selecting the current default returns here without creating an
                    // association or sending indications. The finally block still traces the exit.
                    if (defaultProfID.equals(prevDefaultProfID))
                    {
                        HMCLogger.log("The new default profile is the same as the current one.");
                        return;
                    }

                    /* Delete the current association */
                    try
                    {
                        CimomWrapper.deleteInstance(cimomHandle, defaultProfAssocPath);
                    }
                    catch(CIMException cex)
                    {
                        cex.printStackTrace();
                        HSCLogUtils.serverLog(cex, HSCLogUtils._LPARClassLogInfo);
                        // A failed delete does not stop the method. The flag set here instead
                        // triggers the CEC state update and indication near the end.
                        flg = 1;
                    }

                    /* Send an indication to the registered clients that the default
                       profile has been changed */
                    try
                    {
                        // Indication type 4 is sent with the old profile instance and a filtered
                        // copy of it. A failure to send is logged and otherwise ignored.
                        cecMgr.getIndMgr().sendIndication(4, currSettingInst, currSettingInst.filterProperties(null, true, true));
                    }
                    catch(Throwable th)
                    {
                        th.printStackTrace();
                        HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
                    }
                }
            }

            /* Create the new default profile association */
            CIMClass assocClass = new CIMClass("IBMHSC_DefaultLparProfile");
            // The new association links the partition path as Element to the profile path built
            // earlier as Setting. Its own path is derived from the key pairs of these two
            // references.
            defaultProfAssocInst = assocClass.newInstance();
            defaultProfAssocInst.setProperty("Element", new CIMValue(lparObjPath));
            defaultProfAssocInst.setProperty("Setting", new CIMValue(tmpObjPath));
            CIMObjectPath assocPath = new CIMObjectPath("IBMHSC_DefaultLparProfile", defaultProfAssocInst.getKeyValuePairs());
            assocPath.setNameSpace(nameSpace);
            tmpObjPath = null;
            try
            {
                // tmpObjPath is reused to hold the path returned by createInstance, which is
                // logged below. A CIMException here aborts the method with 07E1.
                tmpObjPath = CimomWrapper.createInstance(cimomHandle, assocPath, defaultProfAssocInst);
            }
            catch(CIMException cex)
            {
                cex.printStackTrace();
                flg = 1;
                HSCLogUtils.serverLog(cex, HSCLogUtils._LPARClassLogInfo);
                throw new PIHscServerException("07E1", null);
            }

            /* Send an indication to the registered clients */
            try
            {
                // Indication type 1 announces the created association. A failure to send is only
                // logged.
                cecMgr.getIndMgr().sendIndication(1, defaultProfAssocInst, null);
            }
            catch(Throwable th)
            {
                th.printStackTrace();
                HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
            }

            HMCLogger.log("New default profile association = " + tmpObjPath);

            /* If the CEC state has to be changed, we have to send an indication to
               any registered clients */
            if (flg != 0)
            {
                try
                {
                    RObject oldStateObj = cecMgr.getObject();
                    RObject newStateObj = (RObject)oldStateObj.clone();
                    cecMgr.getCecStateChangeAct().setCecState(-1, 253);
                    cecMgr.getIndMgr().sendIndication(4, oldStateObj, newStateObj);
                }
                catch(Throwable th)
                {
                    th.printStackTrace();
                    HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
                }
            }
        }
        catch (Throwable th)    /* Even the PIHscServerException exceptions */
        {
            // This catches every throwable, including the coded PIHscServerExceptions thrown
            // inside the try block. It logs each one, rethrows PIHscServerExceptions unchanged,
            // and wraps anything else as 07E1.
            th.printStackTrace();
            HSCLogUtils.serverLog(th, HSCLogUtils._LPARClassLogInfo);
            if (!(th instanceof PIHscServerException))
            {
                throw new PIHscServerException("07E1", null);
            }
            else
            {
                throw (PIHscServerException)th;
            }
        }
        finally
        {
            Trace.trace("apdphscT", "PIDefaultProfModifier.changeDefaultProf <-");
        }
        return;
    }
}
