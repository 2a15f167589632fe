/*
 * Has the persistence manager write its upgrade recovery data into a file in /tmp, then moves that
 * file to the persistence.recovery location under a .phmc suffix and offers it as the one file
 * this class saves. All the work happens in the constructor; getSaveupgradeObjects only hands back
 * the list built there, so any instance that was constructed holds exactly one file.
 * RestoreCCFWUpgradeData later restores the archive under a .phmc name before moving it into
 * place.
 */
package com.ibm.hmc.common.upgrade;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.persist.PersistenceManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * This class handles HMC Upgrade/Recovery data for CCFW. It essentially makes a call into
 * the CCFW PersistenceManager; asking it to make a recovery file, which is also 
 * required for the upgrade. The PersistenceManager will produce a persistence recovery 
 * file if PersistenceManager.saveUpgradeData is called.
 * 
 */
public class SaveCCFWUpgradeData
  implements Saveupgrade
{
  /**
   * Holds the one recovery file path; it is filled only when the constructor finds the final file
   * on disk.
   */
  private SaveupgradeFile saveUpgradeFile = new SaveupgradeFile();

  private static final String TRACE_MASKT = "JHSCCUPT";
  private static final String TRACE_MASKF = "JHSCCUPF";

  private static final String _version = "hscV7.310.0";
  public static final String P_SUFFIX = ".phmc";

  public SaveCCFWUpgradeData()
    throws SaveUpgradeDataException
  {
    if (1 <= Trace.LEVEL)
      Trace.trace("JHSCCUPT", "-> SaveCCFWUpgradeData()");

    File tmpFile = null;

    String baseRecoveryName = null; // final recovery file name
    String tmpRecoveryName = null; // temporary name until output stream is closed

    try {

      // For example, if getFilePath returns /a/b, the final name is /a/b/persistence.recovery.phmc
      // and the temporary one is /tmp/persistence.recovery.phmc.
      baseRecoveryName = new StringBuilder().append(BaseFileControl.getFilePath("persistence.recovery")).append(
        File.separator).append("persistence.recovery").append(".phmc").toString();
      tmpRecoveryName = new StringBuilder().append("/tmp").append(File.separator).append(
        "persistence.recovery").append(".phmc").toString();
    } catch (HException e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace("JHSCCUPF", "HException trying form recovery file path.");
        Trace.trace("JHSCCUPF", e);
      }
      throw new SaveUpgradeDataException(e.getMessage());
    }

    // A stale temporary file from an earlier run is removed first; File.delete reports failure by
    // returning false, which is not checked, so only a thrown exception stops the constructor
    // here.
    tmpFile = new File(tmpRecoveryName);
    if (tmpFile.exists()) {
      try {
        tmpFile.delete();
      } catch (Exception e) {
        if (2 <= Trace.LEVEL) {
          Trace.trace("JHSCCUPF", "SecurityException trying clear recovery file prior to build.");
          Trace.trace("JHSCCUPF", e);
        }
        throw new SaveUpgradeDataException(e.getMessage());
      }
    }

    if (2 <= Trace.LEVEL) {
      Trace.trace("JHSCCUPF", "Creating output stream, calling PersistenceManager to save data.");
    }

    OutputStream tmpUpgradeFile = null;

    try
    {
      // Buffered at 10240 bytes; the stream has to be closed before the rename so that the
      // buffered bytes reach the file.
      tmpUpgradeFile = new BufferedOutputStream(new FileOutputStream(tmpRecoveryName), 10240);

      PersistenceManager.getPersistenceManager().saveUpgradeData(tmpUpgradeFile);
    } catch (Exception e) {
      if (2 <= Trace.LEVEL) {
        Trace.trace("JHSCCUPF", "Exception trying create recovery file.");
        Trace.trace("JHSCCUPF", e);
      }
      throw new SaveUpgradeDataException(e.getMessage());
    }
    finally
    {
      // The finally block runs whether or not saveUpgradeData succeeded; exceptions in it,
      // including the rename failure thrown below, are only traced, so the existence check after
      // it decides the outcome.
      if (tmpUpgradeFile != null)
        try {
          tmpUpgradeFile.close();

          // Any old recovery file is removed so that it cannot stand in for a failed rename.
          new File(baseRecoveryName).delete();

          if (!tmpFile.renameTo(new File(baseRecoveryName))) {
            if (2 <= Trace.LEVEL) {
              Trace.trace("JHSCCUPF", "Unable to move temporary persistance file to final location.");
            }

            throw new SaveUpgradeDataException("final persistance recovery file not written");
          }
        }
        catch (Exception e1)
        {
          if (2 <= Trace.LEVEL) {
            Trace.trace("JHSCCUPF", "Unexpected exception caught, e1 is: " + e1);
            Trace.trace("JHSCCUPF", e1);
          }
        }
    }
    // A missing or non-regular final file is what turns a traced rename failure into a thrown
    // SaveUpgradeDataException.
    File upgradeFile = new File(baseRecoveryName);

    if ((upgradeFile.exists()) && (upgradeFile.isFile()))
    {
      this.saveUpgradeFile.addFile(baseRecoveryName);
    } else {
      if (2 <= Trace.LEVEL) {
        Trace.trace("JHSCCUPF", "Recovery file was not created");
      }
      throw new SaveUpgradeDataException("Recovery file was not created");
    }
    if (1 <= Trace.LEVEL)
      Trace.trace("JHSCCUPT", "<- SaveCCFWUpgradeData()");
  }

  public SaveupgradeObject[] getSaveupgradeObjects()
  {
    SaveupgradeObject[] result = { this.saveUpgradeFile };
    return result;
  }

  /**
   * Returns the same literal as _version.
   */
  public String getVersion() {
    return "hscV7.310.0";
  }

  public void saveupgradeComplete()
  {
  }

  public void restoreComplete(String restoreDirPath)
  {
  }
}
