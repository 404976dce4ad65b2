/*
 * Base for writers that turn a parsed definitions map into files under a destination directory.
 * The FileSystem can be injected, and the one-argument constructor uses the default file system.
 */
package com.zaldetra.ctmconvert.bmcdiscovery;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.util.Map;

public abstract class OSDiscoveryFilesWriter 
{
	protected String destDirectory;
	protected FileSystem fileSystem;

	public OSDiscoveryFilesWriter(String destDirectory)
	{
		this(FileSystems.getDefault(), destDirectory);
	}

	public OSDiscoveryFilesWriter(FileSystem fileSystem, String destDirectory)
	{
		this.fileSystem = fileSystem;
		this.destDirectory = destDirectory;
	}

	public abstract void writeOSfiles(Map definitions) throws IOException;
}
