/*
 * Static debug, error, info and warning log calls taking tag and message; bodies are empty.
 */
package jp.talrelor.log;

public class Logger {
	
	public static void outputDebug(String tag, String msg) {
	}
	
	public static void outputError(String tag, String msg) {
	}
	
	public static void outputInfo(String tag, String msg) {
	}
	
	public static void outputWarning(String tag, String msg) {
	}

}
