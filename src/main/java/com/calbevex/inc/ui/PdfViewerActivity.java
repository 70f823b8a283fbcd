/*
 * Shows a PDF file whose path comes from the f_key extra, opening it at the first page with
 * swiping enabled.
 */
package com.calbevex.inc.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.calbevex.inc.BaseActivity;
import com.calbevex.inc.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfViewerActivity extends BaseActivity {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        PDFView pdfView  = (PDFView) findViewById(R.id.pdfView);
        Bundle extras = getIntent().getExtras();
        // A missing f_key gives an empty path, which the viewer is still asked to load.
        String key = extras.getString("f_key", "");
        File file = new File(key);
        // Configure the viewer for the file (first page, swipe enabled) and load it
        PDFView.Configurator configurator = pdfView.fromFile(file);
        configurator.defaultPage(0);
        configurator.enableSwipe(true);
        configurator.load();
    }
}
