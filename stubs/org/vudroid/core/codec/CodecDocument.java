/*
 * Stand-in for the PDF viewer library's open document: its pages.
 */
package org.vudroid.core.codec;

public interface CodecDocument {
	CodecPage getPage(int pageNumber);

	int getPageCount();

	void recycle();
}
