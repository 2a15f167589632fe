/*
 * Collects one interval's utilization events by kind. It holds one system event, one pool event, a
 * list of partition events in the order they were added, and maps of shared processor pool and
 * memory pool events keyed by pool ID. Setters fill it, getters return the stored objects
 * themselves, and getLparEvents(UnsignedInt16) searches the list for a single partition. equals
 * compares only the identity of the system event, the pool event and the partition list.
 */
package com.ibm.hmc.ui.sys.utilization.view;

import com.ibm.hsc.client.PILparUtilEventDataBean;
import com.ibm.hsc.client.PIMemoryPoolUtilEventDataBean;
import com.ibm.hsc.client.PIPoolUtilEventDataBean;
import com.ibm.hsc.client.PISppUtilEventDataBean;
import com.ibm.hsc.client.PISysUtilEventDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class is used to hold the performance utilization data for one interval.
 */
public final class SampleUtilEventDataBean
{
    // The general system event
    private PISysUtilEventDataBean systemEvent;
    
    /**
     * Raw list of PILparUtilEventDataBean that may hold several entries for one partition; the
     * lookup below prefers the last one added.
     */
    private List lparEvents = new ArrayList(); // <PILparUtilEventDataBean>
    
    private PIPoolUtilEventDataBean poolEvent;
    
    // The HashMap key is the shared processor pool id
    private HashMap<UnsignedInt8, PISppUtilEventDataBean> sppPoolEvents = new HashMap<UnsignedInt8, PISppUtilEventDataBean>();
         
    // The HashMap key is the memory pool id
    private HashMap<UnsignedInt8, PIMemoryPoolUtilEventDataBean> memPoolEvents = new HashMap<UnsignedInt8, PIMemoryPoolUtilEventDataBean>();
    
    /**
     * @return  returns a list with all latest samples from all lpar's
     */
    public List getLparEvents()
    {
        // Returns the list itself, so changes made by the caller affect this bean.
        return lparEvents;
    }    
    
    /**
     * @param lpar
     * @return  returns the latest sample of a given lpar
     */
    public PILparUtilEventDataBean getLparEvents(UnsignedInt16 lpar)
    {
        PILparUtilEventDataBean lparEvent = null;
        // Scans from the end so the most recently added event for the partition wins. It returns
        // null when nothing matches, and a null argument throws once the list is non-empty.
        for (int i=lparEvents.size()-1; i>=0; i--)
        {
            PILparUtilEventDataBean bean = (PILparUtilEventDataBean)lparEvents.get(i);
            // IDs are compared by intValue(), so separate UnsignedInt16 instances holding the same
            // number match.
            if (bean.getLparID().intValue() == lpar.intValue())
            {
                lparEvent = bean;
                break;                
            }                       
        }   
        return lparEvent;
    }

    
    public PIPoolUtilEventDataBean getPoolEvent()
    {
        return poolEvent;
    }
    
    public HashMap<UnsignedInt8, PISppUtilEventDataBean> getSppPoolEvent()
    {
        // Returns the map itself rather than a copy; the same holds for the memory pool map below.
        return sppPoolEvents;
    }
    
    public HashMap<UnsignedInt8, PIMemoryPoolUtilEventDataBean> getMemPoolEvent()
    {
        return memPoolEvents;
    }
    
    public PISysUtilEventDataBean getSystemEvent()
    {
        return systemEvent;
    }
    
    public String toString()
    {
        return "SampleUtilEventDataBean: " +
        " systemEvent: " + systemEvent +
        "  lparEvents: " + lparEvents +
        "  sppPoolEvents: " + sppPoolEvents + 
        "  poolEvents: " + poolEvent;
    }
   
   /**
    * Only the references are compared.
    */
   public boolean equals(Object obj)
   {
       if ( this == obj )
           return true;
       if ( obj instanceof SampleUtilEventDataBean )
       {
           SampleUtilEventDataBean otherBean = (SampleUtilEventDataBean)obj;
           // These are identity checks only, so beans built from equal but separate objects are
           // unequal, and neither pool map takes part.
           return  ( otherBean.systemEvent == this.systemEvent &&
                     otherBean.poolEvent == this.poolEvent &&
                     otherBean.lparEvents == this.lparEvents );
       }            
       return false;
   }
   
   public void addLpar(PILparUtilEventDataBean lpar)
   {       
       lparEvents.add(lpar);
   }

    public void setPoolEvent(PIPoolUtilEventDataBean poolEvent)
    {
        this.poolEvent = poolEvent;
    }
    
    public void setSppPoolEvent(PISppUtilEventDataBean sppPoolEvent)
    {
        // A later event with the same pool ID replaces the earlier one; a null event throws on
        // getSppID().
        sppPoolEvents.put(sppPoolEvent.getSppID(), sppPoolEvent);
    }    
    
    public void setMemPoolEvent(PIMemoryPoolUtilEventDataBean memPoolEvent)
    {
        // Follows the same replacement rule, keyed by memory pool ID.
        memPoolEvents.put(memPoolEvent.getMemoryPoolID(), memPoolEvent);
    }   
    
    public void setSystemEvent(PISysUtilEventDataBean systemEvent)
    {
        this.systemEvent = systemEvent;
    }
       
}
