/*
 * Stand-in for the service framework's procedure panel of text only with an OK button.
 */
package com.ibm.hwmca.fw.service.panel;

public class TextOnlyOKButtonDataBean extends CommonDataBean
{
}
