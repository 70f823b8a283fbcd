// Stand-in for barteksc's AndroidPdfViewer (a PDF renderer, not served): it renders nothing, but loads
// the document, counts its pages (the `/Type /Page` objects) and keeps the current page; with swipe
// enabled a fling turns the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final GestureDetector gestureDetector;
    private boolean swipeEnabled = true;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = Math.abs(velocityY) >= Math.abs(velocityX) ? velocityY : velocityX;
                jumpTo(velocity < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Goes to the page, kept within the document (pages count from 0). */
    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(pageCount - 1, page));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && gestureDetector.onTouchEvent(event);
    }

    private static int countPages(File file) throws IOException {
        Matcher m = PAGE_OBJECT.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
        int pages = 0;
        while (m.find()) {
            pages++;
        }
        return pages;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /**
         * This runs at once on the calling thread and reads the whole file, so the page count and
         * current page are set when it returns. The library decodes in the background and reports
         * the result through its load listeners.
         */
        public void load() {
            swipeEnabled = enableSwipe;
            pageCount = 0;
            currentPage = 0;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
            }
            jumpTo(defaultPage);
        }
    }
}
