/*
 * Turns the parse-error records in the data object into general messages on the source
 * definitions. act streams every entity and keeps those whose data type is ERROR and whose
 * ERROR_TYPE attribute equals PARSE_ERROR. For each one it adds a PARSING_ERROR message that names
 * the process file and carries the error text. Nothing is returned; the only effect is the
 * messages added to sourceDefinitions.
 */
package com.zaldetra.ctmconvert.connect_direct.convertor.actions;

import com.zaldetra.ctmconvert.common.message.GeneralMessage;
import com.zaldetra.ctmconvert.connect_direct.data.ErrorData;
import com.zaldetra.ctmconvert.connect_direct.data.ErrorDataParseError;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.DataType;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.ErrorAttributes;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.Messages;
import com.zaldetra.ctmconvert.convertor.actions.ConversionAction;
import com.zaldetra.ctmconvert.dataObject.Data;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.dataObject.DataObject;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class ParsingErrorAction implements ConversionAction {
	
	private DataObject dataObject;
	private GeneralSourceDefinitions sourceDefinitions;

	public ParsingErrorAction(DataObject dataObject, GeneralSourceDefinitions sourceDefinitions) {
		this.dataObject = dataObject;
		this.sourceDefinitions = sourceDefinitions;		
	}

	public void act(){
		// The filter runs before forEach, so the consumer only ever sees entities already matched
		// as parse errors.
		dataObject.stream().filter(parsingErrors())
		              	   .forEach(issueErrorMessage());
	}

	private Consumer<? super DataEntity> issueErrorMessage() {
		return entity -> {
			Data data = entity.getData();
			// A second guard: an entity that passes the filter but whose data is not an
			// ErrorDataParseError is skipped without a message.
			if (data instanceof ErrorDataParseError) {
				ErrorDataParseError errorData = (ErrorDataParseError) data;
				String processName = errorData.getFileName();
				GeneralMessage message = new GeneralMessage(processName, Messages.PARSING_ERROR, new String[] {errorData.getErrorMessage()});
				sourceDefinitions.addGeneralMessage(message);
			}
		};
	}

	private Predicate<? super DataEntity> parsingErrors() {
		return entity -> {
			boolean isErrorDataType = entity.getDataType().equals(DataType.ERROR);
			// Comparing the Optional with Optional.of(...) means an entity with no ERROR_TYPE
			// attribute gives Optional.empty, which never matches, so it is excluded instead of
			// throwing. Both flags are computed before returning, so this lookup also runs for
			// entities that are not errors.
			boolean isParsingErrorType = entity.getData().getAttributes().findFirst(ErrorAttributes.ERROR_TYPE).equals(Optional.of(ErrorData.ErrorType.PARSE_ERROR.toString()));
			return isErrorDataType && isParsingErrorType;
		};
	}
}
