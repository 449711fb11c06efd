package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX 0.9's API (the engine is not served in this form): only the members this project calls. */
public interface Files {
	enum FileType {
		Internal
	}

	FileHandle getFileHandle(String path, FileType type);

	FileHandle internal(String path);
}
