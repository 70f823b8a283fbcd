/*
 * Gallery cell data: type, file path, duration, or placeholder title and color.
 */
package com.calbevex.inc.ui.gallery;

public final class MediaItem {
    int type;
    String path;
    long duration;

    String title;
    String color;
}
