/*
 * Decides whether a field-replaceable unit (FRU) can be repaired or replaced while the CEC stays
 * running, and refuses every other service action type. getServiceEffect runs the
 * DisplayServiceEffectGeneral command and finds the returned row whose LOC_CODE matches the
 * requested location. It then turns that row's CONC_REPAIR_AVAIL_MOD value into "CONCURRENT" or
 * "NON_CONCURRENT". When the answer is negative, it shows a message bean and lets the user retry,
 * which reruns the whole query. getFruStateText decodes the row's status bits for the refusal
 * message. Subclasses supply getStatusBitMask, which names the property that holds those bits.
 */
package com.ibm.hsc.ccfw.service.cec;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElement;
import com.ibm.hwmca.fw.service.managedsystem.ServiceableElementMaintenanceException;
import com.ibm.hwmca.fw.service.panel.ResultsAnd3ButtonGroupDataBean;
import com.ibm.hwmca.fw.service.serviceaction.ServiceActionType;
import com.ibm.hwmca.xfw.service.PETrace;

import java.util.BitSet;
import java.util.Map;

/**
 * Concurrent maintenance support for a CEC element that only allows concurrent repair or replace
 * service actions.
 */
public abstract class PICECRepairOnlyConcurrentMaintenance extends PICECConcurrentMaintenance
{
  /**
   * Passes every argument to the parent unchanged and adds no state of its own.
   */
  public PICECRepairOnlyConcurrentMaintenance(String pi_ID,
                                              String version,
                                              boolean mutExclRequired,
                                              String interfaceTarget,
                                              ServiceableElement serviceableElement, Map user_data)
    throws ServiceableElementMaintenanceException
  {
    super(pi_ID, version, mutExclRequired, interfaceTarget, serviceableElement, user_data);
  }

  /**
   * Determines whether the FRU at the given location code can be serviced concurrently,
   * letting the user retry when it cannot.
   *
   * @return "CONCURRENT" or "NON_CONCURRENT"
   */
  public String getServiceEffect(String FRU_locationCode)
    throws ServiceableElementMaintenanceException
  {

    // This default is what gets returned whenever no decision is reached: the command was delayed
    // or exited, no property bean came back, or no row matched the location code.
    String rc_serviceEffect = "CONCURRENT";
    boolean returnVal = false;

    // Each pass reruns the service-effect command, so a retry acts on fresh data rather than on
    // the earlier result.
    do
    {

      returnVal = true; // stays true unless the user asks to retry

      PropertyBean pb = new PICECConcurrentMaintenance.DisplayServiceEffectGeneral(FRU_locationCode)
        .processCMCommand(true, true).getPropertyBean();
      // rvType is read on every pass but only compared once a matching row is found.
      String rvType = (String) super.userData.get("rvType");

      // If the command was delayed or exited, the result is not examined, and returnVal stays
      // true, so the loop ends.
      if (!delay_ && !exited_)
      {
        if (null != pb)
        {

          // === TRACE OUTPUT ===
          PETrace.petrace(this.userData, "XRVCMWRT", "===> PB size=" + pb.size() + " ," +
            pb.toString());
          PETrace.petrace(this.userData, "XRVCMWRT", "===> RC=" + pb.getProperty("RC"));
          PETrace.petrace(this.userData, "XRVCMWRT",
            "===> FRU_TYPE=" + pb.getProperty("FRU_TYPE"));

          // REPEATED_DATA holds one indexed entry per reported resource, and each field is read
          // with the index i.
          PropertyBean propB = (PropertyBean) pb.getProperty("REPEATED_DATA");

          int ret_size = propB.size();
          PETrace.petrace(this.userData, "XRVCMWRT", "REPEATED size=" + ret_size);

          for (int i = 0; i < ret_size; i++)
          {
            PETrace.petrace(this.userData, "XRVCMWRT", "Data " + i + ":");
            String loc_code = (String) propB.getProperty("LOC_CODE", i);
            PETrace.petrace(this.userData, "XRVCMWRT", "   LOC_CODE = " + loc_code);

            if (null != loc_code && loc_code.equals(FRU_locationCode))
            {
              PETrace.petrace(this.userData, "XRVCMWRT",
                "found matching location code in return data");

              // === TRACE OUTPUT ===
              short serviceEffect = ((Short) propB.getProperty("CONC_REPAIR_AVAIL_MOD", i))
                .shortValue();
              PETrace.petrace(this.userData, "XRVCMWRT", "   CONC_REPAIR_AVAIL_MOD = " + serviceEffect);

              // The FRU state bits are read from the property whose name getStatusBitMask()
              // returns, so each subclass picks its own mask property.
              BitSet bsFruState = (BitSet) propB
                .getProperty(this.getStatusBitMask(), i);
              // Only REPAIR_PROBLEM and REPLACE_FRU are judged on their service effect; any other
              // action type goes to the "not supported" branch.
              if (rvType.equals(ServiceActionType.REPAIR_PROBLEM.toString())
                || rvType.equals(ServiceActionType.REPLACE_FRU.toString()))
              {
                if (serviceEffect == 1)
                { // concurrent possible
                  rc_serviceEffect = "CONCURRENT";
                  PETrace.petrace(userData, "XRVCMWRT", "!!! CONCURRENT REPAIR/REPLACE ALLOWED !!!");
                }
                else if (serviceEffect == 3)
                { // another resource of this type must be repaired first
                  // For code 3, RadioButton2 is disabled before the retry prompt is shown; the
                  // other refusal prompts leave it enabled.
                  ResultsAnd3ButtonGroupDataBean msgBean1 = beanSetup("Concurrent FRU exchange not allowed. Another resource of this type must be repaired first.");
                  msgBean1.disableControl("RadioButton2");
                  // doRetry returning true makes returnVal false, so the do-while runs the query
                  // again; returning false ends the loop with "NON_CONCURRENT".
                  returnVal = !doRetry(msgBean1, FRU_locationCode);
                  rc_serviceEffect = "NON_CONCURRENT";
                }
                else if (serviceEffect == 2)
                { // a concurrent maintenance operation is pending
                  rc_serviceEffect = "NON_CONCURRENT";
                  ResultsAnd3ButtonGroupDataBean msgBean2 = beanSetup("There is a pending concurrent maintenance operation which must be completed before continuing this concurrent maintenance operation.");
                  returnVal = !doRetry(msgBean2, FRU_locationCode);
                }
                else
                { // concurrent not allowed
                  rc_serviceEffect = "NON_CONCURRENT";
                  // Only this refusal, where the code is not 1, 2 or 3, shows the decoded FRU
                  // state bits to the user.
                  ResultsAnd3ButtonGroupDataBean msgBean3 = beanSetup("Concurrent FRU exchange not allowed.\n\nFRU state:\n" +
                    getFruStateText(bsFruState));
                  returnVal = !doRetry(msgBean3, FRU_locationCode);
                }
              }
              else
              {
                // service action type not supported for this FRU
                rc_serviceEffect = "NON_CONCURRENT";
                ResultsAnd3ButtonGroupDataBean msgBean4 = beanSetup("The service action " +
                  rvType + " is NOT supported on this FRU type.");
                returnVal = !doRetry(msgBean4, FRU_locationCode);
              } // endif REPAIR_PROBLEMS
              // Scanning stops at the first row whose location matches, so any later duplicate
              // rows are ignored.
              break;
            } // endif (loc_code.equals(FRU_locationCode)...

          } // endfor (int i = 0 ...

        } // endif (null != pb

      } // endif (!delay_ && !exited_

    }
    while (!returnVal); // loop on while returnVal == FALSE

    return rc_serviceEffect;

  } // end of method getServiceEffect

  /**
   * Builds a readable description of the FRU state bits.
   *
   * @param bsFruState the FRU state bits
   * @return the FRU state text
   */
  protected String getFruStateText(BitSet bsFruState)
  {
    // Example: if only bits 31 and 30 are set, the text reads Present Yes, Functional Yes,
    // Concurrent repair allowed No, Concurrent maintenance disabled No.
    String retString = "";
    retString += "  Present: ";
    if (bsFruState.get(31))
    {
      retString += "Yes\n";
    }
    else
    {
      retString += "No\n";
    }
    retString += "  Functional: ";
    if (bsFruState.get(30))
    {
      retString += "Yes\n";
    }
    else
    {
      retString += "No\n";
    }
    retString += "  Concurrent repair allowed: ";
    if (bsFruState.get(29))
    {
      retString += "Yes\n";
    }
    else
    {
      retString += "No\n";
    }
    retString += "  Concurrent maintenance disabled: ";
    if (bsFruState.get(26))
    {
      retString += "Yes\n";
    }
    else
    {
      retString += "No\n";
    }
    // The decoded state is also written to the trace, so it can be seen after the dialog closes.
    PETrace.petrace(userData, "XRVCMWRF", "FRU state:\n" + retString);
    return retString;
  }

}
