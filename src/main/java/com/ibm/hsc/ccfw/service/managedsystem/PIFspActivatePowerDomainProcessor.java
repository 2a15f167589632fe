/*
 * Adds no behavior of its own: it passes the response map, cage location code and exception
 * unchanged to PICmFruLevelActivateResult.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.ccfw.service.cec.PICmFruLevelActivateResult;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.Map;

public class PIFspActivatePowerDomainProcessor extends PICmFruLevelActivateResult {

  public PIFspActivatePowerDomainProcessor(Map response, String cageLocationCode,
      PIHscClientException exc) {
    super(response, cageLocationCode, exc);
  }

}
