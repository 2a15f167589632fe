/*
 * Adds four system plan columns to the UI properties of the base class: Description, Source,
 * Version and LastModifiedDate. Each override first checks ALL_PROPERTY_NAMES and passes any other
 * name to the superclass. As a result, the four names get their own labels, are marked mutable,
 * each map onto the provider property of the same name, and are shown as an empty string when no
 * value is present.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.managed.ManagedObjectUIProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class defines the UI perspective of a system plan
 * object.  
 */

public class CvSystemPlanUIProperties extends ManagedObjectUIProperties {
  
  /**
   * The <code>ManagedObject</code> object property DESCRIPTION_PROPERTY
   */
  public static final String DESCRIPTION_PROPERTY = "Description";
  /**
   * Resource bundle key for the column heading that getPropertyNameLabel returns for
   * DESCRIPTION_PROPERTY.
   */
  public static final LocalizableText DESCRIPTION_PROPERTY_LABEL = 
      new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "sysplan.ui.columns.description");
  
  /**
   * The <code>ManagedObject</code> object property SOURCE_PROPERTY
   */
  public static final String SOURCE_PROPERTY = "Source";
  public static final LocalizableText SOURCE_PROPERTY_LABEL = 
      new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "sysplan.ui.columns.source");
  
  /**
   * The <code>ManagedObject</code> object property VERSION_PROPERTY
   */
  public static final String VERSION_PROPERTY = "Version";
  public static final LocalizableText VERSION_PROPERTY_LABEL = 
      new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "sysplan.ui.columns.version");

  /**
   * The <code>ManagedObject</code> object property LAST_MOD_DATE_PROPERTY
   */
  public static final String LAST_MOD_DATE_PROPERTY = 
    "LastModifiedDate";
  /**
   * CvSystemPlanProvider supplies LastModifiedDate as a Date, or as an empty string when the plan
   * or its date is missing or cannot be parsed as milliseconds.
   */
  public static final LocalizableText LAST_MOD_DATE_PROPERTY_LABEL = 
      new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "sysplan.ui.columns.lastmoddate");

  private static final String TRACE_MASKT = "CVOBJPVT";
  private static final String TRACE_MASKF = "CVOBJPVF";
  private static final String TRACE_MASKD = "CVOBJPVD";

  // Holds all the property names that are in this UI properties class
  private static final Set ALL_PROPERTY_NAMES = new HashSet(6);
  
  static {
    // Only these four names take the overrides below. A name added here also needs its own branch
    // in getPropertyNameLabel, otherwise the superclass label is used.
    ALL_PROPERTY_NAMES.add(DESCRIPTION_PROPERTY);    
    ALL_PROPERTY_NAMES.add(SOURCE_PROPERTY);
    ALL_PROPERTY_NAMES.add(VERSION_PROPERTY);
    ALL_PROPERTY_NAMES.add(LAST_MOD_DATE_PROPERTY);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Set getPropertyNames() { 
    // The four names are added into the set the superclass returns, so the result is the union of
    // the base properties and the plan columns.
    Set propertyNames = super.getPropertyNames();
    propertyNames.addAll(ALL_PROPERTY_NAMES);
    return propertyNames;
  }
  
   
  /**
   * {@inheritDoc}
   */
  @Override
  public Set getDependentUIPropertyNames(String propertyName) {
    Set dependentProperties = super.getDependentUIPropertyNames(propertyName);   
    // Each plan column depends only on itself, so a change to Version, for example, refreshes just
    // the Version column on top of whatever the superclass reports.
    if (ALL_PROPERTY_NAMES.contains(propertyName)) {
      dependentProperties.add(propertyName);
    }  
      return dependentProperties;
  }
 

  /**
   * {@inheritDoc}
   */
  @Override
  public Set getRequiredMOMPropertyNames(String propertyName) {
    // A plan column needs exactly one provider property with the same name. For example, Source is
    // answered by CvSystemPlanProvider.getProperties under the key Source.
    if (ALL_PROPERTY_NAMES.contains(propertyName)) {
      return Collections.singleton(propertyName);
    }   
    return super.getRequiredMOMPropertyNames(propertyName);
  }
  
    
  /**
   * {@inheritDoc}
   */
    @Override
    public boolean isMutable(String propertyName) 
                    throws IllegalArgumentException {
      if (ALL_PROPERTY_NAMES.contains(propertyName)) {
        return true;
      }
      return super.isMutable(propertyName);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public LocalizableText getPropertyNameLabel(String propertyName) { 
      // The name is compared with equals on propertyName, so a null name throws
      // NullPointerException here instead of reaching the superclass.
      if (propertyName.equals(DESCRIPTION_PROPERTY)) { 
        return DESCRIPTION_PROPERTY_LABEL; 
      } else if (propertyName.equals(SOURCE_PROPERTY)) { 
        return SOURCE_PROPERTY_LABEL;  
      } else if (propertyName.equals(VERSION_PROPERTY)) { 
          return VERSION_PROPERTY_LABEL;  
      } else if (propertyName.equals(LAST_MOD_DATE_PROPERTY)) { 
          return LAST_MOD_DATE_PROPERTY_LABEL;  
      }
      return super.getPropertyNameLabel(propertyName);
    }

    /**
     * {@inheritDoc} Overridden so that a missing value of a system plan property is shown as an empty string.
     */
    @Override
    protected Object getUIPropertyValueImpl(String propertyName, 
                                                  ObjectId objectId, 
                                                  Map properties) {    
      if (ALL_PROPERTY_NAMES.contains(propertyName)) {
        Object value = properties.get(propertyName);
        Trace.trace(TRACE_MASKT, "<> CvSystemPlanUIProperties.getUIPropertyValueImpl("+propertyName+") value: "+value);
        // Example: if the fetched map has no Version entry, or maps Version to null, the column
        // shows "" instead of null.
        if (value == null) {
          value = "";
        }
        return value;
      }
      return super.getUIPropertyValueImpl(propertyName, objectId, properties);
    }
}
