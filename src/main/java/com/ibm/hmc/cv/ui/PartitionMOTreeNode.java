/*
 * Builds a tree node for a partition that renders up to four table columns itself: status with
 * attention LED, reference code (as "OpPanelValue" or "Merged-RefCode") and allocated memory.
 * Construction moves those columns out of the base column set into colProperties. getColumns adds
 * them back, getPropertiesToCache swaps them for the raw properties to fetch, and
 * getTableProperties builds one cell bean per column from the cached property map. Reference code
 * cells carry a task URL only when the partition reports "RefCodeTaskSupport", and those URLs are
 * cached per code in two static maps shared by all instances.
 */
package com.ibm.hmc.cv.ui;

import com.ibm.hwmca.fw.cim.UnsignedInt32;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.ShortIdManager;
import com.ibm.hwmca.p.pa.problem.ReferenceCodeDescriptionTask;
import com.ibm.hwmca.ui.bonsai.config.ResourcesNodeConfigBean;
import com.ibm.hwmca.ui.bonsai.earth.BonsaiTreeNode;
import com.ibm.hwmca.ui.bonsai.earth.ResourceMOTreeNode;
import com.ibm.hwmca.ui.bonsai.servlet.ControllerServlet;
import com.ibm.hwmca.ui.bonsai.servlet.util.TaskUrl;
import com.ibm.hwmca.ui.bonsai.servlet.util.UserObject;
import com.ibm.hwmca.ui.bonsai.table.MemNumberTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.ReferenceCodeTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.StatusAndAttentionLEDTableCellBean;
import com.ibm.hwmca.ui.bonsai.table.TableRowPropertyMap;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class PartitionMOTreeNode extends ResourceMOTreeNode implements AttentionLEDSupport, MergedTreeNodeProperties {
	/**
	 * Column ids this node renders itself instead of leaving them to the base class.
	 */
	private static final Set SUPPORTED_PROPERTIES;
	
	static {
		SUPPORTED_PROPERTIES=new HashSet(4);
		SUPPORTED_PROPERTIES.add("UI-Status");
		SUPPORTED_PROPERTIES.add("OpPanelValue");
		SUPPORTED_PROPERTIES.add("Merged-RefCode");
		SUPPORTED_PROPERTIES.add("CurAllocMem");
	}
	/**
	 * The subset of SUPPORTED_PROPERTIES that was requested as table columns for this node.
	 */
	private Set colProperties;

	/**
	 * Copy constructor. Don't call this constructor outside of this class or a subclass. Use getCopy().
	 * 
	 * @param otherNode The PartitionMOTreeNode from which this node is to be copied
	 * @param parent The parent which should be assigned to this copy.
	 */
	protected PartitionMOTreeNode(PartitionMOTreeNode otherNode,BonsaiTreeNode parent) {
		//This is just a shortcut for the more generic version below.
		this(otherNode,parent,otherNode.getXMLKey() + "-" + otherNode.getShortId());
	}

	/**
	 * Protected variant that allows to specify the generated key.
	 * 
	 * @param otherNode The PartitionMOTreeNode from which this node is to be copied
	 * @param parent The parent which should be assigned to this copy.
	 * @param key The key to be used for this copy.
	 */
	protected PartitionMOTreeNode(PartitionMOTreeNode otherNode,BonsaiTreeNode parent,String key) {
		super(otherNode, parent, key);
		// The copy shares the same colProperties Set instance and keeps the already resolved URL
		// state, so it does not repeat the support lookup unless the state is still unset.
		this.colProperties=otherNode.colProperties;
		this.provideRefCodeUrl=otherNode.provideRefCodeUrl;
	}
	
	
	public PartitionMOTreeNode (
			ResourcesNodeConfigBean propConfig, String shortId,
			byte requestedChildHeight, List tblColProperties,
			Set tblProperties, Set propFromRoot, int[] indexPath,
			boolean isRoot, BonsaiTreeNode parent, String nodeLabel,
			Set assocFilter)
		{
		// The default key is the config key, a hyphen and the short id, the same pattern the copy
		// constructor builds from the XML key.
		this(propConfig,shortId,
				requestedChildHeight, tblColProperties,
				tblProperties, propFromRoot, indexPath,
				isRoot, parent, nodeLabel,
				assocFilter,propConfig.getKey()+"-"+shortId);
	}

	
	
	public PartitionMOTreeNode (
		ResourcesNodeConfigBean propConfig, String shortId,
		byte requestedChildHeight, List tblColProperties,
		Set tblProperties, Set propFromRoot, int[] indexPath,
		boolean isRoot, BonsaiTreeNode parent, String nodeLabel,
		Set assocFilter, String key)
	{
		super(propConfig,shortId,
				requestedChildHeight, tblColProperties,
				tblProperties, propFromRoot, indexPath,
				isRoot,  parent, nodeLabel, assocFilter, key);

		this.colProperties=new HashSet(3);
		
		for (Iterator i=SUPPORTED_PROPERTIES.iterator();i.hasNext();)
			{ // remove the supported columns from the Column Set and put them into
			  // our own column property Set
			String id=(String)i.next();
			// removeColumn returns true only for a column that was present, so colProperties holds
			// only requested ids. For example, columns [UI-Status, Name] leave Name with the base
			// class and put UI-Status here.
			if (removeColumn(id))
				colProperties.add(id);
			}
	}

	
	public boolean hasAttentionLEDs() {
		return hasAttentionLEDs(getPropertiesMap());
	}
	
	/**
	 * Reads the "VirtualServiceAttLed" flag from the cached properties, or returns false when no
	 * property map exists yet.
	 */
	protected boolean hasAttentionLEDs(Map propMap) {
		if (propMap==null)
			return false;
		
		return ((Boolean)propMap.get("VirtualServiceAttLed")).booleanValue();
	}
	

	/**
	 * Get the reference code for the partition.
	 * 
	 * @return The trimmed reference code or "" if no properties are available.
	 */
	public String getReferenceCode() {
		return getReferenceCode(getPropertiesMap());
	}

	/**
	 * Get the reference code for the partition.
	 * 
	 * @param propMap The properties Map for the partition.
	 * @return The trimmed reference code or "" if the properties Map is null.
	 */
	protected String getReferenceCode(Map propMap) {
		if (propMap==null)
			return "";
		
		// Trimming turns a blank panel value into "", which getReferenceCodeUrl treats as having
		// no code and answers with null.
		return ((String)propMap.get("OpPanelValue")).trim();
	}
	
	/**
	 * Maps a reference code string to its TaskUrl. The weak keys let entries be dropped when
	 * nothing else holds the code string.
	 */
	private static final Map refCodeUrlCache;
	
	/**
	 * Same as refCodeUrlCache, but holds the URLs that carry the P5 version flag.
	 */
	private static final Map refCodeUrlCacheP5;
	
	static {
		refCodeUrlCache=Collections.synchronizedMap(new WeakHashMap());
		refCodeUrlCacheP5=Collections.synchronizedMap(new WeakHashMap());
	}
	
	/**
	 * Support is resolved lazily on first use. If it stays unset because the node is invalid or
	 * the property is unavailable, null is returned and the next call tries again.
	 */
	public String getReferenceCodeUrl(String refCode) {
		if (provideRefCodeUrl==URL_UNSET)
			setProvideRefCodeUrl();
		
		switch (provideRefCodeUrl) {
			case URL_UNSET :
			case URL_FALSE :
				return null;
			case URL_TRUE :
				if (refCode==null || refCode.equals(""))
					return null;
				
				boolean p5=isSystemP5();
				// P5 systems get their own cache because their URL carries the extra VERSION_FLAG
				// metadata, so the same code yields different URLs.
				Map cache=p5?refCodeUrlCacheP5:refCodeUrlCache;
				// Locking the cache makes the lookup, the build and the put one step, so two
				// threads cannot both build a URL for the same code.
				synchronized (cache) {
					TaskUrl url = (TaskUrl)cache.get(refCode);
					
					if (url == null) {
						ObjectId id=ReferenceCodeDescriptionTask.getTaskObjectId();
						
						// A URL is built only when both the task object id and its short id are
						// known. Otherwise nothing is cached and null is returned, so later calls
						// retry.
						if (id!=null) {
							String taskId=ShortIdManager.getShortIdManager().getShortId(id);
							
							if (taskId!=null) {
								url=new TaskUrl(taskId,1);
								url.addMetaData("refCode", refCode);
								if (p5)
									url.addMetaData("VERSION_FLAG", "P5");
								cache.put(refCode,url);
							}
						}
					}
					
					if (url != null) {
						return url.toString();					
					}
				}
				
				return null;
			default:
				throw new java.lang.IllegalStateException("The provideRefCodeUrl member is set to an unsupported value (this indicates a bug)!");
		}
	}
	
	/**
	 * Reads "RefCodeTaskSupportP5" from the cached map. When it is absent, fetches it for this
	 * short id from the UI objects reader and stores it in the map so later calls skip the fetch.
	 * The result is false with no map, no fetched properties or no value.
	 */
	public boolean isSystemP5() {
		boolean supportP5=false;
		Map propMap = getPropertiesMap();
		if (propMap!=null) {
			Boolean support = (Boolean)propMap.get("RefCodeTaskSupportP5");
			if (support==null) {
				Map properties=(Map)ControllerServlet.getUIObjectsReader().getProperties(Collections.singleton(getShortId()),Collections.singleton("RefCodeTaskSupportP5")).get(getShortId());
				if(properties==null)
					return supportP5;
				support=(Boolean)properties.get("RefCodeTaskSupportP5");
				if(support==null)
					return supportP5;
				propMap.put("RefCodeTaskSupportP5",support);
			}
			
			if (support != null && support.booleanValue()) {
					supportP5=true;
			}
		}
		
		return supportP5;
	}
	

	/**
	 * Tri-state for provideRefCodeUrl: not yet resolved, URLs offered, URLs not offered.
	 */
	private static final byte URL_UNSET=0;
	private static final byte URL_TRUE=1;
	private static final byte URL_FALSE=2;
	
	private byte provideRefCodeUrl=URL_UNSET;
	
	/**
	 * Uses the same fetch-and-store pattern as isSystemP5 for "RefCodeTaskSupport". It leaves the
	 * state unset whenever the answer cannot be obtained, so it is asked again later.
	 */
	private void setProvideRefCodeUrl() {
		if (!isValid())
			return;
		
		Map propMap = getPropertiesMap();
		if (propMap==null)
			return;
		
		Boolean support = (Boolean)propMap.get("RefCodeTaskSupport");
		if (support==null) {
			Map properties=(Map)ControllerServlet.getUIObjectsReader().getProperties(Collections.singleton(getShortId()),Collections.singleton("RefCodeTaskSupport")).get(getShortId());
			if(properties==null)
				return;
			support=(Boolean)properties.get("RefCodeTaskSupport");
			if(support==null)
				return;
			propMap.put("RefCodeTaskSupport",support);
		}
		
		provideRefCodeUrl=support.booleanValue()?URL_TRUE:URL_FALSE;
	}

	protected Set getColumns() {
		Set cols = super.getColumns();

		// Re-adds the removed columns so they still count as this node's columns even though the
		// base class does not render them.
		cols.addAll(colProperties);
			
		return cols;
	}

	/**
	 * "Merged-RefCode" is not fetched itself but replaced by "OpPanelValue", and any reference
	 * code column also needs "RefCodeTaskSupport" cached for setProvideRefCodeUrl. For example,
	 * {Merged-RefCode} becomes {OpPanelValue, RefCodeTaskSupport}. A status column drops the
	 * attention task properties and fetches "VirtualServiceAttLed" instead.
	 */
	protected Set getPropertiesToCache(Set props) {
		Set res = super.getPropertiesToCache(props);
		if (res.contains("UI-Status")) {
			res.remove("UI-AttnTaskShortId");
			res.remove("UI-AttentionsExist");
			res.add("VirtualServiceAttLed");
		}
		if (res.remove("Merged-RefCode"))
			res.add("OpPanelValue");

		if(res.contains("OpPanelValue"))
			    res.add("RefCodeTaskSupport");
		return res;
	}

	public synchronized TableRowPropertyMap getTableProperties(UserObject userObj) {
		TableRowPropertyMap res = super.getTableProperties(userObj);
		
		Map propMap = getPropertiesMap();
		// Each requested column overwrites whatever the base class put under that id. Both
		// reference code columns read the same "OpPanelValue" property.
		for (Iterator i=colProperties.iterator();i.hasNext();) {
			String prop=(String)i.next();
			if (prop.equals("UI-Status")) {
				res.put("UI-Status",
					new StatusAndAttentionLEDTableCellBean(
						getShortId(),
						getStatus(propMap).toString(userObj.getLocale()),
						isStatusAcceptable(propMap),
						hasAttentionLEDs(propMap),
						null,
						getClassTypeShortId(),
						getSupportedStatus()
					)
				);
			} else if (prop.equals("OpPanelValue") || prop.equals("Merged-RefCode")) {
				String refCode=getReferenceCode(propMap);
				res.put(prop,new ReferenceCodeTableCellBean(refCode,getReferenceCodeUrl(refCode)));
			} else	if (prop.equals("CurAllocMem")) {
				// Without a property map the memory cell shows zero.
				Object valObj=new UnsignedInt32(0L);
				if (propMap!=null)
					valObj=(Number)propMap.get(prop);
				res.put(prop,new MemNumberTableCellBean((Number)valObj));
			}
		}
			
		return res;
	}

	public synchronized BonsaiTreeNode getCopy(BonsaiTreeNode parent, boolean copyChildren) {
		// Uses the copy constructor, and children are copied only when the caller asks for them.
		PartitionMOTreeNode node = new PartitionMOTreeNode(this,parent);
		
		if (copyChildren)
			node.copyChildren(this);
		
		return node;
	}

}
