/*
 * Chooses the message mapper for a conversion. It returns a no-op EmptyMessageHandler unless the
 * EM validation message-mapping setting is on; in that case it returns a CSV-table mapper backed
 * by the temporary mapping file.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.draftwriter.EmptyMessageHandler;
import com.zaldetra.ctmconvert.common.draftwriter.MessageMappingInterface;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.messages.ConversionMessagesMappingCsvTable;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;

public class MessageMappingGetter
{
	public MessageMappingInterface								getConversionMessagesMapper()
	{
		boolean msgMappingForEMFeatureEnabled = SettingsTable.instance().getProperty( SettingsBooleanKeys.MESSAGES_MAPPING_FOR_EM_VALIDATION );
		MessageMappingInterface mapping = new EmptyMessageHandler();
		if(msgMappingForEMFeatureEnabled)
		{
			// The old temp file is deleted first, so no file from an earlier run is left in place
			// when the table is created.
			FileUtils.deleteIfFileExsist( Globs.TEMP_MESSAGES_MAPPING_FILE );
			mapping = new ConversionMessagesMappingCsvTable( Globs.TEMP_MESSAGES_MAPPING_FILE);
		}
		return mapping;
	}
}
