/*
 * Passes each candidate point that ZXing reports during decoding to the ViewfinderView it was
 * built with.
 */
package com.tallalix.zxing;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  /**
   * Package-private, so only classes in this package can create the callback.
   */
  ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
	  viewfinderView.addPossibleResultPoint(point);
  }

}
