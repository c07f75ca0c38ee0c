package app.speech

import android.content.Intent
import android.content.IntentSender
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What index, target and payload mean depends on kind. An unexpected kind or payload type fails on
 * the casts.
 */
class TaskRunnable(
    val index: Int,
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {

    /**
     * The progress percent is stored in index, and kind is 0.
     */
    constructor(notifier: DownloadNotifier, text: String, percent: Int) :
            this(index = percent, kind = 0, target = notifier, payload = text)

    override fun run() {
            when (kind) {
                0 -> (target as DownloadNotifier).notifyDownloadProgress(index, payload as String)
                1 -> {
                    val registry = target as c.j_2
                    val result = (payload as b5.c_2).C
                    val requestKeys = registry.a
                    // For kind 1, index is used as the lookup code in registry.a. A code with no
                    // key is ignored.
                    val key = requestKeys.get(index)
                    if (key != null) {
                        val callbackEntry = registry.e.get(key) as e.e_2?
                        val callback = callbackEntry?.a
                        // When there is no callback, the result is stored in f under the key, and
                        // the key is removed from g.
                        if (callback == null) {
                            registry.g.remove(key)
                            registry.f.put(key, result)
                        } else {
                            // The callback runs only if the key was still in d, so each key
                            // delivers at most once.
                            if (registry.d.remove(key)) {
                                callback.invoke(result)
                            }
                        }
                    }
                }
                2 -> {
                    val registry = target as c.j_2
                    val e = payload as IntentSender.SendIntentException
                    // For kind 2, the send failure is reported through registry.a with code 0 and
                    // an intent carrying the exception.
                    val synthIntent = Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e)
                    registry.a(index, 0, synthIntent)
                }
                3 -> {
                    val set = target as CopyOnWriteArraySet<e0.l_2>
                    val key = payload as e0.j_2
                    for (holder in set) {
                        // Holders with d set are skipped. An index of -1 means there is nothing to
                        // pass to b.
                        if (!holder.d) {
                            if (index != -1) holder.b.a(index)
                            holder.c = true
                            key.a(holder.a)
                        }
                    }
                }
                4 -> {
                    val set = target as CopyOnWriteArraySet<o3.g_2>
                    val key = payload as o3.e_2
                    for (holder in set) {
                        if (!holder.d) {
                            if (index != -1) holder.b.a(index)
                            holder.c = true
                            key.a(holder.a)
                        }
                    }
                }
                else -> {
                    // Any other kind forwards index and payload to owner.c.r.
                    val owner = target as G6.l_2
                    (owner.c as w1.a_2).r(index, payload)
                }
            }
        }
}
