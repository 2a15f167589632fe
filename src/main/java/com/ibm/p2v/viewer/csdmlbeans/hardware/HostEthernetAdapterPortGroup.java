/*
 * Models a port group of a host Ethernet adapter as a Hardware node that holds one or two
 * HostEthernetAdapterPhysicalPort children. It has two enumerated Integer properties:
 * group_number, which is required, and port_group_multicore_scaling_value, which is optional.
 * Adding a child and setting either property fail fast when validateInSetters() is true.
 * validate() repeats those checks and adds the required-property, child-count and parent checks,
 * collecting messages rather than throwing. Each rule is keyed in validatedSet so it runs once,
 * and then Hardware.validate receives the same set and collector.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HostEthernetAdapterPortGroup extends Hardware{
   public static final String TYPE = "HostEthernetAdapterPortGroup";
   public static  Integer GROUP_NUMBER_1 = new Integer("1");
   public static  Integer GROUP_NUMBER_2 = new Integer("2");
   /**
    * Allowed group numbers are 1 and 2, matching the two port groups HostEthernetAdapter accepts.
    */
   private static ArrayList GROUP_NUMBER_EnumValues = new ArrayList();

   static {
       GROUP_NUMBER_EnumValues.add(GROUP_NUMBER_1);
       GROUP_NUMBER_EnumValues.add(GROUP_NUMBER_2);
       
   }
   /**
     * Return a List of all of the valid values for the Property.
     */
   public static List GROUP_NUMBER_EnumValues() {
       return (List)GROUP_NUMBER_EnumValues.clone();
   }
   public static  Integer PORT_GROUP_MULTICORE_SCALING_VALUE_1 = new Integer("1");
   public static  Integer PORT_GROUP_MULTICORE_SCALING_VALUE_2 = new Integer("2");
   public static  Integer PORT_GROUP_MULTICORE_SCALING_VALUE_4 = new Integer("4");
   public static  Integer PORT_GROUP_MULTICORE_SCALING_VALUE_8 = new Integer("8");
   public static  Integer PORT_GROUP_MULTICORE_SCALING_VALUE_16 = new Integer("16");
   /**
    * Only powers of two from 1 to 16 are accepted for the scaling value. The setter and validate()
    * share this static list.
    */
   private static ArrayList PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues = new ArrayList();

   static {
       PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.add(PORT_GROUP_MULTICORE_SCALING_VALUE_1);
       PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.add(PORT_GROUP_MULTICORE_SCALING_VALUE_2);
       PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.add(PORT_GROUP_MULTICORE_SCALING_VALUE_4);
       PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.add(PORT_GROUP_MULTICORE_SCALING_VALUE_8);
       PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.add(PORT_GROUP_MULTICORE_SCALING_VALUE_16);
   }
   /**
     * Return a List of all of the valid values for the Property.
     */
   public static List PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues() {
       return (List)PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.clone();
   }
   
   /**
     * constructor using a newly generated id
     * @param dataStore */

   public HostEthernetAdapterPortGroup(DataStore dataStore) throws ValidationException {
       super(dataStore, TYPE, dataStore.getIdGen().getNextId());
   }

   /**
     * constructor
     * @param dataStore
     * @param id */

   public HostEthernetAdapterPortGroup(DataStore dataStore, String id) throws ValidationException {
       super(dataStore, TYPE, id);
   }

   /**
     * constructor
     * @param dataStore
     * @param type
     * @param id */

   HostEthernetAdapterPortGroup(DataStore dataStore, String type, String id) throws ValidationException {
       super(dataStore, type, id);
   }

   public void addChild_HostEthernetAdapterPhysicalPort(HostEthernetAdapterPhysicalPort eOBJ) {
     // With two physical ports present, size() is 2 and 2 >= 2 throws, so a third is refused while
     // setter validation is on.
     if (validateInSetters()){
        //Check MaxOccurrence
        List list = super.getChildren(HostEthernetAdapterPhysicalPort.CATEGORY, HostEthernetAdapterPhysicalPort.TYPE);
        if (list != null && list.size() >= 2) {
           throw new IndexOutOfBoundsException("Max Occurs [2] for Child Hardware:HostEthernetAdapterPhysicalPort has been exceeded.");
        }
     }
     super.addChild(eOBJ);
   }

   /**
     * Get List<HostEthernetAdapterPhysicalPort> */
   public List getChildren_HostEthernetAdapterPhysicalPort() {
       return super.getChildren(HostEthernetAdapterPhysicalPort.CATEGORY, HostEthernetAdapterPhysicalPort.TYPE);
   }

   //No property values must be cloned because they are immutable.
   public Integer getPropValue_group_number() {
       List list = super.getPropertyValues("group_number");
       if (list == null) return null;
       return (Integer)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   public void setPropValue_group_number(Integer item) throws ValidationException {
     // Rejects null and any number other than 1 or 2 before the old value is cleared, so a failed
     // call leaves the stored group number unchanged.
     if (validateInSetters() && !GROUP_NUMBER_EnumValues.contains(item)) {
        throw new ValidationException(item + " is not a valid value for property 'group_number'. Valid values include " + GROUP_NUMBER_EnumValues + ".");
     } 
       super.removeProperty("group_number");
       super.addPropertyValue("group_number", item);
   }

   //No property values must be cloned because they are immutable.
   public Integer getPropValue_port_group_multicore_scaling_value() {
       List list = super.getPropertyValues("port_group_multicore_scaling_value");
       if (list == null) return null;
       return (Integer)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   public void setPropValue_port_group_multicore_scaling_value(Integer item) throws ValidationException {
     // Example: 4 is in the list and is stored, while 3 is not and throws with the list [1, 2, 4,
     // 8, 16] in the message.
     if (validateInSetters() && !PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.contains(item)) {
        throw new ValidationException(item + " is not a valid value for property 'port_group_multicore_scaling_value'. Valid values include " + PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues + ".");
     } 
       super.removeProperty("port_group_multicore_scaling_value");
       super.addPropertyValue("port_group_multicore_scaling_value", item);
   }



   
   @Override
   public void validate(Set validatedSet, ValidationException ve) {
         
       // Validation needs one or two physical port children: zero or a null list adds MinOccurs,
       // and three or more add MaxOccurs.
       if (!validatedSet.contains("c-Hardware:HostEthernetAdapterPhysicalPort")) {
           List children = super.getChildren(HostEthernetAdapterPhysicalPort.CATEGORY, HostEthernetAdapterPhysicalPort.TYPE);
           //MIN OCCURS
           if (children == null || children.size() < 1) {
               ve.addExceptionMessage(this, "MinOccurs[1] for Child Hardware:HostEthernetAdapterPhysicalPort has not been met.");
           } 
           //MAX OCCURS
           if (children != null && children.size() > 2) {
               ve.addExceptionMessage(this, "MaxOccurs[2] for Child Hardware:HostEthernetAdapterPhysicalPort has been exceeded.");
           }
           validatedSet.add("c-Hardware:HostEthernetAdapterPhysicalPort");    
       }
         
       if (!validatedSet.contains("p-group_number")){
          List list = super.getPropertyValues("group_number");
           //MIN OCCURS
           if (!super.containsProperty("group_number")){
               ve.addExceptionMessage(this, "MinOccurs[1] for Property group_number has not been met.");
        }
           //MIN VALUES
           if (super.containsProperty("group_number") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property group_number has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("group_number") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property group_number has been exceeded.");
        }
   
          //validate against valid enum types
          for (int i = 0; list != null && i < list.size(); i++) {
              if (!GROUP_NUMBER_EnumValues.contains(list.get(i))) {
               ve.addExceptionMessage(this, "Value for property 'group_number' is not in Enum list: " + (list.get(i)));
                  }
        }
   
          validatedSet.add("p-group_number");
       }
         
       if (!validatedSet.contains("p-port_group_multicore_scaling_value")){
          List list = super.getPropertyValues("port_group_multicore_scaling_value");
           //MIN VALUES
           if (super.containsProperty("port_group_multicore_scaling_value") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property port_group_multicore_scaling_value has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("port_group_multicore_scaling_value") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property port_group_multicore_scaling_value has been exceeded.");
        }
   
          //validate against valid enum types
          for (int i = 0; list != null && i < list.size(); i++) {
              if (!PORT_GROUP_MULTICORE_SCALING_VALUE_EnumValues.contains(list.get(i))) {
               ve.addExceptionMessage(this, "Value for property 'port_group_multicore_scaling_value' is not in Enum list: " + (list.get(i)));
                  }
        }
   
          validatedSet.add("p-port_group_multicore_scaling_value");
       }
       
         // A group with no parent adds this message, so it must be attached, for example through
         // HostEthernetAdapter.addChild_HostEthernetAdapterPortGroup, before it validates cleanly.
         if (super.getParent() == null) {
           ve.addExceptionMessage(this, "Parent is null.");
         }
   
   
   
       // Called last so the superclass's messages follow this class's in the collector and see the
       // keys already marked.
       super.validate(validatedSet, ve);
   }
}
