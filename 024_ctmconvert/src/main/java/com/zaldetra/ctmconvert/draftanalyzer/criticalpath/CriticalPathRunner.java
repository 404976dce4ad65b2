/*
 * Drives a critical-path analysis over one draft. The constructor parses the draft stream into an
 * EntityTree and prepares a finder and a report writer. runOverCriticalEntities then analyses each
 * requested path, and createReport saves the workbook. The calls must come in that order, because
 * createReport writes only what has been added so far.
 */
package com.zaldetra.ctmconvert.draftanalyzer.criticalpath;

import com.zaldetra.ctmconvert.draftanalyzer.EntityNode;
import com.zaldetra.ctmconvert.draftanalyzer.EntityTree;
import com.zaldetra.ctmconvert.draftanalyzer.TreeHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CriticalPathRunner
{
	private EntityTree entityTree;
	private CriticalPathFinder criticalPathFinder;
	private CriticalPathReportWriter criticalPathReportWriter;

	public CriticalPathRunner(InputStream draftInputStream)
	{
		TreeHandler treeHandler = new TreeHandler();
		entityTree = treeHandler.buildEntityTree(draftInputStream);
		criticalPathFinder = new CriticalPathFinder(entityTree);
		criticalPathReportWriter = new CriticalPathReportWriter();
	}

	public void runOverCriticalEntities(List<String> criticalEntities)
	{
		// Collects skipped paths with their reasons, which are written only after every entity is
		// processed; a path repeated in the input keeps a single entry.
		Map<String, String> exceptionEntity2cause = new HashMap<String, String>();
		for (String entityPath : criticalEntities)
		{
			EntityNode criticalEntity = entityTree.getNodeByPath(entityPath);
			if (criticalEntity == null)
			{
				System.out.println("[SKIP] No such entity: " + entityPath);
				exceptionEntity2cause.put(entityPath, ReportConstants.NO_SUCH_ENTITY);
				continue;
			}
			// An ambiguous path is skipped rather than analysed, because the node returned by
			// getNodeByPath would be only one of the matching entities.
			if (entityTree.hasMoreThanOneEntityWithSamePath(criticalEntity))
			{
				exceptionEntity2cause.put(entityPath, ReportConstants.MORE_THAN_ONE_ENTITY_WITH_THE_SAME_PATH);
				System.out.println("[SKIP] There is more than one entity with the path: " + entityPath);
				continue;
			}
			
			criticalPathFinder.findCriticalPath(criticalEntity);
			List<EntityNode> predecessorsList = criticalPathFinder.getPredecessorsList();
			List<EntityNode> successorsList = criticalPathFinder.getSuccessorsList();
			criticalPathReportWriter.addEntitiyDependenciesToReport(predecessorsList, successorsList, criticalEntity);
		}
		criticalPathReportWriter.addExceptionsToReport(exceptionEntity2cause);
	}

	CriticalPathReportWriter getReportWriter() {
		return criticalPathReportWriter;
	}

	public void createReport(OutputStream outputStream) throws IOException
	{
		criticalPathReportWriter.write(outputStream);
	}
}
