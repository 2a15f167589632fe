/*
 * Defines a PanelHandler subclass that adds or overrides no members.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

/**
 * Instances behave exactly like PanelHandler but carry their own distinct type.
 */
public class TerminalPanelHandler extends PanelHandler {
}
