/*
 * Models a host Ethernet adapter as a Device node in a DataStore-backed object graph, holding
 * EthernetPort and HostEthernetAdapterPortGroup children plus three single-valued string
 * properties. The add and set methods check limits right away when validateInSetters() is true:
 * extra children raise IndexOutOfBoundsException and a bad 'exists' value raises
 * ValidationException. validate() re-checks the same limits later and collects every breach into a
 * shared ValidationException instead of throwing. It uses validatedSet so each child rule,
 * property rule and the parent check runs only once. It then passes both objects on to
 * Device.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HostEthernetAdapter extends Device{
   public static final String TYPE = "Device:HostEthernetAdapter";
   public static String EXISTS_OEM = new String("OEM");
   public static  String EXISTS_IBM = new String("IBM");
   public static  String EXISTS_OWN =  new String("OWN");
   /**
    * Holds the only accepted values for the 'exists' property; setPropValue_exists and validate
    * both test membership against this one static list.
    */
   private static ArrayList EXISTS_EnumValues = new ArrayList();

   static {
       EXISTS_EnumValues.add(EXISTS_OEM);
       EXISTS_EnumValues.add(EXISTS_IBM);
       EXISTS_EnumValues.add(EXISTS_OWN);
   }
   /**
     * Return a List of all of the valid values for the Property.
     */
   public static List EXISTS_EnumValues() {
       // Callers get a shallow copy, so adding to or removing from the returned list leaves the
       // list used for validation unchanged.
       return (List)EXISTS_EnumValues.clone();
   }
   
   /**
     * constructor using a newly generated id
     * @param dataStore */

   public HostEthernetAdapter(DataStore dataStore) throws ValidationException {
       // The id comes from the store's id generator, so each call consumes the next id before the
       // Device constructor runs.
       super(dataStore, TYPE, dataStore.getIdGen().getNextId());
   }

   /**
     * constructor
     * @param dataStore
     * @param id */

   public HostEthernetAdapter(DataStore dataStore, String id) throws ValidationException {
       super(dataStore, TYPE, id);
   }

   /**
     * constructor
     * @param dataStore
     * @param type
     * @param id */

   HostEthernetAdapter(DataStore dataStore, String type, String id) throws ValidationException {
       // Takes the type string from the caller instead of TYPE, and is visible only inside this
       // package.
       super(dataStore, type, id);
   }

   public void addChild_EthernetPort(EthernetPort eOBJ) {
     // The cap is enforced only when validateInSetters() is true; otherwise any number of ports
     // can be added and validate() reports the excess later. Example: with four ports already
     // attached, size() is 4 and 4 >= 4 throws, so a fifth add never reaches addChild.
     if (validateInSetters()){
        //Check MaxOccurrence
        List list = super.getChildren(EthernetPort.CATEGORY, "EthernetPort");
        if (list != null && list.size() >= 4) {
           throw new IndexOutOfBoundsException("Max Occurs [4] for Child LogicalEntity:EthernetPort has been exceeded.");
        }
     }
     super.addChild(eOBJ);
   }

   /**
     * Get List<EthernetPort> */
   public List getChildren_EthernetPort() {
       // Callers should be ready for a null list, as the null checks in this class show.
       return super.getChildren(EthernetPort.CATEGORY, "EthernetPort");
   }

   public void addChild_HostEthernetAdapterPortGroup(HostEthernetAdapterPortGroup eOBJ) {
     if (validateInSetters()){
        //Check MaxOccurrence
        List list = super.getChildren(HostEthernetAdapterPortGroup.CATEGORY, HostEthernetAdapterPortGroup.TYPE);
        if (list != null && list.size() >= 2) {
           throw new IndexOutOfBoundsException("Max Occurs [2] for Child Hardware:HostEthernetAdapterPortGroup has been exceeded.");
        }
     }
     super.addChild(eOBJ);
   }

   /**
     * Get List<HostEthernetAdapterPortGroup> */
   public List getChildren_HostEthernetAdapterPortGroup() {
       return super.getChildren(HostEthernetAdapterPortGroup.CATEGORY, HostEthernetAdapterPortGroup.TYPE);
   }

   //No property values must be cloned because they are immutable.
   @Override
   public String getPropValue_exists() {
       // Returns the first stored value, or null when getPropertyValues finds nothing for the
       // property.
       List list = super.getPropertyValues("exists");
       if (list == null) return null;
       return (String)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   @Override
   public void setPropValue_exists(String item) throws ValidationException {
     // A null or unlisted value is rejected only while setter validation is on. With it off, any
     // string is stored and only validate() flags it.
     if (validateInSetters() && !EXISTS_EnumValues.contains(item)) {
        throw new ValidationException(item + " is not a valid value for property 'exists'. Valid values include " + EXISTS_EnumValues + ".");
     } 
       // The old value is removed before the new one is added, so the property keeps a single
       // value and the MaxValues[1] check in validate() holds.
       super.removeProperty("exists");
       super.addPropertyValue("exists", item);
   }

   //No property values must be cloned because they are immutable.
   public String getPropValue_adapter_identifier() {
       List list = super.getPropertyValues("adapter_identifier");
       if (list == null) return null;
       return (String)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   public void setPropValue_adapter_identifier(String item) throws ValidationException {
     // No enum check applies here, so any string, including one validate() would accept, is stored
     // as is.
     super.removeProperty("adapter_identifier");
     super.addPropertyValue("adapter_identifier", item);
   }

   //No property values must be cloned because they are immutable.
   @Override
   public String getPropValue_deviceClass() {
       List list = super.getPropertyValues("deviceClass");
       if (list == null) return null;
       return (String)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   @Override
   public void setPropValue_deviceClass(String item) throws ValidationException {
     super.removeProperty("deviceClass");
     super.addPropertyValue("deviceClass", item);
   }



   
   @Override
   public void validate(Set validatedSet, ValidationException ve) {
         
       // Keys in validatedSet use the prefix c- for child rules and p- for property rules. Any
       // later check that tests the same key in this set is skipped.
       if (!validatedSet.contains("c-LogicalEntity:EthernetPort")) {
           List children = super.getChildren(EthernetPort.CATEGORY, "EthernetPort");
           //MIN OCCURS
           if (children == null || children.size() < 1) {
               ve.addExceptionMessage(this, "MinOccurs[1] for Child LogicalEntity:EthernetPort has not been met.");
           } 
           //MAX OCCURS
           if (children != null && children.size() > 4) {
               ve.addExceptionMessage(this, "MaxOccurs[4] for Child LogicalEntity:EthernetPort has been exceeded.");
           }
           // Recording the key after the check keeps this rule from running again for the same
           // validatedSet.
           validatedSet.add("c-LogicalEntity:EthernetPort");    
       }
       
       if (!validatedSet.contains("c-Hardware:HostEthernetAdapterPortGroup")) {
           List children = super.getChildren(HostEthernetAdapterPortGroup.CATEGORY, HostEthernetAdapterPortGroup.TYPE);
           //MIN OCCURS
           if (children == null || children.size() < 1) {
               ve.addExceptionMessage(this, "MinOccurs[1] for Child Hardware:HostEthernetAdapterPortGroup has not been met.");
           } 
           //MAX OCCURS
           if (children != null && children.size() > 2) {
               ve.addExceptionMessage(this, "MaxOccurs[2] for Child Hardware:HostEthernetAdapterPortGroup has been exceeded.");
           }
           validatedSet.add("c-Hardware:HostEthernetAdapterPortGroup");    
       }
         
       if (!validatedSet.contains("p-exists")){
          List list = super.getPropertyValues("exists");
           //MIN VALUES
           if (super.containsProperty("exists") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property exists has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("exists") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property exists has been exceeded.");
        }
   
          //validate against valid enum types
          for (int i = 0; list != null && i < list.size(); i++) {
              if (!EXISTS_EnumValues.contains(list.get(i))) {
               ve.addExceptionMessage(this, "Value for property 'exists' is not in Enum list: " + (list.get(i)));
                  }
        }
   
          validatedSet.add("p-exists");
       }
         
       if (!validatedSet.contains("p-adapter_identifier")){
          List list = super.getPropertyValues("adapter_identifier");
           //MIN VALUES
           if (super.containsProperty("adapter_identifier") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property adapter_identifier has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("adapter_identifier") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property adapter_identifier has been exceeded.");
        }
   
   
          validatedSet.add("p-adapter_identifier");
       }
         
       if (!validatedSet.contains("p-deviceClass")){
          List list = super.getPropertyValues("deviceClass");
           //MIN VALUES
           if (super.containsProperty("deviceClass") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property deviceClass has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("deviceClass") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property deviceClass has been exceeded.");
        }
   
   
          validatedSet.add("p-deviceClass");
       }
       
         // An adapter with no parent is reported, so it must be attached under a parent before it
         // passes validation.
         if (super.getParent() == null) {
           ve.addExceptionMessage(this, "Parent is null.");
         }
   
   
   
       // The superclass runs last with the same set and collector, so its messages are added after
       // this class's.
       super.validate(validatedSet, ve);
   }
}
