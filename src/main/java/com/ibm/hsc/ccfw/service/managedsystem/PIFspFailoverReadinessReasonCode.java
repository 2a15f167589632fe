/*
 * Defines a fixed set of failover-readiness reason codes, each a single shared instance carrying a
 * long id. Callers get a code either from the constants directly or by id through valueOf, and
 * readResolve maps a read object back onto those same constants. Equality is identity, so code
 * that compares reason codes relies on there being one object per id, which the private
 * constructor and readResolve keep. Ids are 0 and 2 through 12; 1 has no constant, so valueOf(1)
 * yields null and readResolve throws for it.
 */
package com.ibm.hsc.ccfw.service.managedsystem;

import java.io.InvalidClassException;
import java.io.ObjectStreamException;

public class PIFspFailoverReadinessReasonCode
{

	/**
	 * Every id below is distinct, which valueOf depends on: its checks are independent ifs, so a
	 * duplicate id declared later would override an earlier match.
	 */
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSP_GARDED = new PIFspFailoverReadinessReasonCode(0);
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSP_NOT_INSTALLED = new PIFspFailoverReadinessReasonCode(2);
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSP_CODE_LEVEL_MISMATCH = new PIFspFailoverReadinessReasonCode(3);
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSP_CONFIG_MISMATCH = new PIFspFailoverReadinessReasonCode(4);
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSP_FAILOVERS_PROHIBITED_BY_MASTER_ENABLEMENT_POLICY = new PIFspFailoverReadinessReasonCode(5);
	public static final PIFspFailoverReadinessReasonCode IPL_OR_POWEROFF_IN_PROGRESS = new PIFspFailoverReadinessReasonCode(6);
	public static final PIFspFailoverReadinessReasonCode CODE_UPDATE_IN_PROGRESS = new PIFspFailoverReadinessReasonCode(7);
	public static final PIFspFailoverReadinessReasonCode SYSTEM_DUMP_IN_PROGRESS = new PIFspFailoverReadinessReasonCode(8);
	public static final PIFspFailoverReadinessReasonCode FAILOVER_IN_PROGRESS = new PIFspFailoverReadinessReasonCode(9);
	public static final PIFspFailoverReadinessReasonCode GENERIC_FAILURE = new PIFspFailoverReadinessReasonCode(10);
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSPS_NOT_EVER_SUPPORTED = new PIFspFailoverReadinessReasonCode(11);
	public static final PIFspFailoverReadinessReasonCode REDUNDANT_FSP_STATE_MISMATCH = new PIFspFailoverReadinessReasonCode(12);

	/** The lPIFspFailoverReadinessReasonCode for this PIFspFailoverReadinessReasonCode
	 */
	private long lPIFspFailoverReadinessReasonCode;

//////////////////////////////////////////////////////////////////////////////////
	private PIFspFailoverReadinessReasonCode(long l)
	{
		lPIFspFailoverReadinessReasonCode = l;
	}

	public long getPIFspFailoverReadinessReasonCodeId()
	{
		return lPIFspFailoverReadinessReasonCode;
	}
//////////////////////////////////////////////////////////////////////////////////
	
		/**
	 * Return the PIFspFailoverReadinessReasonCode instance from the given id. If
	 * the id does not exist, then null is returned.
	 */
	public static final PIFspFailoverReadinessReasonCode valueOf(long l)
	{
		// Stays null when no constant matches, for example valueOf(1) or any negative id, so
		// callers must check for null.
		PIFspFailoverReadinessReasonCode code = null;

		// The checks are not chained with else, so every comparison runs; with unique ids at most
		// one assignment takes effect.
		if (l == REDUNDANT_FSP_GARDED.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSP_GARDED;

		if (l == REDUNDANT_FSP_NOT_INSTALLED.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSP_NOT_INSTALLED;

		if (l == REDUNDANT_FSP_CODE_LEVEL_MISMATCH.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSP_CODE_LEVEL_MISMATCH;

		if (l == REDUNDANT_FSP_CONFIG_MISMATCH.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSP_CONFIG_MISMATCH;

		if (l == REDUNDANT_FSP_FAILOVERS_PROHIBITED_BY_MASTER_ENABLEMENT_POLICY.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSP_FAILOVERS_PROHIBITED_BY_MASTER_ENABLEMENT_POLICY;

		if (l == IPL_OR_POWEROFF_IN_PROGRESS.getPIFspFailoverReadinessReasonCodeId())
			code = IPL_OR_POWEROFF_IN_PROGRESS;

		if (l == CODE_UPDATE_IN_PROGRESS.getPIFspFailoverReadinessReasonCodeId())
			code = CODE_UPDATE_IN_PROGRESS;

		if (l == SYSTEM_DUMP_IN_PROGRESS.getPIFspFailoverReadinessReasonCodeId())
			code = SYSTEM_DUMP_IN_PROGRESS;

		if (l == FAILOVER_IN_PROGRESS.getPIFspFailoverReadinessReasonCodeId())
			code = FAILOVER_IN_PROGRESS;

		if (l == GENERIC_FAILURE.getPIFspFailoverReadinessReasonCodeId())
			code = GENERIC_FAILURE;

		if (l == REDUNDANT_FSPS_NOT_EVER_SUPPORTED.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSPS_NOT_EVER_SUPPORTED;

		if (l == REDUNDANT_FSP_STATE_MISMATCH.getPIFspFailoverReadinessReasonCodeId())
			code = REDUNDANT_FSP_STATE_MISMATCH;
			
			return code;
	}

	/**
	 * Checks for equality.
	 */
	public boolean equals(Object object)
	{
		// Identity comparison is enough because the constructor is private and readResolve
		// substitutes the shared constant, leaving one object per id.
		return (object == this);
	}

	public int compareTo (Object object)
	{
		// A non-reason-code argument throws ClassCastException and a null argument throws
		// NullPointerException.
		PIFspFailoverReadinessReasonCode otherPIFspFailoverReadinessReasonCode = (PIFspFailoverReadinessReasonCode) object;
		// Orders by numeric id, so REDUNDANT_FSP_GARDED (0) sorts before
		// REDUNDANT_FSP_NOT_INSTALLED (2), and equal ids give 0.
		return new Long(lPIFspFailoverReadinessReasonCode).compareTo(new Long(otherPIFspFailoverReadinessReasonCode.getPIFspFailoverReadinessReasonCodeId()));
	}

	/**
	 * Returns a hash code for this instance.
	 */
	public int hashCode()
	{
		// Hashes the decimal text of the id: id 5 becomes "5", whose String hash is 53. Since
		// equal objects are the same object, they always share a hash.
		return String.valueOf(lPIFspFailoverReadinessReasonCode).hashCode();
	}

	/**
	 * Returns the String of this instance.
	 */
	public String toString()
	{
		// For CODE_UPDATE_IN_PROGRESS this produces "PIFspFailoverReadinessReasonCode.7".
		StringBuffer sb = new StringBuffer("PIFspFailoverReadinessReasonCode.");
		sb.append(lPIFspFailoverReadinessReasonCode);
		
		return sb.toString();
	}

	/**
	 * Called after the instances are deserialized and returns the exact singleton
	 * instances, that ensures a particular id will always
	 * resolve to a single value (i.e. that the singleton pattern is retained).
	 */
	public Object readResolve() throws ObjectStreamException{
		// Looks the stored id up again so the caller receives the shared constant instead of the
		// copy that was just read, which keeps the identity-based equals working.
		PIFspFailoverReadinessReasonCode fspFailoverReadinessReasonCode = 
		PIFspFailoverReadinessReasonCode.valueOf(lPIFspFailoverReadinessReasonCode);
		// An id that has no constant, such as 1, cannot be resolved and is rejected as an
		// InvalidClassException, which is a kind of ObjectStreamException.
		if (fspFailoverReadinessReasonCode == null) {
			throw new InvalidClassException("The PIFspFailoverReadinessReasonCode instance with id=\"" + lPIFspFailoverReadinessReasonCode + " does not exist.");
		}
		return fspFailoverReadinessReasonCode;
	}

}
