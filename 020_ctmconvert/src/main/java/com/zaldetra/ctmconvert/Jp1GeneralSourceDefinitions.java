/*
 * Exposes the result of a JP1 conversion through the generic source-definitions API. init() loads
 * the data, then runs Jp1Convertor with dependency rules from the current rule set, which fills an
 * in-memory workspace. After that, each workspace entity is addressed by its integer ID, wrapped
 * in an IntegerIdAttrHolder whose string ID is that number. Child, container and job lookups all
 * go back to the workspace, so init must run before them. General report messages are collected in
 * a separate list.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.AttrHolderList;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.common.Reporter;
import com.zaldetra.ctmconvert.common.SchedEntity;
import com.zaldetra.ctmconvert.common.TopLevelAttrHolder;
import com.zaldetra.ctmconvert.common.dataObject.DataObject;
import com.zaldetra.ctmconvert.common.dataObject.OnMemoryStorer;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.source_definition.NullSourceDefinitions;
import com.zaldetra.ctmconvert.common.transformer.workspaces.OnMemoryWorkspace;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Workspace;
import com.zaldetra.ctmconvert.jp1.convertors.Jp1Convertor;
import com.zaldetra.ctmconvert.jp1.dependencies.Jp1DependencyRules;
import com.zaldetra.ctmconvert.rules.RuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Jp1GeneralSourceDefinitions extends NullSourceDefinitions {
    private final Workspace workSpace;
    private final List<String> generalMessages;

    public Jp1GeneralSourceDefinitions() {
        this.workSpace = new OnMemoryWorkspace();
        this.generalMessages = new ArrayList<>();
    }

    @Override
    public void init() throws ConvertorCancelClickException {
        init(Jp1DataObjectReciver.get());
    }

    /**
     * This overload accepts data directly instead of reading files. Every call converts into the
     * same workspace object.
     */
    public void init(OnMemoryStorer data) {
        Jp1Convertor convertor = new Jp1Convertor(data, workSpace);
        Jp1DependencyRules dependencyRules = new Jp1DependencyRules(RuleManager.instance().getCurrentRules());
        convertor.setDependencyRules(dependencyRules);
        convertor.convert();
    }

    public Workspace getWorkspace() {
        return workSpace;
    }

    @Override
    public AttrHolderList getTopLevelEntities() {
        // Wraps each top-level ID in its own holder, keeping the order the workspace returns.
        List<Integer> topLevelIds = workSpace.getTopLevelEnteties();
        AttrHolderList ret = new AttrHolderList();
        for (Integer topLevelId : topLevelIds) {
            IntegerIdAttrHolder attributeHolder = new IntegerIdAttrHolder(topLevelId);
            ret.add(attributeHolder);
        }
        return ret;
    }

    @Override
    public boolean hasChildren(String entId) {
        // For example, "12" becomes 12. A non-numeric ID throws NumberFormatException.
        return hasChildren(Integer.parseInt(entId));
    }

    public boolean hasChildren(int entId) {
        return workSpace.isFolder(entId);
    }

    @Override
    public boolean isContainerEntity(IAttrHolder entAttr) {
        // Any other holder type is reported as not a container, rather than raising an error.
        if (!(entAttr instanceof IntegerIdAttrHolder))
            return false;
        Integer id = ((IntegerIdAttrHolder) entAttr).getIdNumber();
        return workSpace.isFolder(id);
    }

    @Override
    public SchedEntity spawnJob(String table, IAttrHolder attributes) {
        // A null table throws NullPointerException before either check. For example, an empty
        // table with the holder for ID 7 returns getEntityById(7).getSchedEntity().
        if (!table.isEmpty())
            throw new TableMustBEmptyException();
        if (!(attributes instanceof IntegerIdAttrHolder))
            throw new WorngAttributeHolderException();
        IntegerIdAttrHolder idAttr = (IntegerIdAttrHolder) attributes;
        return workSpace.getEntityById(idAttr.getIdNumber()).getSchedEntity();
    }

    private static class WorngAttributeHolderException extends RuntimeException {
        private static final long serialVersionUID = 334646479754380327L;

    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing instance.
     */
    public class TableMustBEmptyException extends RuntimeException {
        private static final long serialVersionUID = -4867486046144114500L;

    }

    public static class IntegerIdAttrHolder extends TopLevelAttrHolder {

        private static final long serialVersionUID = 5629414632699466689L;

        public IntegerIdAttrHolder(Integer id) {
            // The holder has no attribute names and an empty map. Its ID is the decimal string, so
            // 42 becomes "42" and getIdNumber parses it back. A null ID throws
            // NullPointerException.
            super(new String[0], new HashMap<>(), id.toString());
        }

        public Integer getIdNumber() {
            return Integer.parseInt(getIdValue());
        }

    }

    public void addGeneralMessage(String msgID, String reportDisplayKey, String... msgParams) {
        Reporter.addMessage(generalMessages, msgID, reportDisplayKey, msgParams);
    }

    public ArrayList<String> getGeneralMessages() {
        // Returns a copy, so callers cannot change the stored messages.
        return new ArrayList<>(generalMessages);
    }

    /**
     * Turns the read data into workspace entities.
     */
    public interface Convertor {
        void convert();
    }

    /**
     * Hands out the convertor for the read data and the workspace it fills.
     */
    public interface ConvertorReciver {
        /**
         * Implementations receive both the read data and the workspace the convertor is expected
         * to fill.
         */
        Convertor getConvertor(DataObject dataObject, Workspace workSpace);
    }
}
