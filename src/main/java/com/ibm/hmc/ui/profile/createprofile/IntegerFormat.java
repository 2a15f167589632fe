/*
 * Converts between text fields and whole numbers for the framework: format trims an object's text,
 * and parse accepts only whole numbers written in the current user's locale, returning the
 * original text unchanged.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.ui.framework.DataFormatter;
import com.ibm.ui.framework.IllegalUserDataException;

import java.text.NumberFormat;
import java.text.ParseException;

public class IntegerFormat extends DataFormatter {
  /**
   * Message for null or unreadable input; ERROR_MESSAGE is used for numbers with a fraction.
   */
  final private String INVALID_NUMBER;
  private final String ERROR_MESSAGE = HSCResourceBundleUtil.getMessage("HSCCommonBundle","INVALID_NUMBER_FORMAT");
  
  public IntegerFormat() {
    INVALID_NUMBER = HSCResourceBundleUtil.getMessage("HSCCommonBundle","INVALID_INT_VALUE");
  }

  public String format(Object toBeFormatted) {
    String formattedVal = "";
    if (toBeFormatted != null) {
      // A null value formats as "".
      formattedVal = toBeFormatted.toString().trim(); 
    }
    return formattedVal;
  }

  public Object parse(String toBeParsed) throws IllegalUserDataException {
    HMCLogger.info("GUI_SERVER", "IntegerFormat.parse() with str = " + toBeParsed);
    // The user's locale decides the grouping and decimal signs, so in an English locale "1,234"
    // reads as 1234.
    NumberFormat format = NumberFormat.getInstance(UserContext.getCurrentUserContext().getLocale());
    try {
      if (toBeParsed == null)
        throw new IllegalUserDataException(INVALID_NUMBER);
      
      // NumberFormat.parse reads only a leading number, so "12abc" passes as 12; a ParseException
      // is printed and the text is rejected as an invalid number.
      double value = format.parse(toBeParsed).doubleValue();
      
      // "2.5" leaves 0.5 and is rejected, while "3.0" leaves 0 and passes.
      double remainder = value % 1;
      if (remainder != 0)
        throw new IllegalUserDataException(ERROR_MESSAGE);
    } catch (ParseException pe) {
      pe.printStackTrace();
      throw new IllegalUserDataException(INVALID_NUMBER);
    }
    // The text is returned as given, not the parsed number.
    return toBeParsed;
  }
}
