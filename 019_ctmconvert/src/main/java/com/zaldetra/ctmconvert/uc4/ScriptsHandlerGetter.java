/*
 * Builds pre-script and post-script handlers from one spreadsheet file. Each public method opens
 * the file twice: one stream feeds the sheet reader, and the other is stored in a field and read
 * one byte to test that the file is not empty. getScriptHandler loads the sheet only when a stored
 * test stream yields data, collects the records, passes those matching the pre or post filter
 * through the factory into an action getter, and wraps that getter in a ScriptHandler.
 * getPreScriptHandler closes both test streams and its own stream when it finishes.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.streamutils.InputStreamGetter;
import com.zaldetra.ctmconvert.uc4.scripts.ActionHandler;
import com.zaldetra.ctmconvert.uc4.scripts.ActionValueRecordToScriptMapper;
import com.zaldetra.ctmconvert.uc4.scripts.IRecord;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptActionGetter;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptHandler;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptHandlerFactory;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;
import com.zaldetra.ctmconvert.uc4.scripts.PostScriptDefultAction;
import com.zaldetra.ctmconvert.uc4.scripts.PreScriptDefultAction;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptActionGetter;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptExcelReader;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptHandler;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptHandlerFactory;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptRecordCollector;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptRecordPredicate;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;
import java.util.function.Function;

public class ScriptsHandlerGetter {

	private Path scriptXlsFilePath;
	/**
	 * The test streams live in fields rather than locals because getScriptHandler reads them, and
	 * the pre method closes the post one as well.
	 */
	private InputStream xlsFileInputStreamTest = null;
	private InputStream xlsFileInputStreamPreTest = null;

	public ScriptsHandlerGetter(Path scriptXlsFilePath) {
		this.scriptXlsFilePath = scriptXlsFilePath;
	}

	public IScriptHandler getPostScriptHandler() {
		InputStream xlsFileInputStream;
		InputStreamGetter getter = new InputStreamGetter();
		ScriptRecordPredicate filter = new ScriptRecordPredicate(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST);
		PostScriptDefultAction postDefaultAction = new PostScriptDefultAction();

		xlsFileInputStream = getter.getInputStream(scriptXlsFilePath);

		// We need second inputStream to do sign cheak for Post in main xls
		xlsFileInputStreamTest = getter.getInputStream(scriptXlsFilePath);
		try {
			IScriptHandler postScriptHandler = getScriptHandler(xlsFileInputStream, postDefaultAction, filter);
			return postScriptHandler;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public IScriptHandler getPreScriptHandler() {
		IScriptHandler preScriptHandler;
		InputStream xlsFileInputStreamPre = null;
		Path prePath = Paths.get(scriptXlsFilePath.toUri());

		InputStreamGetter getter = new InputStreamGetter();
		PreScriptDefultAction preDefaultAction = new PreScriptDefultAction();
		ScriptRecordPredicate filter = new ScriptRecordPredicate(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE);

		xlsFileInputStreamPre = getter.getInputStream(prePath);

		// We need second inputStream to do sign cheak for pre in main xls
		xlsFileInputStreamPreTest = getter.getInputStream(prePath);
		try {
			preScriptHandler = getScriptHandler(xlsFileInputStreamPre, preDefaultAction, filter);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				if (xlsFileInputStreamTest != null)
					xlsFileInputStreamTest.close();
				if (xlsFileInputStreamPreTest != null)
					xlsFileInputStreamPreTest.close();
				if (xlsFileInputStreamPre != null)
					xlsFileInputStreamPre.close();

			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return preScriptHandler;
	}

	/**
	 * The default handler passed in goes to the ScriptActionGetter, and only records passing the
	 * filter reach the parser; when no test stream yields a byte the sheet is never loaded, so the
	 * returned handler starts from an empty collector.
	 */
	IScriptHandler getScriptHandler(InputStream xlsFileStream, ActionHandler defaultActionHandler,
			ScriptRecordPredicate filter) throws IOException {
		IScriptActionGetter actionHandlerGetter;
		IScriptHandler scriptHandler;
		Function<IRecord, IScriptRecord> scriptMapper = new ActionValueRecordToScriptMapper();
		IScriptHandlerFactory actionFactory = new ScriptHandlerFactory();
		ScriptRecordCollector collector = new ScriptRecordCollector(scriptMapper);
		ScriptExcelReader scriptExcelReader = new ScriptExcelReader(collector);
		try {
			// Reading one byte tells whether the file has content, and either test stream
			// suffices; the post stream is checked first, so during a pre call after a post call
			// the pre test stream is read only if the post one is empty.
			if ((xlsFileInputStreamTest != null && xlsFileInputStreamTest.read() != -1)
					|| (xlsFileInputStreamPreTest != null && xlsFileInputStreamPreTest.read() != -1)) {
				scriptExcelReader.loadPrePostScriptsSheet(xlsFileStream);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		actionHandlerGetter = new ScriptActionGetter(defaultActionHandler);
		Consumer<IScriptRecord> consumer = new ScriptRecordParser(actionHandlerGetter, actionFactory);
		// The collector is already filled here, so every matching record is parsed into
		// actionHandlerGetter before the ScriptHandler wraps it.
		collector.forEachRecored(consumer, filter);
		scriptHandler = new ScriptHandler(actionHandlerGetter);
		return scriptHandler;
	}
}
