/*
 * Extends the wrapper approach to orderable entities. Every default method here forwards to the
 * CtmBaseEntity from getBaseEntity, covering attributes, conditions, resources, variables, on-do
 * statements, RBCs, shouts, messages, actions and path. An implementing class only has to supply
 * getBaseEntity, and it then shares all of this state with that base entity, so changes made
 * through either object are seen by both.
 */
package com.zaldetra.ctmconvert.scriptelement;

import com.zaldetra.ctmconvert.common.message.Action;
import com.zaldetra.ctmconvert.common.message.NewMessage;
import com.zaldetra.ctmconvert.workspace.IOnStatement;
import com.zaldetra.ctmconvert.workspace.OrderableEntity;
import com.zaldetra.ctmconvert.workspace.WorkspacePath;
import com.zaldetra.ctmconvert.workspace.entities.ControlResource;
import com.zaldetra.ctmconvert.workspace.entities.Folder;
import com.zaldetra.ctmconvert.workspace.entities.IRBC;
import com.zaldetra.ctmconvert.workspace.entities.InCondition;
import com.zaldetra.ctmconvert.workspace.entities.OutCondition;
import com.zaldetra.ctmconvert.workspace.entities.QuantitativeResource;
import com.zaldetra.ctmconvert.workspace.entities.Shout;
import com.zaldetra.ctmconvert.workspace.entities.Variable;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface OrderableEntityWrapper extends EntityWrapper, OrderableEntity {

    /**
     * Forwards just as EntityWrapper.getName does, keeping name reads and setName writes on the
     * same base entity.
     */
    @Override
    default String getName() {
        return getBaseEntity().getName();
    }

    /**
     * Writes directly into the base entity's attributes, which getAttribute and getAttributes then
     * reflect.
     */
    default void addAttribute(String name, String value) {
        getBaseEntity().addAttribute(name, value);
    }

    @Override
    default void setName(String name) {
        getBaseEntity().setName(name);
    }

    /**
     * Explicitly picks EntityWrapper's forwarding default, so the parent is stored on and read
     * from the base entity.
     */
    @Override
    default Optional<Folder> getParent() {
        return EntityWrapper.super.getParent();
    }

    /**
     * Paired with getParent above, so that setting and reading the parent both reach the same base
     * entity.
     */
    @Override
    default void setParent(Folder folder) {
        EntityWrapper.super.setParent(folder);
    }

    @Override
    default List<NewMessage> getMessages() {
        return getBaseEntity().getMessages();
    }

    @Override
    default void addInCondition(InCondition cond) {
        getBaseEntity().addInCondition(cond);
    }

    @Override
    default void addOutCondition(OutCondition outCondition) {
        getBaseEntity().addOutCondition(outCondition);
    }

    @Override
    default void addQuantitativeResource(QuantitativeResource qr) {
        getBaseEntity().addQuantitativeResource(qr);
    }

    @Override
    default List<QuantitativeResource> getQuantitativeResources() {
        return getBaseEntity().getQuantitativeResources();
    }

    @Override
    default void addControlResource(ControlResource controlResource) {
        getBaseEntity().addControlResource(controlResource);
    }

    @Override
    default List<ControlResource> getControlResources() {
        return getBaseEntity().getControlResources();
    }

    @Override
    default Map<String, String> getAttributes() {
        return getBaseEntity().getAttributes();
    }

    /**
     * Reads a single key from the base entity's attribute map and gives null for a name that is
     * absent; the CtmWorkspace filters depend on that null to skip jobs lacking APPL_TYPE or
     * APPL_FORM.
     */
    default String getAttribute(String attributeName) {
        return getBaseEntity().getAttributes().get(attributeName);
    }

    /**
     * Removes through the base entity rather than through the map returned by getAttributes.
     */
    default void removeAttribute(String attributeName) {
        getBaseEntity().removeAttribute(attributeName);
    }

    @Override
    default void addVariable(Variable v) {
        getBaseEntity().addVariable(v);
    }

    @Override
    default List<Variable> getVariables() {
        return getBaseEntity().getVariables();
    }

    @Override
    default void addOnDo(IOnStatement onStatement) {
        getBaseEntity().addOnDo(onStatement);
    }

    @Override
    default List<IOnStatement> getOnDo() {
        return getBaseEntity().getOnDo();
    }

    @Override
    default List<IRBC> getRBCs() {
        return getBaseEntity().getRBCs();
    }

    @Override
    default void addRBC(IRBC rbc) {
        getBaseEntity().addRBC(rbc);
    }

    @Override
    default void addShout(Shout shout) {
        getBaseEntity().addShout(shout);
    }

    @Override
    default List<Shout> getShouts() {
        return getBaseEntity().getShouts();
    }

    /**
     * The path comes from the base entity, so a wrapper and its base entity report the same
     * location.
     */
    @Override
    default WorkspacePath getPath() {
        return getBaseEntity().getPath();
    }

    @Override
    default List<InCondition> getInConditions() {
        return getBaseEntity().getInConditions();
    }

    @Override
    default List<OutCondition> getOutConditions() {
        return getBaseEntity().getOutConditions();
    }

    @Override
    default void addMessage(NewMessage message) {
        getBaseEntity().addMessage(message);
    }

    @Override
    default List<Action> getActions() {
        return getBaseEntity().getActions();
    }
}
