package com.calbevex.inc.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import com.calbevex.inc.BaseActivity;
import com.calbevex.inc.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.d_2;

import java.io.File;

public class PdfViewerActivity extends BaseActivity {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        PDFView pdfView  = (PDFView) findViewById(R.id.pdfView);
        Bundle extras = getIntent().getExtras();
        // A missing "f_key" extra gives an empty path. getExtras() returns null when the intent
        // has no extras at all.
        String key = extras.getString("f_key", "");
        File file = new File(key);
        // Configure the viewer for the file (page 1, swipe enabled) and load it
        PDFView.a_2 configurator = pdfView.new a_2(new com.github.barteksc.pdfviewer.d.b_2(file), (byte) 0);
        // Configurator fields must be set before they are copied onto the view below. Later
        // changes are not picked up.
        configurator.j = 1;
        configurator.c = true;
        pdfView.a();
        PDFView.a(pdfView, configurator.e);
        PDFView.a(pdfView, configurator.h);
        PDFView.a(pdfView, configurator.i);
        pdfView.d.b = configurator.c;
        d_2 touchHandler = pdfView.d;
        if (configurator.d) {
            touchHandler.a.setOnDoubleTapListener(touchHandler);
        } else {
            touchHandler.a.setOnDoubleTapListener(null);
        }
        PDFView.a(pdfView, configurator.j);
        // The view receives the inverse of configurator.k.
        pdfView.setSwipeVertical(!configurator.k);
        pdfView.y = configurator.l;
        PDFView.a(pdfView, configurator.n);
        PDFView.b(pdfView).c = PDFView.a(pdfView);
        // configurator.b selects the overload that takes it; it is passed only when non-null.
        if (configurator.b != null) {
            PDFView.a(pdfView, configurator.a, configurator.m, configurator.f, configurator.g, configurator.b);
        } else {
            PDFView.a(pdfView, configurator.a, configurator.m, configurator.f, configurator.g);
        }
    }
}
