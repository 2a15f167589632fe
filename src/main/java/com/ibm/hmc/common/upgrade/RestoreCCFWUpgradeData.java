package com.ibm.hmc.common.upgrade;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.util.PersistenceOperations;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.IOException;

/**
 * Restore the persistence.recovery file saved by a SaveCCFWUpgradeData instance.
 * The archive holds one file (i.e. the persistence.recovery file), which is restored
 * under a temporary name and then moved to the correct location.
 */
public class RestoreCCFWUpgradeData implements PersistenceOperations  {
  
  private static final String TRACE_MASKF = "JHSCCRPF";
  private static final String TRACE_MASKD = "JHSCCRPD";
  private static final String TRACE_MASKT = "JHSCCRPT";
  
  /**
   * Constructor form data file name, copies single file to the correct location
   * @param archive Path and name for archive file contain upgrade data
   */
  public RestoreCCFWUpgradeData(String archive) {
    HSCTarFile hscTar = null;
    int errExitValue;
    String baseRecoveryName=null, tempRecoveryFile=null;
    
    // form recovery file path and temporary name
    try {
      baseRecoveryName = BaseFileControl.getFilePath("persistence.recovery") + File.separator + "persistence.recovery";
      // The ".phmc" suffix gives the restored copy a name separate from the live file, so the live
      // file is only touched once extraction has succeeded.
      tempRecoveryFile = baseRecoveryName + ".phmc";
    }
    catch (HException he) {
      Trace.trace(TRACE_MASKF, "HException trying form recovery file path.");
      Trace.trace(TRACE_MASKF, he);
      throw new RuntimeException("HException trying form recovery file path.", he);
    }

    // read the persistence recovery file from the tar archive into the temporary name
    
    try {
      // Any IOException from opening the archive or extracting the file aborts the restore before
      // the live recovery file is removed.
      hscTar = new HSCTarFile(archive);
      hscTar.restoreFile(tempRecoveryFile);  
    }
    catch (IOException ioe) {
      Trace.trace(TRACE_MASKF, "IOException trying read recovery file from tar file.");
      Trace.trace(TRACE_MASKF, ioe);
      throw new RuntimeException("IOException trying read recovery file from tar file.", ioe);
    }
    
    
    // move the restored recovery file to the correct name, then set ccfw as the owner and set permissions
    
    try {
      
      // remove the old file
      String cmd = "rm -f " + baseRecoveryName;
      Trace.trace(TRACE_MASKF, "Issuing command to remove old recovery file ('"+cmd+"')");
      CommandResult cmdRst = Command.exec(cmd);
      errExitValue = cmdRst.getExitValue();
      if (0 != errExitValue) {
        throw new RuntimeException(cmd + " failure, rc = " + errExitValue + "(" + cmdRst.getStdErr() + ")");
      }
      
      // move the temp file to the final file name
      cmd = "mv " + tempRecoveryFile + " " + baseRecoveryName;
      Trace.trace(TRACE_MASKF, "Issuing command to move to final form ('"+cmd+"')");
      cmdRst = Command.exec(cmd);
      errExitValue = cmdRst.getExitValue();
      if (0 != errExitValue) {
        throw new RuntimeException(cmd + " failure, rc = " + errExitValue + "(" + cmdRst.getStdErr() + ")");
      }
  
      // change ownership to ccfw
      cmd = "chown ccfw " + baseRecoveryName;
      Trace.trace(TRACE_MASKF, "Issuing command to change ownership of recovery file ('"+cmd+"')");
      cmdRst = Command.exec(cmd);
      errExitValue = cmdRst.getExitValue();
      if (0 != errExitValue) {
        throw new RuntimeException(cmd + " failure, rc = " + errExitValue + "(" + cmdRst.getStdErr() + ")");
      }
      
      // change permissions
      cmd = "chmod 644 " + baseRecoveryName;
      Trace.trace(TRACE_MASKF, "Issuing command to change file permissions recovery file ('"+cmd+"')");
      cmdRst = Command.exec(cmd);
      errExitValue = cmdRst.getExitValue();
      if (0 != errExitValue) {
        throw new RuntimeException(cmd + " failure, rc = " + errExitValue + "(" + cmdRst.getStdErr() + ")");
      }
    }
    catch (Exception e) {
      Trace.trace(TRACE_MASKF, "Exception trying to setup recover file ownership and permissions.");
      Trace.trace(TRACE_MASKF, e);
      throw new RuntimeException("Exception trying to setup recover file ownership and permissions.", e);
    }
  }
}
