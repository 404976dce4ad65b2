/*
 * Writes a workspace out as a draft to a caller's stream. write wraps the workspace in
 * GeneralSourceDefinitions with a convertor that does nothing, and may first override the version
 * held by the global Params instance. It then picks a JSON or XML draft writer from a setting and
 * writes through a character stream. The Params change is shared state and stays in effect after
 * write returns.
 */
package com.zaldetra.ctmconvert.workspace.utilties;

import com.zaldetra.ctmconvert.common.Params;
import com.zaldetra.ctmconvert.common.SourceDefinitions;
import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.DraftFormat;
import com.zaldetra.ctmconvert.common.draftwriter.DraftWriter;
import com.zaldetra.ctmconvert.common.draftwriter.json.JSONDraftWriter;
import com.zaldetra.ctmconvert.common.draftwriter.xml.XMLDraftWriter;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.convertor.Convertor;
import com.zaldetra.ctmconvert.io.FileUtils;
import com.zaldetra.ctmconvert.services.settings.SettingsBooleanKeys;
import com.zaldetra.ctmconvert.workspace.IWorkspace;
import com.zaldetra.ctmconvert.workspace.sourceDefinitions.GeneralSourceDefinitions;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class WorkspaceWriter {

	private final IWorkspace workspace;
	private final DataAccumulator dataAccumulator;
	private final String projectTargetCTMVersion;

	public WorkspaceWriter(final IWorkspace workspace, final DataAccumulator dataAccumulator, final String projectTargetCTMVersion) {
		this.workspace = workspace;
		this.dataAccumulator = dataAccumulator;
		this.projectTargetCTMVersion = projectTargetCTMVersion;
	}

	public void write(final OutputStream output) throws ConvertorException, ConvertorCancelClickException, IOException {
		// A no-op convertor means an init call on the source definitions converts nothing, so the
		// workspace is written as it stands.
		final Convertor convertor = () -> {
			// do nothing
		};
		final SourceDefinitions sourceDefinitions = new GeneralSourceDefinitions(convertor, workspace);

		// When no project version is given, whatever version Params already holds is used.
		if (projectTargetCTMVersion != null) {
			Params.instance().setGUIVersion(projectTargetCTMVersion); // replace the default Params version with the
																		// target version saved in the project
		}
		final DraftWriter writer = getDraftWriter(sourceDefinitions);
		// No charset is given, so the platform default encoding applies; closing this writer also
		// closes the caller's output stream.
		final OutputStreamWriter streamWriter = new OutputStreamWriter(output);
		writer.writeDraft(streamWriter);
		streamWriter.close();
	}

	private DraftWriter getDraftWriter(final SourceDefinitions sourceDefinitions) {
		// JSON is chosen only when the setting is enabled; otherwise the XML writer is used.
		if (SettingsBooleanKeys.JSON_DRAFT_FORMAT.isEnabled()) {
			return new JSONDraftWriter(sourceDefinitions, dataAccumulator);
		}

		return getXMLDraftWriter(sourceDefinitions);
	}

	private DraftWriter getXMLDraftWriter(final SourceDefinitions sourceDefinitions) {
		// The description function ignores the job id and returns the description unchanged; the
		// encoding comes from FileUtils.
		final DraftFormat draftFormat = new DraftFormat(FileUtils.getDraftCharset(), (jobIdForMessages, descriptionValue) -> descriptionValue);
		return new XMLDraftWriter(sourceDefinitions, dataAccumulator, draftFormat);
	}

}
