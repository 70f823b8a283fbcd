package com.calbevex.inc;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host's image decoder lacks the file descriptor entry of Android 15, through which an
 * ImageView shows a file URI; the file is read through its stream entry instead.
 */
@Implements(ImageDecoder.class)
public class ImageDecoderTestHelper extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
