/*
 * Describes the class "IBMHSC_FrameIODrawer" (id 111, superclass id 83) as a lazily built single
 * instance derived from R50CIM_SystemComponent. init takes the parent's two key positions and two
 * property types, then overwrites the types at the inherited Index_GroupComponent and
 * Index_PartComponent slots. No property names are declared here, so name lookups are resolved by
 * superclass 83 through R50Define. main prints the layout as a self-check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50FrameIODrawer  extends R50CIM_SystemComponent
{
 
    
	public static R50FrameIODrawer sClass = null;
 
    
    /**
     * Starting at 2 keeps any local numbering clear of the two properties the parent numbers 0 and
     * 1.
     */
    private static int             keyCount      = 2;
    private final static int       PropIndexBase = 2;
	private static int             index         = 2;
    
 
	/**
	 * Tied to the loop bound of 2 in init, which copies exactly that many key positions and
	 * property types.
	 */
	public final static int        KeyNum            = 2;
	            
    public final static int        PropNum           = 2;
 


	public static R50FrameIODrawer getR50FrameIODrawer(){
		
		if (sClass == null)
		{
			// The new object has no arrays yet; they are created by init, which runs before the
			// object is returned.
			sClass = new R50FrameIODrawer();
			sClass.init();
		}
		return sClass;
	}
        

	private void init()
	{
		super.className  = "IBMHSC_FrameIODrawer";
		super.classId    =  111;
		superClassId = 83;
		
		super.keyPos   = new int[KeyNum];
		
        // The parent singleton is built on demand by its own accessor, so its arrays are filled
        // before this class copies them.
        R50CIM_SystemComponent rParent = R50CIM_SystemComponent.getR50CIM_SystemComponent();
        for (int j=0; j<2; j++){
            
            // The keys are inherited as they are: key ordinals 0 and 1 map to the parent's key
            // indexes.
            keyPos[j] = rParent.keyPos[j];
        }

		super.propType = new int[PropNum];
		// Zero-length, since this class names no properties.
		super.propName = new String[0];
		
        for (int j=0; j<2; j++){
            
            // Copying the parent's codes first leaves only the two slots overridden below
            // different from the parent.
            propType[j] = rParent.propType[j];
        }
		
		int i = 2;
		 
        // GroupComponent gets 1032 and PartComponent gets 1037; both inherited index constants
        // must be below PropNum (2) or the write fails.
        propType[Index_GroupComponent] =  1032;
        propType[Index_PartComponent] =  1037;
         
	} 
	
  
	public int getPropIndexBase() {return PropIndexBase;}

	/**
	 * Lower-cases the name and looks it up in indexHash. When the name is not found, superclass 83
	 * is asked instead of throwing here.
	 */
	public int getPropIndex(String propName)throws RException
	{
		Integer index = (Integer)indexHash.get(propName.toLowerCase());
		
		if (index == null){
            if (superClassId >= 0)
                return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
            
            System.out.println("getPropIndex: propName=" + propName +	" not found");
            throw new RException("R_ERR_NOT_FOUND");
        }
		else
			return index.intValue();
	}
	
	
	/**
	 * Records the name under its lower-cased key and keeps the original spelling at slot index
	 * minus 2 of propName.
	 */
	private void setPropIndexIBMHSC_FrameIODrawer(String propName, int index) 
	{
		
		 indexHash.put(propName.toLowerCase(), new Integer(index));
		 super.propName[index -PropIndexBase] = propName;		
	}
 
	public String getPropName(int index) throws RException
	{
        // only indexes of properties declared here are local; the rest belong to the superclass
        if ( index >= PropIndexBase && index < PropNum)
            return propName[index - PropIndexBase];
        else
            return R50Define.getInstance().getRClass(superClassId).getPropName(index);
	}
	

	/**
	 * Returns the type stored at the raw index; there is no range check and no base offset.
	 */
	public int getPropType(int index) throws RException
	{
			return propType[index];
	}
    
	 
	    public int getNumOfKeys(){return KeyNum;}
	 
	    public int getNumOfProps(){return PropNum;}
	   
		
		public String toString()
		{
		    return className +" "+classId;
		}
        

	    /**
	     * Prints class, superclass, subclasses, both property types and both keys. Any Throwable
	     * ends the listing with a printed stack trace.
	     */
	    public static void main(String args[])
	    {
	        try
	        {
	            System.out.println("=================");
	            
	            R50Define define= R50Define.getInstance();
	            R50FrameIODrawer cls = R50FrameIODrawer.getR50FrameIODrawer();
	          
	            System.out.print("Class: "+cls.getClassName()+"("+cls.getClassId()+")");
	            if (cls.isAssociation()) System.out.print(" Association");
	            System.out.println();
	            
	            int superClassId = cls.getSuperClassId();
	            System.out.print("Super class: ");
	            if ( superClassId >= 0 ){
	                RClass tClass = define.getRClass(superClassId);
	                System.out.print(tClass.getClassName()+"("+superClassId+")");
	            }
	            System.out.println();
	            
	            System.out.print("Subclasses: ");
	            int scid[] = cls.getSubClassIds();
	            if ( scid != null) 
	            {
	                for (int i=0; i<scid.length; i++)
	                {
	                    RClass tClass = define.getRClass(scid[i]);
	                    System.out.print(tClass.getClassName()+"("+scid[i]+") ");
	                }
	            }
	            System.out.println();
	            
	            for (int i=0; i<PropNum; i++){
	        
	                String typeStr = define.getDataTypeString(cls.getPropType(i));
	                System.out.println("prop["+i+"]:" + cls.getPropName(i) + " " + typeStr);
	            }
	            System.out.println();
	            
	            for ( int i=0; i<KeyNum; i++){
	                
	                int kpos = cls.getKeyPos(i);
	                System.out.println("key["+i+"]="+cls.getPropName(kpos));
	            }
	            
	        }
	        catch (Throwable e){
	            e.printStackTrace();
	        }
	    }
		 
}
