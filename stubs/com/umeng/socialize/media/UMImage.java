/*
 * Stand-in for umeng's share image (not served): a file, a drawable resource or a web picture.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {

    private final File file;
    private UMImage thumb;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, int resId) {
        this.file = null;
    }

    /** A picture on the web; the share goes without it. */
    public UMImage(Context context, String imageUrl) {
        this.file = null;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The image file, or null for a resource image. */
    public File getFile() {
        return file;
    }
}
