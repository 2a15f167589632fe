/*
 * Stand-in for the console framework's listener for the actions on a web panel model.
 */
package com.ibm.hwmca.fw.servlet.pmod.event;

public interface ModelActionListener extends java.util.EventListener
{
    void actionPerformed(ModelActionEvent event);
}
