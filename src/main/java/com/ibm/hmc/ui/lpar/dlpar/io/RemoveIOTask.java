/*
 * Panel task that opens the RemoveIOTasklet named in the constructor and logs failures.
 * logException wraps the throwable in an HException and writes it to the microcode log with the
 * CEC class log info and TASK_PW_ERRID. It then prints the message and stack trace to standard
 * output.
 */
package com.ibm.hmc.ui.lpar.dlpar.io;

import com.ibm.hsc.common.util.AusMicrocodeLog;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.tasklet.PanelTask;
import com.ibm.hwmca.fw.tasklet.TaskletException;

public class RemoveIOTask extends PanelTask 
{
  /**
   * The error ID written with every logged exception.
   */
  public static final short TASK_PW_ERRID = 0x0102;
  
  public RemoveIOTask(PresentationTaskParms params) throws TaskletException
  {
        super(params, "com.ibm.hmc.ui.lpar.dlpar.io.RemoveIOTasklet");
        
        System.out.println("--------------AddIOTask has been constructed!!!!!!!!!!!");
  }

  public void logException(Throwable tx)
  {
      /*********************************************
      * Log exception
      *********************************************/
      HException eEx = new HException(tx);
      
      AusMicrocodeLog eLog = new AusMicrocodeLog(HSCLogUtils._CECClassLogInfo, TASK_PW_ERRID,  eEx);
      
      eLog.log();

      System.out.println("--------------AddIOTask Exception - " +tx.getMessage());
      tx.printStackTrace(System.out);
  }

}
