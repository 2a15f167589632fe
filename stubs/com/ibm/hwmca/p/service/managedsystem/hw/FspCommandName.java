/*
 * Stand-in for fixed set of values FspCommandName of the service processor (FSP) command layer of a managed system: each constant is one shared instance that names itself; compare them with ==.
 */
package com.ibm.hwmca.p.service.managedsystem.hw;

public final class FspCommandName implements java.io.Serializable
{
    public static final FspCommandName ACQUIRE_FSP_CM_SERVICE_LOCK = new FspCommandName("ACQUIRE_FSP_CM_SERVICE_LOCK");
    public static final FspCommandName ACQUIRE_HMC_LOCK = new FspCommandName("ACQUIRE_HMC_LOCK");
    public static final FspCommandName ACQUIRE_POWER_DOMAIN_SERVICE_LOCK = new FspCommandName("ACQUIRE_POWER_DOMAIN_SERVICE_LOCK");
    public static final FspCommandName ACTIVATE_POWER_DOMAIN = new FspCommandName("ACTIVATE_POWER_DOMAIN");
    public static final FspCommandName ASSIGN_HCA_RESOURCES = new FspCommandName("ASSIGN_HCA_RESOURCES");
    public static final FspCommandName CONFIG_NETWORK_INTERFACE = new FspCommandName("CONFIG_NETWORK_INTERFACE");
    public static final FspCommandName DEACTIVATE_POWER_DOMAIN = new FspCommandName("DEACTIVATE_POWER_DOMAIN");
    public static final FspCommandName GET_CEC_STATE = new FspCommandName("GET_CEC_STATE");
    public static final FspCommandName GET_FSP_CONFIG = new FspCommandName("GET_FSP_CONFIG");
    public static final FspCommandName GET_GXPLUS_CONFIG = new FspCommandName("GET_GXPLUS_CONFIG");
    public static final FspCommandName GET_HMC_LOCK_STATUS = new FspCommandName("GET_HMC_LOCK_STATUS");
    public static final FspCommandName GET_INTERFACE_CAPABILITIES = new FspCommandName("GET_INTERFACE_CAPABILITIES");
    public static final FspCommandName GET_NODE_CONFIG = new FspCommandName("GET_NODE_CONFIG");
    public static final FspCommandName GET_REDUNDANT_FSP_INFORMATION = new FspCommandName("GET_REDUNDANT_FSP_INFORMATION");
    public static final FspCommandName PHYP_SERVICE_PROCEDURE_BEGIN = new FspCommandName("PHYP_SERVICE_PROCEDURE_BEGIN");
    public static final FspCommandName PHYP_SERVICE_PROCEDURE_END = new FspCommandName("PHYP_SERVICE_PROCEDURE_END");
    public static final FspCommandName PHYP_SERVICE_PROCEDURE_UPDATE = new FspCommandName("PHYP_SERVICE_PROCEDURE_UPDATE");
    public static final FspCommandName QUERY_PLATFORM_SERVICE_ACTION_SUPPORT = new FspCommandName("QUERY_PLATFORM_SERVICE_ACTION_SUPPORT");
    public static final FspCommandName QUERY_SERVICE_ACTION_READINESS = new FspCommandName("QUERY_SERVICE_ACTION_READINESS");
    public static final FspCommandName QUERY_SYSTEM_PROPERTIES = new FspCommandName("QUERY_SYSTEM_PROPERTIES");
    public static final FspCommandName RELEASE_FSP_CM_SERVICE_LOCK = new FspCommandName("RELEASE_FSP_CM_SERVICE_LOCK");
    public static final FspCommandName RELEASE_HMC_LOCK = new FspCommandName("RELEASE_HMC_LOCK");
    public static final FspCommandName RELEASE_POWER_DOMAIN_SERVICE_LOCK = new FspCommandName("RELEASE_POWER_DOMAIN_SERVICE_LOCK");
    public static final FspCommandName SET_ANCHOR_CARD_STATUS = new FspCommandName("SET_ANCHOR_CARD_STATUS");
    public static final FspCommandName SET_FRU_IDENTIFY_INDICATOR_STATE = new FspCommandName("SET_FRU_IDENTIFY_INDICATOR_STATE");
    public static final FspCommandName SET_PLATFORM_IPL_PARAMETERS = new FspCommandName("SET_PLATFORM_IPL_PARAMETERS");
    public static final FspCommandName SYSTEM_LEVEL_ACTIVATE = new FspCommandName("SYSTEM_LEVEL_ACTIVATE");
    public static final FspCommandName SYSTEM_LEVEL_DEACTIVATE = new FspCommandName("SYSTEM_LEVEL_DEACTIVATE");
    public static final FspCommandName SYSTEM_LEVEL_VERIFY = new FspCommandName("SYSTEM_LEVEL_VERIFY");
    public static final FspCommandName TRANSITION_SYSTEM_POWER = new FspCommandName("TRANSITION_SYSTEM_POWER");
    public static final FspCommandName ACQUIRE_FSP_CMSERVICE_LOCK = new FspCommandName("ACQUIRE_FSP_CMSERVICE_LOCK");
    public static final FspCommandName ACQUIRE_FSP_SERVICE_LOCK = new FspCommandName("ACQUIRE_FSP_SERVICE_LOCK");
    public static final FspCommandName INITIATE_AFO = new FspCommandName("INITIATE_AFO");
    public static final FspCommandName GET_HCADEVICE = new FspCommandName("GET_HCADEVICE");
    public static final FspCommandName GET_LOCATION_CODE_LIST = new FspCommandName("GET_LOCATION_CODE_LIST");
    public static final FspCommandName GET_PLATFORM_IPL_PARAMETERS = new FspCommandName("GET_PLATFORM_IPL_PARAMETERS");
    public static final FspCommandName GET_REDUNDANT_FSP_INFO = new FspCommandName("GET_REDUNDANT_FSP_INFO");
    public static final FspCommandName QUERY_FSP_CMSERVICE_LOCK = new FspCommandName("QUERY_FSP_CMSERVICE_LOCK");
    public static final FspCommandName QUERY_FSP_SERVICE_LOCK = new FspCommandName("QUERY_FSP_SERVICE_LOCK");
    public static final FspCommandName QUERY_SERVICE_ACTION_FRU_DEPENDENCIES = new FspCommandName("QUERY_SERVICE_ACTION_FRU_DEPENDENCIES");
    public static final FspCommandName RELEASE_FSP_SERVICE_LOCK = new FspCommandName("RELEASE_FSP_SERVICE_LOCK");

    private final String name;

    private FspCommandName(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public String getFspCommandNameId()
    {
        throw new UnsupportedOperationException("FspCommandName.getFspCommandNameId is not provided by the stand-in");
    }
}
