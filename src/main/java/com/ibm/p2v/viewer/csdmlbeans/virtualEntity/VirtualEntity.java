/*
 * Abstract base for the logical entity beans, sitting on SystemObject. Each constructor sets the
 * shared VirtualEntity category and registers the new object with the DataStore it is given. It
 * adds a multi-valued description property, and its validate checks that property before passing
 * the same visited set and exception on to SystemObject.validate.
 */
package com.ibm.p2v.viewer.csdmlbeans.virtualEntity;

import com.ibm.p2v.csdml.data.DataStore;
import com.ibm.p2v.csdml.data.ElementTypes;
import com.ibm.p2v.csdml.data.SystemObject;
import com.ibm.p2v.csdml.exception.ValidationException;

import java.util.List;
import java.util.Set;

/**
 Description: Describes a logical entity (for example Partition, PartitionProfile, etc.) within the
 system.
*/

public abstract class VirtualEntity extends SystemObject
{
   /**
    * Looked up once from ElementTypes when the class loads; subclasses pass this same category to
    * getRefs and getChildren for VirtualEntity objects.
    */
   public static final int CATEGORY = ElementTypes.getInstance().getIndexOf ("VirtualEntity");
   /**
    * Null here because each concrete subclass declares its own TYPE, which hides this one.
    */
   public static final String TYPE = null;

   // ---------------------------------------------
   // Constructors
   // ---------------------------------------------

   public VirtualEntity (DataStore ds) throws ValidationException
   {
      // The id generator itself is passed to SystemObject instead of a fixed id, and no type is
      // set in this constructor.
      super (CATEGORY, ds.getIdGen());
      ds.addSystemObject (this);
   }

   public VirtualEntity (DataStore ds, String id) throws ValidationException
   {
      super (CATEGORY, id);
      ds.addSystemObject (this);
   }

   VirtualEntity (DataStore ds, String type, String id) throws ValidationException
   {
      super (CATEGORY, id);
      // The type is set before registration, so the store receives the object with its type
      // already assigned.
      super.setType (type);
      ds.addSystemObject (this);
   }

   // ---------------------------------------------
   // Property Access Methods description
   // ---------------------------------------------
   public List getPropValues_description ()
   {
      return super.getPropertyValues ("description");
   }

   /**
    * Values are appended without removing earlier ones, so description can hold several entries.
    */
   public void addPropValue_description (String value) throws ValidationException
   {
      super.addPropertyValue ("description", value);
   }

   // ---------------------------------------------
   // Validation
   // ---------------------------------------------
   @Override
   public void validate (Set visitedElemsSet, ValidationException vex)
   {
      if (!visitedElemsSet.contains ("p-description")) {
         List values = super.getPropertyValues ("description");
         // Description is optional: absence is not reported, and only a property present with no
         // values is.
         if (super.containsProperty ("description") && (values == null || values.size() < 1)) {
            vex.addExceptionMessage (this, "MinValues[" + 1 + "] for Property description has not been met.");
         }
         visitedElemsSet.add ("p-description");
      }
      // Called last so SystemObject's checks run with every key recorded by the subclasses and
      // this class.
      super.validate (visitedElemsSet, vex);
   }
}
