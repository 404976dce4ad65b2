/*
 * Classifies StAX XMLEvent objects as the start or end of a folder, sub-folder, smart folder or
 * job. It does this by delegating to one predicate instance per boundary, held in static fields
 * and shared by every caller. Each is* method returns its predicate's test result for the event.
 * The four getters hand out the end-of-entity predicates themselves, so callers can pass them
 * wherever a Predicate<XMLEvent> is expected.
 */
package com.zaldetra.ctmconvert.draftanalyzer;

import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfFolderPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfJobPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfSmartFolderPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.EndOfSubFolderPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfFolderPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfJobPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfSmartPredicate;
import com.zaldetra.toolbox.compare.condition_compare.predicates.StartOfSubFolderPredicate;

import java.util.function.Predicate;

import javax.xml.stream.events.XMLEvent;

public class XmlPredicatorService
{
	/**
	 * Created once when the class loads; every call to the matching is* method and getter reuses
	 * this same instance.
	 */
	private static Predicate<XMLEvent> startOfFolderPredicate = new StartOfFolderPredicate();
	private static Predicate<XMLEvent> endOfFolderPredicate= new EndOfFolderPredicate();
	private static Predicate<XMLEvent> startOfSubFolderPredicate= new StartOfSubFolderPredicate();
	private static Predicate<XMLEvent> endOfSubFolderPredicate= new EndOfSubFolderPredicate();
	
	private static Predicate<XMLEvent> endOfJobPredicate = new EndOfJobPredicate();
	private static Predicate<XMLEvent> startOfJobPredicate = new StartOfJobPredicate();
	
	private static Predicate<XMLEvent> endOfSmartPredicate = new EndOfSmartFolderPredicate();
	private static Predicate<XMLEvent> startOfSmartPredicate = new StartOfSmartPredicate();
	
	/**
	 * Returns exactly what the predicate's test gives for the event; no extra check is done here,
	 * so the event is handed to the predicate as it is.
	 */
	public static boolean isStartOfFolder(XMLEvent event)
	{
		return startOfFolderPredicate.test(event);
	}
	
	public static boolean isEndOfFolder(XMLEvent event)
	{
		return endOfFolderPredicate.test(event);
	}
	
	public static boolean isStartOfSubFolder(XMLEvent event)
	{
		return startOfSubFolderPredicate.test(event);
	}
	
	public static boolean isEndOfSubFolder(XMLEvent event)
	{
		return endOfSubFolderPredicate.test(event);
	}
	
	public static boolean isEndOfJob(XMLEvent event)
	{
		return endOfJobPredicate.test(event);
	}
	
	public static boolean isStartOfJob(XMLEvent event)
	{
		return startOfJobPredicate.test(event);
	}
	
	public static boolean isEndOfSmartFolder(XMLEvent event)
	{
		return endOfSmartPredicate.test(event);
	}
	
	public static boolean isStartOfSmartFolder(XMLEvent event)
	{
		return startOfSmartPredicate.test(event);
	}
	
	/**
	 * Returns the shared instance itself, not a new one; only the end predicates have getters, and
	 * the start predicates are reachable only through the is* methods.
	 */
	public static Predicate<XMLEvent> getEndOfJobPredicate()
	{
		return endOfJobPredicate;
	}
	
	public static Predicate<XMLEvent> getEndOfSubFolderPredicate()
	{
		return endOfSubFolderPredicate;
	}
	
	public static Predicate<XMLEvent> getEndOfFolderPredicate()
	{
		return endOfFolderPredicate;
	}
	
	public static Predicate<XMLEvent> getEndOfSmartFolderPredicate()
	{
		return endOfSmartPredicate;
	}
	
}
