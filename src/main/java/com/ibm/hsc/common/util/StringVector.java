/*
 * Wraps a Vector behind methods typed for String, and each method passes directly to the backing
 * Vector. The Vector and StringVector constructors copy the source vector, so later changes to the
 * source do not appear here. Methods taking a Collection, and the public field, accept any element
 * type, and typed reads such as get and elementAt then throw ClassCastException on a non-String.
 */
package com.ibm.hsc.common.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class StringVector implements Serializable {
	/**
	 * Public backing store; code that writes to it directly bypasses the String typing of the
	 * methods here.
	 */
	public Vector _realObject;

	/**
	 * Vector.clone makes a shallow copy: the list is new, but the elements are shared.
	 */
	public StringVector(Vector v_realObject) {
		_realObject = null;
		_realObject = (Vector) v_realObject.clone();
	}

	/**
	 * Copies the collection's elements in its iteration order; elements that are not String are
	 * not rejected.
	 */
	public StringVector(Collection v_collection) {
		_realObject = null;
		_realObject = new Vector(v_collection);
	}

	public StringVector(StringVector v_collection) {
		_realObject = null;
		_realObject = (Vector) v_collection._realObject.clone();
	}

	/**
	 * As with Vector, an increment of 0 or less makes the capacity double each time it grows.
	 */
	public StringVector(int v_initialCapacity, int v_capacityIncrement) {
		_realObject = null;
		_realObject = new Vector(v_initialCapacity, v_capacityIncrement);
	}

	public StringVector(int v_initialCapacity) {
		_realObject = null;
		_realObject = new Vector(v_initialCapacity);
	}

	public StringVector() {
		_realObject = null;
		_realObject = new Vector();
	}

	/**
	 * The array must hold at least size() elements, or Vector.copyInto throws.
	 */
	public void copyInto(String v_anArray[]) {
		_realObject.copyInto(v_anArray);
	}

	public void trimToSize() {
		_realObject.trimToSize();
	}

	public void ensureCapacity(int v_minCapacity) {
		_realObject.ensureCapacity(v_minCapacity);
	}

	public void setSize(int v_newSize) {
		_realObject.setSize(v_newSize);
	}

	public int size() {
		return _realObject.size();
	}

	public boolean isEmpty() {
		return _realObject.isEmpty();
	}

	public Enumeration elements() {
		return _realObject.elements();
	}

	public Iterator iterator() {
		return _realObject.iterator();
	}

	/**
	 * The StringEnumeration reads the live backing vector rather than a snapshot.
	 */
	public StringEnumeration StringElements() {
		return new StringEnumeration(_realObject.elements());
	}

	public boolean contains(String v_elem) {
		return _realObject.contains(v_elem);
	}

	public boolean containsAll(Collection v_elem) {
		return _realObject.containsAll(v_elem);
	}

	public int indexOf(String v_elem) {
		return _realObject.indexOf(v_elem);
	}

	public int indexOf(String v_elem, int v_index) {
		return _realObject.indexOf(v_elem, v_index);
	}

	public int lastIndexOf(String v_elem) {
		return _realObject.lastIndexOf(v_elem);
	}

	public int lastIndexOf(String v_elem, int v_index) {
		return _realObject.lastIndexOf(v_elem, v_index);
	}

	public String elementAt(int v_index) {
		return (String) _realObject.elementAt(v_index);
	}

	public String firstElement() {
		return (String) _realObject.firstElement();
	}

	public String get(int v_index) {
		return (String) _realObject.get(v_index);
	}

	public String lastElement() {
		return (String) _realObject.lastElement();
	}

	public void setElementAt(String v_obj, int v_index) {
		_realObject.setElementAt(v_obj, v_index);
	}

	public void removeElementAt(int v_index) {
		_realObject.removeElementAt(v_index);
	}

	public void insertElementAt(String v_obj, int v_index) {
		_realObject.insertElementAt(v_obj, v_index);
	}

	/**
	 * The first argument is the insert position and the second is the string; elements from that
	 * position onward shift one place right.
	 */
	public void add(int v_element, String v_index) {
		_realObject.add(v_element, v_index);
	}

	public void add(String v_element) {
		_realObject.add(v_element);
	}

	public void addAll(StringVector v_element) {
		_realObject.addAll(v_element._realObject);
	}

	/**
	 * The first argument is the insert position; the other vector's elements are inserted there in
	 * their order.
	 */
	public void addAll(int v_element, StringVector v_index) {
		_realObject.addAll(v_element, v_index._realObject);
	}

	public void addAll(Collection v_element) {
		_realObject.addAll(v_element);
	}

	public void addAll(int v_element, Collection v_index) {
		_realObject.addAll(v_element, v_index);
	}

	public void addElement(String v_obj) {
		_realObject.addElement(v_obj);
	}

	public int capacity() {
		return _realObject.capacity();
	}

	public void clear() {
		_realObject.clear();
	}

	/**
	 * Goes through the Vector constructor, which clones again, so the copy has its own backing
	 * Vector.
	 */
	public Object clone() {
		return new StringVector(_realObject);
	}

	public String remove(int v_index) {
		return (String) _realObject.remove(v_index);
	}

	/**
	 * Removes only the first element equal to the string; the int overload removes by position
	 * instead.
	 */
	public boolean remove(String v_index) {
		return _realObject.remove(v_index);
	}

	public boolean removeElement(String v_index) {
		return _realObject.removeElement(v_index);
	}

	public boolean removeAll(Collection v_index) {
		return _realObject.removeAll(v_index);
	}

	public void removeAllElements() {
		_realObject.removeAllElements();
	}

	public boolean retainAll(Collection v_index) {
		return _realObject.retainAll(v_index);
	}

	public void set(int v_index, String v_element) {
		_realObject.set(v_index, v_element);
	}

	/**
	 * The first argument is the start index (inclusive) and the second the end index (exclusive);
	 * the list returned is a view, so changes to it write through to this vector.
	 */
	public List subList(int v_index, int v_fromIndex) {
		return _realObject.subList(v_index, v_fromIndex);
	}

	/**
	 * An array of exactly size() slots is filled in place; an element that is not a String throws
	 * ArrayStoreException.
	 */
	public String[] toArray() {
		String tmpStringArray[] = new String[_realObject.size()];
		return (String[]) _realObject.toArray(tmpStringArray);
	}

	/**
	 * If the array is too small, a new String array of exactly size() is returned; if it is
	 * larger, the slot after the last element is set to null.
	 */
	public String[] toArray(String v_array[]) {
		return (String[]) _realObject.toArray(v_array);
	}

	public String toString() {
		return _realObject.toString();
	}
}
