/*
 * Holds one message and an error flag for data binding. Each set call replaces the previous
 * message, cancels any pending auto-clear, optionally schedules a new clear after clearMillis, and
 * then notifies observers.
 */
package com.galmemex.arsensor;

import android.app.Activity;
import android.databinding.Bindable;
import android.os.Handler;

import com.galmemex.arsensor.util.ObservableViewModel;

public class MessageViewModel extends ObservableViewModel {
  private String currentMessage = "";

  @Bindable
  public String getCurrentMessage() {
    return currentMessage;
  }

  private boolean isError = false;

  @Bindable
  public boolean isError() {
    return isError;
  }

  /**
   * Created on the constructing thread, so delayed clears run on that thread's looper.
   */
  private Handler currentHandler = new Handler();

  public MessageViewModel(Activity context) {
  }

  public void setError(int code, String message) {
    setError(code, message, 0);
  }

  public void setError(int code, String message, long clearMillis) {
    setMessage(code, message, true, clearMillis);
  }

  public void setMessage(String message) {
    setMessage(message, 0);
  }

  public void setMessage(String message, long clearMillis) {
    setMessage(0, message, false, clearMillis);
  }

  public void setMessage(int code, String message, boolean isError, long clearMillis) {
    // Without this, a timed clear scheduled for an earlier message could wipe out this newer one.
    currentHandler.removeCallbacksAndMessages(null);
    if (code == 0) {
      this.currentMessage = message;
    } else {
      // A non-zero code is shown as a prefix, for example code 3 with "timeout" gives "3:
      // timeout"; code 0 shows the text alone.
      this.currentMessage = String.format("%d: %s", code, message);
    }

    this.isError = isError;

    // A clearMillis of zero or less leaves the message in place until the next set call.
    if (clearMillis > 0) {
      currentHandler.postDelayed(() -> MessageViewModel.this.clear(), clearMillis);
    }
    super.notifyChange();
  }

  private void clear() {
    this.currentMessage = "";
    this.isError = false;
    super.notifyChange();
  }
}
