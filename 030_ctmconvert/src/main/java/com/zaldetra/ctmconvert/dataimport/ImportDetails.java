package com.zaldetra.ctmconvert.dataimport;

import java.util.Properties;

/**
 * The settings shared by the entries of one import (its ID, database connection fields and the like), read from
 * the ImportDetails element of the entries file.
 */
public class ImportDetails extends Properties {
	private static final long serialVersionUID = 1L;
}
