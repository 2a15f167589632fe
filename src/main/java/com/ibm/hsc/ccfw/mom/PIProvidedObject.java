/*
 * Base for managed objects served by a PIObjectProvider; each instance keeps its provider and,
 * through init, starts with auto-persist off and grouping on. Attention changes are refused with
 * UnsupportedOperationException, while attention queries report none. Listener registration and
 * property-change events are not kept here but forwarded to the provider under this object's id.
 * isStatusAcceptable reads its answer back from the provider's StatusAcceptable property.
 * Subclasses supply getUserDefinedName and raise change events through the protected fire methods.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class PIProvidedObject extends ManagedObject implements ManagedObjectProperties
{
	/**
	 * Receives every listener, event and status call below; a null provider makes those calls fail
	 * with NullPointerException.
	 */
	private PIObjectProvider provider = null;

	  private static final String TRACE_MASKT = "JMOMPO T";
	  private static final String TRACE_MASKF = "JMOMPO F";
	  private static final String TRACE_MASKD = "JMOMPO D";

	  static final transient String BUNDLE_NAME = "com.ibm.hsc.common.bundles.CcfwMomBundle";

	 
	protected PIProvidedObject (ObjectId objectId, PIObjectProvider provider)
	{
		super();
		this.setObjectId(objectId);
		this.provider = provider;
		init();
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.PIProvidedObject(id="+objectId+
			",provider="+provider+")");
	}

	/**
	 * Sets no object id itself, so the delegating methods pass whatever getObjectId returns at
	 * call time.
	 */
	protected PIProvidedObject(PIObjectProvider provider)
	{
		super();
		this.provider = provider;
		init();
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.PIProvidedObject(provider="+provider+")");
	}

	/**
	 * Called by both constructors; these values match the AutoPersist false and Groupable true
	 * that PIObjectProvider.getProperties reports.
	 */
	private void init()
	{
		setAutoPersist(false);
		setGroupable(true);
	}

	// Return the provider object's name in UI form
	public abstract String getUserDefinedName();

	// PI series objects do not support attentions
	public void addAttention(Attention attn)
	{
		// Each of the five attention mutators traces and then throws, so callers can read
		// attentions but never change them.
		Trace.trace(TRACE_MASKT,"-> PIProvidedObject.addAttention(Attention)");
		throw new UnsupportedOperationException("P/I series objects to not support attentions");
	}

	public void addAttentions(Collection attns)
	{
		Trace.trace(TRACE_MASKT,"->PIProvidedObject.addAttentions(Collection)");
		throw new UnsupportedOperationException("P/I series objects to not support attentions");
	}

	public boolean removeAttention(Attention attn)
	{
		Trace.trace(TRACE_MASKT,"-> PIProvidedObject.removeAttention(Attention)");
		throw new UnsupportedOperationException("P/I series objects to not support attentions");
	}

	public boolean removeAttentions(Collection attns)
	{
		Trace.trace(TRACE_MASKT,"-> PIProvidedObjects.removeAttentions(Collection)");
		throw new UnsupportedOperationException("P/I series objects to not support attentions");
	}

	public void removeAllAttentions()
	{
		Trace.trace(TRACE_MASKT,"-> PIProvidedObject.removeAllAttentions()");
		throw new UnsupportedOperationException("P/I series objects to not support attentions");
	}

	public List getAttentions()
	{
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.getAttentions()");
		// A new empty list on every call, so a caller that adds to it changes nothing here.
		return new ArrayList();
	}

	public Attention getAttention(AttentionID id) {
		Trace.trace(TRACE_MASKT,"-> PIProvidedObject.getAttention(Id="+id+")");
		// Null for any id, since no attention is ever stored.
		return null;
	}

	// Property change notification is delegated to the provider
	public void addPropertyChangeListener(String propertyname, PropertyChangeListener listener)
	{
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.addPropertyChangeListener(propertyName="+
			propertyname+",listener="+listener+")");
          // Registered with the provider under the id getObjectId returns now; the remove methods
          // below pass the id current at their own call.
          provider.addPropertyChangeListener (getObjectId (), propertyname, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.addPropertyChangeListener(listener="+listener+")");
          provider.addPropertyChangeListener (getObjectId (), listener);
	}

	public void removePropertyChangeListener(String propertyname, PropertyChangeListener listener)
	{
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.removePropertyChangeListener(propertyName="+
			propertyname+",listener="+listener+")");
          provider.removePropertyChangeListener (getObjectId (), propertyname, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.removePropertyChangeListener(listener="+listener+")");
          provider.removePropertyChangeListener (getObjectId (), listener);
	}

	protected void firePropertyChange(String property, Object oldValue, Object newValue) {
          // Forwards the change to the provider with this object's id; the int and boolean
          // overloads below pass their primitives to the provider's matching overloads.
          provider.firePropertyChange (getObjectId (), property, oldValue, newValue);
	}

	protected void firePropertyChange(String property, int oldValue, int newValue) {
          provider.firePropertyChange (getObjectId (), property, oldValue, newValue);
	}

	protected void firePropertyChange(String property, boolean oldValue, boolean newValue) {
          provider.firePropertyChange (getObjectId (), property, oldValue, newValue);
	}

	protected void fireContainerPropertyAdd(String property, Object value) {
          provider.fireContainerPropertyAdd (getObjectId (), property, value);
	}

	protected void fireContainerPropertyRemove(String property, Object value) {
		provider.fireContainerPropertyRemove(getObjectId(), property, value);
	}

	public boolean isStatusAcceptable()
	{
		Trace.trace(TRACE_MASKT,"<> PIProvidedObject.isStatusAcceptable()");
        // PIObjectProvider.getProperties answers this by fetching this object's Status and its
        // AcceptableStatus set and returning whether the set contains the status. For example,
        // Status B with the set {A, B} gives true, and the cast then unboxes that Boolean.
        return ((Boolean) provider.getProperty(getObjectId(), "StatusAcceptable")).booleanValue();
	}
}
