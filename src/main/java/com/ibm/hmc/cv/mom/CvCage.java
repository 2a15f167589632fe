package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMS;
import com.ibm.hsc.ccfw.mom.MTMSProperties;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Managed object for a cage: machine type, model and serial are split out of the CageMtms
 * property, and the class interfaces listed in the utility class properties file are attached to
 * every instance.
 */
public class CvCage extends CvProvidedObject implements CvCommonInterface, MTMS, MTMSProperties
{
    //Map to store the CvCage class specific utility classes. 
    static Map sPropertiesMap;

    // Properties file stores utility class information
    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

    // The provider for this object
    private static final CvObjectProvider sProvider = CvCageProvider.getCvCageProvider();

    // bootstrapping compilation of MTM pattern
    private static Pattern sPattern = null;
    /**
     * Compiled once at class load; stays null if compilation fails, and the getters that use it
     * would then throw NullPointerException.
     */
    private static Pattern sMTMS_Pattern = null;
    private static Matcher sMatcher = null;

    /**
     * Four runs of alphanumerics, each pair split by exactly one non-alphanumeric character; each
     * run may be empty.
     */
    private static final String sREG_EXP = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
    /**
     * Three alphanumeric fields split by single separators, so "AAAA-BBB*CCCCCCC" gives type AAAA,
     * model BBB and serial CCCCCCC; any extra or missing separator makes matches() fail.
     */
    private static final String sMTMS_REG_EXP = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";

    static
    {
        // Built before the patterns so the properties map is loaded even if pattern compilation
        // fails.
        String sTmpFileName = null;
        try
        {
            //create file name
            sTmpFileName = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES) + sUTILITY_CLASS_PROPERTIES;
        }
        catch (HException e)
        {
            // If the path lookup fails, the bare file name is used as is.
            Trace.trace("CVMOMROF", e);
            //Fall back to the bare file name
            sTmpFileName = sUTILITY_CLASS_PROPERTIES;
        }

        // Loading the utility classes from the properties file
        sPropertiesMap = PropertiesTool.readCustomProperties(sTmpFileName);

        //Initializing the patterns
        try
        {
            sPattern = Pattern.compile(sREG_EXP);
            sMTMS_Pattern = Pattern.compile(sMTMS_REG_EXP);
        }
        catch (PatternSyntaxException e)
        {
            // Only traced; the class still loads with a null pattern.
            Trace.trace("CVMOMROF", e);
        }
    }
    /** 
     * Constructor for CvCage object. 
     */
    protected CvCage()
    {
        // init() runs after super() so the base object exists before class interfaces are added to
        // it.
        super(sProvider);

        // Init the class interface
        init();

        Trace.trace("CVMOMROT", "<> CvCage.CvCage()");
    }

    /** 
     * Constructor for CvCage object. 
     */
    protected CvCage(ObjectId pObjId)
    {
        this(sProvider, pObjId);
    } 
    
    /** 
     * Constructor for CvCage object. 
     */
    private CvCage(CvObjectProvider pProvider, ObjectId pObjId)
    {
        super(pProvider, pObjId);

        // Init the class interface
        init();
        
        Trace.trace("CVMOMROT", "<> CvCage.CvCage()");
    }

    /** 
     * @see com.ibm.hsc.ccfw.mom.MTMS#getMachineType()   
     */ 
    public String getMachineType()
    {
        // Returns null when CageMtms cannot be read or does not match the three-field pattern.
        final String METHOD_NAME = "getMachineType";
        
        String mtm = null;

        String inputString = getCageMtms();
        if (inputString == null)
        {
            return mtm;
        }

        // The local matcher hides the static sMatcher, so every call gets its own matcher.
        Matcher sMatcher = sMTMS_Pattern.matcher(inputString);

        if (sMatcher.matches())
        {
            mtm = sMatcher.group(1);
        }

        return mtm;
    }

    /**
    * @see com.ibm.hsc.ccfw.mom.MTMS#getModel()
    */
    public String getModel()
    {
        // Follows the same null rules as getMachineType, taking the second field.
        final String METHOD_NAME = "getModel";
        
        String model = null;

        String inputString = getCageMtms();
        if (inputString == null)
        {

            return model;
        }

        Matcher sMatcher = sMTMS_Pattern.matcher(inputString);

        if (sMatcher.matches())
        {
            model = sMatcher.group(2);
        }

        return model;
    }

    /** 
     * @see com.ibm.hmc.cv.mom.CvCommonInterface#getName()  
     */ 
    public String getName()
    {
        // Reads the Name key of the object id, not a property.
        return (String)getObjectId().getKeyProperty("Name");
    }

    /**
    * @see com.ibm.hsc.ccfw.mom.MTMS#getSerialNumber()
    */
    public String getSerialNumber()
    {
        // Returns the third MTMS field, or null on read failure or mismatch.
        String serialNumber = null;

        String inputString = getCageMtms();
        if (inputString == null)
        {
            return serialNumber;
        }

        Matcher sMatcher = sMTMS_Pattern.matcher(inputString);

        if (sMatcher.matches())
        {
            serialNumber = sMatcher.group(3);
        }

        return serialNumber;
    }

    /** 
     * Get the cage type.
     * @return the value of the CageType property
     */     
    public short getType()
    {
        // Throws ClassCastException if CageType is not an UnsignedInt8, and NullPointerException
        // if it is absent.
        return ((UnsignedInt8)mObj.getProperty("CageType")).shortValue();
    }

    /** 
     * @see com.ibm.hmc.cv.mom.CvCommonInterface#getUserDefinedName() 
     */    
    public String getUserDefinedName()
    {
        //CAGE does not have user defined name
        return null;
    }

    /** 
     * Return the caption of the object. 
     * @return the caption of the object. 
     */
    protected LocalizableText getCaption()
    {
        return new LocalizableText("CvMomBundle", "CageCaption");
    }

    /**
     * Initialize and create the class interface.
     */
    private void init()
    {
        //Map the properties of the class inerface
        Iterator keyIter;
        Object keyObj;
        Object oImplObj;

        // A null map (no properties loaded) adds no interfaces, but the object is still marked
        // initialized.
        if (sPropertiesMap != null)
        {
            keyIter = sPropertiesMap.keySet().iterator();

            while (keyIter.hasNext())
            {
                keyObj = keyIter.next();
                oImplObj = sPropertiesMap.get(keyObj);

                // Keys must be Class objects; any other key type throws ClassCastException.
                addClassInterfaceImpl(this.getClass(), (Class)keyObj, oImplObj);
            }
        }

        // when init complete, notify the parent that this object is initialized
        setInitCompleted(true);
    }

    /** 
     * Gets the MTMS for this cage  
     * @return  the machine type, model and serial number of the cage as a string
     * or null if not possible to retrieve the value
     */
    private String getCageMtms()
    {
        final String METHOD_NAME = "getCageMtms";

        String mtms = null;

        try
        {
            // Any read failure, including a ClassCastException from a non-String value, is logged
            // and gives null.
            mtms = (String)getProperty("CageMtms");

        }
        catch (Exception e)
        {
            logInfo("CVMOMROT", METHOD_NAME,
                "Failed to get the property value for CageMtms", e);
        }

        return mtms;
    }
        
    /** 
     * Get the ownerMtms for this cage 
     * 
     * @return the owner mtms
     */
    protected String getOwnerMtms()
    {
        final String METHOD_NAME = "getOwnerMtms";

        String ownerMtms = null;

        try
        {
        
            // Failures are logged and give null, as in getCageMtms.
            ownerMtms = (String)getProperty("OwnerMtms");

        }
        catch (Exception e)
        {
            logInfo("CVMOMROT", METHOD_NAME,
                "Failed to get the property value for OwnerMtms", e);
        }

        return ownerMtms;
    }

}
