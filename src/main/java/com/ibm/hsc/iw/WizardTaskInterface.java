/*
 * Declares the contract for a wizard task: setup from a WizardFrame, state objects returned on
 * setup, re-entry and next, Object results on back, and a token-based prepare and commit step.
 */
package com.ibm.hsc.iw;

import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.Serializable;

/**
 *  Interface for a wizard task
 */
public interface WizardTaskInterface
{
    public abstract LocalizableText getDescription();
    /**
     * Only init, reEnter and nextButtonHit declare the checked WizardTaskException.
     */
    public abstract WizardTaskState init(WizardFrame frame) throws WizardTaskException;
    public abstract WizardTaskState reEnter(Object token) throws WizardTaskException;
    public abstract void exit();
    public abstract WizardTaskState nextButtonHit(Serializable postedData) throws WizardTaskException;
    /**
     * Unlike nextButtonHit, this returns a plain Object rather than a WizardTaskState.
     */
    public abstract Object backButtonHit(Serializable postedData);
    public abstract Object backedIntoPanel(WizardTaskState taskState);
    public abstract LocalizableText[] prepareToCommit(Object token);
    public abstract WizardCommitStatus commit(Object token);
    public abstract void handlePostedData(Serializable postedData);
    public abstract Serializable handleData(Serializable inputData);
    public abstract boolean isVisible();
}
