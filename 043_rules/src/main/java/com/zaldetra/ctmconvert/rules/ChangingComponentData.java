/*
 * Abstract base for a named, grouped data component that forwards data to an attached
 * DataRetrievable, passes its active state on to that component and to any assisting Activable
 * components, relays error status to an Errorable, and runs one registered action when storeValue
 * is called. Attaching the data or error component pushes the current data or error state to it
 * straight away.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.Activable;
import com.zaldetra.ctmconvert.base.DataRetrievable;
import com.zaldetra.ctmconvert.base.Errorable;

import java.util.ArrayList;

public abstract class ChangingComponentData implements Activable, DataRetrievable, Errorable {

	String componentName;
	String componentGroupName;
	ArrayList<Activable> tmpAssistingComponents;
	DataRetrievable tmpComponent;
	Errorable errorComponent;
	boolean isActive;
	boolean isError;
	Actionable dataChangedAction;
	
	public ChangingComponentData(String name, String componentGroupName) {
		this.componentName = name;
		this.componentGroupName=componentGroupName;
		this.tmpAssistingComponents = new ArrayList<Activable>();
		this.isActive = true;
		this.isError=false;
	}

	/**
	 * A null argument keeps isActive as it is and is handed on to the components.
	 */
	public void setActive(Boolean active){
		if (active != null)
			this.isActive=active;
		if (tmpComponent != null)
			tmpComponent.setActive(active);
		for (Activable component : this.tmpAssistingComponents)
			component.setActive(active);
	}
	
	public void addValueChangedAction(Actionable action){
		// Only one action is held; a second call replaces the first.
		this.dataChangedAction = action;
	}

	public void setTmpComponent (DataRetrievable tmpComponent){
		this.tmpComponent = tmpComponent;
		this.initTmpComponent();
	}
	private void initTmpComponent(){
		// Makes this component active while getData() is read and copied into the new component,
		// then restores the prior flag, which setActive also passes on to every attached
		// component.
		Boolean tmpActive = this.isActive;
		this.setActive(true);
		if ((this.getData()!=null) && (this.tmpComponent != null))
			this.tmpComponent.setData(this.getData());
		this.setActive(tmpActive);
	}

	public void clearTmpAssistingComponentList(){
		this.tmpAssistingComponents = new ArrayList<Activable>();
	}
	public void addTmpAssistingComponent (Activable component){
		this.tmpAssistingComponents.add(component);
	}
	
	public void setData(Object Data){
		if (this.tmpComponent != null)
			this.tmpComponent.setData(Data);
	}
	public void setErrorComponent(Errorable errorComponent){
		this.errorComponent=errorComponent;
		// Sends the current error flag with an empty message, so a newly attached error component
		// starts in step.
		this.setError(isError, "");
	}
	public String getName(){
		return componentName;
	}
	public String getGroupName(){
		return this.componentGroupName;
	}
	public boolean isActive(){
		return this.isActive;
	}
	protected void storeValue(Object value){
		if (this.dataChangedAction != null)
			this.dataChangedAction.act();
	}
	public void setError(Boolean error, String Message){
		if (this.errorComponent != null)
			this.errorComponent.setError(error, Message);
	}

}
