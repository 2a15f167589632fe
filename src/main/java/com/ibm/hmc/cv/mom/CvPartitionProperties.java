/*
 * Declares the string keys under which a partition's properties are named, adding six keys to
 * those inherited from the managed-object and MTMS property interfaces; implementers and callers
 * share these constants instead of repeating the literals.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMSProperties;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;

public interface CvPartitionProperties extends ManagedObjectProperties, MTMSProperties {

    /**
     * The $NON-NLS-1$ markers mark these literals as keys that are not to be translated.
     */
    public final static String CEC_PROPERTY = "Cec"; // $NON-NLS-1$

    public final static String USER_DEFINED_NAME_PROPERTY =
        "UserDefinedName"; // $NON-NLS-1$

    public final static String PARTITION_NUMBER_PROPERTY =
        "PartitionNumber"; // $NON-NLS-1$

    public final static String PROFILES_PROPERTY = "Profiles"; // $NON-NLS-1$

    public final static String DEFINITION_STATE_PROPERTY =
        "DefinitionState"; // $NON-NLS-1$

    public final static String VIRTUAL_SERVICE_ATT_LED_PROPERTY =
        "VirtualServiceAttLed"; // $NON-NLS-1$
}
