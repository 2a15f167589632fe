package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class generated from 'LogicalVolume', containing:
 * <ul>
 *   <li>category 'LogicalEntity'</li>
 *   <li>type 'LogicalVolume'</li>
 * </ul>
 */
public class LogicalVolume extends LogicalEntity {

  public static final String TYPE = "LogicalVolume";

  // enumeration for property 'size_metric'
  public static String SIZE_METRIC_MB = new String("MB");
  /**
   * Created with new String, so these are distinct objects from the literals; the enum list
   * compares with equals, so that makes no difference there, but == against a literal would fail.
   */
  public static String SIZE_METRIC_GB = new String("GB");
  public static String SIZE_METRIC_TB = new String("TB");

  /**
   * Kept private and handed out only as a clone, so callers cannot alter the allowed set.
   */
  private static ArrayList SIZE_METRIC_EnumValues = new ArrayList();
  static {
    SIZE_METRIC_EnumValues.add(SIZE_METRIC_MB);
    SIZE_METRIC_EnumValues.add(SIZE_METRIC_GB);
    SIZE_METRIC_EnumValues.add(SIZE_METRIC_TB);
  }

  /**
   * Get a copy of the list of all defined values of the property 'size_metric'.
   *
   * @return copy of the ArrayList containing all defined enum values
   */
  public static List SIZE_METRIC_EnumValues() {
    return (List)SIZE_METRIC_EnumValues.clone();
  }

  /**
   * Construct identifying base category.
   *
   * @param ds the dataStore.
   * @exception ValidationException if any validation errors exist.
   */
  public LogicalVolume(DataStore ds)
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
  public LogicalVolume(DataStore ds, String id)
      throws ValidationException {
    super(ds, TYPE, id);
  }

  // constructor taking an explicit type name and id
  LogicalVolume(DataStore ds, String version, String id)
      throws ValidationException {
    super(ds, version, id);
  }

  /**
   * Get size_metric.
   *
   * @return size_metric property value
   */
  public String getPropValue_size_metric() {
    List values = super.getPropertyValues("size_metric");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (String)values.get(0);
  }

  /**
   * Set size_metric.
   *
   * @param value the size_metric to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_size_metric(String value)
      throws ValidationException {
    // The enumeration is enforced at set time only when validateInSetters() allows it; otherwise a
    // bad value is stored and reported only by validate.
    if (validateInSetters()) {
      // validate enumeration property
      if (!SIZE_METRIC_EnumValues.contains(value))
        throw new ValidationException(value + " is not a valid value for property 'size_metric'. Valid values include " + SIZE_METRIC_EnumValues + ".");
    }
    super.removeProperty("size_metric");
    // max:1
    super.addPropertyValue("size_metric", value);
  }

  /**
   * Get name.
   *
   * @return name property value
   */
  public String getPropValue_name() {
    List values = super.getPropertyValues("name");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (String)values.get(0);
  }

  /**
   * Set name.
   *
   * @param value the name to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_name(String value)
      throws ValidationException {
    super.removeProperty("name");
    // max:1
    super.addPropertyValue("name", value);
  }

  /**
   * Get size.
   *
   * @return size property value
   */
  public Integer getPropValue_size() {
    List values = super.getPropertyValues("size");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Integer)values.get(0);
  }

  /**
   * Set size.
   *
   * @param value the size to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_size(Integer value)
      throws ValidationException {
    super.removeProperty("size");
    // max:1
    super.addPropertyValue("size", value);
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
    // size_metric
    if (!traversedIDs.contains("p-size_metric")) {
      values = super.getPropertyValues("size_metric");

      // minOccurs
      if (!super.containsProperty("size_metric"))
        exceptions.addExceptionMessage(this, "MinOccurs[1] for Property size_metric has not been met.");

      // min:1 max:1
      if (super.containsProperty("size_metric") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property size_metric has not been met.");

      // max:1
      if (super.containsProperty("size_metric") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property size_metric has been exceeded.");

      // enumeration validation
      Object o;
      // Every stored value is checked, so if several exist both the max error and an enum error
      // per bad value can be reported.
      for (int j=0; values != null && j<values.size(); j++) {
        o = values.get(j);
        if (!SIZE_METRIC_EnumValues.contains(o))
          exceptions.addExceptionMessage(this, "Value for property 'size_metric' is not in Enum list: " + values.get(j));
      }

      traversedIDs.add("p-size_metric");
    }

    // name
    if (!traversedIDs.contains("p-name")) {
      values = super.getPropertyValues("name");

      // minOccurs
      if (!super.containsProperty("name"))
        exceptions.addExceptionMessage(this, "MinOccurs[1] for Property name has not been met.");

      // min:1 max:1
      if (super.containsProperty("name") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property name has not been met.");

      // max:1
      if (super.containsProperty("name") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property name has been exceeded.");

      traversedIDs.add("p-name");
    }

    // size
    if (!traversedIDs.contains("p-size")) {
      values = super.getPropertyValues("size");

      // minOccurs
      if (!super.containsProperty("size"))
        exceptions.addExceptionMessage(this, "MinOccurs[1] for Property size has not been met.");

      // min:1 max:1
      if (super.containsProperty("size") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property size has not been met.");

      // max:1
      if (super.containsProperty("size") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property size has been exceeded.");

      traversedIDs.add("p-size");
    }

    // parent
    if (super.getParent() == null)
      exceptions.addExceptionMessage(this, "Parent is null.");

    // validate parent object
    super.validate(traversedIDs, exceptions);

  }
}
