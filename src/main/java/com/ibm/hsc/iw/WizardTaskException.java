/*
 * Checked failure for wizard steps that carries a localized title, messages and a display flag;
 * WizardTaskBean.parentalAction uses the flag to decide between a message box and a trace.
 */
package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.HSCLocalizableMsg;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.LocalizableText;

public class WizardTaskException extends Exception
{
   private static final String     TRACE_MASKD         = "JIWZWTED";
   private static final String     TRACE_MASKF         = "JIWZWTEF";
   private static final String     TRACE_MASKT         = "JIWZWTET";

   private LocalizableText         title               = null;
   private HSCLocalizableMsg[]     messages            = null;
   /**
    * Set by every constructor: the two shorter constructors pass true, and only the three-argument
    * form can pass false.
    */
   private boolean                 shouldBeDisplayed   = false;

   public WizardTaskException(LocalizableText title, HSCLocalizableMsg message)
   {
      // Wraps the single message in a one-element array, so a null message gives an array holding
      // null.
      this(title, new HSCLocalizableMsg[] { message });
   }

   public WizardTaskException(LocalizableText title, HSCLocalizableMsg[] messages)
   {
      this(title, messages, true);
   }

   public WizardTaskException(LocalizableText title, HSCLocalizableMsg[] messages, boolean shouldBeDisplayed)
   {
      this.title = title;
      this.messages = messages;
      this.shouldBeDisplayed = shouldBeDisplayed;
   }

   public static void main(String[] args)
   {
      if (Trace.LEVEL >= 3)
      {
         StringBuffer sb = new StringBuffer();
         for (int i = 0; i < args.length; i++)
         {
            sb.append(' ');
            sb.append(args[i]);
         }

         Trace.trace(TRACE_MASKD, "main() called with the following parameters :" + sb.toString());
      }
   }

   public LocalizableText getTitle()
   {
      return title;
   }

   public HSCLocalizableMsg[] getMsgs()
   {
      return messages;
   }

   public boolean isShouldBeDisplayed()
   {
      return shouldBeDisplayed;
   }

}
