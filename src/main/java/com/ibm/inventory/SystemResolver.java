/*
 * Resolves a unit location string to a shared UnitSlots instance through a static map from name
 * prefixes to objects. The map is filled once at class load. getMachine first tries the
 * type-and-model prefix, then the type alone.
 */
package com.ibm.inventory;

import java.util.HashMap;

public class SystemResolver
{
	private static final UnitSlots u7879 = new U7879();
	private static final UnitSlots u787A = new U787A();
	private static final UnitSlots u787B = new U787B();
	private static final UnitSlots u787C = null;
	private static final UnitSlots u787D = new U787D();
	private static final UnitSlots u787E = new U787E();
	private static final UnitSlots u787F = new U787F();
	private static final UnitSlots u788C = new U788C();
	private static final UnitSlots u789A = new U789A();
	private static final UnitSlots u789C = new U789C();
	private static final UnitSlots u789D = new U789D();
	private static final UnitSlots u78A0 = new U78A0();
	private static final UnitSlots u78A8 = new U78A8();
	private static final UnitSlots u5802 = new U5802();
	private static final UnitSlots u5803 = new U5803();
	
	private static final UnitSlots bonnieClydeIB = new BonnieClydeIB();
	private static final UnitSlots bonnieClydeXG = new BonnieClydeXG();
	
	private static final UnitSlots mantis = new Mantis();
	private static final UnitSlots mantisXG = new MantisXG();
	
	private static final UnitSlots sundanceG = new SundanceG();
	private static final UnitSlots sundanceIB = new SundanceIB();

	private static final UnitSlots relianceXG = new RelianceXG();
	
	/**
	 * Several keys share one instance; for example, five keys map to bonnieClydeXG and relianceXG
	 * alike. The value stored for "U787C" is null, so a lookup of that key returns null from both
	 * tries.
	 */
	private static HashMap _map = new HashMap();
	static
	{
		_map.put("U7879", u7879);
		_map.put("U787A", u787A);
		_map.put("U787F", u787F);
		_map.put("U787B", u787B);
		_map.put("U787C", u787C);
        _map.put("U789A", u789A);
		_map.put("U789C", u789C);
		_map.put("U789D", u789D);
		_map.put("U787E", u787E);
		_map.put("U788C", u788C);
		_map.put("U787D", u787D);
		_map.put("U5797", bonnieClydeIB);
		_map.put("U5798", bonnieClydeIB);
		_map.put("U7040.61D", bonnieClydeXG);
		_map.put("U5791", bonnieClydeXG);
		_map.put("U5794", bonnieClydeXG);
                _map.put("U7311.D20", relianceXG);
                _map.put("U5095",     relianceXG);
		_map.put("U0595", relianceXG);
                _map.put("U7314.G30", sundanceIB);
		_map.put("U5796", sundanceIB);
                _map.put("U7311.D10", sundanceG);
		_map.put("U7311.D11", sundanceG);
                _map.put("U5790", sundanceG);
		_map.put("U5074", mantis);
		_map.put("U5079.001", mantis);
		_map.put("U5079.002", mantis);
		_map.put("U5097.002", mantis);
		_map.put("U5094", mantisXG);
		_map.put("U5294.001", mantisXG);
		_map.put("U5294.002", mantisXG);
		_map.put("U8294.001", mantisXG);
		_map.put("U8294.002", mantisXG);
		_map.put("U9194", mantisXG);
		_map.put("U5097.001", mantisXG);
		_map.put("U0588", mantisXG);
		_map.put("U5088", mantisXG);
		_map.put("U5096", mantisXG);
		_map.put("U5296.001", mantisXG);
		_map.put("U5296.002", mantisXG);
		_map.put("U78A0", u78A0);
		_map.put("U78A8", u78A8);
		_map.put("U78A1", u78A8);
		_map.put("U5802", u5802);
		_map.put("U5877", u5802);
		_map.put("U5803", u5803);
		_map.put("U5873", u5803);
	}
	
	/**
	 * Looks up the unit by type and model first, then by type alone.
	 */
	public static UnitSlots getMachine(String in)
	{
		UnitSlots result = null;
		// Keys are stored in upper case, so upper-casing lets "u5088.123.123124" match the same
		// entry as "U5088.123.1234".
		String testName = in.toUpperCase();
		
		int firstDot = testName.indexOf(".");
		int nextDot = testName.indexOf(".", firstDot+1);
		
		// The input needs at least two dots; otherwise nextDot is -1 and substring throws
		// StringIndexOutOfBoundsException. For "U7311.D20.12344", firstDot is 5 and nextDot is 9,
		// giving subName "U7311.D20" and shortName "U7311".
		String subName = testName.substring(0,nextDot);
		String shortName = testName.substring(0,firstDot);
		
		result = (UnitSlots) _map.get(subName);
		// For "U5088.123.1234", "U5088.123" has no entry, so the type-only key "U5088" gives
		// mantisXG. For "U7311.D20", the first try already finds relianceXG.
		if (result == null) result = (UnitSlots) _map.get(shortName);
		return result;
	}
	
	/**
	 * Runs four sample lookups covering both the model match and the type fallback; the results
	 * are discarded.
	 */
	public static void main(String[] args)
	{
		getMachine("U5088.123.1234");
		getMachine("u5088.123.123124");
		getMachine("U5296.001.12345");
		getMachine("u7311.D20.12344");
	}
	
}
