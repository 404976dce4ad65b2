package com.zaldetra.ctmconvert.draftanalyzer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Class represent complete tree of entities.
 * 
 * It maps root paths to root nodes
 */
public class EntityTree extends HashMap <String, EntityNode> {

	private static final long serialVersionUID = 1L;
	
	private ConditionHandler conditionHandler = null;
	
	/**
	 * Constructor
	 * 
	 * @param conditionHandler
	 */
	public EntityTree(ConditionHandler conditionHandler) {
		this.conditionHandler = conditionHandler;
	}
	
	/**
	 * Get the ConditionHandler
	 * 
	 * @return condition handler
	 */
	public ConditionHandler getConditionHandler()
	{
		return conditionHandler;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object object){
		EntityTree entityTree;
		// Trees are equal when they have the same number of roots and each root here finds a root
		// in the other tree, under its own path string, that matches by compareParameters.
		if (object == this)
			return true;
		if (!(object instanceof EntityTree))
			return false;
		entityTree = (EntityTree) object;
		return compareEntityTree(entityTree);
	}
	
	/**
	 * compare the roots' size of 2 entity trees
	 * 
	 * @param entityTree
	 * @return
	 */
	private boolean sameNumberOfRoots(EntityTree entityTree){
		return this.size() == entityTree.size();
	}
	
	/**
	 * Get root by string value from the starting path
	 * 
	 * @param path
	 * @return
	 */
	private EntityNode getRoot(EntityTree entityTree, String path){
		return entityTree.get(path);
	}
	
	/**
	 * Get entity node by given path
	 * 
	 * @param path - string path of specific entity node
	 * @return entity node
	 */
	public EntityNode getNodeByPath(String path)
	{
		String rootString;
		List <String> pathList;
		EntityNode rootNode;
		
		if(path == null)
		{
			return null;
		}
		// The first entry of the split path is the key that selects the root. The rest of the
		// search is done by the root node.
		pathList = StringService.getPathAsList(path);
		
		if(pathList == null || pathList.isEmpty())
		{
			return null;
		}
		
		//get first object
		rootString = pathList.get(0);
		//use it to get root node
		
		rootNode = this.get(rootString);
		//not found
		if(rootNode == null)
		{
			return null;
		}
		return rootNode.getEntityByPath(path);
	}
	
	/**
	 * Compare 2 given entities not null
	 * 
	 * @param source1
	 * @param source2
	 * @return
	 */
	private boolean equalEntities(EntityNode source1, EntityNode source2){
		//check if not null
		if(source1 == null || source2 == null)
			return false;
		
		return (source1.compareParameters(source2) == true);
	}
	
	/**
	 * get collection of roots
	 * 
	 * @return
	 */
	public Collection <EntityNode> getRoots()
	{
		return this.values();
	}
	
	/**
	 * Compare 2 entity trees
	 * 
	 * @param entityTree
	 * @return
	 */
	private boolean compareEntityTree(EntityTree entityTree){
		//checks roots list size
		if(sameNumberOfRoots(entityTree) == false)
			return false;
		
		//uses the values of this object
		for(EntityNode entityNode : this.getRoots())
		{
			// The other tree is searched under this root's full path string, not under its map
			// key.
			if(equalEntities(entityNode, getRoot(entityTree, entityNode.getPathAsString())) == false)
			{	
				//if one of them failed...
				return false;
			}
		}
		
		//means success if pass all tests
		return true;
	}

	/**
	 * count how many entity in total are presented in entity tree
	 * 
	 * @return
	 */
	public int getNumberOfEntities()
	{
		int count = 0;
		
		//for each root, count it + amount of nodes (recursive) 
		for (EntityNode root : this.getRoots()) {
			// getEntityCount counts only descendants, so 1 is added for the root. Example: a root
			// with two children, one of which has three children, gives 5 + 1 = 6.
			count += getEntityCount(root) + 1;
		}
		
		return count;
	}
	
	/**
	 * get the amount of children for given root
	 * which is recursive
	 * 
	 * @param root
	 * @return
	 */
	private int getEntityCount(EntityNode root)
	{
		List<EntityNode> childrenNodes = root.getChildrenNodes();
		
		// A leaf adds 0 to the count.
		if(childrenNodes == null || childrenNodes.isEmpty())
			return 0;
		
		int count = childrenNodes.size();
		
		//count recursively for every node
		for (EntityNode node : childrenNodes) {
			count += getEntityCount(node);
		}
		
		return count;
	}
	
	/**
	 * Return true if is has more than one job entity with same path for given critical entity
	 * 
	 * @param criticalEntity
	 * @return true or false
	 */
	public boolean hasMoreThanOneEntityWithSamePath(EntityNode criticalEntity)
	{
		// Only the children of the parent node are searched, and the entity itself counts once
		// there. So count > 1 means at least one other sibling has the same path.
		int count = 0;
		
		//verify it is a job
		if(!"Job".equals(criticalEntity.getType()))
		{
			return false;
		}
		
		//find if there is another entity with the same path in parent children
		for (EntityNode node : criticalEntity.getParentNode().getChildrenNodes()) {
			//use path to verify they are same entity
			if(node.getPathAsString().equals(criticalEntity.getPathAsString()))
			{
				count++;
			}
		}
		
		return count > 1;
	}
}
