package com.ibm.hsc.common.exceptions;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 *
 * This class provides an NLS message representation, so that 
 * any instance of PIBaseException can be made up of
 * an NLS message.  This class handles the mapping of 
 * an identifier into a table, looking up the string
 * text, and then replacing the input parms into predetermined
 * locations into the string
 *
**/


//  **** package access for design ******
class PIExceptionMsg implements Serializable
{

  /**
   *  Name of the resource bundle holding the string
   *
  **/
  private String resourceBundle;


  /**
   *  String key into resourceBundle
   *
  **/
  private String msgId;


  /**
   *  Input parms to the message
   *
  **/
  private Vector  input;


  /**
   *  Constructor.
   *
  **/
  public PIExceptionMsg (String  r,
                         String  m,
                         Vector  i)
  {

    // remove nulls 
    resourceBundle = (r == null || r.length() == 0 ? "" : r);
    // Null and empty strings both become "", so later lookups never see null.
    msgId          = (m == null || m.length() == 0 ? "" : m);

    //
    // process the input parms, convert the single base types
    //
    if (i == null) 
    {
      i = new Vector(0);
    }
    input = new Vector(i.size());
    for (int x = 0; x < i.size(); x++)
    {
      Object element =  i.elementAt(x);
      if (element == null) 
      {
        input.add(element);
        continue;
      }
      // Nested messages and these value types are kept as they are for formatting; any other
      // object is fixed as its toString now. Nulls are kept too.
      if ( (element instanceof PIExceptionMsg) ||
           (element instanceof java.lang.Integer) ||
           (element instanceof java.lang.Short) ||
           (element instanceof java.lang.Float) ||
           (element instanceof BigDecimal) ||
           (element instanceof Date) ||
           (element instanceof Time)
         )
      {
        input.add(element);
        continue;
      } 
      input.add(element.toString());
    }
  }


  /**
   *  method to grab the default string from the current usercontext
   *
  **/
  String buildDefaultString()
  {
    // Uses the current user's locale when there is one, otherwise US English.
    UserContext uc = UserContext.getCurrentUserContext();
    if (uc != null) return getMessage(uc.getLocale());
    else return getMessage (Locale.US);
  }


  /**
   *  Now build the exception text itself
   *
   *
   *  Method to be called to get the string text mapped onto the
   * resourceBundlemessageId with the input parms inserted at the proper
   * place into the text
   *
  **/
  String getMessage(
                        Locale  before
                   )
  {
    Object[]  args;

    //
    // check the parms for a nested PIExceptionMsg, and retrieve the string
    // from the PIExceptionMsg
    //
    args = new Object[input.size()];
    for (int x = 0; x < input.size(); x++)
    {
      args[x] = input.elementAt(x);
      // Nested messages are resolved in the same locale before the outer message is formatted.
      if (args[x] instanceof PIExceptionMsg) args[x] = ((PIExceptionMsg) args[x]).getMessage(before); 
    } 

    try
    {
      return HSCResourceBundleUtil.getMessage(before, resourceBundle, msgId, "", args, false);
    }
    catch (Exception e)
    {
       // If the lookup fails, the raw argument list is returned as text.
       return input.toString();
    }
  }

  /**
   * Return the resource bundle
   */
   public final String getResourceBundle()
   {
      return resourceBundle;
   }

  /**
   * Return the message id
   */
   public final String getMsgId()
   {
      return msgId;
   }

  /**
   * Return the input parameters.
   */
   public final String[] getInputParmString()
   {
      String[] allparms = new String[input.size()];
      for ( int i=0; i< input.size(); i++)
      {
         Object obj = input.elementAt(i);
         if (obj instanceof PIExceptionMsg)
            allparms[i] = ((PIExceptionMsg) obj).buildDefaultString();
         else
            allparms[i] =  String.valueOf(obj);
      }
      return allparms;
   }



}    // end PIExceptionMsg
