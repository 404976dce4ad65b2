/*
 * Builds and holds a tree, root to folders to jobs, from every vendor data file in the datasource
 * path, kept as one instance per datasource name. instance() builds a new tree whenever the
 * current datasource name differs from the stored one. The static defaultFolder and
 * folderOverrideFlag are read only during construction, so they must be set before the tree is
 * built to take effect. destroy() resets all static state. Attributes of each file's
 * ApplicationJobs element are merged into one shared properties set.
 */
package com.zaldetra.ctmconvert.applications;

import com.zaldetra.ctmconvert.common.ExceptionHandler;
import com.zaldetra.ctmconvert.common.Params;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ApplicationsHierarchyTree {
	private static ApplicationsHierarchyTree	instance;
	private static String						datasource				= "";
	/**
	 * Parallel to the root's children: the position of a folder name here equals that folder's
	 * child index under root.
	 */
	private ArrayList<String>					entitiesIndexes			= new ArrayList<String>();
	private ApplicationsEntitiy					root;
	private Properties							genericJobsProperties	= new Properties();
	private static String						defaultFolder			= ApplicationsGlobals.APPLICATIONS_HIERARCHY_DEFAULT_FOLDER;
	private static boolean						folderOverrideFlag		= false;

	public static ApplicationsHierarchyTree instance() {
		String datasourceName = Params.instance().getDatasourceName();
		// Any change in datasource name discards the old tree and parses the files again.
		if (instance == null || !datasourceName.equals(datasource)) {
			instance = new ApplicationsHierarchyTree();
			datasource = datasourceName;
		}
		return instance;
	}

	public static void destroy() {
		instance = null;
		datasource = "";
		defaultFolder = ApplicationsGlobals.APPLICATIONS_HIERARCHY_DEFAULT_FOLDER;
		folderOverrideFlag = false;
	}

	public static void setDefaultFolder(String defaultFolder) {
		ApplicationsHierarchyTree.defaultFolder = defaultFolder;
	}

	public static void setFolderOverrideFlag(boolean folderOverrideFlag) {
		ApplicationsHierarchyTree.folderOverrideFlag = folderOverrideFlag;
	}

	private ApplicationsHierarchyTree() {

		// Create application data tree
		this.root = new ApplicationsEntitiy(String.format(ApplicationsGlobals.APPLICATIONS_HIERARCHY_TREE_NAME_PREFIX, Params.instance().getVendorName()));
		ArrayList<File> dataFilesList = ApplicationsHierarchyTree.getDataFilesList();

		for (File dataFile : dataFilesList) {
			try {
				// Parse XML to document element
				DocumentBuilderFactory parserFactory = DocumentBuilderFactory.newInstance();
				parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				parserFactory.setExpandEntityReferences(false);
				DocumentBuilder parser = parserFactory.newDocumentBuilder();
				Document document = parser.parse(dataFile);

				// Get properties that are common for all jobs in this file. Generic properties are coming from the ApplicationJobs tag
				NamedNodeMap applicationJobsAttributes = document.getElementsByTagName(ApplicationsGlobals.XML_TAG_APPLICATION_JOBS).item(0).getAttributes();
				for (int i = 0; i < applicationJobsAttributes.getLength(); i++) {
					Node attribute = applicationJobsAttributes.item(i);
					this.genericJobsProperties.put(attribute.getNodeName(), attribute.getNodeValue());
				}

				// Build jobs tree. Run on job list and build folder tree according to folder and jobs names
				NodeList applicationJobs = document.getElementsByTagName(ApplicationsGlobals.XML_TAG_JOBDATA);
				for (int i = 0; i < applicationJobs.getLength(); i++) {
					Element jobData = (Element) applicationJobs.item(i);
					String folderName = jobData.getAttribute(ApplicationsGlobals.XML_ATTRIBUTE_FOLDER);
					String jobName = jobData.getAttribute(ApplicationsGlobals.XML_ATTRIBUTE_JOBNAME);
					// Check if default folder needs to be used instead of extracted
					if (defaultFolder != null && !defaultFolder.isEmpty() && (folderOverrideFlag || folderName.isEmpty())) {
						folderName = defaultFolder;
					}
					ApplicationsEntitiy folder = null;
					// Folders are merged by exact name across all files, so jobs with the same
					// folder name share one node.
					if (this.entitiesIndexes.contains(folderName)) {
						folder = (ApplicationsEntitiy) this.root.getChildAt(this.entitiesIndexes.indexOf(folderName));
					} else {
						folder = new ApplicationsEntitiy(folderName);
						this.root.add(folder);
						// Folders are only appended, so getIndex returns the last position and the
						// index list stays aligned with the children.
						this.entitiesIndexes.add(this.root.getIndex(folder), folderName);
					}
					ApplicationsEntitiy job = new ApplicationsEntitiy(jobName, jobData);
					folder.add(job);
				}
			} catch (Exception e) {
				// Any failure in a file is logged and that file's remaining jobs are skipped;
				// nodes and properties already added stay in the tree.
				ExceptionHandler.writeToExceptionFile(e);
			}
		}
	}

	public ApplicationsEntitiy getHierarchyTree() {
		return this.root;
	}

	/**
	 * Holds ApplicationJobs attributes from all parsed files; a later file overwrites a same-named
	 * value from an earlier one.
	 */
	public Properties getGenericJobsProperties() {
		return this.genericJobsProperties;
	}

	/**
	 * create list of files to be executed
	 * 
	 * @return List of file to be executed
	 */
	public static ArrayList<File> getDataFilesList() {
		String dataFilePrefix = String.format(ApplicationsGlobals.APPLICATIONS_DATA_IMPORT_FILE_NAME_PREFIX, Params.instance().getVendorName());
		// Scanning for files
		ArrayList<File> results = new ArrayList<File>();
		// listFiles returns null when the path is not a readable directory, giving an empty list;
		// the order of the returned files is not specified.
		File[] files = new File(Params.instance().getDatasourcePath()).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().startsWith(dataFilePrefix) && file.getName().endsWith(".xml")) {
					results.add(file);
				}
			}
		}
		return results;
	}

	/**
	 * Installs a prepared instance. instance() keeps it only while the stored datasource name
	 * matches the current one, which setDatasource can set.
	 */
	public static void setApplicationsHierarchyTree(ApplicationsHierarchyTree _instance) {
		instance = _instance;

	}

	public static void setDatasource(String _datasource) {
		datasource = _datasource;
	}
}
