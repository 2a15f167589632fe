package com.ibm.hsc.common.exceptions;

/**
 * This exception is thrown when a required parameter to
 * a task is not given a value.
 *
 *
 */
public class RequiredParameterException extends java.lang.Exception
{
   /**
    * No-args constructor.
    */
   public RequiredParameterException ()
   {
      super();
   }

   /**
    * Constructor that takes a message to make the exception
    * instances more meaningful.
    *
    * @param message the exception message
    */
   public RequiredParameterException (String message)
   {
      super(message);
   }
}
