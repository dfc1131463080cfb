package com.brinotia.android.mts.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.utils.DownloadFile;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.io.File;

import vn.brinotia.bvsc.mts.R;

/**
 * Shows the PDF document at the "url" extra (terms, research reports, news attachments): the
 * file is downloaded with DownloadFile, then each page is drawn into the page list.
 */
public class PDFViewActivity extends MTSActivity {

	public static final String EXTRA_URL = "url";

	private LinearLayout pages;
	private TextView tvMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_view_activity);
		pages = (LinearLayout) findViewById(R.id.pdf_view_pages);
		tvMessage = (TextView) findViewById(R.id.pdf_view_message);

		String url = getIntent().getStringExtra(EXTRA_URL);
		TextView title = (TextView) findViewById(R.id.pdf_view_title);
		// The title is the last path part of the URL, or empty when there is no URL.
		title.setText(url == null ? "" : lastSegment(url));
		if (TextUtils.isEmpty(url)) {
			showMessage(getString(R.string.mts_pdf_not_available));
			return;
		}
		showLoadingIndicator();
		new DownloadFile(this, new DownloadFile.DownloadListener() {
			@Override
			public void onDownloadComplete(Boolean res) {
				// The indicator is hidden even when the activity is closing.
				hideLoadingIndicator();
				// Views of a closing activity are left alone.
				if (isFinishing()) {
					return;
				}
				if (res != null && res) {
					showPdf(new File(Utils.getInstalledDir(PDFViewActivity.this) + "/InnoFiles", "brinotia.pdf"));
				} else {
					showMessage(getString(R.string.mts_pdf_not_available));
				}
			}
		}).execute(url);
	}

	private static String lastSegment(String url) {
		int slash = url.lastIndexOf('/');
		// With no slash, or a slash at the end, the whole URL is the title: "a/b.pdf" gives
		// "b.pdf", "a/" gives "a/".
		return slash >= 0 && slash < url.length() - 1 ? url.substring(slash + 1) : url;
	}

	private void showPdf(File file) {
		try {
			ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			PdfRenderer renderer = new PdfRenderer(fd);
			int width = getResources().getDisplayMetrics().widthPixels;
			for (int i = 0; i < renderer.getPageCount(); i++) {
				PdfRenderer.Page page = renderer.openPage(i);
				// Pages are scaled to the screen width. A 612 x 792 page at 1080 pixels wide is
				// 1080 * 792 / 612 = 1397 pixels high. The 1 guards against a zero page width.
				int height = (int) ((float) width * page.getHeight() / Math.max(1, page.getWidth()));
				// createBitmap needs sizes of at least 1.
				Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
				// Rendering does not paint a background, so the bitmap is filled with white first.
				bitmap.eraseColor(Color.WHITE);
				page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
				// PdfRenderer allows only one open page at a time, so each page is closed before
				// the next one is opened.
				page.close();
				ImageView iv = new ImageView(this);
				iv.setAdjustViewBounds(true);
				iv.setImageBitmap(bitmap);
				pages.addView(iv);
			}
			renderer.close();
			fd.close();
		} catch (Exception e) {
			// Any failure to open or render shows the same message; pages drawn before the failure
			// stay in the list.
			showMessage(getString(R.string.mts_pdf_not_available));
		}
	}

	private void showMessage(String message) {
		tvMessage.setText(message);
		tvMessage.setVisibility(View.VISIBLE);
	}
}
