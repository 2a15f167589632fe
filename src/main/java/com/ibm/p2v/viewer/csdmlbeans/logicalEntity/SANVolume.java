/*
 * Models a SAN volume as a logical entity in a DataStore, with several single-valued string
 * properties, an Integer size, a size_metric unit limited to MB, GB or TB, and one reference to a
 * Fibre Channel card. Each property setter removes the old value before adding the new one, and
 * each getter returns the first stored value or null. The Fibre Channel reference is handled by
 * category and type alone: setting it clears every earlier Fibre Channel reference, and reading it
 * returns the first one. validate requires exactly one such reference and treats every property as
 * optional but single-valued. It checks size_metric values against the allowed list and adds all
 * violations to the given exception object before passing the same cache to the superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.FibreChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SANVolume extends LogicalEntity
{

    /**
     * Type name for instances built by the public constructors; PhysicalVolume also passes it,
     * together with CATEGORY, when it looks up, clears or counts its AssociatedSANVolume
     * references, so renaming it changes that match.
     */
    public static final String TYPE = "SANVolume";
	
    public static String SIZE_METRIC_MB = new String("MB");
    public static String SIZE_METRIC_GB = new String("GB");
    public static String SIZE_METRIC_TB = new String("TB");
    /**
     * Allowed size_metric values, in the order MB, GB, TB; contains() compares with equals, so
     * case matters and "gb" is rejected.
     */
    private static ArrayList SIZE_METRIC_EnumValues = new ArrayList();

    /**
     * Static initialization for the SIZE_METRIC_EnumValues list.
     */
    static
    {
        SIZE_METRIC_EnumValues.add( SIZE_METRIC_MB );
        SIZE_METRIC_EnumValues.add( SIZE_METRIC_GB );
        SIZE_METRIC_EnumValues.add( SIZE_METRIC_TB );
    }

    /**
     * Returns a copy of the static list of Enumerated values that can be assigned to the size_metric property.
     */
    public static List SIZE_METRIC_EnumValues()
    {
        // ArrayList.clone gives a shallow copy, so changes a caller makes to the returned list do
        // not reach the setter or validate.
        return (List) SANVolume.SIZE_METRIC_EnumValues.clone();
    }

    public SANVolume(DataStore ds)
            throws com.ibm.p2v.csdml.exception.ValidationException
    {
    	// Takes the next id from the store's id generator instead of one supplied by the caller.
    	super(ds, TYPE, ds.getIdGen().getNextId());
    }
    
    
    public SANVolume(DataStore ds, String id)
            throws com.ibm.p2v.csdml.exception.ValidationException
    {
    	super(ds, TYPE, id);
    }

    /**
     * Package-private so code in this package can create an instance under a type name other than
     * TYPE.
     */
    SANVolume( DataStore ds, String type, String id )
      throws com.ibm.p2v.csdml.exception.ValidationException
    {
      super( ds, type, id );
    }      
    
    public void setReference_FibreChannel( FibreChannel fibreChannel, String refType )  
    {
        // Removes all Fibre Channel references whatever their refType, then adds the new one under
        // the caller's refType, so after each call one Fibre Channel reference remains even if
        // calls use different refTypes.
        super.removeAllReferences( FibreChannel.CATEGORY, "Device:Card:PCICard:FibreChannel" );
        super.addRef( fibreChannel, refType );
    }

    
    public FibreChannel getReference_FibreChannel()  
    {
        // Returns the first Fibre Channel reference's object without looking at its refType;
        // returns null when the list is null or empty.
        List list = super.getRefs( FibreChannel.CATEGORY, "Device:Card:PCICard:FibreChannel" );
        if ( ( list == null ) || ( list.size() < 1 ) )
        {
            return null;
        }
        else
        {
            return (FibreChannel)( ( (Reference)list.get( 0 ) ).get_systemObject() );
        }
    }
    
    public String getPropValue_logical_unit_number()  
    {
        // Returns null when no logical_unit_number list is stored, otherwise its first entry; the
        // value is kept as a String, not as a number.
        List logical_unit_numberPropValues = getPropertyValues( "logical_unit_number" ); 
        if ( logical_unit_numberPropValues == null )
        {
            return null;
        }
        return (String)logical_unit_numberPropValues.get(0);        
    }
    
    public void setPropValue_logical_unit_number( String logical_unit_number ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        // Remove-then-add keeps one value per property, which the index-0 getters and validate's
        // MaxValues check expect; every property setter below follows the same pattern.
        super.removeProperty( "logical_unit_number" ); 
        super.addPropertyValue( "logical_unit_number", logical_unit_number );
    }

    public String getPropValue_size_metric()  
    {
        List size_metricPropValues = getPropertyValues( "size_metric" ); 
        if ( size_metricPropValues == null )
        {
            return null;
        }
        return (String)size_metricPropValues.get(0);        
    }
    
    public void setPropValue_size_metric( String size_metric ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        // With setter validation on, "KB" throws a ValidationException naming [MB, GB, TB]; with
        // it off, the value is stored and only validate reports it.
        if ( (validateInSetters()) && (!SIZE_METRIC_EnumValues.contains( size_metric )) )  
        {
            throw new com.ibm.p2v.csdml.exception.ValidationException( size_metric + " is not a valid value for property 'size_metric'. Valid values include "+ SIZE_METRIC_EnumValues + ".");
        }
        super.removeProperty( "size_metric" ); 
        super.addPropertyValue( "size_metric", size_metric );
    }

    public String getPropValue_ieee_volume_name()  
    {
        List ieee_volume_namePropValues = getPropertyValues( "ieee_volume_name" ); 
        if ( ieee_volume_namePropValues == null )
        {
            return null;
        }
        return (String)ieee_volume_namePropValues.get(0);        
    }
    
    public void setPropValue_ieee_volume_name( String ieee_volume_name ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "ieee_volume_name" ); 
        super.addPropertyValue( "ieee_volume_name", ieee_volume_name );
    }

    public String getPropValue_name()  
    {
        List namePropValues = getPropertyValues( "name" ); 
        if ( namePropValues == null )
        {
            return null;
        }
        return (String)namePropValues.get(0);        
    }
    
    public void setPropValue_name( String name ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "name" ); 
        super.addPropertyValue( "name", name );
    }

    public String getPropValue_location_code()  
    {
        List location_codePropValues = getPropertyValues( "location_code" ); 
        if ( location_codePropValues == null )
        {
            return null;
        }
        return (String)location_codePropValues.get(0);        
    }
    
    public void setPropValue_location_code( String location_code ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "location_code" ); 
        super.addPropertyValue( "location_code", location_code );
    }

    /**
     * unique_device_id, like worldwide_name and path_name below, is a plain string; neither the
     * setter nor validate checks its format.
     */
    public String getPropValue_unique_device_id()  
    {
        List unique_device_idPropValues = getPropertyValues( "unique_device_id" ); 
        if ( unique_device_idPropValues == null )
        {
            return null;
        }
        return (String)unique_device_idPropValues.get(0);        
    }
    
    public void setPropValue_unique_device_id( String unique_device_id ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "unique_device_id" ); 
        super.addPropertyValue( "unique_device_id", unique_device_id );
    }

    public String getPropValue_worldwide_name()  
    {
        List worldwide_namePropValues = getPropertyValues( "worldwide_name" ); 
        if ( worldwide_namePropValues == null )
        {
            return null;
        }
        return (String)worldwide_namePropValues.get(0);        
    }
    
    public void setPropValue_worldwide_name( String worldwide_name ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "worldwide_name" ); 
        super.addPropertyValue( "worldwide_name", worldwide_name );
    }

    public String getPropValue_path_name()  
    {
        List path_namePropValues = getPropertyValues( "path_name" ); 
        if ( path_namePropValues == null )
        {
            return null;
        }
        return (String)path_namePropValues.get(0);        
    }
    
    public void setPropValue_path_name( String path_name ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "path_name" ); 
        super.addPropertyValue( "path_name", path_name );
    }

    public Integer getPropValue_size()  
    {
        List sizePropValues = getPropertyValues( "size" ); 
        if ( sizePropValues == null )
        {
            return null;
        }
        // The cast matches the Integer that setPropValue_size stores; size is returned without
        // regard to size_metric.
        return (Integer)sizePropValues.get(0);        
    }
    
    public void setPropValue_size( Integer size ) 
        throws com.ibm.p2v.csdml.exception.ValidationException
    {
        super.removeProperty( "size" ); 
        super.addPropertyValue( "size", size );
    }

    
    public void validate( Set validationCache, ValidationException exceptions )
    {
        // Each block runs only when its key is not in validationCache, and adds the key at its
        // end, so a repeat call with the same set skips blocks that have already run.
        if ( !validationCache.contains( "r-Hardware:Device:Card:PCICard:FibreChannel" ) )
        {
            List reflist = super.getRefs(  FibreChannel.CATEGORY, "Device:Card:PCICard:FibreChannel" );          
            
            // Counts every Fibre Channel reference whatever its refType. Example: none adds a
            // MinOccurs message, two add a MaxOccurs message, and exactly one adds neither.
            int occurrence = ( reflist != null ) ? reflist.size() : 0 ;
            if ( occurrence < 1 )
            {
                exceptions.addExceptionMessage( this, "MinOccurs[1] for Reference Hardware:Device:Card:PCICard:FibreChannel has not been met." );
            }
            if ( occurrence > 1 )
            {
                exceptions.addExceptionMessage( this, "MaxOccurs[1] for Reference Hardware:Device:Card:PCICard:FibreChannel has been exceeded." );
            }
            validationCache.add( "r-Hardware:Device:Card:PCICard:FibreChannel");
        }
        if ( !validationCache.contains( "p-logical_unit_number" ) )
        {
            List list = getPropertyValues( "logical_unit_number" ); 
       
            // logical_unit_number has no MinOccurs check, so it may be absent; when present, its
            // list must hold exactly one value.
            if ( ( super.containsProperty( "logical_unit_number" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property logical_unit_number has not been met." );
            }
            if ( ( super.containsProperty( "logical_unit_number" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property logical_unit_number has been exceeded." );
            }
            validationCache.add( "p-logical_unit_number");
        }
        if ( !validationCache.contains( "p-size_metric" ) )
        {
            List list = getPropertyValues( "size_metric" ); 
       
            // Unlike in PhysicalVolume, size_metric is optional here; when present, it must still
            // hold one value from the allowed list.
            if ( ( super.containsProperty( "size_metric" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property size_metric has not been met." );
            }
            if ( ( super.containsProperty( "size_metric" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property size_metric has been exceeded." );
            }
            // Every stored value is checked, so ["TB", "tb"] adds one Enum message for "tb" as
            // well as the MaxValues message.
            for ( int i = 0; ( list != null ) && ( i < list.size() ); i++ )
            {
                if ( !SIZE_METRIC_EnumValues.contains( list.get(i) ) )
                {
                    exceptions.addExceptionMessage( this, "Value for property 'size_metric' is not in Enum list: " + list.get(i) );
                }
            }
            validationCache.add( "p-size_metric");
        }
        if ( !validationCache.contains( "p-ieee_volume_name" ) )
        {
            List list = getPropertyValues( "ieee_volume_name" ); 
       
            if ( ( super.containsProperty( "ieee_volume_name" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property ieee_volume_name has not been met." );
            }
            if ( ( super.containsProperty( "ieee_volume_name" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property ieee_volume_name has been exceeded." );
            }
            validationCache.add( "p-ieee_volume_name");
        }
        if ( !validationCache.contains( "p-name" ) )
        {
            List list = getPropertyValues( "name" ); 
       
            if ( ( super.containsProperty( "name" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property name has not been met." );
            }
            if ( ( super.containsProperty( "name" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property name has been exceeded." );
            }
            validationCache.add( "p-name");
        }
        if ( !validationCache.contains( "p-location_code" ) )
        {
            List list = getPropertyValues( "location_code" ); 
       
            if ( ( super.containsProperty( "location_code" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property location_code has not been met." );
            }
            if ( ( super.containsProperty( "location_code" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property location_code has been exceeded." );
            }
            validationCache.add( "p-location_code");
        }
        // The same optional, single-value rule repeats for each remaining property; each block's
        // key must match the one it adds at its end, or the block runs again on every call with
        // the same set.
        if ( !validationCache.contains( "p-unique_device_id" ) )
        {
            List list = getPropertyValues( "unique_device_id" ); 
       
            if ( ( super.containsProperty( "unique_device_id" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property unique_device_id has not been met." );
            }
            if ( ( super.containsProperty( "unique_device_id" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property unique_device_id has been exceeded." );
            }
            validationCache.add( "p-unique_device_id");
        }
        if ( !validationCache.contains( "p-worldwide_name" ) )
        {
            List list = getPropertyValues( "worldwide_name" ); 
       
            if ( ( super.containsProperty( "worldwide_name" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property worldwide_name has not been met." );
            }
            if ( ( super.containsProperty( "worldwide_name" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property worldwide_name has been exceeded." );
            }
            validationCache.add( "p-worldwide_name");
        }
        if ( !validationCache.contains( "p-path_name" ) )
        {
            List list = getPropertyValues( "path_name" ); 
       
            if ( ( super.containsProperty( "path_name" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property path_name has not been met." );
            }
            if ( ( super.containsProperty( "path_name" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property path_name has been exceeded." );
            }
            validationCache.add( "p-path_name");
        }
        // size is optional here too, and its value is not compared against any range.
        if ( !validationCache.contains( "p-size" ) )
        {
            List list = getPropertyValues( "size" ); 
       
            if ( ( super.containsProperty( "size" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property size has not been met." );
            }
            if ( ( super.containsProperty( "size" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property size has been exceeded." );
            }
            validationCache.add( "p-size");
        }
        // A missing parent is recorded like any other violation and does not end validation, so
        // one call reports every problem found.
        if ( super.getParent() == null )
        {
            exceptions.addExceptionMessage( this, "Parent is null." );
        }
        // Passes the same cache and exception object to the superclass, so its checks add to the
        // same report and can see the keys recorded here.
        super.validate( validationCache, exceptions );
    }
 
}
