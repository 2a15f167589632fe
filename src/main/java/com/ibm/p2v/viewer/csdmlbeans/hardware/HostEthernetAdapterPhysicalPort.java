/*
 * Models one physical port of a host Ethernet adapter as a Hardware node with a port name, an
 * enumerated port ID and two named references. One reference points to an EthernetPort under
 * refType portAttributes, and the other to a Partition under refType promiscuous_LPAR. Each
 * reference setter removes earlier references of its refType before adding the new one, and each
 * getter returns the first match by refType. validate() counts references per refType and checks
 * property bounds, the enum list and the parent link. It adds messages to the shared
 * ValidationException, then hands the same validatedSet to Hardware.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.hardware;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.logicalEntity.EthernetPort;
import com.ibm.p2v.viewer.csdmlbeans.virtualEntity.Partition;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HostEthernetAdapterPhysicalPort extends Hardware{
   public static final String TYPE = "HostEthernetAdapterPhysicalPort";
   public static  Integer PORT_ID_0 = new Integer("0");
   public static  Integer PORT_ID_1 = new Integer("1");
   /**
    * Only the Integer values 0 and 1 are accepted for port_ID, and both the setter and validate()
    * check against this list.
    */
   private static ArrayList PORT_ID_EnumValues = new ArrayList();

   static {
       PORT_ID_EnumValues.add(PORT_ID_0);
       PORT_ID_EnumValues.add(PORT_ID_1);
       
   }
   /**
     * Return a List of all of the valid values for the Property.
     */
   public static List PORT_ID_EnumValues() {
       return (List)PORT_ID_EnumValues.clone();
   }
   
   /**
     * constructor using a newly generated id
     * @param dataStore */

   public HostEthernetAdapterPhysicalPort(DataStore dataStore) throws ValidationException {
       super(dataStore, TYPE, dataStore.getIdGen().getNextId());
   }

   /**
     * constructor
     * @param dataStore
     * @param id */

   public HostEthernetAdapterPhysicalPort(DataStore dataStore, String id) throws ValidationException {
       super(dataStore, TYPE, id);
   }

   /**
     * constructor
     * @param dataStore
     * @param type
     * @param id */

   HostEthernetAdapterPhysicalPort(DataStore dataStore, String type, String id) throws ValidationException {
       super(dataStore, type, id);
   }

   public void setReference_EthernetPort_portAttributes(EthernetPort pOBJ) {
     // All earlier portAttributes references to EthernetPort objects are removed first, so after
     // the call the port holds exactly the one just added.
     super.removeAllReferencesByType(EthernetPort.CATEGORY, "EthernetPort", "portAttributes");
     super.addRef(pOBJ, "portAttributes");
   }
   /**
     * Return the associated EthernetPort for this Reference.
     * If one does not exist, then null is returned. */
   public EthernetPort getReference_EthernetPort_portAttributes(){
     // Several refTypes may share the EthernetPort category, so the list is filtered by refType
     // and the first portAttributes match wins. If no match is found, the method returns null.
     List list = super.getRefs(EthernetPort.CATEGORY, "EthernetPort");
     if (list == null) return null;
     for (int i = 0; i < list.size(); i++) {
       Reference o = (Reference)list.get(i);
       if (o.get_refType().equals("portAttributes")){
        return (EthernetPort)o.get_systemObject();
       }
     }
     return null;
   }

   public void setReference_Partition_promiscuous_LPAR(Partition pOBJ) {
     super.removeAllReferencesByType(Partition.CATEGORY, "Partition", "promiscuous_LPAR");
     super.addRef(pOBJ, "promiscuous_LPAR");
   }
   /**
     * Return the associated Partition for this Reference.
     * If one does not exist, then null is returned. */
   public Partition getReference_Partition_promiscuous_LPAR(){
     List list = super.getRefs(Partition.CATEGORY, "Partition");
     if (list == null) return null;
     for (int i = 0; i < list.size(); i++) {
       Reference o = (Reference)list.get(i);
       if (o.get_refType().equals("promiscuous_LPAR")){
        return (Partition)o.get_systemObject();
       }
     }
     return null;
   }
   
   
   //No property values must be cloned because they are immutable.
   public String getPropValue_port_Name() {
       List list = super.getPropertyValues("port_Name");
       if (list == null) return null;
       return (String)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   public void setPropValue_port_Name(String item) throws ValidationException {
     super.removeProperty("port_Name");
     super.addPropertyValue("port_Name", item);
   }

   //No property values must be cloned because they are immutable.
   public Integer getPropValue_port_ID() {
       List list = super.getPropertyValues("port_ID");
       if (list == null) return null;
       return (Integer)list.get(0);
   }

   //No property values must be cloned because they are immutable.
   public void setPropValue_port_ID(Integer item) throws ValidationException {
     // contains() compares with equals, so any Integer with value 0 or 1 passes. Example:
     // setPropValue_port_ID(Integer.valueOf(2)) throws a ValidationException whose message lists
     // [0, 1].
     if (validateInSetters() && !PORT_ID_EnumValues.contains(item)) {
        throw new ValidationException(item + " is not a valid value for property 'port_ID'. Valid values include " + PORT_ID_EnumValues + ".");
     } 
       // Clearing before adding keeps port_ID single-valued, matching the MaxValues[1] rule
       // checked in validate().
       super.removeProperty("port_ID");
       super.addPropertyValue("port_ID", item);
   }



   
   @Override
   public void validate(Set validatedSet, ValidationException ve) {
         
       // Only references whose refType is portAttributes are counted; other references to
       // EthernetPort objects do not affect this rule.
       if (!validatedSet.contains("r-LogicalEntity:EthernetPortportAttributes")){
           List references = super.getRefs(EthernetPort.CATEGORY, "EthernetPort");
           int count = 0;
           for (int i = 0; references != null && i < references.size(); i++) {
               Reference o = (Reference)references.get(i);
               if (o.get_refType().equals("portAttributes")){
                   count++;
            }
           }
           //MIN OCCURS
           if (count < 1){
                ve.addExceptionMessage(this, "MinOccurs[1] for Reference LogicalEntity:EthernetPort refType=portAttributes has not been met.");
            }
           //MAX OCCURS
           if (count > 1){
                ve.addExceptionMessage(this, "MaxOccurs[1] for Reference LogicalEntity:EthernetPort refType=portAttributes has been exceeded.");
            }
           validatedSet.add("r-LogicalEntity:EthernetPortportAttributes");
        }
       if (!validatedSet.contains("r-VirtualEntity:Partitionpromiscuous_LPAR")){
           List references = super.getRefs(Partition.CATEGORY, "Partition");
           int count = 0;
           for (int i = 0; references != null && i < references.size(); i++) {
               Reference o = (Reference)references.get(i);
               if (o.get_refType().equals("promiscuous_LPAR")){
                   count++;
            }
           }
           //MAX OCCURS
           if (count > 1){
                ve.addExceptionMessage(this, "MaxOccurs[1] for Reference VirtualEntity:Partition refType=promiscuous_LPAR has been exceeded.");
            }
           validatedSet.add("r-VirtualEntity:Partitionpromiscuous_LPAR");
        }
         
       if (!validatedSet.contains("p-port_Name")){
          List list = super.getPropertyValues("port_Name");
           //MIN VALUES
           if (super.containsProperty("port_Name") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property port_Name has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("port_Name") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property port_Name has been exceeded.");
        }
   
   
          validatedSet.add("p-port_Name");
       }
         
       if (!validatedSet.contains("p-port_ID")){
          List list = super.getPropertyValues("port_ID");
           //MIN VALUES
           if (super.containsProperty("port_ID") && (list == null || list.size() < 1)){
               ve.addExceptionMessage(this, "MinValues[1] for Property port_ID has not been met.");
        }
           //MAX VALUES
           if (super.containsProperty("port_ID") && list != null && list.size() > 1){
               ve.addExceptionMessage(this, "MaxValues[1] for Property port_ID has been exceeded.");
        }
   
          //validate against valid enum types
          for (int i = 0; list != null && i < list.size(); i++) {
              // Values stored with validateInSetters() off can fall outside the list, and this
              // loop catches each one.
              if (!PORT_ID_EnumValues.contains(list.get(i))) {
               ve.addExceptionMessage(this, "Value for property 'port_ID' is not in Enum list: " + (list.get(i)));
                  }
        }
   
          validatedSet.add("p-port_ID");
       }
       
         if (super.getParent() == null) {
           ve.addExceptionMessage(this, "Parent is null.");
         }
   
   
   
       // Ends by delegating to Hardware.validate with the same set, so keys marked here are
       // already in the set when the superclass runs.
       super.validate(validatedSet, ve);
   }
}
