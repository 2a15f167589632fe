/*
 * Stand-in for the console framework's version information of the console: the machine type,
 * model and serial (fw.managed.HMC) and the code level, read from the console's driver level
 * file /opt/hsc/data/version ("V<version>R<release>[.<service pack>] ..."; the whole text is the
 * build level, "V<version>R<release>" the base version). Without that file there is none (null).
 */
package com.ibm.hwmca.ui.bonsai.util.hmcversion;

import com.ibm.hwmca.fw.managed.HMC;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HmcVersionInfo
{
    private static final String VERSION_FILE = "/opt/hsc/data/version";
    private static final Pattern LEVEL = Pattern.compile("V(\\d+)R(\\d+)(?:\\.(\\d+))?");

    private final String buildLevel;
    private String version = "";
    private String release = "";
    private String servicePack = "";

    private HmcVersionInfo(String buildLevel)
    {
        this.buildLevel = buildLevel;
        Matcher m = LEVEL.matcher(buildLevel);
        if (m.find())
        {
            version = m.group(1);
            release = m.group(2);
            servicePack = m.group(3) == null ? "" : m.group(3);
        }
    }

    public static HmcVersionInfo getHmcVersionInfo()
    {
        try
        {
            return new HmcVersionInfo(new String(Files.readAllBytes(Paths.get(VERSION_FILE)), StandardCharsets.ISO_8859_1).trim());
        }
        catch (IOException e)
        {
            return null;
        }
    }

    public String getModelType()
    {
        HMC hmc = HMC.getHMC();
        return hmc.getMachineType() + "-" + hmc.getMachineModel();
    }

    public String getSerialNumber() { return HMC.getHMC().getMachineSerial(); }
    public String getVersion() { return version; }
    public String getRelease() { return release; }
    public String getServicePack() { return servicePack; }
    public String getBuildLevel() { return buildLevel; }

    public String getBaseVersion()
    {
        return version.length() == 0 ? "" : "V" + version + "R" + release;
    }
}
