/*
 * Opens a PDF file with PDFBox and serves it through the viewer's codec interface. openDocument
 * loads the file, using the password when one is given. getPage wraps a zero-based index in a
 * PdfPage that shares this loaded document. recycle closes the document, so it must come after the
 * last use of any page.
 */
package com.renlafen.officeassistant.activity.fileexplorer.pdfdroid.codec;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.vudroid.core.codec.CodecDocument;
import org.vudroid.core.codec.CodecPage;

import java.io.File;
import java.io.IOException;

/**
 * A PDF file opened for the viewer; its pages are read with PDFBox.
 */
public class PdfDocument implements CodecDocument {
	final PDDocument document;

	PdfDocument(PDDocument document) {
		this.document = document;
	}

	static PdfDocument openDocument(String fileName, String password) {
		try {
			File file = new File(fileName);
			return new PdfDocument(password == null ? Loader.loadPDF(file) : Loader.loadPDF(file, password));
		} catch (IOException e) {
			// A failed load, such as a bad path or a wrong password, is rethrown unchecked with
			// the same message and cause.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * PdfPage reads the page's media box right away, so an index outside 0..getPageCount()-1 fails
	 * here rather than later.
	 */
	public CodecPage getPage(int pageNumber) {
		return new PdfPage(document, pageNumber);
	}

	public int getPageCount() {
		return document.getNumberOfPages();
	}

	public void recycle() {
		try {
			document.close();
		} catch (IOException e) {
			// A failure to close is only printed and never reaches the caller.
			e.printStackTrace();
		}
	}
}
