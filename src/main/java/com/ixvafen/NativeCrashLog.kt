package com.ixvafen

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.util.Log

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * Crash capture for release debugging.
 *
 * Installs an UncaughtExceptionHandler that persists the exception (with QAU
 * addresses and long hex values redacted) to app-private internal storage and
 * then passes it on to the previous handler. A later start can read the record
 * back with readAndClear().
 *
 * Also reads ActivityManager.getHistoricalProcessExitReasons() so recent
 * process exits can be shown without root or ADB.
 *
 * The log file is dropped once it grows past 64KB.
 */
object NativeCrashLog {
  private const val FILE_NAME = "qau_native_crash.log"
  private const val MAX_BYTES = 64 * 1024
  private const val MAX_FRAMES = 24
  private const val TAG = "QauNativeCrash"

  /**
   * "QAU" plus 32 characters from the class; the whole match is replaced, so no part of the
   * address survives.
   */
  private val QAU_ADDR = Regex("""QAU[2-7A-Z0-9]{32}""")
  /**
   * Any run of 40 or more hex digits, with an optional leading 0 and x.
   */
  private val LONG_HEX = Regex("""0?x?[0-9a-fA-F]{40,}""")

  private fun file(context: Context): File =
      File(context.filesDir, FILE_NAME)

  /** install() — called from MainApplication.onCreate before SoLoader.init. */
  fun install(context: Context) {
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    // previous is read before it is replaced, so the earlier handler still runs after the record
    // is written. If there was none, nothing else runs.
    Thread.setDefaultUncaughtExceptionHandler { thread, t ->
      append(context, t)
      previous?.uncaughtException(thread, t)
    }
  }

  /** Appends one record (timestamp + redacted stack). Best-effort; never throws. */
  fun append(context: Context, t: Throwable, nowMs: Long = System.currentTimeMillis()) {
    try {
      val f = file(context)
      // Size is checked before appending, so the file can pass 64KB by one record. It is only
      // dropped on the next append.
      if (f.exists() && f.length() > MAX_BYTES) {
        f.delete()
      }
      val record =
          buildString {
            append(render(t, nowMs))
            append('\n')
          }
      // appendText creates the file when it is missing.
      f.appendText(record, Charsets.UTF_8)
    } catch (ignore: Throwable) {
      Log.w(TAG, "failed to persist native crash", ignore)
    }
  }

  /**
   * readAndClear() — returns the stored records, then deletes the file so the
   * same crash isn't reported again. null when missing or blank.
   */
  fun readAndClear(context: Context): String? {
    return try {
      val f = file(context)
      if (!f.exists()) {
        null
      } else {
        val text = f.readText(Charsets.UTF_8)
        // The file is deleted after reading, including when its contents are blank.
        f.delete()
        if (text.isBlank()) null else text
      }
    } catch (ignore: Throwable) {
      Log.w(TAG, "failed to read native crash log", ignore)
      null
    }
  }

  /** redact() — masks QAU addresses and shortens long hex values. */
  fun redact(input: String?): String {
    val s = input.orEmpty()
    if (s.isEmpty()) return ""
    var out = s.replace(QAU_ADDR, "QAUXX…XXXX")
    // Shorten hex values but keep a prefix (and suffix) for correlation.
    out = LONG_HEX.replace(out) { m ->
      val h = m.value
      when (h.length) {
        // "0x" plus 64 digits is 66 chars, so "0x" and 8 digits are kept. "0x" plus 40 digits is
        // 42 chars, so the first 8 and last 4 are kept. Any other length, such as 64 bare digits,
        // is fully replaced.
        66 -> h.substring(0, 10) + "…"
        42 -> h.substring(0, 8) + "…" + h.substring(h.length - 4)
        else -> "<redacted:hex>"
      }
    }
    return out
  }

  @Throws(JSONException::class)
  fun render(t: Throwable, nowMs: Long): String {
    // Only the top 24 frames of t itself are kept; causes and suppressed exceptions are not
    // written.
    val frames =
        t.stackTrace.take(MAX_FRAMES).joinToString("\n") { elt ->
          redact(elt.toString())
        }
    // JSONObject.toString escapes the newlines in "stack", so each record stays on one line.
    return JSONObject()
        .apply {
          put("ts", nowMs)
          put("name", t.javaClass.name)
          put("message", redact(t.message))
          put("stack", frames)
        }
        .toString()
  }

  /** One JSON line per recent process exit; null when there are none or on error. */
  fun readProcessExitHistory(context: Context): String? {
    return try {
      val am =
          context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
      // pid 0 asks for every process of this package, capped at 5 entries. Below API 30 this
      // method is absent, and the resulting error is caught here, giving null.
      val reasons = am.getHistoricalProcessExitReasons(context.packageName, 0, 5)
      Log.i(TAG, "exit history entries: ${reasons.size}")
      // An empty list builds "", which takeIf turns into null.
      buildString {
        for (r in reasons) {
          val line =
              JSONObject().apply {
                put("ts", r.timestamp)
                put("reason", r.reason)
                put("label", reasonLabel(r.reason))
                put("pid", r.pid)
              }.toString()
          append(line)
          append('\n')
        }
      }.takeIf { it.isNotEmpty() }
    } catch (t: Throwable) {
      Log.w(TAG, "failed to read process exit reasons", t)
      null
    }
  }

  fun reasonLabel(code: Int): String =
      when (code) {
        ApplicationExitInfo.REASON_EXIT_SELF -> "APP_EXIT (self-requested / finish)"
        ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED (ANR / OOM by signal to foreground)"
        ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY (OOM killer)"
        ApplicationExitInfo.REASON_CRASH -> "CRASH (uncaught Java/Kotlin exception)"
        ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE (NDK signal)"
        ApplicationExitInfo.REASON_ANR -> "APP_NOT_RESPONDING (ANR)"
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED (host process died)"
        ApplicationExitInfo.REASON_OTHER -> "OTHER"
        ApplicationExitInfo.REASON_FREEZER -> "FREEZER (task froze)"
        else -> "UNKNOWN($code)"
      }
}
