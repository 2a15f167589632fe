/*
 * Describes the class "IBMHSC_DefaultLparProfile" (id 108, superclass id 72) as a lazily built
 * single instance derived from R50CIM_DefaultSetting. init copies the parent's two key positions
 * and two property types, then overrides the types at the inherited Index_Element and
 * Index_Setting slots. It declares no properties of its own: propName is empty and init adds
 * nothing to indexHash. A name lookup that misses is therefore handed to superclass 72 through
 * R50Define.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50DefaultLparProfile extends R50CIM_DefaultSetting
{
 
    
	public static R50DefaultLparProfile sClass = null;
 
    
    /**
     * The counters and the base start at 2, which places any property declared here after the
     * parent's two inherited indexes.
     */
    private static int             keyCount      = 2;
    private final static int       PropIndexBase = 2;
	private static int             index         = 2;
    
 
	/**
	 * Matches the fixed bound of 2 in both copy loops in init, so every keyPos and propType slot
	 * gets a value.
	 */
	public final static int        KeyNum            = 2;
	            
    public final static int        PropNum           = 2;
 


	public static R50DefaultLparProfile getR50DefaultLparProfile(){
		
		if (sClass == null)
		{
			sClass = new R50DefaultLparProfile();
			// Fills the arrays before the instance is handed out. Later calls skip init because
			// sClass is no longer null.
			sClass.init();
		}
		return sClass;
	}
        

	private void init()
	{
		super.className  = "IBMHSC_DefaultLparProfile";
		super.classId    =  108;
		superClassId = 72;
		
		super.keyPos   = new int[KeyNum];
		
        // Fetching the parent through its own accessor builds and initializes it first if needed,
        // so its keyPos and propType arrays are filled before they are copied.
        R50CIM_DefaultSetting rParent = R50CIM_DefaultSetting.getR50CIM_DefaultSetting();
        for (int j=0; j<2; j++){
            
            // The key layout is taken unchanged from the parent, so this class keys on the same
            // two property indexes.
            keyPos[j] = rParent.keyPos[j];
        }

		super.propType = new int[PropNum];
		// Zero-length, because no property names are declared here; name lookups fall through to
		// the superclass.
		super.propName = new String[0];
		
        for (int j=0; j<2; j++){
            
            // Copying the parent's codes first means any slot not overridden below keeps the
            // inherited type.
            propType[j] = rParent.propType[j];
        }
		
		int i = 2;
		 
        // These two writes replace the inherited codes with this class's own, 1051 and 1045. Both
        // index constants must lie below PropNum (2) or the write throws
        // ArrayIndexOutOfBoundsException.
        propType[Index_Element] =  1051;
        propType[Index_Setting] =  1045;
         
	} 
	
  
	public int getPropIndexBase() {return PropIndexBase;}

	/**
	 * Case-insensitive lookup in indexHash. On a miss, superClassId 72 is at least 0, so the
	 * search continues in that class rather than throwing here.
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
	 * Writes the name into propName at index minus 2; the index therefore has to be at least
	 * PropIndexBase.
	 */
	private void setPropIndexIBMHSC_DefaultLparProfile(String propName, int index) 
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
	 * Indexed directly by the property index with no base subtracted, and with no range check;
	 * slots 0 and 1 hold the types set in init.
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
	     * Prints the class line, superclass 72, any subclasses, both property types and both keys;
	     * any failure is caught and its stack trace printed.
	     */
	    public static void main(String args[])
	    {
	        try
	        {
	            System.out.println("=================");
	            
	            R50Define define= R50Define.getInstance();
	            R50DefaultLparProfile cls = R50DefaultLparProfile.getR50DefaultLparProfile();
	          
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
