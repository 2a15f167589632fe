package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectUIProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * A class that specifies various UI properties for the <code>CvFrame</code> MOM.
 */
public class CvFrameUIProperties extends ManagedObjectUIProperties {

    /*
     * properties in MOM
     */
    public static final String FRAME_NUM = "FrameNumber";
    /**
     * The String constants are the MOM property names that this class answers for, and each label
     * constant holds the column heading shown for that property.
     */
    public static final LocalizableText FRAME_NUM_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "bpc.ui.columns.framenum");
    public static final String SERIAL_NUM = "Name";
    public static final LocalizableText SERIAL_NUM_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "cec.ui.columns.serialnum" );
    public static final String CONNECTION_STATUS = "ConnectionState";
    public static final LocalizableText CONNECTION_STATUS_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "common.ui.columns.connstatus");
    public static final String OBJ_TYPE = "ObjType";
    public static final LocalizableText OBJ_TYPE_LABEL = new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "common.ui.columns.type");
    
    /*
     * default frame number
     */
    private static final UnsignedInt16 DEFAULT_UINT16 = new UnsignedInt16(0);

    /*
     * static tracing variables
     */
    private static final String TRACE_MASKT = "CVOBJPVT";
    private static final String TRACE_MASKF = "CVOBJPVF";
    private static final String TRACE_MASKD = "CVOBJPVD";
    
    /**
     * the list of UI properties 
     */
    private static final Set ALL_PROPERTY_NAMES = new HashSet(4);
    static {
        // The four names added here decide which properties are handled locally; any name missing
        // from this set falls through to the parent class in every method below.
        ALL_PROPERTY_NAMES.add(FRAME_NUM);
        ALL_PROPERTY_NAMES.add(CONNECTION_STATUS);
        ALL_PROPERTY_NAMES.add(SERIAL_NUM);
        ALL_PROPERTY_NAMES.add(OBJ_TYPE);
    }
    
    /**
     * return the list of UI properties 
     * @see com.ibm.hwmca.fw.managed.ManagedObjectUIProperties#getPropertyNames()
     */
    public Set getPropertyNames() {
        // get the parent class property names
        Set propertyNames = super.getPropertyNames();
        // add our ui properties to the list of property names
        propertyNames.addAll(ALL_PROPERTY_NAMES);
        
        // The parent set is extended in place, so the result always includes the parent's names
        // plus these four, and any duplicates are collapsed by the set.
        return propertyNames;
    }

    /**
     * @see com.ibm.hwmca.fw.managed.ManagedObjectUIProperties#getDependentUIPropertyNames(java.lang.String)
     */
    public Set getDependentUIPropertyNames(String aPropertyName) {
        // get the parent class dependent property names
        Set dependentPropertyNames = super.getDependentUIPropertyNames(aPropertyName);
        
        // A change to UIInfo must refresh ObjType, because ObjType is computed from the UIInfo
        // caption. A null property name throws NullPointerException here.
        if (aPropertyName.equals("UIInfo")) {
            // if the UIInfo property, ObjType depends on it
            dependentPropertyNames.add(OBJ_TYPE);
        }
        else if (ALL_PROPERTY_NAMES.contains(aPropertyName)) {
            // if one of our properties, add itself
            dependentPropertyNames.add(aPropertyName);
        }
        
        // return the dependent property names
        return dependentPropertyNames;
    }
    
    /**
     * @see com.ibm.hwmca.fw.managed.ManagedObjectUIProperties#getRequiredMOMPropertyNames(java.lang.String)
     */
    public Set getRequiredMOMPropertyNames(String aPropertyName) {
        Set rc = null;

        // ObjType is not a MOM property itself, so fetching it requires UIInfo; this must stay
        // consistent with the UIInfo dependency and with getUIPropertyValueImpl.
        if (aPropertyName.equals(OBJ_TYPE)) {
            // For the ObjType property, the MOM property required is UIInfo
            rc = Collections.singleton("UIInfo");
        }
        else if (ALL_PROPERTY_NAMES.contains(aPropertyName)) {
            // For all other properties, the required MOM property is itself
            rc = Collections.singleton(aPropertyName);        
        }
        else {
            // For any unsupported property, let the parent class provide the default
            // required properties
            rc = super.getRequiredMOMPropertyNames(aPropertyName);
        }

        return rc;
    }
    
    /**
     * @see com.ibm.hwmca.fw.managed.ManagedObjectUIProperties#isMutable(java.lang.String)
     */
    public boolean isMutable(String aPropertyName) throws IllegalArgumentException {
        // All four local properties report as mutable, including ObjType, which is derived.
        if (ALL_PROPERTY_NAMES.contains(aPropertyName)) {
            // if one of our properties, allow modify
            return true;
        }
        
        // get the parent class immutability
        return super.isMutable(aPropertyName);
    }
    
    public LocalizableText getPropertyNameLabel(String aPropertyName) {

        LocalizableText label = null;

        // Only these four names get local labels; every other name, including UIInfo, takes the
        // parent's label.
        if (aPropertyName.equals(FRAME_NUM)) {
            // if the FrameNumber property, use FrameNumber as the label
            label = FRAME_NUM_LABEL;
        }
        else if (aPropertyName.equals(CONNECTION_STATUS)) {
            // if the connection status property, use connection status as the label
            label = CONNECTION_STATUS_LABEL;
        }
        else if (aPropertyName.equals(SERIAL_NUM)) {
            // if the Name property, use serial number as the label
            label = SERIAL_NUM_LABEL;
        }
        else if (aPropertyName.equals(OBJ_TYPE)) {
            // if the ObjType, use type as the label
            label = OBJ_TYPE_LABEL;
        }
        else {
            // Otherwise, let parent class handles it.
            label = super.getPropertyNameLabel(aPropertyName);
        }

        return label;
    
    }
    
    /**
     * @see com.ibm.hwmca.fw.managed.ManagedObjectUIProperties#getUIPropertyValueImpl(String, ObjectId, Map)
     */
    protected Object getUIPropertyValueImpl(String aPropertyName, ObjectId aObjectId, Map aMomPropertyValues) {

        Object obj = null;

        if (ALL_PROPERTY_NAMES.contains(aPropertyName)) {
            
            // A missing FrameNumber is shown as an unsigned 16-bit zero rather than null, so the
            // column always receives a value.
            if (aPropertyName.equals(FRAME_NUM)) {
                // get the frame number property from the MOM
                Object frameNumber = aMomPropertyValues.get(aPropertyName);
                if (frameNumber == null ) {
                    frameNumber = DEFAULT_UINT16;
                }
                
                obj = frameNumber;
            }
            else if (aPropertyName.equals(CONNECTION_STATUS) ) {
                // connection status is shown as empty text
                obj = "";
            }
            else if (aPropertyName.equals(OBJ_TYPE)) {
                // get the UIInfo from the MOM
                UIInfo uiInfo = (UIInfo) aMomPropertyValues.get("UIInfo");
                
                // When UIInfo is absent, ObjType becomes empty localizable text instead of null.
                if (uiInfo == null) {
                    // if null, use an empty text
                    obj = new LocalizableText("");
                }
                else {
                    // otherwise, we'll use the unlocalized caption
                    obj = uiInfo.getUnlocalizedCaption();
                }
            }
            else {
                // retrieve value from MOM
                obj = aMomPropertyValues.get(aPropertyName);
            }
            // Only locally handled properties are traced; values taken from the parent class are
            // not logged here.
            Trace.trace(TRACE_MASKT, "<> CvFrameUIProperties.getUIPropertyValueImpl("+aPropertyName+") value: "+obj);

        }
        else {
            // For all other properties, use the parent class method.
            obj = super.getUIPropertyValueImpl(aPropertyName, aObjectId, aMomPropertyValues);
        }    
        
        return obj;   
    
    }
    
}
