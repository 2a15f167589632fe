/*
 * Stand-in for the service framework's problem verification filter: kept in a service action's
 * data (PROBLEM_VERIFICATION_FILTER) to tell which problems seen during the action its verify
 * step counts.
 */
package com.ibm.hwmca.fw.service.serviceaction;

public interface ProblemVerificationFilter
{
}
