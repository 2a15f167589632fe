/*
 * Declares a public class in the command package with no fields, methods or behavior of its own.
 */
package com.ibm.hsc.command;

public class PIActionGetStatus {
}
