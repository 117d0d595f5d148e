/*
 * Converts bitmaps to PNG bytes and bytes back to bitmaps. The OrThrow methods turn failures into
 * IOException. decodeBitmap and encodeBytes wrap them, log any failure and return null, so callers
 * get null for null input or errors.
 */
package com.ff.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtilities {
	private BitmapUtilities(){
		
	}
	
	public static Bitmap decodeBitmap(byte[] data){
		try {
			return decodeBitmapOrThrow(data);
		} catch (IOException ex){
			Logger.log("BitmapUtilities", 1, ex);
            return null;
		} catch (OutOfMemoryError ex) {
            Logger.warn("BitmapUtilities", "OutOfMemoryError while creating bitmap - ignoring (will return null)");
            ex.printStackTrace();
            return null;
        }
	}

	public static byte[] encodeBytes(Bitmap bitmap){
		try {
			return bitmap == null ? null : encodeBytesOrThrow(bitmap);
		} catch (IOException ex){
			Logger.log("BitmapUtilities", 1, ex);
            return null;
		}
	}
	
	public static Bitmap decodeBitmapOrThrow(byte[] data) throws IOException {
		try {
			// decodeByteArray itself returns null for data it cannot decode, so null can come back
			// without any exception.
			return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception ex){
			throw new IOException(ex.getMessage());
		}
	}
	
	public static byte[] encodeBytesOrThrow(Bitmap bitmap) throws IOException {
		try {
			if (bitmap == null) return null;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			
			return baos.toByteArray();
		} catch (RuntimeException ex){
			throw new IOException(ex.getMessage());
		}
	}
}
