package com.ibm.hsc.common.util;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.MessageFormat;

public class FileNameFormat extends DataFormatter
{
  /**
  * This method converts the test input String into an arbitrary object.
  * @param sInput to convert
  * @return converted input
  */

  public Object format(String sInput)
  {
    // Throws NullPointerException on null input, unlike parse.
    return sInput.trim();
  }

  /**
  * This method converts the test input String into an arbitrary object.
  * @param sInput to convert
  * @return converted input
  * @exception IllegalUserDataException
  * Thrown if the text data can't be converted.
  */
  public Object parse ( String sInput ) throws IllegalUserDataException
  {
    String sVal;

    // Make sure we have something
    if (( sInput == null ) || ( "".equals( sInput )))
    {
      LocalizableText lt = new LocalizableText( "com.ibm.hsc.common.bundles.CECBundle",
            "VIOS_FILENAME_REQUIRED" );
      throw new IllegalUserDataException ( lt.toString() );
    }
    else  // There is a value
    {
      sVal = sInput.trim();
    }

    // Not used in the checks below; no length limit is applied.
    int lMax = 32;
    char[] cVal = new char[sVal.length()];
    sVal.getChars(0,sVal.length(),cVal,0);

    // Check for illegal characters
    StringBuffer sbTmp = new StringBuffer();
    // Letters, digits, dot, underscore, hyphen, space and both slash kinds are accepted.
    String sTmp = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789._- /\\";
    char[] sLegalChars = new char[sTmp.length()];
    sTmp.getChars(0,sTmp.length(),sLegalChars,0);
    for(int i=0;i<cVal.length;i++)
    {
      char c = cVal[i];
      boolean found = false;
      for(int j=0;j<sLegalChars.length;j++)
      {
        if(sLegalChars[j] == c) found = true;
      }
      if(!found)
      {
        // Each offending character is reported once per occurrence, separated by spaces.
        sbTmp.append(c);
        sbTmp.append(" ");
      }
    }
    if(sbTmp.length() > 0)
    {
      // Format the message.
      MessageFormat mf = null;
      try {
        String sMsg = HSCResourceBundleUtil.getMessage( "CECBundle", "ILLEGAL_CHARACTER",
            "The name contains the following illegal characters : {0}");
        mf = new MessageFormat( sMsg );
      } catch (Throwable t) {
          System.err.println ("Exception: "+t.toString());
      }
      String[] sParms = new String[1];
      sParms[0] = sbTmp.toString();
      // mf is null if the message lookup threw, which would end in a NullPointerException here.
      String sMsg = mf.format(sParms);
      // Throw the error
      throw new IllegalUserDataException ( sMsg);
    }

    return sVal;
  }
}
