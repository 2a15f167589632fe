/*
 * Writes a plain-text report of the partitions on one managed system, reached by host name, to a
 * file or, when no file name is given, to a caller-supplied StringWriter. partitionInfo obtains a
 * CEC client, walks its partition names, and for each partition that is running or powering on
 * prints processor, memory and I/O slot details gathered through LPAR and I/O clients. If no
 * partition qualifies it prints a single notice. main passes command-line arguments straight
 * through.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCIOClient;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIOBusDataBean;
import com.ibm.hsc.client.PIIODrawerDataBean;
import com.ibm.hsc.client.PIIOSlotDataBean;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.hsc.command.PIHMCCommandUtils;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class QueryParts
{
    /**
     * Attribute names requested for each partition's data bean; getters used below read values
     * fetched with these keys.
     */
    public static String[] LPAR_KEYS = { "name", "lpar_name", "lpar_id", "state", "curr_procs", "curr_proc_units", "curr_mem", "curr_proc_mode" };

    /**
     * Returns without writing anything when the client factory, the CEC client or the output
     * writer cannot be obtained.
     */
    public static void partitionInfo(String hmcName, String outFileName, StringWriter similutatedT) throws PIHscClientException
    {
        PrintWriter outf = null;
        int anyStarted_all = 0;
        CIMUtils._getHostName();
        PIHSCClientObjectFactory clientFactory = PIHSCClientObjectFactory.getInstance();
        if (clientFactory == null)
        {
            return;
        }
        // Returns without writing when no CEC client is available for hmcName.
        PIHSCCECClient cecClient = clientFactory.createCECClient(hmcName, true);
        if (cecClient == null)
        {
            return;
        }
        try
        {
            try
            {
                if (outFileName == null)
                {
                    outf = new PrintWriter(similutatedT);
                }
                else
                {
                    FileOutputStream fos = new FileOutputStream(outFileName);
                    outf = new PrintWriter(fos);
                }
            }
            catch (Throwable throwable)
            {
                HMCLogger.info("acomutlL", "Throwable: ", throwable);
                HSCLogUtils.getErrMsg(throwable);
                return;
            }
            Vector partList_calc = cecClient.getPartitionNames();

            for (int part = 0; part < partList_calc.size(); part++)
            {
                // Each entry is a String array whose first element names the partition used to
                // create its LPAR client; partitions without a client are skipped.
                String[] partInfo = (String[])partList_calc.elementAt(part);
                PIHSCLPARClient lpClient = clientFactory.createLPARClient(hmcName, partInfo[0], true);
                if (lpClient != null)
                {
                    PILPARDataBean lpData = lpClient.getLPARDataBean(LPAR_KEYS);
                    // Only partitions that are running or powering on are reported and counted;
                    // all others are silently left out.
                    if ((lpData.isStatePowerOffPowerOnInProgress()) || (lpData.isStatePowerOn()))
                    {
                        anyStarted_all++;
                        outf.print("Partition " + lpData.getLparID());
                        outf.print(" named " + lpData.getUserDefinedName());
                        if (lpData.isStatePowerOn())
                        {
                            outf.println(" is running ");
                        }
                        else
                        {
                            outf.println(" is booting ");
                        }
                        UnsignedInt8 curProcParts = lpData.getCurProcType();
                        UnsignedInt16 curAllocProcs = lpData.getCurAllocProcs();
                        UnsignedInt32 curAllocProcUnits = lpData.getCurAllocProcUnits();
                        String procType = PILPARProfileDataBean.getProcTypeString(curProcParts);
                        String procUnitsStr = PIHMCCommandUtils.convertIntToFloatString(curAllocProcUnits);
                        outf.print("Processors " + procType + " Allocated Processors " + curAllocProcs);
                        // Processor units are printed only for partitions in shared processor
                        // mode.
                        if (lpData.isProcModeShared())
                        {
                            outf.print(" Allocated Processor Units " + procUnitsStr);
                        }
                        outf.println();
                        // The allocated memory is divided by 1000 for the Gbytes figure, so 2048
                        // prints as 2.048.
                        double mem = lpData.getCurAllocMem().doubleValue() / 1000.0D;
                        outf.println("Memory Usage is " + mem + " Gbytes");
                        PIHSCIOClient ioClient = cecClient.getIOClient(null, null, null, partInfo, null, null);
                        if (ioClient != null)
                        {
                            Enumeration drawers = ioClient.getIODrawerDataBeanHash(true).elements();
                            while (drawers.hasMoreElements())
                            {
                                // Ensures each drawer's header line is printed once, just before
                                // its first listed slot, and never for a drawer with no listed
                                // slots.
                                boolean cPage = false;
                                PIIODrawerDataBean drawerBean = (PIIODrawerDataBean)drawers.nextElement();
                                Enumeration buses = drawerBean.getBuses().elements();
                                while (buses.hasMoreElements())
                                {
                                    PIIOBusDataBean busBean = (PIIOBusDataBean)buses.nextElement();
                                    Enumeration ssolts = busBean.getSlots().elements();
                                    while (ssolts.hasMoreElements())
                                    {
                                        PIIOSlotDataBean slotBean = (PIIOSlotDataBean)ssolts.nextElement();
                                        // A slot is skipped only when both its PCI vendor ID and
                                        // device ID equal 65535.
                                        if ((slotBean.getPciVendorId().intValue() != 65535) || (slotBean.getPciDeviceId().intValue() != 65535))
                                        {
                                            if (!cPage)
                                            {
                                                cPage = true;
                                                outf.println("I/O Drawer " + drawerBean.getDrawerID());
                                            }
                                            String loc = slotBean.getLocation();
                                            if (loc == null)
                                            {
                                                loc = "Unknown";
                                            }
                                            outf.println("Slot " + loc + " Class Code: " + slotBean.getBestKnownDescription());
                                        }
                                    }
                                }
                            }
                        }
                        outf.println();
                    }
                }
            }
            if (anyStarted_all == 0)
            {
                outf.println("No Partitions running on this system");
            }
        }
        finally
        {
            // Flushes so the buffered report reaches the StringWriter or file even when an
            // exception escapes the loop.
            if (outf != null)
            {
                outf.flush();
            }
        }
    }

    /**
     * args[0] is the host name and optional args[1] the output file; without a file the report
     * stays in the in-memory StringWriter.
     */
    public static void main(String[] args)
            throws PIHscClientException
    {
        String hmcName = args[0];
        String outFileName = null;
        if (args.length > 1)
        {
            outFileName = args[1];
        }
        StringWriter similutatedT = new StringWriter();
        partitionInfo(hmcName, outFileName, similutatedT);
    }
}
