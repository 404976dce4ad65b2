/*
 * Collects one lazy stream supplier per regular file that Files.walk finds under a path. A plain
 * file path yields just itself; a directory yields all files beneath it at any depth.
 */
package com.zaldetra.ctmconvert;

import com.zaldetra.ctmconvert.common.ExceptionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class MultiDataSupplier implements Consumer<Path>{

	private Path dirPath;
	private List<Supplier<InputStream>> inputSuppliers;

	public MultiDataSupplier(Path somePath) {
		dirPath = somePath;
		inputSuppliers = new ArrayList<Supplier<InputStream>>();
	}
	
	protected List<Supplier<InputStream>> suplyData(){		
		// On an I/O failure the error is logged and the suppliers collected so far are returned,
		// possibly none. The list is a field, so a second call appends the same files again.
		try(Stream<Path> paths = Files.walk(dirPath)){
			paths.forEach(this::accept);
		} catch (IOException e) {
			ExceptionHandler.writeToExceptionFile(e);
		}
		return inputSuppliers;
	}

	@Override
	public void accept(Path path) {
		if(Files.isDirectory(path)){
			return; 
		}
		DataSupplier singleSupp = new DataSupplier(path);
		inputSuppliers.add(singleSupp.supplyData());
	}
}
