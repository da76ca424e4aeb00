/*
 * Delivers a loaded bitmap drawable to an image view, but only while the view is still reachable
 * and is still tagged with the string this callback was created for.
 */
package com.mivorio.dev660614.app719913;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/** An implementation of BitmapLoader.Callback that can asynchronously set the ImageView image */
@SuppressWarnings("WeakerAccess")
public final class ImageViewCallback implements BitmapLoader.Callback {
  private final SoftReference<ImageView> viewRef;
  private final String expectedTag;

  public ImageViewCallback(ImageView imageView, String tag) {
    viewRef = new SoftReference<>(imageView);
    expectedTag = tag;
  }

  @Override
  public final void onBitmapLoaded(BitmapDrawable pic) {
    ImageView imageView = viewRef.get();
    if (imageView != null) {
      Object tag = imageView.getTag();
      if (tag != null) {
        if (tag instanceof String) {
          String stag = (String) tag;
          // The tag is compared ignoring case. Clearing it after the image is set means a later
          // callback with the same tag finds no tag and leaves the view unchanged.
          if (stag == null || stag.equalsIgnoreCase(expectedTag)) {
            imageView.setImageDrawable(pic);
            imageView.setTag(null);
          }
        }
      }
    }
  }
}
