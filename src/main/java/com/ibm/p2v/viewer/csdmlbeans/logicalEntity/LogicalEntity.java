package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Class generated from 'LogicalEntity', containing:
 * <ul>
 *   <li>category 'LogicalEntity'</li>
 *   <li>abstract type</li>
 * </ul>
 */
public abstract class LogicalEntity extends SystemObject {

  /**
   * Resolved once at class load from the shared ElementTypes index; every subclass shares this
   * category value.
   */
  public static final int CATEGORY = ElementTypes.getInstance().getIndexOf("LogicalEntity");
  /**
   * Null marks the type as abstract; concrete subclasses hide it with their own TYPE.
   */
  public static final String TYPE = null;

  /**
   * Construct identifying base category.
   *
   * @param ds the dataStore.
   * @exception ValidationException if any validation errors exist.
   */
  public LogicalEntity(DataStore ds)
      throws ValidationException {
    // Registers with the store right after the superclass constructor, so a failure in a later
    // subclass constructor step still leaves this object in the store.
    super(CATEGORY, ds.getIdGen());
    ds.addSystemObject(this);
  }

  /**
   * Construct identifying base category, with id
   *
   * @param ds the dataStore.
   * @param id
   * @exception ValidationException if any validation errors exist.
   */
  public LogicalEntity(DataStore ds, String id)
      throws ValidationException {
    super(CATEGORY, id);
    ds.addSystemObject(this);
  }

  // constructor taking an explicit type name and id
  LogicalEntity(DataStore ds, String version, String id)
      throws ValidationException {
    super(CATEGORY, id);
    // The explicit type string replaces whatever the superclass constructor set; subclasses pass
    // their TYPE through here.
    super.setType(version);
    ds.addSystemObject(this);
  }

  /**
   * Get all values of property description.
   *
   * @return List containing all values of property description
   */
  public List getPropValues_description() {
    return super.getPropertyValues("description");
  }

  /**
   * Add another value to property description.
   *
   * @param o the String value to add
   * @exception ValidationException if o is not valid
   */
  public void addPropValue_description(String o)
      throws ValidationException {
    // Appends rather than replaces, so description may hold several values, unlike the
    // single-valued setters in the subclasses.
    super.addPropertyValue("description", o);
  }

  /**
   * Validate.
   *
   * @param traversedIDs a Set of traversed ids that should not be validated
   * @param exceptions the ValidationException in which any failures are recorded
   */
  public void validate(Set traversedIDs, ValidationException exceptions) {
    List values;

    // validate properties
    // description
    if (!traversedIDs.contains("p-description")) {
      values = super.getPropertyValues("description");

      // min:1
      if (super.containsProperty("description") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property description has not been met.");

      traversedIDs.add("p-description");
    }

    // validate parent object
    super.validate(traversedIDs, exceptions);

  }
}
