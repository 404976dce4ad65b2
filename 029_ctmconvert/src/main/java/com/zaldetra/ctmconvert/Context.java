/*
 * Holds static state shared by a conversion run: the current workspace, wrapped in a CtmWorkspace
 * with a new CtmEntityMapper, the named input streams, and those inputs parsed into DOM documents.
 * The workspace and the documents are created lazily on first read and then cached. Input data
 * must therefore be set before the first getInputDataAsDocument call, because later additions are
 * not parsed until reset clears the cache. reset also nulls the EntityMapper maps, so
 * EntityMapper.init must run before they are used again.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.exceptions.ConversionRuntimeException;
import com.zaldetra.ctmconvert.getter.CtmEntityMapper;
import com.zaldetra.ctmconvert.scriptelement.CtmWorkspace;
import com.zaldetra.ctmconvert.services.settings.SettingsStringKeys;
import com.zaldetra.ctmconvert.services.settings.SettingsTable;
import com.zaldetra.ctmconvert.workspace.Workspace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Context {

	private static CtmWorkspace workspace;
	private static List<InputStreamNamePair> inputData = new ArrayList<>();
	private static List<Document> inputDataAsDocument = null;
	

	private Context() {
	}

	/**
	 * With no workspace set, a new empty Workspace is wrapped and kept, so repeated calls return
	 * the same instance until setWorkspace or reset.
	 */
	public static CtmWorkspace getWorkspace() {
		if (workspace == null) {
			workspace = createWorkspaceWrapper(new Workspace());
		}
		return workspace;
	}
	
	private static CtmWorkspace createWorkspaceWrapper(Workspace workspace){
		CtmEntityMapper ctmEntityMapper = new CtmEntityMapper();
		return new CtmWorkspace(workspace, ctmEntityMapper); 
	}

	public static void setWorkspace(Workspace workspace) {
		// Passing null clears the workspace, so the next getWorkspace call creates a fresh one.
		Context.workspace = workspace == null ?  null : createWorkspaceWrapper(workspace);
	}

	public static List<InputStreamNamePair> getInputData() {
		return new ArrayList<>(inputData);
	}

	public static void addInputData(InputStreamNamePair... newData) {
		addInputData(Arrays.asList(newData));
	}

	public static void addInputData(List<InputStreamNamePair> newData) {
		inputData.addAll(newData);
	}

	/**
	 * Stores the given list itself, not a copy, so later addInputData calls add to the caller's
	 * list.
	 */
	public static void setInputData(List<InputStreamNamePair> inputData) {
		Context.inputData = inputData;
	}
	
	public static List<Document> getInputDataAsDocument() {
		if(inputDataAsDocument == null){
			generateInputDataAsDocument();
		}
		return new ArrayList<>(inputDataAsDocument);
	}

	private static void generateInputDataAsDocument() {
		String filename="";
		inputDataAsDocument = new ArrayList<>();
		// External DTD loading and external general and parameter entities are switched off before
		// the parser is built, so none is fetched while parsing.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); 
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder parser = factory.newDocumentBuilder();
			// filename tracks the input being parsed, so the error names the file that failed. Any
			// configuration, read or parse failure becomes a ConversionRuntimeException.
			for(InputStreamNamePair input : inputData){
				filename = input.getFileName();
				InputSource is = setEncoding(input);
				Document document = parser.parse(is);
				inputDataAsDocument.add(document);
			}
		} catch (ParserConfigurationException | IOException | SAXException e) {
			throw new ConversionRuntimeException(String.format(ConversionBuilderGlobals.INVALID_INPUT_FORMAT, filename));
		}
	
	}
	
	private static InputSource setEncoding(InputStreamNamePair input){
		InputSource is = new InputSource(input.getInputStream());
		String encodingProperty = SettingsTable.instance().getProperty(SettingsStringKeys.XML_ENCODING_VALUE);
		// An empty XML_ENCODING_VALUE setting maps to null, which leaves the parser to detect the
		// encoding from the document itself.
		String xmlEncodingValue =  encodingProperty.equals("")? null: encodingProperty;
		is.setEncoding(xmlEncodingValue);
		return is;
	}

	public static void reset(){
		workspace = null;
		inputData = new ArrayList<>();
		inputDataAsDocument = null;
		EntityMapper.workspaceEntityToXmlEntity = null;
		EntityMapper.xmlElementToEntity = null;
	}
	
	
	
	}
