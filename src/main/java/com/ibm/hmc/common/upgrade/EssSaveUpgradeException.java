/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.ibm.hmc.common.upgrade;

public class EssSaveUpgradeException extends RuntimeException {

	public EssSaveUpgradeException(String msg) {
		super(msg);
	}
}
