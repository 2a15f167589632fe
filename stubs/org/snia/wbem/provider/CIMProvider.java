// Stand-in for the CIM library's base provider interface: the CIM object manager hands each
// provider its handle on load and calls cleanup when it unloads it.
package org.snia.wbem.provider;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.client.CIMOMHandle;

public interface CIMProvider {
    void initialize(CIMOMHandle handle) throws CIMException;

    void cleanup() throws CIMException;
}
