/*
 * Declares a class that has no fields and no methods, only an empty public no-argument
 * constructor.
 */
package com.ibm.hsc.command;

public class PIActionCheckItemListDependencies { 

  public PIActionCheckItemListDependencies() {
  }

}
