/*
 * Reads System Reference Codes for one partition through adapter calls routed by CvMethodRouter to
 * the client's object id. Each result is built into an SRCEntry tagged with a system name and a
 * partition name. Both methods take the system name from the client's internal name, up to its
 * first '*', and the partition name from the user-defined name. Both also send parseOptionData set
 * to true.
 */
package com.ibm.hmc.idp.lpar;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpLparClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.SRCEntry;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt32;

public class IdpLparSrc {

  private IdpLparClient m_lparClient = null;
  private static final String CLASS_NAME = "IdpLparSrc";  

  public IdpLparSrc(IdpLparClient aClient)
  {
    m_lparClient = aClient;
  }

  /**
   * Returns the current System Reference Code for the Lpar.
   * <br>
   * @return SRCEntry
   * @exception com.ibm.hsc.common.exceptions.PIHscClientException
   */
  public SRCEntry getCurrentSRCInfo() throws PIHscClientException
  {
    // Define variables
    HashMap input = new HashMap();
    HashMap output = new HashMap();

    input.put("parseOptionData", true);
    // Invoke the adapter method
    CvMethodRouter.getMethodRouter().callAdapterMethod(m_lparClient.getObjectId(), "getCurrentSRC", input, output);  

    UnsignedInt32 uSeq = (UnsignedInt32)output.get("seqNum");
    
    String srcInfo = (String) output.get("SRCInfo");
    String optionalData = (String)output.get("optionalData");
    String intName = m_lparClient.getIntName();
    // The internal name must contain '*', since indexOf would return -1 and substring(0, -1)
    // throws StringIndexOutOfBoundsException; e.g. "sysA*lp3" yields "sysA".
    String sysName=intName.substring(0,intName.indexOf('*'));
    String lparName=m_lparClient.getUserDefinedName();    
    return new SRCEntry(srcInfo, optionalData, 0, sysName, lparName);
  } 

    /**
     * Returns the System Reference Codes for the Lpar starting from sequenceNumber as input.
     * <br>
     * @return Vector of SRCEntry objects
     * @exception com.ibm.hsc.common.exceptions.PIHscClientException
     */
  public Vector getMultipleSRCInfo(long sequenceNumber, int numberOfEntries) throws PIHscClientException 
  {
      HashMap input = new HashMap();
      HashMap output = new HashMap();
      Vector srcVector = new Vector();
      // The long is narrowed to int before it is wrapped; e.g. 2147483648L narrows to -2147483648.
      input.put("seqNum", new UnsignedInt32((int)sequenceNumber));
      input.put("count", new UnsignedInt32(numberOfEntries));
      input.put("parseOptionData", true);
      // Invoke the adapter method
      CvMethodRouter.getMethodRouter().callAdapterMethod(m_lparClient.getObjectId(), "getSrcFromSeqNum", input, output);  
      
      Vector srcList =  (Vector)output.get("SRCInfo");
      Vector optionalDataList = (Vector)output.get("optionalData");
      String intName = m_lparClient.getIntName();
      String sysName=intName.substring(0,intName.indexOf('*'));
      String lparName=m_lparClient.getUserDefinedName();    
      
      // Entries are built only when both vectors came back, otherwise an empty Vector is returned;
      // the loop pairs element i of each vector, so optionalDataList must be at least as long as
      // srcList.
      if(srcList!=null && optionalDataList!=null)
      {
          for(int i=0;i<srcList.size();i++)
          {
              SRCEntry srcEntry = new SRCEntry((String)(srcList.elementAt(i)), (String)optionalDataList.elementAt(i), sysName, lparName);    
          
              srcVector.add(srcEntry);
          }
      }
    return srcVector;
  }

    private void debug(String aMessage)
  {
    HMCLogger.log(CLASS_NAME + ": " + aMessage);		 	
  }
}
