package com.calbevex.inc;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;

/**
 * The host has no PDF renderer (its file descriptors lack what Android 15's needs): opening one
 * fails as it does for a file the renderer cannot read, so no first-page thumbnail is made.
 */
@Implements(PdfRenderer.class)
public class PdfRendererTestHelper {

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        throw new IOException("no PDF renderer on this host");
    }
}
