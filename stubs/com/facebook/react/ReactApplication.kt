// Stands in for React Native's ReactApplication: the Application through which the activity's
// delegate finds the host.
package com.facebook.react

import unnamed.m51

interface ReactApplication {
  val reactHost: m51
}
