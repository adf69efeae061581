// Stands in for React Native's activity delegates, which the release build renamed: w31 finds the
// host through the Application, starts it and shows a root view for the main component; ps is the
// default delegate of the new architecture.
package unnamed

import android.app.Activity
import android.widget.FrameLayout

import com.facebook.react.ReactApplication

open class w31(private val activity: Activity, val mainComponentName: String?) {
  fun onCreate() {
    (activity.application as ReactApplication).reactHost.start()
    activity.setContentView(FrameLayout(activity))
  }
}

class ps(activity: Activity, mainComponentName: String?) : w31(activity, mainComponentName)
