/*
 * Models a physical volume as a logical entity in a DataStore, with single-valued properties
 * size_metric, name and size, and at most one link each to an associated SAN volume and an
 * associated disk. Setters replace any earlier value or link of the same kind, and getters return
 * the first match, so normal use keeps one of each. The size_metric setter can reject a value
 * outside MB, GB and TB at once when setter validation is on; otherwise the value stays stored
 * until validate runs. validate adds every rule violation to the given exception object instead of
 * throwing, records each finished check in the shared cache set, and then passes both to the
 * superclass.
 */
package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Disk;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PhysicalVolume extends LogicalEntity
{

    /**
     * Entity type name that both public constructors pass to the superclass.
     */
    public static final String TYPE = "PhysicalVolume";
	
    public static String SIZE_METRIC_MB = new String("MB");
    public static String SIZE_METRIC_GB = new String("GB");
    public static String SIZE_METRIC_TB = new String("TB");
    /**
     * Allowed size_metric values, in the order MB, GB, TB; contains() matches by equals, so "mb"
     * or "KB" fail both the setter check and validate.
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
        // ArrayList.clone makes a shallow copy, so a caller that adds or removes entries in the
        // returned list does not change the allowed set used by the setter and validate.
        return (List) PhysicalVolume.SIZE_METRIC_EnumValues.clone();
    }

    public PhysicalVolume(DataStore ds)
            throws com.ibm.p2v.csdml.exception.ValidationException
    {
    	// Takes a fresh id from the store's id generator instead of one supplied by the caller.
    	super(ds, TYPE, ds.getIdGen().getNextId());
    }
    
    
    public PhysicalVolume(DataStore ds, String id)
            throws com.ibm.p2v.csdml.exception.ValidationException
    {
    	super(ds, TYPE, id);
    }

    /**
     * Package-private so code in this package can create an instance under a type name other than
     * TYPE.
     */
    PhysicalVolume( DataStore ds, String type, String id )
      throws com.ibm.p2v.csdml.exception.ValidationException
    {
      super( ds, type, id );
    }      
    
    public void setReference_SANVolume_AssociatedSANVolume( SANVolume sanVolume )  
    {
        // Existing AssociatedSANVolume references are removed first, so the new one replaces them
        // instead of joining them; SAN volume references under other refTypes are kept.
        super.removeAllReferencesByType( SANVolume.CATEGORY, SANVolume.TYPE, "AssociatedSANVolume" );
        super.addRef( sanVolume, "AssociatedSANVolume" );
    }

    
    public SANVolume getReference_SANVolume_AssociatedSANVolume()  
    {
        // Gets every SAN volume reference and returns the first whose refType is
        // AssociatedSANVolume; returns null when there are none, or when every reference has
        // another refType.
        List r = super.getRefs( SANVolume.CATEGORY, SANVolume.TYPE );
		
        if ( r == null )
        {
            return null;
        }  
		
        for ( int i = 0; i < r.size(); i++ )
        {
            Reference ref = (Reference) r.get( i );
            if ( ref.get_refType( ).equals( "AssociatedSANVolume" ) )  
            {
                return (SANVolume)ref.get_systemObject();
            }
        }
		
        return null;
    }
    
    public void setReference_Disk_AssociatedDisk( Disk disk )  
    {
        // Same replace-then-add step as for the SAN volume, keyed by the type string
        // "Device:Drive:Disk" and refType AssociatedDisk; the getter and validate use the same
        // string, so changing it in one place means changing it in all three.
        super.removeAllReferencesByType( Disk.CATEGORY, "Device:Drive:Disk", "AssociatedDisk" );
        super.addRef( disk, "AssociatedDisk" );
    }

    
    public Disk getReference_Disk_AssociatedDisk()  
    {
        List r = super.getRefs( Disk.CATEGORY, "Device:Drive:Disk" );
		
        if ( r == null )
        {
            return null;
        }  
		
        for ( int i = 0; i < r.size(); i++ )
        {
            Reference ref = (Reference) r.get( i );
            if ( ref.get_refType( ).equals( "AssociatedDisk" ) )  
            {
                return (Disk)ref.get_systemObject();
            }
        }
		
        return null;
    }
    
    public String getPropValue_size_metric()  
    {
        // Properties are stored as value lists; returns null when the store has no list for
        // size_metric, otherwise the first value.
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
        // With setter validation on, a value such as "KB" throws a ValidationException whose
        // message lists [MB, GB, TB]; with it off, any string is stored, and a bad one is only
        // reported by validate.
        if ( (validateInSetters()) && (!SIZE_METRIC_EnumValues.contains( size_metric )) )  
        {
            throw new com.ibm.p2v.csdml.exception.ValidationException( size_metric + " is not a valid value for property 'size_metric'. Valid values include "+ SIZE_METRIC_EnumValues + ".");
        }
        // Removing before adding keeps the property at one value, which the getter's read of index
        // 0 and the MaxValues check in validate rely on.
        super.removeProperty( "size_metric" ); 
        super.addPropertyValue( "size_metric", size_metric );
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

    public Integer getPropValue_size()  
    {
        List sizePropValues = getPropertyValues( "size" ); 
        if ( sizePropValues == null )
        {
            return null;
        }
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
        // Each check runs only if its key is not yet in validationCache, and adds the key
        // afterwards, so a repeat call with the same set skips it; keys are "r-" plus the
        // reference's category-qualified type and refType, or "p-" plus the property name.
        if ( !validationCache.contains( "r-LogicalEntity:SANVolumeAssociatedSANVolume" ) )
        {
            List reflist = super.getRefs(  SANVolume.CATEGORY, SANVolume.TYPE );          
            
            // Counts only references whose refType is AssociatedSANVolume; zero is allowed, so the
            // link is optional, but two or more add a MaxOccurs message.
            int occurrence = 0;
            for ( int i = 0; ( reflist != null ) && ( i < reflist.size() ); i++ )
            {
               if ( ((Reference)reflist.get( i )).get_refType( ).equals( "AssociatedSANVolume" ) )
               {
                   occurrence++;
               }
            }
            if ( occurrence > 1 )
            {
                exceptions.addExceptionMessage( this, "MaxOccurs[1] for Reference LogicalEntity:SANVolume refType=AssociatedSANVolume has been exceeded." );
            }
            validationCache.add( "r-LogicalEntity:SANVolumeAssociatedSANVolume");
        }
        if ( !validationCache.contains( "r-Hardware:Device:Drive:DiskAssociatedDisk" ) )
        {
            List reflist = super.getRefs(  Disk.CATEGORY, "Device:Drive:Disk" );          
            
            int occurrence = 0;
            for ( int i = 0; ( reflist != null ) && ( i < reflist.size() ); i++ )
            {
               if ( ((Reference)reflist.get( i )).get_refType( ).equals( "AssociatedDisk" ) )
               {
                   occurrence++;
               }
            }
            if ( occurrence > 1 )
            {
                exceptions.addExceptionMessage( this, "MaxOccurs[1] for Reference Hardware:Device:Drive:Disk refType=AssociatedDisk has been exceeded." );
            }
            validationCache.add( "r-Hardware:Device:Drive:DiskAssociatedDisk");
        }
        if ( !validationCache.contains( "p-size_metric" ) )
        {
            List list = getPropertyValues( "size_metric" ); 
       
            // size_metric is required: when it is absent only the MinOccurs message is added,
            // because the next two checks need the property to be present. Example: the values
            // ["GB", "XB"] add a MaxValues message plus an Enum message for "XB".
            if ( !super.containsProperty( "size_metric" ) )
            {
                exceptions.addExceptionMessage( this, "MinOccurs[1] for Property size_metric has not been met." );
            }
            if ( ( super.containsProperty( "size_metric" ) ) && ( (list == null) || (list.size() < 1) ) )
            {
                exceptions.addExceptionMessage( this, "MinValues[1] for Property size_metric has not been met." );
            }
            if ( ( super.containsProperty( "size_metric" ) ) && ( list != null ) && ( list.size() > 1 ) )
            {
                exceptions.addExceptionMessage( this, "MaxValues[1] for Property size_metric has been exceeded." );
            }
            for ( int i = 0; ( list != null ) && ( i < list.size() ); i++ )
            {
                if ( !SIZE_METRIC_EnumValues.contains( list.get(i) ) )
                {
                    exceptions.addExceptionMessage( this, "Value for property 'size_metric' is not in Enum list: " + list.get(i) );
                }
            }
            validationCache.add( "p-size_metric");
        }
        if ( !validationCache.contains( "p-name" ) )
        {
            List list = getPropertyValues( "name" ); 
       
            // name has no MinOccurs check, so it is optional; when present it must hold exactly
            // one value.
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
        if ( !validationCache.contains( "p-size" ) )
        {
            List list = getPropertyValues( "size" ); 
       
            // size is required like size_metric, but its values are not checked against any list.
            if ( !super.containsProperty( "size" ) )
            {
                exceptions.addExceptionMessage( this, "MinOccurs[1] for Property size has not been met." );
            }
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
        // A missing parent is reported like the other violations and does not stop validation, so
        // one call gathers every problem before the superclass adds its own checks.
        if ( super.getParent() == null )
        {
            exceptions.addExceptionMessage( this, "Parent is null." );
        }
        super.validate( validationCache, exceptions );
    }
 
}
