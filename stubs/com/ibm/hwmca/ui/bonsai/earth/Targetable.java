/*
 * Stand-in for the console framework's navigation tree target: a tree node tasks can be run on,
 * known by the short id of its managed object.
 */
package com.ibm.hwmca.ui.bonsai.earth;

public interface Targetable
{
    String getShortId();
}
