package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.command.PISystemPlanInfo;
import com.ibm.hsc.command.PISystemPlanList;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The CvSystemPlanProvider is responsible for managing a collection of
 * CvSystemPlan MOs (that is, the inventory inside of a managed object provider that is responsible
 * to provide detailed information when needed). 
 */
public class CvSystemPlanProvider extends HwmcaObjectProviderImpl 
                           implements CvCommonInterface, ManagedObjectProperties {
  
  /**
   * Kept non-final because getCvSystemPlanProvider rebuilds it and sSupportedClasses together when
   * it finds it null.
   */
  private        static ClassId sSystemPlanClassId = new ClassId(CvSystemPlan.class);
  private        static String  sSystemPlanProvider = "CvSystemPlanProvider"; 
  private        static ClassId sSupportedClasses[] = {
    CvSystemPlanProvider.sSystemPlanClassId
  };
  /**
   * Lazily created singleton; only getCvSystemPlanProvider assigns it, under the class lock.
   */
  private        static CvSystemPlanProvider sProvider;
  
  
  private ClassId supportedClasses[] = null;
  /**
   * Maps an ObjectId keyed by plan name to its PISystemPlanInfo. Stays null until the first
   * listing; after that it is cleared and refilled on refresh, never set back to null.
   */
  private HashMap cachedSysPlans = null;

  /**
   * Protected so callers go through getCvSystemPlanProvider and share one instance.
   */
  protected CvSystemPlanProvider(ClassId[] supportedClasses) {
    this.supportedClasses = supportedClasses;
    
    Trace.trace("CVMOMROT", 
        "<> CvSystemPlanProvider"+".CvSystemPlanProvider() "+sSupportedClasses);
  }  

  /**
   * Synchronized so two first callers cannot each build their own provider.
   */
  public synchronized static CvSystemPlanProvider getCvSystemPlanProvider(){
    if (sSystemPlanClassId == null) {
      sSystemPlanClassId = new ClassId(CvSystemPlan.class);
      sSupportedClasses = new ClassId[] {sSystemPlanClassId};       
    }
    if (sProvider == null) {
      sProvider = new CvSystemPlanProvider(sSupportedClasses);
    }  
    Trace.trace("CVMOMROT", "<> CvSystemPlanProvider.getCvSystemPlanProvider()");
    return sProvider;
  }
  /**
   * Returns a map with one entry for each property in the provided list. Each entry has the property as a key
   * and the property's value as the associated value.
   * <p>
   * When a property is retrieved which does not exist in this object, it is traced
   * and mapped to <code>null</code> in the returned map. Any remaining properties in the list are processed.
   * 
   * @param id
   *          an object identifier
   * @param properties
   *          a list with the object's property names
   * @return a map containing a property name/value pair for each property retrieved
   * @see #getProperty(ObjectId, String)
   * @see #setProperties(ObjectId, Map)
   */
  public Map getProperties(ObjectId id, String[] properties) {
	 PISystemPlanInfo sysPlanInfo = null;
     Trace.trace("CVMOMROT", "-> CvSystemPlanProvider.getProperties(id="+id + "properties="+properties + ")" ); 

     // Every requested name gets an entry, so the map size always equals properties.length; names
     // without a branch below map to null.
     Map result = new HashMap(properties.length);
      // Served from the cache after the first listing, so plans added since the last
      // updateSysPlanCache are not found here.
      Set sysPlans = getAllSysPlans();
     
     if (sysPlans != null && sysPlans.size() > 0) {
    	 Iterator it = sysPlans.iterator();
    	 while (it.hasNext() ) {
    		 PISystemPlanInfo aSysPlanInfo = (PISystemPlanInfo) it.next();
    		 // Linear scan by name; the first plan whose name matches the id's Name key property
    		 // wins. If none matches, the plan-specific properties below fall back to the empty
    		 // string.
    		 if ( (aSysPlanInfo.getName()).equals(id.getKeyProperty("Name"))) {
    			 sysPlanInfo = aSysPlanInfo;
    			 break;
    		 }
    	 }
     }
     
     if (sysPlanInfo != null) {
         Trace.trace("CVMOMROT", "-> CvSystemPlanProvider.getProperties sysPlanInfo= " +sysPlanInfo + " Name = "+sysPlanInfo.getName()); 
     }
     for (int i = 0; i < properties.length; i++) {
      String property = properties[i];
      Object  propertyValue = null; 

      Trace.trace("CVMOMROT", "CvSystemPlanProvider.getProperties(): Handling property = "+property);

      if (property.equals("ObjectId")) {
        propertyValue = id;
      } else if (property.equals("Persistent")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("AutoPersist")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("UpgradeData")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("Root")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("Locked")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("Children")) {
        propertyValue = new ArrayList();
      } else if (property.equals("TargetId")) {
        propertyValue = id.getFullClassName();
      } else if (property.equals("Busy")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("AttentionsExist")) {
        propertyValue = Boolean.FALSE;
      } else if (property.equals("Groupable")) {
        propertyValue = Boolean.TRUE;
      } else if (property.equals("StatusAcceptable")) {
        propertyValue = Boolean.TRUE;
      } else if (property.equals("Attentions")) {
        propertyValue = new ArrayList();
      } else if (property.equals("OpenTaskObjectId")) {
        // A fresh plan object is built only to read the open-task object id, which does not depend
        // on the requested id.
        CvSystemPlan plan = new CvSystemPlan();
        propertyValue =  plan.getOpenTaskObjectId();
       }  else if ("UIProperties".equals(property)) {
        propertyValue = getUIProperties(id);
      } else if (property.equals("Description")) {
    	propertyValue = "";
    	if (sysPlanInfo != null) {
    		propertyValue = sysPlanInfo.getDescription();
    	}

       } else if (property.equals("Version")) {
    	  propertyValue = "";
    	  if (sysPlanInfo != null) { 
    		  propertyValue = sysPlanInfo.getVersion();
    	  }
      } else if (property.equals("LastModifiedDate")) {
    	  propertyValue = "";
          if (sysPlanInfo != null) {
        	  // The date arrives as a string of epoch milliseconds, e.g. "0" becomes the Date for
        	  // 1 January 1970 UTC.
        	  String ssdate = sysPlanInfo.getDate();
        	  // the date is held as milliseconds; an unparsable value leaves the empty string
        	  if (ssdate != null && ssdate.trim().length() > 0 ) {
        		  long sdate = -1;
                  try {
             		 sdate = Long.parseLong(ssdate);
             		 propertyValue = new Date(sdate);
                  } catch (NumberFormatException nfe) {
                  }
        	  }
          }
       } else if (property.equals("Source")) {
    	  propertyValue = "";
          if (sysPlanInfo != null) {
              propertyValue = sysPlanInfo.getSource();
          }
      } else if (property.equals("Name")) {
          propertyValue = (String)id.getKeyProperty("Name");
      } else if (property.equals("UserDefinedName")) {
          propertyValue = (String)id.getKeyProperty("Name");
      } else if (property.equals("UIInfo")) {
          String sysPlanName = (String)id.getKeyProperty("Name");
          LocalizableText caption =  new LocalizableText(
              "com.ibm.hmc.common.bundles.CvUIBundle","CvSystemPlan.caption"); 
            // The plan name is shown as the label and the shared bundle caption as the caption.
            propertyValue = new UIInfo(new LocalizableText( sysPlanName), caption);
      } else {
        Trace.trace("CVMOMROF", "CvSystemPlanProvider.getProperties(): Property "+property+
                            " does not exist in object "+id);
      }
      // Add entry to result map
      result.put(property, propertyValue);
     }
     Trace.trace("CVMOMROT", "<- CvSystemPlanProvider.getProperties() result = "+result);
     return result;
   }

  /**
   * Returns the value of the property with the supplied name from an object. 
   * 
   * @param id
   *          an object identifier
   * @param property
   *          the name of a property
   * @return the value of the requested property
   * @see #getProperties(ObjectId, String[])
   * @see #setProperty(ObjectId, String, Object)
   */
  @Override
  public Object getProperty(ObjectId id, String property) {
     Trace.trace("CVMOMROT", "-> CvSystemPlanProvider.getProperty(id="+id + ",property="+property+ ")"  );
    //reuse the existing getProperties method instead of duplicating code   
     Object val = getProperties(id, new String[]{property});
    if (val != null) {
      val = ((Map)val).get(property);
    }
    Trace.trace("CVMOMROT", "<- CvSystemPlanProvider.getProperty()");
    return val;    
  }

  /**
   * Sets the provided properties to the supplied values. 
   * @param id the managed object identifier (MOID) of the object to be updated
   * @param propertyValues Map of properties to be set
   */
  public void setProperties(ObjectId id, Map propertyValues) {

    Trace.trace("CVMOMROT","-> CvSystemPlanProvider.setProperties(ObjectId="+id+
                                   "propertyValues="+propertyValues+")"); 
   // get always builds a new CvSystemPlan, so the setter works on a fresh object rather than a
   // cached one.
   ManagedObject mo = (ManagedObject)get(id);
   try {
      mo.setProperties(propertyValues);
    } catch ( Exception ex ) {
      // Failures are only traced, so callers get no signal that a value was not stored.
      Trace.trace("CVMOMROF","CvSystemPlanProvider.setProperties(): A property "+
                                       "could not be set in object "+id);
      Trace.trace("CVMOMROF", ex);
    }
    Trace.trace("CVMOMROT","<- CvSystemPlanProvider.setProperties()");
  }

  /**
   * Sets a single, supplied property of an object.
   * @param id the managed object identifier (MOID) of the object to be updated
   * @param property the name of the property to be set
   * @param value the value of the property to be set
   */

  public void setProperty(ObjectId id, String property, Object value) {
    Trace.trace("CVMOMROT",
        "-> CvSystemPlanProvider.setProperty(id="+id+",property="+
        property+",value="+value+")"); 
    
    HashMap props = new HashMap(1);
    props.put(property, value);
    setProperties(id, props);
    Trace.trace("CVMOMROT", 
        "<- CvSystemPlanProvider.setProperty()");
  }

  /**
   * {@inheritDoc}
   */
  public Set getInventoryObjectIds(ClassId classId) {
    Trace.trace("CVMOMROT","<> CvSystemPlanProvider.getInventoryObjectIds("+classId+")");
    return getInventoryObjectIds(
        new ClassId[]{classId});
  }

  /**
   * {@inheritDoc}   
   */  
  @Override
  public Set getInventory(ClassId classId) {
    Trace.trace("CVMOMROT","<> CvSystemPlanProvider.getInventory("+classId+")");
    return getInventory(new ClassId[]{classId});
  }

  /**
   * Returns this provider's caption
   */

  protected LocalizableText getCaption() {
      return new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle","CvSystemPlan.caption");  
  }
  
  /**
   * Get this provider's class ID
   * @return the ClassId of CvSystemPlan
   */
  protected ClassId getMyClassId() {
    return sSystemPlanClassId;
  }
  
  /**
   * Get this provider's class name
   * @return this provider's class name
   */
  
  protected String getMyClassName() {
    return sSystemPlanProvider;
  }
  
  /**
   * Retrieves the CvSystemPlanUIProperties
   * 
   * @param id id of the provided CvSystemPlan
   * @return CvSystemPlanUIProperties a ManagedObjectUIProperties for 
   *              the specified id
   */
  protected UIProperties getUIProperties(ObjectId id) {
    return new CvSystemPlanUIProperties();
  }

  /**
   * Retrieves a MO object
   * 
   * @param id id of the provided CvSystemPlan instance.
   */
  @Override
  public HwmcaObject get(ObjectId id) {
    // Each call returns a new instance; two calls with the same id give distinct objects.
    final String methodName = "get";
    CvSystemPlan hp=null;
    System.out.println("MOM-TEST CvObjectProvider.get() -> id = "+ id);
    hp = new CvSystemPlan(id);
    Trace.trace("CVMOMROT", "<> CvObjectProvider.get(returns "+hp+")");
    return hp;
}

  /**
   * Gets a set of ObjectIds representing all the Objects that this provider 
   * manages.
   * 
   * @return A Set of ObjectIds representing the object identifiers of every 
   * Object in this provider.
   * 
   * @see #get(com.ibm.hwmca.fw.managed.ObjectId)
   */
  public Set getInventoryObjectIds() {
      Trace.trace("CVMOMROT",
              "<> "+getMyClassName()+".getInventoryObjectIds()"); 
      return getInventoryObjectIds(sSupportedClasses);
   }
  /**
   * Takes a list of ClassIds and compares it to what the provider supports.
   * 
   * @param classIds ClassId(s) to be tested against what the provider supports
   * 
   * @see #getInventoryObjectIds(com.ibm.hwmca.fw.managed.ClassId)
   */
  @Override
  public Set getInventoryObjectIds(ClassId[] classIds) {
    HashSet hSet = new HashSet();
    for (int i = 0; i < classIds.length; i++) { 
      // Any matching entry in the array returns the whole plan id set at once; an empty or
      // unmatched array gives an empty set.
      if (classIds[i].equals(sSystemPlanClassId)) {
        return getAllSysPlanObjIds(); 
      }
    }
    return  hSet;
  }
  

  
  /**
   * This returns the inventory of objects of a specific class.
   */
  @Override
  public Set getInventory(ClassId[] classNames) {
        return getInventoryObjects(classNames);
   
   }
  
  /**
   * Takes a list of ClassIds and compares it to what the provider supports.
   * If the ClassId is supported, the objects of that class are returned.
   * This is slower than getInventoryObjectIds because an object is
   * instantiated for each ObjectId.
   * 
   * @param classIds ClassId(s) to be tested against what the provider supports
   * 
   * @see #getInventory(com.ibm.hwmca.fw.managed.ClassId)
   */
  public Set getInventoryObjects(ClassId[] classIds) {
    Trace.trace("CVMOMROT", "CvSystemPlanProvider.getInventoryObjects ");
    HashSet hSet = new HashSet();
    for (int i = 0; i < classIds.length; i++) { 
        Trace.trace("CVMOMROT", "CvSystemPlanProvider.getInventoryObjects classId"+classIds[i]);
        if (classIds[i].equals(sSystemPlanClassId)) {
            Set sysplans = getAllSysPlans();
            
        	if (sysplans != null && sysplans.size() > 0) {
            	Iterator it = sysplans.iterator();
            	while(it.hasNext()) {
            		PISystemPlanInfo sysPlan = (PISystemPlanInfo) it.next();
            		// Ids are built the same way as the cache keys in getAllSysPlans, so ids from
            		// both paths compare equal when names match.
            		ObjectId oid = new ObjectId("com.ibm.hmc.cv.mom", "CvSystemPlan");
            		oid.setKeyProperty("Name", sysPlan.getName());
            		hSet.add(new CvSystemPlan(oid));
            	}
            }
        }
    }
    return  hSet;
    
  }
  
  private synchronized Set getAllSysPlanObjIds() {
    
    HashSet hSet = new HashSet();
 
    // the cache is filled on first use
    if (cachedSysPlans==null) {
    	// Filling the cache is a side effect of this call; without it the keySet read below would
    	// hit a null map.
    	getAllSysPlans();
    }
    // Copied into a new set so callers can modify the result without touching the cache.
    hSet.addAll(cachedSysPlans.keySet());

    return hSet;
 
}
  
  /**
   * Get all the sys plans objects and populate the local cache.
   * @return Set of all Sys Plans
   * 
   * @see #getInventoryObjects(com.ibm.hwmca.fw.managed.ClassId[])
   */
  private Set getAllSysPlans() {
	  return getAllSysPlans(false);
  }
  
  /**
   * With forceRefresh false and a cache present, no command is run. Otherwise the cache is cleared
   * first, so a failed listing leaves it empty rather than stale.
   */
  private synchronized Set getAllSysPlans(boolean forceRefresh) {
	  HMCLogger.info("GUI_SERVER", "CVMOMROT", "getAllSysPlans ->");
	  HashSet hSet = new HashSet();
	  Vector v = new Vector();
 
	  //use the cache, if it exists
	  if (cachedSysPlans != null && !forceRefresh) {
		  hSet.addAll(cachedSysPlans.values());
	  } else { //rebuild cache

          if (cachedSysPlans == null) {
          	cachedSysPlans = new HashMap();
          } else {
        	  cachedSysPlans.clear();
          } 

          String[] args = new String[1];
          args[0] = "lssysplan";
          
          try {
              // Command exceptions are swallowed; v then stays the empty Vector, and a null return
              // is treated as size 0 below.
              v = PISystemPlanList.callCommandFromGUI(args);       
          } catch (PIHscClientException | HSCException e) {/*ignore*/}
          
          final int listSize = v == null ? 0 : v.size();
          
          for (int icnt = 0; icnt < listSize; icnt++) {
            PISystemPlanInfo sysPlan = (PISystemPlanInfo) v.get(icnt);
           hSet.add(sysPlan);
                ObjectId id = new ObjectId("com.ibm.hmc.cv.mom","CvSystemPlan");
                id.setKeyProperty("Name", sysPlan.getName());
                // Two plans with the same name yield equal ids, so the later one replaces the
                // earlier in the cache while both stay in the returned set.
                cachedSysPlans.put(id, sysPlan);
            }
          
         	HMCLogger.info("GUI_SERVER", "CVMOMROF", cachedSysPlans);
	  }
	  HMCLogger.info("GUI_SERVER", "CVMOMROT", "<- getAllSysPlans");
	  return hSet;
  }
  
/**
 * Rebuilds the system plan cache.
 */
public void updateSysPlanCache() {
	HMCLogger.info("GUI_SERVER", "CVMOMROT", "updateSysPlanCache ->");
	// The only path that forces a rebuild; the normal getters always reuse an existing cache.
	getAllSysPlans(true);
		
	HMCLogger.info("GUI_SERVER", "CVMOMROT", "<- updateSysPlanCache");
}

}
