/*
 * Enumerates four request kinds: loading a model, motion or sound, and sharing.
 */
package jp.ZalvaRo.main;

public enum ACTIVITY_REQUEST {
	ACTIVITY_REQUEST_LOADMODEL,
	ACTIVITY_REQUEST_LOADMOTION,
	ACTIVITY_REQUEST_LOADSOUND,
	ACTIVITY_REQUEST_SHARE,
}
