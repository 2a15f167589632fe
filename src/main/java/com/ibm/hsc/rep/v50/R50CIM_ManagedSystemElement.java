/*
 * Describes the CIM_ManagedSystemElement class (id 9) as a lazily built singleton that extends the
 * CIM_ManagedElement descriptor with three more properties and thirteen association links.
 * Property indices continue after the super class's two, so the full index range is 0 to 4. init
 * copies the inherited property types into its own type array but stores only its own names, and
 * name and index lookups that miss fall back to the super class obtained through R50Define. Links
 * are registered in both directions, from link number to an "<association class id>_<property
 * index>" key and back. Use getR50CIM_ManagedSystemElement to get an initialized instance, since
 * init runs only there.
 */
package com.ibm.hsc.rep.v50;

import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;

public class R50CIM_ManagedSystemElement extends R50CIM_ManagedElement {

	public static R50CIM_ManagedSystemElement sClass = null;

	private static int keyCount = 0;

	// the index base follows the properties of the super class
	private static final int PropIndexBase = R50CIM_ManagedElement.PropNum;

	// the property indices start with PropIndexBase
	private static int index = PropIndexBase;

	// properties of CIM_ManagedSystemElement

	public static final int Index_InstallDate = index++;

	public static final String InstallDate = "InstallDate";

	/**
	 * Because PropIndexBase equals the super class's PropNum (2), the counter hands out
	 * InstallDate 2, Name 3 and Status 4.
	 */
	public static final int Index_Name = index++;

	public static final String Name = "Name";

	public static final int Index_Status = index++;

	public static final String Status = "Status";

	public static final int KeyNum = 0;

	// the number of properties includes inherited props.

	public static final int PropNum = Index_Status+1;

	// Links of CIM_ManagedSystemElement

	public static final int LinkBase = 36;

	/**
	 * Link numbers 36 to 48 form this class's block; LinkCount 13 equals the number of these
	 * constants and of the entries registered in init.
	 */
	public static final int Link_CIM_CollectedMSEs_Member = LinkBase + 0;
	public static final int Link_CIM_Component_GroupComponent = LinkBase + 1;
	public static final int Link_CIM_Component_PartComponent = LinkBase + 2;
	public static final int Link_CIM_DefaultSetting_Element = LinkBase + 3;
	public static final int Link_CIM_Dependency_Antecedent = LinkBase + 4;
	public static final int Link_CIM_Dependency_Dependent = LinkBase + 5;
	public static final int Link_CIM_ElementSetting_Element = LinkBase + 6;
	public static final int Link_CIM_MemberOfCollection_Member = LinkBase + 7;
	public static final int Link_CIM_ProvidesServiceToElement_Dependent = LinkBase + 8;
	public static final int Link_CIM_SystemComponent_PartComponent = LinkBase + 9;
	public static final int Link_IBMHSC_GroupInSystem_Antecedent = LinkBase + 10;
	public static final int Link_IBMHSC_GroupInSystem_Dependent = LinkBase + 11;
	public static final int Link_IBMHSC_ServiceManages_Managed = LinkBase + 12;

	public static final int LinkCount = 13;

	// static method to get the singleton

	public static R50CIM_ManagedSystemElement getR50CIM_ManagedSystemElement() {
		// The first call builds and initializes the instance; later calls return the same object.
		if (sClass == null) {
			sClass = new R50CIM_ManagedSystemElement();
			sClass.init();
		}

		return sClass;
	}

	private void init() {

		// the main information

		className = "CIM_ManagedSystemElement";
		classId = 9;
		// 8 is the id CIM_ManagedElement gives itself in its init; name and index lookups that
		// miss here pass it to R50Define.getRClass.
		superClassId = 8;

		// the sub class Ids
		subClassIdArray = new int[2];
		
		subClassIdArray[0] = 15;
		subClassIdArray[1] = 7;

		// links, keyed by "<association class id>_<property index>"
		
		Integer lk;
		String key;
		
		// Each key pairs an association class id with the index of the role property that refers
		// to this class; for example CIM_MemberOfCollection has id 78 and Index_Member 1, giving
		// key "78_1" for link 43.
		key = "66_"+R50CIM_CollectedMSEs.Index_Member;
		lk = new Integer(Link_CIM_CollectedMSEs_Member);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "67_"+R50CIM_Component.Index_GroupComponent;
		lk = new Integer(Link_CIM_Component_GroupComponent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "67_"+R50CIM_Component.Index_PartComponent;
		lk = new Integer(Link_CIM_Component_PartComponent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "72_"+R50CIM_DefaultSetting.Index_Element;
		lk = new Integer(Link_CIM_DefaultSetting_Element);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "73_"+R50CIM_Dependency.Index_Antecedent;
		lk = new Integer(Link_CIM_Dependency_Antecedent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "73_"+R50CIM_Dependency.Index_Dependent;
		lk = new Integer(Link_CIM_Dependency_Dependent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "75_"+R50CIM_ElementSetting.Index_Element;
		lk = new Integer(Link_CIM_ElementSetting_Element);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "78_"+R50CIM_MemberOfCollection.Index_Member;
		lk = new Integer(Link_CIM_MemberOfCollection_Member);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "79_"+R50CIM_ProvidesServiceToElement.Index_Dependent;
		lk = new Integer(Link_CIM_ProvidesServiceToElement_Dependent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "83_"+R50CIM_SystemComponent.Index_PartComponent;
		lk = new Integer(Link_CIM_SystemComponent_PartComponent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "112_"+R50GroupInSystem.Index_Antecedent;
		lk = new Integer(Link_IBMHSC_GroupInSystem_Antecedent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "112_"+R50GroupInSystem.Index_Dependent;
		lk = new Integer(Link_IBMHSC_GroupInSystem_Dependent);
		assoHash.put(lk,key);
		linkHash.put(key,lk);
		
		key = "138_"+R50ServiceManages.Index_Managed;
		lk = new Integer(Link_IBMHSC_ServiceManages_Managed);
		assoHash.put(lk,key);
		linkHash.put(key,lk);

		// the props

		// key
		keyPos = new int[KeyNum];

		// props, include everything from super class
		propType = new int[PropNum];
		// Only this class's own names are kept, so with PropNum 5 minus the super class's 2 the
		// array has 3 slots, indexed by property index minus PropIndexBase.
		propName = new String[PropNum-R50CIM_ManagedElement.PropNum];

		// copy all keys from the super claass

		R50CIM_ManagedElement scls = R50CIM_ManagedElement.getR50CIM_ManagedElement();
        // KeyNum is 0, so this loop copies nothing.
        for (int i=0;i<KeyNum;i++){
        	
            keyPos[i] = scls.keyPos[i];
        }
        
        // copy all props from the super claass
        for (int i=0;i<PropIndexBase;i++){
            // The inherited types for indices 0 and 1 are copied so getPropType can answer every
            // index 0 to 4 from this array alone; fetching the super singleton first makes sure
            // its propType has been filled.
            propType[i] = scls.propType[i];
        }

        //
        // properties of CIM_ManagedSystemElement
        //

        setPropIndexCIM_ManagedSystemElement(InstallDate, Index_InstallDate);
        // The numeric type codes are turned into names by R50Define.getDataTypeString, as main
        // shows.
        propType[Index_InstallDate] = 13;

        setPropIndexCIM_ManagedSystemElement(Name, Index_Name);
        propType[Index_Name] = 9;

        setPropIndexCIM_ManagedSystemElement(Status, Index_Status);
        propType[Index_Status] = 9;
    }

	
	// getPropIndexBase: return the property index base of this class

	@Override
	public int getPropIndexBase() {
		return PropIndexBase;
	}

	// getPropIndex: return the property index of a property of this class

	public int getPropIndex(String propName) throws RException {
		// Names are matched lowercased; a name not found in indexHash is passed to the super
		// class, and the top class, which has no super class, prints a message and throws
		// R_ERR_NOT_FOUND.
		Integer ind = (Integer) indexHash.get(propName.toLowerCase());
		if (ind == null) {
			if (superClassId >= 0) {
				RClass scls = R50Define.getInstance().getRClass(superClassId);
				return scls.getPropIndex(propName);
			}
			System.out.println("getPropIndex: propName=" + propName + " not found");
			throw new RException("R_ERR_NOT_FOUND");
		}
		return ind.intValue();
	}

	// set up the lookup table

	private void setPropIndexCIM_ManagedSystemElement(String propName, int propIndex) {
		indexHash.put(propName.toLowerCase(), new Integer(propIndex));
		// Own names are stored relative to the base, so Index_Name 3 lands in slot 1.
		this.propName[propIndex-PropIndexBase] = propName;
	}

	// getPropName: get the property name of this class

	@Override
	public String getPropName(int index) throws RException {
		// Indices 2 to 4 are answered locally; a lower index, such as 0 for Caption, goes to the
		// super class, whose own range check then returns its name.
		if (index >= PropIndexBase && index < PropNum) {
			return propName[index-PropIndexBase];
		}
		RClass scls = R50Define.getInstance().getRClass(superClassId);
		return scls.getPropName(index);
	}

	// getPropType: get the property type of a property index

	@Override
	public int getPropType(int index) throws RException {
		// propType covers every index 0 to 4, so no delegation is needed; an index outside that
		// range throws ArrayIndexOutOfBoundsException.
		return propType[index];
	}

	@Override
	public int getNumOfKeys() {
		// Adds the super class's key count to this class's; both are 0 here.
		return KeyNum+R50CIM_ManagedElement.KeyNum;
	}

	// the number of total properties of this class or its parents

	@Override
	public int getNumOfProps() {
		// PropNum already includes the two inherited properties, so this returns 5.
		return PropNum;
	}
	
	@Override
	public int getLinkBase() {
		return LinkBase;
	}
	
	@Override
	public int getNumOfLinks() {
		return LinkCount;
	}

	public String toString() {
		return className + " " + classId;
	}

	/**
	 * Prints this descriptor for inspection: class, super class, subclasses, each property's
	 * index, name and type, then the keys, of which there are none.
	 */
	public static void main(String[] args) {
		try {
			System.out.println("=================");
			R50Define r50define = R50Define.getInstance();
			R50CIM_ManagedSystemElement r50Class = R50CIM_ManagedSystemElement.getR50CIM_ManagedSystemElement();
			System.out.print("Class: " + r50Class.getClassName() + "(" + r50Class.getClassId() + ")");
			if (r50Class.isAssociation()) {
				System.out.print(" Association");
			}
			System.out.println();

			// get super class id
			int scid = r50Class.getSuperClassId();
			System.out.print("Super class: ");
			if (scid >= 0) {
				RClass scls = r50define.getRClass(scid);
				System.out.print(scls.getClassName() + "(" + scid + ")");
			}
			System.out.println();

			// get sub class id
			System.out.print("Subclasses: ");
			int[] sc = (r50Class).getSubClassIds();
			if (sc != null) {
				for (int i = 0; i < sc.length; i++) {
					RClass sc_cls = r50define.getRClass(sc[i]);
					System.out.print(sc_cls.getClassName() + "(" + sc[i] + ") ");
				}
			}
			System.out.println();

			// Names for indices 0 and 1 come from the super class through getPropName's fallback.
			for (int i = 0; i < PropNum; i++) {
				String type = r50define.getDataTypeString(r50Class.getPropType(i));
				System.out.println("prop[" + i + "]:" + r50Class.getPropName(i) + " " + type);
			}
			System.out.println();
			for (int i = 0; i < KeyNum; i++) {
				int pi = r50Class.getKeyPos(i);
				String kname = r50Class.getPropName(pi);
				System.out.println("key[" + i + "]=" + kname);
			}
		} catch (Throwable e) {
			// Any exception or error is printed instead of being rethrown.
			e.printStackTrace();
		}
	}
}
