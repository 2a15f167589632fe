// Stand-in for the CIM library's method provider interface: extrinsic method calls routed to a provider.
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

public interface MethodProvider extends CIMProvider {
    CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inParams, Vector outParams)
            throws CIMException;
}
