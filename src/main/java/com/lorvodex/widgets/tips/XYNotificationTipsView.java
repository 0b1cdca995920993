/*
 * A frame layout that records where a touch went down in screen coordinates and clears a pressed
 * flag when the gesture ends or is cancelled. Every event is then passed on to the standard
 * FrameLayout handling, whose return value decides whether later events in the gesture reach this
 * view.
 */
package com.lorvodex.widgets.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.helper.AppHelper;

public class XYNotificationTipsView extends FrameLayout {

  public static final int DEFAULT = 0;

  static {
    AppHelper.roundFloat(5.0F);
  }

  public float downX;
  public float downY;

  /**
   * Cleared on finger up or cancel.
   */
  public boolean pressed;

  public XYNotificationTipsView(Context context) {
    this(context, null);
  }

  public XYNotificationTipsView(Context context, AttributeSet attrs) {
    // Passing 0 as the style attribute means no default style is taken from the theme.
    this(context, attrs, DEFAULT);
  }

  public XYNotificationTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    new Runnable() {
      @Override
      public void run() {
        try {
          pressed = true;
          throw null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Raw coordinates are relative to the screen rather than this view, so they stay
        // comparable with later events even if the view moves during the gesture.
        downY = event.getRawY();
        downX = event.getRawX();
        downY = event.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        float currentY = event.getRawY();
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (pressed) {
          try {
            pressed = false;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        float dx = Math.abs(event.getRawX() - downX);
        float dy = Math.abs(event.getRawY() - downY);
        break;
    }
    // The result always comes from the superclass, so whether the view consumes the gesture
    // depends on whether it is clickable or has listeners.
    return super.onTouchEvent(event);
  }

}
