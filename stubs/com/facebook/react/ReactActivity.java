// Stands in for React Native's ReactActivity: the activity base that makes its delegate in onCreate
// and starts it.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
  private ReactActivityDelegate delegate;

  protected abstract ReactActivityDelegate createReactActivityDelegate();

  protected String getMainComponentName() {
    return null;
  }

  public ReactActivityDelegate getReactActivityDelegate() {
    return delegate;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Made here; React Native's ReactActivity makes its delegate in its constructor.
    delegate = createReactActivityDelegate();
    delegate.onCreate();
  }
}
