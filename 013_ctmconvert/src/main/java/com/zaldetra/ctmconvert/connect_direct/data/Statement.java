/*
 * Generic parsed statement whose type, original text and optional label are kept as attributes,
 * with data type STATEMENT.
 */
package com.zaldetra.ctmconvert.connect_direct.data;

import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.DataType;
import com.zaldetra.ctmconvert.connect_direct.globs.CDGlobals.ProcessAttributes;
import com.zaldetra.ctmconvert.dataObject.AbstractData;
import com.zaldetra.ctmconvert.dataObject.entities.Attribute;

import java.util.Optional;

public class Statement extends AbstractData {
	
	public Statement(String type, String originalText) {
		// Passing an empty label means the three-argument constructor adds no label attribute.
		this(type, originalText, "");
	}
	
	public Statement(String type, String originalText, String label) {
		add(Attribute.from(ProcessAttributes.STATEMENT_TYPE, type));
		addOriginalText(originalText);
		if (validLabel(label)) {
			add(Attribute.from(ProcessAttributes.STATEMENT_LABEL, label));
		}
	}
	
	public Statement addLabel(String label) {
		// Returns a new plain Statement and leaves the receiver unchanged. Other attributes, such
		// as a COPY statement's node and DSN, are not carried over, and neither is the
		// CopyStatement subtype.
		return new Statement(getType(), getOriginalStatementText(), label);
	}
	
	private boolean validLabel(String label) {
		// A null or empty label counts as invalid, so getLabel then returns an empty Optional.
		return label != null && (!label.isEmpty());
	}

	public Optional<String> getLabel() {
		return getAttributes().findFirst(ProcessAttributes.STATEMENT_LABEL);
	}
	
	public String getType() {
		return getAttributes().findFirst(ProcessAttributes.STATEMENT_TYPE).get();
	}

	@Override
	public String getDataType() {
		return DataType.DATA_TYPE_STATEMENT;
	}
	
	private void addOriginalText(String originalStatementText) {
		add(Attribute.from(ProcessAttributes.ORIGINAL_TEXT, originalStatementText));		
	}

	public String getOriginalStatementText() {
		return getAttributes().findFirst(ProcessAttributes.ORIGINAL_TEXT).get();
	}
}
