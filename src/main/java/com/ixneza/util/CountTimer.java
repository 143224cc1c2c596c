/*
 * Disables a TextView and counts down 60 seconds on it, one tick per second, then restores a label
 * and re-enables it. The timer object is not returned, so a started countdown cannot be cancelled
 * from outside.
 */
package com.ixneza.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountTimer {
  private static final int DELAYED = 60;

  public static void startTimer(final TextView codeBtn, final String text) {
    CountDownTimer countDownTimer = new CountDownTimer(DELAYED * 1000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        codeBtn.setEnabled(false);
        // Seconds are truncated, so 59,400 ms remaining shows "59s".
        codeBtn.setText(millisUntilFinished / 1000 + "s");
      }

      @Override
      public void onFinish() {
        // The caller's label comes back only here, when the countdown ends.
        codeBtn.setText(text);
        codeBtn.setEnabled(true);
      }
    };
    countDownTimer.start();
  }

  public static void startTimer(final TextView codeBtn) {
    CountDownTimer countDownTimer = new CountDownTimer(DELAYED * 1000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        codeBtn.setEnabled(false);
        codeBtn.setText("已发送验证码（" + millisUntilFinished / 1000 + "s）");
      }

      @Override
      public void onFinish() {
        codeBtn.setText("重新获取验证码");
        codeBtn.setEnabled(true);
      }
    };
    countDownTimer.start();
  }

}
