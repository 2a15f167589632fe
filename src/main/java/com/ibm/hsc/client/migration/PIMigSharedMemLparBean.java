package com.ibm.hsc.client.migration;

import com.ibm.hsc.common.util.PropertyBean;

/**
 * PIMigSharedMemLparBean holds all the migration state data for a particular
 * client lpar. This information is built over the course of a migration.
 * 
 * This object holds an instance of PIMigSharedMemPoolBean describing the
 * destination shared memory pools.
 */
public class PIMigSharedMemLparBean extends PropertyBean
{
	public static final String MIG_ENTITLED_MEM_SIZE = "MIG_ENTITLED_MEM_SIZE"; // user specified
	public static final String MIG_VRM_WEIGHT = "MIG_VRM_WEIGHT"; // user specified
	public static final String MIG_ENTITLED_MODE = "MIG_ENTITLED_MODE"; // user specified - default or user defined 
	public static final String MIG_USE_REDUNDANT_PSP = "MIG_USE_REDUNDANT_PSP"; // use redundant PSP - if avail
	public static final String MIG_DEST_SHARED_MEM_POOL_BEAN = "MIG_DEST_SHARED_MEM_POOL_BEAN";
	public static final String MIG_DEST_SEL_POOL_ID = "MIG_DEST_SEL_POOL_ID"; // pool selected for migration
	public static final String MIG_DEST_PSP1_SEL_DEV_NAME = "MIG_DEST_PSP1_SEL_DEV_NAME"; // psp1 dev selected for migration
	public static final String MIG_DEST_PSP2_SEL_DEV_NAME = "MIG_DEST_PSP2_SEL_DEV_NAME"; // psp2 dev selected for migration
	public static final String MIG_DEST_SEL_PRI_PSP = "MIG_DEST_SEL_PRI_PSP"; // 0/1/2 - psp selected
	public static final String MIG_DEST_SEL_PRI_PSP_USR_DEF_NAME = "MIG_DEST_SEL_PRI_PSP_USR_DEF_NAME";
	public static final String MIG_DEST_SEL_PRI_PSP_ID = "MIG_DEST_SEL_PRI_PSP_ID";
	public static final String MIG_SRC_PSP_USAGE = "MIG_SRC_PSP_USAGE"; // how the source lpar is
                                                  // currently using psp*

	public static final int MIG_PRI_PSP_SEL_NOT_SET = 0;
	public static final int MIG_PRI_PSP_USE_PSP1 = 1;
	public static final int MIG_PRI_PSP_USE_PSP2 = 2;

	public static final int MIG_REDUNDANCY_USAGE_NOT_SET = 0;
	public static final int MIG_NOT_USE_REDUNDANCY = 1;
	public static final int MIG_USE_REDUNDANCY = 2;
	public static final int MIG_USE_BEST_AVAILABLE = 3;

	protected static final String[] MIG_SML_KEYS =
	{
		MIG_ENTITLED_MEM_SIZE,
		MIG_VRM_WEIGHT,
		MIG_ENTITLED_MODE,
		MIG_USE_REDUNDANT_PSP,
		MIG_DEST_SHARED_MEM_POOL_BEAN,
		MIG_DEST_SEL_PRI_PSP,
		MIG_DEST_SEL_POOL_ID,
		MIG_DEST_PSP1_SEL_DEV_NAME,
		MIG_DEST_PSP2_SEL_DEV_NAME,
		MIG_DEST_SEL_PRI_PSP_USR_DEF_NAME,
		MIG_DEST_SEL_PRI_PSP_ID,
		MIG_SRC_PSP_USAGE
    };

    public PIMigSharedMemLparBean() 
    {
            super(MIG_SML_KEYS);
            // Every new instance starts with an empty pool bean, so getDestSharedMemPoolBean is
            // non-null until setDestSharedMemPoolBean is called with null.
            this.setProperty(MIG_DEST_SHARED_MEM_POOL_BEAN, 
                                    new PIMigSharedMemPoolBean());
    }

    /**
     * Writes the four user-chosen settings in one call. The entitled size is capped to 32 bits by
     * its setter.
     */
    public void setData(long entitledMemSize, int vrmWeight, boolean useDefEntitledMem, int useRedundantPsp) 
    {
    	this.setEntitledMemSize(entitledMemSize);
    	this.setVrmWeight(vrmWeight);
    	this.setUseDefEntitledMem(useDefEntitledMem);
    	this.setUseRedundantPsp(useRedundantPsp);
    }

    public String getSelPsp1DevName() 
    {
            return (String) this.getProperty(MIG_DEST_PSP1_SEL_DEV_NAME);
    }

    public void setSelPsp1DevName(String selPsp1DevName) 
    {
            this.setProperty(MIG_DEST_PSP1_SEL_DEV_NAME, selPsp1DevName);
    }

    public String getSelPsp2DevName() 
    {
            return (String) this.getProperty(MIG_DEST_PSP2_SEL_DEV_NAME);
    }

    public void setSelPsp2DevName(String selPsp2DevName) 
    {
    		this.setProperty(MIG_DEST_PSP2_SEL_DEV_NAME, selPsp2DevName);
    }

    /**
     * @return the pool id selected, or -1 if not set
     */
    public int getSelPoolId() 
    {
        Integer out = (Integer) this.getProperty(MIG_DEST_SEL_POOL_ID);
        if(out == null) 
        {
            return -1;
        }
        return out.intValue();
    }


    /**
    * @param poolId the pool id selected
    */
    public void setSelPoolId(int poolId) 
    {
   
        this.setProperty(MIG_DEST_SEL_POOL_ID, new Integer(poolId));
    }

    /**
     * @return the long Entitled Mem Size;
     */
    public long getEntitledMemSize() 
    {
        // The value is stored as a Long. Writing it through setProperty with some other type would
        // make this cast throw.
        Long out = (Long) this.getProperty(MIG_ENTITLED_MEM_SIZE);
        if(out == null) 
        {
                return 0L;
        }
        return out.longValue();
    }

    public void setEntitledMemSize(long entitledMemSize) 
    {
    	// Values that do not fit in 32 bits are capped at 0xFFFFFFFF
    	if((entitledMemSize & 0xFFFFFFFF00000000L) != 0L) 
    	{
            entitledMemSize = 0xFFFFFFFFL;
    	}
        this.setProperty(MIG_ENTITLED_MEM_SIZE, new Long(entitledMemSize));
    }

    /**
     * @return the Vrm Weight;
     */
    public int getVrmWeight() 
    {
        Integer out = (Integer) this.getProperty(MIG_VRM_WEIGHT);
        if(out == null) 
        {
            return 0;
        }
        return out.intValue();
    }

    public void setVrmWeight(int vrmWeight) 
    {
        this.setProperty(MIG_VRM_WEIGHT, new Integer(vrmWeight));		
    }

    /**
     * @return if use default entitled memory or not;
     */
    public boolean getUseDefEntitledMem() 
    {
        // When unset, this defaults to true, meaning the default entitled memory is used.
        Boolean out = (Boolean) this.getProperty(MIG_ENTITLED_MODE);
        if(out == null) 
        {
            return true;
        }
        return out.booleanValue();
    }

    public void setUseDefEntitledMem(boolean useDefEntitledMem) 
    {
    	this.setProperty(MIG_ENTITLED_MODE, Boolean.valueOf(useDefEntitledMem));
    }

    /**
     * @return the Use Redundant Psp;
     */
    public int getUseRedundantPsp() 
    {
        // Values follow the MIG_REDUNDANCY_USAGE_NOT_SET..MIG_USE_BEST_AVAILABLE constants. The
        // setter does not check the range.
        Integer out = (Integer) this.getProperty(MIG_USE_REDUNDANT_PSP);
        if (out == null) 
        {
            return MIG_REDUNDANCY_USAGE_NOT_SET;
        }
        return out.intValue();
    }

    public void setUseRedundantPsp(int useRedundantPsp) 
    {
        this.setProperty(MIG_USE_REDUNDANT_PSP, new Integer(useRedundantPsp));
    }



    /**
     * Get the best psp to use in the destination server
     * 0: not set
     * 1: psp1 is the best
     * 2: psp2 is the best
     * 
     * @return psp index
     */
    public int getSelPriPsp() 
    {
        Integer out = (Integer) this.getProperty(MIG_DEST_SEL_PRI_PSP);
        if (out == null) 
        {
            return MIG_PRI_PSP_SEL_NOT_SET;
        }
        return out.intValue();
    }

    /**
     * From SelPriPspId, find out which psp, psp1 or psp2,
     * this id belongs and set that to the SelPriPsp
     */
    public void updateSelPriPsp() 
    {
        // An existing choice is never overwritten, so clear it with
        // setSelPriPsp(MIG_PRI_PSP_SEL_NOT_SET) before recomputing.
        if (getSelPriPsp() != MIG_PRI_PSP_SEL_NOT_SET) 
        {
                return;
        }

        // 0 and -1 are the unset defaults of their getters. Without both a primary id and a pool,
        // there is nothing to look up.
        if (getSelPriPspId() == 0
                || getSelPoolId() == -1) 
      {
            return;
        }

        PIMigSharedMemPoolBean poolBean = getDestSharedMemPoolBean();
        int planNdx = poolBean.getSelPoolBeanNdx(getSelPoolId());
        if (planNdx < 0) 
        {
            return;
        }

        String selPsp1DevName = poolBean.getDestPsp1IntName(planNdx);
        if (selPsp1DevName != null) 
        {
            // The internal name must start with a decimal id followed by '*', for example "3*xyz"
            // gives id 3. A name without '*' makes substring throw, and a non-numeric prefix makes
            // parseInt throw.
            String pspId = selPsp1DevName.substring(0, selPsp1DevName.indexOf("*"));
            int psp1Id = Integer.parseInt(pspId);
            if (getSelPriPspId() == psp1Id) 
            {
                setSelPriPsp(MIG_PRI_PSP_USE_PSP1);
                return;
            }
        }

        // Reached only when psp1's id is absent or does not match. If neither side matches, the
        // selection is left NOT_SET.
        String selPsp2DevName = poolBean.getDestPsp2IntName(planNdx);
        if (selPsp2DevName != null) 
        {
            String pspId = selPsp2DevName.substring(0, selPsp2DevName.indexOf("*"));
            int psp2Id = Integer.parseInt(pspId);
            if (getSelPriPspId() == psp2Id) 
            {
                setSelPriPsp(MIG_PRI_PSP_USE_PSP2);
                return;
            }
        }
    }


    /**
     * set the psp index (1: psp1 or 2: psp2) that has been selected
     */
    public void setSelPriPsp(int selPriPsp) 
    {
        this.setProperty(MIG_DEST_SEL_PRI_PSP, new Integer(selPriPsp));
    }

    public String getSelPriPspUsrDefName() 
    {
        return (String)this.getProperty(MIG_DEST_SEL_PRI_PSP_USR_DEF_NAME);
    }

    public void setSelPriPspUsrDefName(String selPriPspUsrDefName) 
    {
        this.setProperty(MIG_DEST_SEL_PRI_PSP_USR_DEF_NAME, selPriPspUsrDefName);
    }

    public int getSelPriPspId() 
    {
        Integer out = (Integer) this.getProperty(MIG_DEST_SEL_PRI_PSP_ID);
        if(out == null) 
      {
          return 0;
      }
      return out.intValue();
    }


    /**
     * set the selected PrimaryPspId
     */
    public void setSelPriPspId(int selPriPspId) 
    {
        this.setProperty(MIG_DEST_SEL_PRI_PSP_ID, new Integer(selPriPspId));
    }


    /**
     * Get the pool configuration. This gives the available pools and its
     * resources.
     * @return PIMigSharedMemPoolBean
     */
    public PIMigSharedMemPoolBean getDestSharedMemPoolBean() 
    {
        return (PIMigSharedMemPoolBean) 
                        this.getProperty(MIG_DEST_SHARED_MEM_POOL_BEAN);
    }

    public void setDestSharedMemPoolBean(
                    PIMigSharedMemPoolBean srcSMPoolBean) 
    {
            this.setProperty(MIG_DEST_SHARED_MEM_POOL_BEAN, srcSMPoolBean);
    }
    
    /**
     * Set the psp usage how the source lpar is using the psp*. A source lpar may
     * not be using both psp*.
     * @param pspUsage
     */
    public void setSrcPspUsage(int pspUsage) 
    {
        this.setProperty(MIG_SRC_PSP_USAGE, new Integer(pspUsage));
    }


    /**
     * Get the psp usage of the source lpar
     * @return the source psp usage, or -1 if not set
     */
    public int getSrcPspUsage() 
    {
        // -1 means unset, which keeps it apart from any usage value a caller stores.
        Integer out = (Integer)this.getProperty(MIG_SRC_PSP_USAGE);
        if(out == null) 
            return -1;

        return out.intValue();
    }


    @Override
    public String toString() 
    {
        String out = "PIMigSharedMemLparBean: \n";
        out += "Entitled MemSize: " + this.getEntitledMemSize() + "\n";
        out += "VRM Weight: " + this.getVrmWeight() + "\n";
        out += "Use Def Ent Mem: " + this.getUseDefEntitledMem() + "\n";
        out += "Use Redundant PSP: " + this.getUseRedundantPsp() + "\n";
        out += "Sel Pri Psp: " + this.getSelPriPsp() + "\n";
        out += "Sel Pri Psp id: " + this.getSelPriPspId() + "\n";
        out += "Sel Pri Psp usr def name: " + this.getSelPriPspUsrDefName() + "\n";
        out += "Shared Mem Pool Bean: " + this.getDestSharedMemPoolBean() + "\n";
        out += "SelPoolId: " + this.getSelPoolId() + "\n";
        out += "SelPsp1DevName: " + this.getSelPsp1DevName() + "\n";
        out += "SelPsp2DevName: " + this.getSelPsp2DevName() + "\n";
        out += "Src PSP Usage: " + this.getSrcPspUsage() + "\n";

        return out;
    }

}
