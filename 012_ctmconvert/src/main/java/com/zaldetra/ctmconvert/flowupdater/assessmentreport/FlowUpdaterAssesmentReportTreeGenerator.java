/*
 * Builds the Swing tree shown in the assessment report. A root named after the datasource holds
 * one matched-jobs node, and each matched job is placed beneath folder nodes built from its
 * PARENT_FOLDER path. Jobs whose paths share a prefix share the same folder nodes. The tree lives
 * in instance fields, so calling generateNodeTree twice on one instance adds to the same tree.
 */
package com.zaldetra.ctmconvert.flowupdater.assessmentreport;

import com.zaldetra.ctmconvert.common.xml.XmlElement;
import com.zaldetra.ctmconvert.dataObject.DataEntity;
import com.zaldetra.ctmconvert.flowupdater.data.JobData;
import com.zaldetra.ctmconvert.flowupdater.globs.FlowUpdaterGlobals;

import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class FlowUpdaterAssesmentReportTreeGenerator {

	private DefaultMutableTreeNode root;

	private DefaultMutableTreeNode matchedJobs;
	public FlowUpdaterAssesmentReportTreeGenerator(String rootNodeName){
		root = new DefaultMutableTreeNode(rootNodeName); 
		matchedJobs = new DefaultMutableTreeNode(FlowUpdaterGlobals.MATCHEDJOBS);
		root.add(matchedJobs);		
	}
	/**
	 * A null stream returns the root with an empty matched-jobs node and no count in its label.
	 * The stream is collected once so it can be both iterated and counted.
	 */
	public DefaultMutableTreeNode generateNodeTree(Stream<DataEntity> jobsMeetCriteria) {
		if (jobsMeetCriteria != null){
			List<DataEntity> jobsList = jobsMeetCriteria.collect(Collectors.toList());
			buildTreeMap(jobsList);
			// The count is the size of the whole list, which includes any non-JOB entities that
			// addToTreeMap skips.
			String matchedJobsEntryWithCountOfJobs = FlowUpdaterGlobals.MATCHEDJOBS + "("+ jobsList.size() + ")";
			matchedJobs.setUserObject(matchedJobsEntryWithCountOfJobs);
		}
		return root;
	}

	private void buildTreeMap(List<DataEntity> jobsList){
		if (jobsList != null && !jobsList.isEmpty()){
			jobsList.forEach(this::addToTreeMap);
		}
	}
	private void addToTreeMap(DataEntity job) {
		// Only entities of data type "JOB" become leaves.
		boolean isJob = job.getDataType().equals("JOB");
		if (isJob) {
			XmlElement jobXmlElement =getJobXmlElement(job);
			String parentFolderString = jobXmlElement.getAttribute("PARENT_FOLDER");
			String jobname = extractJobname(job);
			buildTree(jobname, parentFolderString, matchedJobs);
		}

	}

	// Walks the "/"-separated folder path, reusing existing folder nodes, and adds the job as a leaf
	private void buildTree(final String jobName, final String parentFolderString, DefaultMutableTreeNode tempRoot) {
		// Example: for path "A/B" and job J, folder "A" is found or created under tempRoot and the
		// call recurses with "B". Since "B" has no "/", folder "B" is found or created, and the
		// call recurses with "", which adds J as a leaf. An empty path puts the job directly under
		// tempRoot.
		String currentFolder = "";
		if (parentFolderString.isEmpty()) {
			tempRoot.add(new DefaultMutableTreeNode(jobName));
			return;
		}

		final int indexOf = parentFolderString.indexOf("/");
		if (indexOf != -1) {
			currentFolder = parentFolderString.substring(0, indexOf);
			final Enumeration<TreeNode> children = tempRoot.children();
			while (children.hasMoreElements()) {
				final DefaultMutableTreeNode nextElement = (DefaultMutableTreeNode) children.nextElement();
				// Every child's label is cast to String, so all nodes in this tree must carry
				// String user objects.
				final String userObject = (String) nextElement.getUserObject();
				if (userObject.equals(currentFolder)) {
					// Everything after the first "/" is passed on. A trailing slash, as in "A/",
					// leaves "" and so places the job directly under A.
					buildTree(jobName, parentFolderString.substring(indexOf + 1, parentFolderString.length()),nextElement);
					return;
				}
			}
			final DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(currentFolder);
			tempRoot.add(newChild);
			buildTree(jobName, parentFolderString.substring(indexOf + 1, parentFolderString.length()), newChild);
		} else {
			final Enumeration<TreeNode> children = tempRoot.children();
			while (children.hasMoreElements()) {
				final DefaultMutableTreeNode nextElement = (DefaultMutableTreeNode) children.nextElement();
				final String userObject = (String) nextElement.getUserObject();
				if (userObject.equals(parentFolderString)) {
					buildTree(jobName, "", nextElement);
					return;
				}    
			}
			final DefaultMutableTreeNode newChild = new DefaultMutableTreeNode(parentFolderString);
			tempRoot.add(newChild);
			buildTree(jobName, "", newChild);
		}
	}

	private XmlElement getJobXmlElement(DataEntity job){
		// The entity's data is cast to JobData, and any other data type fails the cast.
		JobData jobData = (JobData) job.getData();
		XmlElement jobXmlElement = jobData.getJobXmlElement();
		return jobXmlElement;
	}
	private String extractJobname(DataEntity job) {
		XmlElement jobXmlElement = getJobXmlElement(job);
		String jobname = jobXmlElement.getAttribute("JOBNAME");
		return jobname;
	}
}
