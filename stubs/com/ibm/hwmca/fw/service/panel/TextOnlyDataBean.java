/*
 * Stand-in for the service framework's procedure panel of text only (with Previous, Next, Cancel
 * and Help buttons).
 */
package com.ibm.hwmca.fw.service.panel;

public class TextOnlyDataBean extends CommonDataBean
{
}
