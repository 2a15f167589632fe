/*
 * Holds the redundant FSP failover details taken from a client bean: whether failover is
 * supported, whether the policy field may be set, the readiness indicator, the readiness reason
 * and the enablement policy. parse converts the bean's raw values through each type's valueOf and
 * passes them to the constructor, and the getters return them unchanged.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import com.ibm.hsc.client.PIRedundantFspInfoBean;

public class PIFspGetRedundantFspInfoResponseData {
	
	/**
	 * These true defaults are always overwritten by the constructor, which is the only way to
	 * build an instance.
	 */
	private boolean bIsRedundantFspFailoverSupported = true;
	private boolean bIsRedundantFspPoliciesFieldSettable = true;
	private PIFspFailoverReadinessIndicator failoverReadinessIndicator = null;
	private PIFspFailoverReadinessReasonCode failoverReadinessReasonCode = null;
	PIFspMasterFailoverEnablementPolicy failoverEnablementPolicy = null;
	
	static final PIFspGetRedundantFspInfoResponseData parse(PIRedundantFspInfoBean bean)
	{
		return new PIFspGetRedundantFspInfoResponseData(
				bean.isFailoverCapable(),
				bean.getAllowSetRestriction() == 1 ? true : false,
				PIFspFailoverReadinessIndicator.valueOf(bean.getReadiness()),
				PIFspFailoverReadinessReasonCode.valueOf(bean.getReadinessReason()), 
				PIFspMasterFailoverEnablementPolicy.valueOf(bean.getEnablementPolicy()));  
				
	}
	
	
	public PIFspGetRedundantFspInfoResponseData(boolean IsRedundantFspFailoverSupported,
											boolean IsRedundantFspPoliciesFieldSettable,
											PIFspFailoverReadinessIndicator failoverReadinessIndicator,
											PIFspFailoverReadinessReasonCode failoverReadinessReasonCode,
											PIFspMasterFailoverEnablementPolicy masterFailoverEnablementPolicy)
	{
		this.bIsRedundantFspFailoverSupported = IsRedundantFspFailoverSupported;
		this.bIsRedundantFspPoliciesFieldSettable = IsRedundantFspPoliciesFieldSettable;
		this.failoverReadinessIndicator = failoverReadinessIndicator;		
		this.failoverReadinessReasonCode = failoverReadinessReasonCode;
		this.failoverEnablementPolicy = masterFailoverEnablementPolicy;
	}
	
	public boolean isRedundantFspFailoverSupported() {
		return bIsRedundantFspFailoverSupported;
	}
	
	public boolean isRedundantFspPoliciesFieldSettable() {
		return bIsRedundantFspPoliciesFieldSettable;
	}
		
	public PIFspFailoverReadinessIndicator getFailoverReadinessIndicator() {
		return failoverReadinessIndicator;
	}

	public PIFspFailoverReadinessReasonCode getFailoverReadinessReasonCode() {
		return failoverReadinessReasonCode;
	}

	public PIFspMasterFailoverEnablementPolicy getMasterFailoverEnablementPolicy() {
		return failoverEnablementPolicy;
	}

}
