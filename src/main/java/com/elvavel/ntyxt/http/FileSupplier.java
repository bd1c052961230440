/*
 * Supplies a list of files on demand; UploadThread asks for it when it starts running.
 */
package com.elvavel.ntyxt.http;

import java.io.File;
import java.util.List;

public interface FileSupplier {
	public List<File> getFiles();
}
