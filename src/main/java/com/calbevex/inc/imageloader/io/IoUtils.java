/*
 * Stream helpers for the image loader: a chunked copy that reports progress and can be cancelled,
 * and a close that ignores errors. copyStream leaves both streams open, so callers close them, for
 * example with closeQuietly.
 */
package com.calbevex.inc.imageloader.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils
{
    /**
     * Returns true after reaching end of stream and flushing, and false when the listener stopped
     * the copy. The listener is asked once before the first read, so it can cancel before anything
     * is copied. If available() reports 0 or less, total is taken as 512000; that keeps the
     * divisor above zero.
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize)
            throws IOException
    {
        int current = 0;
        int total = is.available();
        if (total <= 0)
        {
            total = 512000;
        }
        byte[] bytes = new byte[bufferSize];
        if (isUnderThreshold(listener, current, total))
        {
            return false;
        }
        else
        {
            int count;
            do
            {
                count = is.read(bytes, 0, bufferSize);
                if (count == -1)
                {
                    os.flush();
                    return true;
                }
                os.write(bytes, 0, count);
                current += count;
                if (isUnderThreshold(listener, current, total))
                {
                    return false;
                }
            }
            while (true);
        }
    }
    
    // The listener may stop the copy only while less than 75% has been copied
    private static boolean isUnderThreshold(CopyListener listener, int current, int total)
    {
        if (listener != null)
        {
            if (!listener.onCopyProgress(current, total))
            {
                // Example with total 512000: after 380000 bytes the ratio is 74, so a stop request
                // is honoured; after 384000 it is 75, and the copy then runs to the end.
                if (current * 100 / total < 75)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing for null; any Exception from close is swallowed, so callers can use this in
     * finally blocks.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (Exception ignored)
            {
                // close failures are ignored
            }
        }
    }
    
    /**
     * The return value is a continue flag: false asks copyStream to stop.
     */
    public interface CopyListener
    {
        boolean onCopyProgress(int current, int total);
    }
    
}
