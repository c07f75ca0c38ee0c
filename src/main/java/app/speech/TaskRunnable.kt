package app.speech

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.media3.common.util.ListenerSet
import holders.PayloadReceiver
import holders.ReceiverHolder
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
                    val registry = target as ActivityResultRegistry
                    val result = (payload as ActivityResultContract.SynchronousResult).value
                    val requestKeys = registry.rcToKey
                    // For kind 1, index is used as the lookup code in registry.rcToKey. A code with no
                    // key is ignored.
                    val key = requestKeys.get(index)
                    if (key != null) {
                        val callbackEntry = registry.keyToCallback.get(key)
                        val callback = callbackEntry?.callback
                        // When there is no callback, the result is stored in parsedPendingResults
                        // under the key, and the key is removed from pendingResults.
                        if (callback == null) {
                            registry.pendingResults.remove(key)
                            registry.parsedPendingResults.put(key, result)
                        } else {
                            // The callback runs only if the key was still in launchedKeys, so each
                            // key delivers at most once.
                            if (registry.launchedKeys.remove(key)) {
                                callback.invoke(result)
                            }
                        }
                    }
                }
                2 -> {
                    val registry = target as ActivityResultRegistry
                    val e = payload as IntentSender.SendIntentException
                    // For kind 2, the send failure is reported through dispatchResult with code 0 and
                    // an intent carrying the exception.
                    val intent = Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", e)
                    registry.dispatchResult(index, 0, intent)
                }
                3 -> {
                    val set = target as CopyOnWriteArraySet<ListenerSet.ListenerHolder>
                    val event = payload as ListenerSet.Event
                    for (holder in set) {
                        // Released holders are skipped. An index of -1 means there is nothing to
                        // pass to flagsBuilder.
                        if (!holder.released) {
                            if (index != -1) holder.flagsBuilder.add(index)
                            holder.needsIterationFinishedEvent = true
                            event.invoke(holder.listener)
                        }
                    }
                }
                4 -> {
                    val set = target as CopyOnWriteArraySet<ListenerSet.ListenerHolder>
                    val event = payload as ListenerSet.Event
                    for (holder in set) {
                        if (!holder.released) {
                            if (index != -1) holder.flagsBuilder.add(index)
                            holder.needsIterationFinishedEvent = true
                            event.invoke(holder.listener)
                        }
                    }
                }
                else -> {
                    // Any other kind forwards index and payload to owner.receiver.receive.
                    val owner = target as ReceiverHolder
                    (owner.receiver as PayloadReceiver).receive(index, payload)
                }
            }
        }
}
