/*
 * Models a VIOServer partition profile as a PartitionProfile with an optional "OS" reference to a
 * VIOServer and an optional boot_mode property restricted to five enumerated strings. The setter
 * can reject values outside the list, depending on validateInSetters, and validate reports stored
 * values outside it. Both then defer to PartitionProfile.validate with the same visited set and
 * exception.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.software.VIOServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VIOServerPartitionProfile extends PartitionProfile
{
   public static final String TYPE = "PartitionProfile:VIOServerPartitionProfile";
   /**
    * The allowed boot_mode values; membership checks use equals, so any equal string supplied by a
    * caller matches, but case must match ("NORM" is rejected).
    */
   public static String BOOT_MODE_NORM = new String("norm");
   public static String BOOT_MODE_DD = new String("dd");
   public static String BOOT_MODE_DS = new String("ds");
   public static String BOOT_MODE_OF = new String("of");
   public static String BOOT_MODE_SMS = new String("sms");
   

   /**
    * Filled once in the static block below and read by both the setter check and validate.
    */
   private static ArrayList BOOT_MODE_EnumValues =  new ArrayList();

   static {
      BOOT_MODE_EnumValues.add (BOOT_MODE_NORM);
      BOOT_MODE_EnumValues.add (BOOT_MODE_DD);
      BOOT_MODE_EnumValues.add (BOOT_MODE_DS);
      BOOT_MODE_EnumValues.add (BOOT_MODE_OF);
      BOOT_MODE_EnumValues.add (BOOT_MODE_SMS);
   }

   public static List BOOT_MODE_EnumValues ()
   {
      // Returns a copy so callers cannot change the list that the setter and validate check
      // against.
      return (List) BOOT_MODE_EnumValues.clone();
   }

   // ---------------------------------------------
   // Constructors
   // ---------------------------------------------

   public VIOServerPartitionProfile (DataStore ds) throws ValidationException
   {
      super (ds, TYPE, ds.getIdGen().getNextId());
   }

   public VIOServerPartitionProfile (DataStore ds, String id) throws ValidationException
   {
      super (ds, TYPE, id);
   }

   VIOServerPartitionProfile (DataStore ds, String type, String id) throws ValidationException
   {
      super (ds, type, id);
   }

   // ---------------------------------------------
   // Reference methods for VIOServer
   // ---------------------------------------------
   public void setReference_VIOServer_OS (VIOServer so)
   {
      // Existing "OS" references are removed first, keeping at most one, which matches the
      // MaxOccurs check in validate.
      super.removeAllReferencesByType(VIOServer.CATEGORY, "OperatingSystem:VIOServer", "OS"); // Max is 1
      super.addRef (so, "OS");
   }

   public VIOServer getReference_VIOServer_OS ()
   {
     // References of other refTypes to the same VIOServer type are skipped; the first "OS"
     // reference is returned, or null if there is none.
     List l = super.getRefs (VIOServer.CATEGORY, "OperatingSystem:VIOServer");
     if (l == null) return null;
     for (int i=0; i<l.size(); i++) {
        Reference r = (Reference) l.get(i);
        if (r.get_refType().equals("OS")) {
           return (VIOServer) r.get_systemObject();
        }
     }
     return null;
   }

   // ---------------------------------------------
   // Property Access Methods boot_mode
   // ---------------------------------------------
   public String getPropValue_boot_mode ()
   {
      List values = super.getPropertyValues ("boot_mode");
      if (values == null) return null;
      return (String) values.get (0); // only 1 value
   }

   public void setPropValue_boot_mode (String value) throws ValidationException
   {
      // The enum check runs only when validateInSetters() is true; otherwise any string is stored
      // and the mismatch shows up only in validate. A null value is not in the list, so it is
      // rejected when the check runs.
      if (validateInSetters() && !BOOT_MODE_EnumValues.contains (value)) throw new ValidationException (value + " is not a valid value for property 'boot_mode'. Valid values include " + BOOT_MODE_EnumValues + ".");
      super.removeProperty ("boot_mode");
      super.addPropertyValue ("boot_mode", value);
   }

   // ---------------------------------------------
   // Validation
   // ---------------------------------------------
   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      if (!visitedElemsSet.contains ("r-Software:OperatingSystem:VIOServerOS")) {
         List l = super.getRefs (VIOServer.CATEGORY, "OperatingSystem:VIOServer");
         int count = 0;
         for (int i=0; (l != null) && (i<l.size()); i++) {
            Reference r = (Reference) l.get(i);
            if (r.get_refType().equals("OS")) count++;
         }
         // There is no MinOccurs check, so the OS reference is optional and only a second one is
         // reported.
         if (count > 1) vex.addExceptionMessage (this, "MaxOccurs[" + 1 + "] for Reference Software:OperatingSystem:VIOServer refType=OS has been exceeded.");
         visitedElemsSet.add ("r-Software:OperatingSystem:VIOServerOS");
      }
      if (!visitedElemsSet.contains ("p-boot_mode")) {
         List values = super.getPropertyValues ("boot_mode");
         // With no MinOccurs check the property may be absent, but if present it needs exactly one
         // value.
         if (super.containsProperty ("boot_mode") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property boot_mode has not been met.");
         }
         if (super.containsProperty ("boot_mode") && values != null && values.size() > 1) {
            vex.addExceptionMessage (this, "MaxValues[" + 1 + "] for Property boot_mode has been exceeded.");
         }
         // Every stored value is checked, so a list holding two bad values produces two messages
         // in addition to the MaxValues message.
         for (int i=0; (values != null) && (i<values.size()); i++) {
            if (!BOOT_MODE_EnumValues.contains (values.get(i))) {
               vex.addExceptionMessage (this, "Value for property 'boot_mode' is not in Enum list: " + values.get(i));
            }
         }
         visitedElemsSet.add ("p-boot_mode");
      }
      // A profile with no parent is reported even when its own values are valid.
      if (super.getParent() == null) {
         vex.addExceptionMessage (this, "Parent is null.");
      }
      super.validate (visitedElemsSet, vex);
   }
}
