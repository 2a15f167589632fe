/*
 * Describes, as a lazily built single instance, a class record named "IBMHSC_ConsoleHostedService"
 * with id 107, two properties and no superclass. getR50ConsoleHostedService creates the object
 * once and runs init. init fills the inherited keyPos, propType and propName arrays and the
 * indexHash name-to-index map, and the lookup methods only read them afterwards. Both properties
 * are keys. main prints the class, its superclass, subclasses, properties and keys as a
 * self-check.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

/*--------------------------------------------------------------*/
// Console hosted service association
/*--------------------------------------------------------------*/

public class R50ConsoleHostedService extends R50Class
{
 
    /**
     * Set to true and never changed here; main prints " Association" when isAssociation reports
     * it.
     */
    private boolean mIsAssociation = true;
    public boolean isAssociation(){ return mIsAssociation; }

	/**
	 * Holds the cached instance; it stays null until the first call of getR50ConsoleHostedService.
	 */
	public static R50ConsoleHostedService sClass = null;
 
    /**
     * Local property indexes start at 0 because nothing is inherited; getPropName and the setter
     * subtract this base to reach a slot in propName.
     */
    private final static int PropIndexBase = 0;
    
    /**
     * Static initializers run in declaration order, so these counters hand out Key_Antecedent=0,
     * Index_Antecedent=0, Key_Dependent=1, Index_Dependent=1, and both end at 2.
     */
    private static int             keyCount      = 0;
	private static int             index         = 0;
    
    public final static int        Key_Antecedent                = keyCount++; 
    public final static int		   Index_Antecedent				 = index++; 
    public final static String     Antecedent                    = "Antecedent";
    
    
    public final static int        Key_Dependent                = keyCount++; 
    public final static int		   Index_Dependent				 = index++; 
    public final static String     Dependent                    = "Dependent";
    
    
	/**
	 * KeyNum and PropNum size the arrays built in init. They must equal the number of Key_ and
	 * Index_ constants, here 2, or the writes in init run past the array ends.
	 */
	public final static int        KeyNum            = 2;
	        
    public final static int        PropNum           = 2;
 


	/**
	 * The first call constructs and initializes the instance. Every later call returns that same
	 * object without running init again.
	 */
	public static R50ConsoleHostedService getR50ConsoleHostedService(){
		
		if (sClass == null)
		{
			sClass = new R50ConsoleHostedService();
			// init runs before the instance is returned, so the arrays and the name map are
			// already filled when a caller looks anything up.
			sClass.init();
		}
		return sClass;
	}
        

	private void init()
	{
		super.className  = "IBMHSC_ConsoleHostedService";
		super.classId    =  107;
		// -1 marks "no superclass". getPropIndex tests superClassId >= 0 before it delegates.
		superClassId = -1;
		
		super.keyPos   = new int[KeyNum];
		super.propType = new int[PropNum];
		super.propName = new String[PropNum];
		
		// i counts key ordinals. After the two assignments below, keyPos is {0, 1}: key 0 is
		// Antecedent and key 1 is Dependent.
		int i = 0;
		
 

        keyPos[i++] = Index_Antecedent;
        
        setPropIndexIBMHSC_ConsoleHostedService(Antecedent,      Index_Antecedent);
        // propType is indexed by the raw property index, not by index minus PropIndexBase; with a
        // base of 0 both give the same slot.
        propType[Index_Antecedent] = 1031;
        
        keyPos[i++] = Index_Dependent;
        
        setPropIndexIBMHSC_ConsoleHostedService(Dependent,      Index_Dependent);
        propType[Index_Dependent] = 1044;
         
 
	} 
	
  
	public int getPropIndexBase() {return PropIndexBase;}

	/**
	 * Names are lower-cased both when stored and when looked up, so "ANTECEDENT" and "antecedent"
	 * both give 0. An unknown name with no superclass prints a message and throws
	 * RException("R_ERR_NOT_FOUND"). A null name throws NullPointerException at toLowerCase.
	 */
	public int getPropIndex(String propName)throws RException
	{
		Integer index = (Integer)indexHash.get(propName.toLowerCase());
		
		if (index == null){
            // When a superclass id is set, a name not found here is resolved by that class through
            // the R50Define registry.
            if (superClassId >= 0)
                return R50Define.getInstance().getRClass(superClassId).getPropIndex(propName);
            
            System.out.println("getPropIndex: propName=" + propName +	" not found");
            throw new RException("R_ERR_NOT_FOUND");
        }
		else
			return index.intValue();
	}
	
	
	/**
	 * Stores the lower-cased name as the map key but keeps the original spelling in propName, so
	 * getPropName returns "Antecedent" rather than "antecedent".
	 */
	private void setPropIndexIBMHSC_ConsoleHostedService(String propName, int index) 
	{
		
		 indexHash.put(propName.toLowerCase(), new Integer(index));
		 super.propName[index -PropIndexBase] = propName;		
	}
 
	/**
	 * Indexes 0 and 1 (base 0 up to base plus PropNum) are answered from the local array. Any
	 * other index is passed to the class registered under superClassId.
	 */
	public String getPropName(int index) throws RException
	{
        if ( index >= PropIndexBase && index < (PropIndexBase + PropNum))
            return propName[index - PropIndexBase];
        else
            return R50Define.getInstance().getRClass(superClassId).getPropName(index);
	}
	

	/**
	 * No range check is made, so an index outside 0..PropNum-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getPropType(int index) throws RException
	{
			return propType[index];
	}
    
	 
	    public int getNumOfKeys(){return KeyNum;}
	 
	    public int getNumOfProps(){return PropNum;}
	   

	 
		/**
		 * Declares no links: the base and the count are both 0.
		 */
		public int getLinkBase() {
 			return 0;
		}

	 
		public int getNumOfLinks() {
 			return 0;
		}
		
		public String toString()
		{
		    return className +" "+classId;
		}
        

	    /**
	     * Any Throwable from the lookups is caught and its stack trace printed, so a failing
	     * lookup ends the listing early instead of exiting with an error.
	     */
	    public static void main(String args[])
	    {
	        try
	        {
	            System.out.println("=================");
	            
	            R50Define define= R50Define.getInstance();
	            R50ConsoleHostedService cls = R50ConsoleHostedService.getR50ConsoleHostedService();
	          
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
	            // getSubClassIds may give null, and then the subclass line is left empty.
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
	            
	            // Each key ordinal is mapped through keyPos to a property index and then to a
	            // name, so this prints key[0]=Antecedent and key[1]=Dependent.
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
