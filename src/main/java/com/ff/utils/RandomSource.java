package com.ff.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Avatar generator for virtual contacts: each call gives a 64x64 PNG of one random colour.
 */
public final class RandomSource implements BytesProvider {
	private final Random random = new Random();

	public byte[] getBytes() {
		final Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
		return BitmapUtilities.encodeBytes(bitmap);
	}
}
