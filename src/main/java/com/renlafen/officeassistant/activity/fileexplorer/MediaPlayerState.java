/*
 * Playback states the video activity tracks; in STOPPED, the next play opens the file anew.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

//表示多媒体播放状态类
enum MediaPlayerState 
{
	STOPPED,
    PLAYING,
    PAUSED
}
