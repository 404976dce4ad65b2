package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.DraftEntityImp;
import com.zaldetra.toolbox.compare.condition_compare.DraftPath;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Folder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.Job;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SmartFolder;
import com.zaldetra.toolbox.compare.condition_compare.entitites.SubFolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The class is a pure logic entity designates a node in Folder structure.
 * It aids to identify relate folders.
 */
public class EntityNode implements Comparable<EntityNode>{

	
	//The draft entity
	private DraftEntityImp draftEntityImp;
	
	//Path of entity
	private DraftPath draftPath;
			
	//List of children nodes
	private List<EntityNode> childrenNodes;
	
	//Reference to parent node
	private EntityNode parentNode;
	
	//Group that the node is belong to
	private Set<EntityNode> nodeGroup;
	
	//OS the node belongs to
	private String osType;
	
	//Group handler 
	private GroupHandler groupHandler;
	
	//Entity type (Folder/Job)
	private String entityType;
	
	
	/**
	 * Constructor include parent node
	 * 
	 * @param	draftEntityImp	the draft entity
	 * @param	parent			parent reference
	 */
	public EntityNode(DraftEntityImp draftEntityImp, EntityNode parent)
	{
		// The parent is stored as given and the OS is copied from it, so the parent must be fully
		// set up before its children are built.
		setup(draftEntityImp, parent);
	}
	
	/**
	 * A node built without a parent is treated as a root and starts with OS type "DS".
	 */
	public EntityNode(DraftEntityImp draftEntityImp)
	{
		setup(draftEntityImp, null);
	}
	
	/**
	 * Set group handler to this entity and its children
	 *  
	 * @param groupHandler
	 */
	public void setGroupHandler(GroupHandler groupHandler) {
		// Only children already added are updated. A child added after this call keeps a null
		// handler, and divide() calls the handler, so set it after the tree is complete.
		this.groupHandler = groupHandler;
		
		for(EntityNode entityNode : childrenNodes)
		{
			entityNode.setGroupHandler(groupHandler);
		}
	}
	
	/**
	 * Get group handler
	 * 
	 * @return GroupHandler of this node.
	 */
	public GroupHandler getGroupHandler() {
		return groupHandler;
	}
	
	/**
	 * Get the DraftPath
	 * 
	 * @return DraftPath
	 */
	public DraftPath getDraftPath() {
		return this.draftPath;
	}
	
	/**
	 * Mutual setup for constructors 
	 */
	private void setup(DraftEntityImp draftEntityImp, EntityNode parent)
	{
		draftPath = draftEntityImp.getPath();
		parentNode = parent;
		nodeGroup = null;
		
		this.draftEntityImp = draftEntityImp; 
		// The OS is copied from the parent once, here. A later setOs on the parent does not reach
		// children that already exist.
		childrenNodes = new ArrayList<EntityNode>();
		
		// setType tests the runtime class of draftEntityImp, so it must run after that field is
		// assigned.
		setType();
		
		//inherit the parent's OS
		if(parentNode != null)
			osType = parent.getOsType();
		else
			osType = "DS";
	}
	
	/**
	 * Get the parent node
	 * 
	 * @return the parent node
	 */
	public EntityNode getParentNode()
	{
		return parentNode;
	}
	
	/**
	 * Get in condition names
	 * 
	 * @return object of in conditions names
	 */
	public Set<String> getInConditionGroupName()
	{
		return draftEntityImp.getInConditionGroupName();
	}
	
	/**
	 * Get out condition names
	 * 
	 * @return object of out condition names
	 */
	public Set<String> getOutConditionGroupName()
	{
		return draftEntityImp.getOutConditionGroupName();
	}
	
	/**
	 * Get On/Do condition names
	 * 
	 * @return object of On/Do condition names
	 */
	public Set<String> getOnDoConditionGroupName()
	{
		return draftEntityImp.getOnDoConditionGroupName();
	}
	
	/**
	 * Set the node's OS type
	 * 
	 * @param os the OS
	 */
	public void setOs(String os) {
		this.osType = os;
	}
	
	/**
	 * Add child node
	 * 
	 * @param child
	 */
	public void addChild(EntityNode child) {
		if(child != null)
			childrenNodes.add(child);
	}
	
	/**
	 * Determine whether this node is parent to given entity by path 
	 * 
	 * @param splitPath
	 * @return true or false.
	 */
	private boolean isParentOf(List <String> splitPath)
	{
		//if it is on same path and is the child
		if(isSameBranch(splitPath) == false)
			return false;
		
		// isSameBranch has already made sure splitPath has more than currentDepth entries, so
		// index currentDepth - 1 is in range for it. Example: at depth 2, entry 1 of the target
		// list is compared with entry 1 of this node's list.
		int currentDepth = draftPath.getDepth();
		List<String> splitedPath = new ArrayList<String>(draftPath.getPaths());
		
		//verify if it is direct parent
		//subtracting 1 address difference between size and index
		if(splitPath.get(currentDepth - 1).equals(splitedPath.get(currentDepth -1)) == true)
		{
			//this is parent node
			return true;
		}
			
		return false;
	}

	/**
	 * Determine whether this node has mutual branch with the given entity 
	 * 
	 * @param splitPath the path of given entity
	 * @return true or false
	 */
	private boolean isSameBranch(List <String> splitPath)
	{
		// True only when the target has more entries than this node's depth. No entries are
		// compared here; isParentOf does that.
		int currentDepth = draftPath.getDepth();
		
		//verify if same path and then it is a child
		if(currentDepth < splitPath.size())
			return true;
			
		return false;
	}
	
	/**
	 * Return entity node whose path matches the given path
	 * 
	 * @param path
	 * @return the matching node or null if not found
	 */
	public EntityNode getEntityByPath(String path)
	{
		// A full path string that matches exactly ends the search. Otherwise the search goes into
		// the children only when isParentOf holds, and the first match in child order is returned.
		List<String> splitPath = StringService.getPathAsList(path);
		
		//Entity has been found
		if(path.equals(draftPath.getPath()))
		{
			return this;
		}
		
		//Search in branch
		if(isParentOf(splitPath))
		{
			EntityNode result;
			
			
			for(EntityNode node : childrenNodes)
			{
				result = null;
				if((result = node.getEntityByPath(path)) != null)
				{	
					return result;
				}
			}
		}
		
		return null;
	}
	
	public DraftEntityImp getDraftEntityImp()
	{
		return draftEntityImp;
	}
	
	/**
	 * Get the type of entity
	 * 
	 * @return
	 */
	public String getType()
	{
		
		return entityType;
	}
	
	/**
	 * set the type of entity
	 */
	public void setType()
	{
		// The checks run in order and the first match wins. A class that matches several tests
		// gets the earliest label.
		if(draftEntityImp instanceof SmartFolder)
		{
			entityType = "Smart Folder";
			return;
		}

		if(draftEntityImp instanceof Job)
		{
			entityType = "Job";
			return;
		}

		if(draftEntityImp instanceof SubFolder)
		{
			entityType = "Sub Folder";
			return;
		}

		if(draftEntityImp instanceof Folder)
		{
			entityType = "Folder";
			return;
		}
		
		//if all option are false...
		entityType = "Unknown";
	}
	
	/**
	 * Get the children nodes
	 * 
	 * @return
	 */
	public List<EntityNode> getChildrenNodes()
	{
		return childrenNodes;
	}
	
	/**
	 * Return the group of this node
	 * 
	 * @return
	 */
	public Set<EntityNode> getGroup(){
		return nodeGroup;
	}
	
	/**
	 * Set the given group to this node
	 * 
	 * @param group
	 */
	public void setGroup(Set<EntityNode> group){
		// A null group is ignored and the current group is kept. The node joins the new set, but
		// it is not removed from the set it belonged to before.
		if(group != null)
		{
			nodeGroup = group;
			group.add(this);
		}
	}
	
	/**
	 * Divide all node's children to groups
	 */
	private void divideChildren() {
		for(EntityNode child : childrenNodes)
		{
			child.divide();
		}
	}
	
	/**
	 * Return the group that parent belongs to or null if it has no group
	 * 
	 * @return
	 */
	private Set<EntityNode> getParentGroup()
	{
		return groupHandler.getGroupService().getEntityGroup(parentNode);
	}
	
	/**
	 * Divide the tree to conflict groups
	 */
	public void divide() {
		// For a root the parent is null and GroupService returns null, so parentHasGroup is false.
		Set<EntityNode> parentGroup = getParentGroup();
		boolean isLeaf = isLeaf();
		boolean hasConditions = groupHandler.hasConditions(draftEntityImp);
		boolean parentHasGroup = parentGroup != null;
		
		//has condition 
		if(hasConditions)
		{
			//handle entity's group
			groupHandler.handleEntityGroup(this);
			
			//divide entity's subtree
			divideChildren();
			
			return;
		}
		
		//its a leaf and its parent is in some group and it isn't in a group
		if(isLeaf && parentHasGroup  && !hasConditions)
		{
			// Every !hasConditions test below is always true, because the conditioned case has
			// already returned.
			setGroup(parentGroup);
			
			return;
		}

		
		//not a leaf and no condition
		if(!isLeaf &&  !hasConditions)
		{
			// Inner node without conditions: a null parent group leaves this node's group
			// unchanged, because setGroup ignores null. Its children are still divided.
			setGroup(parentGroup);
			
			divideChildren();	
			
			return;
		}
		
		//its a leaf and its parent is not in some group and it isn't in group
		if(isLeaf && !parentHasGroup && !hasConditions)
		{
			// A leaf with no conditions and no parent group gets a group of its own with one
			// member.
			groupHandler.createNewGroup(this);
			
			return;
		}
	}
	
	/**
	 * Get the node status
	 * 
	 * @return true or false
	 */
	private boolean isLeaf()
	{
		return childrenNodes.isEmpty();
	}
	
	/**
	 * Get the node depth
	 * 
	 * @return
	 */
	public int getDepth() {
		return draftPath.getDepth();
	}
	
	/**
	 * Get the node path in string
	 * 
	 * @return
	 */
	public String getPathAsString()
	{
		return draftPath.getPath();
	}
	
	/**
	 * Get the node OS type
	 * 
	 * @return OS type
	 */
	public String getOsType()
	{
		return osType;
	}
	
	/**
	 * Compare this node and its subtree with the given object
	 * 
	 * @param object
	 * @return true if both describe the same subtree
	 */
	public boolean compareParameters(Object object){
		EntityNode entity;
		
		if (object == this)
			return true;
		
		//check parameter type
		if (!(object instanceof EntityNode))
			return false;
		entity = (EntityNode) object;
		
		// Nodes match when path, type and OS are equal and every child finds a matching node under
		// the other node. The draft entities and groups are not compared.
		return compareNode(entity);
	}
	
	/**
	 * compare the inner fields
	 * 
	 * @param entity
	 * @return
	 */
	private boolean innerComparison(EntityNode entity){
		//check absolute path values
		if(!draftPath.getPath().equals(entity.getPathAsString()))
			return false;
		//check type values
		if(!entityType.equals(entity.getType()))
			return false;
		//check OS values
		if(!osType.equals(entity.getOsType()))
			return false;
		
		return true;
	}
	
	/**
	 * Compare the nodes recursively
	 * 
	 * @param entity - the given entity will be matched to current one
	 * @return true if entity equals to current one or false if not
	 */
	private boolean compareNode(EntityNode entity)
	{
		EntityNode matchingNode = null;
		
		if(!innerComparison(entity))
		{
			return false;
		}
		
		//check children amount
		if(childrenNodes.size() != entity.getChildrenNodes().size())
		{
			return false;
		}
		
		//check each children
		for(EntityNode child : childrenNodes)
		{
			//check if children has node in entity as well
			matchingNode = null;
			// The lookup goes through getEntityByPath on the other node, so a match can be found
			// below its direct children as well.
			if((matchingNode = entity.getEntityByPath(child.getPathAsString())) != null)
			{
				//compare the node
				if(!child.compareNode(matchingNode))
					return false;
					
			}
			else
			{
				return false;
			}
		}
		
		return true;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "EntityNode [path=" + draftPath.getPath() + "]";
	}
	@Override
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(EntityNode o) {
		
		//use equals method to compare those objects
		return equals(o) ? 0 : (hashCode() - o.hashCode());
	}
}
