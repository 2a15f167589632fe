/*
 * Discovers I/O units and their buses by sending commands through FSPCmdMgr and copying the
 * response tables into FspIoUnit fields. getAllIoUnitIdsCmd builds the first list, and whether a
 * marker file exists decides if each unit carries a unit ID or a location code. getIoUnitInfoCmd
 * then fills an instance from a unit ID with type, model, serial, a derived location code and bus
 * IDs. getIoInfoCmd fills one from a location code with bridget data and bus IDs. Both return the
 * same instance, and fields that no call has set stay null.
 */
package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

public class FspIoUnit
{
	FspIoUnit()
	{
		super();
	}

	/**
	 * Both paths return a non-null array, which is empty when nothing is reported. The older path
	 * fills only mUnitId, and the offset-token path fills only mLocationCode.
	 */
	@SuppressWarnings ( "unchecked" )
	static FspIoUnit[] getAllIoUnitIdsCmd( FSPCmdMgr cmdMgr )
	throws PIHscServerException, PIHscCmdMgrException
	{
		FspIoUnit outIoUnits[] = null;
		Object tempobj = null;
		Hashtable output;

		// The presence of this file selects the single-request command. Without it, the listing is
		// paged.
		if ( new File( "/opt/hsc/data/phyp440" ).exists() )
		{
			// older command without the offset token
			output = cmdMgr.doPhypCommand
			(
					FspIoUnit.GET_ALL_IO_UNIT_IDS_OLD,
					null
			);
			Object[] localIoUnitList = (Object[])output.get
					(
							FspIoUnit.IO_UNIT_ID_LIST
					);
			// A missing or empty list gives an empty array rather than null.
			if (( localIoUnitList == null ) ||
					( localIoUnitList.length < 1 ))
			{
				// no IO units reported
				outIoUnits = new FspIoUnit[0];
			}
			else
			{
				outIoUnits = new FspIoUnit[localIoUnitList.length];

				for ( int offset = 0; offset < outIoUnits.length; offset++ )
				{
					outIoUnits[offset] = new FspIoUnit();

					Hashtable currentIoUnit = (Hashtable)localIoUnitList[offset];
					outIoUnits[offset].mUnitId = (UnsignedInt16)currentIoUnit.get( FspIoUnit.IO_UNIT_ID );
				}
			}
		}
		else
		{
			// use offset token
			Vector ios = new Vector();
			boolean cont = true;
			// Paging starts at offset token 0, and each later request uses the OFFSET_TOKEN from
			// the previous response.
			UnsignedInt16 offsetToken = new UnsignedInt16(0);

			// make sure to drive the command at least once
			while ( cont == true )
			{
				output = cmdMgr.doPhypCommand
				(
						FspIoUnit.GET_ALL_IO_UNIT_IDS,
						new String[]{
								offsetToken.toString()
						}
				);

				Object[] temp = (Object[])output.get( FspIoUnit.IO_UNIT_ID_LIST );
				// An absent or empty list stops the loop before REMAINING is read.
				if ( temp == null || temp.length < 1 )
				{
					// nothing left move on
					cont = false;
				}
				else
				{
					// When the list is non-empty, REMAINING must be present, or longValue throws a
					// NullPointerException. The entries of the current response are added even
					// when REMAINING is 0.
					UnsignedInt16 remaining = (UnsignedInt16)output.get( FspIoUnit.REMAINING );

					if ( remaining.longValue() <= 0 )
					{
						cont = false;
					}
					else
					{
						// Read only when more entries remain, so the token in the final response
						// is ignored.
						offsetToken = (UnsignedInt16)output.get( FspIoUnit.OFFSET_TOKEN );
					}

					// add the location codes to our vector
					for ( int offset = 0; offset < temp.length; offset++ )
					{
						Hashtable currIo = (Hashtable)temp[offset];
						ios.add( currIo.get( FspIoUnit.IO_LOCATION_CODE ) );
					}
				}
			}

			outIoUnits = new FspIoUnit[ios.size()];

			// build the Io units from the vector
			for ( int offset = 0; offset < outIoUnits.length; offset++ )
			{
				outIoUnits[offset] = new FspIoUnit();
				// Each collected value must be a String, or the cast fails. Location codes are
				// trimmed as the units are built.
				outIoUnits[offset].mLocationCode = ( (String)ios.elementAt( offset )).trim();
			}
		}
		return( outIoUnits );
	}

	/**
	 * Fills this object from GET_IO_UNIT_INFO for unitId. Any Throwable, including a missing
	 * response field, is printed and turns into a null return. Fields assigned before the failure
	 * stay set on this object.
	 */
	FspIoUnit getIoUnitInfoCmd ( FSPCmdMgr _cmdMgr, String type, String model, String serial, UnsignedInt16 unitId )
	throws PIHscServerException, PIHscCmdMgrException
	{
		Hashtable output = null;
		Object tempobj = null;

		try
		{
			output = _cmdMgr.doPhypCommand
			(
					FspIoUnit.GET_IO_UNIT_INFO,
					new String[]{
							unitId.toString()
					}
			);

			mType    = ((String)output.get( FspIoUnit.TYPE )).trim();
			mModel   = ((String)output.get( FspIoUnit.MODEL )).trim();
			mSerial  = ((String)output.get( FspIoUnit.SERIAL_NUMBER )).trim();
			mUnitId  = unitId;

			Object[] busIdList = (Object[])output.get( FspIoUnit.IO_BUS_ID_LIST );

			// IO_BUS_ID_LIST must be present, and bus IDs keep its order. The location code is "U"
			// followed by the trimmed type, model and serial with no separators, so type AAAA,
			// model BBB and serial CCC give UAAAABBBCCC.
			mBusIds = new UnsignedInt16[busIdList.length];

			// build a location code from type, model and serial
			mLocationCode = "U" + mType + mModel + mSerial;

			for ( int offset = 0; offset < busIdList.length; offset++ )
			{
				Hashtable currentIoBus = (Hashtable)busIdList[offset];
				mBusIds[offset] = (UnsignedInt16)currentIoBus.get( FspIoUnit.IO_BUS_ID );
			}
		}
		catch ( Throwable th )
		{
			th.printStackTrace();
			return ( null );
		}
		return( this );
	}
	/**
	 * Fills this object from GET_IO_INFO for a location code. The code is padded with NUL
	 * characters to a multiple of 4 and sent as its padded length plus the hex of its bytes. The
	 * response's bridget entries and bus IDs are then copied into the mBridget arrays and mBusIds.
	 */
	FspIoUnit getIoInfoCmd( FSPCmdMgr cmdMgr, String locCode )
	throws PIHscServerException, PIHscCmdMgrException
	{
		// pad the location code with nulls to a multiple of 4 bytes
		int lengthDif = 4 - ( locCode.length() % 4 );

		// lengthDif is always between 1 and 4. A 10-character code gets 2 NULs to reach 12, while
		// a 12-character code gets 4 to reach 16.
		for ( int x = 0; x < lengthDif; x++)
		{
			locCode += "\0";
		}

		// The length sent is a character count, while the hex comes from getBytes with the default
		// charset. The two agree when every character encodes to one byte.
		Hashtable output = cmdMgr.doPhypCommand
		(
				FspIoUnit.GET_IO_INFO,
				new String[]{
						String.valueOf( locCode.length() ),
						ByteUtilities.toHexString( locCode.getBytes() )
				}
		);

		UnsignedInt16 temp = (UnsignedInt16)output.get( FspIoUnit.NUM_BRIDGETS );

		int numBridgets = temp.intValue();

		// The three bridget arrays are parallel and indexed by bridget position. IO_BRIDGET_LIST
		// must hold at least NUM_BRIDGETS entries.
		mBridgetDrcs        = new UnsignedInt32[numBridgets];
		mBridgetSwitchable  = new UnsignedInt8[numBridgets];
		mBridgetNumBuses      = new UnsignedInt16[numBridgets];
		Vector busIds = new Vector();

		// The stored location code below is the padded code trimmed. trim removes the NUL padding
		// as well as spaces, because it strips every leading and trailing character up to U+0020.
		Object[] bridgetList = (Object[])output.get( FspIoUnit.IO_BRIDGET_LIST );

		// use the incoming location code
		mLocationCode = locCode.trim();

		for ( int offset = 0; offset < numBridgets; offset++ )
		{
			Hashtable currentBridget = (Hashtable)bridgetList[offset];
			mBridgetDrcs[offset] = (UnsignedInt32)currentBridget.get( FspIoUnit.DRC_INDEX );
			mBridgetSwitchable[offset] = (UnsignedInt8)currentBridget.get( FspIoUnit.SWITCHABLE );
			mBridgetNumBuses[offset] = (UnsignedInt16)currentBridget.get( FspIoUnit.NUM_BUSES );

			Object[] tmp = (Object[])currentBridget.get( FspIoUnit.IO_BUS_ID_LIST );
			// the bus ID list may be missing
			if ( tmp != null )
			{
				// Bus IDs from all bridgets are flattened into one list in bridget order, so
				// bridgets with buses 1, 2 and 3 give 1, 2, 3.
				for ( int j = 0; j < tmp.length; j++ )
				{
					busIds.add( ((Hashtable)tmp[j]).get( FspIoUnit.IO_BUS_ID ) );
				}
			}
		}

		// Replaces any bus IDs that getIoUnitInfoCmd set on this object.
		mBusIds = new UnsignedInt16[busIds.size()];
		for ( int i = 0; i < mBusIds.length; i++ )
		{
			mBusIds[i] = (UnsignedInt16)busIds.elementAt( i );
		}

		return this;
	}
	public String getType()
	{
		return mType;
	}
	public String getModel()
	{
		return mModel;
	}
	public UnsignedInt16[] getBusIds()
	{
		return mBusIds;
	}
	public String getSerial()
	{
		return mSerial;
	}
	public String getLocationCode()
	{
		return mLocationCode;
	}
	public UnsignedInt16 getSpcnId()
	{
		return mSpcnId;
	}
	public UnsignedInt16 getUnitId()
	{
		return mUnitId;
	}

	public String toString() {
		String typeStr = "type=";
		String modelStr = "model=";
		String serialStr = "serial=";
		String busIdsStr = "busIds=";
		String unitIdStr = "unitId=";
		String locCodeStr = "locationCode=";

		if (mType != null) {
			typeStr += mType.toString();
		}
		if (mModel != null) {
			modelStr += mModel.toString();
		}
		if (mSerial != null) {
			serialStr += mSerial.toString();
		}
		if (mBusIds != null) {
			// Each bus ID is followed by a space, so a non-empty list ends with a space before the
			// separator.
			for (int i = 0; i < mBusIds.length; i++) {
				busIdsStr += mBusIds[i].toString() + " ";
			}
		}
		if (mUnitId != null) {
			unitIdStr += mUnitId.toString();
		}
		if (mLocationCode != null) {
			locCodeStr += mLocationCode;
		}

		return typeStr + "; " + modelStr + "; " + serialStr + "; " + busIdsStr + "; " + unitIdStr + "; " + locCodeStr;
	}
	private String mType;
	private String mModel;
	private String mSerial;
	private String mLocationCode;
	private UnsignedInt16 mSpcnId;
	private UnsignedInt16 mUnitId;
	/**
	 * Written by both info commands, and the later call's values replace the earlier ones.
	 */
	private UnsignedInt16[] mBusIds;
	/**
	 * Parallel arrays with one entry per bridget, filled only by getIoInfoCmd.
	 */
	private UnsignedInt32[] mBridgetDrcs;
	private UnsignedInt8[]  mBridgetSwitchable;
	private UnsignedInt16[]   mBridgetNumBuses;
	private static final String GET_ALL_IO_UNIT_IDS       = "GET_ALL_IO_UNIT_IDS";
	private static final String GET_ALL_IO_UNIT_IDS_OLD   = "GET_ALL_IO_UNIT_IDS_OLD";
	private static final String IO_UNIT_ID_LIST           = "IO_UNIT_ID_LIST";
	private static final String IO_UNIT_ID                = "IO_UNIT_ID";
	private static final String GET_IO_UNIT_INFO          = "GET_IO_UNIT_INFO";
	private static final String GET_IO_INFO               = "GET_IO_INFO";

	private static final String IO_BUS_ID_LIST            = "IO_BUS_ID_LIST";
	private static final String IO_UNIT_MTMS_LIST         = "IO_UNIT_MTMS_LIST";
	private static final String TYPE                      = "TYPE";
	private static final String MODEL                     = "MODEL";
	private static final String SERIAL_NUMBER             = "SERIAL_NUMBER";
	private static final String IO_SLOT_LIST              = "IO_SLOT_LIST";
	private static final String IO_BUS_ID                 = "IO_BUS_ID";
	private static final String SPCN_ID                   = "SPCN_ID";
	private static final String LOC_CODE                  = "LOC_CODE";
	private static final String DRC_INDEX                 = "DRC_INDEX";

	private static final String IO_LOCATION_CODE          = "IO_LOCATION_CODE";
	private static final String SWITCHABLE                = "SWITCHABLE";
	private static final String NUM_BUSES                 = "NUM_BUSES";
	private static final String NUM_BRIDGETS              = "NUM_BRIDGETS";
	private static final String OFFSET_TOKEN              = "OFFSET_TOKEN";
	private static final String REMAINING                 = "REMAINING";
	private static final String IO_BRIDGET_LIST           = "IO_BRIDGET_LIST";
}
