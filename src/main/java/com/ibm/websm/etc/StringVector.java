/*
 * Holds a list of strings by delegating nearly every call to a raw java.util.Vector kept in
 * _realObject, casting elements back to String on the way out. The constructors and clone copy a
 * source vector, so later changes to the source do not reach this list. A separate key/value table
 * is created only on the first putSerializableObjProperty call, and getSerializableObjProperty
 * returns null until then.
 */
package com.ibm.websm.etc;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class StringVector implements Serializable {
    static String sccs_id = "";
    static final long serialVersionUID = 1L;
    /**
     * Public and untyped, so outside code can store non-String objects here; elementAt, get,
     * firstElement, lastElement and remove(int) would then throw ClassCastException.
     */
    public java.util.Vector _realObject;
    /**
     * Vector.clone gives a shallow copy: the strings are shared but the list is not. A null
     * argument throws NullPointerException.
     */
    public StringVector(java.util.Vector initialContents){
        super();
        this._realObject = (java.util.Vector)initialContents.clone();
    }
    public StringVector(Collection c){
        super();
        this._realObject = new java.util.Vector(c);
    }
    /**
     * Copies only the other list's elements; its property table is not carried over.
     */
    public StringVector(StringVector initialContents){
        super();
        this._realObject = (java.util.Vector)initialContents._realObject.clone();
    }
    /**
     * Vector grows by capacityIncrement each time it fills, or doubles when the increment is zero
     * or less.
     */
    public StringVector(int initialCapacity, int capacityIncrement){
        super();
        this._realObject = new java.util.Vector(initialCapacity, capacityIncrement);
    }
    public StringVector(int size){
        super();
        this._realObject = new java.util.Vector(size);
    }
    public StringVector(){
        super();
        this._realObject = new java.util.Vector();
    }
    public void copyInto(String[] anArray) {
        this._realObject.copyInto(anArray);
    }
    public void trimToSize() {
        this._realObject.trimToSize();
        return;
    }
    public void ensureCapacity(int minCapacity) {
        this._realObject.ensureCapacity(minCapacity);
        return;
    }
    /**
     * Growing pads the list with nulls, which elementAt and get then return as null Strings.
     */
    public void setSize(int newSize) {
        this._realObject.setSize(newSize);
        return;
    }
    public int size() {
        return this._realObject.size();
    }
    public boolean isEmpty() {
        return this._realObject.isEmpty();
    }
    public java.util.Enumeration elements() {
        return this._realObject.elements();
    }
    public java.util.Iterator iterator() {
        return this._realObject.iterator();
    }
    public StringEnumeration StringElements() {
        return new StringEnumeration(this._realObject.elements());
    }
    public boolean contains(String elem) {
        return this._realObject.contains(elem);
    }
    public boolean containsAll(Collection col) {
        return this._realObject.containsAll(col);
    }
    public int indexOf(String elem) {
        return this._realObject.indexOf(elem);
    }
    public int indexOf(String elem, int index) {
        return this._realObject.indexOf(elem, index);
    }
    public int lastIndexOf(String elem) {
        return this._realObject.lastIndexOf(elem);
    }
    public int lastIndexOf(String elem, int index) {
        return this._realObject.lastIndexOf(elem, index);
    }
    /**
     * An index outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
     */
    public String elementAt(int index) {
        return (String)this._realObject.elementAt(index);
    }
    /**
     * Throws NoSuchElementException on an empty list, as lastElement does too.
     */
    public String firstElement() {
        return (String)this._realObject.firstElement();
    }
    public String get(int index) {
        return (String)this._realObject.get(index);
    }
    public String lastElement() {
        return (String)this._realObject.lastElement();
    }
    public void setElementAt(String obj, int index) {
        this._realObject.setElementAt(obj, index);
        return;
    }
    public void removeElementAt(int index) {
        this._realObject.removeElementAt(index);
        return;
    }
    public void insertElementAt(String obj, int index) {
        this._realObject.insertElementAt(obj, index);
        return;
    }
    public void add(int index, String element) {
        this._realObject.add(index, element);
        return;
    }
    public void add(String element) {
        this._realObject.add(element);
        return;
    }
    public void addAll(StringVector other) {
        this._realObject.addAll(other._realObject);
        return;
    }
    public void addAll(int index, StringVector other) {
        this._realObject.addAll(index, other._realObject);
        return;
    }
    public void addAll(Collection col){
        this._realObject.addAll(col);
    }
    public void addAll(int index, Collection col) {
        this._realObject.addAll(index, col);
        return;
    }
    public void addElement(String obj) {
        this._realObject.addElement(obj);
        return;
    }
    public int capacity() {
        return this._realObject.capacity();
    }
    public void clear() {
        this._realObject.clear();
        return;
    }
    @Override
    public Object clone() {
        // Goes through the Vector constructor, so the copy has its own cloned backing vector but
        // starts with no property table.
        return new StringVector(this._realObject);
    }
    public String remove(int index) {
        return (String)this._realObject.remove(index);
    }
    /**
     * Removes only the first element equal to obj and reports whether one was found; a String
     * argument selects this overload rather than remove(int).
     */
    public boolean remove(String obj) {
        return this._realObject.remove(obj);
    }
    public boolean removeElement(String obj) {
        return this._realObject.removeElement(obj);
    }
    public boolean removeAll(Collection col) {
        return this._realObject.removeAll(col);
    }
    public void removeAllElements() {
        this._realObject.removeAllElements();
        return;
    }
    public boolean retainAll(Collection col) {
        return this._realObject.retainAll(col);
    }
    public void set(int index, String element) {
        this._realObject.set(index, element);
        return;
    }
    /**
     * The returned list is a view backed by _realObject, so changes through it change this list.
     */
    public List subList(int fromIndex, int toIndex) {
        return this._realObject.subList(fromIndex, toIndex);
    }
    public String[] toArray() {
        // Sizing the array exactly to size() lets Vector fill and return this same array, so the
        // cast to String[] holds; a non-String element would cause ArrayStoreException.
        String[] result = new String[this._realObject.size()];
        return (String[])this._realObject.toArray(result);
    }
    public String[] toArray(String[] array) {
        // A too-small array is replaced by a new String array of the right size; in a larger one,
        // the slot after the last element is set to null.
        return (String[])this._realObject.toArray(array);
    }
    @Override
    public String toString() {
        return this._realObject.toString();
    }
    public void putSerializableObjProperty(String key, Object value){
        // The table is created on first use, so objects that never store a property carry none.
        if (this._serializableObjPropertyTable == null){
            this._serializableObjPropertyTable = new Hashtable();
        }
        // Hashtable rejects a null key or value with NullPointerException.
        this._serializableObjPropertyTable.put(key, value);
    }
    public Object getSerializableObjProperty(String key){
        if (this._serializableObjPropertyTable == null){
            return null;
        }
        // A null result means either that the key is absent or that no property was ever stored.
        return this._serializableObjPropertyTable.get(key);
    }
    /**
     * Not transient, so serializing this object also writes the table, and every stored value must
     * itself be Serializable.
     */
    protected Hashtable _serializableObjPropertyTable = null;
}
