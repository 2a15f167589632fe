package com.ibm.p2v.viewer.util;

import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Backplane;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Device;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Drive;
import com.ibm.p2v.viewer.csdmlbeans.hardware.DriveSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.ExpansionUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.GXSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.HostEthernetAdapterSlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCICard;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCIIOP;
import com.ibm.p2v.viewer.csdmlbeans.hardware.PCISlot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Slot;
import com.ibm.p2v.viewer.csdmlbeans.hardware.SystemUnit;
import com.ibm.p2v.viewer.csdmlbeans.hardware.Unit;
import com.ibm.p2v.viewer.csdmlbeans.part.Part;
import com.ibm.p2v.viewer.csdmlbeans.product.Product;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.PartitionProfile;
import com.ibm.p2v.viewer.log.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds per-feature-code counts (ordered, exists, switchable) and per-partition feature counts
 * for one product, all computed once in the constructor; the getters only read the resulting maps.
 */
public class ProductTableUtil {
    
    public static final String COPYRIGHT = "(C)Copyright IBM Corp. 2007";

    private Product _product = null; 
    
    
    // Map containing entries for each feature code for the given product.
    // The key is the feature code and the value is an instance of 
    // FeatureCountTable.
    private HashMap _featureCountMap = null;
    
    // Map containing entries for each partition under the product.
    // The key is the name of the partition and the value is an instance of
    // PartitionFeatureCountTable.
    private HashMap _partitionCountMap = null;
    
    // Map containing entries for each feature code found on a partition.  The key is
    // the feature code value, the value is always null (we don't need it).
    private HashMap _partitionFeatureNameMap = null;
    
    
    /**
     * Constructs the object, preparing the count map for the given 
     * Product object.
     * @param product
     */
    public ProductTableUtil( Product product ) {
        _featureCountMap = new HashMap();
        _partitionCountMap = new HashMap();
        _partitionFeatureNameMap = new HashMap();
        _product = product;
        // Ordered counts must be built before exists counts: genFeaturesCounts fills in part
        // descriptions first, and genExistsCounts only supplies a description when it creates a
        // new table for a code not yet seen.
        genFeaturesCounts();
        genExistsCounts();
    }


    /**
     * Constructs the count map for the product, setting the ordered count
     * values.
     *
     */
    private void genFeaturesCounts() {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "genFeaturesCounts", 2);
        }
        
        // Every Part child adds one to the ordered count of its feature code, so two parts with
        // the same code give an ordered count of 2.
        List partList = _product.getChildren_Part();
        for ( int i = 0; partList != null && i < partList.size(); i++ ) {
            Part part = (Part)partList.get(i);
            String featureCode = part.getPropValue_feature_code();
            
            FeatureCountTable fcTable = (FeatureCountTable)
                    _featureCountMap.get(featureCode); 
            // A null feature code is also a valid HashMap key, so parts without a code share one
            // table keyed by null.
            if ( fcTable == null ) {
                fcTable = newFCTable( featureCode, null );
                if ( part.getPropValues_description() != null &&
                     part.getPropValues_description().size() > 0 ) {
                    fcTable.setDescription( 
                            (String)part.getPropValues_description().get(0) );
                }  
            }
            
            // Increment this count     
            fcTable.incrementOrderableCount();
            
            // Locate the _partition_ for this part, add a count to the partition
            // table for this feature code.
            List refs = part.getRefs( Partition.CATEGORY, "Partition" );
            for ( int j = 0; refs != null && j < refs.size(); j++ ) {
                Reference c = (Reference) refs.get(j);
                Partition p = (Partition)c.get_systemObject();
                // Partitions without a name are skipped because the partition map is keyed by name
                // and a null key would merge all unnamed partitions.
                if ( p.getPropValue_name() != null ) {
                    genPartitionCounts( p, featureCode );
                }
            }   
        }
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "genFeaturesCounts", null, 2);
        }
    }
    
        
    /**
     * Constructs the count map for the product, setting the exists count
     * values.
     */
    private void genExistsCounts() {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "genExistsCounts", 2);
        }
        
        // The 9411 model 100 flag later decides which partitions' devices are discarded from the
        // partition counts.
        boolean isProduct9411_100 = false;
        if ( _product.getPropValue_machine_type() != null &&
        	 _product.getPropValue_machine_type().equals("9411") == true &&
        	 _product.getPropValue_model() != null &&
        	 _product.getPropValue_model().equals("100") == true )
        	isProduct9411_100 = true;
        
        // Locate the _system_ for the product.
        com.ibm.p2v.viewer.csdmlbeans.system.System system =
            (com.ibm.p2v.viewer.csdmlbeans.system.System)_product.getParent();

        List objList = new ArrayList();
        boolean foundSystemUnit = false;

        // Add all units referenced by this product to the object list
        List refList = _product.getReferences_Device_Logical();
        for ( int i = 0; refList != null && i < refList.size(); i++ ) {
            Reference r = (Reference)refList.get(i);
            SystemObject so = r.get_systemObject();
            if ( so instanceof Unit == true ) {
                objList.add( so );
                if ( so instanceof SystemUnit == true )
                    foundSystemUnit = true;
            }
        }
        
        // Expansion units with no product reference, and the system's unplaced features, are only
        // credited to the product that references the system unit, so they are counted once and
        // not once per product.
        if ( foundSystemUnit == true ) {
	        // Add all expansion units not referenced by any product to the
	        // object list.
	        List expList = system.getChildren_ExpansionUnit();
	        for ( int i=0; expList != null && i < expList.size(); i++ ) {
	            ExpansionUnit eU = (ExpansionUnit)expList.get(i);
	            List refs = eU.getReverseRefs( Product.CATEGORY, Product.TYPE );
	            if ( refs == null || refs.size() == 0 )
	                objList.add(eU);
	        }
        }

        if ( foundSystemUnit == true ) {
	        // Get all unplaced features for this system, add a count to that
	        // FeatureCountTable
	        List unplacedList = system.getPropValues_unplaced_features();
	        for ( int i=0; unplacedList != null && i < unplacedList.size(); i++ ) {
	            String fc = (String)unplacedList.get(i);
	            FeatureCountTable fcTable = 
	                (FeatureCountTable)_featureCountMap.get(fc);
	            if ( fcTable == null ) {	            
	                fcTable = newFCTable( fc, null );
	            } 	            
	            fcTable.incrementExistsCount();
	        }
        }
        
        // Holds the frame IDs of expansion units already counted, so two units on the same frame
        // add only one to the exists count.
        Set expansionSet = new HashSet();
        for ( int i = 0; i < objList.size(); i++ ) {
            Unit unit = (Unit)objList.get(i);            
            
            if ( unit instanceof ExpansionUnit == true ) {

                List fcList = unit.getPropValues_featureCode();
                String exists = unit.getPropValue_exists(); 
                // Only units that exist as OEM or owned equipment and carry a feature code are
                // counted; only the first feature code is used.
                if ( fcList != null && fcList.size() != 0 &&
                        ( exists != null && 
                          (exists.equals(Device.EXISTS_OEM) || 
                           exists.equals(Device.EXISTS_OWN)) )
                   ) {
                    // Skip expansion units whose frame ID was already counted
                    Integer id = new Integer(GetFrameIDFromName(unit.getPropValue_name()));
                    // An ID of -1 means no frame ID could be parsed, so those units are never
                    // deduplicated and each one counts.
                    if ( id.intValue() == -1 || expansionSet.contains(id) == false ) {
                        String fc = (String)fcList.get(0);
                        List dList = unit.getPropValues_description();
                        String desc = null;
                        if ( dList != null && dList.size() > 0 ) {
                            desc = (String)dList.get(0);
                        } else {
                            desc = unit.getPropValue_name();
                        }
                        
                        FeatureCountTable fcTable = 
                            (FeatureCountTable)_featureCountMap.get(fc);
                        if ( fcTable == null ) 
                            fcTable = newFCTable( fc, desc );
                        
                        fcTable.incrementExistsCount();
                        expansionSet.add(id);
                    }
                }
            }

            // Search through system or expansion unit's backplanes list
            List bList = unit.getChildren_Backplane();
            for ( int j = 0; bList != null && j < bList.size(); j++ ) {
                Backplane bP = (Backplane)bList.get(j);
                List sList = bP.getChildren_Slot();
                for ( int k = 0; sList != null && k < sList.size(); k++ ) {
                    Slot s = (Slot)sList.get(k);
                    Device c = null;
                    List partProfileRefs = null;
                    // PCI slots whose number starts with "T" are skipped entirely.
                    // getPropValue_number() must not be null here, or this throws
                    // NullPointerException.
                    if ( s.getType().equals("Slot:PCISlot") == true && 
                         s.getPropValue_number().startsWith("T") == false ) {
                    	partProfileRefs = s.getReverseRefs( PartitionProfile.CATEGORY, "PartitionProfile" );
                        PCISlot pS = (PCISlot)s;
                        c = pS.getChild_PCICard();
                    } else if ( s.getType().equals("Slot:HostEthernetAdapterSlot") == true ) {
                    	partProfileRefs = s.getReverseRefs( PartitionProfile.CATEGORY, "PartitionProfile" );
                        HostEthernetAdapterSlot hS = (HostEthernetAdapterSlot)s;
                        c = hS.getChild_HostEthernetAdapter();
                    } else if ( s.getType().equals("Slot:GXSlot") == true ) {
                    	partProfileRefs = s.getReverseRefs( PartitionProfile.CATEGORY, "PartitionProfile" );
                    	GXSlot gxS = (GXSlot)s;
                        c = gxS.getChild_GXCard();
                    } else if ( s.getType().equals("Slot:DriveSlot") == true ) {
                        DriveSlot dS = (DriveSlot)s;
                        c = dS.getChild_Drive();
                        PCICard pCIc = null;
                        if ( c != null )
                            pCIc = ((Drive)c).getReference_PCISCSI_Electrical();
                        // A drive takes its partition profile references from the slot of the PCI
                        // SCSI card it is electrically attached to, because the drive slot itself
                        // is not assigned to profiles.
                        if ( pCIc != null ) {
                        	partProfileRefs = ((Slot)pCIc.getParent()).getReverseRefs( PartitionProfile.CATEGORY, "PartitionProfile" );
                        }
                    }
                    
                    if ( c != null && 
                         ( c.getPropValues_featureCode() != null &&
                           c.getPropValues_featureCode().size() != 0 ) ) {
                        String fc = (String)c.getPropValues_featureCode().
                            get(0);
                        String description = null;
                        if ( c.getPropValues_description() != null &&
                                c.getPropValues_description().size() > 0 )
                            description = (String)c.getPropValues_description().get(0);
                        
                        String exists = c.getPropValue_exists();
                        
                        FeatureCountTable fcTable = 
                            (FeatureCountTable)_featureCountMap.get(fc);
                        if ( fcTable == null ) 
                            fcTable = newFCTable( fc, description );                    
                        
                        // A table is created for every device with a feature code, even when the
                        // device does not exist, so the code still appears in getFeatureCodes with
                        // an exists count of 0.
                        if ( exists != null && 
                             (exists.equals(Device.EXISTS_OEM) || 
                              exists.equals(Device.EXISTS_OWN)) )
                            fcTable.incrementExistsCount();
                        
                        // Without partition profile references, count the device
                        // as switchable unless it is electrically attached to a
                        // PCI card that is not an IOP.
                        if ( partProfileRefs == null ) {
                            List pciRefs = c.getRefs( PCICard.CATEGORY, "Device:Card:PCICard" );
                            boolean foundElectric = false;
                            for ( int y=0; pciRefs != null && y < pciRefs.size(); y++ ) {
                                Reference r = (Reference)pciRefs.get(y);
                                if ( r.get_refType().equals("Electrical") == true && 
                                	 (r.get_systemObject() instanceof PCIIOP) == false ) {
                                    foundElectric = true;
                                    break;
                                }
                            }
                            if ( foundElectric == false )
                                fcTable.incrementSwitchableCount();
                        }
                        
                        // Only the first "validate" reference adds to the switchable count, so a
                        // device validated by three profiles counts once.
                        boolean foundValidate = false;
                        for ( int y=0; partProfileRefs != null && y < partProfileRefs.size(); y++ ) {
                        	Reference r = (Reference)partProfileRefs.get(y);
                        	String refType = r.get_refType();
                        	PartitionProfile pP = (PartitionProfile)r.get_systemObject();
                        	Partition p = (Partition)pP.getParent();
                        	boolean discardDevice = false;
                            // With a 9411-100 product in the system, OS/400 partitions count only
                            // for that product, and a 9411-100 product counts only OS/400
                            // partitions.
                            if ( p.getType().equals("Partition:OS400Partition") == true && 
                            		has9411_100(system) == true && isProduct9411_100 == false )
                            	discardDevice = true;
                            else if ( p.getType().equals("Partition:OS400Partition") == false && 
                               	 isProduct9411_100 == true )
                            	discardDevice = true;
                        	// A "validate" reference never adds a partition count, even when the
                        	// device is not discarded.
                        	if ( refType.equals("validate") == true && foundValidate == false ) {
                        		foundValidate = true;
                                fcTable.incrementSwitchableCount();
                        	} else if ( discardDevice == false && p.getPropValue_name() != null &&
                        				(refType.equals("required") == true || 
                        				 refType.equals("desired")  == true)
                        				 ) {
        	                    genPartitionCounts( p, fc );
                        	}
                        }
                    }
                }
            }
        }

        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "genExistsCounts", null, 2);
        }
    }
    
    
    /**
     * Constructs a new FeatureCountTable for the given feature code and
     * description, placing it in the map and returning it to the caller.
     * @param featureCode
     * @param description
     * @return FeatureCountTable
     */
    private FeatureCountTable newFCTable( String featureCode, String description ) {
        FeatureCountTable fcTable = new FeatureCountTable();
        fcTable.setFeatureCode( featureCode );
        if ( description != null )
            fcTable.setDescription( description );
        _featureCountMap.put( featureCode, fcTable );
        return fcTable;
    }
    
    
    /**
     * Updates the partition count map with the given partition and feature
     * code.  This will perform an increment on the partition count map, adding
     * an entry if one doesn't already exist.
     * @param partition
     * @param featureCode
     */
    private void genPartitionCounts( Partition partition, String featureCode ) {

        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "genPartitionCounts", 
                    new Object[] {partition, featureCode}, 2);
        }
        
        String partitionName = partition.getPropValue_name();
        PartitionFeatureCountTable pfcTable = 
            (PartitionFeatureCountTable)_partitionCountMap.get(partitionName);
        if ( pfcTable == null ) {
            pfcTable = new PartitionFeatureCountTable();            
            _partitionCountMap.put( partitionName, pfcTable );
        }
        
        // Add this feature code to the partition featue set, increment the
        // partition table count for this feature code
        _partitionFeatureNameMap.put( featureCode, null );
        pfcTable.incremetCount( featureCode );
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "genPartitionCounts", null, 2);
        }
    }
    
    
    /**
     * Returns a sorted list (by feature code) of all feature codes for the
     * managed product.
     */
    public List getFeatureCodes() {
        
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getFeatureCodes", 2);
        }
        
        // Sorting uses natural String order, so a null feature code key is left out of the sort
        // and added back at the end of the list.
        ArrayList ret = new ArrayList();
        Object fcArray[] = _featureCountMap.keySet().toArray();
        for( int i = 0; i < fcArray.length; i++ ) {
            ret.add( fcArray[i] );
        }
        boolean hasNull = ret.remove( null );
              
        // Sort the return list
        Collections.sort( ret );
        
        if ( hasNull )
            ret.add( null );

        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getFeatureCodes", ret, 2);
        }
        
        return ret;
    }
    
    
    /**
     * Returns a sorted list (by name) of all partition names
     * @return List
     */
    public List getPartitionNames() {
        
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getPartitionNames", 2);
        }
        
        ArrayList ret = new ArrayList();
        Object pnArray[] = _partitionCountMap.keySet().toArray();
        for( int i = 0; i < pnArray.length; i++ ) {
            ret.add( pnArray[i] );
        }
              
        // Sort the return list
        Collections.sort( ret );

        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getPartitionNames", ret, 2);
        }
        
        return ret;
    }


    /**
     * Returns a sorted list (by name) of all partition feature codes that
     * contain no letters
     * @return List
     */
    public List getPartitionFeatureCodes() {
        
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getPartitionFeatureCodes", 2);
        }
        
        ArrayList ret = new ArrayList();
        Object pfArray[] = _partitionFeatureNameMap.keySet().toArray();
        for( int i = 0; i < pfArray.length; i++ ) {
        	String name = (String)pfArray[i];
        	if ( name == null )
        		continue;
        	boolean nameWasF = false;
        	// Codes containing any letter are left out; for example "5704" is kept and "5704A" is
        	// dropped.
        	for ( int x=0; x < name.length(); x++ ) {
        		char ch = name.charAt(x);
        		if ( Character.isLetter(ch) == true ) {
        			nameWasF = true;
        			break;
        		}
        	}
        	if ( nameWasF == false )
        		ret.add( pfArray[i] );
        }
              
        // Sort the return list
        Collections.sort( ret );

        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getPartitionFeatureCodes", ret, 2);
        }
        
        return ret;
    }


    /**
     * Returns the featur code count for the given feature code and partition
     * name by locating the correct PartitionFeatureCountTable and calling 
     * getFeatureCodeCount on that table.
     * @param partitionName
     * @param featureCode
     * @return int
     */
    public int getFeatureCodeCount( String partitionName, String featureCode ) {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getFeatureCodeCount", 
                    new Object[] {partitionName, featureCode}, 2);
        }
        
        PartitionFeatureCountTable pfcTable = 
            (PartitionFeatureCountTable)_partitionCountMap.get(partitionName);
        
        // If we can't find a count table, zero is always an appropriate return
        // value.
        if ( pfcTable == null ) {
            if ( Logging.isLoggable(2) ) {
                Logging.exit(this, "getFeatureCodeCount", new Integer(0), 2);
            }
            return 0;
        }
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getFeatureCodeCount", 
                    new Integer(pfcTable.getFeatureCodeCount(featureCode)), 2);
        }
        
        return pfcTable.getFeatureCodeCount( featureCode );
    }    
    

    /**
     * Returns the ordered count for the given feature code.
     * @param featureCode
     * @return int
     */
    public int getOrderableCount( String featureCode ) {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getOrderableCount", featureCode, 2);
        }
        
        FeatureCountTable fcTable = 
            (FeatureCountTable)_featureCountMap.get(featureCode);
        if ( fcTable == null ) {
            if ( Logging.isLoggable(2) ) {
                Logging.exit(this, "getFeatureCodeCount", new Integer(0), 2);
            }
            return 0;
        }
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getFeatureCodeCount", 
                    new Integer(fcTable.getOrderableCount()), 2);
        }
        
        return fcTable.getOrderableCount();
    }


    /**
     * Returns the exists count for the given feature code.
     * @param featureCode
     * @return int
     */
    public int getExistsCount( String featureCode ) {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getExistsCount", featureCode, 2);
        }
        
        FeatureCountTable fcTable = 
            (FeatureCountTable)_featureCountMap.get(featureCode);
        if ( fcTable == null ) {
            if ( Logging.isLoggable(2) ) {
                Logging.exit(this, "getExistsCount", new Integer(0), 2);
            }
            return 0;
        }
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getExistsCount", 
                    new Integer(fcTable.getExistsCount()), 2);
        }
        return fcTable.getExistsCount();    
    }

    
    /**
     * Returns the switchable count for the given feature code.
     * @param featureCode
     * @return int
     */
    public int getSwitchableCount( String featureCode ) {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getSwitchableCount", featureCode, 2);
        }
        
        FeatureCountTable fcTable = 
            (FeatureCountTable)_featureCountMap.get(featureCode);
        if ( fcTable == null ) {
            if ( Logging.isLoggable(2) ) {
                Logging.exit(this, "getSwitchableCount", new Integer(0), 2);
            }
            return 0;
        }
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getSwitchableCount", 
                    new Integer(fcTable.getSwitchableCount()), 2);
        }
        return fcTable.getSwitchableCount();
    }
    
    
    /**
     * Returns the description for the given feature code.
     * @param featureCode
     * @return String
     */
    public String getDescription( String featureCode ) {
        if ( Logging.isLoggable(2) ) {
            Logging.entry(this, "getDescription", featureCode, 2);
        }
        
        FeatureCountTable fcTable = 
            (FeatureCountTable)_featureCountMap.get(featureCode);
        if ( fcTable == null ) {
            if ( Logging.isLoggable(2) ) {
                Logging.exit(this, "getDescription", null, 2);
            }
            return null;
        }
        
        if ( Logging.isLoggable(2) ) {
            Logging.exit(this, "getDescription", 
                    fcTable.getDescription(), 2);
        }
        return fcTable.getDescription();    
    }
    
    
    private boolean has9411_100( com.ibm.p2v.viewer.csdmlbeans.system.System system ) {
    	boolean ok = false;
    	List children = system.getChildren_Product();
    	for ( int i=0; children != null && i < children.size(); i++ ) {
    		Product p = (Product)children.get(i);
            if ( p.getPropValue_machine_type() != null && 
            	 p.getPropValue_machine_type().equals("9411") == true &&
                 p.getPropValue_model() != null &&
                 p.getPropValue_model().equals("100") == true
               ) {
            	ok = true;
            	break;
            }
    	}
    	return ok;
    }
    
   	
	/**
	 * Parses the number after the last '-', ignoring a trailing "-IASP"; for example
	 * "Unit-12-IASP" gives 12. Returns -1 when the name is null, has no '-', or does not end in an
	 * integer.
	 */
	private static int GetFrameIDFromName(String name)
	{
		if (name == null)
			return -1;
		
		if (name.endsWith("-IASP"))
			name = name.substring(0, name.length() - 5);	

		int index = name.lastIndexOf("-");
		if (index == -1)
			return -1;
		
		try
		{
			return Integer.parseInt(name.substring(index + 1));
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}    
}
