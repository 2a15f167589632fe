// Stand-in for the CIM library's listener for CIM events delivered to a client.
package org.snia.wbem.client;

public interface CIMListener {
}
