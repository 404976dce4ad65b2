package com.zaldetra.toolbox.compare.xml_compare.xml_compare_tool;

import com.zaldetra.toolbox.ToolBoxCLIEntity;
import com.zaldetra.toolbox.compare.xml_compare.XMLChangesCsvWriter;
import com.zaldetra.toolbox.compare.xml_compare.XmlCompare;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class XMLCompareTool implements ToolBoxCLIEntity 
{

	/**
	 * Stays -1 if execute never runs or the arguments are invalid. It is 0 on success and 1 on a
	 * parse or I/O failure.
	 */
	private int RC = -1;
	private List<String> errorMessage;
	private XmlCompare comperator;
	private File file1;
	private File file2;
	private ArgsHandler argsHandler;

	public XMLCompareTool(String[] args, XmlCompare comparator)
	{
		argsHandler = new ArgsHandler(args);
		comperator = comparator;
		
		file1 = argsHandler.getFirstFile();
		file2 = argsHandler.getSecondFile();
		
		errorMessage = new ArrayList<String>();
		
		// Invalid arguments are recorded so getValidationErrors can report them. execute then does
		// nothing.
		if (!argsHandler.isValidArgs())
			errorMessage.add(argsHandler.getErrorMessage());
	}

	@Override
	public void execute(String... args) 
	{
		if (argsHandler.isValidArgs())
		{
			// The writer is closed whether or not the comparison fails.
			try (XMLChangesCsvWriter changesWriter = new XMLChangesCsvWriter(argsHandler.getOutPutFile())) 
			{
				// compare must run before forEachChange, which walks the changes the comparison
				// produced.
				comperator.compare(file1, file2);
				comperator.forEachChange(changesWriter);
				RC = 0;
			} 
			catch (SAXException e) 
			{
				System.err.println(e.getMessage());
				errorMessage.add(e.getMessage());
				RC = 1;
			} 
			catch (IOException e) 
			{
				System.err.println(e.getMessage());
				errorMessage.add(e.getMessage());
				RC = 1;
			} 
			catch (ParserConfigurationException e) 
			{
				System.err.println(e.getMessage());
				errorMessage.add(e.getMessage());
				RC = 1;
			}
		}
	}


	@Override
	public boolean validate(String... args) 
	{
		return argsHandler.isValidArgs();
	}

	@Override
	public String getUsage() 
	{
		// Only two arguments are listed. An optional third sets the output path, which defaults to
		// changes.csv.
		return "XML_COMPARE USAGE :\n" +
		"\t" +
		"XML_COMPARE <XML_FILE1> <XML_FILE2>";
	}

	@Override
	public String getOutput() 
	{
		File outPutFile = argsHandler.getOutPutFile();
		// Walks the comparator's changes again to count them, so the counts reflect the most
		// recent compare call.
		StatisticHandler statisticHandler = new StatisticHandler();
		comperator.forEachChange(statisticHandler);

		StringBuilder output = new StringBuilder();

		output.append("XML Compare Tool ended successfully\n");
		output.append("Results:\n" + statisticHandler.toString() + "\n");
		
		if(statisticHandler.isThereAnyChange())
		{
			output.append("Results output can be located under: " + outPutFile.getAbsolutePath());	
		}
		
		return output.toString();
	}

	@Override
	public int getRC() 
	{
		return RC;
	}

	@Override
	public String getValidationErrors()
	{
		StringBuilder sb = new StringBuilder();
		for (String message : errorMessage) 
		{
			sb.append(message).append("\n");
		}

		return sb.toString();
	}

}
