/*
 * Stand-in for exception FileGrowingException of the common problem-analysis framework: it carries the message (and cause) it is made with.
 */
package com.ibm.hwmca.xfw.pa.util;

public class FileGrowingException extends Exception
{
}
