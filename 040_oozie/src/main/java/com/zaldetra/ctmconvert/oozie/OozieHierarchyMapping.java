/*
 * Builds, once per datasource, the parent/child links between Oozie bundle, coordinator and
 * workflow XML files under the datasource path, and the inherited property chain each file sees.
 * The constructor loads filesMapping.properties and then runs three scans. Each scan resolves
 * every app-path through the file's property chain and matches it against the mapping entries to
 * find the child file. The resulting parentsMap and childrenMap, plus a lookup from sub-workflow
 * action name to child entity, are then read through the getters.
 */
package com.zaldetra.ctmconvert.oozie;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.Params;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OozieHierarchyMapping {
	private static OozieHierarchyMapping instance;
	private static String datasource = "";
	
	private Properties filesMapping;
	private Pattern variablePattern = Pattern.compile("\\$\\{(.*?)\\}");
	private final String coordinatorDefault = "coordinator.xml";
	private final String workflowDefault = "workflow.xml";
	/**
	 * Outer key is the child type ("coordinator" or "workflow"), inner key the matched mapping
	 * name, value every parent whose app-path resolved to it.
	 */
	private HashMap<String, HashMap<String, ArrayList<OozieEntity>>> parentsMap = new HashMap<String, HashMap<String, ArrayList<OozieEntity>>>();
	/**
	 * Outer key is the parent type ("bundle", "coordinator" or "workflow"), inner key the parent's
	 * file name, value its matched children in app-path order.
	 */
	private HashMap<String, HashMap<String, ArrayList<OozieEntity>>> childrenMap = new HashMap<String, HashMap<String, ArrayList<OozieEntity>>>();
	private HashMap<String, OozieEntity> subEorkflowActionNameToEntityMap = new HashMap<String, OozieEntity>();
	
	/**
	 * Rebuilds the mapping, rescanning all files, whenever Params reports a datasource name other
	 * than the recorded one.
	 */
	public static OozieHierarchyMapping instance() {
		String datasourceName = Params.instance().getDatasourceName();
		if (instance == null || !datasourceName.equals(datasource)) {
			datasource = datasourceName;
			instance = new OozieHierarchyMapping();
		}
		return instance;
	}
	
	public static void destroy() {
		instance = null;
	}
	
	public HashMap<String, ArrayList<OozieEntity>> getParentsMap(String entityType) {
		return parentsMap.get(entityType);
	}
	
	public HashMap<String, ArrayList<OozieEntity>> getChildrenMap(String entityType) {
		return childrenMap.get(entityType);
	}
	
	/**
	 * entityType must be one that has a map, because the result of getParentsMap is dereferenced
	 * directly.
	 */
	public ArrayList<OozieEntity> getEntityParents(String entityType, String entityFileName) {
		return getParentsMap(entityType).get(entityFileName);
	}
	
	public ArrayList<OozieEntity> getEntityChildrens(String entityType, String entityFileName) {
		return getChildrenMap(entityType).get(entityFileName);
	}
	
	private OozieHierarchyMapping() {
		filesMapping = new Properties();
		try {
			// A missing or unreadable mapping file leaves filesMapping empty, so no app-path can
			// match.
			filesMapping.load(new FileReader(Params.instance().getDatasourcePath() + "filesMapping.properties"));
		} catch (FileNotFoundException e1) {
		} catch (IOException e1) {
		}
		// Order matters: getParenProperties for a coordinator reads the parents map filled by the
		// bundle pass, and for a workflow the one filled by the coordinator pass; the third pass
		// adds to that workflow map.
		mapEntities("bundle", "coordinator", coordinatorDefault);	// map app-path nodes to coordinators
		mapEntities("coordinator", "workflow", workflowDefault);	// map app-path nodes to workflows
		mapEntities("workflow", "workflow", workflowDefault);		// map app-path nodes to workflows
	}
	
	private void mapEntities(String parentType, String childType, String entityDefaultFileName) {
		HashMap<String, ArrayList<OozieEntity>> currntParentsMap = parentsMap.get(childType);
		if (currntParentsMap == null) {
			currntParentsMap = new HashMap<String, ArrayList<OozieEntity>>();
		}
		HashMap<String, ArrayList<OozieEntity>> currntChildrenMap = childrenMap.get(parentType);
		if (currntChildrenMap == null) {
			currntChildrenMap = new HashMap<String, ArrayList<OozieEntity>>();
		}
		
		File entityDirectory = new File(Params.instance().getDatasourcePath() + parentType);
		if (entityDirectory.exists() && entityDirectory.isDirectory()) {
			for (File file : entityDirectory.listFiles()) {
				if (file.isFile() && file.getName().endsWith(".xml")) {	// if there are other files than xml, they are ignored
					OozieEntity parentEntity = new OozieEntity(file);
					OozieProperties entityProperties = null;
					try {
						// If these properties cannot be read, entityProperties stays null and
						// app-paths are matched unresolved.
						entityProperties = new OozieProperties(file.getAbsolutePath().replace(".xml", ".properties"), getParenProperties(parentType, file.getName()));
					} catch (FileNotFoundException e) {
						ExceptionHandler.writeToExceptionFile(e);
					} catch (IOException e) {
						ExceptionHandler.writeToExceptionFile(e);
					}
					
					NodeList children = parentEntity.getEntitiyData().getElementsByTagName("app-path");
					for (int i = 0; i < children.getLength(); i++) {
						String childPath = children.item(i).getTextContent();
						// resolve properties to get relative fill path
						if (entityProperties != null) {
							// Each ${name} with a resolved value is substituted and unknown names
							// stay, e.g. ${base}/etl/daily with base=/apps becomes
							// /apps/etl/daily.
							Matcher matcher = variablePattern.matcher(childPath);
							while (matcher.find()) {
								String value = entityProperties.getResolvedProperty(matcher.group(1));
								if (value != null) {
									childPath = childPath.replace(matcher.group(0), value);
								}
							}
						}
						// ignore if path ends with default file
						if (childPath.endsWith(entityDefaultFileName)) {
							// Dropping the default file name lets a directory path and a path to
							// its default XML compare the same.
							childPath = childPath.replace(entityDefaultFileName, "");
						}
						String[] childPathParts = childPath.split("[\\/]+");
						// trying to resolve paths
						int maxEqual = 0;
						String bestMatchChildName = "";
						OozieEntity childEntity = null;
						for (String childMapName : filesMapping.stringPropertyNames()) {
							// Only mapping keys like workflow-12.xml are candidates; the value is
							// that file's original path, split below on either slash.
							if (childMapName.matches(childType + "\\-\\d+\\.xml")) {
								String childMapPath = filesMapping.getProperty(childMapName);
								// ignore if path ends with default file
								if (childMapPath.endsWith(entityDefaultFileName)) {
									childMapPath = childMapPath.replace(entityDefaultFileName, "");
								}
								String[] mapFileParts = childMapPath.split("[\\\\/]+");
								
								// Compares trailing parts from the end until a mismatch or the
								// shorter path runs out. Example: /apps/etl/daily against
								// C:\data\etl\daily\ gives max 4; daily and etl match, apps
								// differs from data at j 3, so two parts matched.
								for (int j = 1, max = Math.min(childPathParts.length, mapFileParts.length); j <= max + 1; j++) {
									if (j > max || !mapFileParts[mapFileParts.length - j].equals(childPathParts[childPathParts.length - j])) {
										// Because j is one past the matched count, a candidate
										// with a count equal to the best so far also takes over.
										if (j > 1 && j > maxEqual) {
											maxEqual = j - 1;
											bestMatchChildName = childMapName;
											childEntity = new OozieEntity(new File(Params.instance().getDatasourcePath() + childType + Globs.DIRSEP + childMapName));
										}
										break;
									}
								}
							}
						}
						
						// The grandparent of a sub-workflow app-path is the action; its name keys
						// getSubWorkflowEntity, and a later action of the same name replaces the
						// entry.
						if (children.item(i).getParentNode().getNodeName().equals("sub-workflow")) {
							Element parentElement = (Element) children.item(i).getParentNode().getParentNode();
							subEorkflowActionNameToEntityMap.put(parentElement.getAttribute("name"), childEntity);
						}
						
						// When nothing matched, the parent is listed under the empty key and a
						// null child is recorded.
						addToMap(currntParentsMap, bestMatchChildName, parentEntity);
						addToMap(currntChildrenMap, parentEntity.getEntityFile().getName(), childEntity);
					}
				}
			}
		}
		parentsMap.put(childType, currntParentsMap);
		childrenMap.put(parentType, currntChildrenMap);
	}
	
	public OozieProperties getProperties(File entityFile, String entityType) throws FileNotFoundException, IOException {
		return new OozieProperties(entityFile.getAbsolutePath().replace(".xml", ".properties"), getParenProperties(entityType, entityFile.getName()));
	}
	
	/**
	 * Follows the first recorded parent of each file up to a bundle, chaining each ancestor's
	 * properties beneath the nearer file's. A bundle or a file with no parent gets empty
	 * properties; read errors give null.
	 */
	private OozieProperties getParenProperties(String parentType, String parentFileName) {
		OozieProperties parentProperties = null;
		try {
			String path = null;
			if (!parentType.equals("bundle")) {
				ArrayList<OozieEntity> parentsList = parentsMap.get(parentType).get(parentFileName);
				if (parentsList != null) {
					path = parentsList.get(0).getEntityFile().getAbsolutePath();
					if (path != null) {
						path = path.replace(".xml", ".properties");
					}
					parentProperties = new OozieProperties(path, getParenProperties(parentsList.get(0).getEntityApplicationType(), parentsList.get(0).getEntityFile().getName()));
				}
				else {
					parentProperties = new OozieProperties(path);
				}
			}
			else {
				parentProperties = new OozieProperties(path);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return parentProperties;
	}
	
	public OozieEntity getSubWorkflowEntity(String actionName) {
		return subEorkflowActionNameToEntityMap.get(actionName);
	}
	
	private void addToMap(HashMap<String, ArrayList<OozieEntity>> map, String key, OozieEntity item) {
		ArrayList<OozieEntity> list = map.get(key);
		if (list == null) {
			list = new ArrayList<OozieEntity>();
		}
		list.add(item);
		map.put(key, list);
	}
}
