package com.ibm.p2v.viewer.csdmlbeans.logicalEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.csdml.util.HexString;

import java.util.List;
import java.util.Set;

/**
 * Class generated from 'LANDriver', containing:
 * <ul>
 *   <li>category 'Driver'</li>
 *   <li>type 'LANDriver'</li>
 * </ul>
 */
public class LANDriver extends Driver {

  /**
   * Type name passed up the constructor chain, becoming this object's type string; the "Driver:"
   * prefix marks the Driver category it sits under.
   */
  public static final String TYPE = "Driver:LANDriver";

  /**
   * Construct identifying base category.
   *
   * @param ds the dataStore.
   * @exception ValidationException if any validation errors exist.
   */
  public LANDriver(DataStore ds)
      throws ValidationException {
    // A fresh id is drawn from the data store's generator before the superclass constructor runs,
    // so each call consumes one id even if construction then throws.
    super(ds, TYPE, ds.getIdGen().getNextId());
  }

  /**
   * Construct identifying base category, with id
   *
   * @param ds the dataStore.
   * @param id
   * @exception ValidationException if any validation errors exist.
   */
  public LANDriver(DataStore ds, String id)
      throws ValidationException {
    super(ds, TYPE, id);
  }

  // constructor taking an explicit type name and id
  LANDriver(DataStore ds, String version, String id)
      throws ValidationException {
    // Package-private so code in this package can build the object under a type name other than
    // TYPE.
    super(ds, version, id);
  }

  /**
   * Set the single allowed reference EthernetPort refType 'associatedLanCardPort'.
   *
   * @param o the reference_EthernetPort_associatedLanCardPort to set
   */
  public void setReference_EthernetPort_associatedLanCardPort(EthernetPort o) {
    // Existing references of this refType are dropped first so at most one remains; passing null
    // therefore just clears the reference, as far as addRef tolerates null.
    super.removeAllReferencesByType(EthernetPort.CATEGORY, "EthernetPort", "associatedLanCardPort");
    super.addRef(o, "associatedLanCardPort");
  }

  /**
   * Get the single allowed reference EthernetPort refType 'associatedLanCardPort'.
   *
   * @return the reference_EthernetPort_associatedLanCardPort
   */
  public EthernetPort getReference_EthernetPort_associatedLanCardPort() {
    // The lookup is by category and type only, so the list can hold EthernetPort references of
    // other refTypes; the loop below filters them.
    List references_EthernetPort_associatedLanCardPort = super.getRefs(EthernetPort.CATEGORY, "EthernetPort");
    if (references_EthernetPort_associatedLanCardPort == null)
        return null;

    Reference ref;
    for (int i=0; i<references_EthernetPort_associatedLanCardPort.size(); i++) {
      ref = (Reference)references_EthernetPort_associatedLanCardPort.get(i);
      // The first match wins; if validate has reported more than one, the later ones are ignored
      // here.
      if (ref.get_refType().equals("associatedLanCardPort"))
        return (EthernetPort)ref.get_systemObject();
    }
    // Null both when no EthernetPort references exist and when none has this refType.
    return null;
  }

  /**
   * Get alternate_mac_address.
   *
   * @return alternate_mac_address property value
   */
  public HexString getPropValue_alternate_mac_address() {
    // Null means the property is absent; a present but empty list would make get(0) throw
    // IndexOutOfBoundsException.
    List values = super.getPropertyValues("alternate_mac_address");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (HexString)values.get(0);
  }

  /**
   * Set alternate_mac_address.
   *
   * @param value the alternate_mac_address to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_alternate_mac_address(HexString value)
      throws ValidationException {
    // Removing before adding keeps the property to a single value, matching the max of one that
    // validate checks.
    super.removeProperty("alternate_mac_address");
    // max:1
    super.addPropertyValue("alternate_mac_address", value);
  }

  /**
   * Get enable_link_pooling.
   *
   * @return enable_link_pooling property value
   */
  public Boolean getPropValue_enable_link_pooling() {
    List values = super.getPropertyValues("enable_link_pooling");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set enable_link_pooling.
   *
   * @param value the enable_link_pooling to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_enable_link_pooling(Boolean value)
      throws ValidationException {
    super.removeProperty("enable_link_pooling");
    // max:1
    super.addPropertyValue("enable_link_pooling", value);
  }

  /**
   * Get flow_control.
   *
   * @return flow_control property value
   */
  public Boolean getPropValue_flow_control() {
    List values = super.getPropertyValues("flow_control");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set flow_control.
   *
   * @param value the flow_control to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_flow_control(Boolean value)
      throws ValidationException {
    super.removeProperty("flow_control");
    // max:1
    super.addPropertyValue("flow_control", value);
  }

  /**
   * Get media_speed.
   *
   * @return media_speed property value
   */
  public String getPropValue_media_speed() {
    List values = super.getPropertyValues("media_speed");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (String)values.get(0);
  }

  /**
   * Set media_speed.
   *
   * @param value the media_speed to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_media_speed(String value)
      throws ValidationException {
    super.removeProperty("media_speed");
    // max:1
    super.addPropertyValue("media_speed", value);
  }

  /**
   * Get checksum_offload.
   *
   * @return checksum_offload property value
   */
  public Boolean getPropValue_checksum_offload() {
    List values = super.getPropertyValues("checksum_offload");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set checksum_offload.
   *
   * @param value the checksum_offload to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_checksum_offload(Boolean value)
      throws ValidationException {
    super.removeProperty("checksum_offload");
    // max:1
    super.addPropertyValue("checksum_offload", value);
  }

  /**
   * Get enable_large_send.
   *
   * @return enable_large_send property value
   */
  public Boolean getPropValue_enable_large_send() {
    List values = super.getPropertyValues("enable_large_send");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set enable_large_send.
   *
   * @param value the enable_large_send to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_enable_large_send(Boolean value)
      throws ValidationException {
    super.removeProperty("enable_large_send");
    // max:1
    super.addPropertyValue("enable_large_send", value);
  }

  /**
   * Get tcp_resegmentation.
   *
   * @return tcp_resegmentation property value
   */
  public Boolean getPropValue_tcp_resegmentation() {
    List values = super.getPropertyValues("tcp_resegmentation");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set tcp_resegmentation.
   *
   * @param value the tcp_resegmentation to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_tcp_resegmentation(Boolean value)
      throws ValidationException {
    super.removeProperty("tcp_resegmentation");
    // max:1
    super.addPropertyValue("tcp_resegmentation", value);
  }

  /**
   * Get enable_alternate_address.
   *
   * @return enable_alternate_address property value
   */
  public Boolean getPropValue_enable_alternate_address() {
    List values = super.getPropertyValues("enable_alternate_address");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set enable_alternate_address.
   *
   * @param value the enable_alternate_address to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_enable_alternate_address(Boolean value)
      throws ValidationException {
    super.removeProperty("enable_alternate_address");
    // max:1
    super.addPropertyValue("enable_alternate_address", value);
  }

  /**
   * Get enable_jumbo_frames.
   *
   * @return enable_jumbo_frames property value
   */
  public Boolean getPropValue_enable_jumbo_frames() {
    List values = super.getPropertyValues("enable_jumbo_frames");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set enable_jumbo_frames.
   *
   * @param value the enable_jumbo_frames to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_enable_jumbo_frames(Boolean value)
      throws ValidationException {
    super.removeProperty("enable_jumbo_frames");
    // max:1
    super.addPropertyValue("enable_jumbo_frames", value);
  }

  /**
   * Get poll_link_time_interval.
   *
   * @return poll_link_time_interval property value
   */
  public Boolean getPropValue_poll_link_time_interval() {
    // This property is typed Boolean despite its name, so callers must pass a Boolean, not a
    // number of seconds.
    List values = super.getPropertyValues("poll_link_time_interval");

    if (values == null)
      return null;
    else
      // min:1 max:1
      return (Boolean)values.get(0);
  }

  /**
   * Set poll_link_time_interval.
   *
   * @param value the poll_link_time_interval to set
   * @exception ValidationException if value is invalid.
   */
  public void setPropValue_poll_link_time_interval(Boolean value)
      throws ValidationException {
    super.removeProperty("poll_link_time_interval");
    // max:1
    super.addPropertyValue("poll_link_time_interval", value);
  }

  /**
   * Validate.
   *
   * @param traversedIDs a Set of traversed ids that should not be validated
   * @param exceptions the ValidationException in which any failures are recorded
   */
  public void validate(Set traversedIDs, ValidationException exceptions) {
    // Reused across every property block below; each block reloads it before use.
    List values;

    // validate references
    // groupReference
    if (!traversedIDs.contains("r-LogicalEntity:EthernetPortassociatedLanCardPort")) {
      List references = super.getRefs(EthernetPort.CATEGORY, "EthernetPort");
      // check for too many of the same referenceType
      int count = 0;

      Reference ref;
      // Null-safe: with no EthernetPort references the count stays 0 and nothing is reported, so
      // this reference is optional.
      for (int i=0; references != null && i<references.size(); i++) {
        ref = (Reference)references.get(i);
        if (ref.get_refType().equals("associatedLanCardPort"))
          count++;
      }
      // max:1
      if (count > 1)
        exceptions.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:EthernetPort refType=associatedLanCardPort has been exceeded.");

      traversedIDs.add("r-LogicalEntity:EthernetPortassociatedLanCardPort");
    }

    // validate properties
    // alternate_mac_address
    if (!traversedIDs.contains("p-alternate_mac_address")) {
      values = super.getPropertyValues("alternate_mac_address");

      // min:1 max:1
      if (super.containsProperty("alternate_mac_address") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property alternate_mac_address has not been met.");

      // max:1
      if (super.containsProperty("alternate_mac_address") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property alternate_mac_address has been exceeded.");

      traversedIDs.add("p-alternate_mac_address");
    }

    // enable_link_pooling
    if (!traversedIDs.contains("p-enable_link_pooling")) {
      values = super.getPropertyValues("enable_link_pooling");

      // min:1 max:1
      if (super.containsProperty("enable_link_pooling") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property enable_link_pooling has not been met.");

      // max:1
      if (super.containsProperty("enable_link_pooling") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property enable_link_pooling has been exceeded.");

      traversedIDs.add("p-enable_link_pooling");
    }

    // flow_control
    if (!traversedIDs.contains("p-flow_control")) {
      values = super.getPropertyValues("flow_control");

      // min:1 max:1
      if (super.containsProperty("flow_control") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property flow_control has not been met.");

      // max:1
      if (super.containsProperty("flow_control") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property flow_control has been exceeded.");

      traversedIDs.add("p-flow_control");
    }

    // media_speed
    if (!traversedIDs.contains("p-media_speed")) {
      values = super.getPropertyValues("media_speed");

      // min:1 max:1
      if (super.containsProperty("media_speed") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property media_speed has not been met.");

      // max:1
      if (super.containsProperty("media_speed") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property media_speed has been exceeded.");

      traversedIDs.add("p-media_speed");
    }

    // checksum_offload
    if (!traversedIDs.contains("p-checksum_offload")) {
      values = super.getPropertyValues("checksum_offload");

      // min:1 max:1
      if (super.containsProperty("checksum_offload") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property checksum_offload has not been met.");

      // max:1
      if (super.containsProperty("checksum_offload") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property checksum_offload has been exceeded.");

      traversedIDs.add("p-checksum_offload");
    }

    // enable_large_send
    if (!traversedIDs.contains("p-enable_large_send")) {
      values = super.getPropertyValues("enable_large_send");

      // min:1 max:1
      if (super.containsProperty("enable_large_send") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property enable_large_send has not been met.");

      // max:1
      if (super.containsProperty("enable_large_send") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property enable_large_send has been exceeded.");

      traversedIDs.add("p-enable_large_send");
    }

    // tcp_resegmentation
    if (!traversedIDs.contains("p-tcp_resegmentation")) {
      values = super.getPropertyValues("tcp_resegmentation");

      // min:1 max:1
      if (super.containsProperty("tcp_resegmentation") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property tcp_resegmentation has not been met.");

      // max:1
      if (super.containsProperty("tcp_resegmentation") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property tcp_resegmentation has been exceeded.");

      traversedIDs.add("p-tcp_resegmentation");
    }

    // enable_alternate_address
    if (!traversedIDs.contains("p-enable_alternate_address")) {
      values = super.getPropertyValues("enable_alternate_address");

      // min:1 max:1
      if (super.containsProperty("enable_alternate_address") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property enable_alternate_address has not been met.");

      // max:1
      if (super.containsProperty("enable_alternate_address") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property enable_alternate_address has been exceeded.");

      traversedIDs.add("p-enable_alternate_address");
    }

    // enable_jumbo_frames
    if (!traversedIDs.contains("p-enable_jumbo_frames")) {
      values = super.getPropertyValues("enable_jumbo_frames");

      // min:1 max:1
      if (super.containsProperty("enable_jumbo_frames") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property enable_jumbo_frames has not been met.");

      // max:1
      if (super.containsProperty("enable_jumbo_frames") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property enable_jumbo_frames has been exceeded.");

      traversedIDs.add("p-enable_jumbo_frames");
    }

    // poll_link_time_interval
    if (!traversedIDs.contains("p-poll_link_time_interval")) {
      values = super.getPropertyValues("poll_link_time_interval");

      // min:1 max:1
      if (super.containsProperty("poll_link_time_interval") && (values == null || values.size() < 1))
        exceptions.addExceptionMessage(this, "MinValues[1] for Property poll_link_time_interval has not been met.");

      // max:1
      if (super.containsProperty("poll_link_time_interval") && values != null && values.size() > 1)
        exceptions.addExceptionMessage(this, "MaxValues[1] for Property poll_link_time_interval has been exceeded.");

      traversedIDs.add("p-poll_link_time_interval");
    }

    // validate parent object
    super.validate(traversedIDs, exceptions);

  }
}
