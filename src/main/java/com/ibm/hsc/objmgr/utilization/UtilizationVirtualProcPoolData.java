package com.ibm.hsc.objmgr.utilization;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * Contains a 0x0300 type structure describing processor pool performance/configuration information.
*/

public class UtilizationVirtualProcPoolData
{
	// VirtualProc pool data structure type
	static final public int STRUCT_TYPE = 0x300;		//768

        /**
         * Set in the constructor to STRUCT_TYPE and never changed afterwards.
         */
        private UnsignedInt16                                           m_type;
	static final public int TYPE_LEN = 2;		                //type is 2 bytes
	static final public int LENGTH_LEN = 2;	                        //length is 2 bytes

	/**
	 * Null until setLength is called.
	 */
	private UnsignedInt16	                                        m_length;
	private UnsignedInt8                                            m_poolId;
	/**
	 * Null until setPoolName is called; toString then prints "pool Name=null".
	 */
	private String                                                  m_name;
	private UnsignedInt64                                           m_total_cycles;
	private UnsignedInt64                                           m_utilized_cycles;
	private UnsignedInt32	                                        m_maxPoolProcUnits;
	private UnsignedInt32	                                        m_currReservedPoolProcUnits;


	/**
	 * Construct a processor pool data structure using the information
	 * provided.
	*/

	public UtilizationVirtualProcPoolData(UnsignedInt8 poolId) {
            //initialize
            m_type = new UnsignedInt16(STRUCT_TYPE);
            // Counters start at zero rather than null, so toString and the getters work before
            // setCycles or the unit setters are called.
            m_total_cycles = new UnsignedInt64("0");
            m_utilized_cycles = new UnsignedInt64("0");
            m_maxPoolProcUnits = new UnsignedInt32("0");
            m_currReservedPoolProcUnits = new UnsignedInt32("0");
            m_poolId = poolId;
	}

	/**
	 * The proc unit fields are stored in hundredths and are divided by 100 for display, e.g. 250
	 * prints as 2.5.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append("UtilizationVirtualProcPoolData {");
		buffer.append("\n        pool Id=" +m_poolId);
		buffer.append("\n        pool Name="+m_name);
		// A null value passed to setMaxPoolProcUnits makes this call throw NullPointerException.
		if ( m_maxPoolProcUnits.doubleValue() > 0.0)
			buffer.append("\n        Max Proc Units="+m_maxPoolProcUnits.doubleValue()/100.0);
                else
			buffer.append("\n        Max Proc Units=0");
		// The same null rule applies to values passed to setCurrReservedPoolProcUnits.
		if ( m_currReservedPoolProcUnits.doubleValue() > 0.0)
			buffer.append("\n        Reserved Proc Units="+m_currReservedPoolProcUnits.doubleValue()/100.0);
                else
			buffer.append("\n        Reserved Proc Units=0");
		buffer.append("\n        Total Cycles="+m_total_cycles);
		buffer.append("\n        Utilized Cycles="+m_utilized_cycles);
                buffer.append("}");

                return buffer.toString();
	}

	//========================= mutators ========================================

	/**
	 * Set total and utilized cycles
	*/



        public void setCycles(UnsignedInt64 totalCycles,
                              UnsignedInt64 utilizedCycles) {
            // Both values are replaced together so that total and utilized cycles come from the
            // same sample.
            m_total_cycles = totalCycles;
            m_utilized_cycles = utilizedCycles;
        }


	/**
	 * Save the length (in bytes) of this structure.
	*/

	public void setLength(UnsignedInt16  length)
	{
		m_length = length;
	}

	/**
	 * Save the VirtualProc pool name
	*/

	public void setPoolName(String name)
	{
		m_name = name;
	}

        //pool max units
	public void setMaxPoolProcUnits(UnsignedInt32 maxPoolProcUnits)
        {
            m_maxPoolProcUnits = maxPoolProcUnits;
        }

        //pool reserved units
	public void setCurrReservedPoolProcUnits(UnsignedInt32 currReservedPoolProcUnits)
        {
            m_currReservedPoolProcUnits = currReservedPoolProcUnits;
        }



	//========================= accessors ========================================

	/**
	 * Get the length (in bytes) of this structure.
	*/

	public UnsignedInt16  getLength()
	{
		return m_length;
	}

	/**
	 * Get the type of this structure.
	*/

	public UnsignedInt16 getType()
	{
		return m_type;
	}

	/**
	 * Get the ID number of this processor pool.
	*/

	public UnsignedInt8  getPoolId()
	{
		return m_poolId;
	}

	/**
	 * Get the VirtualProc pool name.
	*/

	public String getPoolName()
	{
		return m_name;
	}

	public UnsignedInt64 getTotalCycles()
	{
		return m_total_cycles;
	}

	public UnsignedInt64 getUtilizedCycles()
	{
		return m_utilized_cycles;
	}

	public UnsignedInt32 getMaxPoolProcUnits()
        {
            return m_maxPoolProcUnits;
        }

	public UnsignedInt32 getCurrReservedPoolProcUnits()
        {
            return m_currReservedPoolProcUnits;
        }

}
