/*
 * Localizable event text that looks up a message in a fixed bundle, keyed by the decimal string of
 * a short event id, with optional substitution strings.
 */
package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.util.LocalizableText;

public class AusEventText extends LocalizableText {
  private static final String TRACE_MASKT = "XFRMAETT";
  private static final String TRACE_MASKF = "XFRMAETF";
  private static final String TRACE_MASKD = "XFRMAETD";

  // constructor with eventId and substitution array
  public AusEventText(short eventId, String subst[]) {
     super("com/ibm/hsc/common/bundles/iqyy0sy",
           Short.toString(eventId),
           subst);
     // The string building for the trace runs only when Trace.LEVEL is 1 or higher.
     if ( Trace.LEVEL >= 1 ) {
        Trace.trace(TRACE_MASKT,"<> AusEventText(eventId="+eventId+",subst="+subst+")");
     }
  }

  // constructor with eventId
  public AusEventText(short eventId) {
     this(eventId, null);
  }
}
