/*
 * Stand-in for the service framework's state-transition context: the state of a running service
 * procedure, its named variables (OVERALL_STATUS_VARIABLE, USER_SELECTION_VARIABLE,
 * ISOLATE_STATUS_VARIABLE, ...) and the data of the service action it runs for.
 */
package com.ibm.hwmca.fw.service.statetransition;

import java.util.Map;

public interface Context
{
    Variable getVariable(String name);

    Map getUserData();
}
