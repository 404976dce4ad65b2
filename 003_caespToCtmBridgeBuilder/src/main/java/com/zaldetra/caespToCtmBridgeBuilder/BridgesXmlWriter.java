package com.zaldetra.caespToCtmBridgeBuilder;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.workspace.XmlDomAggregator;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import org.w3c.dom.Element;

/*
 * This class will build an xml document from elements 
 * Folder and Jobs
 * Jobs representing bridges are created from the skeleton job template
 * and added as children of the skeleton folder element.
 * After addBridgeJobs() was called, one can call writeResults() 
 * to write the final xml document.  
 */
public class BridgesXmlWriter{
	private static final String XML_TITLE_HEADER ="<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
	private  XmlElement jobElementTemplate;
	private  XmlElement folderElement;
	private  XmlDomAggregator xmlAggregator;
	private  XmlSkeletonParser xmlSkeletonParser;

	public BridgesXmlWriter(XmlSkeletonParser xmlSkeletonParser) {
		this.xmlSkeletonParser = xmlSkeletonParser;
		jobElementTemplate = xmlSkeletonParser.getJobSkeleton();
		folderElement = xmlSkeletonParser.getFolderSkeleton(); 
	}

	/**
	 * Each parameter set yields a new job built from the template and appended to the skeleton
	 * folder. The folder is changed in place, so calling this twice adds the jobs twice.
	 */
	public void addBridgeJobs(List<BridgeJobParameters> jobParameters, BridgeJobInjector injector ) {
			jobParameters.stream().forEach( parameters ->{
				XmlElement job = injector.createJobFromTemplate(parameters, jobElementTemplate);
				folderElement.getElement().appendChild(job.getElement());});
	}	

	public void writeResults( OutputStream xmlOutputStream ) {
		xmlAggregator = new XmlDomAggregator(xmlSkeletonParser);
		Element rootElement = xmlAggregator.getDraft(); // <DEFTABLE>
		// importNode makes a deep copy owned by the draft's document. DOM accepts appendChild only
		// for nodes of the same document.
		Element folderNode = (Element) rootElement.getOwnerDocument()
				.importNode(folderElement.getElement(), true);
		rootElement.appendChild(folderNode); 
		PrintWriter xmlPrinter = new PrintWriter(xmlOutputStream);
		// The XML declaration is written by hand ahead of the document body.
		xmlPrinter.write(XML_TITLE_HEADER);
		xmlAggregator.writeXml(xmlPrinter);//Write document to PrintWriter obj		
	}

	public XmlElement getFolderElement() {
		return folderElement;
	}


}
