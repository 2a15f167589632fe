/*
 * Records an FSP command's name, numeric response status and readable message. Constructors cover
 * a known status code, a caught exception, an explicit message, or the FSP_RESPONSE_STATUS_0x0000
 * default. Messages for known codes come from FspResponseStatus, and messages for caught
 * exceptions come from RVUtility. commandCompletedSuccessfully looks only at the numeric status.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.ccfw.service.cec.FspResponseStatus;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.service.panel.RVUtility;
import com.ibm.hwmca.xfw.service.TraceAware;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PIFspCommandResponseStatus implements TraceAware {
  
  private Short shResponseStatus = null;
  
  private String strCommandName = null;
  
  private String strStatusMessage = null;
  
  
  /**
   * exc must not be null, since getLocalizedMessage is called on it.
   */
  static final PIFspCommandResponseStatus parse(String cmdName,
      PIHscClientException exc) {
    
    /* 
     * The returned status carries response status 32767 (0x7FFF)
     * and the exception's localized message.
     */
    short ERROR_VALUE = Integer.valueOf(0x7FFF).shortValue();
    return new PIFspCommandResponseStatus(cmdName,
                                               exc.getLocalizedMessage(), new Short(ERROR_VALUE));
  }

  
  /**
   * The stack trace of e is captured as text and passed to RVUtility, together with the command
   * name, under the caught-exception message key. The status is then set to 0x7FFF, so
   * commandCompletedSuccessfully returns false.
   */
  public PIFspCommandResponseStatus(String strCommandName, Throwable e) {

    this.strCommandName = strCommandName;
    
    StringWriter sw = new StringWriter();
    e.printStackTrace(new PrintWriter(sw));
    String stackTrace = sw.toString();

    Map defaultValues = new HashMap();
    defaultValues.put("command", this.strCommandName);
    defaultValues.put("stack_trace", stackTrace);
    this.strStatusMessage = RVUtility.getString("FlexibleServiceProcessorCaughtExceptionMsg.text", defaultValues);
    this.shResponseStatus = new Short(Integer.valueOf(0x7FFF).shortValue());
  
  }

  public PIFspCommandResponseStatus(String strCommandName, String strStatusMessage,
                                          Short shResponseStatus) {
    this.shResponseStatus = shResponseStatus;
    this.strCommandName = strCommandName;
    this.strStatusMessage = strStatusMessage;
  }
  
  /**
   * The message is looked up in FspResponseStatus by the code's int value; a null status fails
   * here with a NullPointerException.
   */
  public PIFspCommandResponseStatus(String strCommandName, Short shResponseStatus) {
    this.strCommandName = strCommandName;
    this.shResponseStatus = shResponseStatus;
    this.strStatusMessage = FspResponseStatus.
        valueOf(shResponseStatus.intValue()).getStatusMessage(strCommandName, null);
  }
  
  /**
   * Takes the default status from FSP_RESPONSE_STATUS_0x0000, with its id narrowed to short.
   */
  public PIFspCommandResponseStatus(String strCommandName){
    this.strCommandName = strCommandName;
    this.shResponseStatus = new Short((short) FspResponseStatus.FSP_RESPONSE_STATUS_0x0000
                                                               .getFspResponseStatusId());
    this.strStatusMessage = FspResponseStatus.FSP_RESPONSE_STATUS_0x0000.getStatusMessage(
                                                            strCommandName, null);
  }
  
  public Short getResponseStatus() {
    return shResponseStatus;
  }
  
  /**
   * Short.equals compares values, so a stored status of 0 yields true and 0x7FFF yields false; a
   * null status throws a NullPointerException.
   */
  public boolean commandCompletedSuccessfully() {
    return shResponseStatus.equals(new Short((short) 0));
  }
  public String getStatusMessage() {
    return strStatusMessage;
  }
  public String getCommandName() {
    return strCommandName;
  }
  
  public Map traceObjectAttributes() {
    Map stuff = new LinkedHashMap();
    stuff.put("strCommandName", strCommandName );
    stuff.put("shResponseStatus", shResponseStatus );
    stuff.put("strStatusMessage", strStatusMessage );
    return stuff;
  }
}
