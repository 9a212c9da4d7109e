/*
 * Estimates bitmap memory and decodes drawable resources or assets into bitmaps. load asks
 * calculateSampleSize for one power-of-two reduction that brings the summed size of all BitmapInfo
 * entries under a byte budget, such as the one calculateMaximumBitmapMemory derives from the heap
 * limit. It then decodes every resource with that factor into caller-supplied parallel arrays,
 * which safeRecycle can later release.
 */
package com.zalvonex.android.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class Bitmaps {
  private static final String TAG = Bitmaps.class.getSimpleName();

  private Bitmaps() {
  }

  public static int calculateMaximumBitmapMemory() {
    Runtime runtime = Runtime.getRuntime();
    long maximumRuntimeMemory = runtime.maxMemory();
    // A heap limit of 256 MiB gives a budget of about 73 MiB.
    double approximateMaximumBitmapMemory = maximumRuntimeMemory / 3.5;
    return (int)approximateMaximumBitmapMemory;
  }

  public static int calculateSampleSize(BitmapInfo[] bitmapInfos, int maximumBitmapMemory) {
    //estimate sample size
    int sampleSize = 1;
    // The factor doubles until the total fits: two 1000x1000 ARGB_8888 entries need 8,000,000
    // bytes at factor 1 and 2,000,000 at factor 2, so a 3,000,000 byte budget gives 2.
    while (true) {
      int totalAfterReduction = calculateSize(bitmapInfos, sampleSize);
      if(totalAfterReduction <= maximumBitmapMemory) {
        break;
      }
      sampleSize *= 2;
    }
    return sampleSize;
  }

  public static int calculateSize(BitmapInfo bitmapInfo, int sampleSize) {
    Check.notNull(bitmapInfo);
    Check.positive(sampleSize);
    int bytesPerPixel = getBytesPerPixel(bitmapInfo.config);
    // Sampling shrinks both dimensions, hence the two divisions; integer division truncates.
    return (bitmapInfo.targetWidth * bitmapInfo.targetHeight / sampleSize / sampleSize * bytesPerPixel);
  }

  public static int calculateSize(BitmapInfo[] bitmapInfos, int sampleSize) {
    Check.notNull(bitmapInfos);
    Check.positive(sampleSize);

    int total = 0;
    for (BitmapInfo bitmapInfo : bitmapInfos) {
      total += calculateSize(bitmapInfo, sampleSize);  
    }
    return total;
  }

  public static Bitmap get(byte[] data) {
    return BitmapFactory.decodeByteArray(data, 0, data.length);
  }

  private static int getBytesPerPixel(Bitmap.Config config) {
    Check.notNull(config);

    switch (config) {
      case RGB_565:
      case ARGB_4444:
        return 2;
      case ALPHA_8:
        return 1;
      case ARGB_8888:
        return 4;
      // Configs not listed above end here.
      default:
        throw new RuntimeException("BUG: unhandled case");
    }
  }

  public static Bitmap get(Context context, int resourceId) {
    return BitmapFactory.decodeResource(context.getResources(), resourceId);
  }

  public static Bitmap getRaw(Context context, String fileName) {
    InputStream stream = null;
    Bitmap bitmap = null;
    try {
      stream = context.getResources().getAssets().open(fileName);
      // decodeStream returns null when the asset is not a decodable image, and that null is passed
      // back to the caller.
      bitmap = BitmapFactory.decodeStream(stream);
    }
    catch (IOException exception) {
      throw new RuntimeException("Cannot load a bitmap", exception);
    }
    finally {
      try {
        if (stream != null) {
          stream.close();
        }
      }
      catch (IOException exception) {
        // A failed close is only logged, so a bitmap that was already decoded is still returned.
        Log.e(TAG, "Could not close the InputStream.", exception);
      }
    }
    return bitmap;
  }

  public static void load(Context context, BitmapInfo[] bitmapInfos, int maximumBitmapMemory, Bitmap[] bitmaps, Rect[] rectangles) {
    Check.notNull(context);
    Check.notNull(bitmapInfos);
    Check.notNull(bitmaps);
    Check.notNull(rectangles);

    Check.that(bitmapInfos.length == bitmaps.length);
    Check.that(bitmapInfos.length == rectangles.length);

    int sampleSize = calculateSampleSize(bitmapInfos, maximumBitmapMemory);

    BitmapFactory.Options options = new BitmapFactory.Options();
    // The decoder already defaults to a sample size of 1, so only larger factors need setting.
    if (sampleSize > 1) {
      options.inSampleSize = sampleSize;
    }
    options.inDither = true;

    Resources resources = context.getResources();
    for (int i = 0; i < bitmapInfos.length; i++) {
      BitmapInfo bitmapInfo = bitmapInfos[i];

      //create bitmap
      options.inPreferredConfig = bitmapInfo.config;
      bitmaps[i] = BitmapFactory.decodeResource(resources, bitmapInfo.resourceId, options);

      //create rectangle
      rectangles[i] = new Rect(0, 0, bitmaps[i].getWidth(), bitmaps[i].getHeight());
    }
  }

  public static void safeRecycle(Bitmap bitmap) {
    if ((bitmap != null) && !bitmap.isRecycled()) {
      try {
        bitmap.recycle();
      }
      catch (Error error) {
        Log.e("zalvonex", "Could not recycle a bitmap.", error);
      }
    }
  }

  public static void safeRecycle(Bitmap[] bitmaps) {
    if (bitmaps != null) {
      for (int i = 0; i < bitmaps.length; i++) {
        safeRecycle(bitmaps[i]);
        // Clearing each slot keeps callers from reaching a recycled bitmap through the array.
        bitmaps[i] = null;
      }
    }
  }

}
