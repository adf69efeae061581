/*
 * Checks the clipboard guard's timed clearing under Robolectric. Each test starts the app and
 * takes the module the host registered as ClipboardGuard. It copies text, moves the main looper's
 * clock forward, and reads the clipboard back through getClipboard. A zero delay leaves the copy
 * in place, and a copy made later by anything else survives the timer. A second copy under the
 * same label replaces the earlier timer. clearClipboard empties the clipboard at once and cancels
 * every pending timer.
 */
package com.ixvafen

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Looper

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClipboardGuardModuleTest : FreshProcess() {
  private val clipboard get() = app.getSystemService(ClipboardManager::class.java)!!

  private fun read(guard: ClipboardGuardModule) = call { guard.getClipboard(it) }

  /**
   * Runs every main-looper task that falls due within the span; the guard's delayed clears fire
   * through this in these tests.
   */
  private fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  @Test
  fun copyIsReadBackAndClearedWhenItsTimeComes() {
    val guard = module<ClipboardGuardModule>("ClipboardGuard")
    guard.setClipboard("QAU seed", "seed", 0)
    after(3_600_000)
    assertEquals("QAU seed", read(guard))

    guard.setClipboard("0xabc", "address", 30_000)
    assertEquals("0xabc", read(guard))
    after(29_999)
    assertEquals("0xabc", read(guard))
    // The clear lands at exactly 30000 ms, not before: 29999 left the text, and one more
    // millisecond leaves an empty string.
    after(1)
    assertEquals("", read(guard))
  }

  @Test
  fun copyMadeElsewhereBeforeTheTimerIsKept() {
    val guard = module<ClipboardGuardModule>("ClipboardGuard")
    guard.setClipboard("0xabc", "address", 1000)
    clipboard.setPrimaryClip(ClipData.newPlainText("other", "note"))
    after(1000)
    assertEquals("note", read(guard))
  }

  @Test
  fun sameLabelTwiceKeepsOnlyTheLaterTimer() {
    val guard = module<ClipboardGuardModule>("ClipboardGuard")
    guard.setClipboard("0xabc", "address", 1000)
    guard.setClipboard("0xabc", "address", 5000)
    after(1000)
    assertEquals("0xabc", read(guard))
    after(4000)
    assertEquals("", read(guard))
  }

  @Test
  fun clearEmptiesNowAndDropsEveryTimer() {
    val guard = module<ClipboardGuardModule>("ClipboardGuard")
    guard.setClipboard("0xabc", "address", 1000)
    guard.setClipboard("txid", "tx", 2000)
    guard.clearClipboard()
    assertEquals("", read(guard))
    // The text matches the earlier tx copy but comes from elsewhere, so only a timer that survived
    // clearClipboard could wipe it.
    clipboard.setPrimaryClip(ClipData.newPlainText("other", "txid"))
    after(2000)
    assertEquals("txid", read(guard))
  }
}
