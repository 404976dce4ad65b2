/*
 * Compiles a Groovy script text once, when the rule is built, into a single Script. The compiler
 * adds a fixed list of class imports plus every class of the api package. Each call to activate
 * then runs that same compiled script against one XML element. Before each run, the script's
 * shared binding is filled with the workspace, a debugger, the entity mapper, the element, the
 * entity mapped from it and an XPath query object. The Script and its binding last for the whole
 * life of the rule, so values from one run stay bound into the next unless they are cleared first.
 */
package com.zaldetra.ctmconvert.rule;

import com.zaldetra.ctmconvert.Context;
import com.zaldetra.ctmconvert.common.GlobalFunctions;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.exception.ScriptRuleException;
import com.zaldetra.ctmconvert.getter.CtmEntityGetter;
import com.zaldetra.ctmconvert.scriptelement.CtmBaseEntity;
import com.zaldetra.ctmconvert.scriptelement.CtmFolder;
import com.zaldetra.ctmconvert.scriptelement.CtmJob;
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace;
import com.zaldetra.ctmconvert.scriptelement.CtmXmlQuery;
import com.zaldetra.ctmconvert.scriptelement.XmlQueryImp;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;

import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.codehaus.groovy.control.customizers.ImportCustomizer;

public class ScriptRule implements ConversionBuilderRule  {

    private Binding binding;
    protected Script groovyScript;
    private String inputScript;
    protected CtmEntityGetter ctmEntityMapper;
    private final String script;

    /**
     * The script is parsed here rather than on each activation, so a syntax error fails when the
     * rule is created instead of during conversion; any runtime exception from parsing is wrapped
     * with the script text attached.
     */
    public ScriptRule(String inputScript, CtmEntityGetter ctmEntityMapper) {
        this.ctmEntityMapper = ctmEntityMapper;
        this.inputScript = inputScript;
        this.script = inputScript;
        binding = new Binding();
        CompilerConfiguration config = new CompilerConfiguration();
        ImportCustomizer importCustomizer = new ImportCustomizer();
        // Lets script code use each listed class by its simple name without writing its own import
        // lines.
        importCustomizer.addImports(getImportsForScript());
        importCustomizer.addStarImports((getStarImportsForScript()));
        config.addCompilationCustomizers(new CompilationCustomizer[]{importCustomizer});
        // The shell uses the binding created above, so the parsed script reads and writes its free
        // variables through that one Binding object.
        GroovyShell shell = new GroovyShell(binding, config);
        try {
            groovyScript = shell.parse(script);
        } catch (RuntimeException e) {
        	throw new ScriptRuleException("Error in Script Rule syntax, please fix the relevant script syntax.", e, inputScript);
        } 

    }

    /**
     * Runs only under a debugger, writing the script text with a timestamp header to
     * Script1.groovy in the temporary directory; each call replaces that file, so it holds the
     * script that ran most recently.
     */
    private void writeScriptToFileForDebugging() throws IOException {
        if (GlobalFunctions.isRunningInDebugger())  {
            Path scriptPath = Paths.get(Globs.TEMP_DIR + Globs.DIRSEP + "Script1.groovy");
            Files.write(scriptPath, ("//Script started running at " + getTime() + System.lineSeparator() + script).getBytes());
        }
    }

    private String getTime() {
        return LocalDateTime.now().toString();
    }

	public static String[] getImportsForScript() {
		return new String[]  {
		"com.zaldetra.ctmconvert.common.xml.XmlElement",
		"java.util.regex.Matcher",
		"com.zaldetra.ctmconvert.scriptelement.CtmJob",
		"com.zaldetra.ctmconvert.scriptelement.CtmFolder",
		"com.zaldetra.ctmconvert.scriptelement.TimeUnit",
		"com.zaldetra.ctmconvert.scriptelement.ToTime",
		"com.zaldetra.ctmconvert.scriptelement.FromJob",
		"java.util.regex.Pattern",
		"com.zaldetra.ctmconvert.sap.Step",
		"com.zaldetra.ctmconvert.sap.SapBWProcessType",
		"com.zaldetra.ctmconvert.sap.SapBWRerunOption",
		"com.zaldetra.ctmconvert.scriptelement.SapR3Action",
		"com.zaldetra.ctmconvert.scriptelement.CtmXmlElement",
		"com.zaldetra.ctmconvert.api.CtmTransfer.TransferType",
		"com.zaldetra.ctmconvert.api.CtmTransfer.TransferOption",
		"com.zaldetra.ctmconvert.api.InConditionAndOr",
		"com.zaldetra.ctmconvert.api.OutConditionSign",
		"com.zaldetra.ctmconvert.scriptelement.CtmWorkspace.JobType",
		"com.zaldetra.ctmconvert.scriptelement.SapR3ExecTarget",
		"com.zaldetra.ctmconvert.scriptelement.SapR3JobClass",
		"com.zaldetra.ctmconvert.api.SapR3AbapStepAPI.PrintArchiveMode",
		"com.zaldetra.ctmconvert.api.SapR3AbapStepAPI.TimeOfPrint",
		"com.zaldetra.ctmconvert.api.SapR3AbapStepAPI.OsCoverSheet",
		"com.zaldetra.ctmconvert.api.SapR3AbapStepAPI.SapCoverPage",
		"com.zaldetra.ctmconvert.api.DatabasesParametersAPI.DatabasesExecutionType",
		"com.zaldetra.ctmconvert.api.FileWatcherParametersAPI.FileWatcherMode",
		"com.zaldetra.ctmconvert.api.FileWatcherParametersAPI.FileWatcherSizeIn",
		"com.zaldetra.ctmconvert.scriptelement.AirFlowOutputMode",
		"com.zaldetra.ctmconvert.api.Os2200ParametersAPI.ShowOutputType" }; 
	}

	public static String[] getStarImportsForScript() {
		return new String[]{"com.zaldetra.ctmconvert.api"};
	}
	
	/**
	 * Builds one import line; for example, doImport("java.util.List") yields "import
	 * java.util.List;" followed by CR LF.
	 */
	static String doImport(String qualifiedName)  {
		return statement("import " + qualifiedName);
	}
	
	static String statement(String code)  {
		return code + ";\r\n" ;
	} 

	@Override
	public void activate(XmlElement xmlElement) {
		// Properties must be set before run, because the compiled script reads them from the
		// binding as free variables.
		initGroovyScriptProperties(xmlElement);
		// Exceptions from the debug file write and from the script body are both reported as a
		// script runtime error that carries the script text.
		try {
			writeScriptToFileForDebugging();
			groovyScript.run();
		} catch (Exception e)  {
			throw new ScriptRuleException("Runtime error in Script Rule , please fix the relevant script rule logic.", e,inputScript);
		}
		
	}
	
	private void initGroovyScriptProperties(XmlElement xmlElement) {
		CtmWorkspace workspaceScriptElement = getWorkspace();
		// The entity is looked up through the mapper for this element, and the script also
		// receives the mapper itself as "mapper".
		CtmBaseEntity ctmEntity = ctmEntityMapper.get(xmlElement);
		CtmXmlQuery xmlQuery = getXmlQuery();
		
		groovyScript.setProperty("ctmWorkspace",workspaceScriptElement);
		// A new Debugger is bound on every activation, so the script never sees the instance from
		// an earlier run.
		groovyScript.setProperty("debugger", new Debugger());
		groovyScript.setProperty("mapper", ctmEntityMapper);
		groovyScript.setProperty("xmlElement", xmlElement);
		groovyScript.setProperty("ctmEntity", ctmEntity);
		initCtmEntityType(ctmEntity);
		groovyScript.setProperty("ctmXmlQuery", xmlQuery);
	}
	

	/**
	 * Removes both entity-specific variables left over from the previous run, then binds only the
	 * one that matches the entity's type; for a CtmJob the script sees ctmJob and no ctmFolder.
	 * For any other type, or for null, neither name is bound, and a script that reads one of them
	 * fails at run time.
	 */
	private void initCtmEntityType(CtmBaseEntity ctmEntity) {
		groovyScript.getBinding().getVariables().remove("ctmJob");
		groovyScript.getBinding().getVariables().remove("ctmFolder");
		if(ctmEntity instanceof CtmJob)  {
			groovyScript.setProperty("ctmJob", ctmEntity);
		} else if (ctmEntity instanceof CtmFolder) {
			groovyScript.setProperty("ctmFolder", ctmEntity);
		}
	} 

	/**
	 * Package-private, so a subclass in this package can supply a workspace other than the one
	 * from Context.
	 */
	CtmWorkspace getWorkspace() {
		return Context.getWorkspace();
	}
	
	/**
	 * Returns the script text exactly as it was passed to the constructor.
	 */
	public String getScript() {
		return inputScript;
	}
	
	/**
	 * Returns a new query object on each call, so every activation gets its own instance.
	 */
	CtmXmlQuery getXmlQuery() {
		return new XmlQueryImp();
	}
}
