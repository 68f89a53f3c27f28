/*
 * Downloads the PDF named by the "pdfUrl" extra to a cache path. It then renders every page with
 * PdfRenderer into a bitmap as wide as the screen and appends each bitmap, as an ImageView, to a
 * vertical container. The download is an Rx stream whose items are ignored. Completion, observed
 * on the main thread, starts rendering. An error hides the progress bar and shows a toast. The
 * Disposable kept in a field is disposed in onDestroy, so a late result never reaches a closed
 * screen.
 */
package com.evberex.pickup.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evberex.common.utils.ToastUtils;
import com.evberex.pickup.R;

import java.io.File;
import java.io.IOException;

import download.DownloadHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import log.AppLogger;

/** Shows the PDF at extra "pdfUrl": downloads it into the cache and draws each page, one below the other. */
@Route(path = "/pick/web_pdf")
public class PdfViewActivity extends AppCompatActivity {

    private Disposable download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        String url = getIntent().getStringExtra("pdfUrl");
        // The file name comes from the address's hash, so the same address maps to the same path.
        // String.valueOf turns a missing extra into "null" so hashing cannot throw.
        String path = DownloadHelper.getInstance().getDownloadPath("pdf_" + Integer.toHexString(String.valueOf(url).hashCode()) + ".pdf");
        // ignoreElements drops the progress items, so only completion or an error reaches the
        // subscriber.
        download = DownloadHelper.getInstance().download(url, path)
                .ignoreElements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> showPages(new File(path)), e -> {
                    AppLogger.error("PdfViewActivity", "PDF download failed: " + e.getMessage());
                    findViewById(R.id.pb_pdf).setVisibility(View.GONE);
                    ToastUtils.getInstance().showToastResId(R.string.error_url);
                });
    }

    private void showPages(File file) {
        findViewById(R.id.pb_pdf).setVisibility(View.GONE);
        LinearLayout pages = findViewById(R.id.ll_pdf_pages);
        int width = getResources().getDisplayMetrics().widthPixels;
        // try-with-resources closes the renderer first and the descriptor after it, the reverse of
        // opening.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next is opened.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect at screen width. A 612x792 page on a
                    // 1080-pixel screen gives 1080*792/612 = 1397 with integer division. Both
                    // Math.max calls guard against a zero size.
                    Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                    // The renderer paints no background, so the bitmap is filled white first.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException | RuntimeException e) {
            AppLogger.error("PdfViewActivity", "PDF open failed: " + e.getMessage());
            ToastUtils.getInstance().showToastResId(R.string.error_url);
        }
    }

    @Override
    protected void onDestroy() {
        download.dispose();
        super.onDestroy();
    }
}
