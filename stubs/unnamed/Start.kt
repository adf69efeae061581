// Stands in for React Native's start-up pieces that the release build renamed: the native entry
// (us), the branch for a release level outside the three (g9), and a host-wide switch that the
// start turns on (z52).
package unnamed

object us {
  /** Loads the app's native entry; there is none on the JVM. */
  fun r() {}
}

object g9 {
  fun k() {}
}

object z52 {
  var a = false
}
