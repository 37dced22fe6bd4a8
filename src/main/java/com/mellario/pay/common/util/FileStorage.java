package com.mellario.pay.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the SDK's cache; every path is relative to the external storage directory.
 */
public final class FileStorage {
	private final File root;

	public FileStorage(Context context) {
		this.root = Environment.getExternalStorageDirectory();
	}

	public boolean createDir(String path) {
		File dir = getFile(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public boolean fileExists(String path) {
		return getFile(path).exists();
	}

	public File getFile(String path) {
		return new File(root, path);
	}

	/**
	 * Writes the stream to folder + file.
	 *
	 * @return the saved file, or null when it could not be written
	 */
	public File saveFile(String folder, String file, InputStream in) {
		createDir(folder);
		File saved = getFile(folder + file);
		OutputStream out = null;
		try {
			out = new FileOutputStream(saved);
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			out.close();
			return saved;
		} catch (IOException e) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			saved.delete();
			return null;
		}
	}
}
