/*
 * Stand-in for the service framework's FRU configuration of a machine type and model: the
 * enclosures and FRUs its configuration data lists, looked up by location code. The data are the
 * framework's own, which the console does not have, so no machine type has a configuration:
 * getFruMap gives null, location queries give an entry of null for each location code asked for
 * (no description, no information), and the enclosure queries give empty results.
 */
package com.ibm.hwmca.fw.service.managedsystem.fru.config;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.util.LocalizableText;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class FruConfig
{
    public FruConfig(String machineType, String model)
    {
    }

    /**
     * The configuration of a machine type and model: enclosure entries keyed "TYPE|MODEL" and
     * FRU table entries by location-code suffix; null when there is none.
     */
    public static Map getFruMap(String machineType, String model)
    {
        return null;
    }

    /**
     * Descriptions of the FRUs at the location codes, index by index (null where none). Callers
     * give the parent location codes as an array, or a single qualifier string, or null.
     */
    public String[] queryDescriptionsByLocation(String[] locationCodes, String... parentLocationCodes)
        throws SAXNotRecognizedException, SAXNotSupportedException, HException
    {
        return new String[locationCodes.length];
    }

    public LocalizableText[] queryLocalizableDescriptionsByLocation(String[] locationCodes, String[] parentLocationCodes)
        throws SAXNotRecognizedException, SAXNotSupportedException, HException
    {
        return new LocalizableText[locationCodes.length];
    }

    /** The FruGuiInfo of the FRUs at the location codes, index by index (null where none). */
    public Object[] queryInfoByLocation(String[] locationCodes, String[] parentLocationCodes)
        throws SAXNotRecognizedException, SAXNotSupportedException, HException
    {
        return new Object[locationCodes.length];
    }

    /** The FRUs of the enclosure at the location code (FruGuiInfo by location code). */
    public Map queryEnclosureFruInfo(String enclosureLocationCode)
        throws SAXNotRecognizedException, SAXNotSupportedException, HException
    {
        return new HashMap();
    }

    /** The FRUs that an MES may install in the enclosure at the location code. */
    public Map queryEnclosureFruInfoMES(String enclosureLocationCode)
        throws SAXNotRecognizedException, SAXNotSupportedException, HException
    {
        return new HashMap();
    }

    /** The enclosures (EnclosureGuiInfo) that may be installed in this machine. */
    public Collection queryAllowableEnclosures()
        throws SAXNotRecognizedException, SAXNotSupportedException, HException
    {
        return new ArrayList();
    }
}
