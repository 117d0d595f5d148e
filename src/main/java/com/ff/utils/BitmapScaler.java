/*
 * Renders a bitmap into a new 128x128 ARGB icon. The bitmap is scaled to fill the square with its
 * aspect ratio kept, and the overflow is cropped evenly on both sides.
 */
package com.ff.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapScaler {
    private BitmapScaler() {

    }

    public static Bitmap toSquareIcon(Bitmap bitmap) {
        final int size = 128;
        int actualWidth = bitmap.getWidth();
        int actualHeight = bitmap.getHeight();

        if (actualWidth != size) {
            actualHeight = (int) Math.round(size * (double) actualHeight / actualWidth);
            actualWidth = size;
        }

        // The width is fitted first, and the image then grows until the height fills too. For
        // example, 256x128 becomes 128x64 and then 256x128, so the width overflows instead of the
        // height falling short.
        if (actualHeight < size) {
            actualWidth = (int) Math.round(actualWidth * (double) size / actualHeight);
            actualHeight = size;
        }

        BitmapDrawable wrapper = new BitmapDrawable(bitmap);
        // For 256x128 the bounds are left -64, top 0, right 192, bottom 128, so the canvas clips
        // 64 pixels from each side.
        wrapper.setBounds((size - actualWidth) / 2, (size - actualHeight) / 2,
                size - (size - actualWidth) / 2, size - (size - actualHeight) / 2);

        Bitmap file = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        file.setDensity(160);
        Canvas fileCanvas = new Canvas(file);
        wrapper.draw(fileCanvas);
        return file;
    }
}
