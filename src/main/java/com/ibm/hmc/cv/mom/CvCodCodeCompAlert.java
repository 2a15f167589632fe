package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Map;

/**
 * Alert object that has no readable properties; getters throw, and changes reach listeners only
 * through the provider's firePropertyChange.
 */
public class CvCodCodeCompAlert extends CvProvidedObject implements CvCommonInterface
    {

    // The provider for this object
    private static final CvObjectProvider sProvider = CvCodCodeCompAlertProvider.getInstance();

    /**
     * This trace mask delivers trace entry information. 
     */      
    private static final String TRACE_MASKT = "CVCCCMPT";  

    /**
     * This trace mask delivers trace failure information.  
     */      
    private static final String TRACE_MASKF = "CVCCCMPF";  

    /**
     * This trace mask delivers diagnostic trace information.  
     */      
    private static final String TRACE_MASKD = "CVCCCMPD";
    
    /** 
     * Constructor for CvCodCodeCompAlert object. 
     */
    protected CvCodCodeCompAlert()
    {
        // Initialization is only marked complete; there is no state to load.
        super(sProvider);

        // mark the object as initialized
        init();

        Trace.trace(TRACE_MASKT, "<> CvCodCodeCompAlert.CvCodCodeCompAlert()");
    }

    /** 
     * Constructor for CvCodCodeCompAlert object. 
     */
    public CvCodCodeCompAlert(CvObjectProvider pProvider, ObjectId pObjId)
    {
        super(pProvider, pObjId);
        
        init();
        
        Trace.trace(TRACE_MASKT,
            "<> CvCodCodeCompAlert.CvCodCodeCompAlert()");
    }

    /** 
     * Name is not supported by CvCodCodeCompAlert object. 
     * 
     * @see com.ibm.hmc.cv.mom.CvCommonInterface#getName()   
     */
    public String getName()
    {
        // The exception names UserDefinedName even though getName was called.
        throw (Util
            .getUnsupportedGetOperationException("UserDefinedName"));

    }

    /** 
     * Property get operation is not supported by CvCodCodeCompAlert object. 
     *
     * @param pPropertyName the name of the property
     */
    public Object getProperty(String pPropertyName)
    {
        // Overrides the inherited getter so every property read throws.
        throw (Util
            .getUnsupportedGetOperationException(pPropertyName));

    }

    /** 
     * Property get operation is not supported by CvCodCodeCompAlert object. 
     *
     * @param pPropertyNameArray the names of the properties
     */
    public Map getProperties(String[] pPropertyNameArray)
    {
        throw (Util
            .getUnsupportedGetOperationException(pPropertyNameArray));

    }
    
    /** 
     * User defined name is not supported by CvCodCodeCompAlert object. 
     */
    public String getUserDefinedName()
    {
        throw (Util
            .getUnsupportedGetOperationException("UserDefinedName"));
    }

    /** 
     * Return the caption of the object. 
     * @return the caption of the object. 
     */
    protected LocalizableText getCaption()
    {
        return new LocalizableText("CvMomBundle", "CodCodeCompAlertCaption");
    }

    /**
     * Initialize this object 
     */
    private void init()
    {
        
        // when init complete, notify the parent that this object is initialized
        setInitCompleted(true);
    }

    

}
