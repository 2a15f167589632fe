/*
 * Adds six fixed, read-only properties for a federation switch on top of the updateable-object UI
 * properties. Their names are merged into the inherited name set, each is marked immutable with no
 * required MOM properties, and each gets its own label constant. Their values are constant
 * defaults and are never read from the managed object. In every method, a name outside the set
 * falls through to the superclass.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;

public class CvFederationSwitchesUIProperties extends CvUpdateableObjectUIProperties
{
    private static final String TRACE_MASKT = "CVOBJPVT";
    private static final String TRACE_MASKF = "CVOBJPVF";
    private static final String TRACE_MASKD = "CVOBJPVD";
    
    private static final String DEFAULT_STRING = "";
    private static final UnsignedInt16 DEFAULT_UINT16 = new UnsignedInt16( 0 );

    /**
     * Every override uses membership in this set to decide whether a property is handled here or
     * delegated; a name added here without a label branch falls back to the superclass label.
     */
    private static final Set ALL_PROPERTY_NAMES = new HashSet( 8 );
    static {
        ALL_PROPERTY_NAMES.add( "PlatformIPLLevel" );
        ALL_PROPERTY_NAMES.add( "ActivatedLevel" );
        ALL_PROPERTY_NAMES.add( "ECNumber" );
        ALL_PROPERTY_NAMES.add( "DeferredLevel" );
        ALL_PROPERTY_NAMES.add( "PlatformType" );
        ALL_PROPERTY_NAMES.add( "PlatformSerial" );
    }

    public Set getPropertyNames ( )
    {
        Set propertyNames = super.getPropertyNames();
        // The six names are added to the set the superclass returned, so that set must be
        // modifiable; names already present are absorbed by Set semantics.
        propertyNames.addAll( ALL_PROPERTY_NAMES );
        return propertyNames;
    }

    public Set getDependentUIPropertyNames ( String propertyName )
    {
        return super.getDependentUIPropertyNames( propertyName );
    }

    public Set getRequiredMOMPropertyNames ( String propertyName )
    {
        // An empty set means no MOM property has to be fetched first, which matches
        // getUIPropertyValueImpl never reading the map for these names.
        if ( ALL_PROPERTY_NAMES.contains( propertyName ) ){
            return Collections.EMPTY_SET;
        }
        return super.getRequiredMOMPropertyNames( propertyName );
    }

    public boolean isMutable ( String propertyName ) throws IllegalArgumentException
    {
        if ( ALL_PROPERTY_NAMES.contains( propertyName ) )
        {
            return false;
        }
        return super.isMutable( propertyName );
    }

    public LocalizableText getPropertyNameLabel ( String propertyName )
    {
        if ( propertyName.equals( "PlatformIPLLevel" ) )
        {
            return PLATFORM_IPL_LEVEL_LABEL;
        }
        else if ( propertyName.equals( "ActivatedLevel" ) )
        {
            return ACTIVATED_LEVEL_LABEL;
        }
        else if ( propertyName.equals( "ECNumber" ) )
        {
            return EC_NUMBER_LABEL;
        }
        else if ( propertyName.equals( "DeferredLevel" ) )
        {
            return DEFERRED_LEVEL_LABEL;
        }
        else if ( propertyName.equals( "PlatformType" ) )
        {
            return TYPE_MODEL_LABEL;
        }
        else if ( propertyName.equals( "PlatformSerial" ) )
        {
            return SERIAL_NUM_LABEL;
        }
        return super.getPropertyNameLabel( propertyName );
    }

    protected Object getUIPropertyValueImpl ( String propertyName, ObjectId objectId, Map momPropertyNameToValueMap )
    {
        if ( ALL_PROPERTY_NAMES.contains( propertyName ) )
        {
            // The three level properties answer with an UnsignedInt16 of 0 and the other three
            // with DEFAULT_STRING; for example PlatformType yields DEFAULT_STRING even when the
            // map holds a value for it.
            if ( propertyName.equals( "PlatformIPLLevel" )
                    || propertyName.equals( "ActivatedLevel" )
                    || propertyName.equals( "DeferredLevel" ) )
            {
                return DEFAULT_UINT16;
            }
            else 
            {
                return DEFAULT_STRING;
            }
        }
        return super.getUIPropertyValueImpl( propertyName, objectId, momPropertyNameToValueMap );
    }
}
