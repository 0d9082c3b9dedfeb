/*
 * Stand-in for the PDF viewer library's codec: opens a document by file name.
 */
package org.vudroid.core.codec;

import android.content.ContentResolver;

public interface CodecContext {
	CodecDocument openDocument(String fileName, String password);

	void setContentResolver(ContentResolver contentResolver);

	void recycle();
}
