/*
 * Stand-in for the console's web server attribute of the cipher list its secure connections
 * offer: a subclass reads the list and sets a new one (0 when set, else the failure's code).
 */
package com.ibm.hwmca.fw.tomcat;

public abstract class CipherAttribute
{
    public abstract String getCipherList();

    public abstract int setCipherList(String cipherList);
}
