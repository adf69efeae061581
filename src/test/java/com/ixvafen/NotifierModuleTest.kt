/*
 * Tests the notifier module against Robolectric's NotificationManager shadow. ensureChannels
 * creates the channels that are missing and leaves an existing one alone. areNotificationsEnabled
 * follows the system switch. post shows a high-priority, auto-cancelling notification on the
 * transactions channel and replaces one that has the same id. When notifications are off, post
 * resolves false and shows nothing.
 */
package com.ixvafen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotifierModuleTest : FreshProcess() {
  private val nm get() = app.getSystemService(NotificationManager::class.java)!!

  @Test
  fun ensureChannelsCreatesTheMissingOnesAndKeepsAnExistingOne() {
    // An existing status channel with low importance; ensureChannels must not raise it.
    nm.createNotificationChannel(
        NotificationChannel("status", "mine", NotificationManager.IMPORTANCE_LOW))
    val notifier = module<NotifierModule>("Notifier")
    assertEquals(true, call { notifier.ensureChannels(it) })
    val tx = nm.getNotificationChannel("transactions")
    assertEquals(NotificationManager.IMPORTANCE_HIGH, tx.importance)
    assertEquals("到账与自建交易状态", tx.description)
    assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel("status").importance)
  }

  @Test
  fun areNotificationsEnabledFollowsTheSetting() {
    val notifier = module<NotifierModule>("Notifier")
    assertEquals(true, call { notifier.areNotificationsEnabled(it) })
    shadowOf(nm).setNotificationsEnabled(false)
    assertEquals(false, call { notifier.areNotificationsEnabled(it) })
  }

  @Test
  fun postShowsOneNotificationOnTheTransactionsChannel() {
    val notifier = module<NotifierModule>("Notifier")
    // Both posts use id 7, so the second replaces the first; one notification remains, showing the
    // later title and text.
    assertEquals(true, call { notifier.post(7, "Sent", "sent 1 QAU", it) })
    assertEquals(true, call { notifier.post(7, "Received", "received 2 QAU", it) })
    val n = shadowOf(nm).allNotifications.single()
    // ensureChannels never ran in this test, so post itself must have created the transactions
    // channel at high importance.
    assertEquals("transactions", n.channelId)
    assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("transactions").importance)
    assertEquals("Received", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    assertEquals("received 2 QAU", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    // The small icon is a stock platform drawable, so the check needs no app resource.
    assertEquals(android.R.drawable.ic_notification_overlay, n.icon)
    assertEquals(Notification.PRIORITY_HIGH, n.priority)
    // Auto-cancel: the system removes the notification once the user taps it.
    assertTrue(n.flags and Notification.FLAG_AUTO_CANCEL != 0)
  }

  @Test
  fun postWithNotificationsOffResolvesFalseAndPostsNothing() {
    val notifier = module<NotifierModule>("Notifier")
    shadowOf(nm).setNotificationsEnabled(false)
    // Resolves false instead of rejecting; call would fail the test on a rejection.
    assertEquals(false, call { notifier.post(7, "Received", "received 1 QAU", it) })
    assertEquals(0, shadowOf(nm).allNotifications.size)
  }
}
