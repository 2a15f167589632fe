/*
 * Stand-in for the service framework's factory of problem verification filters, which a managed
 * system gives out under the name "ProblemVerificationFilterFactory": makes the filter of a
 * service action from the action's data.
 */
package com.ibm.hwmca.fw.service.serviceaction;

import java.util.Map;

public interface ProblemVerificationFilterFactory
{
    ProblemVerificationFilter create(Map userData);
}
