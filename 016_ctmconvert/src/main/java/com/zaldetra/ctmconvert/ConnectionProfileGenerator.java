package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.AttrHolder;
import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Base class for Connection Profile generators
 */
public class ConnectionProfileGenerator {

	/**
	 * Split a group of Attrs into a {@link AttrHolder}
	 * @param param List of Attributes as "name=value" pairs separated by ';'
	 * @return {@link AttrHolder}
	 */
	protected AttrHolder getAsAttrHolder(String param) {
		
		// A trailing ';' yields no extra pair, because split drops trailing empty strings.
		String[] pairAttrs = param.split(";");
		int length = pairAttrs.length;
		Map<String, Integer> name2Index = new HashMap<String, Integer>();
		String[] values = new String[length];
		
		for (int i = 0; i < length; i++) {
			String[] nameValue = pairAttrs[i].split("=");
			// If a name repeats, the later index replaces the earlier one.
			name2Index.put(nameValue[0], i);
			// A pair written as "B=" splits into one part, so B gets an empty value.
			values[i] = (nameValue.length == 2 ? nameValue[1] : "");
		}
		
		return new AttrHolder(values, name2Index);
	}

	/**
	 * Tries to write a file with the generated JSONObject
	 * 
	 * @param name of the ConnectionProfile
	 * @param path of the file to be recorded
	 * @param filesPaths List of Path(s) of Connection Profile files created
	 * @param nodeName name of the Node selected
	 * @param json content of the file
	 */
	protected void writeJsonFile(String name, Path path, List<String> filesPaths,
			String nodeName, JSONObject json) {

		// For example, name "CP1" and node "agt1" give "CP1_agt1.json"; a null or empty node gives
		// "CP1.json".
		Path file = path.resolve(name + (nodeName == null || nodeName.isEmpty() ? "" : "_" + nodeName) + ".json");
		JSONObject aftAccountsJSON = new JSONObject();
		// The file holds one top-level key, the profile name. toCentralized changes json itself.
		aftAccountsJSON.put(name, toCentralized(json));

		try {
			// An existing file is overwritten, so two profiles that resolve to the same file name
			// keep only the last one written.
			Files.writeString(file, aftAccountsJSON.toString(), StandardOpenOption.CREATE,
					StandardOpenOption.TRUNCATE_EXISTING);
			// Recorded only after a successful write; an IOException is logged and the other files
			// are still written.
			filesPaths.add(file.toString());

		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
	}

	/**
	 * Strips the target fields and marks the profile centralized, keeping any existing Centralized
	 * value.
	 */
	private JSONObject toCentralized(JSONObject json) {
		
		if(json.has("TargetCTM")) {
			json.remove("TargetCTM");
		}
		
		if(json.has("TargetAgent")) {
			json.remove("TargetAgent");
		}
		
		if (!json.has("Centralized")) {
			json.put("Centralized", Boolean.TRUE);
		}

		return json;
	}

	/**
	 * Creates a file for each combination of ConnectionProfile/Agent
	 * 
	 * @param key     ConnectionProfile Key
	 * @param jsonObj {@link JSONObject}
	 * @param path    {@link Path} to write the jsonFile
	 * @param agents  {@link Set} containing Agents linked to this NodeGroup
	 * @param filesPath List of Path(s) of Connection Profile files created
	 */
	protected void createJsonObjectPerAgent(String key, JSONObject jsonObj, Path path, Set<String> agents,
			List<String> filesPath) {

		agents.forEach(agent -> {
			try {
				// Each agent gets its own copy because TargetAgent differs per agent and
				// writeJsonFile strips fields from the object it is given.
				JSONObject copy = copyFrom(jsonObj, JSONObject.getNames(jsonObj));
				copy.put("TargetAgent", agent);
				writeJsonFile(key, path, filesPath, agent, copy);
			} catch (NoSuchFieldException | IllegalAccessException e) {
			}
		});
	}

	/**
	 * Copies elements from a {@link JSONObject} to a new one
	 * 
	 * @param jsonObject {@link JSONObject} to copy elements from
	 * @param names fields to be copied
	 * @return the new {@link JSONObject} holding the copied fields
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	private JSONObject copyFrom(JSONObject jsonObject, String[] names) throws NoSuchFieldException, IllegalAccessException {
		// The copy is shallow: nested values such as Password are shared with the source.
		JSONObject objCP = getJsonObject_PreserveOrder();
		
		for (String string : names) {
			objCP.put(string, jsonObject.get(string));
		}
		return objCP;
	}

	/**
	 * Deal with each ConnectionProfile JSONObjects accordingly, based on the Agent
	 * and its applications type
	 * 
	 * @param path       the directory to write JSON files
	 * @param jsonObjets {@link Map} with key=ConnectionProfile Key and
	 *                   Value=JSONObject
	 * @param nodeGroupMap name of NodeGroup as Map key and 
	 * 				name of Agents as the Values
	 *  
	 * @return List of Path(s) of Connection Profile files created
	 */
	protected List<String> createJsonFiles(Path path, Map<String, JSONObject> jsonObjets,
			Map<String, Set<String>> nodeGroupMap) {

		List<String> filesPath = new ArrayList<String>();

		jsonObjets.forEach((key, value) -> {

			// TargetAgent may name a node group; if it does, one file is written per agent in that
			// group.
			String targetAgent = (String) value.get("TargetAgent");
			Set<String> nodes = nodeGroupMap.get(targetAgent);
			
			if (nodes != null) {
				createJsonObjectPerAgent(key, value, path, nodes, filesPath);
			} else {
				// If it is not a group, one file is written, suffixed with the agent name.
				writeJsonFile(key, path, filesPath, targetAgent, value);
			}
		});
		return filesPath;
	}

	/**
	 * Creates a new empty {@link JSONObject} without sorting/reordering the pairs
	 * based on their key.
	 * 
	 * @return the newly created {@link JSONObject}
	 * @throws NoSuchFieldException
	 * @throws IllegalAccessException
	 */
	protected JSONObject getJsonObject_PreserveOrder() throws NoSuchFieldException, IllegalAccessException {

		JSONObject objCP = new JSONObject();
		// Swaps JSONObject's private "map" field for a LinkedHashMap to keep insertion order. This
		// is done before any put, and throws NoSuchFieldException if the class has no such field.
		Field map = objCP.getClass().getDeclaredField("map");
		map.setAccessible(true);
		map.set(objCP, new LinkedHashMap<String, Object>());
		map.setAccessible(false);

		return objCP;
	}
}
