/*
 * A rule whose value is the combined values of child rules, keyed by child name, with no wrapped
 * element of its own. Version handling and activation are passed down to each child, and getData
 * gathers only the children whose data is currently valid.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.DataRetrievable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rule that its data include list of other simple rules
 * EndTable,SmartTable.etc
 *
 */
public class GuiRuleContainerComponent extends GuiRuleComponent implements
        DataRetrievable {

    /**
     * Child rules in insertion order; only the three-argument constructor creates this list.
     */
    private ArrayList<GuiRuleComponent> componentList;
    private String componentName;
    private String componentGroupName;

    /**
     * create container with group name and container name and assigned version range
     * @param componentGroupName is the group name of the container
     * @param componentName is the display name/ key name of the container
     * @param versionRange
     */
    public GuiRuleContainerComponent(String componentGroupName, String componentName, VersionRange versionRange) {
        // Passing null as the wrapped element means the base class installs no value-change hook
        // and reports the container as inactive.
        super(null, versionRange);
        this.componentName = componentName;
        this.componentGroupName = componentGroupName;
        componentList = new ArrayList<GuiRuleComponent>();
    }

    public GuiRuleContainerComponent() {
        super(null,null);

    }
    
    /**
     * add new rules to container
     * @param component
     */
    public void add(GuiRuleComponent component) {
        this.componentList.add(component);
    }

    @Override
    public String getGroupName() {
        // Falls back to an empty string when no group name was given.
        if (this.componentGroupName != null) {
            return this.componentGroupName;
        }
        return "";
    }

    @Override
    public DataRetrievable getComponent() {
        return super.getComponent();
    }

    @Override
    /**
     * handle version compatibility for components inside the container
     */
    public void handleVersion(String CTMversion) {
        // Only forwards to the children; the container's own range, activation and stored version
        // are not changed here.
        for (GuiRuleComponent component : this.componentList) {
            component.handleVersion(CTMversion);
        }

    }

    @Override
    public void checkData() {
        super.checkData();

    }

    @Override
    public Object getData() {
        // A fresh map is built on every call: each child with valid data adds its name mapped to
        // its data cast to String, and invalid children are left out. Example: child A with "x"
        // valid and child B invalid yields {A=x}.
        HashMap<String, String> res = new HashMap<String, String>();


        for (GuiRuleComponent Element : this.componentList) {
            if (Element.isValidData())
                res.put(Element.getName(),
                        (String) Element.getData());
        }
        return res;
    }

    @Override
    public String getName() {
        return this.componentName;
    }

    @Override
	public DataType getDataType() {

        // Null because a container has no single data type.
        return null;
    }

    public ArrayList<GuiRuleComponent> getItems() {
        return componentList;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        {
            builder.append("group : " + this.getGroupName()).append(
                    "\t");
            builder.append("name : " + this.getName()).append(
                    "\t");
            builder.append(" data type : components container ").append(
                    "\n");
            builder.append("************************************").append(
                    "\n");
        }

        // Each child appends its own one-line description after the container header.
        for (GuiRuleComponent item : this.componentList) {
            builder.append(item);
        }
        builder.append("\n");
        return builder.toString();
    }

    @Override
    public void setActive(Boolean active) {
        // Children are updated first; super then finds no wrapped element, reruns checkData and
        // toggles the assisting components.
        for (GuiRuleComponent componentItem : componentList) {
            componentItem.setActive(active);
        }
        super.setActive(active);

    }
}
