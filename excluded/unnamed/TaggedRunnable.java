/*
 * Out of the build: the cases of unnamed.TaggedRunnable.run() that belong to outside libraries (ads SDKs,
 * media player, work manager and other internals) that no job of this app starts. Moved here
 * unchanged; the app cases stay in src/main/java/unnamed/TaggedRunnable.java.
 */
import java.util.ArrayList;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.widget.ImageView;
import androidx.activity.ComponentActivity;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiContentClassifier;
import com.unity3d.ads.BannerAd;
import com.unity3d.ads.BannerConfiguration;
import com.unity3d.ads.InterstitialAd;
import com.unity3d.ads.InterstitialShowListener;
import com.unity3d.ads.LoadListener;
import com.unity3d.ads.ShowListener;
import com.unity3d.ads.UnityAdsError;
import com.unity3d.ads.UnityAdsErrorKt;
import java.util.Arrays;
import java.util.List;
                case 0:
                    Object obj = this.receiver;
                    Object obj1 = this.payload;
                    // The task runs inside try so that the finally block always hands control back
                    // to the executor; if the task throws, scheduleNext still runs before the
                    // exception reaches the outer catch and is rethrown.
                    try {
                        Runnable runnable = (Runnable) obj1;
                        runnable.run();
                        return;
                    } finally {
                        ((SequentialExecutor) obj).scheduleNext();
                    }
                case 1:
                    // Tags 1 to 4 only forward the pair to static helpers of the imported ad
                    // classes, receiver first, with no logic of their own.
                    AppLovinAdServiceImpl.h((AppLovinAdLoadListener) this.receiver, (com.applovin.impl.sdk.ad.b) this.payload);
                    return;
                case 2:
                    AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.receiver, (AppLovinAd) this.payload);
                    return;
                case 3:
                    AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) this.receiver, (Long) this.payload);
                    return;
                case 4:
                    AppLovinFullscreenActivity.d((AppLovinFullscreenActivity) this.receiver, (com.applovin.impl.s2) this.payload);
                    return;
                case 5: {
                    AudioEventRelay dispatcher = (AudioEventRelay) this.receiver;
                    synchronized ((DecoderStats) this.payload) {
                    }
                    PlayerListener listener = dispatcher.listener;
                    int sdkInt = Platform.SDK_INT;
                    // The event is sent through the player's EventCollector, stamped with an event
                    // time built from the period its queue tracker is reading.
                    EventCollector collector = listener.player.eventCollector;
                    collector.sendEvent(collector.generateEventTime((PeriodId) collector.periodQueueTracker.readingPeriod), 1013, new ListenerInvocation((byte) 26));
                    return;
                }
                case 7: {
                    LoadListener loadListener = (LoadListener) this.receiver;
                    BannerConfiguration configuration = (BannerConfiguration) this.payload;
                    BannerAd.Companion_2.getClass();
                    // The load completes at once as a failure: onAdLoaded gets a null ad and an
                    // error with code 0 whose message names the placement id taken from the
                    // configuration.
                    loadListener.onAdLoaded(null, new UnityAdsError(0, "Failed to load banner ad for placement: " + configuration.getPlacementId() + ". Verify that Unity Ads has been initialized."));
                    return;
                }
                case 8: {
                    ComponentActivity activity = (ComponentActivity) this.receiver;
                    BackDispatcher dispatcher = (BackDispatcher) this.payload;
                    int classMarker = ComponentActivity.a_3;
                    // Hands the activity's lifecycle a LifecycleBinding that ties the dispatcher
                    // to this activity.
                    activity.getLifecycle().a(new LifecycleBinding(dispatcher, activity, (byte) 0));
                    return;
                }
                case 9: {
                    LazyProvider lazyProvider = (LazyProvider) this.receiver;
                    InstanceProvider provider = (InstanceProvider) this.payload;
                    // A provider is installed once: it replaces the field only while that still
                    // holds the LazyProvider.UNINITIALIZED sentinel, and the pending handler is
                    // cleared in the same locked step; a second call only logs an error and keeps
                    // the first provider.
                    if (lazyProvider.provider == LazyProvider.UNINITIALIZED) {
                        PendingHandler pending;
                        synchronized (lazyProvider) {
                            pending = lazyProvider.pending;
                            lazyProvider.pending = null;
                            lazyProvider.provider = provider;
                        }
                        pending.getClass();
                    } else {
                        Logger.error("provide() can be called only once.");
                    }
                    return;
                }
                case 10: {
                    ProviderRegistry thisObj2 = (ProviderRegistry) this.receiver;
                    InstanceProvider provider2 = (InstanceProvider) this.payload;
                    synchronized (thisObj2) {
                        // While instances is null the provider waits in pendingProviders; once the
                        // list exists it is resolved at once with get() and its value appended.
                        // Both paths hold the registry's monitor, so no provider slips between
                        // queue and list.
                        if (thisObj2.instances == null) {
                            thisObj2.pendingProviders.add(provider2);
                        } else {
                            thisObj2.instances.add(provider2.get());
                        }
                    }
                    return;
                }
                case 11: {
                    Iterable iterable = (List) this.receiver;
                    ValueNotifier valueNotifier = (ValueNotifier) this.payload;
                    // Each observer receives valueNotifier.value as read at its own call, so a
                    // value changed by an earlier observer is what later ones see.
                    for (ChangeObserver observer : (Iterable<ChangeObserver>) iterable) {
                        observer.onValueChanged(valueNotifier.value);
                    }
                    return;
                }
                case 12: {
                    ConstraintTrackingWorker thisObj3 = (ConstraintTrackingWorker) this.receiver;
                    ListenableFuture listenableFuture = (ListenableFuture) this.payload;
                    synchronized (thisObj3.f) {
                        // Under the lock held on the worker's field, a set flag completes the
                        // result future with a FailureResult; otherwise the result future takes on
                        // the outcome of the payload future.
                        boolean constraintsUnmet = thisObj3.g;
                        ResultFuture resultFuture = thisObj3.h;
                        if (constraintsUnmet) {
                            resultFuture.getClass();
                            String tag = WorkerLog.TAG;
                            resultFuture.set(new FailureResult());
                        } else {
                            resultFuture.setFuture(listenableFuture);
                        }
                    }
                    return;
                }
                case 13: {
                    RendererCallback thisObj4 = (RendererCallback) this.receiver;
                    SinkEvent event = (SinkEvent) this.payload;
                    AudioEventRelay dispatcher = ((HostActivity) thisObj4.activity).rendererHost;
                    Handler handler = dispatcher.handler;
                    // The event is forwarded as a DispatchTask with tag 2 on the relay's handler;
                    // with no handler it is dropped silently.
                    if (handler != null) {
                        handler.post(new DispatchTask(dispatcher, event, (byte) 2));
                        return;
                    }
                    return;
                }
                case 14: {
                    PlayerImpl player = (PlayerImpl) this.receiver;
                    PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                    int instanceTag = PlayerImpl.INSTANCE_TAG;
                    // Subtracts the operations this update acknowledges from the outstanding
                    // count; with 3 pending and an update acknowledging 2, the count drops to 1
                    // and the state is not applied yet.
                    int pendingAcks = player.pendingOperationAcks -= update.operationAcks;
                    // A discontinuity is remembered even while acks are outstanding, so it
                    // survives until the update that brings the count to zero; a later one
                    // replaces the earlier reason.
                    if (update.positionDiscontinuity) {
                        player.pendingDiscontinuityReason = update.discontinuityReason;
                        player.pendingDiscontinuity = true;
                    }
                    if (pendingAcks == 0) {
                        MediaTimeline timeline = update.playbackInfo.timeline;
                        // Moving from a non-empty to an empty timeline resets the masked window
                        // index to -1 and its position to 0.
                        if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                            player.maskingWindowIndex = -1;
                            player.maskingWindowPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            List timelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                            // Each media source holder gets its own child timeline by index;
                            // checkState fails when the counts differ, for example 3 child
                            // timelines against 2 holders.
                            Checks.checkState(timelines.size() == player.mediaSourceHolders.size());
                            for (int index = 0; index < timelines.size(); index++) {
                                ((MediaSourceHolder) player.mediaSourceHolders.get(index)).timeline = (MediaTimeline) timelines.get(index);
                            }
                        }
                        boolean positionDiscontinuity = true;
                        // Stays at this constant unless a position discontinuity is reported
                        // below.
                        long discontinuityPositionUs = -9223372036854775807L;
                        if (player.pendingDiscontinuity) {
                            // The discontinuity is dropped when the update starts it in the same
                            // period at exactly the position already held.
                            if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.discontinuityStartPositionUs == player.playbackInfo.positionUs) {
                                positionDiscontinuity = false;
                            }
                            if (positionDiscontinuity) {
                                // For a content period the start is shifted by the period's offset
                                // in its window: a start of 2,000,000 us with positionInWindowUs
                                // 500,000 gives 2,500,000 us. Ad periods and empty timelines pass
                                // the start through unchanged.
                                if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                    PlaybackState playbackInfo = update.playbackInfo;
                                    PeriodId periodId = playbackInfo.periodId;
                                    long startPositionUs = playbackInfo.discontinuityStartPositionUs;
                                    Object periodUid = periodId.periodUid;
                                    PeriodInfo period = player.period;
                                    timeline.getPeriodByUid(periodUid, period);
                                    // converts the period position into a window position
                                    discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                                } else {
                                    discontinuityPositionUs = update.playbackInfo.discontinuityStartPositionUs;
                                }
                            }
                        } else {
                            positionDiscontinuity = false;
                        }
                        // The flag is cleared before updatePlaybackInfo, so the next batch of
                        // updates starts with no discontinuity; pendingDiscontinuityReason is left
                        // as is and only passed along.
                        player.pendingDiscontinuity = false;
                        player.updatePlaybackInfo(update.playbackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                    }
                    return;
                }
                // Tags 15 to 18 pass the payload to a method of the receiver or to a static
                // helper, with no logic of their own.
                case 15:
                    ((ViewHandler) this.receiver).thisActivity((ImageResult) this.payload);
                    return;
                case 16:
                    ImageViewUtils.c((ImageView) this.receiver, (Bitmap) this.payload);
                    return;
                case 17:
                    InMobiBanner.a((InMobiBanner) this.receiver, (ValueProvider) this.payload);
                    return;
                case 18:
                    InMobiContentClassifier.b((InMobiContentClassifier) this.receiver, (com.inmobi.media.tf0) this.payload);
                    return;
                case 19: {
                    ShowListener interstitialShowListener = (InterstitialShowListener) this.receiver;
                    InterstitialAd interstitialAd = (InterstitialAd) this.payload;
                    InterstitialAd.Companion companion = InterstitialAd.Companion;
                    // With no listener the failure goes unreported; otherwise onFailed receives
                    // this ad and an error built from the internal show error code and its
                    // message.
                    if (interstitialShowListener != null) {
                        ShowErrorCode errorCode = ShowErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL;
                        interstitialShowListener.onFailed(interstitialAd, new UnityAdsError(errorCode.getCode(), UnityAdsErrorKt.getShowErrorMsg(errorCode)));
                        return;
                    }
                    return;
                }
                case 20: {
                    JobService jobService = (JobInfoSchedulerService) this.receiver;
                    JobParameters jobParameters = (JobParameters) this.payload;
                    int classMarker = JobInfoSchedulerService.a;
                    // Passing false as wantsReschedule tells the JobService framework the job is
                    // done and should not be rescheduled.
                    jobService.jobFinished(jobParameters, false);
                    return;
                }
                // Tags 23 to 26 forward to static helpers of the mediation classes, again receiver
                // first.
                case 23:
                    MaxFullscreenAdImpl.q((MaxFullscreenAdImpl) this.receiver, (Long) this.payload);
                    return;
                case 24:
                    MaxFullscreenAdImpl.b.d((MaxFullscreenAdImpl.b) this.receiver, (MaxAd) this.payload);
                    return;
                case 25:
                    MaxFullscreenAdImpl.b.e((MaxFullscreenAdImpl.b) this.receiver, (com.applovin.impl.h3) this.payload);
                    return;
                case 26:
                    MediationServiceImpl.b.g((MediationServiceImpl.b) this.receiver, (MaxAd) this.payload);
                    return;
                case 27: {
                    // Reads the holder's value at run time and hands it to the consumer.
                    Holder holder = (Holder) this.receiver;
                    ((Consumer2) this.payload).accept(holder.getValue());
                    return;
                }
                case 28:
                    notifyListeners();
                    return;
                default: {
                    TimeSourceHolder holder = (TimeSourceHolder) this.receiver;
                    TimeSource source = (TimeSource) this.payload;
                    // When an override source is present, the current source becomes a
                    // FixedTimeSource of -9223372036854775807L, yet positionUs below is still read
                    // from the given source.
                    holder.currentTimeSource = holder.overrideSource == null ? source : new FixedTimeSource(-9223372036854775807L);
                    holder.positionUs = source.currentTimeUs();
                    boolean live = false;
                    // The stream counts as live only when no duration is known and the source
                    // reports that same constant as its current time; streamType is then 7,
                    // otherwise 1.
                    if (!holder.durationKnown && source.currentTimeUs() == -9223372036854775807L) {
                        live = true;
                    }
                    holder.isLive = live;
                    holder.streamType = live ? (byte) 7 : (byte) 1;
                    // A started holder pushes duration, live flag and position to its renderer; a
                    // holder that has not started has its renderer reset instead.
                    if (holder.started) {
                        holder.renderer.update(source.durationUs(), holder.isLive, holder.positionUs);
                        return;
                    } else {
                        holder.resetRenderer();
                        return;
                    }
                }


    /**
     * Used by tag 28: it calls onStateChanged(update, false) on each registered StateListener
     * while holding the registry's lock, so any thread that changes the list under the same lock
     * waits until every listener has been told.
     */
    private final void notifyListeners() {
        ListenerRegistry thisObj = (ListenerRegistry) this.receiver;
        StateUpdate update = (StateUpdate) this.payload;
        synchronized (thisObj.lock) {
            ArrayList listeners = thisObj.listeners;
            // The size is read once before the loop, so a listener added during these callbacks is
            // not visited in this pass.
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((StateListener) listener).onStateChanged(update, false);
            }
        }
    }

