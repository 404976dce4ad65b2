/*
 * Writes divided groups to a CSV file: first a header row, then for each group a summary row with
 * its name and size, followed by one row per entity. Groups are named Group_1, Group_2 and so on,
 * in list order.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CsvHandler {

	public void createGroupsReport(String fileName, List<List<EntityNode>> validatedGroups) throws IOException
	{
		final String FILE_HEADER = "Group,Entity,Type,OS,Number of Entities";
		final String COMMA_DELIMITER = ",";
		final String NEW_LINE_SEPARATOR = "\n";
		final String groupTitle = "Group";
		// FileWriter overwrites an existing file and uses the platform default charset.
		FileWriter fileWriter = new FileWriter(fileName);
		fileWriter.append(FILE_HEADER.toString());
		fileWriter.append(NEW_LINE_SEPARATOR);
		int groupsCounter = 1;
		for (List<EntityNode> group : validatedGroups) { 
			String groupName = groupTitle + "_" + groupsCounter;
			// Example: a first group of three entities gives "Group_1,,,,3", with the size in the
			// fifth column and the entity columns left empty.
			String groupID = groupName + ",,,," + group.size();
			fileWriter.append(groupID);
			fileWriter.append(NEW_LINE_SEPARATOR);
			// Entity rows fill the first four columns and leave Number of Entities blank.
			for (EntityNode dividedEntityNode : group) {
				fileWriter.append(groupName);
				fileWriter.append(COMMA_DELIMITER);
				fileWriter.append(dividedEntityNode.getPathAsString());
				fileWriter.append(COMMA_DELIMITER);
				fileWriter.append(dividedEntityNode.getType());
				fileWriter.append(COMMA_DELIMITER);
				fileWriter.append(dividedEntityNode.getOsType());
				fileWriter.append(NEW_LINE_SEPARATOR);
				
			}
			groupsCounter++;
		}


		try {
			fileWriter.flush();
			fileWriter.close();
		} catch (IOException e) {
			System.out.println("Error while flushing/closing fileWriter !!!");
			e.printStackTrace();
		}
	}
}
