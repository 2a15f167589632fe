package com.ibm.hsc.cim.provider.pi;

import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.exceptions.PISystemException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.io.IOException;

/**
 * Utility class to dump and clear the configuration image of the partition and the system.
 */
public class PILPARConfigurationImage
{
    /**
     * Name of the managed system; every operation in this class looks it up with
     * OmCecMgr.getCecMgr.
     */
    String m_cecName;
    public PILPARConfigurationImage(String cecName) 
    {
        m_cecName = cecName;        
    }
    /**
     * Dump partition and system configuration
     * 
     * @return String location of the dumped file on the HSC
     * @exception PIHscServerException
     * if the configuration image could not be retrieved
     */
    public String dumpConfigImage() throws PIHscServerException 
    {        
        // Called before the dump for symmetry only; mountPartition has an empty body.
        mountPartition("/tmp/");
        // The file name includes the system name, so dumps of different systems do not overwrite
        // each other, but a second dump of the same system replaces the first.
        String path = "/tmp/ConfigImage-"+m_cecName;
        try {
            // 3 selects the image format written to the file
            OmCecMgr.getCecMgr(m_cecName).getCmdHelper().getLparConfigurationImage(3, path);
        } catch (IOException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            // I/O and system failures are both logged and then reported to the caller with the
            // same message "0224".
            throw new PIHscServerException("0224", e);
        } catch (PISystemException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            throw new PIHscServerException("0224", e);
        }
        return path;
    }
    /**
     * Clear partition and system configuration
     * @exception PIHscServerException
     * if the configuration could not be cleared
     */
    public void clearLPARConfiguration() throws PIHscServerException 
    {
        try {
            OmCecMgr.getCecMgr(m_cecName).getCmdHelper().clearLparConfiguration();
        } catch (PISystemException e) {
            HSCLogUtils.serverLog(e, HSCLogUtils._CECClassLogInfo);
            // Failure is logged and rethrown as "0225"; the configuration may already be partly
            // cleared.
            throw new PIHscServerException("0225", e);
        }
    }
    // Does nothing.
    private void mountPartition(String string) 
    {                
    }
}
