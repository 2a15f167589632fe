/*
 * Stand-in for the console framework's mark of a data bean that a web panel model reads its
 * values from (through the bean's getters).
 */
package com.ibm.hwmca.fw.servlet.pmod;

public interface PmDataBean
{
}
