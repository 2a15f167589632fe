/*
 * A PropertyBean held at size 1: the constructor sets size 1, and setSize ignores any other value.
 * main sets four keys, encodes them, decodes the string with PropertyBean.decode and prints both
 * results as a round-trip check.
 */
package com.ibm.hsc.common.util;

public class SimplePropertyBean extends PropertyBean {
	static final long serialVersionUID = 100L;

	public SimplePropertyBean(String validProperties[]) {
		super(validProperties);
		setSize(1);
	}

	/**
	 * Only a request for size 1 reaches the superclass; any other count does nothing.
	 */
	public void setSize(int points) {
		if (points == 1)
			super.setSize(1);
	}

	public static void main(String args[]) {
		String k0 = "KEY0";
		String k1 = "KEY1";
		String k2 = "KEY2";
		String k3 = "KEY3";
		SimplePropertyBean spb = new SimplePropertyBean((new String[] { k0, k1,
				k2, k3 }));
		spb.setProperty(k0, "value0");
		spb.setProperty(k1, "value1");
		spb.setProperty(k2, "value2");
		spb.setProperty(k3, "value3");
		String r = spb.encode();
		System.out.println((new StringBuilder())
				.append("encoded string: ").append(r).append(" length=")
				.append(r.length()).toString());
		PropertyBean dec = PropertyBean.decode(r);
		System.out.println((new StringBuilder())
				.append("decoded object: ").append(dec).toString());
	}
}
