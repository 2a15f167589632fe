// Stand-in for the CIM library's handle that the CIM object manager gives its providers: the
// CIMOMHandle operations plus the caller's identity, event delivery and provider lookups.
package org.snia.wbem.client;

import java.util.HashSet;
import java.util.Hashtable;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.EventProvider;
import org.snia.wbem.provider20.IndicationHandler;

public interface ProviderCIMOMHandle extends CIMOMHandle {
    String getCurrentUser();

    String getCurrentRole();

    String getCurrentClientHost();

    int getCurrentAuditId();

    String encryptData(String data);

    String decryptData(String data);

    void deliverEvent(String nameSpace, CIMInstance instance) throws CIMException;

    InstanceProvider getInternalProvider();

    IndicationHandler getIndicationHandler(String nameSpace, String eventName);

    Hashtable getAllEventProviders(String nameSpace);

    EventProvider getEventProvider(String nameSpace, String providerName);

    HashSet getChildClassNames(String classPath, String className);

    boolean isChildOf(CIMObjectPath childPath, CIMObjectPath parentPath);
}
