package com.ibm.hmc.ui.sys.vrm.poolmanagement;

import com.ibm.hmc.idp.client.MemPoolClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.MemDeviceDataBean;
import com.ibm.hsc.client.MemPoolDataBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * The shared memory pools of a managed system as the pool-management panels, the create-pool
 * tasklets and the profile memory panels read and edit them: each pool with its size, its paging
 * space partitions (PSPs, a primary and, where the system supports redundancy, a secondary) and
 * the paging devices each PSP serves. One pool is the current pool the panels work on.
 */
public class MemoryPoolContainer
{
    private static final String TRACE_MASK = "JVRMPMCT";

    private final List<Pool> m_pools = new ArrayList<Pool>();
    private Pool m_currentPool;
    private boolean m_redundancySupported;

    public MemoryPoolContainer()
    {
    }

    /**
     * Reads the pools of the managed system behind the client.
     */
    public MemoryPoolContainer(MemPoolClient client, boolean redundancySupported) throws PIHscClientException
    {
        m_redundancySupported = redundancySupported;
        updatePools(client);
        setCurrentPoolToFirstPool();
    }

    public boolean isRedundancySupported()
    {
        return m_redundancySupported;
    }

    public void setRedundancySupported(boolean supported)
    {
        m_redundancySupported = supported;
    }

    /**
     * Replaces the pools held with those the managed system reports.
     */
    public void updatePools(MemPoolClient client) throws PIHscClientException
    {
        m_pools.clear();
        m_currentPool = null;
        MemPoolDataBean bean = client.getMemPoolInfo();
        for (int i = 0; bean != null && i < bean.size(); i++)
            m_pools.add(new Pool(bean, i));
        log("updatePools: " + m_pools.size() + " pool(s)");
    }

    public int size()
    {
        return m_pools.size();
    }

    public boolean isEmpty()
    {
        return m_pools.isEmpty();
    }

    public void setCurrentPoolToFirstPool()
    {
        m_currentPool = m_pools.isEmpty() ? null : m_pools.get(0);
    }

    public Pool getCurrentMemoryPool()
    {
        return m_currentPool;
    }

    /**
     * Adds a new, empty pool (the default pool id) and makes it the current pool.
     */
    public void createPool()
    {
        Pool pool = new Pool();
        m_pools.add(pool);
        m_currentPool = pool;
    }

    /**
     * Takes the edited pool in place of the held pool of the same id.
     */
    public void updatePool(Pool pool)
    {
        for (int i = 0; i < m_pools.size(); i++)
        {
            if (m_pools.get(i).getPoolID().equals(pool.getPoolID()))
            {
                m_pools.set(i, pool);
                if (m_currentPool != null && m_currentPool.getPoolID().equals(pool.getPoolID()))
                    m_currentPool = pool;
                return;
            }
        }
        m_pools.add(pool);
    }

    /**
     * Gives the PSP of the pool the devices, each served by that PSP.
     */
    public void addDevices(Pool pool, PSP psp, List<Device> devices)
    {
        if (pool == null || psp == null || devices == null)
            return;
        for (Device d : devices)
        {
            if (d != null)
                psp.addDevice(d);
        }
    }

    /** The current pool's size in MB. */
    public UnsignedInt32 getCurrMemPoolSize()
    {
        return m_currentPool == null ? null : m_currentPool.getMemPoolSizeMB();
    }

    /** The current pool's maximum size in MB. */
    public UnsignedInt32 getCurrMemPoolMaxSize()
    {
        return m_currentPool == null ? null : m_currentPool.getMemPoolMaxSizeMB();
    }

    public String toString()
    {
        return "MemoryPoolContainer" + m_pools + (m_redundancySupported ? " redundancy" : "");
    }

    private static void log(String msg)
    {
        HMCLogger.info("GUI_SERVER", TRACE_MASK, "MemoryPoolContainer: " + msg);
    }

    /**
     * A shared memory pool: its id, sizes (MB), available memory and its PSPs.
     */
    public class Pool
    {
        private UnsignedInt8 m_poolID;
        private UnsignedInt32 m_size;
        private UnsignedInt32 m_maxSize;
        private UnsignedInt32 m_availMem;
        private PSP m_primaryPSP;
        private PSP m_secondaryPSP;

        /** A new pool, not yet on the managed system. */
        Pool()
        {
            m_poolID = new UnsignedInt8(MemPoolDataBean.DEFAULT_MEM_POOL_ID);
            m_size = new UnsignedInt32(0);
            m_maxSize = new UnsignedInt32(0);
        }

        /** The pool of the given index of the managed system's pool data. */
        Pool(MemPoolDataBean bean, int index)
        {
            m_poolID = bean.getMemPoolID(index);
            m_size = bean.getCurrMemPoolSize(index);
            m_maxSize = bean.getCurrMemPoolMaxSize(index);
            m_availMem = bean.getCurrAvailPoolMem(index);
            if (bean.getPsp1ID(index) != null)
                m_primaryPSP = new PSP(bean.getPsp1ID(index), bean.getPsp1Name(index));
            if (bean.getPsp2ID(index) != null)
                m_secondaryPSP = new PSP(bean.getPsp2ID(index), bean.getPsp2Name(index));
        }

        public UnsignedInt8 getPoolID()
        {
            return m_poolID;
        }

        public UnsignedInt32 getMemPoolSizeMB()
        {
            return m_size;
        }

        public UnsignedInt32 getMemPoolMaxSizeMB()
        {
            return m_maxSize;
        }

        public void setMemoryPoolSize(UnsignedInt32 size)
        {
            m_size = size;
        }

        public void setMemoryPoolMaxSize(UnsignedInt32 maxSize)
        {
            m_maxSize = maxSize;
        }

        /** The pool memory not yet given to partitions, in MB (null when not known). */
        public UnsignedInt32 getAvailPoolMem()
        {
            return m_availMem;
        }

        public PSP getPrimaryPSP()
        {
            return m_primaryPSP;
        }

        public void setPrimaryPSP(PSP psp)
        {
            m_primaryPSP = psp;
        }

        public PSP getSecondaryPSP()
        {
            return m_secondaryPSP;
        }

        public void setSecondaryPSP(PSP psp)
        {
            m_secondaryPSP = psp;
        }

        public boolean hasPrimaryPSP()
        {
            return m_primaryPSP != null;
        }

        public boolean hasSecondaryPSP()
        {
            return m_secondaryPSP != null;
        }

        /** The pool's PSPs, primary first. */
        public PSPs getPSPs()
        {
            PSPs psps = new PSPs();
            if (m_primaryPSP != null)
                psps.add(m_primaryPSP);
            if (m_secondaryPSP != null)
                psps.add(m_secondaryPSP);
            return psps;
        }

        /**
         * Reads the pool's paging devices from the managed system and gives each PSP the devices
         * it serves (a redundant device is served by both).
         */
        public void initializeDevices(MemPoolClient client) throws PIHscClientException
        {
            MemDeviceDataBean devices = client.getPagingDeviceInfo(new String[] { m_poolID.toString() }, true,
                MemDeviceDataBean.getDisplayedPagingDeviceKeys());
            for (PSP psp : getPSPs())
                psp.m_devices.clear();
            for (int i = 0; devices != null && i < devices.size(); i++)
            {
                Device d = new Device(devices, i);
                for (PSP psp : getPSPs())
                {
                    if (psp.getName() != null
                        && (psp.getName().equals(d.getPspName()) || psp.getName().equals(d.getRedundantPspName())))
                        psp.addDevice(d);
                }
            }
        }

        public String toString()
        {
            return "Pool[" + m_poolID + " size=" + m_size + " max=" + m_maxSize + " avail=" + m_availMem
                + " psps=" + getPSPs() + "]";
        }
    }

    /**
     * The PSPs of a pool: an ordered list of distinct PSPs, read as a list or as a set.
     */
    public static final class PSPs extends ArrayList<PSP> implements Set<PSP>
    {
    }

    /**
     * A paging space partition (a VIOS partition) of a pool: its partition id and name, and the
     * paging devices it serves.
     */
    public class PSP
    {
        private final UnsignedInt16 m_id;
        private final String m_name;
        private final List<Device> m_devices = new ArrayList<Device>();

        public PSP(UnsignedInt16 id, String name)
        {
            m_id = id;
            m_name = name;
        }

        public UnsignedInt16 getId()
        {
            return m_id;
        }

        public String getName()
        {
            return m_name;
        }

        /** Whether a partition is assigned (a new pool's PSP may name none). */
        public boolean isAssigned()
        {
            return m_id != null && m_name != null;
        }

        public List<Device> getDevices()
        {
            return m_devices;
        }

        void addDevice(Device device)
        {
            for (Device d : m_devices)
            {
                if (d.getName() != null && d.getName().equals(device.getName()))
                    return;
            }
            m_devices.add(device);
        }

        public void removeDevice(String deviceName)
        {
            for (Iterator<Device> i = m_devices.iterator(); i.hasNext();)
            {
                Device d = i.next();
                if (d.getName() != null && d.getName().equals(deviceName))
                    i.remove();
            }
        }

        /** The PSP's devices as the device data the pool client takes (device name and PSP). */
        public MemDeviceDataBean getDevicesAsDeviceBean()
        {
            MemDeviceDataBean bean = new MemDeviceDataBean();
            for (Device d : m_devices)
                bean.addDevice(d.getName(), m_name);
            return bean;
        }

        public String toString()
        {
            return "PSP[" + m_id + " " + m_name + " devices=" + m_devices + "]";
        }
    }

    /**
     * A paging device: its name, size, states and location on its PSP and, for a redundant
     * device, on the redundant PSP, and the partition using it.
     */
    public class Device
    {
        private final String m_name;
        private final String m_redundantName;
        private final UnsignedInt32 m_size;
        private final UnsignedInt8 m_state;
        private final UnsignedInt8 m_redundantState;
        private final UnsignedInt8 m_blockState;
        private final UnsignedInt8 m_redundantBlockState;
        private final Boolean m_redundancy;
        private final String m_physLocationCode;
        private final String m_redundantPhysLocationCode;
        private final String m_pspName;
        private final String m_redundantPspName;
        private final UnsignedInt16 m_lparId;

        /** The device of the given index of the device data. */
        public Device(MemDeviceDataBean data, int index)
        {
            m_name = data.getDeviceName(index);
            m_redundantName = data.getRedundantDeviceName(index);
            m_size = data.getSize(index);
            m_state = data.getState(index);
            m_redundantState = data.getRedundantState(index);
            m_blockState = data.getBlockState(index);
            m_redundantBlockState = data.getRedundantBlockState(index);
            m_redundancy = data.getRedundancyCapability(index);
            m_physLocationCode = data.getPhysicalLocationCode(index);
            m_redundantPhysLocationCode = data.getRedundantPhysicalLocationCode(index);
            m_pspName = data.getPspName(index);
            m_redundantPspName = data.getRedundantPspName(index);
            m_lparId = data.getLparID(index);
        }

        public String getName()
        {
            return m_name;
        }

        public String getRedundantName()
        {
            return m_redundantName;
        }

        public UnsignedInt32 getSize()
        {
            return m_size;
        }

        public UnsignedInt8 getStatus()
        {
            return m_state;
        }

        public UnsignedInt8 getRedundantStatus()
        {
            return m_redundantState;
        }

        public UnsignedInt8 getBlockStatus()
        {
            return m_blockState;
        }

        public UnsignedInt8 getRedundantBlockStatus()
        {
            return m_redundantBlockState;
        }

        /** Whether the device can be used redundantly (by two PSPs). */
        public boolean getRedundancy()
        {
            return m_redundancy != null && m_redundancy.booleanValue();
        }

        public String getPhysLocationCode()
        {
            return m_physLocationCode;
        }

        public String getRedundantPhysLocationCode()
        {
            return m_redundantPhysLocationCode;
        }

        public String getPspName()
        {
            return m_pspName;
        }

        public String getRedundantPspName()
        {
            return m_redundantPspName;
        }

        /** The id of the partition using the device, or null when none does. */
        public UnsignedInt16 getLparId()
        {
            return m_lparId;
        }

        /** The device alone as the device data the pool client takes (device name and PSP). */
        public MemDeviceDataBean getDeviceAsDeviceBean()
        {
            MemDeviceDataBean bean = new MemDeviceDataBean();
            bean.addDevice(m_name, m_pspName);
            return bean;
        }

        public String toString()
        {
            return m_pspName + "." + m_name;
        }
    }
}
