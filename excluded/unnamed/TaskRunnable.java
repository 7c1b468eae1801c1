/*
 * Out of the build: the cases of unnamed.TaskRunnable.run() that belong to outside libraries (ads SDKs,
 * media player, work manager and other internals) that no job of this app starts. Moved here
 * unchanged; the app cases stay in src/main/java/unnamed/TaskRunnable.java.
 */
import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.common.util.concurrent.ListenableFuture;
import com.inmobi.ads.InMobiAudio;
import com.inmobi.ads.InMobiContentClassifier;
import java.util.Objects;
            case 1:
                Activity activity = (Activity) this.target;
                // Type 1 recreates the activity unless it is finishing; API 28 and up call
                // recreate directly, lower levels try a reflective path first and fall back to a
                // plain recreate.
                if (!activity.isFinishing()) {
                    Handler handler = RecreateSupport.mainHandler;
                    Method relaunchMethod = RecreateSupport.requestRelaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                    } else {
                        // The reflective path needs a stop method found by RecreateSupport, and on
                        // API 26 and 27 also the relaunch method; e.g. on API 27 with
                        // relaunchMethod null the condition fails and the plain recreate below
                        // runs.
                        if (!((sdkInt == 26 || sdkInt == 27) && relaunchMethod == null) && (RecreateSupport.stopMethod != null || RecreateSupport.legacyStopMethod != null)) {
                            try {
                                // Both the activity token and its main-thread object must be
                                // non-null; otherwise control leaves these blocks and reaches the
                                // plain recreate.
                                Object token = RecreateSupport.tokenField.get(activity);
                                if (token != null) {
                                    Object mainThread = RecreateSupport.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before relaunching so they
                                        // receive the lifecycle calls raised during it, and a
                                        // TokenTask with the token is posted to the main handler
                                        // first.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        handler.post(new TokenTask(callbacks, token, (byte) 1));
                                        boolean legacyRelaunch = sdkInt == 26 || sdkInt == 27;
                                        try {
                                            // API 26 and 27 relaunch by invoking the reflected
                                            // method on the main-thread object with the token and
                                            // fixed null, zero and false arguments; lower levels
                                            // call recreate while the callbacks are registered.
                                            if (legacyRelaunch) {
                                                Boolean bool = Boolean.FALSE;
                                                relaunchMethod.invoke(mainThread, token, null, null, 0, bool, null, null, bool, bool);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // The finally posts a CallbacksTask with the
                                            // application and callbacks whether or not the
                                            // relaunch threw; the break then skips the fallback,
                                            // while a throw is caught below and ends in the plain
                                            // recreate.
                                            handler.post(new CallbacksTask(application, callbacks, (byte) 2));
                                        }
                                        break;
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                        }
                        // Falls back to a plain recreate when the reflective path is unavailable or failed
                        activity.recreate();
                    }
                }
                break;
            case 2:
                // Types 2 and 3 only pass target to a static method of its own class.
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) this.target);
                break;
            case 3:
                AppLovinNativeAdImpl.R1((AppLovinNativeAdImpl) this.target);
                break;
            case 4:
                CountdownTask countdownTask = (CountdownTask) this.target;
                // Type 4 decrements remaining under the lock unless done is set: reaching exactly
                // 0 calls finish, going below 0 stores an IllegalStateException in error. E.g.
                // remaining 1 becomes 0 and finishes; a further run with done still false turns 0
                // into -1 and records the error.
                synchronized (countdownTask.lock) {
                    if (!countdownTask.done) {
                        long remaining = countdownTask.remaining - 1;
                        countdownTask.remaining = remaining;
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // Locking the same monitor again inside its own synchronized block
                                // is allowed because Java monitors are reentrant.
                                synchronized (countdownTask.lock) {
                                    countdownTask.error = illegalStateException;
                                }
                            } else {
                                countdownTask.finish();
                            }
                        }
                    }
                }
                break;
            case 6:
                ((ValueProvider) this.target).invoke();
                break;
            case 7:
                DeferredAction deferredAction = (DeferredAction) this.target;
                // Type 7 runs the deferred action once and then clears it, so a later run of the
                // same DeferredAction does nothing; if the action throws, the field stays set.
                Runnable runnable = deferredAction.action;
                if (runnable != null) {
                    runnable.run();
                    deferredAction.action = null;
                }
                break;
            case 8:
                ScheduledCallback.fire((ScheduledCallback) this.target);
                break;
            case 9:
                // Type 9 drops one reference: the resource is released exactly when the count
                // reaches 0, and a negative count is only logged, e.g. 1 gives 0 and a release, 0
                // gives -1 and a log of "-1".
                RefCountedHandle handle = (RefCountedHandle) this.target;
                int refCount = handle.refCount - 1;
                handle.refCount = refCount;
                if (refCount <= 0) {
                    if (refCount >= 0) {
                        handle.resource.release();
                    } else {
                        Logger.error(String.valueOf(refCount));
                    }
                }
                break;
            case 10:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // Type 10 does nothing when the value held by h is already a CancellationMarker.
                if (!(constraintTrackingWorker.h.value instanceof CancellationMarker)) {
                    String delegateClassName = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    WorkLogger logger = WorkLogger.get();
                    String tag = ConstraintTrackingTag.TAG;
                    // A missing or empty delegate class name completes the work as a failure
                    // without creating any worker.
                    if (delegateClassName == null || delegateClassName.length() == 0) {
                        logger.error(tag, "No worker to delegate to.");
                        WorkCompleter workCompleter0 = constraintTrackingWorker.h;
                        workCompleter0.getClass();
                        workCompleter0.complete(new FailureResult());
                    } else {
                        // The worker factory builds the delegate from the stored class name, the
                        // application context and e; a null delegate also fails the work.
                        constraintTrackingWorker.i = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), delegateClassName, constraintTrackingWorker.e);
                        if (constraintTrackingWorker.i == null) {
                            logger.debug(tag, "No worker to delegate to.");
                            WorkCompleter workCompleter = constraintTrackingWorker.h;
                            workCompleter.getClass();
                            workCompleter.complete(new FailureResult());
                        } else {
                            WorkRuntime workRuntime = WorkRuntime.getInstance(constraintTrackingWorker.getApplicationContext());
                            WorkSpecStore workSpecStore = workRuntime.database.workSpecDao();
                            String workId = constraintTrackingWorker.getId().toString();
                            workId.getClass();
                            WorkSpecStoreImpl workSpecStoreImpl = (WorkSpecStoreImpl) workSpecStore;
                            // The work spec is looked up by this worker's id string; when none is
                            // stored the work fails.
                            WorkSpecRecord workSpec = workSpecStoreImpl.getWorkSpec(workId);
                            if (workSpec == null) {
                                WorkCompleter workCompleter2 = constraintTrackingWorker.h;
                                workCompleter2.getClass();
                                workCompleter2.complete(new FailureResult());
                            } else {
                                ConstraintChecker constraintChecker = new ConstraintChecker(Objects.requireNonNull(workRuntime.trackers));
                                TaskDispatcher dispatcher = ((TaskExecutorImpl) workRuntime.taskExecutor).dispatcher;
                                dispatcher.getClass();
                                // Constraint listening starts on the task dispatcher, and the
                                // listener added next runs a type-11 TaskRunnable on an
                                // InlineExecutor to cancel that job once h's listeners fire.
                                CancellableJob listeningJob = ConstraintListeners.listen(constraintChecker, workSpec, dispatcher, constraintTrackingWorker);
                                constraintTrackingWorker.h.addListener(new TaskRunnable(listeningJob, (byte) 11), new InlineExecutor((byte) 2));
                                // If every constraint holds now, the delegate's startWork runs and
                                // its future is handed to a type-12 PairTask on the background
                                // executor; otherwise the work completes with a retry result.
                                if (constraintChecker.allConstraintsMet(workSpec)) {
                                    logger.debug(tag, "Constraints met for delegate " + delegateClassName);
                                    try {
                                        DelegateWorker delegate = constraintTrackingWorker.i;
                                        delegate.getClass();
                                        ListenableFuture startWorkFuture = delegate.startWork();
                                        startWorkFuture.getClass();
                                        startWorkFuture.a(new PairTask(constraintTrackingWorker, startWorkFuture, (byte) 12), constraintTrackingWorker.getBackgroundExecutor());
                                    } catch (Throwable th2) {
                                        if (logger.loggingLevel <= 3) {
                                            Log.d(tag, ErrorLogger.concat("Delegated worker ", delegateClassName, " threw exception in startWork."), th2);
                                        }
                                        synchronized (constraintTrackingWorker.f) {
                                            if (constraintTrackingWorker.g) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.");
                                                WorkCompleter workCompleter3 = constraintTrackingWorker.h;
                                                workCompleter3.getClass();
                                                workCompleter3.complete(new RetryResult());
                                            } else {
                                                WorkCompleter workCompleter4 = constraintTrackingWorker.h;
                                                workCompleter4.getClass();
                                                workCompleter4.complete(new FailureResult());
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(tag, "Constraints not met for delegate " + delegateClassName + ". Requesting retry.");
                                    WorkCompleter workCompleter5 = constraintTrackingWorker.h;
                                    workCompleter5.getClass();
                                    workCompleter5.complete(new RetryResult());
                                }
                            }
                        }
                    }
                }
                break;
            // Type 11 cancels the CancellableJob, passing null.
            case 11:
                ((CancellableJob) this.target).cancel(null);
                break;
            case 12:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                // Type 12 cancels e only when the value held by f is a CancellationMarker;
                // otherwise it does nothing.
                if (coroutineWorker.f.value instanceof CancellationMarker) {
                    coroutineWorker.e.cancel(null);
                }
                break;
            case 13:
                RenderPipeline renderPipeline = (RenderPipeline) this.target;
                // Type 13 dispatches one last event with code 1028 and an ErrorInfo before
                // releasing the listeners, so the event still reaches them.
                renderPipeline.dispatchEvent(renderPipeline.createEventTime(), 1028, new ErrorInfo((byte) 26));
                renderPipeline.listeners.release();
                break;
            case 14:
                InactivityTimer inactivityTimer = (InactivityTimer) this.target;
                long elapsedMillis = inactivityTimer.elapsedMillis;
                // Type 14 compares the accumulated time with 300000 ms, five minutes: at or above
                // it the host activity's refreshPending is set and the counter restarts at 0, e.g.
                // 300000 triggers while 299999 changes nothing.
                if (elapsedMillis >= 300000) {
                    ((HostActivity) inactivityTimer.host.activity).refreshPending = true;
                    inactivityTimer.elapsedMillis = 0L;
                    break;
                }
                break;
            case 15:
                QueuedMessage message = (QueuedMessage) this.target;
                try {
                    synchronized (message) {
                    }
                    try {
                        // Type 15 delivers the message to its target handler; markProcessed(true)
                        // sits in finally so the message is marked even when handleMessage throws.
                        message.target.handleMessage(message.messageType, message.payload);
                    } finally {
                        message.markProcessed(true);
                    }
                } catch (PlaybackFailure failure) {
                    // A PlaybackFailure is logged and then passed to PlayerErrors.propagate; other
                    // exception types are not caught here.
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", failure);
                    PlayerErrors.propagate(failure);
                }
                break;
            case 16:
                // Type 16 runs the font load above on whichever thread runs this task.
                loadEmojiMetadata();
                break;
            case 17:
                InMobiAudio.a((InMobiAudio) this.target);
                break;
            case 18:
                // Type 18 passes the classifier, the fixed code 4 and the in-progress message to
                // the class's static method.
                InMobiContentClassifier.a((InMobiContentClassifier) this.target, 4, "A classifyContent() call is already in progress on this classifier. Wait for its callback before calling again.");
                break;
            case 24:
                MaxAdPlacer.e((MaxAdPlacer) this.target);
                break;
            case 25:
                MaxNativeAdView.d((MaxNativeAdView) this.target);
                break;
            case 26:
                MessagingServiceImpl.d((CommunicatorMessageImpl) this.target);
                break;
            // Type 28 calls refresh on the UiRunnable's owner.
            case 28:
                ((UiRunnable) this.target).owner.refresh();
                break;
            default:
                // Any other type treats target as a ProcessLifecycleTracker: resumedCount 0 sends
                // ON_PAUSE and sets pauseSent, and ON_STOP follows only when startedCount is 0 and
                // a pause was sent. E.g. resumed 0 and started 1 send only ON_PAUSE; both 0 send
                // ON_PAUSE then ON_STOP.
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                LifecycleRegistryImpl registry = tracker.registry;
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    registry.handleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    registry.handleEvent(LifecycleEvent.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;


    /**
     * Builds the type-15 message-delivery job; the player argument is not stored, only the message
     * becomes the target.
     */
    public TaskRunnable(PlaybackInternals player, QueuedMessage message) {
        this.type = 15;
        this.target = message;
    }



    /**
     * Fetches an emoji font, builds a Typeface and parsed metadata from it and hands them to the
     * loader's callback; any Throwable on the way, including the RuntimeExceptions thrown here, is
     * reported through onFailed instead, and cleanUp follows either outcome.
     */
    private final void loadEmojiMetadata() {
        FontMetadataLoader loader = (FontMetadataLoader) this.target;
        synchronized (loader.lock) {
            // The callback is checked under loader.lock before any work starts; when it is already
            // null the method returns without fetching or calling cleanUp.
            if (loader.callback == null) {
                return;
            }
        }
        try {
            FontInfo font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Only result code 0 continues; any other code, e.g. 1, becomes a RuntimeException
            // that the outer catch turns into an onFailed call.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                Method method = TraceReflection.traceMethod;
                // Trace sections nest: buildTypeface opens here, createFromFontInfo opens inside
                // it and is closed first by the inner finally, MetadataRepo.create opens and
                // closes next, and the outer finally closes buildTypeface, so the sections stay
                // balanced even when a step throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontInfo[] fonts = new FontInfo[]{font};
                SectionTracer.begin("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                } finally {
                    Trace.endSection();
                }
                // Both the mapped font file and the typeface are needed to build the metadata; a
                // null from either aborts with a RuntimeException.
                MappedByteBuffer buffer = FontFiles.mapFile(loader.context, font.uri);
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, BundleUtil.parseMetadata(buffer));
                } finally {
                    Method method2 = TraceReflection.traceMethod;
                    Trace.endSection();
                }
            } finally {
                Method method3 = TraceReflection.traceMethod;
                Trace.endSection();
            }
            // The callback is read again under the lock, so one cleared while the font was loading
            // is simply not called.
            synchronized (loader.lock) {
                EmojiLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // If onLoaded itself throws, this line is skipped and the catch below reports the
            // failure and calls cleanUp instead.
            loader.cleanUp();
        } catch (Throwable th) {
            synchronized (loader.lock) {
                EmojiLoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(th);
                }
            }
            loader.cleanUp();
        }
    }

