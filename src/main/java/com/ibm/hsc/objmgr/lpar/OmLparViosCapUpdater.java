/*
 * Runs as its own thread that exchanges virtual I/O capabilities with a partition and stores the
 * reply in the partition's VIOSCapabilities property. It first reads the partition's DLPAR
 * capabilities and stops, clearing the property, when these are null, zero or lack the DLPAR_VMGR
 * bit. Otherwise it sends the combined capability mask through an RMC client and parses the
 * returned text as hex. Exchange errors, short output and unparsable output all set the property
 * to null, while a null reply leaves it unchanged.
 */
package com.ibm.hsc.objmgr.lpar;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PspInfoReturnData;
import com.ibm.hsc.client.rmc.RmcViosMgrClient;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.v50.R50Partition;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class OmLparViosCapUpdater extends Thread
{
    /**
     * The three capability bits are ORed into one mask, so with all of them set, hmcVioCap is "7".
     */
    private static final int HMC_MIG_CAPABLE = 0x1;
    private static final int HMC_VRM_CAPABLE = 0x2;
    private static final int HMC_NPIV_CAPABLE = 0x4;
    /**
     * DLPAR_VMGR is only tested against the partition's DLPAR capabilities and is never sent.
     */
    private final static int DLPAR_VMGR = 0x200;
    private OmLparMgr mLparMgr;
    public OmLparViosCapUpdater(OmLparMgr lparMgr)
    {
        HMCLogger.log("Constructing OmLparViosCapUpdater()");
        mLparMgr = lparMgr;
    }
    public void run()
    {
        HMCLogger.log("Kick off vios cap updating process");

        UnsignedInt32 dlca = null;
        String hmcVioCap = null;
        UnsignedInt16 newVioCap = null;
        String return_data = null;
        boolean modified = false;
        PspInfoReturnData psp_ret = null;

        try
        {
            dlca = (UnsignedInt32) mLparMgr.getObject().getProperty(R50Partition.Index_DLPARCapabilities);
            // A null or zero DLPAR value is taken to mean there is no RMC connection, and the
            // property is cleared before returning.
            if(dlca == null || dlca.intValue() == 0)
            {
                HMCLogger.log("JDOE:no rmc connection, return");
                mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities, null);
                return;
            }
            // check if this lpar support viosgr
            if ((dlca.intValue() & DLPAR_VMGR) == 0)
            {
                HMCLogger.log("LPAR doesn't support viosmgr commands. return");
                mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities, null);
                return;
            }
            else
            {
                HMCLogger.log("LPAR supports viosmgr commands.");
            }

            // prepare capabilities to send, include HMC_MIG_CAPABLE,
            // HMC_VRM_CAPABLE, and HMC_NPIV_CAPABLE
            hmcVioCap = Integer.toString(HMC_MIG_CAPABLE | HMC_VRM_CAPABLE | HMC_NPIV_CAPABLE);
            RmcViosMgrClient rmc = new RmcViosMgrClient();

            // call pspExchangeCapabilities
            try
            {
                psp_ret = rmc.pspExchangeCapabilities(mLparMgr.getLparName(), false, hmcVioCap);
            }
            catch (PIHscServerException se)
            {
                // don't count as error, let this property be null.
                HMCLogger.log("JDOE: Exception on get psp exchange capabilities. return");
                // newVioCap is still null at this point, so this clears the property.
                modified = mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities,
                            newVioCap);
                HMCLogger.log("modified = " + modified);
                return;
            }

            // parse returned capabilities from aix.
            if (psp_ret != null)
            {
                return_data = psp_ret.getAixStandardOut();
                HMCLogger.log("JDOE: updateViosCapabilities reutrn data:" + return_data + ";");
                // Output shorter than five characters is rejected before substring(2) runs; since
                // newVioCap is null, the property is cleared.
                if (return_data == null || return_data.length() < 5)
                {
                    modified = mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities,
                            newVioCap);
                    HMCLogger.log("JDOE:return because of unexpected length. modified = " + modified);
                    return;
                }
                try
                {
                    // The first two characters are skipped and the rest, without surrounding
                    // whitespace, is read as hex. For example, "0x1e0" gives "1e0", which is 480.
                    Integer vioCap = Integer.valueOf(return_data.trim().substring(2), 16);
                    newVioCap = new UnsignedInt16(vioCap.intValue());
                    modified = mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities,
                            newVioCap);
                    HMCLogger.log("JDOE:vios caps set: modified = " + modified);
                }
                catch (NumberFormatException nfe)
                {
                    // newVioCap is still null whenever parsing fails, so this also clears the
                    // property.
                    modified = mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities,
                            newVioCap);
                    HMCLogger.log("JDOE: cannot convert aix output to vio capabilities, modified = "
                            + modified);
                }
                catch (Throwable t)
                {
                    // Any other throwable raised during parsing or conversion clears the property
                    // as well.
                    modified = mLparMgr.getObject().setProperty(R50Partition.Index_VIOSCapabilities,
                            null);
                    HMCLogger.log("JDOE: unexpected return. modified = " + modified);
                }

            }
                
            }
        catch (RException re)
        {
            // Repository errors from reading or setting properties end the update; the stack trace
            // is printed and the thread still finishes normally.
            HMCLogger.log("JDOE: RException caught during updating lpar vios capabilities.");
            re.printStackTrace();
        }
        HMCLogger.log("JDOE:updating vios caps finished");
        return;
    }
}
