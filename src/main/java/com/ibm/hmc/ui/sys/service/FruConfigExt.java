package com.ibm.hmc.ui.sys.service;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.FruConfig;
import com.ibm.hwmca.fw.util.LocalizableText;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * This class handles the descriptions of the locations for FRU Entities. <P>
 * The <code>queryDescriptionsByLocation(...)</code> method queries
 * descriptions for a given a list of location codes. There is an instance
 * of this class per machine.
 */
public class FruConfigExt extends FruConfig
{
    private static final String TRACE_MASKD = "SFPFFCGD";
    private static final String TRACE_MASKF = "SFPFFCGF";
    private static final String TRACE_MASKT = "SFPFFCGT";

    private static final String NO_FRU_DESCRIPTION_IN_BUNDLE = "No FRU Description in FruDescriptionBundle";

    /**
     * Shared by every instance and keyed by "machineType-machineSerialNumber", so all instances
     * for the same machine share one description map and see each other's bundle lookups.
     */
    private static final java.util.HashMap FRU_DESCRIPTION_CACHE_MAP    = new java.util.HashMap();
    /**
     * This instance's view of the shared per-machine map; it is set once in the constructor and
     * read or added to by the query methods.
     */
    private        java.util.HashMap hmFruDescription = null;

    /**
     * Constructs an <code>FruConfigExt</code> object.
     * @param machineType           The machine type.
     * @param machineSerialNumber   The machine serial number.
     */
    public FruConfigExt(String machineType, String machineSerialNumber)
    {
        super(machineType, machineSerialNumber);
        if (1 <= Trace.LEVEL)
        {
            StringBuffer sbTraceText = new StringBuffer() ;
            sbTraceText.append("<ctor> SFPFruConfig.SFPFruConfig(\"");
            sbTraceText.append(machineType);
            sbTraceText.append("\", ");
            sbTraceText.append("\"");
            sbTraceText.append(machineSerialNumber);
            sbTraceText.append("\")");

            Trace.trace(TRACE_MASKT, sbTraceText.toString()) ;
        }
        // Must run after super() and before any query, because the query methods dereference
        // hmFruDescription without a null check.
        getDescriptionCache(machineType, machineSerialNumber);
    }

    /**
     * Synchronized on the static map, so instances built at the same time never reach it at once.
     */
    private void getDescriptionCache(String machineType, String machineSerialNumber)
    {
        // For example, type "9117" and serial "ABC123" give the key "9117-ABC123". A null part is
        // appended as "null".
        String cacheMapKey = new StringBuffer(machineType).append('-').append(machineSerialNumber).toString() ;
        synchronized (FRU_DESCRIPTION_CACHE_MAP)
        {
            if (FRU_DESCRIPTION_CACHE_MAP.containsKey(cacheMapKey))
            {
                // Reuses the existing map, so descriptions already cached for this machine by an
                // earlier instance are returned without a bundle lookup.
                hmFruDescription = (java.util.HashMap)FRU_DESCRIPTION_CACHE_MAP.get(cacheMapKey) ;
            }
            else
            {
                hmFruDescription = new java.util.HashMap();
                // The new map is published before anything is put into it; later bundle hits go into
                // this same object and are seen by every instance for the machine.
                FRU_DESCRIPTION_CACHE_MAP.put(cacheMapKey, hmFruDescription) ;
            }
        }
    }

    /**
     * Retrieves localizable descriptions for the specified location codes.
     * 
     * @param   locationCodes           The location codes for which to
     *                                  retrieve localizable descriptions.
     * @param   parentLocationCodes         The parent location codes of the location codes specified
     *                                      in locationCodes for which to retrieve localizable description.
     * @return  The localizable descriptions of the specified location codes.
     * @throws  SAXNotRecognizedException   If an attempt to parse the
     *                                      queried description fails.
     * @throws  SAXNotSupportedException    If an attempt to parse the
     *                                      queried description fails.
     * @throws  HException                  If an attempt to retrieve the
     *                                      descriptions fails.
     */
    public LocalizableText[] queryLocalizableDescriptionsByLocation(
            String[] locationCodes, String[] parentLocationCodes)
        throws SAXNotRecognizedException, SAXNotSupportedException,
               HException
    {
        if (1 <= Trace.LEVEL)
        {
            traceMethodEntry("queryLocalizableDescriptionsByLocation", locationCodes, parentLocationCodes);
        }
        // Results line up by index with locationCodes. A null locationCodes throws
        // NullPointerException here, and an empty array returns an empty result.
        LocalizableText[] locDescs = new LocalizableText[locationCodes.length] ;

        for (int i = 0; i < locationCodes.length; i++)
        {
            LocalizableText locDesc = null ;
            // Only bundle descriptions are ever cached; descriptions from the parent are not
            // stored, so they are queried again on every call.
            String desc;
            synchronized (hmFruDescription)
            {
                desc = (String)hmFruDescription.get(locationCodes[i]);
            }

            if (3 <= Trace.LEVEL)
            {
                StringBuffer traceInfo = new StringBuffer("-- cache description=");
                (desc==null ? traceInfo.append("null") : traceInfo.append('\"').append(desc).append("\" ")).append(" for locCode=\"").append(locationCodes[i]);
                traceInfo.append('\"');
                Trace.trace(TRACE_MASKD, traceInfo.toString()) ;
            }

            /*
             * Check if the description for the fru location code is present in cache.
             * If not present in cache then check if it is present in the bundle.
             * If not present in the bundle then get it from the parent.
             */
             if (desc == null)
             {
                desc = getDescriptionFromBundle(locationCodes[i]);

                if (3 <= Trace.LEVEL)
                {
                    StringBuffer traceInfo = new StringBuffer("-- bundle description=");
                    (desc == null ? traceInfo.append("null") : traceInfo.append('\"').append(desc).append("\" ")).append(" for locCode=\"").append( locationCodes[i] );
                    traceInfo.append('\"');
                    Trace.trace(TRACE_MASKD, traceInfo.toString());
                }

                if (desc == null)
                {
                    String parentLocationCode = null;
                    // When parentLocationCodes is given, it must be at least as long as
                    // locationCodes, or this indexing throws ArrayIndexOutOfBoundsException.
                    if (parentLocationCodes != null)
                    {
                        parentLocationCode = parentLocationCodes[i];
                    }
                    // A null result here stays null in the returned array; failures in the parent
                    // lookup are traced, not thrown.
                    locDesc = getLocalizableDescriptionFromParent(locationCodes[i], parentLocationCode) ;
                    if (3 <= Trace.LEVEL)
                    {
                        StringBuffer traceInfo = new StringBuffer("-- parent description=");
                        (locDesc == null ? traceInfo.append("null") : traceInfo.append('\"').append(locDesc.toString()).append("\" ")).append(" for locCode=\"").append( locationCodes[i]);
                        traceInfo.append('\"');
                        Trace.trace(TRACE_MASKD, traceInfo.toString()) ;
                    }
                }
                else
                    locDesc = new LocalizableText(desc);
            }
            else
                locDesc = new LocalizableText(desc);

            locDescs[i] = locDesc;
        }
        if (1 <= Trace.LEVEL)
        {
            traceMethodExit("queryLocalizableDescriptionsByLocation", locationCodes, parentLocationCodes, locDescs) ;
        }
        return locDescs;
    }

    /*
     * Get description of a location code from its parent using the original FruConfig Class.
     * 
     * @param   locationCode            The location code for which to
     *                                  retrieve descriptions.
     * @param   parentLocationCode      The parent location code of the location 
     *                                  code specified in locationCode.
     * @return  The description of the specified location code.                            
     */
    private String getDescriptionFromParent(String locationCode, String parentLocationCode)
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,
                        new StringBuffer("-> SFPFruConfig.getDescriptionFromParent(\"")
                            .append(locationCode).append("\", \"")
                            .append(parentLocationCode).append("\")").toString()) ;
        }
        String description = null;
        Exception error = null;

        // Any exception from the superclass query is caught, so this method returns null on
        // failure and never propagates the declared exceptions.
        try
        {
            String[] locArray = new String[1];
            locArray[0] = locationCode;
            String[] parentLocArray = null;
            // A null parent code is passed on as a null array rather than an array holding null.
            if (parentLocationCode != null)
            {
                parentLocArray = new String[1] ;
                parentLocArray[0] = parentLocationCode;
            }
            String[] descriptions = super.queryDescriptionsByLocation(locArray, parentLocArray);
            if (descriptions != null && descriptions.length > 0)
            {
                // The conditional is equivalent to taking descriptions[0], so a null first element
                // yields a null description.
                description = (descriptions[0] == null ? null : descriptions[0]);
            }
        }
        catch (Exception ex)
        {
            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF,
                            new StringBuffer("-- Caught ").append(ex.toString())
                                .append(" retrieving description for location code=\"")
                                .append(locationCode).append("\"").toString());
                Trace.trace(TRACE_MASKF, ex) ;
            }
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT, 
                        (new StringBuffer("<- SFPFruConfig.getDescriptionFromParent(\"")
                            .append(locationCode).append("\", \"")
                            .append(parentLocationCode).append("\")::\"")
                            .append(description).append("\"")).toString()) ;
        }
        return description;
    }

    /*
     * Get description of a location code from its parent using the original FruConfig Class.
     * 
     * @param   locationCode            The location code for which to
     *                                  retrieve descriptions.
     * @param   parentLocationCode      The parent location code of the location 
     *                                  code specified in locationCode.
     * @return  The localizable descriptions of the specified location code.                            
     */
    private LocalizableText getLocalizableDescriptionFromParent(String locationCode, String parentLocationCode)
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,
                        new StringBuffer("-> SFPFruConfig.getDescriptionFromParent(\"")
                            .append(locationCode).append("\", \"")
                            .append(parentLocationCode).append("\")").toString()) ;
        }

        LocalizableText description = null;
        Exception error = null;

        // Every exception is caught and traced at level 2 or above, and the method then returns
        // null; callers cannot tell a failure from a missing description.
        try
        {
            String[] locArray = new String[1];
            locArray[0] = locationCode;
            String[] parentLocArray = null;
            if (parentLocationCode != null)
            {
                parentLocArray = new String[1];
                parentLocArray[0] = parentLocationCode;
            }
            LocalizableText[] descriptions = super.queryLocalizableDescriptionsByLocation(locArray, parentLocArray);
            // An empty array or a null first element leaves the result null.
            if (descriptions != null && descriptions.length > 0 && descriptions[0] != null)
            {
                description = descriptions[0] ;
            }
        }
        catch (Exception ex)
        {
            if (2 <= Trace.LEVEL)
            {
                Trace.trace(TRACE_MASKF, 
                            new StringBuffer("-- Caught ").append(ex.toString())
                                .append(" retrieving description for location code=\"")
                                .append(locationCode).append("\"").toString()) ;
                Trace.trace(TRACE_MASKF, ex) ;
            }
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,
                        (new StringBuffer("<- SFPFruConfig.getDescriptionFromParent(\"")
                            .append(locationCode).append("\", \"")
                            .append(parentLocationCode).append("\")::\"")
                            .append(description).append("\"")).toString()) ;
        }

        return description; 
    }

    private String getDescriptionFromBundle(String locationCode)
    {
        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,
                        new StringBuffer("-> SFPFruConfig.getDescriptionFromBundle(\"")
                            .append(locationCode).append("\")").toString()) ;
        }

        // Builds the bundle key by turning '.', '-' and '*' into '_'. For example, "U78A0.001-P1"
        // becomes "U78A0_001_P1". A null locationCode throws NullPointerException here.
        StringBuffer fruKey = new StringBuffer(locationCode.replace('.', '_').replace('-', '_').replace('*', '_'));
        // The sentinel default marks a missing key. A bundle value that equals the sentinel text
        // is treated as absent too.
        String description = HSCResourceBundleUtil.getMessage("FruDescriptionBundle", fruKey.toString(), NO_FRU_DESCRIPTION_IN_BUNDLE) ;

        if (!description.equals(NO_FRU_DESCRIPTION_IN_BUNDLE))
        {
            // Only hits are cached; misses are not remembered, so a missing key is looked up in
            // the bundle again on each call.
            synchronized (hmFruDescription)
            {
                hmFruDescription.put(locationCode, description) ;
            }
        }
        else
        {
            description = null ;
        }

        if (1 <= Trace.LEVEL)
        {
            Trace.trace(TRACE_MASKT,
                        new StringBuffer("<- SFPFruConfig.getDescriptionFromBundle(\"")
                            .append(locationCode).append("\")::")
                            .append((description != null ? new StringBuffer().append('\"').append(description).append('\"').toString() : "null")).toString()) ;
        }
        return description ;
    }

    /**
     * Retrieves descriptions for the specified location codes.
     * 
     * @param   locationCodes           The location codes for which to
     *                                  retrieve descriptions.
     * @param   parentLocationCodes         The parent location codes of the location codes specified
     *                                      in locationCodes for which to retrieve descriptions.
     * @return  The descriptions of the specified location codes.
     * @throws  SAXNotRecognizedException   If an attempt to parse the
     *                                      queried description fails.
     * @throws  SAXNotSupportedException    If an attempt to parse the
     *                                      queried description fails.
     * @throws  HException                  If an attempt to retrieve the
     *                                      descriptions fails.
     */
    public String[] queryDescriptionsByLocation(String[] locationCodes, String[] parentLocationCodes)
        throws SAXNotRecognizedException, SAXNotSupportedException,
               HException
    {
        if (1 <= Trace.LEVEL)
        {
            traceMethodEntry("queryDescriptionsByLocation", locationCodes, parentLocationCodes);
        }

        // Returns one entry per location code, in the same order. An entry is null when the cache,
        // the bundle and the parent all give nothing.
        String[] descriptions = new String[locationCodes.length];
        for (int i = 0; i < locationCodes.length; i++)
        {
            String locDesc;
            synchronized (hmFruDescription)
            {
                locDesc = (String)hmFruDescription.get(locationCodes[i]);
            }

            if (3 <= Trace.LEVEL)
            {
                StringBuffer traceInfo = new StringBuffer("-- cache description=");
                (locDesc == null ? traceInfo.append("null") : traceInfo.append('\"').append(locDesc).append("\" ")).append(" for locCode=\"").append( locationCodes[i]);
                traceInfo.append('\"');
                Trace.trace(TRACE_MASKD, traceInfo.toString()) ;
            }

            /*
             * Check if the description for the fru location code is present in cache.
             * If not present in cache then check if it is present in the bundle.
             * If not present in the bundle then get it from the parent.
             */
            if (locDesc == null)
            {
                locDesc = getDescriptionFromBundle(locationCodes[i]) ;

                if (3 <= Trace.LEVEL)
                {
                    StringBuffer traceInfo = new StringBuffer("-- bundle description=");
                    (locDesc == null ? traceInfo.append("null") : traceInfo.append('\"').append(locDesc).append("\" ")).append(" for locCode=\"").append( locationCodes[i]);
                    traceInfo.append('\"');
                    Trace.trace(TRACE_MASKD, traceInfo.toString()) ;
                }
                if (locDesc == null)
                {
                    String parentLocationCode = null;
                    if (parentLocationCodes != null)
                    {
                        parentLocationCode = parentLocationCodes[i];
                    }
                    // Uses the String form of the superclass query, unlike the localizable method,
                    // which uses getLocalizableDescriptionFromParent.
                    locDesc = getDescriptionFromParent(locationCodes[i], parentLocationCode);
                    if (3 <= Trace.LEVEL)
                    {
                        StringBuffer traceInfo = new StringBuffer("-- parent's description=");
                        (locDesc == null ? traceInfo.append("null") : traceInfo.append('\"').append(locDesc).append("\" ")).append(" for locCode=\"").append( locationCodes[i]);
                        traceInfo.append('\"');
                        Trace.trace(TRACE_MASKD, traceInfo.toString()) ;
                    }
                }
            }
            
            descriptions[i] = locDesc;
        }
        if (1 <= Trace.LEVEL)
        {
            traceMethodExit("queryDescriptionsByLocation", locationCodes, parentLocationCodes, descriptions);
        }

        return descriptions;
    }

    private void traceMethodEntry(String methodName, String[] locationCodes, String[] parentLocationCodes)
    {
        StringBuffer traceInfo = new StringBuffer() ;
        traceInfo.append("-> SFPFruConfig.").append(methodName).append('(');

        if (locationCodes != null)
        {
            traceInfo.append('{');
            String code = null;
            for (int i = 0; i < locationCodes.length; i++)
            {
                code = locationCodes[i] ;
                traceInfo.append('\"').append(code).append('\"');

                // Adds a separator after every element except the last.
                traceInfo = ( (i != locationCodes.length-1) ? traceInfo.append(", ") : traceInfo);
            }
            traceInfo.append('}') ;
        }
        else
        {
            traceInfo.append("null") ;
        }
        if (parentLocationCodes != null)
        {
            traceInfo.append(", {") ;
            String code = null;

            for (int i = 0; i < parentLocationCodes.length; i++)
            {
                code = parentLocationCodes[i] ;
                traceInfo.append('\"').append(code).append('\"') ;

                traceInfo = ((i != parentLocationCodes.length-1) ? traceInfo.append(", ") : traceInfo);
            }
            traceInfo.append('}') ;
        }
        else
            traceInfo.append(", ").append("null");

        traceInfo.append(')');

        Trace.trace(TRACE_MASKT, traceInfo.toString()) ;
    }

    private void traceMethodExit(String methodName, String[] locationCodes, String[] parentLocationCodes, Object[] results)
    {
        StringBuffer traceInfo = new StringBuffer() ;
        // The exit trace uses the same "->" prefix as the entry trace; only the trailing "::" and
        // the result list tell them apart.
        traceInfo.append("-> SFPFruConfig.").append(methodName).append('(');

        if (locationCodes != null)
        {
            traceInfo.append('{') ;
            String code = null;
            for (int i = 0; i < locationCodes.length; i++)
            {
                code = locationCodes[i] ;
                traceInfo.append('\"').append(code).append('\"');

                traceInfo = ((i != locationCodes.length-1) ? traceInfo.append(", ") : traceInfo);
            }
            traceInfo.append('}') ;
        }
        else
            traceInfo.append("null") ;

        if (parentLocationCodes != null)
        {
            traceInfo.append(", {") ;
            String code = null;
            for (int i = 0; i < parentLocationCodes.length; i++)
            {
                code = parentLocationCodes[i] ;
                traceInfo.append('\"').append(code).append('\"') ;

                traceInfo = ((i != parentLocationCodes.length-1) ? traceInfo.append(", ") : traceInfo);
            }
            traceInfo.append('}') ;
        }
        else
            traceInfo.append(", ").append("null");

        traceInfo.append(")::");

        if (results == null)
            traceInfo.append("null");
        else
        {
            traceInfo.append('{');

            for (int i = 0; i < results.length; i++)
            {
                if (results[i] == null)
                    traceInfo.append("null");
                else
                    traceInfo.append('\"').append(results[i].toString()) ;

                // This test holds for every index, so a ", " also follows the last result before
                // the closing brace. Non-null results get an opening quote but no closing one.
                if (i <= results.length-1)
                    traceInfo.append(", ");
            }
            traceInfo.append('}');
        }

        Trace.trace(TRACE_MASKT, traceInfo.toString()) ;
    }
}
