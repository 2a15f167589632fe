package com.ibm.p2v.viewer.csdmlbeans.system;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.annotation.Annotation;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Storage;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.OSInstallResource;
import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.csdmlbeans.software.OperatingSystem;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.MemoryPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.ProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SharedProcessorPool;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.SystemProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** This class is the representation of a 'System' element in the CSDML object model.
 */
public class System extends SystemObject
{
	/** Represents the category of a 'System' element.*/
	public final static int CATEGORY = ElementTypes.getInstance().getIndexOf( "System" );
	
	/** Represents the type of a 'System' element.*/
	public final static String TYPE = null;

	/** 
	 * Used to create a new System that will be managed by the DataStore using an ID that will be generated.
	 * @param ds The DataStore that will contain this system.
	 */
	public System( DataStore ds ) throws ValidationException
	{
		// The superclass constructor must finish before this object can be handed to the
		// DataStore, so registration always comes after it. The DataStore supplies the generated
		// ID.
		super( CATEGORY, ds.getIdGen() );
		// Registering adds this object to the DataStore as soon as it is built, so a constructor
		// that fails here leaves a System that the store never received.
		ds.addSystemObject( this );
	}

	/** 
	 * Used to create a new System that will be managed by the DataStore using the ID provided.
	 * @param ds The DataStore that will contain this system.
	 * @param id The ID to associate with this system
	 */
	public System( DataStore ds, String id ) throws ValidationException
	{
		// The caller-supplied ID goes to the superclass unchanged, and any check on it is left to
		// the superclass or the DataStore.
		super( CATEGORY, id );
		ds.addSystemObject( this );
	}
	
	/** 
	 * Used to create a new System that will be managed by the DataStore, using the ID provided and setting the type of this element.
	 * @param ds The DataStore that will contain this system.
	 * @param type The type of element to create the object as.
	 * @param id The ID to associate with this system
	 */
	System( DataStore ds, String type, String id ) throws ValidationException
	{
		// This constructor is package-private, so only classes in this package can create a System
		// with an explicit type.
		super( CATEGORY, id );
		// The type is set before registration so the DataStore never holds this object with its
		// default type.
		super.setType( type );
		ds.addSystemObject( this );
	}
	
	/**Adds a new Child 'Annotation' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_Annotation( Annotation val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'Annotation' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_Annotation()
	{
		// Annotation.TYPE and Product.TYPE are passed through as they stand. This class's own TYPE
		// is null, so a null type is an accepted value for this lookup.
		return super.getChildren( Annotation.CATEGORY, Annotation.TYPE );
	}
	
	/**Adds a new Child 'Product' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_Product( Product val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'Product' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_Product()
	{
		return super.getChildren( Product.CATEGORY, Product.TYPE );
	}
	
	/**Adds a new Child 'ExpansionUnit' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_ExpansionUnit( ExpansionUnit val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'ExpansionUnit' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_ExpansionUnit()
	{
		// The type string here includes the "Device:Unit:" path. It must match the string used
		// when the ExpansionUnit was created, or this lookup finds nothing.
		return super.getChildren( ExpansionUnit.CATEGORY, "Device:Unit:ExpansionUnit" );
	}
	
	/**Adds a new Child 'SystemProfile' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_SystemProfile( SystemProfile val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'SystemProfile' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_SystemProfile()
	{
		return super.getChildren( SystemProfile.CATEGORY, "SystemProfile" );
	}
	
	/**Adds a new Child 'Partition' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_Partition( Partition val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'Partition' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_Partition()
	{
		return super.getChildren( Partition.CATEGORY, "Partition" );
	}
	
	/**Adds a new Child 'SharedProcessorPool' to this System.
	 * Minimum required: 1, Maximum required: *-Unbounded
	 */
	public void addChild_SharedProcessorPool( SharedProcessorPool val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'SharedProcessorPool' elements belonging to this System.
	 * Minimum required: 1, Maximum required: *-Unbounded
	 */
	public List getChildren_SharedProcessorPool()
	{
		return super.getChildren( SharedProcessorPool.CATEGORY, "SharedProcessorPool" );
	}
	
	/**Adds a new Child 'OperatingSystem' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_OperatingSystem( OperatingSystem val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'OperatingSystem' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_OperatingSystem()
	{
		return super.getChildren( OperatingSystem.CATEGORY, "OperatingSystem" );
	}
	
	/**Returns the single Child 'MemoryPool' belonging to this System.
	 * Minimum required: 1, Maximum required: 1-Single
	 * @return Returns the matching MemoryPool or null if it does not exist.
	 */
	public MemoryPool getChild_MemoryPool()
	{
		// Returns only the first MemoryPool child, even if validation would report more than one.
		List list = super.getChildren( MemoryPool.CATEGORY, "MemoryPool" );
		// A null list means there is no MemoryPool child. Callers get null in that case instead of
		// an exception.
		if( list == null ) return null;
		return (MemoryPool) list.get( 0 );
	}
	
	/**Sets a new Child 'MemoryPool' to this System, replacing any existing one.
	 * Minimum required: 1, Maximum required: 1-Single
	 */
	public void setChild_MemoryPool( MemoryPool val )
	{
		// Removing every existing MemoryPool before adding keeps the single-child rule. Adding
		// without this step would leave several pools, and the getter would then return only the
		// first.
		super.removeAllChildren( MemoryPool.CATEGORY, "MemoryPool" );
		super.addChild( val );
	}
	
	/**Adds a new Child 'Storage' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_Storage( Storage val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'Storage' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_Storage()
	{
		return super.getChildren( Storage.CATEGORY, "Storage" );
	}
	
	/**Adds a new Child 'OSInstallResource' to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public void addChild_OSInstallResource( OSInstallResource val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'OSInstallResource' elements belonging to this System.
	 * Minimum required: 0, Maximum required: *-Unbounded
	 */
	public List getChildren_OSInstallResource()
	{
		return super.getChildren( OSInstallResource.CATEGORY, "OSInstallResource" );
	}
	
	/**Adds a new Child 'SystemUnit' to this System.
	 * Minimum required: 1, Maximum required: *-Unbounded
	 */
	public void addChild_SystemUnit( SystemUnit val )
	{
		super.addChild( val );
	}
	
	/**Returns all of the Child 'SystemUnit' elements belonging to this System.
	 * Minimum required: 1, Maximum required: *-Unbounded
	 */
	public List getChildren_SystemUnit()
	{
		// As with ExpansionUnit, the type string carries the "Device:Unit:" prefix, and it must
		// match the one used at creation.
		return super.getChildren( SystemUnit.CATEGORY, "Device:Unit:SystemUnit" );
	}
	
	/**Returns the single Child 'ProcessorPool' belonging to this System.
	 * Minimum required: 1, Maximum required: 1-Single
	 * @return Returns the matching ProcessorPool or null if it does not exist.
	 */
	public ProcessorPool getChild_ProcessorPool()
	{
		// Returns only the first ProcessorPool. A null list from the superclass means none exists.
		List list = super.getChildren( ProcessorPool.CATEGORY, "ProcessorPool" );
		if( list == null ) return null;
		return (ProcessorPool) list.get( 0 );
	}
	
	/**Sets a new Child 'ProcessorPool' to this System, replacing any existing one.
	 * Minimum required: 1, Maximum required: 1-Single
	 */
	public void setChild_ProcessorPool( ProcessorPool val )
	{
		// Clearing existing ProcessorPool children before adding keeps at most one, which matches
		// the MaxOccurs[1] check in validate.
		super.removeAllChildren( ProcessorPool.CATEGORY, "ProcessorPool" );
		super.addChild( val );
	}
	
	/**Returns the single reference 'Partition' belonging to this System.
	 * Name: service, minimum required: 0, maximum required: 1-Single
	 * @return Returns the matching Partition or null if it does not exist.
	 */
	public Partition getReference_Partition_service()
	{
		// The superclass returns every Partition reference of any refType, so the loop below picks
		// out the "service" one.
		List refList = super.getRefs( Partition.CATEGORY, "Partition" );
		if( refList == null ) return null;

		for( int i=0; i < refList.size(); i++ )
		{
			Reference ref = (Reference) refList.get( i );
			// The first reference whose refType is "service" wins. Any later "service" references
			// are ignored here, and validate flags them.
			if( ref.get_refType().equals( "service" ) ) return (Partition) ref.get_systemObject();
		}
		return null;
	}
	
	/**Sets a new reference 'Partition' to this System, replacing any existing one.
	 * Name: service, minimum required: 0, maximum required: 1-Single
	 */
	public void setReference_Partition_service( Partition val )
	{
		// Only Partition references with refType "service" are removed, so Partition references
		// with other refTypes survive.
		super.removeAllReferencesByType( Partition.CATEGORY, "Partition", "service" );
		// Together with the removal above, this keeps at most one "service" reference.
		super.addRef( val, "service" );
	}
	
	/**Returns all of the 'ExpansionUnit' references named 'shared' belonging to this System.
	 * Name: shared, minimum required: 0, maximum required: *-Unbounded
	 * @return The matching Reference objects, or null if none are found.
	 */
	public List getReferences_ExpansionUnit_shared()
	{
		List refList = super.getRefs( ExpansionUnit.CATEGORY, "Device:Unit:ExpansionUnit" );
		if( refList == null ) return null;

		// The list is created only when the first match is found, so the method returns null
		// instead of an empty list when no reference has refType "shared".
		ArrayList list = null;
		for( int i=0; i < refList.size(); i++ )
		{
			Reference ref = (Reference) refList.get( i );
			if( ref.get_refType().equals( "shared" ) )
			{
				if( list == null ) list = new ArrayList();
				list.add( ref );
			}
		}
		return list;
	}
	
	/**Adds a new reference 'ExpansionUnit' to this System.
	 * Name: shared, minimum required: 0, maximum required: *-Unbounded
	 */
	public void addReference_ExpansionUnit_shared( ExpansionUnit val )
	{
		// Nothing is removed first, so adding the same unit twice gives two "shared" references.
		super.addRef( val, "shared" );
	}
	
	/**Returns all of the 'description' properties of this System.
	 * Property name: description, minimum required: 0, maximum required: *-Unbounded
	 */
	public List getPropValues_description()
	{
		return super.getPropertyValues( "description" );
	}

	/**Adds a new 'description' property to this System.
	 * Property name: description, minimum required: 0, maximum required: *-Unbounded, data type: String
	 */
	public void addPropValue_description( String val ) throws ValidationException
	{
		// Values are appended. Repeated calls build up a list of descriptions rather than
		// replacing the earlier one.
		super.addPropertyValue( "description", val );
	}

	/**Returns the single 'RPERF' property of this System.
	 * Property name: RPERF, minimum required: 0, maximum required: 1-Single
	 */
	public Float getPropValue_RPERF()
	{
		// Reads the first value and casts it to Float, which relies on the value having been
		// stored as a Float through the setter below.
		List list = super.getPropertyValues( "RPERF" );
		if( list == null ) return null;
		return (Float) list.get( 0 );
	}
	
	/**Sets a new 'RPERF' property to this System.
	 * Property name: RPERF, minimum required: 0, maximum required: 1-Single, data type: Float
	 */
	public void setPropValue_RPERF( Float val ) throws ValidationException
	{
		// The existing property is removed first so the single-value rule holds. Without this,
		// repeated sets would pile up values, and the getter would keep returning the oldest one.
		super.removeProperty( "RPERF" );
		super.addPropertyValue( "RPERF", val );
	}

	/**Returns the single 'server_feature' property of this System.
	 * Property name: server_feature, minimum required: 0, maximum required: 1-Single
	 */
	public String getPropValue_server_feature()
	{
		List list = super.getPropertyValues( "server_feature" );
		if( list == null ) return null;
		return (String) list.get( 0 );
	}
	
	/**Sets a new 'server_feature' property to this System.
	 * Property name: server_feature, minimum required: 0, maximum required: 1-Single, data type: String
	 */
	public void setPropValue_server_feature( String val ) throws ValidationException
	{
		super.removeProperty( "server_feature" );
		super.addPropertyValue( "server_feature", val );
	}

	/**Returns the single 'edition_feature' property of this System.
	 * Property name: edition_feature, minimum required: 0, maximum required: 1-Single
	 */
	public String getPropValue_edition_feature()
	{
		List list = super.getPropertyValues( "edition_feature" );
		if( list == null ) return null;
		return (String) list.get( 0 );
	}
	
	/**Sets a new 'edition_feature' property to this System.
	 * Property name: edition_feature, minimum required: 0, maximum required: 1-Single, data type: String
	 */
	public void setPropValue_edition_feature( String val ) throws ValidationException
	{
		super.removeProperty( "edition_feature" );
		super.addPropertyValue( "edition_feature", val );
	}

	/**Returns the single 'autostart' property of this System.
	 * Property name: autostart, minimum required: 0, maximum required: 1-Single
	 */
	public Boolean getPropValue_autostart()
	{
		List list = super.getPropertyValues( "autostart" );
		if( list == null ) return null;
		return (Boolean) list.get( 0 );
	}
	
	/**Sets a new 'autostart' property to this System.
	 * Property name: autostart, minimum required: 0, maximum required: 1-Single, data type: Boolean
	 */
	public void setPropValue_autostart( Boolean val ) throws ValidationException
	{
		super.removeProperty( "autostart" );
		super.addPropertyValue( "autostart", val );
	}

	/**Returns the single 'NICPW' property of this System.
	 * Property name: NICPW, minimum required: 0, maximum required: 1-Single
	 */
	public Float getPropValue_NICPW()
	{
		List list = super.getPropertyValues( "NICPW" );
		if( list == null ) return null;
		return (Float) list.get( 0 );
	}
	
	/**Sets a new 'NICPW' property to this System.
	 * Property name: NICPW, minimum required: 0, maximum required: 1-Single, data type: Float
	 */
	public void setPropValue_NICPW( Float val ) throws ValidationException
	{
		super.removeProperty( "NICPW" );
		super.addPropertyValue( "NICPW", val );
	}

	/**Returns the single 'valid_hardware' property of this System.
	 * Property name: valid_hardware, minimum required: 1, maximum required: 1-Single
	 */
	public Boolean getPropValue_valid_hardware()
	{
		// valid_hardware is a required property. A null result means it was never set, and
		// validate reports that as MinOccurs.
		List list = super.getPropertyValues( "valid_hardware" );
		if( list == null ) return null;
		return (Boolean) list.get( 0 );
	}
	
	/**Sets a new 'valid_hardware' property to this System.
	 * Property name: valid_hardware, minimum required: 1, maximum required: 1-Single, data type: Boolean
	 */
	public void setPropValue_valid_hardware( Boolean val ) throws ValidationException
	{
		super.removeProperty( "valid_hardware" );
		super.addPropertyValue( "valid_hardware", val );
	}

	/**Returns the single 'name' property of this System.
	 * Property name: name, minimum required: 1, maximum required: 1-Single
	 */
	public String getPropValue_name()
	{
		// name is required as well. A null return here corresponds to the MinOccurs[1] message in
		// validate.
		List list = super.getPropertyValues( "name" );
		if( list == null ) return null;
		return (String) list.get( 0 );
	}
	
	/**Sets a new 'name' property to this System.
	 * Property name: name, minimum required: 1, maximum required: 1-Single, data type: String
	 */
	public void setPropValue_name( String val ) throws ValidationException
	{
		super.removeProperty( "name" );
		super.addPropertyValue( "name", val );
	}

	/**Returns the single 'quantity' property of this System.
	 * Property name: quantity, minimum required: 0, maximum required: 1-Single
	 */
	public Integer getPropValue_quantity()
	{
		List list = super.getPropertyValues( "quantity" );
		if( list == null ) return null;
		return (Integer) list.get( 0 );
	}
	
	/**Sets a new 'quantity' property to this System.
	 * Property name: quantity, minimum required: 0, maximum required: 1-Single, data type: Integer
	 */
	public void setPropValue_quantity( Integer val ) throws ValidationException
	{
		super.removeProperty( "quantity" );
		super.addPropertyValue( "quantity", val );
	}

	/**Returns the single 'processor_feature' property of this System.
	 * Property name: processor_feature, minimum required: 0, maximum required: 1-Single
	 */
	public String getPropValue_processor_feature()
	{
		List list = super.getPropertyValues( "processor_feature" );
		if( list == null ) return null;
		return (String) list.get( 0 );
	}
	
	/**Sets a new 'processor_feature' property to this System.
	 * Property name: processor_feature, minimum required: 0, maximum required: 1-Single, data type: String
	 */
	public void setPropValue_processor_feature( String val ) throws ValidationException
	{
		super.removeProperty( "processor_feature" );
		super.addPropertyValue( "processor_feature", val );
	}

	/**Returns the single 'valid_virtual' property of this System.
	 * Property name: valid_virtual, minimum required: 1, maximum required: 1-Single
	 */
	public Boolean getPropValue_valid_virtual()
	{
		List list = super.getPropertyValues( "valid_virtual" );
		if( list == null ) return null;
		return (Boolean) list.get( 0 );
	}
	
	/**Sets a new 'valid_virtual' property to this System.
	 * Property name: valid_virtual, minimum required: 1, maximum required: 1-Single, data type: Boolean
	 */
	public void setPropValue_valid_virtual( Boolean val ) throws ValidationException
	{
		super.removeProperty( "valid_virtual" );
		super.addPropertyValue( "valid_virtual", val );
	}

	/**Returns all of the 'unplaced_features' properties of this System.
	 * Property name: unplaced_features, minimum required: 0, maximum required: *-Unbounded
	 */
	public List getPropValues_unplaced_features()
	{
		return super.getPropertyValues( "unplaced_features" );
	}

	/**Adds a new 'unplaced_features' property to this System.
	 * Property name: unplaced_features, minimum required: 0, maximum required: *-Unbounded, data type: String
	 */
	public void addPropValue_unplaced_features( String val ) throws ValidationException
	{
		// Appended like description, so duplicate values are kept.
		super.addPropertyValue( "unplaced_features", val );
	}

	/**Returns all of the 'validation_rule_set' properties of this System.
	 * Property name: validation_rule_set, minimum required: 0, maximum required: *-Unbounded
	 */
	public List getPropValues_validation_rule_set()
	{
		return super.getPropertyValues( "validation_rule_set" );
	}

	/**Adds a new 'validation_rule_set' property to this System.
	 * Property name: validation_rule_set, minimum required: 0, maximum required: *-Unbounded, data type: String
	 */
	public void addPropValue_validation_rule_set( String val ) throws ValidationException
	{
		super.addPropertyValue( "validation_rule_set", val );
	}

	/**Returns the single 'processor_count' property of this System.
	 * Property name: processor_count, minimum required: 0, maximum required: 1-Single
	 */
	public Integer getPropValue_processor_count()
	{
		List list = super.getPropertyValues( "processor_count" );
		if( list == null ) return null;
		return (Integer) list.get( 0 );
	}
	
	/**Sets a new 'processor_count' property to this System.
	 * Property name: processor_count, minimum required: 0, maximum required: 1-Single, data type: Integer
	 */
	public void setPropValue_processor_count( Integer val ) throws ValidationException
	{
		super.removeProperty( "processor_count" );
		super.addPropertyValue( "processor_count", val );
	}

	/**Returns the single 'mem_region_size' property of this System.
	 * Property name: mem_region_size, minimum required: 0, maximum required: 1-Single
	 */
	public Integer getPropValue_mem_region_size()
	{
		List list = super.getPropertyValues( "mem_region_size" );
		if( list == null ) return null;
		return (Integer) list.get( 0 );
	}
	
	/**Sets a new 'mem_region_size' property to this System.
	 * Property name: mem_region_size, minimum required: 0, maximum required: 1-Single, data type: Integer
	 */
	public void setPropValue_mem_region_size( Integer val ) throws ValidationException
	{
		super.removeProperty( "mem_region_size" );
		super.addPropertyValue( "mem_region_size", val );
	}

	/**Returns the single 'accelerator_feature' property of this System.
	 * Property name: accelerator_feature, minimum required: 0, maximum required: 1-Single
	 */
	public String getPropValue_accelerator_feature()
	{
		List list = super.getPropertyValues( "accelerator_feature" );
		if( list == null ) return null;
		return (String) list.get( 0 );
	}
	
	/**Sets a new 'accelerator_feature' property to this System.
	 * Property name: accelerator_feature, minimum required: 0, maximum required: 1-Single, data type: String
	 */
	public void setPropValue_accelerator_feature( String val ) throws ValidationException
	{
		super.removeProperty( "accelerator_feature" );
		super.addPropertyValue( "accelerator_feature", val );
	}

	/**Returns the single 'utilization' property of this System.
	 * Property name: utilization, minimum required: 0, maximum required: 1-Single
	 */
	public Float getPropValue_utilization()
	{
		List list = super.getPropertyValues( "utilization" );
		if( list == null ) return null;
		return (Float) list.get( 0 );
	}
	
	/**Sets a new 'utilization' property to this System.
	 * Property name: utilization, minimum required: 0, maximum required: 1-Single, data type: Float
	 */
	public void setPropValue_utilization( Float val ) throws ValidationException
	{
		super.removeProperty( "utilization" );
		super.addPropertyValue( "utilization", val );
	}

	/**Returns the single 'ICPW' property of this System.
	 * Property name: ICPW, minimum required: 0, maximum required: 1-Single
	 */
	public Float getPropValue_ICPW()
	{
		List list = super.getPropertyValues( "ICPW" );
		if( list == null ) return null;
		return (Float) list.get( 0 );
	}
	
	/**Sets a new 'ICPW' property to this System.
	 * Property name: ICPW, minimum required: 0, maximum required: 1-Single, data type: Float
	 */
	public void setPropValue_ICPW( Float val ) throws ValidationException
	{
		super.removeProperty( "ICPW" );
		super.addPropertyValue( "ICPW", val );
	}

	//Checks the occurrence limits of this element's children, references and properties, then validates via the superclass.
	@Override
	public void validate( Set validated, ValidationException ve )
	{
		String key = null;
		List children = null;
		List refList = null;
		List valList = null;

		//Process every child and reference element.
		key = "c-Annotation";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-Product";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-Hardware:Device:Unit:ExpansionUnit";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-VirtualEntity:SystemProfile";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-VirtualEntity:Partition";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-VirtualEntity:SharedProcessorPool";
		if( !validated.contains( key ) )
		{
			// At least one SharedProcessorPool is required. No upper limit is checked, because any
			// number is allowed.
			children = super.getChildren( SharedProcessorPool.CATEGORY, "SharedProcessorPool" );
			if( (children == null) || (children.size() < 1) ) ve.addExceptionMessage( this, "MinOccurs[1] for Child VirtualEntity:SharedProcessorPool has not been met." );
			validated.add( key );
		}
		key = "c-Software:OperatingSystem";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-VirtualEntity:MemoryPool";
		if( !validated.contains( key ) )
		{
			// MemoryPool must occur exactly once. Both the missing case and the too-many case are
			// reported, and for zero children the first message is the only one added.
			children = super.getChildren( MemoryPool.CATEGORY, "MemoryPool" );
			if( (children == null) || (children.size() < 1) ) ve.addExceptionMessage( this, "MinOccurs[1] for Child VirtualEntity:MemoryPool has not been met." );
			if( (children != null) && (children.size() > 1) ) ve.addExceptionMessage( this, "MaxOccurs[1] for Child VirtualEntity:MemoryPool has been exceeded." );
			validated.add( key );
		}
		key = "c-Hardware:Storage";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-LogicalEntity:OSInstallResource";
		if( !validated.contains( key ) ) validated.add( key );
		key = "c-Hardware:Device:Unit:SystemUnit";
		if( !validated.contains( key ) )
		{
			// At least one SystemUnit is required. The type string must match the
			// "Device:Unit:SystemUnit" used by the getter.
			children = super.getChildren( SystemUnit.CATEGORY, "Device:Unit:SystemUnit" );
			if( (children == null) || (children.size() < 1) ) ve.addExceptionMessage( this, "MinOccurs[1] for Child Hardware:Device:Unit:SystemUnit has not been met." );
			validated.add( key );
		}
		key = "c-VirtualEntity:ProcessorPool";
		if( !validated.contains( key ) )
		{
			children = super.getChildren( ProcessorPool.CATEGORY, "ProcessorPool" );
			if( (children == null) || (children.size() < 1) ) ve.addExceptionMessage( this, "MinOccurs[1] for Child VirtualEntity:ProcessorPool has not been met." );
			if( (children != null) && (children.size() > 1) ) ve.addExceptionMessage( this, "MaxOccurs[1] for Child VirtualEntity:ProcessorPool has been exceeded." );
			validated.add( key );
		}
		// The refType is joined to the element name without a separator, giving
		// "r-VirtualEntity:Partitionservice".
		key = "r-VirtualEntity:Partitionservice";
		if( !validated.contains( key ) )
		{
			int count = 0;
			refList = super.getRefs( Partition.CATEGORY, "Partition" );
			// The null test is part of the loop condition, so a missing reference list simply
			// gives a count of zero.
			for( int i=0; (refList != null) && (i < refList.size()); i++ )
			{
				Reference ref = (Reference) refList.get( i );
				if( ref.get_refType().equals( "service" ) ) count++;
			}
			// Only the upper limit is enforced. A System with no "service" Partition passes this
			// check.
			if( count > 1 ) ve.addExceptionMessage( this, "MaxOccurs[1] for Reference VirtualEntity:Partition refType=service has been exceeded." );
			validated.add( key );
		}
		key = "r-Hardware:Device:Unit:ExpansionUnitshared";
		if( !validated.contains( key ) ) validated.add( key );
		key = "p-description";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "description" );
			// For optional properties, an absent property is accepted. An error is recorded only
			// when the property exists but holds no values.
			if( (super.containsProperty( "description" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property description has not been met." );
			validated.add( key );
		}
		key = "p-RPERF";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "RPERF" );
			if( (super.containsProperty( "RPERF" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property RPERF has not been met." );
			// Single-valued optional properties also report when more than one value is stored,
			// which can happen only if values were added without removeProperty.
			if( (super.containsProperty( "RPERF" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property RPERF has been exceeded." );
			validated.add( key );
		}
		key = "p-server_feature";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "server_feature" );
			if( (super.containsProperty( "server_feature" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property server_feature has not been met." );
			if( (super.containsProperty( "server_feature" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property server_feature has been exceeded." );
			validated.add( key );
		}
		key = "p-edition_feature";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "edition_feature" );
			if( (super.containsProperty( "edition_feature" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property edition_feature has not been met." );
			if( (super.containsProperty( "edition_feature" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property edition_feature has been exceeded." );
			validated.add( key );
		}
		key = "p-autostart";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "autostart" );
			if( (super.containsProperty( "autostart" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property autostart has not been met." );
			if( (super.containsProperty( "autostart" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property autostart has been exceeded." );
			validated.add( key );
		}
		key = "p-NICPW";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "NICPW" );
			if( (super.containsProperty( "NICPW" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property NICPW has not been met." );
			if( (super.containsProperty( "NICPW" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property NICPW has been exceeded." );
			validated.add( key );
		}
		key = "p-valid_hardware";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "valid_hardware" );
			// A required property is checked in two stages. If it is absent, the MinOccurs message
			// is added. If it is present but empty, the MinValues message is added. The
			// containsProperty guards ensure that only one of the two messages can appear.
			if( !super.containsProperty( "valid_hardware" ) ) ve.addExceptionMessage( this, "MinOccurs[1] for Property valid_hardware has not been met." );
			if( (super.containsProperty( "valid_hardware" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property valid_hardware has not been met." );
			if( (super.containsProperty( "valid_hardware" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property valid_hardware has been exceeded." );
			validated.add( key );
		}
		key = "p-name";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "name" );
			// name follows the same required pattern as valid_hardware. An absent name yields
			// exactly one MinOccurs message.
			if( !super.containsProperty( "name" ) ) ve.addExceptionMessage( this, "MinOccurs[1] for Property name has not been met." );
			if( (super.containsProperty( "name" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property name has not been met." );
			if( (super.containsProperty( "name" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property name has been exceeded." );
			validated.add( key );
		}
		key = "p-quantity";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "quantity" );
			if( (super.containsProperty( "quantity" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property quantity has not been met." );
			if( (super.containsProperty( "quantity" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property quantity has been exceeded." );
			validated.add( key );
		}
		key = "p-processor_feature";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "processor_feature" );
			if( (super.containsProperty( "processor_feature" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property processor_feature has not been met." );
			if( (super.containsProperty( "processor_feature" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property processor_feature has been exceeded." );
			validated.add( key );
		}
		key = "p-valid_virtual";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "valid_virtual" );
			// valid_virtual is also required, and it uses the same two-stage check as
			// valid_hardware and name.
			if( !super.containsProperty( "valid_virtual" ) ) ve.addExceptionMessage( this, "MinOccurs[1] for Property valid_virtual has not been met." );
			if( (super.containsProperty( "valid_virtual" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property valid_virtual has not been met." );
			if( (super.containsProperty( "valid_virtual" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property valid_virtual has been exceeded." );
			validated.add( key );
		}
		key = "p-unplaced_features";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "unplaced_features" );
			// unplaced_features is unbounded, so only the empty-but-present case is checked.
			if( (super.containsProperty( "unplaced_features" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property unplaced_features has not been met." );
			validated.add( key );
		}
		key = "p-validation_rule_set";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "validation_rule_set" );
			// validation_rule_set is unbounded too, so it gets no MaxValues check.
			if( (super.containsProperty( "validation_rule_set" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property validation_rule_set has not been met." );
			validated.add( key );
		}
		key = "p-processor_count";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "processor_count" );
			if( (super.containsProperty( "processor_count" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property processor_count has not been met." );
			if( (super.containsProperty( "processor_count" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property processor_count has been exceeded." );
			validated.add( key );
		}
		key = "p-mem_region_size";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "mem_region_size" );
			if( (super.containsProperty( "mem_region_size" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property mem_region_size has not been met." );
			if( (super.containsProperty( "mem_region_size" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property mem_region_size has been exceeded." );
			validated.add( key );
		}
		key = "p-accelerator_feature";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "accelerator_feature" );
			if( (super.containsProperty( "accelerator_feature" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property accelerator_feature has not been met." );
			if( (super.containsProperty( "accelerator_feature" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property accelerator_feature has been exceeded." );
			validated.add( key );
		}
		key = "p-utilization";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "utilization" );
			if( (super.containsProperty( "utilization" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property utilization has not been met." );
			if( (super.containsProperty( "utilization" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property utilization has been exceeded." );
			validated.add( key );
		}
		key = "p-ICPW";
		if( !validated.contains( key ) )
		{
			valList = super.getPropertyValues( "ICPW" );
			if( (super.containsProperty( "ICPW" )) && ((valList == null) || (valList.size() < 1)) ) ve.addExceptionMessage( this, "MinValues[1] for Property ICPW has not been met." );
			if( (super.containsProperty( "ICPW" )) && (valList != null) && (valList.size() > 1) ) ve.addExceptionMessage( this, "MaxValues[1] for Property ICPW has been exceeded." );
			validated.add( key );
		}

		// The superclass runs last, after this class's own checks. It receives the same set and
		// exception, so keys added above are already marked when it runs, and its messages are
		// appended to the ones recorded here.
		super.validate( validated, ve );
	}
}
