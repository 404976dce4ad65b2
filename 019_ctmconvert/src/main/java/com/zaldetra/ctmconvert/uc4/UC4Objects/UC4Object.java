package com.zaldetra.ctmconvert.uc4.UC4Objects;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.CommandPredicate;
import com.zaldetra.ctmconvert.uc4.UC4Globals;
import com.zaldetra.ctmconvert.uc4.UC4XMLStructure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Holds one object's attribute holder, plus lists of repeated attribute groups keyed by id.
 */
public class UC4Object {
	protected final String			name;
	protected final UC4Globals.UC4_TYPES		type;
	protected IAttrHolder			attributes;
	protected Map<String, AttrHolderList>	multiAttributes		= new HashMap<String, AttrHolderList>();
	protected boolean isExternalDependences = false;
	
	
	private final List<UC4Object> externalJobs = new ArrayList<>(); 
	// the following field created for supporting the Event case - in which we want to export the Object and not the Event
	private String eventNameToUse = null; // null if not needed
	
	public UC4Object(IAttrHolder objectAttr, UC4Globals.UC4_TYPES type) {
		// The name is read from the id field that belongs to this type.
		name = objectAttr.getAttr(UC4XMLStructure.getIdFieldName(type));
		this.type = type;
		attributes = objectAttr;
	}
	
	/**
	 * An object built this way has no attributes. getAttribute returns "" and getAttributeInteger
	 * returns 0.
	 */
	public UC4Object(String name, UC4Globals.UC4_TYPES type) {
		super();
		this.name = name;
		this.type = type;
		attributes = null;
	}
	
	public IAttrHolder getAttributes() {
		return attributes;
	}
	
	public String getName() {
		return name;
	}
	
	public UC4Globals.UC4_TYPES getType() {
		return type;
	}
	
	
	
	public String getFullType()
	{
		return getAttribute("root");
	}
	
	/**
	 * The list for an id is created on first add, so repeated adds for the same id go to one list.
	 */
	public void addMultiAttributes(String id, IAttrHolder attr) {
		if (!multiAttributes.containsKey(id))
		{
			multiAttributes.put(id, new AttrHolderList());
		}
		multiAttributes.get(id).add(attr);
	}
	
	/**
	 * For JOBP, an id that is not stored as given is retried with the type text replaced by
	 * "ProcessFlow". The result is null if neither key exists.
	 */
	public AttrHolderList getMultiAttributes(String id) {
		if (multiAttributes != null) {
			// If missing from ProcessFlow and isn't representing by ProcessFlow key
			if (!multiAttributes.containsKey(id) && getType().equals(UC4Globals.UC4_TYPES.JOBP)) {
				id = id.replace(getType().toString(), "ProcessFlow");
			}
			return multiAttributes.get(id);
		}
		return null;
	}
	
	/**
	 * Only the exact text "1" counts as true. A missing attribute gives false.
	 */
	public boolean getAttributeBoolean(String id) {
		return "1".equals(getAttribute(id));
	}
	
	/**
	 * A missing, empty or non-numeric value gives 0, so a real 0 cannot be told apart from no
	 * value.
	 */
	public int getAttributeInteger(String id) {
		
		String value = null;
		if (attributes != null && attributes.isFieldExist(id)){
			value = attributes.getAttr(id);
		}
		
		if (value == null || value.isEmpty()){
			return 0;
			
		}
		
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
		
		
	}
	
	public String getAttribute(String id) {
		String tmp = null;
		if (attributes != null && attributes.isFieldExist(id)){
			tmp = attributes.getAttr(id);
		} 
		// Never returns null. A missing attribute gives "".
		return (tmp==null?"":tmp);
	}
	
	public AttrHolderList getChildren() {
		// Children are stored under "<type>_task". The result can be null.
		return getMultiAttributes(String.format("%s_%s", type.toString(), "task"));
	}
	
	/**
	 * Returns null instead of an empty list when there are no children.
	 */
	public ArrayList<String> getChildrenNames() {
		AttrHolderList children = getChildren();
		ArrayList<String> toRet = null;
		if (children != null && !children.isEmpty()) {
			toRet = new ArrayList<String>();
			for (IAttrHolder attr : children) {
				toRet.add(attr.getAttr("task_Object"));
			}
		}
		return toRet;
	}
	
	public String getClientNum() {
		// This key uses getTagName, while the children key uses toString.
		return getAttribute(String.format("%s_%s", type.getTagName(), "client"));
	}
	
	public String getTimeZone() {
		return getAttribute("TZ");
	}
	
	public String getHostName() {
		return getAttribute("HostDst");
	}
	
	public String getLoginName() {
		return getAttribute("Login");
	}
	
	public String getPriority() {
		return getAttribute("UC4Priority");
	}
	
	public boolean isExternalDependences() {
		return isExternalDependences;
	}
	
	public void setIsExternalDependences(boolean isExternalDependences) {
		this.isExternalDependences = isExternalDependences;
	}
	
	/**
	 * this function allows to set an event name instead of a current object in order to save the same name in the current object
	 * 
	 * this function exists in order to support the event case in the conversion process.
	 * it allows to set the event name instead of the object's name for an event object
	 * 
	 * @param eventNameToUse
	 */
	public void setEventNameToUse(String eventNameToUse) {
		this.eventNameToUse = eventNameToUse;
	}
	
	/**
	 * return an event name, if there is one
	 * this function exists in order to support the event case in the conversion process.
	 * 
	 * @return null if there isn't an event name to use
	 * @return the new name for the current object (as represented by the event name)
	 */
	public String getEventNameToUse() {
		return eventNameToUse;
	}
	
	public boolean isCommand() {
		Predicate<UC4Object> commandPredicate = new CommandPredicate();
		return commandPredicate.test(this);
	}
	
	@Override
	public String toString() {
		return "UC4Object [name=" + name + ", type=" + type + ", attributes=" + attributes + ", multiAttributes="
				+ multiAttributes + "]";
	}
	
	public void addExternalJob(UC4Object XtrnlObj) { 
		this.externalJobs.add(XtrnlObj);	
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public List<UC4Object> getExternalJobs() {
		return this.externalJobs;
	}
		
	public boolean isCyclicEvent() {		
		// Only "1" in EventTypeTT marks a cyclic event.
		return attributes.getAttr("EventTypeTT").equals("1");
	}
	
	public boolean isTimeEvent() {
		// root is compared to the EVNT_TIME name without regard to case.
		return attributes.getAttr("root").equalsIgnoreCase(UC4Globals.SUPPORTED_JOBS_TYPES.EVNT_TIME.toString());
	}

}
