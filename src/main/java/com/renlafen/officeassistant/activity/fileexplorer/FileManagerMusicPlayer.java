/*
 * Collects the files in the chosen file's folder whose lower-cased extension appears in
 * musicStrings. It puts the chosen file first if it was not among them and starts playing it. play
 * builds a new MediaPlayer for each track. current and mediaPlayerState record what is loaded and
 * decide whether the button pauses, resumes or restarts. The player is released in onDestroy.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.util.FileExtensionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays the music file named by the "filepath" extra. The list holds the music files of its
 * folder, the playing one highlighted; a tap plays another, and each one is followed by the next.
 */
public class FileManagerMusicPlayer extends Activity {
	/**
	 * Extensions without the dot, matched against each file's lower-cased extension.
	 */
	String[] musicStrings = { "mp3", "m4a", "m4r", "wav", "wma", "ra", "ram", "mp", "ogg", "midi", "au", "amr" };
	List<String> musicList = new ArrayList<String>();
	FileManagerMusicAdapter adapter;
	MediaPlayer mp;
	MediaPlayerState mediaPlayerState = MediaPlayerState.STOPPED;
	int current;
	Button btnPlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_manager_music);
		String filepath = getIntent().getStringExtra("filepath");
		// listFiles returns null when the folder cannot be listed; the list then holds only the
		// chosen file.
		File[] files = new File(filepath).getParentFile().listFiles();
		if (files != null) {
			for (File f : files) {
				String ext = FileExtensionUtil.getExtension(f.getName()).toLowerCase(Locale.getDefault());
				for (String music : musicStrings) {
					// isFile skips folders whose names happen to end in a music extension.
					if (f.isFile() && ext.equals(music)) {
						musicList.add(f.getPath());
						break;
					}
				}
			}
		}
		// Keeps the chosen file playable even when its extension is not listed or the listing
		// failed; it then becomes position 0.
		if (!musicList.contains(filepath)) {
			musicList.add(0, filepath);
		}
		current = musicList.indexOf(filepath);
		ListView listView = (ListView) findViewById(R.id.file_music_list);
		adapter = new FileManagerMusicAdapter(this, musicList, current);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(position);
			}
		});
		btnPlay = (Button) findViewById(R.id.file_music_play);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Three cases: playing pauses, paused resumes the same player, and stopped (after
				// the last track or a failed load) reloads current from the start.
				if (mediaPlayerState == MediaPlayerState.PLAYING) {
					mp.pause();
					mediaPlayerState = MediaPlayerState.PAUSED;
					btnPlay.setText(R.string.video_play);
				} else if (mediaPlayerState == MediaPlayerState.PAUSED) {
					mp.start();
					mediaPlayerState = MediaPlayerState.PLAYING;
					btnPlay.setText(R.string.video_pause);
				} else {
					play(current);
				}
			}
		});
		play(current);
	}

	void play(int position) {
		current = position;
		adapter.updateLastItem(position);
		// The old player is released before a new one is built, so at most one instance is held.
		if (mp != null) {
			mp.release();
		}
		mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				// Tracks play in list order and playback stops after the last one, without
				// wrapping to the first.
				if (current + 1 < musicList.size()) {
					play(current + 1);
				} else {
					mediaPlayerState = MediaPlayerState.STOPPED;
					btnPlay.setText(R.string.video_play);
				}
			}
		});
		try {
			mp.setDataSource(musicList.get(position));
			// prepare is synchronous, so the file is loaded on the calling thread before start.
			mp.prepare();
			mp.start();
			mediaPlayerState = MediaPlayerState.PLAYING;
			btnPlay.setText(R.string.video_pause);
		} catch (IOException e) {
			mediaPlayerState = MediaPlayerState.STOPPED;
			btnPlay.setText(R.string.video_play);
			Toast.makeText(this, R.string.fileopenerror, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}
}
