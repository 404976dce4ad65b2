/*
 * Loads CSV records for one UC4 object type into the object and duplicate maps obtained from the
 * tables map for that type. It also attaches multi-value records to objects already loaded. While
 * multiName is null, records are stored as objects by id. loadMulti sets multiName for each file,
 * which routes records to their parent object instead. multiName stays set afterwards, so the main
 * load must come first.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.CsvFile;
import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.IAttrHolder;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4Object;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectFactory;
import com.zaldetra.ctmconvert.uc4.UC4Objects.UC4ObjectTablesMap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;

public class ObjectTable extends CsvFile {
	private final Map<String, UC4Object> objectAttr;
	private final Map<String, ArrayList<UC4Object>> duplicateObjectList;
	private final UC4Globals.UC4_TYPES type;
	private String multiName = null;

	public ObjectTable(UC4ObjectTablesMap father, UC4Globals.UC4_TYPES type) {
		this.type = type;
		this.objectAttr = father.getObj(type);
		this.duplicateObjectList = father.getDuplicateObj(type);
	}

	public void loadMulti(Path localPath, ArrayList<String> multiNames) {
		if (multiNames != null) {
			for (String name : multiNames) {
				multiName = name;
				// A missing file is skipped, and an IOException is written to the exception file
				// without stopping the remaining names.
				Path path = localPath.resolve(name + ".csv");
				if (Files.exists(path))
					try (InputStream stream = Files.newInputStream(path)) {
						load(stream);
					} catch (IOException e) {
						ExceptionHandler.writeToExceptionFile(e);
					}
			}
		}
	}

	protected void handleRecord(IAttrHolder attr, int record_number) {
		if (multiName == null) {
			String objId = attr.getAttr(UC4XMLStructure.getIdFieldName(this.type));
			if (!objId.isEmpty()) {
				if (!objectAttr.containsKey(objId)) {
					objectAttr.put(objId, UC4ObjectFactory.getUC4Object(attr, type));
				} else { // Duplicate object id
					ArrayList<UC4Object> tmpList;
					if (duplicateObjectList.containsKey(objId)) {
						tmpList = duplicateObjectList.get(objId);
					} else {
						tmpList = new ArrayList<>();
						tmpList.add(objectAttr.get(objId));
					}
					tmpList.add(UC4ObjectFactory.getUC4Object(attr, type));
					duplicateObjectList.put(objId, tmpList);
				}
			}

		} else {
			String parentName = attr.getAttr("root");
			// Multi records whose root names no loaded object are dropped.
			if (objectAttr.containsKey(parentName)) {
				UC4Object parentUc4Object = objectAttr.get(parentName);
				parentUc4Object.addMultiAttributes(multiName, attr);
			}
		}
	}
}
