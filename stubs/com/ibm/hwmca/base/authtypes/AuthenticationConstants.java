/*
 * Stand-in for the console framework's constants of the authentication kinds' panels; the
 * panels here use none of its values, only the type.
 */
package com.ibm.hwmca.base.authtypes;

public interface AuthenticationConstants
{
}
