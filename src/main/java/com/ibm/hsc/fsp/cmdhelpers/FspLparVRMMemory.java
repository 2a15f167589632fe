/*
 * Holds a snapshot of one partition's VRM memory values as unsigned CIM integers and renders them
 * as a one-line text summary. Values come only through the package-private constructor, which
 * takes all fourteen in field order. The public no-argument constructor leaves every field null,
 * and the class has no setters, so the values never change after construction. Getters hand back
 * the stored objects as they are, and toString copes with any field being null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * equals and hashCode are not overridden, so two instances holding the same values still compare
 * unequal.
 */
public class FspLparVRMMemory {

	private static final String VRM_POOL_ID = "VRM_POOL_ID";
	private static final String RUN_ENTITLED_MEMORY = "RUN_ENTITLED_MEMORY";
	private static final String RUN_VRM_WEIGHT = "RUN_VRM_WEIGHT";
	private static final String ENT_USAGE_SCHEME = "ENT_USAGE_SCHEME";
	private static final String CURR_ENTITLED_MEMORY = "CURR_ENTITLED_MEMORY";
	private static final String PEND_ENTITLED_MEMORY = "PEND_ENTITLED_MEMORY";
	private static final String PRIMARY_STREAM_ID = "PRIMARY_STREAM_ID";
	private static final String SECONDARY_STREAM_ID = "SECONDARY_STREAM_ID";
	private static final String PSP_USAGE_SCHEME = "PSP_USAGE_SCHEME";
	private static final String CURR_VRM_WEIGHT = "CURR_VRM_WEIGHT";
	private static final String PEND_VRM_WEIGHT = "PEND_VRM_WEIGHT";
	private static final String CURR_PSP_SERVING_PARTITION = "CURR_PSP_SERVING_PARTITION";
	private static final String PRIMARY_STREAM_STATE = "PRIMARY_STREAM_STATE";
	private static final String SECONDARY_STREAM_STATE = "SECONDARY_STREAM_STATE";

	/**
	 * Widths differ by field: pool id, weights, usage schemes, serving partition and stream states
	 * are 8-bit unsigned, entitled memory amounts are 32-bit and stream ids are 64-bit; any of
	 * them may be null.
	 */
	private UnsignedInt8 mVRMPoolId;
	private UnsignedInt32 mRuntimeEntitledMem;
	private UnsignedInt8 mRuntimeVRMWeight;
	private UnsignedInt8 mEntUsageScheme;
	private UnsignedInt32 mCurrentEntitledMem;
	private UnsignedInt32 mPendEntitledMem;
	private UnsignedInt64 mPrimaryStreamId;
	private UnsignedInt64 mSecondaryStreamId;
	private UnsignedInt8 mPSPUsageScheme;
	private UnsignedInt8 mCurrentVRMWeight;
	private UnsignedInt8 mPendVRMWeight;
	private UnsignedInt8 mCurrentServingPartition;
	private UnsignedInt8 mPrimaryStreamState;
	private UnsignedInt8 mSecondaryStreamState;

	@Override
	public String toString() {
		// The pool id label reads memPoolId rather than matching the field name, so text matching
		// on this output must use memPoolId.
		String vrmPoolIdStr = "memPoolId";
		String runtimeEntitledMemStr = "runtimeEntitledMem";
		String runtimeVRMWeightStr = "runtimeVRMWeight";
		String entUsageSchemeStr = "entUsageScheme";
		String currentEntitledMemStr = "currentEntitledMem";
		String pendEntitledMemStr = "pendEntitledMem";
		String primaryStreamIdStr = "primaryStreamId";
		String secondaryStreamIdStr = "secondaryStreamId";
		String pSPUsageSchemeStr = "pSPUsageScheme";
		String currentVRMWeightStr = "currentVRMWeight";
		String pendVRMWeightStr = "pendVRMWeight";
		String currentServingPartitionStr = "currentServingPartition";
		String primaryStreamStateStr = "primaryStreamState";
		String secondaryStreamStateStr = "secondaryStreamState";
		// Each null check keeps toString from throwing when the no-argument constructor was used
		// or a caller passed null; the label is then left with no value.
		if (this.mVRMPoolId != null) {
			vrmPoolIdStr += this.mVRMPoolId.toString();
		}
		if (this.mRuntimeEntitledMem != null) {
			runtimeEntitledMemStr += this.mRuntimeEntitledMem.toString();
		}
		if (this.mRuntimeVRMWeight != null) {
			runtimeVRMWeightStr += this.mRuntimeVRMWeight.toString();
		}
		if (this.mEntUsageScheme != null) {
			entUsageSchemeStr += this.mEntUsageScheme.toString();
		}
		if (this.mCurrentEntitledMem != null) {
			currentEntitledMemStr += this.mCurrentEntitledMem.toString();
		}
		if (this.mPendEntitledMem != null) {
			pendEntitledMemStr += this.mPendEntitledMem.toString();
		}
		if (this.mPrimaryStreamId != null) {
			primaryStreamIdStr += this.mPrimaryStreamId.toString();
		}
		if (this.mSecondaryStreamId != null) {
			secondaryStreamIdStr += this.mSecondaryStreamId.toString();
		}
		if (this.mPSPUsageScheme != null) {
			pSPUsageSchemeStr += this.mPSPUsageScheme.toString();
		}
		if (this.mCurrentVRMWeight != null) {
			currentVRMWeightStr += this.mCurrentVRMWeight.toString();
		}
		if (this.mPendVRMWeight != null) {
			pendVRMWeightStr += this.mPendVRMWeight.toString();
		}
		if (this.mCurrentServingPartition != null) {
			currentServingPartitionStr += this.mCurrentServingPartition.toString();
		}
		if (this.mPrimaryStreamState != null) {
			primaryStreamStateStr += this.mPrimaryStreamState.toString();
		}
		if (this.mSecondaryStreamState != null) {
			secondaryStreamStateStr += this.mSecondaryStreamState.toString();
		}

		// With every field null the result still lists all fourteen labels, from memPoolId to
		// secondaryStreamState, so a blank instance remains recognisable in output.
		StringBuilder sb = new StringBuilder();
		sb.append(vrmPoolIdStr).append("; ").append(runtimeEntitledMemStr).append("; ").append(runtimeVRMWeightStr).append("; ").append(entUsageSchemeStr).append("; ")
				.append(currentEntitledMemStr).append("; ").append(pendEntitledMemStr).append("; ").append(primaryStreamIdStr).append("; ")
				.append(secondaryStreamIdStr).append("; ").append(pSPUsageSchemeStr).append("; ").append(currentVRMWeightStr)
				.append("; ").append(pendVRMWeightStr).append("; ").append(currentServingPartitionStr).append("; ").append(primaryStreamStateStr)
				.append("; ").append(secondaryStreamStateStr);
		return sb.toString();
	}

	/**
	 * Leaves all fourteen fields null; with no setters they stay null, so every getter returns
	 * null and toString prints labels only.
	 */
	public FspLparVRMMemory() {

	}

	/**
	 * Arguments are positional and match field order; several share a type, such as the three
	 * UnsignedInt32 memory values or the runs of UnsignedInt8 weights and states, so a swapped
	 * pair compiles silently and shows up only as wrong values.
	 */
	FspLparVRMMemory(UnsignedInt8 mVRMPoolId, UnsignedInt32 mRuntimeEntitledMem, UnsignedInt8 mRuntimeVRMWeight, UnsignedInt8 mEntUsageScheme,
			UnsignedInt32 mCurrentEntitledMem, UnsignedInt32 mPendEntitledMem, UnsignedInt64 mPrimaryStreamId, UnsignedInt64 mSecondaryStreamId,
			UnsignedInt8 mPSPUsageScheme, UnsignedInt8 mCurrentVRMWeight, UnsignedInt8 mPendVRMWeight, UnsignedInt8 mCurrentServingPartition,
			UnsignedInt8 mPrimaryStreamState, UnsignedInt8 mSecondaryStreamState) {
		// References are stored as given with no null checks or copies, so a null argument simply
		// yields a null getter result.
		this.mVRMPoolId = mVRMPoolId;
		this.mRuntimeEntitledMem = mRuntimeEntitledMem;
		this.mRuntimeVRMWeight = mRuntimeVRMWeight;
		this.mEntUsageScheme = mEntUsageScheme;
		this.mCurrentEntitledMem = mCurrentEntitledMem;
		this.mPendEntitledMem = mPendEntitledMem;
		this.mPrimaryStreamId = mPrimaryStreamId;
		this.mSecondaryStreamId = mSecondaryStreamId;
		this.mPSPUsageScheme = mPSPUsageScheme;
		this.mCurrentVRMWeight = mCurrentVRMWeight;
		this.mPendVRMWeight = mPendVRMWeight;
		this.mCurrentServingPartition = mCurrentServingPartition;
		this.mPrimaryStreamState = mPrimaryStreamState;
		this.mSecondaryStreamState = mSecondaryStreamState;
	}

	/**
	 * Getters return the stored objects directly; callers must handle null for any field not
	 * supplied at construction.
	 */
	public UnsignedInt8 getVRMPoolId() {
		return mVRMPoolId;
	}

	public UnsignedInt32 getRuntimeEntitledMem() {
		return this.mRuntimeEntitledMem;
	}

	public UnsignedInt8 getRuntimeVRMWeight() {
		return this.mRuntimeVRMWeight;
	}

	/**
	 * Named getEntitledUsageScheme although the field is mEntUsageScheme and toString labels it
	 * entUsageScheme; all three refer to the same value.
	 */
	public UnsignedInt8 getEntitledUsageScheme() {
		return this.mEntUsageScheme;
	}

	public UnsignedInt32 getCurrentEntitledMem() {
		return this.mCurrentEntitledMem;
	}

	public UnsignedInt32 getPendEntitledMem() {
		return this.mPendEntitledMem;
	}

	public UnsignedInt64 getPrimaryStreamId() {
		return this.mPrimaryStreamId;
	}

	public UnsignedInt64 getSecondaryStreamId() {
		return this.mSecondaryStreamId;
	}

	public UnsignedInt8 getPSPUsageScheme() {
		return this.mPSPUsageScheme;
	}

	public UnsignedInt8 getCurrentVRMWeight() {
		return this.mCurrentVRMWeight;
	}

	public UnsignedInt8 getPendVRMWeight() {
		return this.mPendVRMWeight;
	}

	public UnsignedInt8 getCurrentServingPartition() {
		return this.mCurrentServingPartition;
	}

	public UnsignedInt8 getPrimaryStreamState() {
		return this.mPrimaryStreamState;
	}

	public UnsignedInt8 getSecondaryStreamState() {
		return this.mSecondaryStreamState;
	}
}
