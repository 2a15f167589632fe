package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.Reference;
import com.ibm.p2v.csdml.exception.ValidationException;
import com.ibm.p2v.viewer.csdmlbeans.software.AIX;
import com.ibm.p2v.viewer.csdmlbeans.software.Linux;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Partition profile of an AIX or Linux partition: an optional OS reference to an AIX and one to a
 * Linux, and an optional single boot_mode restricted to the listed values.
 */
public class AIXLinuxPartitionProfile extends PartitionProfile
{
   public static final String TYPE = "PartitionProfile:AIXLinuxPartitionProfile";

   public static String BOOT_MODE_NORM = new String("norm");
   public static String BOOT_MODE_DD = new String("dd");
   public static String BOOT_MODE_DS = new String("ds");
   public static String BOOT_MODE_OF = new String("of");
   public static String BOOT_MODE_SMS = new String("sms");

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
      return (List) BOOT_MODE_EnumValues.clone();
   }

   public AIXLinuxPartitionProfile (DataStore ds) throws ValidationException
   {
      super (ds, TYPE, ds.getIdGen().getNextId());
   }

   public AIXLinuxPartitionProfile (DataStore ds, String id) throws ValidationException
   {
      super (ds, TYPE, id);
   }

   AIXLinuxPartitionProfile (DataStore ds, String type, String id) throws ValidationException
   {
      super (ds, type, id);
   }

   public void setReference_AIX_OS (AIX so)
   {
      super.removeAllReferencesByType(AIX.CATEGORY, AIX.TYPE, "OS"); // Max is 1
      super.addRef (so, "OS");
   }

   public AIX getReference_AIX_OS ()
   {
     List l = super.getRefs (AIX.CATEGORY, AIX.TYPE);
     if (l == null) return null;
     for (int i=0; i<l.size(); i++) {
        Reference r = (Reference) l.get(i);
        if (r.get_refType().equals("OS")) {
           return (AIX) r.get_systemObject();
        }
     }
     return null;
   }

   public void setReference_Linux_OS (Linux so)
   {
      super.removeAllReferencesByType(Linux.CATEGORY, Linux.TYPE, "OS"); // Max is 1
      super.addRef (so, "OS");
   }

   public Linux getReference_Linux_OS ()
   {
     List l = super.getRefs (Linux.CATEGORY, Linux.TYPE);
     if (l == null) return null;
     for (int i=0; i<l.size(); i++) {
        Reference r = (Reference) l.get(i);
        if (r.get_refType().equals("OS")) {
           return (Linux) r.get_systemObject();
        }
     }
     return null;
   }

   public String getPropValue_boot_mode ()
   {
      List values = super.getPropertyValues ("boot_mode");
      if (values == null) return null;
      return (String) values.get (0); // only 1 value
   }

   public void setPropValue_boot_mode (String value) throws ValidationException
   {
      if (validateInSetters() && !BOOT_MODE_EnumValues.contains (value)) throw new ValidationException (value + " is not a valid value for property 'boot_mode'. Valid values include " + BOOT_MODE_EnumValues + ".");
      super.removeProperty ("boot_mode");
      super.addPropertyValue ("boot_mode", value);
   }

   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      if (!visitedElemsSet.contains ("r-Software:OperatingSystem:AIXOS")) {
         List l = super.getRefs (AIX.CATEGORY, AIX.TYPE);
         int count = 0;
         for (int i=0; (l != null) && (i<l.size()); i++) {
            Reference r = (Reference) l.get(i);
            if (r.get_refType().equals("OS")) count++;
         }
         if (count > 1) vex.addExceptionMessage (this, "MaxOccurs[" + 1 + "] for Reference Software:OperatingSystem:AIX refType=OS has been exceeded.");
         visitedElemsSet.add ("r-Software:OperatingSystem:AIXOS");
      }
      if (!visitedElemsSet.contains ("r-Software:OperatingSystem:LinuxOS")) {
         List l = super.getRefs (Linux.CATEGORY, Linux.TYPE);
         int count = 0;
         for (int i=0; (l != null) && (i<l.size()); i++) {
            Reference r = (Reference) l.get(i);
            if (r.get_refType().equals("OS")) count++;
         }
         if (count > 1) vex.addExceptionMessage (this, "MaxOccurs[" + 1 + "] for Reference Software:OperatingSystem:Linux refType=OS has been exceeded.");
         visitedElemsSet.add ("r-Software:OperatingSystem:LinuxOS");
      }
      if (!visitedElemsSet.contains ("p-boot_mode")) {
         List values = super.getPropertyValues ("boot_mode");
         if (super.containsProperty ("boot_mode") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property boot_mode has not been met.");
         }
         if (super.containsProperty ("boot_mode") && values != null && values.size() > 1) {
            vex.addExceptionMessage (this, "MaxValues[" + 1 + "] for Property boot_mode has been exceeded.");
         }
         for (int i=0; (values != null) && (i<values.size()); i++) {
            if (!BOOT_MODE_EnumValues.contains (values.get(i))) {
               vex.addExceptionMessage (this, "Value for property 'boot_mode' is not in Enum list: " + values.get(i));
            }
         }
         visitedElemsSet.add ("p-boot_mode");
      }
      if (super.getParent() == null) {
         vex.addExceptionMessage (this, "Parent is null.");
      }
      super.validate (visitedElemsSet, vex);
   }
}
