/*
 * Exercises NativeCrashLog. App start installs an uncaught-exception handler that appends each
 * crash as one JSON line to qau_native_crash.log in files storage, with addresses and hex redacted
 * and the stack cut to 24 lines. The handler then hands the throwable on to the one that was
 * installed before. readAndClear returns the file's text and deletes the file, and gives null when
 * the file is absent or blank. append drops an oversized file first. readProcessExitHistory turns
 * the system's recorded process exits into labelled JSON lines.
 */
package com.ixvafen

import android.app.ActivityManager
import android.app.ApplicationExitInfo

import java.io.File

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativeCrashLogTest : FreshProcess() {
  private val log get() = File(app.filesDir, "qau_native_crash.log")

  /**
   * The prefix followed by 32 characters; redacted, it keeps the prefix, two X, an ellipsis and
   * four X.
   */
  private val addr = "QAU" + "A2".repeat(16)

  @Test
  fun crashIsAppendedAsOneRedactedLineAndThePreviousHandlerStillRuns() {
    var previous: Throwable? = null
    Thread.setDefaultUncaughtExceptionHandler { _, t -> previous = t }
    // Runs start again so that the handler it installs wraps the one just set, which must still
    // receive the same throwable.
    app.onCreate()
    // Under JUnit and Robolectric the stack is well over 24 frames deep.
    val crash = RuntimeException("send to $addr failed")
    Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
    assertSame(crash, previous)

    // A record is one JSON object followed by a newline, which trimEnd strips before parsing.
    val record = JSONObject(NativeCrashLog.readAndClear(app)!!.trimEnd('\n'))
    assertEquals(RuntimeException::class.java.name, record.getString("name"))
    assertEquals("send to QAUXX…XXXX failed", record.getString("message"))
    assertEquals(24, record.getString("stack").lines().size)
    assertEquals(setOf("ts", "name", "message", "stack"), record.keys().asSequence().toSet())
    assertNull(NativeCrashLog.readAndClear(app))
  }

  @Test
  fun fileOver64KbIsDroppedBeforeTheNextAppend() {
    val crash = RuntimeException("one")
    // render gives the same text that append writes, so line.length is exactly how much the file
    // grows.
    val line = NativeCrashLog.render(crash, 5) + "\n"
    log.writeText("x".repeat(64 * 1024))
    NativeCrashLog.append(app, crash, 5)
    // At exactly 64 KiB the file is kept and the record is added; once the file is over, the next
    // append restarts it with just the new line.
    assertEquals(64 * 1024L + line.length, log.length())
    NativeCrashLog.append(app, crash, 5)
    assertEquals(line, log.readText())
  }

  @Test
  fun blankFileReadsAsNoRecordAndIsDeleted() {
    // Whitespace alone trims to nothing, so it counts as no record, and the read still deletes the
    // file.
    log.writeText(" \n")
    assertNull(NativeCrashLog.readAndClear(app))
    assertEquals(false, log.exists())
  }

  @Test
  fun redactMasksAddressesAndShortensHexByLength() {
    // Sixty-four hex digits; take(40) gives a forty-digit value for the 0x case.
    val hex64 = "0123456789abcdef".repeat(4)
    assertEquals("to QAUXX…XXXX", NativeCrashLog.redact("to $addr"))
    // With 0x and 64 digits, only the first eight digits and an ellipsis remain.
    assertEquals("tx 0x01234567…", NativeCrashLog.redact("tx 0x$hex64"))
    // With 0x and 40 digits, the first six and the last four remain around an ellipsis.
    assertEquals("0x012345…4567", NativeCrashLog.redact("0x" + hex64.take(40)))
    // Sixty-four digits without 0x are replaced whole by a fixed marker.
    assertEquals("key <redacted:hex>", NativeCrashLog.redact("key $hex64"))
  }

  @Test
  fun processExitHistoryGivesAtMostFiveLabelledLines() {
    // With no exit recorded yet, the result is null rather than an empty string.
    assertNull(NativeCrashLog.readProcessExitHistory(app))
    val am = shadowOf(app.getSystemService(ActivityManager::class.java))
    // Newest first: the crash, added first, is the sixth and is left out.
    for (reason in listOf(
        ApplicationExitInfo.REASON_CRASH,
        ApplicationExitInfo.REASON_LOW_MEMORY,
        ApplicationExitInfo.REASON_ANR,
        ApplicationExitInfo.REASON_EXIT_SELF,
        ApplicationExitInfo.REASON_DEPENDENCY_DIED,
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE)) {
      am.addApplicationExitInfo(app.packageName, 100 + reason, reason, 0)
    }
    val lines = NativeCrashLog.readProcessExitHistory(app)!!.lines().filter { it.isNotEmpty() }
    assertEquals(5, lines.size)
    val labels = lines.map { JSONObject(it) }.associate { it.getInt("reason") to it.getString("label") }
    // Labels are looked up by reason code; a code with no label reads as UNKNOWN followed by its
    // number.
    assertEquals(
        mapOf(
            ApplicationExitInfo.REASON_LOW_MEMORY to "LOW_MEMORY (OOM killer)",
            ApplicationExitInfo.REASON_ANR to "APP_NOT_RESPONDING (ANR)",
            ApplicationExitInfo.REASON_EXIT_SELF to "APP_EXIT (self-requested / finish)",
            ApplicationExitInfo.REASON_DEPENDENCY_DIED to "DEPENDENCY_DIED (host process died)",
            ApplicationExitInfo.REASON_INITIALIZATION_FAILURE to "UNKNOWN(7)"),
        labels)
  }
}
