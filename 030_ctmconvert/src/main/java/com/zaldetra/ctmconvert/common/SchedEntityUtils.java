package com.zaldetra.ctmconvert.common;

import java.util.Optional;

public class SchedEntityUtils {
	/**
	 * copy Output into a single file
	 * 
	 * @param entity
	 * @param fileName
	 * @return the entity with added attributes
	 */
	public static SchedEntity setCopyOutputToFile(SchedEntity entity, String fileName) {
		// Needs an entity that overrides addAttribute. The default throws RuntimeException.
		entity.addAttribute("OPTION", "Copy");
		entity.addAttribute("PAR", fileName);
		return entity;
	}

	/**
	 * checks whether the APPL_TYPE of the entity is OS (entities without
	 * APPL_TYPE are treated as OS jobs as well)
	 * 
	 * @param entity
	 * @return true if OS job
	 */
	public static boolean isOsJob(SchedEntity entity) {
		// A missing APPL_TYPE counts as OS. The match is case-sensitive, so "os" is false.
		return Optional.ofNullable(entity.getAttr("APPL_TYPE")).map(v -> "OS".equals(v)).orElse(true);
	}
}
