/*
 * Runs one of many small UI, database and cache tasks, chosen by kind, against a single target
 * that each branch casts to the type it expects. The scroll branch reposts this same runner on
 * every animation frame, and the settings branch schedules a retry. The Room branch reads
 * invalidated table ids through getInvalidatedTableIds inside a transaction held under the
 * database close lock, then notifies observers after that lock is released. A kind that doesn't
 * match the target's type fails with ClassCastException.
 */
package unnamed

import android.database.sqlite.SQLiteException
import android.os.Messenger
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.graphics.drawable.DrawableContainerCompat
import androidx.appcompat.widget.ActionBarContextView
import androidx.appcompat.widget.ForwardingListener
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.applovin.sdk.AppLovinSdk
import de.seltelin.passportphoto.SettingsActivity
import java.io.IOException

// The kind selects which task runs on the target
class ViewTaskRunner(
    val target: Any,
    val kind: Byte,
) : Runnable {
    /**
     * Collects the first-column id of every modification-log row flagged invalidated. The cleanup
     * statement runs only when at least one id was found, so an empty result returns without
     * touching the log. Kind 14 calls this inside its open transaction.
     */
    fun getInvalidatedTableIds(): Set<Int> {
        val room = target as RoomTracker
        val invalidatedCopy = buildSet {
            room.database.query(
                SqlQuery(
                    "SELECT * FROM room_table_modification_log WHERE invalidated = 1;",
                    null,
                    21.toByte(),
                ),
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    add(cursor.getInt(0))
                }
            }
        }
        if (invalidatedCopy.isNotEmpty()) {
            if (room.cleanupStatement != null) {
                val statement = room.cleanupStatement
                if (statement != null) {
                    statement.runUpdate()
                } else {
                    Logger.illegalArgument("Required value was null.")
                    return emptySet()
                }
            } else {
                Logger.illegalState("Required value was null.")
                return emptySet()
            }
        }
        return invalidatedCopy
    }

    override fun run() {
        when (kind.toInt()) {
            0 -> (target as ActionBarContextView).showOverflowMenu()
            1 -> with(target as androidx.appcompat.app.i) {
                if ((Q and 1) != 0) k(0)
                if ((Q and 0x1000) != 0) k(108)
                P = false
                Q = 0
            }
            2 -> with(target as ListAutoScroller) {
                val parent = targetView
                val scroller = ramp
                // Once animating is false, the frame does nothing, which also ends the reposting
                // chain.
                if (animating) {
                    // On the first frame after a start, the ramp restarts: stopTime -1 marks that
                    // no stop was requested, and deltaTime begins at startTime.
                    if (needsReset) {
                        needsReset = false
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.stopTime = -1
                        scroller.deltaTime = scroller.startTime
                        scroller.stopValue = 0.5f
                    }
                    // Scrolling continues while no stop time is set, or until the ramp-down
                    // duration after it has passed; e.g. stopTime 1000 and rampDownDuration 500
                    // keep it going through time 1500.
                    if ((scroller.stopTime <= 0) || (
                            AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration
                            )
                    ) {
                        if (shouldAnimate()) {
                            // A single ACTION_CANCEL (action 3) is sent to the parent before the
                            // first scroll step so that it drops its current gesture handling.
                            if (needsCancel) {
                                needsCancel = false
                                val time = SystemClock.uptimeMillis()
                                val cancel = MotionEvent.obtain(
                                    time,
                                    time,
                                    3,
                                    0.0f,
                                    0.0f,
                                    0,
                                )
                                parent.onTouchEvent(cancel)
                                cancel.recycle()
                            }
                            // deltaTime is still 0 only if the ramp was never started, and the
                            // delta needs the previous frame's time.
                            if (scroller.deltaTime != 0L) {
                                val now = AnimationUtils.currentAnimationTimeMillis()
                                val s = scroller.valueAt(now)
                                val elapsed = now - scroller.deltaTime
                                scroller.deltaTime = now
                                // The factor 4s - 4s² is 0 at s=0 and at s=1 and peaks at 1 when
                                // s=0.5; e.g. elapsed 16, s 0.5 and targetVelocity 0.5 give 16 × 1
                                // × 0.5 = 8, and any fraction is truncated toward zero.
                                val scrollDelta = (
                                    elapsed * (s * 4f + -4f * s * s) * scroller.targetVelocity
                                    ).toInt()
                                listView.scrollListBy(scrollDelta)
                                // Reposting this same runner keeps the scroll going once per frame
                                // until one of the checks above clears animating.
                                parent.postOnAnimation(this@ViewTaskRunner)
                            } else {
                                Logger.runtimeFailure("Cannot compute scroll delta before calling start()")
                            }
                        } else {
                            animating = false
                        }
                    } else {
                        animating = false
                    }
                }
            }
            3 -> (target as PostRunnable).host.refresh()
            4 -> with(target as TransitionEndAction) {
                container.endViewTransition(view)
                effect.complete()
            }
            5 -> ViewVisibilityUtil.setVisibility(target as ArrayList<*>, 4)
            6 -> with(target as androidx.fragment.app.g) {
                mOnDismissListener.onDismiss(mDialog)
            }
            // The cache's monitor is held so that trimming and rebuilding don't interleave with
            // other code synchronized on the same cache.
            7 -> synchronized(target) {
                // Nothing is done before initialization or after close.
                if ((target as JournalCache).initialized && !(target as JournalCache).closed) {
                    // A failed trim is only recorded, and the journal check still runs afterwards.
                    try {
                        (target as JournalCache).trimToSize()
                    } catch (ignored: IOException) {
                        (target as JournalCache).mostRecentTrimFailed = true
                    }
                    // After a successful rebuild the redundant-operation count restarts at zero;
                    // if rebuilding throws, the writer becomes a buffer over a discarding sink, so
                    // later journal writes are dropped instead of failing.
                    try {
                        if ((target as JournalCache).journalRebuildRequired()) {
                            (target as JournalCache).rebuildJournal()
                            (target as JournalCache).redundantOpCount = 0
                        }
                    } catch (ignored: IOException) {
                        (target as JournalCache).mostRecentRebuildFailed = true
                        (target as JournalCache).journalWriter = SinkBuffer(DiscardSink())
                    }
                }
            }
            8 -> with(target as DrawableContainerCompat) {
                animate(true)
                invalidateSelf()
            }
            9 -> with(target as FastScrollFader) {
                val setFloatValues = showHideAnimator
                val currentSprings = animationState
                // Only states 1 and 2 start the hide, and state 1 first cancels the running
                // animation; any other state returns and leaves the animator untouched.
                when (currentSprings) {
                    1.toByte() -> setFloatValues.cancel()
                    2.toByte() -> Unit
                    else -> return
                }
                animationState = 3
                // The animation runs from the current animated value down to 0 over 500 ms, so an
                // interrupted animation continues from where it stopped.
                setFloatValues.setFloatValues(setFloatValues.animatedValue as Float, 0.0f)
                setFloatValues.duration = 500L
                setFloatValues.start()
            }
            10 -> (target as ForwardingListener).onLongPress()
            11 -> (target as androidx.fragment.app.f).d()
            12 -> (target as androidx.fragment.app.t).x(true)
            13 -> (target as DeferredAction).execute()
            14 -> {
                var invalidatedTableIds: Set<Int> = emptySet()
                // The close lock keeps the database from closing while the log is read, and it is
                // released before any observer is notified.
                val lock = (target as RoomTracker).database.closeLock
                lock.lock()
                try {
                    if ((target as RoomTracker).ensureInitialized()) {
                        // compareAndSet clears the pending flag atomically, so each request that
                        // set it is consumed by only one run, even if several runs are posted.
                        if ((target as RoomTracker).pendingRefresh.compareAndSet(true, false)) {
                            // The read is skipped while a transaction is already open; by this
                            // point the pending flag has already been cleared.
                            if (!(target as RoomTracker).database.inTransaction()) {
                                val pendingSync = ((target as RoomTracker).database.openHelper as OpenHelperWrapper)
                                    .writableDb()

                                // The id read and the log cleanup in getInvalidatedTableIds share
                                // this transaction, and markSuccessful is reached only if both
                                // complete without throwing.
                                pendingSync.beginNonExclusive()
                                try {
                                    invalidatedTableIds = getInvalidatedTableIds()
                                    pendingSync.markSuccessful()
                                } finally {
                                    pendingSync.finishTransaction()
                                }
                            }
                        }
                    }
                } catch (illegalStateException: IllegalStateException) {
                    // Both exceptions are logged and swallowed, which leaves the id set empty so
                    // no observer is notified.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", illegalStateException)
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                } finally {
                    lock.unlock()
                }
                if (invalidatedTableIds.isNotEmpty()) {
                    val room = target as RoomTracker
                    // Every registered observer entry receives the same id set while observerMap
                    // is locked against concurrent changes.
                    synchronized(room.observerMap) {
                        val iterator = room.observerMap.iterator()
                        while (iterator.hasNext()) {
                            ((iterator.next() as Map.Entry<*, *>).value as TableObserverEntry)
                                .notifyTables(invalidatedTableIds)
                        }
                    }
                }
            }
            15 -> UpdateHub.instance.queue.enqueue(target as QueuedEvent)
            16 -> (target as ListPopupWindow).also { popup ->
                val anchor = popup.anchorView
                // The popup is shown only while its anchor exists and is attached to a window,
                // which is when it has a window token.
                if (anchor != null && anchor.windowToken != null) {
                    popup.show()
                }
            }
            17 -> with(target as ObservableValue) {
                val statement: Any?
                synchronized(dataLock) {
                    // The pending value is taken and reset to NOT_SET under dataLock, then applied
                    // after the lock is released, so applyValue never runs while holding it.
                    statement = pendingData
                    pendingData = ObservableValue.NOT_SET
                }
                applyValue(statement)
            }
            18 -> with(target as MediaLoader) {
                // Each sample queue is reset; if it holds a session, it is detached from that
                // session and its session and format are cleared.
                for (view in sampleQueues) {
                    view.reset(true)
                    val imageButton = view.session
                    if (imageButton != null) {
                        imageButton.detach(view.eventDispatcher)
                        view.session = null
                        view.format = null
                    }
                }

                val click = extractorHolder
                // The extractor is released only when one is present, and afterwards the holder
                // drops both the extractor and its input.
                val clickEventReceiver = click.extractor as StreamExtractor?
                if (clickEventReceiver != null) {
                    clickEventReceiver.release()
                    click.extractor = null
                }
                click.input = null
            }
            19 -> (target as LoadingHider).activity.binding.loadingView.visibility = View.GONE
            20 -> (target as ListRefresher).activity.let { activity ->
                try {
                    activity.adapter.notifyDataSetChanged()
                    activity.summaryText.text = AppData.store.describe()
                    activity.showProgress(false)
                } catch (e: Exception) {
                    // Any exception from refreshing the adapter, summary or progress is shown as
                    // an error with its localized message instead of propagating.
                    AppData.showError(
                        activity,
                        "${AppData.context.getString(2131820589)} (4)",
                        e.localizedMessage
                    )
                }
            }
            21 -> (target as ClientRecord).let {
                // Clients are keyed by the binder of the callback's messenger.
                it.service.clients.remove((it.callback.messenger as Messenger).binder)
            }
            22 -> (target as FragmentRefresh).fragment.let {
                // The refresh runs only while the fragment is added, is not closing and still has
                // a view.
                if (!it.closing && it.isAdded && it.view != null) {
                    it.refresh()
                }
            }
            23 -> (target as KeyboardHider).run {
                // The soft keyboard is hidden using the focused view's window token, or the token
                // of a new View when nothing has focus; a missing input method service makes this
                // a no-op.
                val systemService = (fragment as EditorFragment)
                    .requireContext()
                    .getSystemService("input_method") as InputMethodManager?
                ((activity as FragmentActivity)
                    .currentFocus ?: View(
                        (fragment as EditorFragment)
                            .requireContext(),
                    ))
                    .let {
                        systemService
                            ?.hideSoftInputFromWindow(
                                it.windowToken,
                                0,
                            )
                    }
            }
            24 -> ((target as FragmentTask).fragment as EditorFragment).reload()
            25 -> ((target as ViewEvent).handler as EventHandler).owner.onEvent()
            26 -> with(target as PreferenceFragment) {
                b.focusableViewAvailable(b)
            }
            27 -> (target as SearchView).updateFocusedState()
            28 -> with(target as SettingsActivity) {
                // While the ad SDK isn't initialized or adView is still null, a RetryRunnable is
                // posted to run after 2000 ms; otherwise the ad is loaded.
                if (!AppLovinSdk.getInstance(this).isInitialized || adView == null) handler.postDelayed(
                    RetryRunnable(
                        this@ViewTaskRunner,
                        1,
                    ),
                    2000L,
                ) else this.adView?.loadAd()
            }
            else -> (target as StaggeredGridLayoutManager).B0()
        }
    }
}
