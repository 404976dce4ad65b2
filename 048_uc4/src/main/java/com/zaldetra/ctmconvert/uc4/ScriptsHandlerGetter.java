/*
 * Builds a script handler for each UC4 script kind (post, pre and MSCRI) from a spreadsheet at a
 * fixed path. Every getter reads the file afresh. Records from the sheet "UC4 scripts conversion"
 * are collected through ActionValueRecordToScriptMapper. Those for the requested script type are
 * fed to a ScriptRecordParser that fills a ScriptActionGetter, and the returned ScriptHandler
 * wraps that getter. The default action handler chosen per kind is shared by the handler factory
 * and the action getter.
 */
package com.zaldetra.ctmconvert.uc4;

import com.zaldetra.ctmconvert.common.streamutils.InputStreamGetter;
import com.zaldetra.ctmconvert.uc4.scripts.ActionValueRecordToScriptMapper;
import com.zaldetra.ctmconvert.uc4.scripts.IRecord;
import com.zaldetra.ctmconvert.uc4.scripts.IScriptRecord;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptActionGetter;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptExcelReader;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptRecordCollector;
import com.zaldetra.ctmconvert.uc4.scripts.ScriptRecordPredicate;
import com.zaldetra.ctmconvert.uc4.scripts.actions.ActionHandler;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptActionGetter;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandler;
import com.zaldetra.ctmconvert.uc4.scripts.actions.IScriptHandlerFactory;
import com.zaldetra.ctmconvert.uc4.scripts.actions.MscriScriptDefultAction;
import com.zaldetra.ctmconvert.uc4.scripts.actions.PostScriptDefultAction;
import com.zaldetra.ctmconvert.uc4.scripts.actions.PreScriptDefultAction;
import com.zaldetra.ctmconvert.uc4.scripts.actions.ScriptHandler;
import com.zaldetra.ctmconvert.uc4.scripts.actions.ScriptHandlerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Function;

public class ScriptsHandlerGetter {

    /**
     * Opened on every getter call; nothing read from it is kept between calls.
     */
    private final Path scriptXlsFilePath;
    private final InputStreamGetter inputStreamGetter;

    public ScriptsHandlerGetter(Path scriptXlsFilePath) {
        this.scriptXlsFilePath = scriptXlsFilePath;
        this.inputStreamGetter = new InputStreamGetter();
    }

    public IScriptHandler getPostScriptHandler() {
        return createScriptHandler(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_POST, new PostScriptDefultAction());
    }

    public IScriptHandler getPreScriptHandler() {
        return createScriptHandler(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_PRE, new PreScriptDefultAction());
    }

    public IScriptHandler getMscriScriptHandler() {
        return createScriptHandler(UC4Globals.SCRIPT_TYPE.SCRIPT_TYPE_M, new MscriScriptDefultAction());
    }

    private IScriptHandler createScriptHandler(final UC4Globals.SCRIPT_TYPE scriptType, ActionHandler defaultActionHandler) {
        var filter = new ScriptRecordPredicate(scriptType);
        // Two streams are opened on one path because the content probe in getScriptHandler
        // consumes a byte from one of them. Try-with-resources closes both once the handler is
        // built, and an IOException becomes a RuntimeException naming the script type.
        try (final InputStream xlsFileInputStream = inputStreamGetter.getInputStream(scriptXlsFilePath); final InputStream validationStream = inputStreamGetter
                .getInputStream(scriptXlsFilePath);) {
            return getScriptHandler(xlsFileInputStream, validationStream, defaultActionHandler, filter);
        } catch (IOException e) {
            throw new RuntimeException("Failed to create script handler for type: " + scriptType, e);
        }
    }

    private IScriptHandler getScriptHandler(final InputStream xlsFileStream, InputStream validationStream,
                                            ActionHandler defaultActionHandler, ScriptRecordPredicate filter) throws IOException {
        Function<IRecord, IScriptRecord> ctmToScriptMapper = new ActionValueRecordToScriptMapper();
        IScriptHandlerFactory handlerCreator = new ScriptHandlerFactory(defaultActionHandler);
        ScriptRecordCollector collector = new ScriptRecordCollector(ctmToScriptMapper);
        // A separate stream is probed so the sheet is only parsed when the file has content
        if (isNotEndOfStream(validationStream)) {
            new ScriptExcelReader(collector, xlsFileStream).parseSheet("UC4 scripts conversion");
        }
        // If the file was empty, no records are collected, so the parser receives nothing and this
        // getter holds only the default action handler.
        IScriptActionGetter actionHandlerGetter = new ScriptActionGetter(defaultActionHandler);
        Consumer<IScriptRecord> consumer = new ScriptRecordParser(actionHandlerGetter, handlerCreator);
        // Only records accepted by the script-type predicate reach the parser.
        collector.forEachRecored(consumer, filter);
        return new ScriptHandler(actionHandlerGetter);
    }

    private boolean isNotEndOfStream(InputStream stream) throws IOException {
        // Reads one byte to test for content, and a null stream counts as empty; that byte is not
        // put back, so this stream is not the one parsed.
        return stream != null && stream.read() != -1;
    }
}
