/*
 * Stand-in for the console framework's tasklet that asks for the parameters of a scheduled
 * operation (its initial request holds REQUEST, TARGET and PARAMETERS) and gives them when done.
 */
package com.ibm.hwmca.fw.schedops;

import com.ibm.hwmca.fw.tasklet.PanelTasklet;

public abstract class OperationParametersTasklet extends PanelTasklet
{
    public abstract Object getOperationParameters();
}
