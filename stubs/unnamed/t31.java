// Stands in for React Native's ReactActivity, which the release build renamed t31: the activity
// base that makes its delegate in onCreate and starts it.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public abstract class t31 extends Activity {
  private w31 delegate;

  protected abstract w31 createReactActivityDelegate();

  protected String getMainComponentName() {
    return null;
  }

  public w31 getReactActivityDelegate() {
    return delegate;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate = createReactActivityDelegate();
    delegate.onCreate();
  }
}
