/*
 * Applies partition availability priorities to a managed system and records them in that system's
 * save area. SetLparAvailPriorities decodes the requested priorities and keeps only partitions
 * whose priority differs from the stored property. It then passes the resulting index-to-priority
 * map to persistPriorities, which sends the map through the command helper and, under an NVRAM
 * lock, writes each entry via writeToSaveArea. setLparAvailPriority does the same send and write
 * for one partition, without that lock.
 */
package com.ibm.hsc.cim.provider.pi.lpar;

import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.cim.provider.pi.PIHscMProviderBase;
import com.ibm.hsc.cim.provider.pi.PILparInfo;
import com.ibm.hsc.client.PILPARDataBean;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbemcfg.GlobalConfig;

public class LPARAvailPriorityMethProv extends PIHscMProviderBase {

   /**
    * System manager used by every method here; it is null after the no-argument constructor until
    * SetLparAvailPriorities assigns it, so setLparAvailPriority needs one of the two to run first.
    */
   private OmCecMgr   m_cecMgr = null;

   public LPARAvailPriorityMethProv() {
    }
   public LPARAvailPriorityMethProv(OmCecMgr cecMgr) {
      m_cecMgr = cecMgr;
   }
   public void setLparAvailPriority( UnsignedInt16 availPriority, OmLparMgr lparMgr )
                 throws CIMException, PIHscServerException, RException {
                 
       System.out.println("PAKNPAP: Enter setLparAvailPriority"+ availPriority+"::");
       // Returns normally with nothing sent or saved when the system lacks availability-priority
       // support.
       if (!m_cecMgr.isLPARAvailabilityPrioritySupported()) return; //-not supported
       HashMap map = new HashMap();
       UnsignedInt16 key = lparMgr.getLparIndexUint16();
       map.put(key, availPriority);
       m_cecMgr.getCmdHelper().setPartitionAvailabilityPriorities(map);
       PIHMCSaveArea saveArea =
                      PIHMCSaveArea.getPIHMCSaveAreaInstance(m_cecMgr.getCecName());
       writeToSaveArea(saveArea,"PartitionAvailabilityPriority",key,availPriority);
       System.out.println("PAKNPAP: Exit setLparAvailPriority");
   }

	/*	=================== SetLparAvailPriorities ===================	*/
	public CIMValue SetLparAvailPriorities(CIMObjectPath path, OmCecMgr cecMgr,
                       Vector inParams, Vector outParams) throws CIMException,
                       RException, PIHscServerException {

    System.out.println("PAKNPAP: Enter setLparAvailPriorities");
    m_cecMgr = cecMgr;
    // Returns null rather than goodResponse when priorities are unsupported or
    // resourceAllocationSupported() reports 1, so nothing is decoded or updated in those cases.
    if (!m_cecMgr.isLPARAvailabilityPrioritySupported() ||
              m_cecMgr.resourceAllocationSupported() == 1) return null;
		Object v = null;
		Vector paramVector = null;
		CIMValue val = null;
		// The first input argument is either a bare CIMValue or a CIMProperty wrapping one,
		// depending on the global call style; either way its value is a Vector of encoded
		// data-bean strings.
		if (GlobalConfig.callMethodsWithValues) {
			val = (CIMValue) inParams.elementAt(0);
			paramVector = (Vector) val.getValue();
		} else {
			CIMProperty prop = (CIMProperty) inParams.elementAt(0);
			val = prop.getValue();
			paramVector=(Vector)val.getValue();
		}

    HashMap lparMap = new HashMap();

    Vector lparNames = new Vector();
		for (int i = 0; i < paramVector.size(); i++) {
      String encodedLPARDBean = (String) paramVector.get(i);
      PILPARDataBean lparDataBean =
           (PILPARDataBean) PILPARDataBean.decode(encodedLPARDBean);
      String lparName = lparDataBean.getInternalName();
      // Beans are keyed by internal name so each partition returned below can find its request; a
      // repeated name keeps only the last bean.
      lparMap.put(lparName,lparDataBean);
      lparNames.add(lparName);
    }
 
    LinkedList list = 
         PILparInfo.getAuthLparList(m_cecMgr, path, "SetLparAvailPriorities",
                                  m_CimomHandle, lparNames,true);

    HashMap priorityMap = new HashMap();
    for (int i=0; i< list.size(); i++ ) {
		  OmLparMgr lparMgr = (OmLparMgr) list.get(i);
      RObjectId objectId = lparMgr.getObjectId();
      CIMObjectPath oPath = RCimUtils.getInstance().getCIMObjectPath(objectId);
      PILPARDataBean lparDataBean = 
         (PILPARDataBean) lparMap.remove(lparMgr.getLparName());
      UnsignedInt16 pri = lparDataBean.getPartitionAvailabilityPriority();
      UnsignedInt16 currentPri = (UnsignedInt16) 
         lparMgr.getProperty("PartitionAvailabilityPriority");
      // Only new or changed values are sent: a stored 5 with a requested 5 is skipped, while a
      // requested 7, or any value when none is stored, goes into the map under the partition
      // index.
      if (currentPri == null || !pri.equals(currentPri)) {
          priorityMap.put(lparMgr.getLparIndexUint16(),pri);
      }
    }

		persistPriorities(priorityMap);
		System.out.println("PAKNPAP: Exit setLparAvailPriorities");
		return goodResponse();
  }


  /**
   * Sends the priorities first, then takes the NVRAM lock and mirrors each one into the save area.
   * An RException is printed and thrown on as error 1585, so the caller does not see success.
   */
  private void persistPriorities(HashMap priorityMap)
                  throws PIHscServerException {
    System.out.println("PAKNPAP: Enter persistPriorities");
    FspLockHelper lockHelper = null;
    try {
      // The priorities go to the command helper before the lock is taken; an empty map is still
      // sent, and the lock is still taken and released with nothing written.
      m_cecMgr.getCmdHelper().setPartitionAvailabilityPriorities(priorityMap);
      lockHelper = new FspLockHelper(m_cecMgr.getFspLockMgr(),
                               64);
      lockHelper.addNvramLock(m_cecMgr.getObjectId());
      lockHelper.lock();
      PIHMCSaveArea saveArea =
           PIHMCSaveArea.getPIHMCSaveAreaInstance(m_cecMgr.getCecName());
      Set keys = priorityMap.keySet();
      Iterator iter = keys.iterator();
      UnsignedInt16 key = null;
      while(iter.hasNext()) {
          key = (UnsignedInt16) iter.next();
          UnsignedInt16 value = (UnsignedInt16) priorityMap.get(key);
          writeToSaveArea(saveArea,"PartitionAvailabilityPriority",key,value);
      }
    } catch( RException e ) {
       System.out.println("PAKNPAP: RException:"+e);
       throw new PIHscServerException("1585", e);
    } finally {
      // lockHelper stays null if the send or the helper construction throws, so unlock runs only
      // once a helper exists.
      if (lockHelper != null)
           lockHelper.unlock();
    }
    System.out.println("PAKNPAP: Exit persistPriorities");
  }

  private void writeToSaveArea(PIHMCSaveArea saveArea,
                               String key, UnsignedInt16 lparIndex,
                               UnsignedInt16 newValue)
                               throws PIHscServerException {

    System.out.println("PAKNPAP: Enter writeToSaveArea");
    Hashtable updateTable = new Hashtable();
    updateTable.put(key,newValue);
    UnsignedInt16 pri = null;
    Hashtable oldTable = saveArea.getPartitionInfoProfile(lparIndex.intValue());
    // Nothing is written when the partition has no profile; otherwise the value is written when
    // the key is absent or differs, so an old 3 and a new 3 leaves the save area untouched while a
    // new 4 replaces it.
    if (oldTable != null) {
        Object oldValue = oldTable.get(key);
        if (oldValue != null) {
            if (!oldValue.equals(newValue))
                saveArea.setPartitionInfoProfile(lparIndex.intValue(),updateTable);
        }
        else {
            saveArea.setPartitionInfoProfile(lparIndex.intValue(),updateTable);
        }
    }
    
    System.out.println("PAKNPAP: Exit writeToSaveArea");
  }


}
