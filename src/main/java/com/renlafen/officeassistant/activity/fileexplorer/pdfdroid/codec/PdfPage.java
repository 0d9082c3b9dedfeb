/*
 * Draws one PDF page as a plain text image. The constructor takes the page's media box as its
 * size. getText pulls only this page's text through PDFBox. renderBitmap paints those lines in
 * black on a white bitmap, scaled and shifted to the requested slice of the page. Text extraction
 * locks the shared document, so pages of one document read it one at a time.
 */
package com.renlafen.officeassistant.activity.fileexplorer.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.text.PDFTextStripper;
import org.vudroid.core.codec.CodecPage;

import java.io.IOException;

/**
 * One page of a PdfDocument, drawn plainly: its text, line by line, on a white page.
 */
public class PdfPage implements CodecPage {
	final PDDocument document;
	final int index;
	final PDRectangle box;

	PdfPage(PDDocument document, int index) {
		this.document = document;
		this.index = index;
		this.box = document.getPage(index).getMediaBox();
	}

	public int getWidth() {
		return (int) box.getWidth();
	}

	public int getHeight() {
		return (int) box.getHeight();
	}

	/** The page's text, as PDFBox reads it. */
	public String getText() {
		try {
			PDFTextStripper stripper = new PDFTextStripper();
			// PDFTextStripper counts pages from one, so index 0 becomes page 1 for both start and
			// end, which limits extraction to this page.
			stripper.setStartPage(index + 1);
			stripper.setEndPage(index + 1);
			synchronized (document) {
				return stripper.getText(document);
			}
		} catch (IOException e) {
			// If extraction fails the text is empty, and renderBitmap then draws a blank white
			// page.
			return "";
		}
	}

	public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// pageSliceBounds is given in fractions of the page. For example, a 400 px wide bitmap of
		// a slice 0.5 wide gives a full-page width of 800 px, and a slice starting at left 0.5
		// shifts the canvas 400 px to the left.
		float pageWidth = width / pageSliceBounds.width();
		float pageHeight = height / pageSliceBounds.height();
		canvas.translate(-pageSliceBounds.left * pageWidth, -pageSliceBounds.top * pageHeight);
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		// Text is 12 units at the page's own scale, and never below 1 px. For example, a 612-wide
		// page drawn 1224 px wide gives 24 px text.
		float textSize = Math.max(1f, 12f * pageWidth / getWidth());
		paint.setTextSize(textSize);
		float y = textSize * 2;
		for (String line : getText().split("\n")) {
			canvas.drawText(line.trim(), textSize, y, paint);
			y += textSize * 1.3f;
		}
		return bitmap;
	}
}
