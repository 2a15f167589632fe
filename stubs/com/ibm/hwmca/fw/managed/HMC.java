/*
 * Stand-in for the console framework's object of the console itself: its name (the host name)
 * and its machine type, model and serial number. These are the machine's BIOS data (from
 * /sys/class/dmi/id: product_name holds type and model as "TTTTMMM...", product_serial the
 * serial); a value that cannot be read is empty. It is a target of scheduled operations: its
 * scheduler is the console's HMCScheduler, its operations those schedulables.properties names for
 * its class, its displayable name its name.
 */
package com.ibm.hwmca.fw.managed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HMC extends ManagedObject implements com.ibm.hwmca.fw.schedops.OperationTarget
{
    private static final String DMI = "/sys/class/dmi/id/";
    private static HMC instance;

    private final String name;
    private final String machineType;
    private final String machineModel;
    private final String machineSerial;

    private HMC()
    {
        super(new ObjectId("com.ibm.hwmca.fw.managed", "HMC"));
        String host;
        try
        {
            host = InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            host = "localhost";
        }
        name = host;
        String product = dmi("product_name");
        machineType = product.length() >= 4 ? product.substring(0, 4) : product;
        machineModel = product.length() >= 7 ? product.substring(4, 7) : product.length() > 4 ? product.substring(4) : "";
        machineSerial = dmi("product_serial");
    }

    private static String dmi(String file)
    {
        try
        {
            return new String(Files.readAllBytes(Paths.get(DMI + file)), StandardCharsets.ISO_8859_1).trim();
        }
        catch (IOException | SecurityException e)
        {
            return "";
        }
    }

    public static synchronized HMC getHMC()
    {
        if (instance == null)
            instance = new HMC();
        return instance;
    }

    public String getName() { return name; }

    public String getMachineType() { return machineType; }
    public String getMachineModel() { return machineModel; }
    public String getMachineSerial() { return machineSerial; }

    public String getBiosMachineType() { return machineType; }
    public String getBiosMachineModel() { return machineModel; }
    public String getBiosMachineSerial() { return machineSerial; }

    /** The console's scheduler of scheduled operations. */
    public com.ibm.hwmca.fw.schedops.Scheduler getScheduler()
    {
        return com.ibm.hwmca.fw.schedops.HMCScheduler.getHMCScheduler();
    }

    public java.util.Collection getSchedulables()
    {
        return com.ibm.hwmca.fw.schedops.SchedulableConfigManager.getSchedulableDescriptors(getClass().getName());
    }

    public com.ibm.hwmca.fw.util.LocalizableText getDisplayableName()
    {
        return new com.ibm.hwmca.fw.util.LocalizableText(name);
    }
}
