/*
 * Turns one file path into a supplier that opens a new input stream on every get call and wraps
 * IOException in RuntimeException; the caller must close each stream.
 */
package com.zaldetra.ctmconvert;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

public class DataSupplier {
	
	private final Path xmlfile;
	
	public DataSupplier(Path xmlfile) {
		this.xmlfile = xmlfile;
	}

	public Supplier<InputStream> supplyData(){
		return this::getXmlFile;
	}
	
	public InputStream getXmlFile(){
		try{
			InputStream xml = Files.newInputStream(xmlfile);
			return xml;
		}
		catch(IOException e){
			throw new RuntimeException(e);
		}
	}

}
