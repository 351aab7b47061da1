/*
 * One blink: a 100 ms fade from full alpha down to 0.3, then one reversed repeat of 100 ms back to
 * full.
 */
package com.daldaro.android.library.helpers;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHlpr {

	/**
	 * Fades to 30% and back in 200 ms.
	 */
	public static Animation getBlinkAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.3f);
		animation.setDuration(100);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(1);
		return animation;
	}
}
