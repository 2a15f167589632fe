/*
 * Models a system unit as a Unit node that can hold Backplane children and carries one optional
 * processor_feature string. Children are added through Unit's addChild and read back filtered by
 * Backplane's category and name. validate marks the Backplane child class as checked, checks
 * processor_feature's value count, requires a parent, then defers to Unit.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

public class SystemUnit extends Unit {
  public static final String TYPE = "Device:Unit:SystemUnit";
  public SystemUnit(DataStore dataStore) throws ValidationException {
    super(dataStore, TYPE, dataStore.getIdGen().getNextId());
  }

  public SystemUnit(DataStore dataStore, String id) throws ValidationException {
    super(dataStore, TYPE, id);
  }

  SystemUnit(DataStore dataStore, String type, String id) throws ValidationException {
    super(dataStore, type, id);
  }

  public void addChild_Backplane(Backplane child) {
    super.addChild(child);
  }

  public List getChildren_Backplane() {
    // Filters the inherited children by Backplane.CATEGORY and the name Backplane, so other kinds
    // of child added through addChild are not returned.
    return super.getChildren(Backplane.CATEGORY, "Backplane");
  }

  public String getPropValue_processor_feature() {
    List values = super.getPropertyValues("processor_feature");
    if (values == null) return null;
    else return (String) values.get(0);
  }
  
  public void setPropValue_processor_feature(String value) throws ValidationException {
    super.removeProperty("processor_feature");
    super.addPropertyValue("processor_feature", value);
  }

  public void validate(Set validatedIds, ValidationException validationException) {
    List values;
    final String className = "c-Hardware:Backplane";
    // Backplane children are not required here, only marked as checked
    if (!validatedIds.contains(className)) {
              validatedIds.add(className);
    }
    // Unlike Storage, there is no MinOccurs check, so a missing processor_feature is allowed. Only
    // an empty or multi-valued one is reported.
    if (!validatedIds.contains("p-processor_feature")) {
      values = super.getPropertyValues("processor_feature");
      
      if (super.containsProperty("processor_feature") && (values == null || values.size() < 1))
        validationException.addExceptionMessage(this, "MinValues[1] for Property processor_feature has not been met.");      
    if (super.containsProperty("processor_feature") && (values != null && values.size() > 1))
      validationException.addExceptionMessage(this, "MaxValues[1] for Property processor_feature has been exceeded.");
      validatedIds.add("p-processor_feature");
    }
    if (super.getParent() == null)
      validationException.addExceptionMessage(this, "Parent is null.");
    super.validate(validatedIds, validationException);
  }
}
