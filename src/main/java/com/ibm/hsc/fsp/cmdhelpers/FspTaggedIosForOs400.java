/*
 * Keeps the five DRC indexes of a partition's tagged I/O and moves them to and from the hypervisor
 * through FSPCmdMgr.doPhypCommand. getTaggedIosForOs400Cmd sends only the partition id, copies six
 * values from the response table into this object's fields and returns it. The static
 * setTaggedIosForOs400Cmd turns a filled object into six string arguments, partition id first, and
 * sends "0" for any index left null. The old alternate load source index is only ever read: it is
 * never sent and has no setter.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;

public class FspTaggedIosForOs400
{
	// These are the input data to the SET_TAGGED_IO_FOR_OS400_LPAR function
	private UnsignedInt32 mLoadSrcDrcIndex;
	private UnsignedInt32 mAltLoadSrcDrcIndex;
	private UnsignedInt32 mConsoleDrcIndex;
	private UnsignedInt32 mAltConsoleDrcIndex;
	private UnsignedInt32 mEcsDrcIndex;

	// This is the old Alt Load Src DRC Index returned by the GET_TAGGED_IO_FOR_OS400_LPAR function
	private UnsignedInt32 mOldAltLoadSrcDrcIndex;

	/* Tagged I/O Structure */
	private static final String GET_TAGGED_IO_FOR_OS400_LPAR = "GET_TAGGED_IO_FOR_OS400_LPAR";
	private static final String SET_TAGGED_IO_FOR_OS400_LPAR = "SET_TAGGED_IO_FOR_OS400_LPAR";

	/**
	 * Keys looked up in the GET response; a key the response lacks leaves its field null, and a
	 * value that is not an UnsignedInt32 throws ClassCastException.
	 */
	private static final String LS_INDEX = "LS_INDEX";
	private static final String ALT_LS_INDEX = "ALT_LS_INDEX";
	private static final String CONSOLE_INDEX = "CONSOLE_INDEX";
	private static final String ALT_CONSOLE_INDEX = "ALT_CONSOLE_INDEX";
	private static final String ECS_INDEX = "ECS_INDEX";
	private static final String OLD_ALT_LS_INDEX = "OLD_ALT_LS_INDEX";

	/**
	 * Leaves every index null, so sending this object unchanged passes "0" for all five;
	 * getTaggedIosForOs400Cmd can fill it instead.
	 */
	public FspTaggedIosForOs400()
	{
	}


	/**
	 * Builds the input for a set request; the old alternate load source index stays null, which
	 * the set command never reads.
	 */
	public FspTaggedIosForOs400(UnsignedInt32 mLoadSrcDrcIndex,
								UnsignedInt32 mAltLoadSrcDrcIndex,
								UnsignedInt32 mConsoleDrcIndex,
								UnsignedInt32 mAltConsoleDrcIndex,
								UnsignedInt32 mEcsDrcIndex)
	{
		super();
		this.mLoadSrcDrcIndex = mLoadSrcDrcIndex;
		this.mAltLoadSrcDrcIndex = mAltLoadSrcDrcIndex;
		this.mConsoleDrcIndex = mConsoleDrcIndex;
		this.mAltConsoleDrcIndex = mAltConsoleDrcIndex;
		this.mEcsDrcIndex = mEcsDrcIndex;
	}

	/**
	 * The five indexes and the old alternate load source index, as a partition's data reports them.
	 */
	public FspTaggedIosForOs400(UnsignedInt32 mLoadSrcDrcIndex,
								UnsignedInt32 mAltLoadSrcDrcIndex,
								UnsignedInt32 mConsoleDrcIndex,
								UnsignedInt32 mAltConsoleDrcIndex,
								UnsignedInt32 mEcsDrcIndex,
								UnsignedInt32 mOldAltLoadSrcDrcIndex)
	{
		// Delegates the five shared indexes so both constructors assign them the same way.
		this(mLoadSrcDrcIndex, mAltLoadSrcDrcIndex, mConsoleDrcIndex, mAltConsoleDrcIndex, mEcsDrcIndex);
		this.mOldAltLoadSrcDrcIndex = mOldAltLoadSrcDrcIndex;
	}


	/**
	 * Static and reads the indexes only through the getters; a null ios returns before anything is
	 * sent, while a null lparId or pCmdMgr throws NullPointerException.
	 */
	static void setTaggedIosForOs400Cmd(FSPCmdMgr pCmdMgr,
										UnsignedInt16 lparId,
										FspTaggedIosForOs400 ios)
			throws PIHscServerException, PIHscCmdMgrException
	{
		if(null == ios)
		{
			return;
		}

		// "0" is what goes out for an index left null. Example: partition 3 with only the console
		// index set to 5 sends {"3","0","0","5","0","0"}.
		String loadSrcDrcIndex = "0";
		String altLoadSrcDrcIndex = "0";
		String consoleDrcIndex = "0";
		String altConsoleDrcIndex = "0";
		String ecsDrcIndex = "0";

		if(null != ios.getLoadSrcDrcIndex())
		{
			loadSrcDrcIndex = ios.getLoadSrcDrcIndex().toString();
		}
		if(null != ios.getAltLoadSrcDrcIndex())
		{
			altLoadSrcDrcIndex = ios.getAltLoadSrcDrcIndex().toString();
		}
		if(null != ios.getConsoleDrcIndex())
		{
			consoleDrcIndex = ios.getConsoleDrcIndex().toString();
		}
		if(null != ios.getAltConsoleDrcIndex())
		{
			altConsoleDrcIndex = ios.getAltConsoleDrcIndex().toString();
		}
		if(null != ios.getEcsDrcIndex())
		{
			ecsDrcIndex = ios.getEcsDrcIndex().toString();
		}

		// Argument order is positional: partition id, load source, alternate load source, console,
		// alternate console, ECS; swapping two entries changes which index the hypervisor assigns.
		pCmdMgr.doPhypCommand("SET_TAGGED_IO_FOR_OS400_LPAR",
							  new String[]{lparId.toString(),
										   loadSrcDrcIndex,
										   altLoadSrcDrcIndex,
										   consoleDrcIndex,
										   altConsoleDrcIndex,
										   ecsDrcIndex});
	}

	/**
	 * Reads the tagged I/O of the given partition into this object.
	 *
	 * @return this object, filled from the response
	 */
	FspTaggedIosForOs400 getTaggedIosForOs400Cmd(FSPCmdMgr pCmdMgr,
												 UnsignedInt16 lparId)
			throws PIHscServerException, PIHscCmdMgrException
	{
		// If the command throws, no field has been touched yet, so the object keeps its earlier
		// values.
		Hashtable respData = pCmdMgr.doPhypCommand("GET_TAGGED_IO_FOR_OS400_LPAR",
												   new String[]{lparId.toString()});

		// Overwrites every field, including the ones absent from the response (they become null);
		// a ClassCastException partway leaves the earlier fields already replaced.
		mLoadSrcDrcIndex = (UnsignedInt32)respData.get(LS_INDEX);
		mAltLoadSrcDrcIndex = (UnsignedInt32)respData.get(ALT_LS_INDEX);
		mConsoleDrcIndex = (UnsignedInt32)respData.get(CONSOLE_INDEX);
		mAltConsoleDrcIndex = (UnsignedInt32)respData.get(ALT_CONSOLE_INDEX);
		mEcsDrcIndex = (UnsignedInt32)respData.get(ECS_INDEX);
		mOldAltLoadSrcDrcIndex = (UnsignedInt32)respData.get(OLD_ALT_LS_INDEX);

		// Returns the receiver itself, not a copy, so the caller and this object share the same
		// state.
		return this;
	}

	public UnsignedInt32 getLoadSrcDrcIndex()
	{
		return mLoadSrcDrcIndex;
	}


	/**
	 * Setters accept null; a null index is later sent as "0".
	 */
	public void setLoadSrcDrcIndex(UnsignedInt32 loadSrcDrcIndex)
	{
		mLoadSrcDrcIndex = loadSrcDrcIndex;
	}


	public UnsignedInt32 getAltLoadSrcDrcIndex()
	{
		return mAltLoadSrcDrcIndex;
	}


	public void setAltLoadSrcDrcIndex(UnsignedInt32 altLoadSrcDrcIndex)
	{
		mAltLoadSrcDrcIndex = altLoadSrcDrcIndex;
	}


	public UnsignedInt32 getConsoleDrcIndex()
	{
		return mConsoleDrcIndex;
	}


	public void setConsoleDrcIndex(UnsignedInt32 drcIndex)
	{
		mConsoleDrcIndex = drcIndex;
	}


	public UnsignedInt32 getAltConsoleDrcIndex()
	{
		return mAltConsoleDrcIndex;
	}


	public void setAltConsoleDrcIndex(UnsignedInt32 altConsoleDrcIndex)
	{
		mAltConsoleDrcIndex = altConsoleDrcIndex;
	}


	public UnsignedInt32 getEcsDrcIndex()
	{
		return mEcsDrcIndex;
	}


	public void setEcsDrcIndex(UnsignedInt32 ecsDrcIndex)
	{
		mEcsDrcIndex = ecsDrcIndex;
	}


	/**
	 * Has no setter, so it is set only by the six-argument constructor or by
	 * getTaggedIosForOs400Cmd.
	 */
	public UnsignedInt32 getOldAltLoadSrcDrcIndex()
	{
		return mOldAltLoadSrcDrcIndex;
	}
}
