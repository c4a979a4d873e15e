/*
 * Names three recording steps: start, continue, and release to send.
 */
package com.alnevio.online.widget;

public enum RecordAction {
	STARTRECORD, CONTINUERECORD, RELEASESEND;
}
