/*
 * Supplies one of two objects from the controller's activity on each call: mode 0 returns the
 * NotificationManager, any other mode a private SharedPreferences file.
 */
package app.bridge

import android.app.NotificationManager
import android.content.Context

internal class ComponentProvider(
    private val controller: FloatingWindow,
    private val mode: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (mode) {
            0 -> controller.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            else -> controller.activity.getSharedPreferences(
                "caress_floating",
                Context.MODE_PRIVATE,
            )
        }
}
