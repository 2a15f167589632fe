/*
 * Stand-in for the service framework's procedure panel of text beside a wide graphic (the graphic
 * and its values come from the panel's data map).
 */
package com.ibm.hwmca.fw.service.panel;

public class TextAndWideGraphicDataBean extends CommonDataBean
{
}
