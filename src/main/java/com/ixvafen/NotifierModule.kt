package com.ixvafen

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * Lightweight native notifications for wallet status:
 *
 *   - ensureChannels() sets up 2 channels: "transactions" (high importance)
 *     and "status" (default importance).
 *   - post(id, title, body) shows a single notification; a non-zero id
 *     replaces an earlier notification with the same id.
 *   - areNotificationsEnabled() lets JS decide whether to prompt.
 */
class NotifierModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "Notifier"

  @ReactMethod
  fun ensureChannels(promise: Promise) {
    try {
      val nm = reactContext.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
      // The channel is created only when it is missing; an existing channel keeps the importance
      // and settings it already has.
      if (nm.getNotificationChannel(CHANNEL_TX) == null) {
        val ch = NotificationChannel(
          CHANNEL_TX,
          "QAU 交易",
          NotificationManager.IMPORTANCE_HIGH,
        ).apply { description = "到账与自建交易状态" }
        nm.createNotificationChannel(ch)
      }
      if (nm.getNotificationChannel(CHANNEL_STATUS) == null) {
        nm.createNotificationChannel(
          NotificationChannel(
            CHANNEL_STATUS,
            "QAU 状态",
            NotificationManager.IMPORTANCE_DEFAULT,
          )
        )
      }
      // Resolves true whether the channels were just created or already existed.
      promise.resolve(true)
    } catch (t: Throwable) {
      promise.reject("notify_ensure_failed", t)
    }
  }

  /** Cheap permission probe that does not prompt. */
  @ReactMethod
  fun areNotificationsEnabled(promise: Promise) {
    try {
      promise.resolve(NotificationManagerCompat.from(reactContext).areNotificationsEnabled())
    } catch (t: Throwable) {
      // A failing probe reports disabled instead of rejecting.
      promise.resolve(false)
    }
  }

  /**
   * Post one notification on the transactions channel.
   *
   * id 0 picks a time-based id; any other id replaces an earlier notification
   * with the same id.
   */
  @ReactMethod
  fun post(id: Int, title: String, body: String, promise: Promise) {
    // Log to logcat so QA can confirm the native entrypoint was reached. Only
    // the id and a shortened title are logged, never the body.
    android.util.Log.i("Notifier", "post: id=$id title=${title.take(48)}")
    try {
      val mgr = NotificationManagerCompat.from(reactContext)
      // When notifications are disabled, this resolves false without posting instead of rejecting.
      if (!mgr.areNotificationsEnabled()) {
        promise.resolve(false)
        return
      }
      // Lazily ensure channel exists so we don't require an ensureChannels()
      // call from JS before first use.
      val nm = reactContext.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
      // Name, importance and description must match ensureChannels, since whichever call runs
      // first fixes them for the channel.
      if (nm.getNotificationChannel(CHANNEL_TX) == null) {
        nm.createNotificationChannel(
          NotificationChannel(
            CHANNEL_TX,
            "QAU 交易",
            NotificationManager.IMPORTANCE_HIGH,
          ).apply { description = "到账与自建交易状态" }
        )
      }

      val builder = NotificationCompat.Builder(reactContext, CHANNEL_TX)
      // Title and text are capped at 5120 characters.
      builder.setContentTitle(if (title.length > 5120) title.subSequence(0, 5120) else title)
      builder.setContentText(if (body.length > 5120) body.subSequence(0, 5120) else body)
      // Use a system drawable to keep the build self-contained.
      builder.setSmallIcon(android.R.drawable.ic_notification_overlay)
      // High priority, and cancel the notification when it is tapped.
      builder.setPriority(NotificationCompat.PRIORITY_HIGH)
      // ORed in so that flags already set are kept.
      builder.setAutoCancel(true)

      // Reuse the caller's id (0 = time-based one-off id).
      val notifId = if (id == 0) (System.currentTimeMillis() % 100000).toInt() else id
      mgr.notify(notifId, builder.build())
      promise.resolve(true)
    } catch (t: Throwable) {
      promise.reject("notify_post_failed", t)
    }
  }

  private companion object {
    /**
     * Channel ids persist on the device; renaming one creates a new channel and leaves the old one
     * in place.
     */
    const val CHANNEL_TX = "transactions"
    const val CHANNEL_STATUS = "status"
  }
}
