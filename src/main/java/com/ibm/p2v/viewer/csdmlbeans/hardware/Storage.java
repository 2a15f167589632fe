/*
 * Models a storage device as a Hardware node whose nine single-valued properties (size,
 * size_metric, attachmentType, type, arms, and read and write ops and throughput) are held in the
 * inherited property store under string keys. Each typed setter clears its key and adds one value.
 * Each getter reads back the first value, cast to the setter's type. validate checks every
 * property for presence and a single value, checks size_metric against the MB/GB list, requires a
 * parent, and then hands the shared validatedIds set and error collector on to Hardware's
 * validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Storage extends Hardware {
  /**
   * Type name the two public constructors pass to Hardware. The package-private constructor lets
   * subclasses in this package supply their own type instead.
   */
  public static final String TYPE = "Storage";
  /**
   * Accepted size_metric units. Membership checks use equals, so an equal string such as a literal
   * "MB" matches even though these are separate String objects.
   */
  public static String SIZE_METRIC_MB = new String("MB");
  public static String SIZE_METRIC_GB = new String("GB");
  /**
   * Backing list for the size_metric enum. The static block below fills it once, and both the
   * setter and validate read it.
   */
  private static ArrayList SIZE_METRIC_EnumValues =  new ArrayList();
  
  static {
    SIZE_METRIC_EnumValues.add(SIZE_METRIC_MB);
    SIZE_METRIC_EnumValues.add(SIZE_METRIC_GB);
  }
  
  /**
   * Returns a shallow copy, so callers can change the returned list without altering the values
   * the setter and validate accept.
   */
  public static List SIZE_METRIC_EnumValues() {
    return (List) SIZE_METRIC_EnumValues.clone();
  }
  
  public Storage(DataStore dataStore) throws ValidationException {
    // Draws a fresh id from the data store's id generator. The next constructor takes an id the
    // caller already has.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId());
  }

  public Storage(DataStore dataStore, String id) throws ValidationException {
    super(dataStore, TYPE, id);
  }

  Storage(DataStore dataStore, String type, String id) throws ValidationException {
    super(dataStore, type, id);
  }

  public String getPropValue_size_metric() {
    // Returns null when the store gives no list for the key. Otherwise only the first value is
    // returned, cast to String, so a list holding several values still yields one.
    List values = super.getPropertyValues("size_metric");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_size_metric(String value) throws ValidationException {
    // The enum check runs only when validateInSetters() is true. Otherwise any string is passed
    // on, and a bad unit is reported only by validate's enum loop.
    if(validateInSetters() && !SIZE_METRIC_EnumValues.contains(value)) {
     throw new ValidationException(value + " is not a valid value for property 'size_metric'. Valid values include " + SIZE_METRIC_EnumValues + "."); 
    }
    // Clearing the key first means the new value replaces any earlier ones rather than joining
    // them, which matters because validate reports MaxValues when a key holds more than one value.
    super.removeProperty("size_metric");
    super.addPropertyValue("size_metric", value);
  }
  public String getPropValue_attachmentType() {
    List values = super.getPropertyValues("attachmentType");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_attachmentType(String value) throws ValidationException {
    super.removeProperty("attachmentType");
    super.addPropertyValue("attachmentType", value);
  }
  /**
   * The cast assumes readOps was stored as a Float. A value of another type stored under this key
   * would raise ClassCastException here.
   */
  public Float getPropValue_readOps() {
    List values = super.getPropertyValues("readOps");
    if (values == null) return null;
    else return (Float) values.get(0);
  }
  
  public void setPropValue_readOps(Float value) throws ValidationException {
    super.removeProperty("readOps");
    super.addPropertyValue("readOps", value);
  }
  public String getPropValue_type() {
    List values = super.getPropertyValues("type");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_type(String value) throws ValidationException {
    super.removeProperty("type");
    super.addPropertyValue("type", value);
  }
  public Float getPropValue_writeThruput() {
    List values = super.getPropertyValues("writeThruput");
    if (values == null) return null;
    else return (Float) values.get(0);
  }
  
  public void setPropValue_writeThruput(Float value) throws ValidationException {
    super.removeProperty("writeThruput");
    super.addPropertyValue("writeThruput", value);
  }
  /**
   * arms is the one numeric property read and written as Integer; the other numeric properties use
   * Float.
   */
  public Integer getPropValue_arms() {
    List values = super.getPropertyValues("arms");
    if (values == null) return null;
    else return (Integer) values.get(0);
  }
  
  public void setPropValue_arms(Integer value) throws ValidationException {
    super.removeProperty("arms");
    super.addPropertyValue("arms", value);
  }
  public Float getPropValue_writeOps() {
    List values = super.getPropertyValues("writeOps");
    if (values == null) return null;
    else return (Float) values.get(0);
  }
  
  public void setPropValue_writeOps(Float value) throws ValidationException {
    super.removeProperty("writeOps");
    super.addPropertyValue("writeOps", value);
  }
  public Float getPropValue_readThruput() {
    List values = super.getPropertyValues("readThruput");
    if (values == null) return null;
    else return (Float) values.get(0);
  }
  
  public void setPropValue_readThruput(Float value) throws ValidationException {
    super.removeProperty("readThruput");
    super.addPropertyValue("readThruput", value);
  }
  public Float getPropValue_size() {
    List values = super.getPropertyValues("size");
    if (values == null) return null;
    else return (Float) values.get(0);
  }
  
  public void setPropValue_size(Float value) throws ValidationException {
    super.removeProperty("size");
    super.addPropertyValue("size", value);
  }

  /**
   * Appends messages to validationException instead of throwing, so one pass reports every
   * problem. Each property block runs only when its p- key is absent from validatedIds, and it
   * adds that key afterwards, so any later validate in the chain that tests the same key skips it.
   */
  public void validate(Set validatedIds, ValidationException validationException) {
    List values;
    if (!validatedIds.contains("p-size_metric")) {
      values = super.getPropertyValues("size_metric");
      
    // The three checks split the cases: key absent gives MinOccurs; key present with a null or
    // empty list gives MinValues; more than one value gives MaxValues. For example, size_metric
    // holding [MB, GB] yields only the MaxValues message, since both entries pass the enum loop.
    if (!super.containsProperty("size_metric"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property size_metric has not been met.");    
    if (super.containsProperty("size_metric") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property size_metric has not been met.");
    if (super.containsProperty("size_metric") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property size_metric has been exceeded.");
    // Only size_metric has a check on its values. Each entry not equal to MB or GB adds its own
    // message, and a null list skips the loop.
    for (int i = 0; values != null && i < values.size(); i++) {
      if(!SIZE_METRIC_EnumValues.contains(values.get(i))) {
        validationException.addExceptionMessage(this, "Value for property 'size_metric' is not in Enum list: " + values.get(i));  
      }
    }
      validatedIds.add("p-size_metric");
    }
    // The remaining eight blocks repeat the same presence and count checks and do not check the
    // values themselves.
    if (!validatedIds.contains("p-attachmentType")) {
      values = super.getPropertyValues("attachmentType");
      
    if (!super.containsProperty("attachmentType"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property attachmentType has not been met.");      
    if (super.containsProperty("attachmentType") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property attachmentType has not been met.");      
    if (super.containsProperty("attachmentType") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property attachmentType has been exceeded.");
      validatedIds.add("p-attachmentType");
    }
    if (!validatedIds.contains("p-readOps")) {
      values = super.getPropertyValues("readOps");
      
    if (!super.containsProperty("readOps"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property readOps has not been met.");      
    if (super.containsProperty("readOps") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property readOps has not been met.");      
    if (super.containsProperty("readOps") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property readOps has been exceeded.");
      validatedIds.add("p-readOps");
    }
    if (!validatedIds.contains("p-type")) {
      values = super.getPropertyValues("type");
      
    if (!super.containsProperty("type"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property type has not been met.");    
    if (super.containsProperty("type") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property type has not been met.");
    if (super.containsProperty("type") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property type has been exceeded.");
      validatedIds.add("p-type");
    }
    if (!validatedIds.contains("p-writeThruput")) {
      values = super.getPropertyValues("writeThruput");
      
    if (!super.containsProperty("writeThruput"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property writeThruput has not been met.");    
    if (super.containsProperty("writeThruput") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property writeThruput has not been met.");
    if (super.containsProperty("writeThruput") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property writeThruput has been exceeded.");
      validatedIds.add("p-writeThruput");
    }
    if (!validatedIds.contains("p-arms")) {
      values = super.getPropertyValues("arms");
      
    if (!super.containsProperty("arms"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property arms has not been met.");    
    if (super.containsProperty("arms") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property arms has not been met.");
    if (super.containsProperty("arms") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property arms has been exceeded.");
      validatedIds.add("p-arms");
    }
    if (!validatedIds.contains("p-writeOps")) {
      values = super.getPropertyValues("writeOps");
      
    if (!super.containsProperty("writeOps"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property writeOps has not been met.");    
    if (super.containsProperty("writeOps") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property writeOps has not been met.");
    if (super.containsProperty("writeOps") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property writeOps has been exceeded.");
      validatedIds.add("p-writeOps");
    }
    if (!validatedIds.contains("p-readThruput")) {
      values = super.getPropertyValues("readThruput");
      
    if (!super.containsProperty("readThruput"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property readThruput has not been met.");    
    if (super.containsProperty("readThruput") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property readThruput has not been met.");
    if (super.containsProperty("readThruput") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property readThruput has been exceeded.");
      validatedIds.add("p-readThruput");
    }
    if (!validatedIds.contains("p-size")) {
      values = super.getPropertyValues("size");
      
    if (!super.containsProperty("size"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property size has not been met.");    
    if (super.containsProperty("size") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property size has not been met.");
    if (super.containsProperty("size") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property size has been exceeded.");
      validatedIds.add("p-size");
    }
    // Runs on every call and is not guarded by validatedIds, so each Storage is checked for its
    // own parent.
    if (super.getParent() == null)
      validationException.addExceptionMessage(this, "Parent is null.");
    // Called last, so the superclass sees this class's p- keys already in validatedIds.
    super.validate(validatedIds, validationException);
  }
}
