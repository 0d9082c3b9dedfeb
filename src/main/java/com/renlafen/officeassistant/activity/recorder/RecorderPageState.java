/*
 * The three views the recorder page switches between, held in its CURRSATE field.
 */
package com.renlafen.officeassistant.activity.recorder;

enum RecorderPageState {
	Meeting, StartRecorder, StartPlay;
}
