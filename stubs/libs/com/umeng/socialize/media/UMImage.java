// Stand-in for Umeng share's UMImage: an image to share; nothing is shared here, so its settings are not kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public enum CompressStyle { SCALE, QUALITY }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
