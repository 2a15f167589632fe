package com.ibm.hsc.iw;

/**
 * An action a wizard page asks of its task. WizardPopUpBean.close declares one but posts its
 * request directly, so no members are read through it.
 */
public class WizardTaskAction {
}
