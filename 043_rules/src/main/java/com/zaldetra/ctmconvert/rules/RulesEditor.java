/*
 * Binds a list of GUI rule components to a RulesDataSet in both directions and tracks whether the
 * edited values are valid. loadData walks the components, recursing through containers to build
 * each leaf's name path within its group. It checks that the stored rule's type suits the
 * component, then loads the value and installs an updater that writes later edits back into the
 * same data set. getEditorData goes the other way, building a fresh data set from current
 * component values, with containers becoming nested RulesContainer objects. Validity is kept as a
 * list of components whose last update failed their own check.
 */
package com.zaldetra.ctmconvert.rules;

import com.zaldetra.ctmconvert.base.Actionable;
import com.zaldetra.ctmconvert.base.BaseComponent;
import com.zaldetra.ctmconvert.base.DataRetrievable;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Table;

import java.util.ArrayList;

import javax.swing.table.TableModel;

public class RulesEditor {

    private BaseComponent editorComponent;
    /**
     * Top-level components only; children of containers are reached through getItems while loading
     * and collecting.
     */
    private ArrayList<GuiRuleComponent> componentList;
    private String EditorVersion;
    /**
     * Starts false, so isValidRules reports false until an updater has run and left no component
     * recorded as invalid.
     */
    private boolean isCurrentDataSetValid;
    private Actionable validyChangedAction;
    /**
     * Holds each component at most once: it is added when an update leaves it invalid and removed
     * when a later update makes it valid.
     */
    private ArrayList<GuiRuleComponent> unValidComponentsList;

    public RulesEditor(final BaseComponent editorPanel, ArrayList<GuiRuleComponent> ruleComponentsList) {
        editorComponent = editorPanel;
        componentList = ruleComponentsList;
        unValidComponentsList = new ArrayList<GuiRuleComponent>();
    }

    /**
     * Each call builds a new RulesDataSet, reading the top-level components in list order.
     */
    public RulesDataSet getEditorData() {
        RulesDataSet ruleSet = new RulesDataSet();
        Rule rule = null;
        for (GuiRuleComponent ruleComponent : componentList) {
            if (ruleComponent instanceof GuiRuleContainerComponent) {
                // container rules are built and added to the data set under their group and name
                rule = getListRuleFromComponent((GuiRuleContainerComponent) ruleComponent);
                ruleSet.addRule(ruleComponent.getGroupName(), ruleComponent.getName(), rule);
                continue;
            }
            rule = getRuleFromComponent(ruleComponent);
            ruleSet.addRule(ruleComponent.getGroupName(), ruleComponent.getGroupName(), rule);
        }
        return ruleSet;
    }

    /**
     * Recursion mirrors the nesting, so a container inside a container becomes a RulesContainer
     * inside the parent's list, keeping item order.
     */
    private RulesContainer getListRuleFromComponent(GuiRuleContainerComponent ruleComponent) {
        RulesContainer listRule = new RulesContainer(ruleComponent.getName());
        for (GuiRuleComponent item : ruleComponent.getItems()) {
            Rule rule;
            if (item instanceof GuiRuleContainerComponent)
                rule = getListRuleFromComponent((GuiRuleContainerComponent) item);
            else
                rule = getRuleFromComponent(item);
            listRule.add(rule);
        }
        return listRule;
    }

    /**
     * Returns null when the component's data does not match its declared type, for example a
     * BOOLEAN component whose data is null, or for any type other than BOOLEAN, STRING or TABLE;
     * callers still add that null.
     */
    private Rule getRuleFromComponent(GuiRuleComponent ruleComponent) {
        DataRetrievable.DataType dataType = ruleComponent.getDataType();
        Object data = ruleComponent.getData();
        switch (dataType) {

            case BOOLEAN:
                if (data instanceof Boolean)
                    return new Rule(ruleComponent.getName(), (Boolean) ruleComponent.getData());
                break;
            case STRING:
                if (data instanceof String)
                    return new Rule(ruleComponent.getName(), (String) ruleComponent.getData());
                break;
            // Table data is wrapped in a new Table built from the Swing TableModel.
            case TABLE:
                if (data instanceof TableModel)
                    return new Rule(ruleComponent.getName(), new Table((TableModel) ruleComponent.getData()));
                break;
            default:
                return null;
        }
        return null;
    }

    public BaseComponent getEditorGuiComponent() {
        return editorComponent;
    }

    /**
     * Every top-level component starts with an empty path, and containers add their own name
     * before visiting their children, so a leaf "b" inside container "A" is looked up in its group
     * as ["A", "b"].
     */
    public void loadData(RulesDataSet data) {
        for (GuiRuleComponent ruleComponent : componentList) {
            String group = ruleComponent.getGroupName();
            if (ruleComponent instanceof GuiRuleContainerComponent) {
                setMultyComponent(data, (GuiRuleContainerComponent) ruleComponent, new ArrayList<String>(), group);
                continue;
            }
            setComponent(data, ruleComponent, new ArrayList<String>(), ruleComponent.getGroupName());
        }
    }

    /**
     * parents holds the container names above this component; its own name is appended only long
     * enough to form the lookup path, so the caller's list comes back as it was.
     */
    private void setComponent(RulesDataSet data, GuiRuleComponent ruleComponent, ArrayList<String> parents, String group) {
        String RuleName = ruleComponent.getName();
        parents.add(RuleName);
        String[] parentsArr = parents.toArray(new String[parents.size()]);
        boolean isRuleExist = data.isRuleExist(group, parentsArr);
        parents.remove(RuleName);
        // A rule absent from the data set leaves the component untouched and without an updater,
        // and nothing is logged.
        if (!isRuleExist)
            return;
        Rule.RuleDataType ruletype = data.getRuleType(group, parentsArr);
        DataRetrievable.DataType componentType = ruleComponent.getDataType();
        // Compatible pairs are BOOLEAN with BOOLEAN, STRING with STRING or INTEGER, TABLE with
        // TABLE, LIST or PAIRS_LIST, and PAIRS_LIST only with PAIRS_LIST; a mismatch is written to
        // the exception file and the component is not bound.
        switch (componentType) {
            case BOOLEAN:
                if (!ruletype.equals(Rule.RuleDataType.BOOLEAN)) {
                    ExceptionHandler.writeToExceptionFile(
                            new Exception("unmatched rule type and GUI component type. RuleName : " + ruleComponent.getName() + " component type: " + componentType + " rule type : " + ruletype));
                    return;
                }
                connectComponentToRule(ruleComponent, data, group, parentsArr);
                break;

            case STRING:

                if (!ruletype.equals(Rule.RuleDataType.STRING) && !ruletype.equals(Rule.RuleDataType.INTEGER)) {
                    ExceptionHandler.writeToExceptionFile(new Exception(
                            "unmatched rule type and GUI component type RuleName  : " + ruleComponent.getName() + " component type: " + componentType + " rule type : " + ruletype));
                    return;
                }
                connectComponentToRule(ruleComponent, data, group, parentsArr);
                break;

            case TABLE:

                if (!ruletype.equals(Rule.RuleDataType.TABLE) && !ruletype.equals(Rule.RuleDataType.LIST) && !ruletype.equals(Rule.RuleDataType.PAIRS_LIST)) {
                    ExceptionHandler.writeToExceptionFile(new Exception(
                            "unmatched rule type and GUI component type RuleName  : " + ruleComponent.getName() + " component type: " + componentType + " rule type : " + ruletype));
                    return;
                }
                connectComponentToRule(ruleComponent, data, group, parentsArr);
                break;

            case PAIRS_LIST:

                if (!ruletype.equals(Rule.RuleDataType.PAIRS_LIST)) {
                    ExceptionHandler.writeToExceptionFile(new Exception(
                            "unmatched rule type and GUI component type RuleName  : " + ruleComponent.getName() + " component type: " + componentType + " rule type : " + ruletype));
                    return;
                }
                connectComponentToRule(ruleComponent, data, group, parentsArr);
                break;


            // Any other component type is neither bound nor logged.
            default:
                break;
        }
    }

    /**
     * The updater captures the data set, group and path, so later edits are written to the same
     * rule the value was loaded from.
     */
    private void connectComponentToRule(final GuiRuleComponent ruleComponent, final RulesDataSet data, final String group,
                                        final String[] path) {
        ruleComponent.setRuleUpdater(new Actionable() {

            @Override
            public void act() {
                data.setData(ruleComponent.getData(), group, path);
                setIsCurrentDataSetValid(ruleComponent);
            }
        });
        // The value is loaded after the updater is installed, and the component then runs
        // handleVersionCompatibility.
        ruleComponent.setData(data.getData(group, path));
        ruleComponent.handleVersionCompatibility();
    }

    /**
     * Only the component that just changed is re-checked; every other component keeps its last
     * recorded state.
     */
    protected void setIsCurrentDataSetValid(GuiRuleComponent ruleComponent) {
        boolean isRuleValid = ruleComponent.isValidData();
        if (unValidComponentsList.contains(ruleComponent) && isRuleValid)
            unValidComponentsList.remove(ruleComponent);
        if (!unValidComponentsList.contains(ruleComponent) && !isRuleValid) {
            unValidComponentsList.add(ruleComponent);
        }
        if (unValidComponentsList.isEmpty())
            this.setEditorValidity(true);
        else
            this.setEditorValidity(false);
    }

    /**
     * The listener fires only when the flag actually flips, for example from true to false, not on
     * every update.
     */
    private void setEditorValidity(boolean valid) {
        if (isCurrentDataSetValid != valid) {
            isCurrentDataSetValid = valid;
            if (validyChangedAction != null)
                validyChangedAction.act();
        }

    }

    /**
     * One parents list is shared across the recursion; the name pushed here is removed after the
     * children, so siblings all see the same prefix.
     */
    private void setMultyComponent(RulesDataSet data, GuiRuleContainerComponent ruleListComponent, ArrayList<String> parents, String group) {
        String ruleName = ruleListComponent.getName();
        parents.add(ruleName);
        ArrayList<GuiRuleComponent> childsList = ruleListComponent.getItems();
        for (GuiRuleComponent guiRuleComponent : childsList) {
            if (guiRuleComponent instanceof GuiRuleContainerComponent)
                setMultyComponent(data, (GuiRuleContainerComponent) guiRuleComponent, parents, group);
            else
                setComponent(data, guiRuleComponent, parents, group);

        }
        parents.remove(ruleName);
    }

    /**
     * The version is stored and then passed to each top-level component to handle.
     */
    public void setVersion(String version) {
        this.EditorVersion = version;
        for (GuiRuleComponent component : componentList) {
            component.handleVersion(EditorVersion);
        }
    }

    public boolean isValidRules() {
        return isCurrentDataSetValid;
    }

    /**
     * Loads as usual, then deactivates every top-level component.
     */
    public void loadDataOnViewOnlyMode(RulesDataSet dataSet) {
        loadData(dataSet);
        setActive(false);
    }

    public void setValidyChangedAction(Actionable validyChangedAction) {
        this.validyChangedAction = validyChangedAction;
    }

    public void setActive(boolean active) {
        for (GuiRuleComponent ruleComponent : componentList) {
            ruleComponent.setActive(active);
        }

    }
}
