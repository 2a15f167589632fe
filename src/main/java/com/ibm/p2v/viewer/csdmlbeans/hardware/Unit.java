/*
 * Unit wraps a generic property store kept by its superclass with typed getters and setters, and
 * checks that store against occurrence rules. Each getter returns the first stored value, or null
 * when no list is stored; each setter removes the property and then adds one value, so setting
 * replaces instead of appending. validate works through a set of keys shared by the whole call
 * chain: each check runs only while its "c-" or "p-" key is absent, adds messages to the given
 * ValidationException instead of throwing, and then records the key. Subclasses such as SystemUnit
 * mark keys before calling up, and the superclass validate runs last with the same set.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Abstract base for units; concrete subclasses pass their own type string through the
 * three-argument constructor.
 */
public abstract class Unit extends Device {
  /**
   * Tag used by the two public constructors; a subclass that needs its own tag must go through the
   * package-private three-argument constructor.
   */
  public static final String TYPE = "Device:Unit";
  /**
   * Since the class is abstract, these TYPE constructors run only through a subclass call, which
   * still tags the object as "Device:Unit".
   */
  public Unit(DataStore dataStore) throws ValidationException {
    // Asks the store's id generator for the next id, so each unit built this way gets a fresh id
    // without the caller supplying one.
    super(dataStore, TYPE, dataStore.getIdGen().getNextId());
  }

  /**
   * Uses the given id as is; no id is drawn from the generator.
   */
  public Unit(DataStore dataStore, String id) throws ValidationException {
    super(dataStore, TYPE, id);
  }

  /**
   * Package-private, so only classes in this package, such as SystemUnit passing
   * "Device:Unit:SystemUnit", can choose the type string.
   */
  Unit(DataStore dataStore, String type, String id) throws ValidationException {
    super(dataStore, type, id);
  }

  /**
   * Delegates to the generic addChild; the parameter type limits this entry point to Backplane
   * objects.
   */
  public void addChild_Backplane(Backplane child) {
    super.addChild(child);
  }

  /**
   * Same category and name lookup that validate uses for the MinOccurs check, so a Backplane added
   * above is counted there.
   */
  public List getChildren_Backplane() {
    return super.getChildren(Backplane.CATEGORY, "Backplane");
  }

  /**
   * Returns null only when no list is stored; a stored but empty list would make get(0) throw
   * IndexOutOfBoundsException.
   */
  public String getPropValue_exists() {
    List values = super.getPropertyValues("exists");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  /**
   * Removing before adding keeps the property at one value, so values written only through this
   * setter never trigger the MaxValues message.
   */
  public void setPropValue_exists(String value) throws ValidationException {
    super.removeProperty("exists");
    super.addPropertyValue("exists", value);
  }
  public String getPropValue_name() {
    List values = super.getPropertyValues("name");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_name(String value) throws ValidationException {
    super.removeProperty("name");
    super.addPropertyValue("name", value);
  }
  public String getPropValue_model() {
    List values = super.getPropertyValues("model");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_model(String value) throws ValidationException {
    super.removeProperty("model");
    super.addPropertyValue("model", value);
  }
  /**
   * Returns the first stored value cast to Integer; a value of another type would throw
   * ClassCastException here.
   */
  public Integer getPropValue_user_defined_display_order() {
    List values = super.getPropertyValues("user_defined_display_order");
    if (values == null) return null;
    else return (Integer) values.get(0);
  }
  
  /**
   * Stores the Integer object itself, matching the Integer cast in the getter.
   */
  public void setPropValue_user_defined_display_order(Integer value) throws ValidationException {
    super.removeProperty("user_defined_display_order");
    super.addPropertyValue("user_defined_display_order", value);
  }
  public String getPropValue_user_defined_name() {
    List values = super.getPropertyValues("user_defined_name");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_user_defined_name(String value) throws ValidationException {
    super.removeProperty("user_defined_name");
    super.addPropertyValue("user_defined_name", value);
  }
  public String getPropValue_rackId() {
    List values = super.getPropertyValues("rackId");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_rackId(String value) throws ValidationException {
    super.removeProperty("rackId");
    super.addPropertyValue("rackId", value);
  }
  public String getPropValue_machine_type() {
    List values = super.getPropertyValues("machine_type");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_machine_type(String value) throws ValidationException {
    super.removeProperty("machine_type");
    super.addPropertyValue("machine_type", value);
  }

  /**
   * Order matters: the Backplane child check runs first and records its "c-" key, so a subclass
   * that added that key earlier disables the check.
   */
  public void validate(Set validatedIds, ValidationException validationException) {
    List values;
    // Same key string that SystemUnit.validate adds before calling up, which is how system units
    // skip the Backplane requirement.
    final String className = "c-Hardware:Backplane";
    if (!validatedIds.contains(className)) {
      // Looks children up by Backplane.CATEGORY and the name "Backplane", as getChildren_Backplane
      // does.
      values = super.getChildren(Backplane.CATEGORY, "Backplane");
      
	    // At least one Backplane child is required; a null or empty child list gives one MinOccurs
	    // message.
	    if (values == null || values.size() < 1)
	      validationException.addExceptionMessage(this, "MinOccurs[1] for Child Hardware:Backplane has not been met.");    
              // The key is recorded even when the check fails, so validating again with the same
              // set does not repeat the message.
              validatedIds.add(className);
    }
    // exists, model, user_defined_display_order, user_defined_name, rackId and machine_type are
    // optional: absence is fine, but a present property must hold exactly one value.
    if (!validatedIds.contains("p-exists")) {
      values = super.getPropertyValues("exists");
      
      // Example: a present property whose list is null or empty gives one MinValues message, two
      // stored values give one MaxValues message, and exactly one value gives none.
      if (super.containsProperty("exists") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property exists has not been met.");      
    if (super.containsProperty("exists") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property exists has been exceeded.");
      // Marked whatever the outcome, so later levels sharing the set skip the exists checks.
      validatedIds.add("p-exists");
    }
    if (!validatedIds.contains("p-name")) {
      values = super.getPropertyValues("name");
      
    // name is the only required property here; it needs both presence and exactly one value.
    if (!super.containsProperty("name"))
      validationException.addExceptionMessage(this, "MinOccurs[1] for Property name has not been met.");    
    // Example: when name is absent only the MinOccurs message is added, because this test and the
    // next both need containsProperty to be true.
    if (super.containsProperty("name") && (values == null || values.size() < 1))
      validationException.addExceptionMessage(this, "MinValues[1] for Property name has not been met.");
    if (super.containsProperty("name") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded.");
      // Recording p-name here stops the superclass from checking name again if it declares the
      // same property.
      validatedIds.add("p-name");
    }
    if (!validatedIds.contains("p-model")) {
      values = super.getPropertyValues("model");
      
      if (super.containsProperty("model") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property model has not been met.");      
    if (super.containsProperty("model") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property model has been exceeded.");
      validatedIds.add("p-model");
    }
    if (!validatedIds.contains("p-user_defined_display_order")) {
      values = super.getPropertyValues("user_defined_display_order");
      
      // Values are read before the containsProperty test, so a null list for a present property
      // counts as zero values.
      if (super.containsProperty("user_defined_display_order") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property user_defined_display_order has not been met.");      
    if (super.containsProperty("user_defined_display_order") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property user_defined_display_order has been exceeded.");
      validatedIds.add("p-user_defined_display_order");
    }
    if (!validatedIds.contains("p-user_defined_name")) {
      values = super.getPropertyValues("user_defined_name");
      
      if (super.containsProperty("user_defined_name") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property user_defined_name has not been met.");      
    if (super.containsProperty("user_defined_name") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property user_defined_name has been exceeded.");
      validatedIds.add("p-user_defined_name");
    }
    if (!validatedIds.contains("p-rackId")) {
      values = super.getPropertyValues("rackId");
      
      if (super.containsProperty("rackId") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property rackId has not been met.");      
    if (super.containsProperty("rackId") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property rackId has been exceeded.");
      validatedIds.add("p-rackId");
    }
    if (!validatedIds.contains("p-machine_type")) {
      // Last property check; its key is added before the chain moves up to the superclass
      // validate.
      values = super.getPropertyValues("machine_type");
      
      if (super.containsProperty("machine_type") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property machine_type has not been met.");      
    if (super.containsProperty("machine_type") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property machine_type has been exceeded.");
      // All six optional keys and p-name are now in the set, so any repeat call with this set adds
      // no property messages from Unit.
      validatedIds.add("p-machine_type");
    }

    // Superclass properties are validated with the same set, so keys already marked by Unit or its
    // subclasses are not checked again.
    super.validate(validatedIds, validationException);
  }
}
