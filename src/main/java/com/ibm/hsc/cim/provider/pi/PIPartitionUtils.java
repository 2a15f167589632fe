package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObjectId;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * This class contains the utility functions for PIPartition cim class.
 * 
 */
public class PIPartitionUtils {
  /**
   * The CEC that partitions are looked up in by name.
   */
  private OmCecMgr m_cecMgr;
  ProviderCIMOMHandle m_handle;

  /**
   * constructor.
   * 
   * @param cecMgr OmCecMgr parent object.
   * @param handle CIMOM handle used for the partition provider.
   */
  protected PIPartitionUtils(OmCecMgr cecMgr, ProviderCIMOMHandle handle) {
    m_cecMgr = cecMgr;
    m_handle = handle;
  }

  /**
   * This method deletes specific logical partition.
   * 
   * @param inParams the Object that will take operation parameters
   * @throws PIHscServerException if exception occur
   * @throws RException 
   * @throws CIMException 
   */
  protected void deletePartition(Vector inParams) throws PIHscServerException, RException, CIMException {
    // The partition name is the first parameter and may arrive bare or wrapped in a CIMProperty.
    Object p = inParams.get(0);
    if (p instanceof CIMProperty) {
      p = ((CIMProperty) p).getValue();
    }
    CIMValue v = (CIMValue) p;
    String lparName = (String) v.getValue();

    // The name is resolved within this CEC only; an unknown name yields "2916".
    OmLparMgr lparMgr = m_cecMgr.getLparMgr(lparName);

    if (null == lparMgr) {
      throw new PIHscServerException("2916");
    }

    RObjectId lparId = lparMgr.getObjectId();
    // Deletion goes through the instance provider using the partition's CIM path, not through the
    // manager directly.
    CIMObjectPath path = RCimUtils.getInstance().getCIMObjectPath(lparId);

    PIPartitionInstProv provider = new PIPartitionInstProv(m_handle);

    provider.deleteInstanceImpl(path);
  }
}
