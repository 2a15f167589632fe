package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Class generated from 'OSInstallResource', containing:
 * <ul>
 *   <li>category 'LogicalEntity'</li>
 *   <li>type 'OSInstallResource'</li>
 * </ul>
 */
public class OSInstallResource extends LogicalEntity {

  public static final String TYPE = "OSInstallResource";

  /**
   * Construct identifying base category.
   *
   * @param ds the dataStore.
   * @exception ValidationException if any validation errors exist.
   */
  public OSInstallResource(DataStore ds)
      throws ValidationException {
    super(ds, TYPE, ds.getIdGen().getNextId());
  }

  /**
   * Construct identifying base category, with id
   *
   * @param ds the dataStore.
   * @param id
   * @exception ValidationException if any validation errors exist.
   */
  public OSInstallResource(DataStore ds, String id)
      throws ValidationException {
    super(ds, TYPE, id);
  }

  // constructor taking an explicit type name and id
  OSInstallResource(DataStore ds, String version, String id)
      throws ValidationException {
    // Package-private path that keeps a caller-given type name instead of TYPE.
    super(ds, version, id);
  }

  /**
   * Get resourcedescription.
   *
   * @return resourcedescription property value
   */
  public String getPropValue_resourcedescription() {
    // Returns only the first value; null when absent, but IndexOutOfBoundsException if present
    // with no values.
    List values = super.getPropertyValues("resourcedescription");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (String)values.get(0);
  }

  /**
   * Set resourcedescription.
   *
   * @param value the resourcedescription to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_resourcedescription(String value)
      throws ValidationException {
    // Remove then add keeps a single value; the same pattern holds for resourcename and value.
    super.removeProperty("resourcedescription");
    // max:1
    super.addPropertyValue("resourcedescription", value);
  }

  /**
   * Get resourcename.
   *
   * @return resourcename property value
   */
  public String getPropValue_resourcename() {
    List values = super.getPropertyValues("resourcename");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (String)values.get(0);
  }

  /**
   * Set resourcename.
   *
   * @param value the resourcename to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_resourcename(String value)
      throws ValidationException {
    super.removeProperty("resourcename");
    // max:1
    super.addPropertyValue("resourcename", value);
  }

  /**
   * Get value.
   *
   * @return value property value
   */
  public String getPropValue_value() {
    List values = super.getPropertyValues("value");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (String)values.get(0);
  }

  /**
   * Set value.
   *
   * @param value the value to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_value(String value)
      throws ValidationException {
    super.removeProperty("value");
    // max:1
    super.addPropertyValue("value", value);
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
    // resourcedescription
    if (!traversedIDs.contains("p-resourcedescription")) {
      values = super.getPropertyValues("resourcedescription");

      // min:1 max:1
      if (super.containsProperty("resourcedescription") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property resourcedescription has not been met.");

      // max:1
      if (super.containsProperty("resourcedescription") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property resourcedescription has been exceeded.");

      traversedIDs.add("p-resourcedescription");
    }

    // resourcename
    if (!traversedIDs.contains("p-resourcename")) {
      // resourcename is the only required property here; resourcedescription and value may be
      // absent.
      values = super.getPropertyValues("resourcename");

      // minOccurs
      if (!super.containsProperty("resourcename"))
        exceptions.addExceptionMessage(this, "MinOccurs[1] for Property resourcename has not been met.");

      // min:1 max:1
      if (super.containsProperty("resourcename") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property resourcename has not been met.");

      // max:1
      if (super.containsProperty("resourcename") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property resourcename has been exceeded.");

      traversedIDs.add("p-resourcename");
    }

    // value
    if (!traversedIDs.contains("p-value")) {
      // The property is literally named "value", unrelated to the setter parameter of the same
      // name.
      values = super.getPropertyValues("value");

      // min:1 max:1
      if (super.containsProperty("value") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property value has not been met.");

      // max:1
      if (super.containsProperty("value") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property value has been exceeded.");

      traversedIDs.add("p-value");
    }

    // parent
    if (super.getParent() == null)
      exceptions.addExceptionMessage(this, "Parent is null.");

    // validate parent object
    super.validate(traversedIDs, exceptions);

  }
}
