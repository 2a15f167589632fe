package com.ibm.hsc.cim.provider.pi;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspLparVirtualOptiConnect;
import com.ibm.hsc.fsp.cmdhelpers.FspVspAttr;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparActResourceUpdater;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class PILparActivateFunc
{
    //----------------------------------------------------------------------
    static void doFsparUserSetAutoIpl(UnsignedInt16 lparIdUint16, Hashtable profProps,
        ActivateOverrideAttrs overrideAttrs, boolean isOS400, OmCecMgr cecMgr)
        throws PIHscServerException
    //----------------------------------------------------------------------
    {
        Trace.trace("appahscT", "-> PILparActivateFunc.doFsparUserSetAutoIpl");
        Trace.trace("appahscF", "lparIdUint16 = " + lparIdUint16);
        Trace.trace("appahscF", "profProps = " + profProps);
        Trace.trace("appahscF", "overrideAttrs = " + overrideAttrs);
        Trace.trace("appahscF", "isOS400 = " + isOS400);
        Trace.trace("appahscF", "cecMgr = " + cecMgr);
        
        FspVspAttr vspAttr = new FspVspAttr();
        UnsignedInt8               bootMode=null;
        UnsignedInt8               iplSource=null;
        UnsignedInt8               keylock=null;
        int vspChange = 0;
        OmLparMgr  lparMgr = null;
        RObject    lparObject = null;
        UnsignedInt8         lparBootMode = null;
        UnsignedInt8         lparIplSource = null;
        UnsignedInt8         lparKeylock = null;
        UnsignedInt8         autoIplEnabled = null;
        UnsignedInt8         lparAutoIpl = null;
        UnsignedInt8         lparInfoFromFsp = null;


        try
        {
            // Partition managers are looked up by a key of the form "<lpar id>*<cec name>", so for
            // partition 3 on a system named sysA the key is "3*sysA".
            lparMgr =  cecMgr.getLparMgr(lparIdUint16 + "*" + cecMgr.getCecName());
            lparObject = lparMgr.getObject();
            lparBootMode = (UnsignedInt8)lparObject.getProperty("BootMode");
            lparIplSource =(UnsignedInt8)lparObject.getProperty("IPLSource");
            lparKeylock =(UnsignedInt8)lparObject.getProperty("Keylock");
            lparAutoIpl =(UnsignedInt8)lparObject.getProperty("PowerOnWithHypervisor");
            lparInfoFromFsp = (UnsignedInt8)lparObject.getProperty("RedundantPath");

        }
        catch (Throwable t)
        {
            // Any failure to read the current partition state ends the method quietly with no
            // change made, so none of the later updates (VSP, redundant path, processor mode,
            // OptiConnect) run either.
            HMCLogger.log("ERROR: extracting lpar manager/object");
            t.printStackTrace();
            return;
        }

        //11. Check User Specified boot Mode override
        if ( overrideAttrs != null )
        {
            // An override replaces the profile only where its field is neither null nor 255; a 255
            // override still falls back to the profile value or the 255 default below.
            bootMode = overrideAttrs.bootMode;
            iplSource = overrideAttrs.iplSource;
            keylock = overrideAttrs.keylock;
        }

        //12. Check/Normalize the bootMode/boot related fields
        if (!isOS400)
        {
            // Boot mode applies only to non-OS400 partitions; a null or 255 override falls back to
            // the profile's BootMode.
            if (bootMode != null && bootMode.intValue() != 255)
            {
                vspAttr.setBootMode(bootMode);
            }
            else
            vspAttr.setBootMode((UnsignedInt8)profProps.get("BootMode"));

            // Only boot mode, IPL source, keylock and auto-IPL values that differ from the
            // partition's current ones set vspChange, so unchanged attributes cause no write to
            // the service processor.
            if(!vspAttr.getBootMode().equals(lparBootMode))
            {
                HMCLogger.log("Boot mode changes vspAttr = " + vspAttr.getBootMode() + " cur " + lparBootMode);
                vspChange = 1;
            }
        }
        else
        {
            // OS400 partitions always send boot mode 255, and this never counts as a change.
            vspAttr.setBootMode(new UnsignedInt8((short)255));
        }
        if (!isOS400)
        {        
            // The mirror of boot mode: IPL source is only meaningful for OS400 partitions, so
            // other partitions always send 255.
            vspAttr.setIplSource(new UnsignedInt8((short)255));
        }
        else
        {
            if (iplSource != null && iplSource.intValue() != 255)
            {
                vspAttr.setIplSource(iplSource);
                if(!(vspAttr.getIplSource().equals((lparIplSource))))
                    vspChange = 1;
            }
            else
            {
                vspAttr.setIplSource(new UnsignedInt8((short)255));
            }
        }

        // Keylock comes only from the override, never from the profile, and is checked for both
        // partition types.
        if (keylock != null && keylock.intValue() != 255)
        {
            vspAttr.setKeylock(keylock);
            if(!(vspAttr.getKeylock().equals(lparKeylock)))
                vspChange = 1;
        }
        else
        {
            vspAttr.setKeylock(new UnsignedInt8((short)255));
        }

        autoIplEnabled = (UnsignedInt8)profProps.get("AutoIPLEnabled");
        // A profile without AutoIPLEnabled defaults to 1 but is not compared with the current
        // value, so on its own it never triggers the VSP write.
        if ( autoIplEnabled == null )
            autoIplEnabled = new UnsignedInt8((short)1);
        else
            if (!autoIplEnabled.equals(lparAutoIpl))
               vspChange = 1;

        vspAttr.setAutoIpl(autoIplEnabled);

        OmLparActResourceUpdater lparActUpdater = new OmLparActResourceUpdater(lparMgr);

        try
        {
	        if(vspChange != 0)
	        {
	            HSCEventIndicationMgr eventMgr = HSCEventIndicationMgr.getInstance();
	            // The partition object is cloned before the update so the modify indication can
	            // carry both the old and the new state.
	            RObject oldLparRObj = (RObject)lparMgr.getObject().clone();
                // The service processor is written first and the local object is updated only
                // after that call succeeds, so a failed command leaves the cached state unchanged.
                cecMgr.getCmdHelper().setLparVSPAttributes(lparIdUint16, vspAttr);

	            lparActUpdater.updateVspAttr(vspAttr);
	
	            // 4 is the modify indication type
	            eventMgr.sendIndication(4, lparMgr.getObject(), oldLparRObj);
	        }
        }
        catch (PIHscCmdMgrException cmdEx)
        {
            // Command errors 1552 and 1400 are reported as server error 146D; every other command
            // error is rethrown unchanged.
            if(cmdEx.getHscExId().equals("1552") || cmdEx.getHscExId().equals("1400"))
            {
                throw new PIHscServerException("146D",cmdEx);
            }
            else
            {
                throw cmdEx;
            }
        }

        
        UnsignedInt8 newDesiredRedundantPath = (UnsignedInt8)profProps.get("RedundantPath");
        // lparInfoFromFsp is read without a null check here, unlike the profile value, so the
        // partition object must carry a RedundantPath value whenever the profile supplies one.
        if ((newDesiredRedundantPath != null) && (lparInfoFromFsp.shortValue() != newDesiredRedundantPath.shortValue()))
        {
            // A differing redundant path is skipped silently when the system does not support a
            // redundant error path.
            if (cecMgr.isLPARRedundantErrorPathSupported())
            {
                try
                {
                    cecMgr.getCmdHelper().setLparRedundantErrorPath(lparIdUint16, newDesiredRedundantPath);
                    lparActUpdater.updateLparRedundantErrPath(newDesiredRedundantPath);
                }
                catch (PIHscCmdMgrException cmdEx)
                {
                    if(cmdEx.getHscExId().equals("1552") || cmdEx.getHscExId().equals("1400"))
                    {
                        throw new PIHscServerException("146D",cmdEx);
                    }
                    else
                    {
                        throw cmdEx;                   
                    }
                }
            }
            
        }

        //--- Update the Processor Compatibility Mode
        UnsignedInt8 newDesiredProcCompatMode = (UnsignedInt8)profProps.get("ProcessorMode");

        if (newDesiredProcCompatMode != null) {
          HMCLogger.log("In PILparActivatFunc.doFsparUserSetAutoIpl method ... "+
        		  "newDesiredProcCompatMode = "+newDesiredProcCompatMode.intValue());
        } else  {
          HMCLogger.log("In PILparActivatFunc.doFsparUserSetAutoIpl method ... "+
        		  "newDesiredProcCompatMode = null.");
        }
        // This is called even when the profile has no processor mode, so the helper must accept
        // null.
        PIResourcesAllocationUtils.doProcCompatModeUpdate(lparIdUint16, cecMgr, newDesiredProcCompatMode);

        //--- Update the OptiConnect parameters
        if (isOS400)
        {
            Object hslObj = null;
            Object vOptiObj = null;
            try
            {
                vOptiObj = lparObject.getProperty("VirtualOptiConnect");
                hslObj = lparObject.getProperty("HSLOptiConnect");
                UnsignedInt8 hslFromFsp = (UnsignedInt8)hslObj;
                UnsignedInt8 virtualOptiConnectFromFsp = (UnsignedInt8)vOptiObj;
                UnsignedInt8 hslOptiConnect =  (UnsignedInt8)profProps.get("HSLOptiConnectPool");
                UnsignedInt8 virtualOptiConnect = (UnsignedInt8)profProps.get("VirtualOptiConnectPool");

                boolean isChange = false;
                FspLparVirtualOptiConnect fspLparVirtualOptiConnect = new FspLparVirtualOptiConnect();
    
                if (hslOptiConnect != null)
                {
                    // The profile value wins when present; a value the service processor does not
                    // report counts as a change.
                    if (hslFromFsp == null ||  !hslOptiConnect.equals(hslFromFsp))
                    {
                        isChange = true;
                    }
                    fspLparVirtualOptiConnect.setHslOptiConnect(hslOptiConnect);
                }
                else
                    if (hslFromFsp != null)
                        fspLparVirtualOptiConnect.setHslOptiConnect(hslFromFsp);          
                    else
                    {
                        isChange = true;
                        // When neither the profile nor the partition carries a value, HSL
                        // OptiConnect defaults to 1 and virtual OptiConnect defaults to 0, and the
                        // setting is always written.
                        fspLparVirtualOptiConnect.setHslOptiConnect(new UnsignedInt8((short)1));
                    }
                 
                if (virtualOptiConnect != null)
                {
                    if (virtualOptiConnectFromFsp == null ||  !virtualOptiConnectFromFsp.equals(virtualOptiConnect))
                    {
                        isChange = true;
                    }
                    fspLparVirtualOptiConnect.setVirtualOptiConnect(virtualOptiConnect);
                }
                else
                 if (virtualOptiConnectFromFsp != null)
                     fspLparVirtualOptiConnect.setVirtualOptiConnect(virtualOptiConnectFromFsp);
                 else
                 {
                     isChange = true;
                     fspLparVirtualOptiConnect.setVirtualOptiConnect(new UnsignedInt8((short)0));
                 }
                
                if(isChange)
                {
                    cecMgr.getCmdHelper().setLparVirtualOptiConnect(lparIdUint16, fspLparVirtualOptiConnect);
                    lparActUpdater.updateLparOptiSetting(fspLparVirtualOptiConnect.getVirtualOptiConnect(),
                                                              fspLparVirtualOptiConnect.getHslOptiConnect());
                }
            }
            catch (RException rex)
            {
                // property lookup failures are ignored
            }
            catch (PIHscCmdMgrException cmdEx)
            {
                if(cmdEx.getHscExId().equals("1552") || cmdEx.getHscExId().equals("1400"))
                {
                    // Within the OptiConnect step the same two command errors map to 0639 with the
                    // partition id, not to 146D.
                    throw new PIHscServerException("0639",new String[] {lparIdUint16.toString()},cmdEx);
                }
                else
                {
                    throw cmdEx;
                }
            }
        }

        Trace.trace("appahscT", "PILparActivateFunc.doFsparUserSetAutoIpl <-");
    }

    //----------------------------------------------------------------------
    static void setOtherNotBootable(ProviderCIMOMHandle cimom,
                                    CIMObjectPath cecPath,
                                    int lparID,
                                    OmCecMgr cecMgr) throws PIHscServerException
    //----------------------------------------------------------------------
    {
        Trace.trace("appahscT", "-> PILparActivateFunc.setOtherNotBootable");
        Trace.trace("appahscF", "cimHandle = " + cimom);
        Trace.trace("appahscF", "cecPath = " + cecPath);
        Trace.trace("appahscF", "lparId = " + lparID);
        Trace.trace("appahscF", "cecMgr = " + cecMgr);

        // The partitions are found through GroupComponent/PartComponent associations from the
        // system path, and only IBMHSC_CompSysPartition instances are returned.
        CIMObjectPath lparName = new CIMObjectPath("IBMHSC_CompSysPartition",cecPath.getNameSpace());

        Vector        vLparInstance = null;

        try
        {
            vLparInstance =
                CimomWrapper.associators(cimom,
                             lparName,
                                         cecPath,
                             null,
                             "GroupComponent",
                             "PartComponent",
                             true,
                             true,
                             null);
         }
         catch(CIMException ce)
         {
             // A failed association query is treated the same as an empty result and reported as
             // error 2916.
             vLparInstance = null;
         }

        // Did I get any back?
        if ((vLparInstance == null) || (vLparInstance.isEmpty()))
        {
              throw new PIHscServerException("2916",null);
        }

        // Parse through all of the instances.
        if (Trace.LEVEL>=3) Trace.trace("appahscD",   "lparInstVec " + vLparInstance);
        Enumeration vLparEnum = vLparInstance.elements();
        CIMInstance lpar = null;

        // some interim variables...
        int           otherLparID = -1;
        CIMValue      item = null;
        HashSet       otherLpars = new HashSet();
        Hashtable     otherPendProcModes = new Hashtable();
        int           otherState;
        String        otherLparName = null;

        CIMValue      item5250CPW = null;
        CIMValue item5250CPW2MEM = null;
        CIMValue hugePageInstVal = null;
        UnsignedInt16 numpages = null;

        // Get each instance of the partitions
        while (vLparEnum.hasMoreElements())
        {
            lpar = (CIMInstance)vLparEnum.nextElement();

            try
            {
                // Any missing property or value in the chain shows up as a NullPointerException
                // and is reported as error 2523 naming the field.
                otherLparName = (String)lpar.getProperty("Name").getValue().getValue();
            }
            catch (NullPointerException npe)
            {
                throw new PIHscServerException("2523", new String[] {"R50Partition.Name"}, npe);
            }
            // The partition Name starts with the numeric id before "*"; a name without "*" makes
            // substring throw.
            otherLparID = Integer.parseInt(otherLparName.substring(0,otherLparName.indexOf("*")));

            // If the ID is the same, don't do anything.
            if (otherLparID == lparID)  continue;

            // The id is narrowed to short before wrapping, so ids above 32767 do not fit
            // unchanged.
            UnsignedInt16 otherLparId16 = new UnsignedInt16((short)otherLparID);

            // Get the state of the other lpar.
            try
            {
                otherState = ((UnsignedInt8)lpar.getProperty("DefinitionState").getValue().getValue()).intValue();
            }
            catch (NullPointerException npe)
            {
                throw new PIHscServerException("2523", new String[] {"R50Partition.DefinitionState"}, npe);
            }

            // Only partitions in definition states 2, 130, 4 or 66 are collected for
            // setStolenLparsToNotBootable; the freeing steps below run for every other partition
            // regardless of state.
            if (   otherState == 2
                || otherState == 130
                || otherState == 4
                || otherState == 66
               )
            {
                otherLpars.add(otherLparId16);
                // Remember the pending procmode
                otherPendProcModes.put(otherLparId16,
                    (UnsignedInt8)lpar.getProperty("PendProcMode").getValue().getValue());
            }

            /* If the system is interactive & CPW is not zero for the LPAR
             * then Free the particular lpart 5250 CPW & Memory
             */

            boolean interactive = false;
            // The system object is re-read for every partition; if the read fails, interactive
            // stays false and the 5250 CPW free is skipped.
            RObject cecObject = null;
            try
            {
                cecObject = cecMgr.getObject();
                // The pending interactive performance value is freed only when the system allows
                // the HMC to assign interactive capacity.
                interactive = ((Boolean) cecObject.getProperty(R50ComputerSystem.Index_AllowHmcAssignInteractive)).booleanValue();
            }
            catch (Throwable any)
            {
                // do nothing
            }

            item = lpar.getProperty("PendAllocInteractivePerf").getValue();
            if ( interactive && item !=null && ((UnsignedInt16)item.getValue()).intValue() != 0)
            {
                PIResourcesAllocationUtils.free5250CPW(otherLparId16, cecMgr);
            }

            // Check if PendAllocProcs is != 0
            item = lpar.getProperty("PendAllocProcs").getValue();
            if (item != null && ((UnsignedInt16)item.getValue()).intValue() != 0)
            {
                UnsignedInt8 procMode = null;
                item = lpar.getProperty("PendProcMode").getValue();
                if (item != null)
                    procMode = (UnsignedInt8)item.getValue();

                PIResourcesAllocationUtils.freeProcs(otherLparId16, procMode, cecMgr);
            }

            // Check if any of the pending memory amounts is != 0
            item = lpar.getProperty("PendAllocMem").getValue();
            item5250CPW = lpar.getProperty("Reserve1PendAllocMem").getValue();
            item5250CPW2MEM = lpar.getProperty("Reserve2PendAllocMem").getValue();
            // Memory is freed when any one of the three pending memory amounts is non-zero.
            if (  item  != null && ((UnsignedInt32)item.getValue()).longValue() != 0
                         ||
                item5250CPW != null && ((UnsignedInt32)item5250CPW.getValue()).longValue() != 0
                        ||
                item5250CPW2MEM != null && ((UnsignedInt32)item5250CPW2MEM.getValue()).longValue() != 0)
            {
                 PIResourcesAllocationUtils.freeMem(otherLparId16,cecMgr);
            }

            // Free the pending huge page regions when the system allows huge pages
            try
            {
                   // cecObject is null if the earlier read failed; the resulting exception is
                   // caught below, so huge pages are then not freed, and any other failure in this
                   // step only prints a stack trace.
                   UnsignedInt8 tcompatibleFlag = (UnsignedInt8)cecObject.getProperty(R50ComputerSystem.Index_HugePageSupportFlag);
                   // Pending huge page regions are freed only when the system's huge page flag
                   // equals 2.
                   if(tcompatibleFlag != null && tcompatibleFlag.shortValue() == 2)
                   {
                       hugePageInstVal = lpar.getProperty("PendAllocHugePageRegions").getValue();
                       if(hugePageInstVal != null)
                       {
                         numpages = (UnsignedInt16)hugePageInstVal.getValue();
                         if(numpages.intValue() != 0)
                          {
                          PIResourcesAllocationUtils.freeHugePages(otherLparId16,cecMgr);
                          }
                       }
                   }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

// BSR

           if ( cecMgr.isBsrSupported() )
           {

            // BSR arrays are freed only on systems that support them, and the current allocation
            // is checked here, not a pending amount.
            item = lpar.getProperty("CurAllocBSRArrays").getValue();
            if(item!=null)
            {
                UnsignedInt32 allocBSRs = ((UnsignedInt32)item.getValue());
                if ( allocBSRs.intValue() !=0 ) {
                    PIBsrAllocationUtils.freeBsrs(otherLparId16,cecMgr);
                }
            }
          }

        } // end while

        // The partition being activated is passed as the last argument, and only partitions from
        // the qualifying states are included.
        setStolenLparsToNotBootable(otherLpars, otherPendProcModes, cecMgr, null, null, new UnsignedInt16(lparID));

        Trace.trace("appahscT",   "PILparActivateFunc.setOtherNotBootable");
    }

}
