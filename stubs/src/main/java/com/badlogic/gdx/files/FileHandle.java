package com.badlogic.gdx.files;

import com.badlogic.gdx.Files.FileType;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public class FileHandle {
	protected final String path;
	protected final FileType type;

	public FileHandle(String path, FileType type) {
		this.path = path;
		this.type = type;
	}

	/** Opens the file for reading; a backend overrides this to read from its own storage. */
	public InputStream read() {
		try {
			// Ignores type and opens path as a plain file, unlike libGDX, where Internal resolves
			// against the app's assets.
			return new FileInputStream(path);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException("cannot read " + path, e);
		}
	}
}
