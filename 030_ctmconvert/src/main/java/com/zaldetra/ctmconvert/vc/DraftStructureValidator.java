package com.zaldetra.ctmconvert.vc;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Globs;
import com.zaldetra.ctmconvert.common.TextManager;
import com.zaldetra.ctmconvert.common.exceptions.XMLValidatorException;
import com.zaldetra.ctmconvert.common.log.ConversionLogger;
import com.zaldetra.ctmconvert.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Paths;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Chooses DTD or XSD validation from the draft's opening lines, and turns any failure into an
 * XMLValidatorException carrying the localised failure message.
 */
public class DraftStructureValidator
{
    
    /****************************************************************************************************************************************************************************************************************************
     * While draft XML files can be either DTD or XSD, this method runs the validation according to the XML header lines                                                                                         *
     *                                                                                                                                                                                                          *
     * @param  FilePath .................. Path to the XML file being validated                                                                                                                                   *
     * @throws XMLValidatorException ..... Throws exception if there was a validation failure, so that the caller may capture it (for GUI) or display a message (for CLI)                                     *
     ***************************************************************************************************************************************************************************************************************/
    public void runDraftValidation(String FilePath) throws XMLValidatorException {
        // An empty type (a short file with no reference) matches no branch, so the method returns
        // without validating or throwing.
        String type = draftDtdOrXsd(FilePath);
        if ( type.equals("DTD") ) {
            runDraftValidationWithDtd(FilePath);
        } else if (type.equals("XSD")) {
            runDraftValidationWithXsd(FilePath);
        } else if (type.equals("ERR")) {
            // Reached both when neither reference appears in the first seven lines and when the
            // file cannot be opened or read.
            throw new XMLValidatorException("ERROR: Could not decide if need XSD validation or DTD validation.");
        }
    }
    
    /****************************************************************************************************************************************************************************************************************************
     * Examines the first few lines of the XML to determine if its type is DTD or XSD                                                                                                                           *
     *                                                                                                                                                                                                          *
     * @param  FilePath .................. Path to the XML file being validated                                                                                                                                   *
     * @return ........................... "XSD", "DTD", "ERR", or an empty string if the file ended before a decision was made                                                                                *
     ***************************************************************************************************************************************************************************************************************/
    private String draftDtdOrXsd(String FilePath)
    {
        // Stays empty only if the file ends within seven lines without naming either reference.
        String type = "";
        
        // Opens XML file and examines its first lines.
        try (BufferedReader reader = FileUtils.createNewBufferedReader(Paths.get(FilePath))) {
            String line = "";
            int lineNum = 0;
            while ((line = reader.readLine()) != null) {
                // The XSD check runs first, so a line naming both references counts as XSD.
                if (line.contains("Folder.xsd")) {
                    type = "XSD";
                    break;
                }
                if (line.contains("deftable.dtd")) {
                    type = "DTD";
                    break;
                }
                // Post-increment lets counts 0 to 5 pass, so the seventh line is still searched
                // for both references before this gives up.
                if (lineNum++ > 5)
                { // Gives up after seven lines without a schema or DTD reference.
                    type = "ERR";
                    break;
                }
            }
        } catch (Exception e) {
        	// Any failure to open or read the file lands here, not only a missing file, and is
        	// reported as ERR.
        	String msg = String.format("Error: File %s were not found.", FilePath); 
			ConversionLogger.getLogger().severe(msg);
			ExceptionHandler.writeToExceptionFile(e);
			type = "ERR";
        }
        
        return type;
    }
    
    /****************************************************************************************************************************************************************************************************************************
     * Validates XML file with XSD                                                                                                                                                                              *
     *                                                                                                                                                                                                          *
     * @param  FilePath .................. Path to the XML file being validated                                                                                                                                   *
     * @throws XMLValidatorException ..... Throws exception if there was a validation failure, so that the caller may capture it (for GUI) or display a message (for CLI)                                     *
     ***************************************************************************************************************************************************************************************************************/
    private void runDraftValidationWithXsd(String FilePath) throws XMLValidatorException
    {
        String messageBoxValidationFailed;
        try
        {
            // The reader is closed by try-with-resources before the outer catch runs.
            try (Reader reader = FileUtils.createNewReader(Paths.get(FilePath))) {
                Source xmlFile = new StreamSource(reader);
                // Creates a new SchemaFactory capable of understanding "http://www.w3.org/2001/XMLSchema"
                SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
                // Load Xsd schema:
                Schema schema = schemaFactory.newSchema(new File(Globs.XML_VALIDATAION_DIR + Globs.DIRSEP + "data" + Globs.DIRSEP + "Resource" + Globs.DIRSEP + "Folder.xsd"));
                // The schema always comes from the local validation directory, whatever schema
                // location the draft itself names.
                Validator validator = schema.newValidator();
                // Do not let the validated document pull in external DTDs or entities:
                validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                // Create the error Handler to keep track of validation errors:
                DraftParseErrorHandler dpeh = new DraftParseErrorHandler();
                // Validation errors are counted instead of thrown, so all of them are logged
                // before the pass or fail decision.
                validator.setErrorHandler(dpeh);
                validator.validate(xmlFile);
                if (dpeh.getNumOfErrors() > 0 ) {
                    ConversionLogger.getLogger().info("Xsd Validator got: " + String.valueOf(dpeh.getNumOfErrors()) + " validation Errors!");
                    messageBoxValidationFailed = TextManager.instance().get("EVALUATION_PANEL_XML_VALIDATION_FAILED_MESSAGE");
                    // This is caught by the outer catch below and rethrown with the same message
                    // after another severe log line.
                    throw new XMLValidatorException(messageBoxValidationFailed);
                }
            }
        }
        catch (Exception e)
        {
        	// Every failure, including schema loading and I/O errors, becomes the same localised
        	// message; details go only to the log.
        	ConversionLogger.getLogger().severe(e.getMessage() + " " +e.getCause());
        	messageBoxValidationFailed = TextManager.instance().get("EVALUATION_PANEL_XML_VALIDATION_FAILED_MESSAGE");
        	throw new XMLValidatorException(messageBoxValidationFailed);
        }
    }
    
    /****************************************************************************************************************************************************************************************************************************
     * Validates XML file with DTD                                                                                                                                                                              *
     *                                                                                                                                                                                                          *
     * @param  filePathName .............. Path to the XML file being validated                                                                                                                                   *
     * @throws XMLValidatorException ..... Throws exception if there was a validation failure, so that the caller may capture it (for GUI) or display a message (for CLI)                                     *
     ***************************************************************************************************************************************************************************************************************/
    private void runDraftValidationWithDtd(String filePathName) throws XMLValidatorException
    {
        String messageBoxValidationFailed;
        try
        {
            // Enable validation, create the parser:
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            // Validating mode makes the parser report DTD violations to the error handler instead
            // of ignoring them.
            saxParserFactory.setValidating(true);           
            // Keep entity expansion within the platform limits and do not pull in external entities:
            saxParserFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SAXParser parser = saxParserFactory.newSAXParser();
            // Get a reader and set an entity resolver:
            XMLReader reader = parser.getXMLReader();
            // Any system id containing deftable.dtd is mapped to the local copy, so the DOCTYPE
            // path written in the draft need not exist.
            reader.setEntityResolver(new EntityResolver() {
                @Override
                public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
                    if (systemId.contains("deftable.dtd"))
                    {
                        return new InputSource(new FileReader(Globs.XML_VALIDATAION_DIR + Globs.DIRSEP + "data" + Globs.DIRSEP + "Resource" + Globs.DIRSEP + "deftable.dtd"));
                    }
                    // Any other entity resolves to empty input, so parsing continues without its
                    // declarations.
                    System.err.println("Ignoring " + publicId + ", " + systemId);
                    String msg = String.format("Error: File deftable.dtd were not found in %s.", Globs.XML_VALIDATAION_DIR + Globs.DIRSEP + "data" + Globs.DIRSEP + "Resource");
					ConversionLogger.getLogger().severe(msg);
                    return new InputSource(new StringReader(""));
                }
            });
            // Create the error Handler to keep track of validation errors:
            DraftParseErrorHandler dpeh = new DraftParseErrorHandler();
            reader.setErrorHandler(dpeh);
            // The path is passed as the system id, so the parser opens the file itself.
            reader.parse(new InputSource(filePathName));
            
            if (dpeh.getNumOfErrors() > 0 ) {
                ConversionLogger.getLogger().info("Dtd Validator got: " +String.valueOf(dpeh.getNumOfErrors()) + " validation Errors!");
                messageBoxValidationFailed = TextManager.instance().get("EVALUATION_PANEL_XML_VALIDATION_FAILED_MESSAGE");
                // As in the XSD path, the outer catch rethrows this with the same message.
                throw new XMLValidatorException(messageBoxValidationFailed);
            } 
        } 
        catch(Exception e)
        {
        	ConversionLogger.getLogger().severe(e.getMessage() + " " +e.getCause());
            messageBoxValidationFailed = TextManager.instance().get("EVALUATION_PANEL_XML_VALIDATION_FAILED_MESSAGE");
            throw new XMLValidatorException(messageBoxValidationFailed);
        }
    }

        
    // This class used for reporting Draft validation Errors/Warnings
    class DraftParseErrorHandler implements ErrorHandler
    {
        /**
         * Only error() adds to this count; warnings and fatal errors are logged but never make
         * validation fail through the count.
         */
        private int numOfErrors = 0;

        @Override
        public void fatalError(SAXParseException e) throws SAXParseException {
            String msg = "Fatal Error: " + e.getMessage() + " at " + e.getLineNumber() + " line.";
			ConversionLogger.getLogger().severe(msg);
        }

        @Override
        public void error(SAXParseException e) throws SAXParseException {
            String msg = "Error: " + e.getMessage() + " at " + e.getLineNumber() + " line.";
			ConversionLogger.getLogger().severe(msg);
            numOfErrors ++;
        }

        @Override
        public void warning(SAXParseException e) throws SAXParseException {
        	String msg = "Warning: " + e.getMessage() + " at " + e.getLineNumber() + " line.";
			ConversionLogger.getLogger().warning(msg);
        }
        public int getNumOfErrors() {
            return this.numOfErrors; 
        }
   }

}
