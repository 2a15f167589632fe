package com.ibm.hmc.ui.sys.service.addremove;

import com.ibm.hmc.cv.mom.CvComputerSystem;
import com.ibm.hmc.cv.mom.CvFrame;
import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hmc.ui.sys.service.CageInfo;
import com.ibm.hmc.ui.sys.service.FrameInfo;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.common.util.TraceUtil;
import com.ibm.hsc.common.util.TraceUtilFormat;
import com.ibm.hsc.common.util.TraceUtilVoid;
import com.ibm.hwmca.fw.service.managedsystem.fru.config.EnclosureGuiInfo;
import com.ibm.ui.framework.UserTaskManager;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashSet;

/**
 * <p>
 * Common utility class that may be used for simple computations of
 * commonly-occurring constructs in any of the beans involved in the FRU
 * add/install/remove function.
 * </p><p>
 * The methods are instance methods because they use the trace masks held
 * by this object; the no-argument constructor configures the trace masks
 * with built-in default strings.
 * </p>
 * 
 */
public class AddInstallRemoveBeanUtil implements Serializable
{

    
    
    /**
     * Constructor with custom trace masks; a <code>null</code> mask is
     * replaced by its default.
     * 
     * 
     */
    public AddInstallRemoveBeanUtil(final String strMethodTraceMask,
                                    final String strFDebugTraceMask,
                                    final String strDebugTraceMask)
    {

        // A null mask falls back to its default, so the trace calls below never receive a null
        // mask from this constructor.
        this.strMethodTraceMask = (strMethodTraceMask != null) ? strMethodTraceMask : DEFAULT_METHOD_TRACE_MASK;
        this.strFDebugTraceMask = (strFDebugTraceMask != null) ? strFDebugTraceMask : DEFAULT_FDEBUG_TRACE_MASK;
        this.strDebugTraceMask = (strDebugTraceMask != null) ? strDebugTraceMask : DEFAULT_DEBUG_TRACE_MASK;
        
        return;
        
    }

    /**
     * Convenience constructor in absence of any custom trace masks.
     * 
     * 
     */
    public AddInstallRemoveBeanUtil()
    {

        this.strMethodTraceMask = DEFAULT_METHOD_TRACE_MASK;
        this.strFDebugTraceMask = DEFAULT_FDEBUG_TRACE_MASK;
        this.strDebugTraceMask = DEFAULT_DEBUG_TRACE_MASK;
        
        return;
        
    }

    /**
     * Convenience method for an <CODE>EnclosureGuiInfo</CODE> object.
     * 
     * <p>This method is equivalent to invoking 
     * {@linkplain AddInstallRemoveBeanUtil#isCec(String)},
     * and passing as its argument the value returned by the
     * <code>getType()</code> method of the given object.
     * 
     * 
     * @param enclosureGuiInfo       The object whose CEC status is to be checked
     * 
     * @return                       <code>true</code>, if the object is a CEC,
     *                               and <code>false</code>, if the object is not.
     * 
     */
    public final boolean isCec(final EnclosureGuiInfo enclosureGuiInfo)
    {
        if (1 <= Trace.LEVEL) Trace.trace(strMethodTraceMask, "-> AddInstallRemoveBeanUtil.isCec(EnclosureGuiInfo)");
        
        // A null argument throws NullPointerException here; no null check is made.
        final String strMachineType = enclosureGuiInfo.getType();
        
        if (1 <= Trace.LEVEL) Trace.trace(strMethodTraceMask, "<- AddInstallRemoveBeanUtil.isCec(EnclosureGuiInfo)");
        return isCec(strMachineType);
    }
 
    /**
     * Convenience method.
     * <p>
     * 
     * @param strMachineType   The machine type string in question
     * 
     * @return 'true' for a cec, 'false' otherwise
     * 
     */
    public final boolean isCec(final String strMachineType)
    {
        if (1 <= Trace.LEVEL) Trace.trace(strMethodTraceMask, "-> AddInstallRemoveBeanUtil.isCec(\"" + strMachineType + "\")");
        
        // Only the machine type is compared, never the model, so every model of a listed type
        // counts as a CEC. A null type simply yields false.
        final boolean     bIsCec      = SET_OF_CEC_MACHINE_TYPE.contains(strMachineType);

        if (2 <= Trace.LEVEL) Trace.trace(strFDebugTraceMask, "-- returning: "
                                                              + " SET_OF_CEC_MACHINE_TYPE.contains(" 
                                                              +  strMachineType
                                                              + ") = "
                                                              + bIsCec
                                                              + "");
        if (1 <= Trace.LEVEL) Trace.trace(strMethodTraceMask, "<- AddInstallRemoveBeanUtil.isCec(\"" + strMachineType + "\")");
        return bIsCec;
    }
    
    /**
     * Convenience method to check for the 24" I/O drawer, based on the
     * <code>type</code> attribute of the <code>EnclosureGuiInfo</code> object.
     * 
     * @param     enclosureGuiInfo  The <code>EnclosureGuiInfo</code> object 
     *                              whose <code>type</code> value is to be
     *                              examined.
     *                              
     * @return    <code>true</code>, if this is a 24" drawer, and 
     *            <code>false</code>, if not.
     * 
     */
    public final boolean isTwentyFourInchIODrawer(final EnclosureGuiInfo enclosureGuiInfo)
    {
        
        if (1 <= Trace.LEVEL) Trace.trace(strMethodTraceMask, "-> AddInstallRemoveBeanUtil.isTwentyFourInchIODrawer(EnclosureGuiInfo)");
        
        final String  strMachineType = enclosureGuiInfo.getType();
        // Only the type is tested, against the three entries added in the static block.
        final boolean bIsTwentyFour  = SET_OF_24_INCH_IO_DRAWER_TYPE.contains(strMachineType);

        if (2 <= Trace.LEVEL) Trace.trace(strFDebugTraceMask, "-- returning: "
                                                              + "SET_OF_24_INCH_IO_DRAWER_TYPE.contains("
                                                              +  strMachineType
                                                              +  ") = "
                                                              +  bIsTwentyFour
                                                              + ""); 
        if (1 <= Trace.LEVEL) Trace.trace(strMethodTraceMask, "<- AddInstallRemoveBeanUtil.isTwentyFourInchIODrawer(EnclosureGuiInfo)");
        return bIsTwentyFour;
    }

    /**
     * Get the Machine Type-Model string, using data from the provided
     * <I>EnclosureGuiInfo</I> <code>object</code>.
     * 
     * @param     enclosureGuiInfo      The <code>EnclosureGuiInfo</code> object from which the
     *                                  the Machine Type-Model string is to be constructed
     *                                  
     * @return    Machine Type-Model, e.g. <i>9113-550</i>
     * 
     */
    public final String getEnclosureTypeName(final EnclosureGuiInfo enclosureGuiInfo)
    {
        // Same result as getDisplayMTM, e.g. type 9113 and model 550 give "9113-550". A null type
        // throws NullPointerException in the StringBuffer constructor.
        final String strEnclosureTypeName = (new StringBuffer(    enclosureGuiInfo.getType())
                                                             ).append("-"                                )
                                                             .append(enclosureGuiInfo.getModel())
                                                             .toString();
        return strEnclosureTypeName;
    }
    
    public final String getTargetName(final CvProvidedObject object)
    {
        // The localized "Not Available" text is the result for a null object; the last argument is
        // the fallback text.
        String strTargetName = HSCResourceBundleUtil.getMessage(
                "SFPResourceBundle", "NOT_AVAILABLE",
                "Not Available");

        if (object != null)
        {
            // CvComputerSystem is tested before CvFrame, so an object that is both is shown with
            // the CEC format.
            if (object instanceof CvComputerSystem)
            {
                strTargetName = getDisplayMTMS((CvComputerSystem)object);
            }
            else if (object instanceof CvFrame)
            {
                strTargetName = getDisplayMTMS((CvFrame) object);
            }
            else
            {
                // Any other provided object is shown by its plain name, without type, model or
                // serial.
                strTargetName = object.getName();
            }
        }
        return strTargetName;
    }
    
    public final String getDisplayMTMS(final CvFrame frame)
    {
        final String strMachineType      = frame.getMachineType();
        final String strModelNumber      = frame.getModel();
        final String strSerialNumber     = frame.getSerialNumber();
        // With type 9113, model 550 and serial 10ABCDE this gives "9113-550/10ABCDE". The String
        // array is passed as the Object[] arguments.
        final String strDisplayMTMS      = MessageFormat.format(
                                                                 FRAME_MTMS_DISPLAY_FORMAT_STRING, 
                                                                 new String[]{strMachineType, strModelNumber, strSerialNumber}
                                                               );
        return strDisplayMTMS;
    }
    
    public final String getDisplayMTMS(final FrameInfo frameInfo)
    {
        final String strMachineType      = frameInfo.getMachineType();
        final String strModelNumber      = frameInfo.getModel();
        final String strSerialNumber     = frameInfo.getSerialNumber();
        final String strDisplayMTMS      = MessageFormat.format(
                                                                 FRAME_MTMS_DISPLAY_FORMAT_STRING,
                                                                 new String[]{strMachineType, strModelNumber, strSerialNumber}
                                                               );
        return strDisplayMTMS;
    }
    
    public final String getDisplayMTMS(final CvComputerSystem computerSystem)
    {
        final String strMachineType      = computerSystem.getMachineType();
        final String strModelNumber      = computerSystem.getModel();
        final String strSerialNumber     = computerSystem.getSerialNumber();
        // The CEC format string currently has the same text as the frame format, so both outputs
        // match until one is changed.
        final String strDisplayMTMS      = MessageFormat.format(
                                                                 CEC_MTMS_DISPLAY_FORMAT_STRING, 
                                                                 new String[]{strMachineType, strModelNumber, strSerialNumber}
                                                               );
        return strDisplayMTMS;
    }
    
    /**
     * Construct the Machine Type-Model portion of the display string for an
     * I/O Drawer.
     * <p>
     * 
     * @param    enclosureGuiInfo object from which the MTM is to
     *           be extracted
     * @return   Intended display string, e.g. <I>7040-61D</I>.
     * 
     */
    public final String getDisplayMTM(final EnclosureGuiInfo enclosureGuiInfo)
    {
        final String strMachineType      = enclosureGuiInfo.getType();
        final String strModelNumber      = enclosureGuiInfo.getModel();
        final String strDisplayMTM       = MessageFormat.format(
                                                                ENCLOSURE_MTM_DISPLAY_FORMAT_STRING, 
                                                                new String[]{strMachineType, strModelNumber}
                                                               );
        return strDisplayMTM;
    }
    
    /**
     * Construct the location code portion of the display string for an
     * I/O Drawer.
     * <p>
     * 
     * @param    enclosureGuiInfo object from which the MTM is to
     *           be extracted
     * @return   Intended display string, e.g. <I>U7040.61D</I>.
     * 
     */
    public final String getDisplayLocationCode(final EnclosureGuiInfo enclosureGuiInfo)
    {
        final String strMachineType      = enclosureGuiInfo.getType();
        final String strModelNumber      = enclosureGuiInfo.getModel();
        // With type 7040 and model 61D this gives "U7040.61D", so the type and model must not
        // contain the dot or other separators.
        final String strLocationCode     = MessageFormat.format(
                                                                ENCLOSURE_MTM_LOCATION_CODE_FORMAT_STRING, 
                                                                new String[]{strMachineType, strModelNumber}
                                                               );
        return strLocationCode;
    }
    
    /**
     * Clear ( remove all the rows of ) the specified table by removing the
     * first row until removal throws an exception.
     * 
     * @param uiMgr    A <CODE>UserTaskManager</CODE> object, for accessing the UI
     * @param table    A <CODE>String</CODE> identifying the table to be cleared
     * 
     */
    public final void clearTable(final UserTaskManager uiMgr, final String table)
    {
        // The loop stops only when removeRow throws, so the first exception of any kind ends it; a
        // table that never throws would loop forever.
        boolean loop = true;
        
        while (loop)
        {
            try
            {
                uiMgr.removeRow(table,0);
            }
            catch (final Exception e)
            {
                loop = false;
            }
        }
        
        return;
    }
    
    /**
     * Count the number of rows in a given table by reading rows until
     * reading throws an exception.
     * 
     * @param uiMgr A <CODE>UserTaskManager</CODE> object, for accessing the UI
     * @param table a <CODE>String</CODE> identifying the table to be checked
     * 
     * @return      The number of rows in the table.
     * 
     */
    public final int getNumberOfRows(final UserTaskManager uiMgr, final String table)
    {
        boolean loop = true;
        // Starting at -1 with a pre-increment reads row 0 first. If getRow(table, 3) is the first
        // read to throw, rows is 3, the number of rows read. An empty table returns 0.
        int rows = -1;
        
        while (loop)
        {
            try
            {
                uiMgr.getRow(table, ++rows);
            }
            catch (final Exception e)
            {
                loop = false;
            }
        }
        
        return rows;
    }
    
    /**
     * A cage accepts an enclosure only if it is empty and of the matching kind: a CEC cage for a
     * CEC type, an I/O cage for any other type.
     */
    public boolean canInstallEnclosureType(final String  strEnclosureType, 
                                           final CageInfo cageInfo)
    {
        final String strMethodName = "canInstallEnclosureType";
        
        final String[]       attributes       = new String[]{  "strEnclosureType"};
        final Object[]       values           = new Object[]{  strEnclosureType  };
        
        TRACE_UTIL.traceMethod(1, strMethodTraceMask, "-> ", 
                               TraceUtilFormat.MULTI_LINE, CLASS_NAME, strMethodName, 
                               attributes, values, TraceUtilVoid.INSTANCE);
        
        boolean bRet = true;
        
        // A fresh instance with default masks; only its CEC lookup is used, which reads the shared
        // static set and so gives the same answer as this object.
        final AddInstallRemoveBeanUtil util = new AddInstallRemoveBeanUtil( );
        
        // The test uses the type string alone, so a type outside the CEC set, null included, is
        // treated as an I/O enclosure.
        if ( util.isCec( strEnclosureType ) ) 
        {
            if ( !cageInfo.isEmptyCage() || !cageInfo.isCECCage() )
                bRet = false;
        }
        else
        {
            if ( !cageInfo.isEmptyCage() || !cageInfo.isIOCage())
                bRet = false;
        }
        
        TRACE_UTIL.traceMethod(1, 
                               strMethodTraceMask, 
                               "<- ",
                               TraceUtilFormat.SINGLE_LINE,
                               CLASS_NAME,
                               strMethodName,
                               Boolean.valueOf( bRet ));
        
        return( bRet );
    }
    
    public boolean canInstallEnclosureType(final String          strEnclosureType,
                                           final PICageInfoDataBean piCageInfoDataBean )
    {
        // The PICageInfoDataBean is wrapped in a CageInfo with an empty second argument, then
        // passed to the CageInfo overload.
        return( canInstallEnclosureType( strEnclosureType, new CageInfo( piCageInfoDataBean, "" ) ));
    }
    
    private final static String CLASS_NAME                 = "AddInstallRemoveBeanUtil";
    
    private String              strMethodTraceMask         = null;
    private String              strFDebugTraceMask         = null;
    private String              strDebugTraceMask          = null;

    private final static String DEFAULT_METHOD_TRACE_MASK  = "JAIRBNUT";
    private final static String DEFAULT_FDEBUG_TRACE_MASK  = "JAIRBNUF";
    private final static String DEFAULT_DEBUG_TRACE_MASK   = "JAIRBNUD";
    
    /**
     * These are raw HashSets filled once in the static block; the static block is the one place
     * that fills them.
     */
    private static final HashSet SET_OF_24_INCH_IO_DRAWER_TYPE = new HashSet(3);
    private static final HashSet SET_OF_CEC_MACHINE_TYPE       = new HashSet(6);
    
    static
    {
        // CEC machine types, compared as exact strings in isCec.
        SET_OF_CEC_MACHINE_TYPE.add("9113");
        SET_OF_CEC_MACHINE_TYPE.add("9117");
        SET_OF_CEC_MACHINE_TYPE.add("9118");
        SET_OF_CEC_MACHINE_TYPE.add("9119");
        SET_OF_CEC_MACHINE_TYPE.add("9124");
        SET_OF_CEC_MACHINE_TYPE.add("9406");
        
        // Machine types treated as 24-inch I/O drawers by isTwentyFourInchIODrawer.
        SET_OF_24_INCH_IO_DRAWER_TYPE.add("7040");
        SET_OF_24_INCH_IO_DRAWER_TYPE.add("5791");
        SET_OF_24_INCH_IO_DRAWER_TYPE.add("5794");
    }
    
    /**
     * String for Machine Type-Model/Serial Number display
     */
    private static final String FRAME_MTMS_DISPLAY_FORMAT_STRING         = "{0}-{1}/{2}";
    
    /**
     * String for Machine Type-Model/Serial Number display
     */
    private static final String CEC_MTMS_DISPLAY_FORMAT_STRING           = "{0}-{1}/{2}";
    
    /**
     * String for Machine Type-Model display
     */
    private static final String ENCLOSURE_MTM_DISPLAY_FORMAT_STRING      = "{0}-{1}";

    /**
     * String for location code display
     */
    private static final String ENCLOSURE_MTM_LOCATION_CODE_FORMAT_STRING  = "U{0}.{1}";
    
    /**
     * Declared after the methods but initialized during class initialization, so it is set before
     * any instance method can run.
     */
    private final static TraceUtil TRACE_UTIL = TraceUtil.getTraceUtil();
}
