/*
 * Applies the name typed into the rename field when the confirm button is clicked. Folders are
 * renamed inside the current path string; files keep their directory and extension. After renameTo
 * succeeds, any old-path entry in selectList or fileProtectList is replaced by the new path, and
 * the protect store is updated. The listing is then reloaded and stored recorder entries pointing
 * at the old path are rewritten. The popup closes whether or not renameTo succeeded, but stays
 * open for an empty name.
 */
package com.renlafen.officeassistant.activity.fileexplorer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.renlafen.officeassistant.activity.recorder.ListMusicBean;
import com.renlafen.officeassistant.activity.recorder.MusicBean;
import com.renlafen.officeassistant.config.StoragePaths;

import java.io.File;
import java.util.List;

/***
 * 点击监听确定重命名
 *
 */
class FileExplorer$27 implements android.view.View.OnClickListener {
	final FileExplorer fileExplorer;
	private final FileInfo file;

	FileExplorer$27(FileExplorer tmp, FileInfo file) {
		super();
		fileExplorer = tmp;
		this.file = file;
	}

	public void onClick(View v) {

		fileExplorer.newName = fileExplorer.rename.getText().toString().trim();

		if (!fileExplorer.newName.equals("")) {
			File oldFile = new File(file.fileFullPath);
			String oldPath = file.fileFullPath;

			File newFile = null;

			if (file.isDirectory) {
				newFile = new File(fileExplorer.getPathString() + "/" + fileExplorer.newName);
			} else {
				// The old name is cut off the end of the full path, and the new name plus the old
				// extension is appended. For example, /a/b/note.txt with fileName note.txt,
				// extension txt and new name memo gives /a/b/memo.txt.
				newFile = new File(file.fileFullPath.substring(0, file.fileFullPath.length() - file.fileName.length()) + fileExplorer.newName + "." + file.fileExtar);
			}

			if (oldFile.renameTo(newFile)) {
				if (fileExplorer.selectList.contains(oldPath)) {
					fileExplorer.selectList.remove(oldPath);

					if (file.isDirectory) {
						// Folder entries are stored with a trailing slash.
						fileExplorer.selectList.add(newFile.getPath() + "/");
					} else {
						fileExplorer.selectList.add(newFile.getPath());
					}
				}

				// 更新受保护文件列表
				if (fileExplorer.fileProtectList.contains(oldPath)) {

					fileExplorer.fileProtectList.remove(oldPath);
					FileProtectCommon.getSingleCommon().RemoveProtectFile(oldPath);

					if (file.isDirectory) {
						fileExplorer.fileProtectList.add(newFile.getPath() + "/");

						FileProtectCommon.getSingleCommon().AddProtectFIle(newFile.getPath() + "/");

					} else {
						fileExplorer.fileProtectList.add(newFile.getPath());
						FileProtectCommon.getSingleCommon().AddProtectFIle(newFile.getPath());
					}
				}

				// 刷新视图
				fileExplorer.updateClickPath(fileExplorer.getPathString());

				// 更新录音文件的数据
				if (oldPath.indexOf(StoragePaths.recorderDir) >= 0) {
					SharedPreferences sp = fileExplorer.getSharedPreferences("recorder_info", Context.MODE_PRIVATE);
					String musicStr = sp.getString("MUSICSTRING", "");

					if (musicStr != "") {

						ListMusicBean listMusic = (ListMusicBean) new ListMusicBean().initWithJsonStr(musicStr);
						List<MusicBean> listBean = listMusic.getListBean();
						for (int i = 0; i < listBean.size(); i++) {
							if (listBean.get(i).getPath().equals(oldPath)) {
								MusicBean bean = listBean.get(i);
								bean.setPath(newFile.getPath());
								listBean.set(i, bean);
							}
						}
						listMusic.setListBean(listBean);
						sp.edit().putString("MUSICSTRING", listMusic.toJsonStr()).commit();
					}
				}

			}

			fileExplorer.popwindow.dismiss();
		}
	}
}
