/*
 * Runnable that performs one of four UI actions on a FloatingWindow, chosen by mode, so callers
 * can post it to a view's queue. Mode 0 shows a finished state on the progress panel and posts a
 * notification that opens MainActivity; mode 1 selects the ticker view; mode 2 removes the panel
 * window and nulls the controller's panel view fields; any other mode resizes the control bar to
 * getFloatingWidth.
 */
package app.bridge

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationCompat
import app.notification.NotificationBuilders
import com.zaldelio.player.caress_player.MainActivity
import com.zaldelio.player.caress_player.R

internal class SubtitleTask(
    private val controller: FloatingWindow,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                controller.hintView?.text = "\u5904\u7406\u5b8c\u6210"
                controller.progressBar?.progress = 100
                controller.progressLabel?.text = "100%"
                controller.progressContainer?.visibility = View.VISIBLE
                // The spinner is looked up inside the panel view rather than held as a field.
                controller.subtitleView?.findViewById<View?>(R.id.ai_toast_spinner)?.visibility = View.GONE
                val context = controller.activity
                val launchIntent = Intent(context, MainActivity::class.java)
                // SINGLE_TOP reuses a MainActivity already at the top of the stack instead of
                // starting another.
                launchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                val pendingIntent = PendingIntent.getActivity(context, 0, launchIntent, 201326592)
                val notification = NotificationBuilders.builder(context)
                    .setContentTitle("Caress")
                    .setContentText("\u5b57\u5e55\u5df2\u751f\u6210\uff0c\u70b9\u51fb\u8fd4\u56de\u67e5\u770b")
                    .setSmallIcon(R.drawable.ic_caress_notification)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build()
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The id is fixed, so a later completion replaces this notification rather than
                // adding a second one.
                notificationManager.notify(1003, notification)
            }
            1 -> {
                controller.tickerView?.isSelected = true
            }
            2 -> {
                try {
                    // removeView may throw if the view was never added or is already gone; the
                    // fields below are cleared either way.
                    controller.subtitleView?.let { controller.windowManager?.removeView(it) }
                } catch (_: Exception) {
                }
                controller.subtitleView = null
                controller.titleView = null
                controller.detailView = null
                controller.hintView = null
                controller.progressBar = null
                controller.progressLabel = null
                controller.progressContainer = null
                controller.panelView = null
                controller.statusView = null
                controller.errorView = null
            }
            else -> {
                val bar = controller.controlBar
                val params = controller.controlParams
                if (bar != null && params != null) {
                    val newWidth = controller.getFloatingWidth()
                    // updateViewLayout runs only when the width has actually changed.
                    if (params.width != newWidth) {
                        params.width = newWidth
                        try {
                            controller.windowManager?.updateViewLayout(bar, params)
                        } catch (_: Exception) {
                        }
                    }
                }
            }
        }
    }
}
