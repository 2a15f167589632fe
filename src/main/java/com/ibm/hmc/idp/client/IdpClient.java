package com.ibm.hmc.idp.client;

import com.ibm.hmc.cv.mom.CvProvidedObject;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.managed.ObjectId;

/**
 * Super class for various Idp clients used by the PI Client classes in order to populate the results
 * of hardware queries into the corresponding data beans.
 */
public abstract class IdpClient implements HmcClient {

   /**
    * Null for a top-level client; getParentObject returns it unchanged.
    */
   protected IdpClient m_parent; // Parent object - if any

   // Managed Object that this client is modelling
   protected CvProvidedObject m_momObject;

   /**
    * Default constructor invoked by subclasses.
    * <p>
    * @param momObject - the CvProvidedObject that this client is modelling
    * @param parent - the parent client to this client. Could be null.
    */
   protected IdpClient(CvProvidedObject momObject, IdpClient parent)
   {
      // Save information provided by subclass constructor
      m_momObject = momObject;
      m_parent = parent;
   }

   /**
    * Returns the MOM object that this client is modelling
    * <p>
    * @return the ManagedObject associated with this client
    */
   protected CvProvidedObject getMomObject()
   {
      return m_momObject;
   }

   public ObjectId getObjectId()
   {
       // Every adapter call made through a client is addressed by this id, so the modelled object
       // must be non-null.
       return m_momObject.getObjectId();
   }

   public HmcClient getParentObject()
   {
      return m_parent;
   }

   public String getIntName()
   {
      return m_momObject.getName();
   }

   // user defined name of the modelled object
   public String getUserDefinedName() {
        return m_momObject.getUserDefinedName();
   }

   public RClientObject getRClientObject()
   {
      return m_momObject.getRClientObject();
   }
}
