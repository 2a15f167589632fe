package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.common.util.NumberComparator;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspVioEtherConfig;
import com.ibm.hsc.fsp.lockmgr.FspLockHelper;
import com.ibm.hsc.indication.server.HSCEventIndicationMgr;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.v50.R50ComputerSystem;
import com.ibm.hsc.rep.v50.R50Partition;
import com.ibm.hsc.rep.v50.R50VirtualEthernet;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Random;
import java.util.TreeSet;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Helper class for managing the virtual Ethernet MAC address prefix of a CEC.
 * 
 * A MAC address prefix is the first three bytes that are used in front of any virtual Ethernet MAC address.
 * The prefix is kept in the save area of the CEC.
 * 
 */
public class PIVirtualEthernetMACAddressUtils 
{
	private OmCecMgr m_cecMgr;
	
	private String m_prefix;
	
	// Multicast bit marker for the Ethernet prefix
	// NOTE: This is equivalent to the hex value of the byte "0x01" (as in the leftmost or high order byte).
	private static final int MAC_MULTICAST = 0x10000;

	// Private bit marker for the Ethernet prefix
	// NOTE: This is equivalent to the hex value of the byte "0x02" (as in the leftmost or high order byte).
	private static final int MAC_PRIVATE = 0x20000;
	
	/**
	 * Initialize the internal prefix from the save area of this CEC.
	 * @param cecMgr
	 * @throws PIHscServerException
	 */
	public PIVirtualEthernetMACAddressUtils( OmCecMgr cecMgr ) throws PIHscServerException
	{
		m_cecMgr = cecMgr;
		
		try 
		{
			m_prefix = m_cecMgr.getSaveArea().getVirtEthernetMacAddrPrefix();
		} 
		catch (Throwable t) 
		{
			HMCLogger.log("Caught exception in PIVirtualEthernetMACAddressUtils constructor: trying to get VEMaccAddr prefix from SaveArea." );
			
			t.printStackTrace();
			
			HSCLogUtils.serverLog(t,HSCLogUtils._CECResourceClassLogInfo);
			Trace.trace( "apcshscT", "<~ PIVirtualEthernetMACAddressUtils()" );
			
			if( !(t instanceof PIHscServerException) )
			{
				throw new PIHscServerException( "03FE", t );
			}
			
			throw (PIHscServerException)t;
		}
		finally
		{
			try
			{
				Trace.trace( "aplphscT", "<- PIVirtualEthernetMACAddressUtils" );
			}
			catch( Throwable ignore )
			{
				ignore.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Set the Virtual Ethernet MAC Address Prefix.
	 * 
	 * This method validates the prefix and ensures the hypervisor is running
	 * and the CEC is in the required state. Then it stores the prefix.
	 * Finally it updates the veth MAC addresses for the lpars in this cec.
	 * 
	 * @param cimPath
	 * @param cimProps
	 * @throws PIHscServerException
	 */
	void setVirtualEthernetMACAddressPrefix( CIMObjectPath cimPath, Vector cimProps ) throws PIHscServerException
	{
		String prefix = (String)((CIMProperty)cimProps.get( 0 )).getValue().getValue();
		// The old prefix is captured before m_prefix changes, because the eClipz path uses it to
		// find which lpars still carry addresses from that prefix.
		String oldPrefix = m_prefix;
		
		Trace.trace( "apcshscT", "-> setVirtualEthernetMACAddressPrefix(" + prefix + ")" );
		
		// 1) Validate the prefix
		checkMACAddressPrefix( prefix );
		// The prefix is stored in upper case, so lower-case input produces the same saved value.
		String value = prefix.toUpperCase();
		
		// 2) Check if the hypervisor is up
		if( !m_cecMgr.isHypervisorRunning() )
		{
			Trace.trace( "apcshscT", "<~ setVirtualEthernetMACAddressPrefix()" );
			throw new PIHscServerException( "0223" );
		}
		
		// 3) Check that the CEC state is 17
		try 
		{
			UnsignedInt8 currState = (UnsignedInt8) m_cecMgr.getObject().getProperty(R50ComputerSystem.Index_State);
			// A missing state is treated the same as a wrong state, so the prefix is changed only
			// in state 17.
			if ( (currState == null) || (currState.intValue() != 17) )
			{
				throw new PIHscServerException( "0227" );
			}
		} 
		catch (RException e)
		{
			e.printStackTrace();
			Trace.trace("apcshscF", "Unable to get PHYP state");
			HSCLogUtils.serverLog(e,HSCLogUtils._CECResourceClassLogInfo);
			
			throw new PIHscServerException( "03FE", e ); // Internal HSC Server failure".,
		} 
		
		// 4) Set the prefix
		//	
		// Lock the NVRAM while the prefix is written to the save area.
		FspLockHelper helper = null;
		int timeout = 64;
		try
		{
			helper = new FspLockHelper(m_cecMgr.getFspLockMgr(), timeout);
			helper.addNvramLock(m_cecMgr.getObjectId());
			helper.lock();
			
			// The NVRAM lock is held only around the save-area write and is released in finally
			// before the CEC lock is taken, so the two locks are never held together.
			m_cecMgr.getSaveArea().setVirtEthernetMacAddrPrefix(value);

		}
		catch( Throwable t ) 
		{
			Trace.trace("apcshscF", "Unable to set the VirtualEthernetMACAddressPrefix property.");
			HSCLogUtils.serverLog(t,HSCLogUtils._CECResourceClassLogInfo);
			Trace.trace( "apcshscT", "<~ setVirtualEthernetMACAddressPrefix()" );
			
			if( !(t instanceof PIHscServerException) )
			{
				throw new PIHscServerException( "03FE", t );
			}
			
			throw (PIHscServerException)t;			
		}
		finally
		{
			try
			{
				if(helper != null)
				{
					HMCLogger.log("leaving setVirtualEthernetMACAddressPrefix: Releasing the FSP LOCK");
					helper.unlock();
				}
				Trace.trace( "aplphscT", "<- setVirtualEthernetMACAddressPrefix" );
			}
			catch( Throwable ignore )
			{
				ignore.printStackTrace();
			}
		}
		
		
		// 5) Keep the new prefix
		//
		m_prefix = value;
		
		
		// 5b) Update the CEC object and send an indication for the change
		try 
		{
			// The clone keeps the pre-change CEC object, so the indication carries both the old
			// and the new prefix.
			RObject oldObject = (RObject)m_cecMgr.getObject().clone();
			m_cecMgr.getObject().setProperty( R50ComputerSystem.Index_VirtualEthernetMACAddressPrefix, m_prefix );
			HSCEventIndicationMgr.getInstance().sendIndication(4,
										m_cecMgr.getObject(), oldObject);
		}
		catch( RException t ) 
		{
			Trace.trace("apcshscF", "Unable to set the VirtualEthernetMACAddressPrefix property.");
			HSCLogUtils.serverLog(t,HSCLogUtils._CECResourceClassLogInfo);
			Trace.trace( "apcshscT", "<~ setVirtualEthernetMACAddressPrefix()" );
			throw new PIHscServerException( "03FE", t );
		}
		

		// 6) Update the veth MAC addresses in HSC
		//
		// Lock the CEC while the veth slots are updated.
		FspLockHelper helper2 = null;
		try
		{
			helper2 = new FspLockHelper(m_cecMgr.getFspLockMgr(), timeout);
			helper2.addCecLock( m_cecMgr.getObjectId() );
			helper2.lock();
			
			HMCLogger.log("ANN: About to call isEclipzCec method ...");
			if( m_cecMgr.isEclipzCec() )
			{
				HMCLogger.log("ANN: Determined that this is an eClipz managed system.");
				// eClipz systems rebuild each affected lpar's base address from the old prefix.
				// Other systems rewrite every slot from the new m_prefix.
				updateVirtualEthernetMACAddresses(cimPath, oldPrefix, m_prefix);
			}
			else
			{
				HMCLogger.log("ANN: Determined that this is NOT an eClipz managed system.");
				updateVirtualEthernetMACAddresses_Squadrons(cimPath);
			}
		}
		catch( Throwable t ) 
		{
			Trace.trace("apcshscF", "Unable to update the VirtualEthernetMACAddressPrefix property.");
			HSCLogUtils.serverLog(t,HSCLogUtils._CECResourceClassLogInfo);
			Trace.trace( "apcshscT", "<~ setVirtualEthernetMACAddressPrefix()" );
			if( !(t instanceof PIHscServerException) )
			{
				throw new PIHscServerException( "03FE", t );
			}
			throw (PIHscServerException)t;
		} 
		finally
		{
			try
			{
				if(helper2 != null)
				{
					HMCLogger.log("leaving setVirtualEthernetMACAddressPrefix: Releasing the FSP LOCK");
					helper2.unlock();
				}
				Trace.trace( "aplphscT", "<- setVirtualEthernetMACAddressPrefix" );
			}
			catch( Throwable ignore )
			{
				ignore.printStackTrace();
			}
		}
		
		Trace.trace( "apcshscT", "<- setVirtualEthernetMACAddressPrefix()" );
	}

	
	/**
	 * Verify the MAC address prefix
	 * 
	 * @param prefix must be 6 characters, all valid hex chars, no multicast bit
	 * @throws PIHscServerException
	 */
	private void checkMACAddressPrefix( String prefix ) throws PIHscServerException
	{
		int privateBytes;
		
		try 
		{
			// Parsing comes before the length check, so a non-hex string gets "03FC" with the
			// cause attached, and a wrong-length hex string gets "03FC" with no cause.
			privateBytes = Integer.parseInt(prefix, 16);
		} 
		catch (NumberFormatException e) 
		{
			Trace.trace( "apcshscF", "MAC address prefix is not a valid hexstring" );
			throw new PIHscServerException( "03FC", e ); // Invalid Ethernet MAC address prefix: not a valid hexstring
		}
		
		if( prefix.length() != 6)
		{
			Trace.trace( "apcshscF", "MAC address prefix does not have length 6, it has length: " + prefix.length() );
			throw new PIHscServerException( "03FC" );
		}
		
		// The prefix is parsed as a 24-bit number, so 0x10000 is the low bit of the first byte.
		// For example, "030000" is rejected and "020000" passes.
		if ((privateBytes & MAC_MULTICAST) != 0) 
		{
			Trace.trace( "apcshscF", "MAC address prefix must not have multicast bit turned on." );
			throw new PIHscServerException( "03FD" ); // Invalid Ethernet MAC address prefix: multicast bit is on
		}
	}
	
	
	private void updateVirtualEthernetMACAddresses_Squadrons( CIMObjectPath cimPath) throws PIHscServerException
	{
		Vector partitions;
		Vector slots;
		String partName;
		UnsignedInt16 partId;
		UnsignedInt16 slotId;
		FspVioEtherConfig config;
		
		RObject system = null;
		RObjectId systemId = null;
	
		// Get the object id of the managed system
		try
		{
			systemId = RCimUtils.getInstance().getRObjectId(cimPath);
		}
		catch (CIMException e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._CECResourceClassLogInfo);
			throw new PIHscServerException( "03FE", e ); // Internal HSC Server failure".,
		}
		
		// Get a list of the partitions of this system.
		try 
		{
			partitions = systemId.getObject().associators(99);
			
			if( (partitions != null) && (partitions.size() > 0) )
			{
				Enumeration elements = partitions.elements();
				while( elements.hasMoreElements() )
				{
					RObject partition = (RObject)elements.nextElement();
					
					// Fully qualified partition name
					partName = (String) partition.getProperty(R50Partition.Index_Name);
					// The partition name must start with the numeric id followed by "*". Without
					// "*", indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
					partId = new UnsignedInt16(partName.substring(0, partName.indexOf("*")));
					slots = partition.associators(130);
					
					if( (slots != null) && (slots.size() > 0) )
					{
						Enumeration e = slots.elements();
						while( e.hasMoreElements() )
						{
							RObject slot = (RObject)e.nextElement();
							
							slotId = new UnsignedInt16((String) slot.getProperty(R50VirtualEthernet.Index_Name));
							config = getCurrentConfiguration(slot);
							updateVirtualEthernetMACAddress_Squadrons(partId, slotId, config);
						}
						// End While #slots
					}
					// End If #slots
				}
				// End While #partitions
			}			
		}
		catch (RException re) 
		{
			Trace.trace("apcshscF", "Unable to update MAC address prefix: " + re.getMessage());
			re.printStackTrace();
			HSCLogUtils.serverLog(re,HSCLogUtils._CECResourceClassLogInfo);
			throw new PIHscServerException( "03FE", re ); // Internal HSC Server failure".,			
		}
	}
	
	
	/**
	 * Refresh the veth MAC addresses for the lpars in this CEC.
	 * 
	 * Every lpar whose MAC address base matches the first 20 bits of the old prefix gets a
	 * new MAC address base, and all its veth MAC addresses are updated from that base.
	 * Lpars without a MAC address base are skipped.
	 * 
	 * @param cimPath
	 * @param oldPrefix
	 * @param prefix
	 * @throws PIHscServerException
	 */
	private void updateVirtualEthernetMACAddresses( CIMObjectPath cimPath, String oldPrefix, String prefix ) throws PIHscServerException
	{
		RObject partition;
		String partName;
		Vector slots;
		UnsignedInt16 slotId;
		FspVioEtherConfig config;
		long valueMask = 0xfffff0000000L;
		RObject system = null;
		RObjectId systemId = null;
		
		// 1) Get the object id of the managed system
		try
		{
			systemId = RCimUtils.getInstance().getRObjectId(cimPath);
		}
		catch (CIMException e)
		{
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._CECResourceClassLogInfo);
			throw new PIHscServerException( "03FE", e ); // Internal HSC Server failure".,
		}
		
		// 2) Get a list of the partitions of this system.
		try 
		{
			Vector partitions = systemId.getObject().associators(99);
			
			if( (partitions != null) && (partitions.size() > 0) )
			{
				Enumeration elements = partitions.elements();
				while( elements.hasMoreElements() )
				{
					partition = (RObject) elements.nextElement();
					
					partName = (String) partition.getProperty(R50Partition.Index_Name);

					// Check if we should change this lpar's veth MAC addresses
					UnsignedInt64 baseMacAddrUInt64 = (UnsignedInt64) partition.getProperty(R50Partition.Index_MacAddressBase);
					if( baseMacAddrUInt64 == null || baseMacAddrUInt64.longValue() == 0)
					{
						// Skip this lpar as we do not have a base address.
						continue;
					}
					long baseMacAddr = baseMacAddrUInt64.longValue();
					// The old prefix shifted left by 24 and masked keeps its first five hex
					// digits, at bits 28-47. For example, old "0A1234" gives 0x0A1230000000,
					// compared with the top five hex digits of the 48-bit base. Lpars whose base
					// does not match keep their addresses.
					if( ((Long.parseLong(oldPrefix, 16) << 24) & valueMask) != (valueMask & baseMacAddr ) )
					{
						continue;
					}
					
					// Get a new base MAC address from the CEC
					long newBaseMacAddress = 0;
					OmLparMgr lparMgr = m_cecMgr.getLparMgr( partName );
					
					do 
					{
						// This loops until the CEC reports the base as unused by any other lpar,
						// so no two lpars share a base.
						newBaseMacAddress = lparMgr.getNewMacAddrBase();
					} 
					while ( m_cecMgr.findDupMacAddrBase(newBaseMacAddress) );
					
					// Keep the partition as it was for the indication
					RObject oldObject = (RObject)partition.clone();
					
					// Update the new base MAC address
					UnsignedInt64 newBaseMacAddressUInt64 = new UnsignedInt64( (newBaseMacAddress + "") );
					partition.setProperty( R50Partition.Index_MacAddressBase, newBaseMacAddressUInt64 );
					
					// update the mac address base in the save area
					lparMgr.setMacAddrBaseToSaveArea();
					
					// Send an indication for the mac address base change
					HSCEventIndicationMgr.getInstance().sendIndication(4, partition, oldObject);
					
					// Update the MAC address of each virtual Ethernet slot of the lpar
					UnsignedInt16 partId = new UnsignedInt16(partName.substring(0, partName.indexOf("*")));
					slots = partition.associators(130);
					
					if( (slots != null) && (slots.size() > 0) )
					{
						Enumeration e = slots.elements();
						while( e.hasMoreElements() )
						{
							RObject slot = (RObject)e.nextElement();
							
							slotId = new UnsignedInt16((String) slot.getProperty(R50VirtualEthernet.Index_Name));
							config = getCurrentConfiguration(slot);
							updateVirtualEthernetMACAddress(partId, newBaseMacAddressUInt64, slotId, config);
						}
						// End While #slots
					}
					// End If #slots						
				}
				// End While #partitions
			}			
		}
		catch (RException re) 
		{
			Trace.trace("apcshscF", "Unable to update MAC address prefix: " + re.getMessage());
			re.printStackTrace();
			HSCLogUtils.serverLog(re,HSCLogUtils._CECResourceClassLogInfo);
			throw new PIHscServerException( "03FE", re ); // Internal HSC Server failure".,			
		}
	}
	
	
	
	/**
	 * Get all the data from the veth slot that is not the address itself.
	 * Returns the veth slot configuration.
	 * 
	 * @param slot
	 * @return
	 * @throws RException
	 */
	private FspVioEtherConfig getCurrentConfiguration(RObject slot) throws RException
	{
		// VEth config
		UnsignedInt8 isIeee = (UnsignedInt8) slot.getProperty(R50VirtualEthernet.Index_IsIEEE);
		UnsignedInt8 vswitchId = (UnsignedInt8) slot.getProperty(R50VirtualEthernet.Index_vSwitchID);
		String mac = null;
		
		// Required
		Boolean required = (Boolean) slot.getProperty(R50VirtualEthernet.Index_Required);
		UnsignedInt8 requiredState;
		// The FSP encodes required as 2 and not required as 1; a missing property counts as not
		// required.
		if (required != null && required.booleanValue()) {requiredState = new UnsignedInt8((short) 2);}
		else {requiredState = new UnsignedInt8((short) 1);}
		
		// port vlan id
		UnsignedInt16 vlanId = (UnsignedInt16) slot.getProperty(R50VirtualEthernet.Index_PVlanID);
        String vswitchName = null;
		
		// Vlan config
		UnsignedInt16[] vlans;
		Vector rsvec =slot.associators(144);
		
		if( (rsvec != null ) && (rsvec.size() > 0)	) 
		{
			// Create a set that will sort the vlans, and keep out duplicates.
			TreeSet set = new TreeSet(new NumberComparator());
			int size = rsvec.size();
			for (int i = 0; i < size; i++) 
			{
				RObject vlan = (RObject)(rsvec.elementAt(i));
				String name  = (String)vlan.getProperty("Name");
				UnsignedInt16 vlanNumber = new UnsignedInt16(name);
				
				// Leave out the port vlan id.
				if (!vlanNumber.equals(vlanId)) {
					set.add(vlanNumber);
				}
			}
			vlans = (UnsignedInt16[]) set.toArray(new UnsignedInt16[set.size()]);
		} 
		else
		{
			// No tagged vlan associations were found, therefore this array is empty.
			vlans = new UnsignedInt16[0];
		}
		
		UnsignedInt8 loadSharedSlot;
		Vector portVec = slot.associatorNames(145);
		if ((portVec != null) && (portVec.size() > 0)) 
		{
			// Any association of kind 145 marks the slot as load-shared (1); none gives 0.
			loadSharedSlot = new UnsignedInt8((short) 1);
		} 
		else
		{
			loadSharedSlot = new UnsignedInt8((short) 0);
		}
        
		if( vswitchId == null )
		{
			// A missing vSwitch id defaults to 0 so the config never carries null there.
			vswitchId = new UnsignedInt8((short)0);
		}
		// The MAC address is passed as null here; callers set it with setMACAddress before sending
		// the config.
		return new FspVioEtherConfig(isIeee, vswitchId, requiredState, vlanId, loadSharedSlot, null, vlans);
	}
	
	
	

	
	/**
	 * Update the MAC address of a single veth slot from the current prefix.
	 * 
	 * @param partId
	 * @param slotId
	 * @param config
	 */
	public void updateVirtualEthernetMACAddress_Squadrons( UnsignedInt16 partId, UnsignedInt16 slotId, FspVioEtherConfig config )
	{
		String mac = getMACAddress_Squadrons( partId, slotId);
		config.setMACAddress(mac);
		System.out.println("Setting virtual Ethernet MAC address: " + config.getMACAddress());
		try
		{
			// A failure for one slot is logged and swallowed, so the remaining slots and
			// partitions are still updated.
			m_cecMgr.getLparMgr(partId.intValue()).setVirtualEthernetSlotConfiguration(partId, slotId, config);
		}
		catch( Exception e )
		{
			Trace.trace("apcshscF", "Exception: Unable to update MAC address for partition: "+partId+", slot: "+slotId);
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._CECResourceClassLogInfo);
		}
	}
	
	
	/**
	 * Update the MAC address of a veth slot using the slot id and the base address.
	 * The new MAC address is the sum of the base address and the slot id,
	 * cut down to a 6 byte sized array.
	 * The slot config is updated with this value.
	 *
	 */
	public void updateVirtualEthernetMACAddress( UnsignedInt16 partId, UnsignedInt64 macAddrBase, UnsignedInt16 slotId, FspVioEtherConfig config )
	{
		// create the new mac address
		long mac = macAddrBase.longValue() + slotId.longValue(); 
		
		byte[] rawAddr = new byte[6];
		for (int i = 0; i < 6; i++) 
		{
			// Bytes are filled from the end, so the address is big-endian and only the low 48 bits
			// of the sum are kept.
			rawAddr[5-i] = (byte) (mac & 0xFF);
			mac >>= 8;
		}
		
		String addr = ByteUtilities.toHexString(rawAddr);
		config.setMACAddress(addr);
		HMCLogger.log("Setting virtual Ethernet MAC address: " + config.getMACAddress());
		try
		{
			m_cecMgr.getLparMgr(partId.intValue()).setVirtualEthernetSlotConfiguration(partId, slotId, config);
		} 
		catch( Exception e )
		{
			Trace.trace("apcshscF", "Exception: Unable to update MAC address for partition: "+partId+", slot: "+slotId);
			e.printStackTrace();
			HSCLogUtils.serverLog(e,HSCLogUtils._CECResourceClassLogInfo);
		}
	}
	
	
	/**
	 * Derive the MAC address for a veth
	 * 
	 * Returns the first 5 digits of the prefix, followed by 4 digits of the
	 * partition id and 3 digits of the slot id.
	 * 
	 * @param partId
	 * @param slotId
	 * @return
	 */
	public String getMACAddress_Squadrons(UnsignedInt16 partId, UnsignedInt16 slotId)
	{
		// Only the last 4 partition hex digits and the last 3 slot hex digits are kept. For
		// example, prefix "0A1234" with partition 3 and slot 2 gives "0A123" + "0003" + "002".
		String partitionId = ByteUtilities.toHexString(partId, 4);
		int endIndex = partitionId.length();
		int startIndex;
		if( endIndex > 4 )
		{
			startIndex = endIndex - 4;
			partitionId = partitionId.substring( startIndex );
		}
		
		
		String slot = ByteUtilities.toHexString(slotId, 3);
		int endSlot = slot.length();
		int startSlot;
		if( endSlot > 3 )
		{
			startSlot = endSlot - 3;
			slot = slot.substring( startSlot );
		}
		
		
		String prefix = m_prefix;
		if( prefix.length() < 5 )
		{
			// the prefix should be 6 digits long; pad it so 5 digits can be taken
			prefix = prefix + "00000";
		}
		
		prefix = prefix.substring(0, 5);
		
		return  prefix + partitionId + slot;
	}
	
	
	/**
	 * Get the MAC address for the given partition id and slot id.
	 * The MAC address is derived from the MAC address base of the lpar and the slot id.
	 * If the lpar is not found on this system an exception is thrown.
	 * 
	 * @param partId the partition id
	 * @param slotId the virtual Ethernet slot id
	 * @return the MAC address for this slot ID
	 */
	public String getMACAddress(UnsignedInt16 partId, UnsignedInt16 slotId) throws RException, PIHscServerException
	{
		long baseMacAddr = 0;
		
		// The lpar is looked up by the name "<partId>*<cecName>", the same form the update loops
		// take apart at "*".
		OmLparMgr lparMgr = m_cecMgr.getLparMgr(partId+"*"+m_cecMgr.getCecName()  );
		
		if (lparMgr == null )
		{
			HMCLogger.log("getMACAddress failed.  Cannot get the lparMgr, therefore cannot get the MAC address.");
			throw new PIHscServerException( "A2A2", new String[]{partId.toString(), m_cecMgr.getCecName()}, null );
		}
		
		baseMacAddr = lparMgr.getMacAddrBase();
		
		// Add the slot id to the low 28 bits of the base address; the 20 bits above them are kept.
		long octet = (baseMacAddr & 0x0000000FFFFFFFL) + slotId.longValue();
		// Bits 28-47 of the base are kept unchanged, and bits above 47 are cleared before the six
		// bytes are taken.
		octet = (baseMacAddr & 0x0000FFFFF0000000L) | (octet & 0x0000000FFFFFFFL);
		
		byte[] rawAddr = new byte[6];
		for (int i = 0; i < 6; i++) 
		{
			rawAddr[5-i] = (byte) (octet & 0xFF);
			octet >>= 8;
		}
        
        String mac = ByteUtilities.toHexString(rawAddr);
        
		HMCLogger.log("lpar MAC Address Base = "+  baseMacAddr);
		HMCLogger.log("VETH MAC Address for slot "+slotId+" = "+mac);
			
		return mac;
	}
	
	
	/**
	 * Calculate the default VirtualEthernetMACAddressPrefix.
	 * 
	 * The first three bytes of the MD5 digest of the given number are used,
	 * with the private bit turned on and the multicast bit turned off.
	 * Numbers shorter than 3 characters are padded with "000" in front.
	 *
	 * @param number the value the prefix is derived from
	 * @return a string representing the three bytes of the MAC prefix
	 */
	public static String getDefaultMACAddressPrefix(String number) 
	{
		Trace.trace("apcshscT", "-> getDefaultMACAddressPrefix(" + number + ")");
		byte[] rawVlanEbecAddrDigest;
		
		if( (number == null) || (number.length() < 3) ) 
		{
			// A null number becomes the text "000null" here, so the digest is still computed.
			number = "000" + number;
		}

		rawVlanEbecAddrDigest = getThreeBytes(number.getBytes());
		// The byte is sign-extended and shifted up so the 0x20000 and 0x10000 masks apply to it,
		// then shifted back; the cast keeps its low 8 bits. For example, 0x81 becomes 0x82: the
		// private bit is set and the multicast bit cleared.
		rawVlanEbecAddrDigest[0] = (byte)(((rawVlanEbecAddrDigest[0] << 16 | MAC_PRIVATE) & ~ MAC_MULTICAST) >> 16);
		String prefix = ByteUtilities.toHexString( rawVlanEbecAddrDigest );
		
		Trace.trace("apcshscT", "<- getDefaultMACAddressPrefix() = \"" + prefix + "\"");
		
		return prefix;
	}

	
	/*
	 * INPUT:
	 *   input array of bytes to be MD5 hashed
	 * RETURNS:
	 *   byte array of three bytes: the first three bytes of the MD5 hash of the input array.
	 *   If MD5 is not available and the input array is less than 3 bytes long then use the Random class to generate random bits,
	 *   otherwise the bits are taken from the end of the input array.
	 **/
	private static byte[] getThreeBytes(byte[] input) {
		byte[] output = new byte[3];
		
		try {
			// Only the first three MD5 bytes are kept, so the same number always gives the same
			// default prefix.
			byte[] input_md5 = MessageDigest.getInstance("MD5").digest(input);
			
			System.arraycopy(input_md5, 0, output, 0, 3);
		} catch (NoSuchAlgorithmException nsae) {
			if (input.length < 3) {
				(new Random()).nextBytes(output);
			} else {
				byte[] input_end = new byte[3];
				for (int index = 0; index < 3; index++) {
					int mask = 1;
					for (int offset = 7; offset > 0; offset--) {
						byte small_byte = input[input.length - 4 + index];
						int bit = small_byte & mask;
						int shifted_bit = bit << offset;
						input_end[index] |= shifted_bit;
						mask = mask << 1;
					}
				}
				
				// rotate the bytes
				
				output[0] = input_end[1];
				output[1] = input_end[2];
				output[2] = input_end[0];
			}
		}
		
		return output;
	}
	
	
}
