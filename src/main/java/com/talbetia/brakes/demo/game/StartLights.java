package com.talbetia.brakes.demo.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.talbetia.brakes.demo.R;

/** The Class starting light. */
public final class StartLights {
  Drawable redLight;
  Drawable yellowLight;
  Drawable greenLight;
  long startTime;

  /**
   * Instantiates a new starting light.
   *
   * @param context the context
   */
  public StartLights(Context context) {
    // Each light is shown for one second: red, then yellow, then green.
    this.redLight = context.getResources().getDrawable(R.drawable.lred);
    this.yellowLight = context.getResources().getDrawable(R.drawable.lyellow);
    this.greenLight = context.getResources().getDrawable(R.drawable.lgreen);
    this.startTime = System.currentTimeMillis();
  }

  /** Reset. */
  public final void reset() {
    this.startTime = System.currentTimeMillis();
  }

  /**
   * Draw lights.
   *
   * @param c the canvas
   * @param scale the scale
   * @param width the width
   * @param height the height
   * @return true while the lights are still being shown
   */
  public final boolean drawLights(final Canvas c, final float scale, final int width,
      final int height) {
    boolean active;

    long now = System.currentTimeMillis();
    // Milliseconds since construction or the last reset(), in seconds.
    float elapsed = (float) (now - this.startTime) / 1000.0F;
    // After three seconds nothing is drawn and false is returned, so the caller can stop calling.
    if (elapsed > 3.0F) {
      active = false;
    } else {

      // The square is 100*scale pixels wide and centered on screen. For example, width 800 and
      // scale 1.5 give x from 325 to 475.
      int topX = width / 2 - (int) (50.0F * scale);
      int topY = height / 2 - (int) (50.0F * scale);

      int bottomX = width / 2 + (int) (50.0F * scale);
      int bottomY = height / 2 + (int) (50.0F * scale);

      if (elapsed < 1.0F) {
        // Alpha 160 of 255 leaves the light partly transparent over the track.
        this.redLight.setAlpha(160);
        this.redLight.setBounds(topX, topY, bottomX, bottomY);
        this.redLight.draw(c);
      } else if (elapsed < 2.0F) {
        this.yellowLight.setAlpha(160);
        this.yellowLight.setBounds(topX, topY, bottomX, bottomY);
        this.yellowLight.draw(c);
      } else if (elapsed < 3.0F) {
        this.greenLight.setAlpha(160);
        this.greenLight.setBounds(topX, topY, bottomX, bottomY);
        this.greenLight.draw(c);

      }
      active = true;
    }
    return active;
  }


}
