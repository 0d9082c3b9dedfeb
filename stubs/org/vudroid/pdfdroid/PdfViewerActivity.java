/*
 * Stand-in for the PDF viewer library's screen, started with ACTION_VIEW and the file's Uri. It
 * opens the file through the app's PdfContext, shows the page count, a strip of page thumbnails
 * and the chosen page drawn plainly (its text on a white page).
 */
package org.vudroid.pdfdroid;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlafen.officeassistant.R;
import com.renlafen.officeassistant.activity.fileexplorer.pdfdroid.codec.PdfContext;
import com.renlafen.officeassistant.adapter.file_pdf_leftadapter;

import org.vudroid.core.DecodeService;
import org.vudroid.core.codec.CodecPage;

public class PdfViewerActivity extends Activity {
	DecodeService decodeService;
	file_pdf_leftadapter leftAdapter;
	ImageView pageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_viewer);
		decodeService = new DecodeService(new PdfContext());
		try {
			decodeService.open(getIntent().getData().getPath());
		} catch (RuntimeException e) {
			Toast.makeText(this, R.string.fileopenerror, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		int count = decodeService.getPageCount();
		((TextView) findViewById(R.id.pdf_title)).setText(getIntent().getData().getLastPathSegment() + " ("
				+ getString(R.string.pdf_pages, count) + ")");
		pageView = (ImageView) findViewById(R.id.pdf_page);
		ListView thumbs = (ListView) findViewById(R.id.pdf_thumbs);
		leftAdapter = new file_pdf_leftadapter(this, count, 0, 90, decodeService);
		thumbs.setAdapter(leftAdapter);
		thumbs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showPage(position);
			}
		});
		leftAdapter.updatepic(0, count);
		showPage(0);
	}

	void showPage(int index) {
		leftAdapter.updateSid(index);
		decodeService.setRendering(true);
		CodecPage page = decodeService.getPage(index);
		int width = getResources().getDisplayMetrics().widthPixels;
		// Draws the whole page at screen width on the UI thread, with the height scaled by the
		// page's aspect ratio: 1080 px for a 600x800 page gives 1080*800/600 = 1440. The library's
		// viewer instead decodes pages on a background thread.
		pageView.setImageBitmap(page.renderBitmap(width, width * page.getHeight() / page.getWidth(),
				new RectF(0, 0, 1, 1)));
		decodeService.setRendering(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (leftAdapter != null) {
			leftAdapter.onDestory();
			decodeService.recycle();
		}
	}
}
