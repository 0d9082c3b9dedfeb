/*
 * Stand-in for the PDF viewer library's decode service: holds the document opened through a codec
 * context and hands out its pages; getRendingSate is true while the viewer draws its large page.
 */
package org.vudroid.core;

import org.vudroid.core.codec.CodecContext;
import org.vudroid.core.codec.CodecDocument;
import org.vudroid.core.codec.CodecPage;

public class DecodeService {
	final CodecContext codecContext;
	CodecDocument document;
	volatile boolean rendering;

	public DecodeService(CodecContext codecContext) {
		this.codecContext = codecContext;
	}

	public void open(String fileName) {
		document = codecContext.openDocument(fileName, null);
	}

	public int getPageCount() {
		return document.getPageCount();
	}

	public synchronized CodecPage getPage(int pageNumber) {
		return document.getPage(pageNumber);
	}

	public boolean getRendingSate() {
		return rendering;
	}

	public void setRendering(boolean rendering) {
		this.rendering = rendering;
	}

	public void recycle() {
		if (document != null) {
			document.recycle();
		}
		codecContext.recycle();
	}
}
