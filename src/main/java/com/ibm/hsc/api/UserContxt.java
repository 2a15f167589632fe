/*
 * Declares an empty public class with no members or behavior.
 */
package com.ibm.hsc.api;

public class UserContxt {}
