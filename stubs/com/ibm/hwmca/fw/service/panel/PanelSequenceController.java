/*
 * Stand-in for the service framework's controller of a sequence of procedure panels: given the
 * panel just shown (null at the start), it gives the next panel, or null when the sequence ends.
 */
package com.ibm.hwmca.fw.service.panel;

public interface PanelSequenceController
{
    CommonDataBean getNextPanel(CommonDataBean currentPanel);
}
