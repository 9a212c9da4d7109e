/*
 * Rotates, mirrors and resizes Android bitmaps, and writes them out as JPEG files. Each transform
 * builds a Matrix and calls Bitmap.createBitmap, then recycles the source whenever a different
 * bitmap comes back, so callers must use only the returned bitmap afterwards. scale dispatches on
 * ScaleType, and scaleMaximum computes an aspect-preserving size before delegating to scaleExact.
 */
package com.zalvonex.android.core.image;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.exception.UnhandledCaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Images {

	/**
	 * scale's own checks accept this marker, but scaleExact and scaleMaximum still require
	 * positive sizes, so it only gets through with KEEP.
	 */
	public static final int IGNORE = -1;
	
	
	private Images() {
	}
	
	public static Bitmap rotate(Bitmap aBitmap, int rotateDegrees) {
		Check.notNull(aBitmap);
		Check.that(rotateDegrees >= 0 && rotateDegrees <= 360);
		return rotateAndFlip(aBitmap, rotateDegrees, false, false);
	}

	public static Bitmap rotateAndFlip(Bitmap aBitmap, int rotateDegrees, boolean horizontalFlip, boolean verticalFlip) {
		Check.notNull(aBitmap);
		Check.that(rotateDegrees >= 0 && rotateDegrees <= 360);		
		
		Matrix matrix = new Matrix();
		matrix.postRotate(rotateDegrees);   
		// A factor of -1 mirrors the image along that axis, and it is applied after the rotation.
		matrix.postScale(horizontalFlip ? -1 : 1, verticalFlip ? -1 : 1);   
		Bitmap lBitmap = Bitmap.createBitmap(aBitmap, 0, 0, aBitmap.getWidth(), aBitmap.getHeight(), matrix, true);   
		// createBitmap can return the source itself when nothing changes, so the source is
		// recycled only when a new bitmap was made.
		if(lBitmap != aBitmap) {
			aBitmap.recycle();
		}
		return lBitmap;
	}
	
	public static void saveJpeg(Bitmap aBitmap, File aFile, int aQuality) throws IOException {
		Check.notNull(aBitmap);
		Check.notNull(aFile);
		Check.that(aQuality >= 0 && aQuality <= 100);
		
		// try-with-resources closes the stream even if compress throws, and an existing file at
		// that path is overwritten.
		try (FileOutputStream lStream = new FileOutputStream(aFile)) {
			aBitmap.compress(Bitmap.CompressFormat.JPEG, aQuality, lStream);
		}
	}
	
	public static Bitmap scale(Bitmap aBitmap, ScaleType scaleType, int width, int height) {
		Check.notNull(aBitmap);
		Check.notNull(scaleType);
		Check.that(width == IGNORE || width > 0);
		Check.that(height == IGNORE || height > 0);
		
		switch (scaleType) {
		case EXACT:
			return scaleExact(aBitmap, width, height);
		case MAXIMUM:
			return scaleMaximum(aBitmap, width, height);
		case KEEP:
			return aBitmap;
		default:
			throw new UnhandledCaseException(scaleType);
		}
	}
	
	public static Bitmap scaleExact(Bitmap aBitmap, int width, int height) {
		Check.notNull(aBitmap);
		Check.positive(width);
		Check.positive(height);
		
		int lSrcWidth = aBitmap.getWidth();
		int lSrcHeight = aBitmap.getHeight();
		
		// Each factor is the target size over the source size; for example, a 400 px width resized
		// to 100 px gives 0.25.
		float lWidthScale = (float) width / lSrcWidth;   
		float lHeightScale = (float) height / lSrcHeight;   
		Matrix lMatrix = new Matrix();
		lMatrix.postScale(lWidthScale, lHeightScale);  
		
		Bitmap lBitmap = Bitmap.createBitmap(aBitmap, 0, 0, lSrcWidth, lSrcHeight, lMatrix, false);
		if(lBitmap != aBitmap) {
			aBitmap.recycle();
		} 
		return lBitmap;
	}
	
	public static Bitmap scaleMaximum(Bitmap aBitmap, int width, int height) {
		Check.notNull(aBitmap);
		Check.positive(width);
		Check.positive(height);
		
		int lSrcWidth = aBitmap.getWidth();
		int lSrcHeight = aBitmap.getHeight();
		
		if (lSrcWidth <= width && lSrcHeight <= height)
			return aBitmap;
		
		// Первая попытка: сжимаем по ширине
		int lDestHeight = Math.max(1, (lSrcHeight * width) / lSrcWidth);
		if(lDestHeight <= height) {
			return scaleExact(aBitmap, width, lDestHeight);
		}
		
		// Вторая попытка: сжимаем по высоте
		int lDestWidth  = Math.max(1, (lSrcWidth * height) / lSrcHeight);
		if (lDestWidth > width) {   // Этого быть не может, по идее
			throw new RuntimeException("BUG: this case is impossible");
		}
		return scaleExact(aBitmap, lDestWidth, height);
	}
	
}
