package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.draftwriter.DataAccumulator;
import com.zaldetra.ctmconvert.common.draftwriter.EmptyMessageHandler;
import com.zaldetra.ctmconvert.common.draftwriter.VersionControl;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorCancelClickException;
import com.zaldetra.ctmconvert.common.exceptions.ConvertorException;
import com.zaldetra.ctmconvert.project.SelfConversionProject;
import com.zaldetra.ctmconvert.rule.RulesProvider;
import com.zaldetra.ctmconvert.workspace.Workspace;
import com.zaldetra.ctmconvert.workspace.utilties.WorkspaceWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 * Executer of self conversion process. look in the javadoc of the
 * {@link SelfConversionExecuter#executeConversion(JSONArray,
 * RulesProvider, Path, String)} method to understand the process details.
 * 
 */
public class SelfConversionExecuter {

	/**
	 * Both stay null until executeConversion runs, and each call replaces them.
	 */
	private DataAccumulator dataAccumulator;
	private ByteArrayOutputStream outputXmlWriter;
	private SelfConversionDataParser dataParser;

	public SelfConversionExecuter(SelfConversionDataParser dataParser) {
		this.dataParser = dataParser;
	}

	/**
	 * <p>
	 * Conversion process includes next steps:
	 * </p>
	 * <ol>
	 * <li>Generate input data entries from the given json array
	 * {@code projectDataFilesPathArray} and set them as the context input data.</li>
	 * <li>Runs the self conversion using the given {@code rulesProvider}.</li>
	 * <li>Generates a draft using the results of step 2 with
	 * {@link WorkspaceWriter}.</li>
	 * <li>Writes the draft to {@code resultDraftPath}.</li>
	 * </ol>
	 * 
	 * @param projectDataFilesPathArray
	 *            Array of files, parsed by the data parser of this executer.
	 * @param rulesProvider
	 *            Provider for conversion rules, used to convert the given input
	 *            data.
	 * @param resultDraftPath
	 *            Path of the resulted generated draft.
	 * @param version
	 *            Target Control-M version.
	 * @return The workspace in which the conversion was made.
	 */
	public Workspace executeConversion(
			JSONArray projectDataFilesPathArray, RulesProvider rulesProvider,
			Path resultDraftPath, String version) throws ConvertorException,
			ConvertorCancelClickException, IOException {
		List<InputStreamNamePair> inputData = dataParser.parse(projectDataFilesPathArray);
		// Replaces the context's raw input list before conversion. Documents that Context parsed
		// earlier stay cached unless Context.reset() has run.
		Context.setInputData(inputData);
		VersionControl versionControl = new VersionControl();
		// Maps the requested version string to the value the draft writer expects.
		String projectTargetCTMVersion = versionControl.getVersionValue(version);
		SelfConversionProject selfConversionProject = new SelfConversionProject(
				rulesProvider);
		Workspace workspace = selfConversionProject.convert();
		EmptyMessageHandler msgMapping = new EmptyMessageHandler();
		dataAccumulator = new DataAccumulator(msgMapping);
		WorkspaceWriter workspaceWriter = new WorkspaceWriter(workspace,
				dataAccumulator, projectTargetCTMVersion);
		// The whole draft is built in memory first, so the file at resultDraftPath is touched only
		// after writing succeeds.
		outputXmlWriter = new ByteArrayOutputStream();
		workspaceWriter.write(outputXmlWriter);
		// CREATE with TRUNCATE_EXISTING creates the file or fully overwrites it, so no bytes from
		// a longer earlier draft remain.
		Files.write(resultDraftPath, outputXmlWriter.toByteArray(),
				StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
		return workspace;
	}

	/**
	 * @return the data accumulator used by the draft writer of the last conversion.
	 */
	public DataAccumulator getDataAccumulator() {
		return dataAccumulator;
	}

	/**
	 * @return the draft written by the last conversion.
	 */
	public ByteArrayOutputStream getOutputXmlWriter() {
		return outputXmlWriter;
	}

}
