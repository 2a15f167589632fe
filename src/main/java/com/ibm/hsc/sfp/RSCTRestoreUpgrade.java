package com.ibm.hsc.sfp;

import com.ibm.hmc.client.process.ProcessHandler;
import com.ibm.hmc.common.upgrade.HSCTarFile;
import com.ibm.hsc.common.util.Crypt;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * RSCTRestoreUpgrade restores an upgrade archive and marks that the
 * RMC restore was done. Errors are written to /tmp/RSCTRestoreUpgrade.errlog.
 *
 */
public class RSCTRestoreUpgrade
{
  private static final String HSC_DO_CMD_EXECUTABLE = "/opt/hsc/bin/hscdc";

  /**
   * All work runs in the constructor; every failure is logged to the error file and never thrown
   * to the caller.
   */
  public RSCTRestoreUpgrade(String filename)
  {
    Runtime runTime = Runtime.getRuntime();
    ProcessHandler _ph = null;
    ObjectOutputStream o = null;
    try
    {
      //Perform upgrade restore operation
      HSCTarFile _clTarFile = new HSCTarFile(filename);
      _clTarFile.restoreArchive();

      // Touch /var/hsc/log/restoreRMC - indication that restore was done
      String[] cmd = { "touch", "/var/hsc/log/restoreRMC" };
      String[] cmdStr = new String[2];
      cmdStr[0] = HSC_DO_CMD_EXECUTABLE;
      // Only the command word is passed through Crypt.encrypt; the target path stays plain and
      // hscdc receives both as one argument string.
      cmdStr[1] = Crypt.encrypt(cmd[0]) + " " + cmd[1];
      String touchCmd = cmdStr[0] + " " + cmdStr[1];
      // exec splits this string on whitespace, so the paths must not contain spaces.
      _ph = new ProcessHandler(runTime.exec(touchCmd));
      int touchRC = _ph.getExitValue();
      if (touchRC != 0)
      {
        try
        {
          // Each write opens the log afresh, replacing earlier content, and stores the message as
          // a serialized Java object rather than plain text.
          o = new ObjectOutputStream(new FileOutputStream("/tmp/RSCTRestoreUpgrade.errlog"));
          String errorStr = "unable to execute 'touch' command, rc = <" + touchRC + ">\n";
          o.writeObject(errorStr);
          o.close();
        }
        catch (Exception e)
        {
          // no need to show error about not logging one itself
        }
      }
    }
    catch (Exception e)
    {
      String errorStr;
      try
      {
        o = new ObjectOutputStream(new FileOutputStream("/tmp/RSCTRestoreUpgrade.errlog"));
        errorStr = "Exception " + e + " caught in RSCTRestoreUpgrade, file processed is <" + filename + ">\n";
        o.writeObject(errorStr);
        o.close();
      }
      catch (Exception e1)
      {
        // no need to show error about not logging one itself
      }
    }
  }
}
