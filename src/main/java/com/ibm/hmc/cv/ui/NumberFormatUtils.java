package com.ibm.hmc.cv.ui;

import java.text.DecimalFormat;

public class NumberFormatUtils
{
  /**
   * Rounds a positive value to two fraction digits by formatting and re-parsing it;
   * returns the value unchanged if that fails.
   */
  public static double setFormat( double value )
  {
    double resultValue = value;

    // Zero, negative and NaN values are returned unchanged.
    if( value > 0 )
    {
      try
      {
        // The default DecimalFormat follows the default locale and groups digits, so parsing can
        // fail; the catch then returns the input.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits( 2 );
        df.setMinimumFractionDigits( 2 );
        resultValue = Double.parseDouble( df.format( value ).toString() );
      }
      catch( Exception e )
      {
        resultValue = value;
      }

    }

    return resultValue;
  }

}
