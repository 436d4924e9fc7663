package jp.talrelor.loader;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;

import jp.talrelor.geometry.Model;

public abstract class Loader {
	
	/**
	 * We read three-dimensional model files
	 * 
	 * @param file_3d Three-dimensional model data file
	 * @param handler message handler
	 * @return Three-dimensional model
	 */
	public abstract Model load(File file_3d, Handler handler);
	
	/**
	 * Reads forward and returns the first line containing tag, or null at end of input. Lines that
	 * are skipped are consumed from the reader.
	 */
	public String searchTag(String tag, BufferedReader bufferedreader) throws IOException {
		do {
			String line = bufferedreader.readLine();
			if (line == null)
				return null;
			if (line.indexOf(tag) >= 0)
				return line;
		} while (true);
	}
	
	/**
	 * Any line holding a closing brace ends the search, even if other text is on the line.
	 */
	public String searchTagEnd(BufferedReader bufferedreader) throws IOException {
		do {
			String line = bufferedreader.readLine();
			if (line == null)
				return null;
			if (line.indexOf("}") >= 0)
				return line;
		} while (true);
	}

}
