package com.zaldetra.ctmconvert.workspace;

import com.zaldetra.ctmconvert.common.message.Action;
import com.zaldetra.ctmconvert.common.message.NewMessage;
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

/**
 * This is a generic description of the attributes that all entities can be defined
 * by. 
 * 
 *
 */

public interface OrderableEntity extends Messageble
{
	/**
	 * Add an IN condition to the batch.
	 * @param cond The condition to add.
	 */
	public void addInCondition(InCondition cond);
	
	/**
	 * Remove a IN condition for the job.
	 * @param name The condition to remove, identified by its name.
	 */
	public void removeInCondition(String name);

	/**
	 * Add an OUT condition to the batch.
	 * @param cond The condition to add.
	 */
	public void addOutCondition(OutCondition cond);
	
	/**
	 * Removes every OUT condition with the given name.
	 */
	public void removeOutCondition(String name);
	
	/**
	 * Add an quantitative res to the batch.
	 * @param res The resource to add.
	 */
	public void addQuantitativeResource(QuantitativeResource res);

	/**
	 * AbstractOrderableEntity returns its live list here, not a copy.
	 */
	public List<QuantitativeResource> getQuantitativeResources();

	/**
	 * Add an control res to the batch.
	 * @param res The resource to add.
	 */
	public void addControlResource(ControlResource res);
	
	public List<ControlResource> getControlResources();
	
	/**
	 * Get the attributes of the entity collected so far.
	 * @return The attributes that have been collected.
	 */
	public Map<String, String> getAttributes();
	
	/**
	 * Returns true if the attribute `attributeName` exists on this entity
	 * and false otherwise.
	 */
	public default boolean hasAttribute(final String attributeName)
	{
		// Goes through getAttributes, which may copy the whole map on each call. Keys are the
		// stored names, so after addAttribute("RUN_AS", ...) check "OWNER", not "RUN_AS".
		return getAttributes().containsKey(attributeName);
	}
	
	/**
	 * Add a variable to the entity.
	 * @param variable The variable to add.
	 */
	public void addVariable(Variable variable);
	
	/**
	 * Return the variables that have been collected by this entity.
	 * @return The variables that have been collected by this entity.
	 */
	public List<Variable> getVariables();
	
	/**
	 * Remove a variable from the entity.
	 * @param variableName, the name of the variable to remove.
	 */
	public Variable removeVariable(final String variableName);

	/**
	 * Add an On statement.
	 * @param onStatement
	 */
	public void addOnDo(final IOnStatement onStatement);

	/**
	 * The list of registered ON statements, without duplicates by equals.
	 */
	public List<IOnStatement> getOnDo();
	
	/**
	 * Add an Rule based calendar to the batch.
	 * @param rbc The rule based calendar to add.
	 */
	public void addRBC(IRBC rbc);

	public List<IRBC> getRBCs(); 
	
	/**
	 * Add a shout to the batch.
	 * @param shout The shout to add.
	 */
	public void addShout(Shout shout);

	public List<Shout> getShouts();

	/**
	 * Marks which folder this entity belongs to.
	 * @param parent The parent the entity is contained in.
	 */
	public void setParent(Folder parent);
	
	/**
	 * Get the parent of the current entity.
	 * @return The parent the entity is contained in.
	 */
	public Optional<Folder> getParent();

	/**
	 * Get the path to this entity, built from the names of all its parents.
	 * @return The path to this entity.
	 */
	public WorkspacePath getPath();
	
	/**
	 * Return all the in conditions collected.
	 * @return All the in conditions collected.
	 */
	public List<InCondition> getInConditions();
	
	/**
	 * Return all the out conditions collected.
	 * @return All the out conditions collected.
	 */
	public List<OutCondition> getOutConditions();
	
	/**
	 * Same name as IWorkspaceEntity.getName; the name is used when building paths.
	 */
	public String getName();

	public void setName(String name);	

	/**
	 * AbstractOrderableEntity ignores a message already present by equals.
	 */
	public void addMessage(NewMessage message);
	
	/**
	 * Adding actions is not part of this interface; AbstractOrderableEntity provides addAction.
	 */
	public List<Action> getActions();
}
