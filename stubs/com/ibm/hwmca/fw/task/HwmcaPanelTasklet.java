/*
 * Stand-in for the console framework's panel tasklet of its own tasks (the older name of the
 * panel tasklet, kept for tasklets built on it): a PanelTasklet.
 */
package com.ibm.hwmca.fw.task;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;

public class HwmcaPanelTasklet extends PanelTasklet
{
}
