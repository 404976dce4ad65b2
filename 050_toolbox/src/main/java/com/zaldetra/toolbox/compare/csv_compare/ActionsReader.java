/*
 * Parses an action CSV with opencsv, skipping the first row and blank rows, and groups rows into
 * one ActionsList per action type taken from the second column, with the action name taken from
 * the third.
 */
package com.zaldetra.toolbox.compare.csv_compare;

import com.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ActionsReader
{
	static final int ACTION_TYPE_INDEX = 1;
	static final int ACTION_NAME_INDEX = 2;

	public Map<String, ActionsList> readActions(InputStream action)
	{
		Map<String, ActionsList> ActionsMap = new HashMap<String, ActionsList>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(action));
		CSVReader csv = new CSVReader(reader);
		try
		{
			// skip title line
			csv.readNext();

			String[] line;
			while ((line = csv.readNext()) != null)
			{
				// An empty line may come back as no fields or as a single empty field; both shapes
				// are skipped.
				if (line.length == 0 || (line.length == 1 && line[0].isEmpty()))
				{
					// blank line
					continue;
				}

				// Indexes are zero-based, so each data row needs at least three fields or this
				// throws ArrayIndexOutOfBoundsException.
				String actionType = line[ACTION_TYPE_INDEX];
				String actionName = line[ACTION_NAME_INDEX];

				if (!ActionsMap.containsKey(actionType))
				{
					ActionsMap.put(actionType, new ActionsList());
				}
				ActionsList actionList = ActionsMap.get(actionType);
				ActionRecord actionRecord = new ActionRecord(actionType, actionName, String.join(",", line));
				actionList.addAction(actionRecord);

			}
			csv.close();
		}
		catch (IOException e)
		{
			throw new RuntimeException();
		}

		return ActionsMap;
	}

}
