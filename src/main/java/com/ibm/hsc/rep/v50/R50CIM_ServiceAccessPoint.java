/*
 * Describes the CIM_ServiceAccessPoint class to the version 5.0 repository model as one lazily
 * created shared instance. init records the class id, the superclass id and one subclass id, maps
 * fifteen association roles to link ids in both directions, and extends the inherited key and
 * property-type tables with four key properties. Name, index and type queries are answered from
 * these tables, and lookups not resolved here are passed to the superclass, which is fetched by id
 * from the R50Define registry. init must run before any query, and the static getter ensures this.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ServiceAccessPoint extends R50CIM_LogicalElement { 
    /**
     * Holds the shared instance built on the first call to getR50CIM_ServiceAccessPoint, and stays
     * null until then.
     */
    public static R50CIM_ServiceAccessPoint sClass = null;

    /*Additional Key property list*/
    private static int keyCount = 0;
    
    /*Additional Property list*/
    private static final int PropIndexBase = 5;
    /**
     * These counters are plain statics initialized in textual order, so each Key_ and Index_
     * constant below takes the current value and then advances it. Keys get 0, 1, 2 and 3, and
     * indices start at PropIndexBase, giving 5, 6 and 7 and leaving index at 8, which equals
     * PropNum.
     */
    private static int index = PropIndexBase;
    
    public static final int Key_SystemCreationClassName = keyCount++;
    public static final int Index_SystemCreationClassName = index++;
    public static final String SystemCreationClassName = "SystemCreationClassName";

    public static final int Key_SystemName = keyCount++;
    public static final int Index_SystemName = index++;
    public static final String SystemName = "SystemName";

    public static final int Key_CreationClassName = keyCount++;
    public static final int Index_CreationClassName = index++;
    public static final String CreationClassName = "CreationClassName";

    /**
     * Name gets a key number here but no Index_ constant, so the Index_Name used in init is the
     * static field inherited through the superclass chain.
     */
    public static final int Key_Name = keyCount++;
    
    
    /**
     * KeyNum is the total key count, because init sizes keyPos with it before copying the
     * superclass keys. PropNum is likewise the full 8 slots, of which only 5 to 7 are named in
     * this class.
     */
    public static final int KeyNum = 4;
    public static final int PropNum = 8;
	
	/*Link Information*/
	public static final int LinkBase = 583;
	/**
	 * Link ids run consecutively from LinkBase, one for each association role listed below, and
	 * LinkCount 15 equals 597 - 583 + 1.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = 583;
	public static final int Link_CIM_Component_GroupComponent = 584;
	public static final int Link_CIM_Component_PartComponent = 585;
	public static final int Link_CIM_DefaultSetting_Element = 586;
	public static final int Link_CIM_Dependency_Antecedent = 587;
	public static final int Link_CIM_Dependency_Dependent = 588;
	public static final int Link_CIM_ElementSetting_Element = 589;
	public static final int Link_CIM_HostedAccessPoint_Dependent = 590;
	public static final int Link_CIM_MemberOfCollection_Member = 591;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = 592;
	public static final int Link_CIM_ServiceSAPDependency_Antecedent = 593;
	public static final int Link_CIM_SystemComponent_PartComponent = 594;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = 595;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = 596;
	public static final int Link_IBMHSC_ServiceManages_Managed = 597;
	public static final int LinkCount = 15;
    
    /**
     * Creates and initializes the instance on the first call and returns the same one afterwards.
     * init fetches the superclass instance, so the superclass tables are built before they are
     * copied.
     */
    public static R50CIM_ServiceAccessPoint getR50CIM_ServiceAccessPoint() {
    		if (sClass == null) {
    			sClass = new R50CIM_ServiceAccessPoint();
    			sClass.init();
    		}
    		return sClass;
    }
    
    /**
     * Builds every table the query methods read. keyPos and propType are first filled from the
     * superclass instance, and only then are this class's entries written at their fixed indices,
     * so the inherited values occupy the leading slots.
     */
    private void init() {
		className = "CIM_ServiceAccessPoint";
		classId = 20;
		superClassId = 7;
		
		/*sub class list*/
		subClassIdArray  = new int[1];
		int subClassIdIndex = 0;
		subClassIdArray[subClassIdIndex++] = 26;
		
		/*assoHash&linkHash*/
		Integer assoId;
		String assoLinkName;
		// Each link name is "<association class id>_<role property index>", for example "66_"
		// followed by R50CIM_CollectedMSEs.Index_Member. assoHash maps the link id to that name
		// and linkHash maps the name back, so each pair must be added to both maps together.
		assoLinkName = "66" +"_"+ R50CIM_CollectedMSEs.Index_Member;
		assoId = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "67" +"_"+ R50CIM_Component.Index_GroupComponent;
		assoId = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "67" +"_"+ R50CIM_Component.Index_PartComponent;
		assoId = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "72" +"_"+ R50CIM_DefaultSetting.Index_Element;
		assoId = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "73" +"_"+ R50CIM_Dependency.Index_Antecedent;
		assoId = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "73" +"_"+ R50CIM_Dependency.Index_Dependent;
		assoId = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "75" +"_"+ R50CIM_ElementSetting.Index_Element;
		assoId = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "76" +"_"+ R50CIM_HostedAccessPoint.Index_Dependent;
		assoId = new Integer(Link_CIM_HostedAccessPoint_Dependent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "78" +"_"+ R50CIM_MemberOfCollection.Index_Member;
		assoId = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "79" +"_"+ R50CIM_ProvidesServiceToElement.Index_Dependent;
		assoId = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		// The prefix 81 is the classId that R50CIM_ServiceSAPDependency sets in its own init, so
		// this entry names that class's Antecedent role.
		assoLinkName = "81" +"_"+ R50CIM_ServiceSAPDependency.Index_Antecedent;
		assoId = new Integer(Link_CIM_ServiceSAPDependency_Antecedent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "83" +"_"+ R50CIM_SystemComponent.Index_PartComponent;
		assoId = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "112" +"_"+ R50GroupInSystem.Index_Antecedent;
		assoId = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "112" +"_"+ R50GroupInSystem.Index_Dependent;
		assoId = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		assoLinkName = "138" +"_"+ R50ServiceManages.Index_Managed;
		assoId = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(assoId,assoLinkName);
		linkHash.put(assoLinkName,assoId);
		
		/*keyPos*/
		keyPos = new int[KeyNum];
		int keyPosIndex = 0;
		R50CIM_LogicalElement superClsObj = R50CIM_LogicalElement.getR50CIM_LogicalElement();
		// keyPos has KeyNum (4) slots in total and four keys are appended below, so the superclass
		// key count plus these four must not exceed 4.
		for (int i=0;i<superClsObj.KeyNum;i++) {
			keyPos[keyPosIndex++] = superClsObj.keyPos[i];
		}
		/*propType*/
		propType = new int[PropNum];
		// propName covers only this class's own slots: index i is stored at i - PropIndexBase, so
		// Index_SystemName 6 lands in propName[1].
		propName = new String[PropNum-PropIndexBase];
		int propTypeIndex = 0;
        // Inherited property types fill the leading slots, and this class's own properties are
        // then written from PropIndexBase onward.
        for (int i=0;i<superClsObj.PropNum;i++) {
            propType[propTypeIndex++] = superClsObj.propType[i];
        }
		keyPos[keyPosIndex++] = Index_SystemCreationClassName;
		setPropIndexCIM_ServiceAccessPoint(SystemCreationClassName,Index_SystemCreationClassName);
		// Type codes are plain integers here; main turns them into text through
		// R50Define.getDataTypeString.
		propType[Index_SystemCreationClassName] = 9;
		keyPos[keyPosIndex++] = Index_SystemName;
		setPropIndexCIM_ServiceAccessPoint(SystemName,Index_SystemName);
		propType[Index_SystemName] = 9;
		keyPos[keyPosIndex++] = Index_CreationClassName;
		setPropIndexCIM_ServiceAccessPoint(CreationClassName,Index_CreationClassName);
		propType[Index_CreationClassName] = 9;
		// Name receives a key slot and a type but is not passed to
		// setPropIndexCIM_ServiceAccessPoint, so this init adds no indexHash or propName entry for
		// it.
		keyPos[keyPosIndex++] = Index_Name;
		propType[Index_Name] = 9;
		
		return;
	}
	
    public int getPropIndexBase() {
        return PropIndexBase;
    }
    
    /**
     * Lookups ignore case because keys are stored lowercased, so "SYSTEMNAME" becomes "systemname"
     * and returns 6. A miss is retried on the superclass fetched from R50Define, which repeats up
     * the chain, and only a class with a negative superClassId prints a message and throws
     * RException. A null propName fails at toLowerCase with a NullPointerException.
     */
    public int getPropIndex(String propName) throws RException {
        Integer index = (Integer)indexHash.get( propName.toLowerCase() );
        if ( index == null ) {
            if (superClassId>=0) {
                R50Define def = R50Define.getInstance();
                return (def.getRClass(superClassId)).getPropIndex(propName);
            } else {
                System.out.println( "getPropIndex: propName=" + propName + " not found" );
                throw new RException("R_ERR_NOT_FOUND");
            }
        } else {
            return index.intValue(); 
        }
    }
    
    /**
     * Records a property in both directions: the lowercased name maps to the index in indexHash,
     * and the original spelling goes into propName at index - PropIndexBase, so index must lie in
     * 5..7.
     */
    private void setPropIndexCIM_ServiceAccessPoint(String propName,int index) {
        indexHash.put(propName.toLowerCase(),new Integer(index));
        this.propName[index-PropIndexBase] = propName;
    }
    
    /**
     * Only indices 5 to 7 are answered here; for example, 7 gives propName[2],
     * "CreationClassName". Every other index, including those at or above PropNum, is handed to
     * the superclass's getPropName.
     */
    public String getPropName(int index) throws RException {
        if ((index>=PropIndexBase) && (index<PropNum)) {
            return propName[index-PropIndexBase];
        } 
        R50Define def = R50Define.getInstance();
        return (def.getRClass(superClassId)).getPropName(index);
    }
    
    /**
     * Reads the combined table built in init, so it also covers the inherited slots; an index
     * outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    public int getPropType(int index) throws RException {
        return propType[index];
    }
    
    public int getNumOfKeys() {
        return KeyNum;
    }
    
    public int getNumOfProps() {
        return PropNum;
    }
    
    /**
     * Together with getNumOfLinks, this gives the id range 583 to 597 that is used as the assoHash
     * keys.
     */
    public int getLinkBase() {
        return LinkBase;
    }
    
    public int getNumOfLinks() {
        return LinkCount;
    }
    
    public String toString() {
        return className+" "+classId;
    }
        
    /**
     * Prints a dump of the class, its superclass and its subclasses by name through R50Define,
     * then every property slot from 0 to PropNum - 1 with its type text, then each key's property
     * name. Any Throwable is printed as a stack trace rather than propagated.
     */
    public static void main(String args[]){
        try {
            System.out.println("=================");
            R50Define def = R50Define.getInstance();
            R50CIM_ServiceAccessPoint sourceClass = getR50CIM_ServiceAccessPoint();
            System.out.print("Class: "+sourceClass.getClassName()+"("+sourceClass.getClassId()+")");
            if (sourceClass.isAssociation()) {
                System.out.print(" Association");
            }
            System.out.println();
            int superID = sourceClass.getSuperClassId();
            System.out.print("Super class: ");
            if (superID >= 0) {
                RClass superClass = def.getRClass(superID);
                System.out.print(superClass.getClassName()+"("+superID+")");
            }
            System.out.println();
            System.out.print("Subclasses: ");
            int[] subIDs = sourceClass.getSubClassIds();
            if (subIDs != null) {
                for (int i=0;i<subIDs.length;i++) {
                    RClass subClass = def.getRClass(subIDs[i]);
                    System.out.print(subClass.getClassName()+"("+subIDs[i]+") ");
                }
            }
            System.out.println();
            for (int i=0;i<PropNum;i++) {
                String dataType = def.getDataTypeString(sourceClass.getPropType(i));
                System.out.println("prop["+i+"]:"+sourceClass.getPropName(i)+" " + dataType);
            }
            System.out.println();
            for (int i=0;i<KeyNum;i++) {
                int k = sourceClass.getKeyPos(i);
                System.out.println("key["+i+"]="+sourceClass.getPropName(k));
            }
            
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
   

}
