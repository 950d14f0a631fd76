/*
 * Pans, pinch-zooms and double-tap-resets the image in ShowphotoActivity by editing its
 * imageMatrix, and each gesture starts from the copy kept in savedMatrix. After each event the
 * activity checks the scale bounds and applies the matrix to the image view. This is skipped while
 * a reset is less than 200 ms old.
 */
package cn.telvobex.feoa.commonality;

import android.view.MotionEvent;
import android.view.View;

final class PhotoTouchListener
  implements View.OnTouchListener
{
  final ShowphotoActivity activity;
  
  PhotoTouchListener(ShowphotoActivity photoActivity)
  {
    activity = photoActivity;
  }
  
  // touchMode: 0 none, 1 drag, 2 pinch zoom
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Masking drops the pointer index, leaving the action code.
    switch (MotionEvent.ACTION_MASK & event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      activity.savedMatrix.set(activity.imageMatrix);
      activity.lastDownPoint.set(event.getX(), event.getY());
      activity.touchMode = 1;
      // upTime records the last down that was not a second tap. Example: downs at 1000 and 1150 ms
      // reset the image and set downTime to 1150, so moves and matrix updates are skipped until
      // 1350 ms.
      if (System.currentTimeMillis() - activity.upTime > 200L)
      {
        activity.upTime = System.currentTimeMillis();
        break;
      }
      // a second tap within 200 ms resets the image
      activity.downTime = System.currentTimeMillis();
      activity.imageMatrix.reset();
      activity.scaleToFit();
      activity.restrictScrollRegion();
      activity.imageView.setImageMatrix(activity.imageMatrix);
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_POINTER_UP:
      if (System.currentTimeMillis() - activity.downTime > 200L) {
        activity.touchMode = ShowphotoActivity.NONE;
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (System.currentTimeMillis() - activity.downTime > 200L)
      {
        if (activity.touchMode == 1)
        {
          activity.imageMatrix.set(activity.savedMatrix);
          activity.imageMatrix.postTranslate(event.getX() - activity.lastDownPoint.x, event.getY() - activity.lastDownPoint.y);
          break;
        }
        if (activity.touchMode == ShowphotoActivity.ZOOM)
        {
          float f = ShowphotoActivity.spacing(event);
          // Pinch spacings of 10 or less are skipped.
          if (f > 10.0F)
          {
            activity.imageMatrix.set(activity.savedMatrix);
            // currentScale holds the finger spacing from the second pointer down, so the ratio
            // rescales the saved matrix instead of compounding: spacing 100 then 150 gives a 1.5x
            // zoom about midPoint.
            f /= activity.currentScale;
            activity.imageMatrix.postScale(f, f, activity.midPoint.x, activity.midPoint.y);
          }
        }
      }
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      if (System.currentTimeMillis() - activity.downTime > 200L)
      {
        // Zoom mode starts only when the fingers are more than 10 apart; otherwise the mode is
        // left unchanged.
        activity.currentScale = ShowphotoActivity.spacing(event);
        if (ShowphotoActivity.spacing(event) > 10.0F)
        {
          activity.savedMatrix.set(activity.imageMatrix);
          ShowphotoActivity.computeMidPoint(activity.midPoint, event);
          activity.touchMode = ShowphotoActivity.ZOOM;
        }
      }
      break;
    default:
      break;
    }
    if (System.currentTimeMillis() - activity.downTime > 200L)
    {
      activity.checkScaleBounds();
      activity.imageView.setImageMatrix(activity.imageMatrix);
    }
    return true;
  }
}
