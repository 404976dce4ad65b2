/*
 * Turns a unit's attributes into a Workspace folder named after its UNIT_NAME. The name is made
 * unique through the UniqueValueGenerator passed in, unless the parent type is one of the jobnet
 * types "n", "rn" or "rr". The generator is stored on each createFolder call, so
 * getUniqueTableName only works after createFolder has set it.
 */
package com.zaldetra.ctmconvert.jp1.convertors;

import com.zaldetra.ctmconvert.common.transformer.workspaces.Folder;
import com.zaldetra.ctmconvert.common.transformer.workspaces.Workspace;
import com.zaldetra.ctmconvert.utils.Pair;
import com.zaldetra.ctmconvert.utils.UniqueValueGenerator;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class Jp1FolderCreator
{
	private Workspace workSpace;
    private UniqueValueGenerator uniqueValue;
    private List<String> jobnetTypes = Arrays.asList("n", "rn", "rr");
	
	public Jp1FolderCreator(Workspace workSpace)
	{
		this.workSpace = workSpace;
	}

    public Folder createFolder(UniqueValueGenerator uniqueValue, Optional<String> parentType, List<Pair<String, String>> entityAttributes)
	{
		this.uniqueValue = uniqueValue;

		String folderName = getFolderName(entityAttributes, parentType);
		Folder folder = workSpace.createFolder(folderName);
		return folder;
	}

	private String getUniqueTableName(String name)
	{
        // Uniqueness is keyed on "TABLE_NAME", so every folder name from the same generator shares
        // one namespace; 64 and "#" are passed as they are.
        return uniqueValue.getUniqueValue("TABLE_NAME", name, 64, "#", true);
	}

    // The unit name is made unique unless the parent is a jobnet
    private String getFolderName(List<Pair<String, String>> attributes, Optional<String> parentType) 
	{
		// Stays empty, and is not made unique, when there is no UNIT_NAME attribute.
		String name = "";
		for(Pair<String, String> pair: attributes)
		{
			if(pair.getKey().equals("UNIT_NAME"))
			{
				name = pair.getValue();
				// A missing parent type becomes "", which is not a jobnet type, so top-level names
				// are made unique.
				if(!jobnetTypes.contains(parentType.orElse("")))
					name = getUniqueTableName(name);
				break;
			}
		}
		return name;
	}
}
