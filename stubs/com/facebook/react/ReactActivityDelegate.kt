// Stands in for React Native's activity delegate: it finds the host through the Application, starts
// it and shows a root view for the main component.
package com.facebook.react

import android.app.Activity
import android.widget.FrameLayout

open class ReactActivityDelegate(private val activity: Activity, val mainComponentName: String?) {
  fun onCreate() {
    (activity.application as ReactApplication).reactHost.start()
    // Empty view; React Native renders the main component.
    activity.setContentView(FrameLayout(activity))
  }
}
