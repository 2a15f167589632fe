// Stand-in for the CIM library's event provider interface (a provider that raises indications).
package org.snia.wbem.provider20;

import org.snia.wbem.provider.CIMProvider;

public interface EventProvider extends CIMProvider {
}
