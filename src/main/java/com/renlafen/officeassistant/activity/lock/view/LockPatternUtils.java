/*
 * Stores a gesture as the SHA-1 digest of its dot sequence in a file under the app's files
 * directory, and checks drawings against it. The constructor sets the static file path, so one
 * instance must be built before any method runs. A file that is missing or empty means no pattern
 * is saved.
 */
package com.renlafen.officeassistant.activity.lock.view;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * 手势密码的保存与校验：文件里存的是手势的SHA-1
 */
public class LockPatternUtils {

	public static String sLockPatternFilename;

	public LockPatternUtils(Context context) {
		sLockPatternFilename = context.getFilesDir().getAbsolutePath() + "/gesture.key";
	}

	private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
		byte[] res = new byte[pattern.size()];
		for (int i = 0; i < pattern.size(); i++) {
			LockPatternView.Cell cell = pattern.get(i);
			// Each dot becomes its grid index, row*3+column, from 0 to 8. For example, row 1,
			// column 2 is 5, so the order of the dots changes the digest.
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(res);
		} catch (NoSuchAlgorithmException e) {
			// Without SHA-1 the raw index bytes are stored instead, and checkPattern compares
			// through this same method.
			return res;
		}
	}

	/**
	 * A file truncated to zero length (DeletPattern) counts as no pattern.
	 */
	public boolean savedPatternExists() {
		return new File(sLockPatternFilename).length() > 0;
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		try {
			FileOutputStream out = new FileOutputStream(sLockPatternFilename);
			try {
				out.write(patternToHash(pattern));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		File file = new File(sLockPatternFilename);
		if (file.length() <= 0) {
			return false;
		}
		try {
			byte[] stored = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int read;
			try {
				read = in.read(stored);
			} finally {
				in.close();
			}
			// A short read, or any read failure, counts as a mismatch.
			return read == stored.length && Arrays.equals(stored, patternToHash(pattern));
		} catch (IOException e) {
			return false;
		}
	}
}
