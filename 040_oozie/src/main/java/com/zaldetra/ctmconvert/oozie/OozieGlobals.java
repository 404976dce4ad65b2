package com.zaldetra.ctmconvert.oozie;

/**
 * Names of the oozie XML definitions shared by the oozie classes.
 */
public class OozieGlobals {

	/** the configuration element of an action, read apart from the action's details */
	public static final String XML_TAG_CONFIGURATION = "configuration";

	/** the tags of a workflow action that give the action's type */
	public static final String[] OOZIE_ACTION_TYPES = { "map-reduce", "pig", "hive", "sqoop", "java", "fs", "email",
			"sub-workflow", "shell", "ssh", "distcp", "spark" };
}
