package com.ixvafen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import java.util.LinkedHashMap

/**
 * Clipboard access for the wallet with an optional scheduled clear: after
 * `autoClearMs` the clipboard is cleared, but only if it still holds the
 * copied value (conditional clear), so a copy the user made elsewhere in
 * between is never destroyed. Clearing uses clearPrimaryClip() and falls back
 * to an empty clip only if that fails.
 */
class ClipboardGuardModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = TAG

  private val clipboardManager =
    reactContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

  private val mainHandler = Handler(Looper.getMainLooper())

  // label -> pending clear runnable, so a fresh copy supersedes the old timer.
  private val clearRunnables = LinkedHashMap<String, Runnable>()

  private fun cancelPendingClear(label: String) {
    synchronized(clearRunnables) {
      clearRunnables.remove(label)?.let { mainHandler.removeCallbacks(it) }
    }
  }

  /**
   * Clears without checking whose value is on the clipboard; the scheduled path does that check
   * first. Never throws.
   */
  private fun safeClear() {
    // Nothing to do when the clipboard is known to be empty.
    val hasContent =
      try {
        val current = clipboardManager.primaryClip
        current != null && current.itemCount > 0
      } catch (t: Throwable) {
        // Couldn't even read `primaryClip` — treat as "unknown" and still try
        // to clear.
        true
      }
    if (!hasContent) return
    try {
      clipboardManager.clearPrimaryClip()
    } catch (e: Throwable) {
      // If clearPrimaryClip() throws, overwrite with an empty clip instead. If
      // this also throws we log and give up rather than crash.
      Log.w(TAG, "clearPrimaryClip failed, falling back to empty clip", e)
      try {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
      } catch (e2: Throwable) {
        Log.w(TAG, "could not clear clipboard", e2)
      }
    }
  }

  @ReactMethod
  fun clearClipboard() {
    safeClear()
    // Drops the timers for every label, not just one, after the immediate clear.
    synchronized(clearRunnables) {
      clearRunnables.values.forEach { mainHandler.removeCallbacks(it) }
      clearRunnables.clear()
    }
  }

  @ReactMethod
  fun getClipboard(promise: Promise) {
    try {
      val clip = clipboardManager.primaryClip
      if (clip == null || clip.itemCount <= 0) {
        promise.resolve("")
        return
      }
      // Only the first item's text is returned; a non-text first item resolves "".
      val text = clip.getItemAt(0)?.text?.toString().orEmpty()
      promise.resolve(text)
    } catch (t: Throwable) {
      // A failed read is reported the same way as an empty clipboard.
      promise.resolve("")
    }
  }

  @ReactMethod
  fun setClipboard(text: String, label: String, autoClearMs: Int) {
    // Cancelled before the write, so a failed write or an autoClearMs of 0 or less still leaves no
    // older timer for this label.
    cancelPendingClear(label)

    try {
      clipboardManager.setPrimaryClip(ClipData.newPlainText("quantaureum", text))
    } catch (t: Throwable) {
      Log.w(TAG, "setPrimaryClip failed", t)
      return
    }

    if (autoClearMs > 0) {
      val r = Runnable {
        // Capture the current value by reading the primary clip ourselves.
        val current = try {
          val c = clipboardManager.primaryClip
          if (c == null || c.itemCount <= 0) null else c.getItemAt(0)?.text?.toString()
        } catch (t: Throwable) { null }
        // Only wipe if the user hasn't since replaced the clipboard.
        if (current == text) {
          // The check compares text only, so identical text copied again from elsewhere is also
          // cleared.
          safeClear()
        }
        // The entry is removed whether or not the clipboard was cleared.
        synchronized(clearRunnables) { clearRunnables.remove(label) }
      }
      synchronized(clearRunnables) { clearRunnables[label] = r }
      // The delay is in milliseconds; for example, 30000 clears after 30 s if the value is
      // unchanged.
      mainHandler.postDelayed(r, autoClearMs.toLong())
    }
  }

  private companion object {
    const val TAG = "ClipboardGuard"
  }
}
