/*
 * Out of the build: the cases of unnamed.MultiTaskRunnable.run() that belong to outside libraries (ads SDKs,
 * media player, work manager and other internals) that no job of this app starts. Moved here
 * unchanged; the app cases stay in src/main/java/unnamed/MultiTaskRunnable.java.
 */
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ViewPropertyAnimator;
import android.webkit.WebView;
import androidx.media.MediaBrowserServiceCompat;
import com.android.billingclient.api.BillingResult;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.TaggingLibraryJsInterface;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.internal.ads.zzafe;
import com.google.android.gms.internal.ads.zzatm;
import com.google.android.gms.internal.ads.zzaua;
import com.google.android.gms.internal.ads.zzbbp;
import com.google.android.gms.internal.ads.zzbiq;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzbls;
import com.google.android.gms.internal.ads.zzbub;
import com.google.android.gms.internal.ads.zzbux;
import com.google.android.gms.internal.ads.zzbuy;
import com.google.android.gms.internal.ads.zzbv;
import com.google.android.gms.internal.ads.zzccf;
import com.google.android.gms.internal.ads.zzcj;
import com.google.android.gms.internal.ads.zzcly;
import com.google.android.gms.internal.ads.zzcmo;
import com.google.android.gms.internal.ads.zzcoj;
import com.google.android.gms.internal.ads.zzdt;
import com.google.android.gms.internal.ads.zzeg;
import com.google.android.gms.internal.ads.zzfmn;
import com.google.android.gms.internal.ads.zzfq;
import com.google.android.gms.internal.play_billing.zzbh;
import com.google.android.gms.internal.play_billing.zzbo;
import com.google.android.gms.internal.play_billing.zzdk;
import com.google.android.gms.internal.play_billing.zzdq;
import com.google.android.gms.internal.play_billing.zzjs;
import com.google.android.gms.measurement.internal.zzaa;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
            // Settles a billing-override lookup. A positive integer result means an override is in
            // force; anything else lets the normal flow go on.
            case 0:
                LicenseOverrideCallback overrideCallback = (LicenseOverrideCallback) this.secondary;
                zzdk future = (zzdk) this.primary;
                // Fast path: if the future is a zzdq whose c() already returns a failure, that
                // failure goes to onFailure without calling get().
                if (future instanceof zzdq) {
                    Throwable failure = ((zzdq) future).c();
                    if (failure != null) {
                        overrideCallback.onFailure(failure);
                        return;
                    }
                }
                try {
                    // The future must already be complete. Otherwise an IllegalStateException is
                    // thrown, and the catch below passes it to onFailure.
                    if (!future.isDone()) {
                        throw new IllegalStateException(zzbo.a("Future was expected to be done: %s", future));
                    }
                    boolean interrupted = false;
                    // Keeps calling get() through interrupts. The interrupt is remembered and
                    // restored once a value or an error comes out, so the caller's interrupt
                    // status is not lost.
                    while (true) {
                        try {
                            obj = future.get();
                            break;
                        } catch (InterruptedException unused) {
                            interrupted = true;
                        } catch (Throwable th) {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                            throw th;
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                } catch (ExecutionException e) {
                    overrideCallback.onFailure(e.getCause());
                    return;
                } catch (Throwable th2) {
                    overrideCallback.onFailure(th2);
                    return;
                }
                Integer num = (Integer) obj;
                int intValue = num.intValue();
                com.android.billingclient.api.p reporter = overrideCallback.reporter;
                // For example, a result of 3 builds a BillingResult from that value, reports it
                // with the license-tester reason and hands it to onOverride. A result of 0 or less
                // runs onContinue instead, and nothing is reported.
                if (intValue > 0) {
                    byte operationCode = overrideCallback.operationCode;
                    BillingResult billingResult = com.android.billingclient.api.q.a(num, "Billing override value was set by a license tester.");
                    reporter.Y(operationCode, billingResult, zzjs.LICENSE_TESTER_BILLING_OVERRIDE);
                    overrideCallback.onOverride.accept(billingResult);
                } else {
                    overrideCallback.onContinue.run();
                }
                return;
            // Shows a pending overflow popup for a menu presenter, switching menu mode first if
            // e(presenter) is non-null.
            case 1:
                OverflowPopupHelper popupHelper = (OverflowPopupHelper) this.primary;
                androidx.appcompat.widget.f presenter = (androidx.appcompat.widget.f) this.secondary;
                if (androidx.appcompat.widget.f.e(presenter) != null) {
                    androidx.appcompat.widget.f.f(presenter).changeMenuMode();
                }
                View view = (View) androidx.appcompat.widget.f.g(presenter);
                // The popup is tried only when the anchor view is attached to a window, which is
                // what a non-null window token shows. presenter.k keeps the helper only if
                // tryShow() succeeds.
                if (view != null && view.getWindowToken() != null && popupHelper.tryShow()) {
                    presenter.k = popupHelper;
                }
                // presenter.m is cleared whatever the outcome, including when the popup could not
                // be shown.
                presenter.m = null;
                return;
            // Stops an activity by invoking a reflected method on the activity-thread object in
            // primary, with the token in secondary.
            case 2:
                Object token = this.secondary;
                Object activityThread = this.primary;
                try {
                    Method method = RecreationMethods.performStopWithReason;
                    // The variant that takes a reason string is used when it was found; otherwise
                    // the older two-argument performStop is called. Both get Boolean.FALSE as
                    // their flag.
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        RecreationMethods.performStop.invoke(activityThread, token, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e3) {
                    // Only a plain RuntimeException, not a subclass, whose message starts with
                    // "Unable to stop" is rethrown. Every other RuntimeException and every other
                    // throwable is swallowed, the latter with a log entry.
                    if (e3.getClass() != RuntimeException.class || e3.getMessage() == null || !e3.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e3;
                } catch (Throwable th4) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th4);
                    return;
                }
            // Passes the Bundle in primary to the callback's onMessageChannelReady.
            case 3:
                ((TabsCallbackHolder) this.secondary).callback.onMessageChannelReady((Bundle) this.primary);
                return;
            // Starts the move animations for one pending batch of item moves and then drops that
            // batch.
            case 4:
                ItemMoveAnimator animator = (ItemMoveAnimator) this.secondary;
                ArrayList moves = (ArrayList) this.primary;
                int size = moves.size();
                while (i2 < size) {
                    ItemMove move = (ItemMove) moves.get(i2);
                    androidx.recyclerview.widget.g holder = move.holder;
                    int fromX = move.fromX;
                    int fromY = move.fromY;
                    int toX = move.toX;
                    int toY = move.toY;
                    animator.getClass();
                    View itemView = holder.itemView;
                    // For example, a move from (10, 20) to (10, 50) gives deltaX 0 and deltaY 30.
                    // Only translationY is animated back to 0, and both deltas go to the listener.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    if (deltaX != 0) {
                        itemView.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        itemView.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = itemView.animate();
                    // The holder is added to moveAnimations before the animation starts, so it
                    // counts as running while it moves. The listener gets the view, the deltas and
                    // this animator.
                    animator.moveAnimations.add(holder);
                    animate.setDuration(animator.moveDuration).setListener(new MoveAnimationListener(animator, holder, deltaX, itemView, deltaY, animate)).start();
                    i2++;
                }
                // The batch list is emptied and then removed from moveLists, so it cannot be
                // started a second time.
                moves.clear();
                animator.moveLists.remove(moves);
                return;
            // Applies the rect to the view given to the kind 5 constructor.
            case 5:
                View targetView = (View) this.primary;
                Rect rect = (Rect) this.secondary;
                ViewRectHelper.applyRect(targetView, rect);
                return;
            // Reports load failure code -1 with a fixed message to the listener for the ad in
            // secondary.
            case 6:
                ((AdListener) this.primary).onError((Ad) this.secondary, new AdError(-1, "Can't load Audience Network Dex. Please, check that audience_network folder is inside of assets folder."));
                return;
            case 7:
                // Runs queued tasks; after 16 of them, hands the rest back to the dispatcher if it wants them.
                try {
                    // count is the number of tasks run so far, counting the one about to run. A
                    // task that throws is handed to handleUncaught with EmptyContext, and the loop
                    // keeps going.
                    while (true) {
                        int count = i2 + 1;
                        try {
                            ((Runnable) this.primary).run();
                        } catch (Throwable th5) {
                            ExceptionHandling.handleUncaught(EmptyContext.INSTANCE, th5);
                        }
                        // A null next task means the queue is empty and this worker ends without
                        // re-dispatching.
                        Runnable next = ((LimitedTaskDispatcher) this.secondary).nextTask();
                        if (next == null) {
                            return;
                        }
                        // The next task is stored in primary before any re-dispatch, so a
                        // re-dispatched instance picks up at that task.
                        this.primary = next;
                        i2 = count;
                        // After 16 tasks in a row the dispatcher is asked whether to yield. If it
                        // says yes, this runnable is handed back to it and the thread is released.
                        // Otherwise the loop goes on, and count stays at 16 or more, so the
                        // question is asked again after every later task.
                        if (count >= 16) {
                            LimitedTaskDispatcher limitedDispatcher = (LimitedTaskDispatcher) this.secondary;
                            if (DispatchHelper.shouldDispatch(limitedDispatcher.dispatcher, limitedDispatcher)) {
                                LimitedTaskDispatcher limitedDispatcher2 = (LimitedTaskDispatcher) this.secondary;
                                DispatchHelper.dispatchTo(limitedDispatcher2.dispatcher, limitedDispatcher2, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // If anything escapes the loop, the running-worker count is decremented under
                    // workerLock before the error is rethrown, so the slot is freed.
                    LimitedTaskDispatcher failedDispatcher = (LimitedTaskDispatcher) this.secondary;
                    synchronized (failedDispatcher.workerLock) {
                        LimitedTaskDispatcher.runningWorkers.decrementAndGet(failedDispatcher);
                    }
                    throw th;
                }
            // Drops a client's connection record, which is keyed by the binder of its Messenger,
            // and unlinks its death watch if a record was found.
            case 10:
                IBinder binder = ((Messenger) ((CallbacksWrapper) this.primary).callbacks).getBinder();
                ConnectionEntry connection = (ConnectionEntry) ((MediaBrowserServiceCompat) ((BillingStateListener) this.secondary).service).b.remove(binder);
                if (connection != null) {
                    binder.unlinkToDeath(connection, 0);
                    return;
                }
                return;
            // Passes the pending event in primary to the dispatcher in secondary.
            case 13:
                ((EventDispatcher) this.secondary).deliver((PendingEvent) this.primary);
                return;
            // Starts constraint tracking for a work item that is already running, if its spec has
            // constraints.
            case 15:
                ListenerRegistry listenerRegistry = ((WorkConstraintScheduler) this.secondary).workManager.listenerRegistry;
                String workId = (String) this.primary;
                // Only the spec is read under the registry lock. The scheduler's own lock is taken
                // afterwards, so the two locks are never held together here.
                synchronized (listenerRegistry.lock) {
                    WorkRunner runner = listenerRegistry.getWorker(workId);
                    if (runner != null) {
                        workSpecEntry = runner.spec;
                    }
                }
                // The spec and its tracking job are stored under the same key while holding the
                // scheduler lock, so the two maps stay paired. Unconstrained or unknown work is
                // skipped.
                if (workSpecEntry != null && workSpecEntry.isConstrained()) {
                    synchronized (((WorkConstraintScheduler) this.secondary).lock) {
                        ((WorkConstraintScheduler) this.secondary).trackedSpecs.put(BundleUtil.keyOf(workSpecEntry), workSpecEntry);
                        WorkConstraintScheduler scheduler = (WorkConstraintScheduler) this.secondary;
                        TrackingJob job = TrackingLauncher.launch(scheduler.tracker, workSpecEntry, ((ExecutorHolder) scheduler.taskExecutor).dispatcher, scheduler);
                        ((WorkConstraintScheduler) this.secondary).trackingJobs.put(BundleUtil.keyOf(workSpecEntry), job);
                    }
                    return;
                }
                return;
            // Starts the worker once its prerequisite completes, unless the work's future was
            // already cancelled.
            case 16:
                if (!(((WorkRunner) this.secondary).future.value instanceof CancelledMarker)) {
                    try {
                        ((WorkCompleter) this.primary).get();
                        WorkLog.get().debug(WorkRunner.TAG, "Starting work for " + ((WorkRunner) this.secondary).spec.workerClassName);
                        WorkRunner workRunner = (WorkRunner) this.secondary;
                        // The result future is tied to the future returned by startWork(), so it
                        // completes when the worker does.
                        workRunner.future.setFuture(workRunner.worker.startWork());
                        return;
                    } catch (Throwable th6) {
                        ((WorkRunner) this.secondary).future.setException(th6);
                        return;
                    }
                }
                return;
            // Hands the Intent in secondary to the dispatcher's handler.
            case 17:
                IntentDispatcher intentDispatcher = (IntentDispatcher) this.primary;
                Intent dispatchedIntent = (Intent) this.secondary;
                intentDispatcher.handler.handle(dispatchedIntent);
                return;
            // Processes the queued item in primary.
            case 18:
                ((TaskProcessor) this.secondary).process((TaskItem) this.primary);
                return;
            // Removes the request keyed by the string in secondary from the client's pending
            // requests.
            case 19:
                ((BoundServiceClient) ((RequestCallback) this.primary).client).pendingRequests.remove((String) this.secondary);
                return;
            // Wraps the payload in a ListenerEvent and passes it with code 25 to the player's
            // listener set, then calls d() on that set.
            case 20:
                zzafe source = (zzafe) this.primary;
                zzbv payload = (zzbv) this.secondary;
                String marker = zzfq.a;
                PlayerEventRelay relay = source.b;
                relay.getClass();
                ListenerEvent event = new ListenerEvent(payload);
                zzeg listeners = relay.player.listeners;
                listeners.c(25, event);
                listeners.d();
                return;
            // Runs a delayed task on the host's thread; when zzaa.a() is true, it posts itself to
            // the host's scheduler and returns.
            case 21:
                ServiceHost host = (ServiceHost) this.primary;
                host.ensureReady();
                if (zzaa.a()) {
                    host.scheduler().post(this);
                    return;
                }
                // scheduledAt is read and reset to 0 before the task runs. A task whose
                // scheduledAt was already 0 is skipped, and a second run of this runnable does not
                // run it again.
                boolean wasScheduled = ((DelayedTask) this.secondary).scheduledAt != 0;
                ((DelayedTask) this.secondary).scheduledAt = 0L;
                if (wasScheduled) {
                    ((DelayedTask) this.secondary).runTask();
                    return;
                }
                return;
            // put() may block. If the thread is interrupted, the item is not added and the
            // interrupt flag is restored.
            case 22:
                try {
                    ((zzatm) this.secondary).b.put((zzaua) this.primary);
                    return;
                } catch (InterruptedException unused5) {
                    Thread.currentThread().interrupt();
                    return;
                }
            // Runs the script text in secondary in the tagging interface's web view, with no
            // result callback.
            case 23:
                ((TaggingLibraryJsInterface) ((JsTask) this.primary).jsInterface).b.evaluateJavascript((String) this.secondary, null);
                return;
            // Records a click: adds signals to the click URL, then passes the final URL string to
            // the interface's i.b().
            case 24:
                TaggingLibraryJsInterface taggingLibraryJsInterface = (TaggingLibraryJsInterface) this.primary;
                String clickUrl = (String) this.secondary;
                WebView webView = taggingLibraryJsInterface.b;
                Context context = taggingLibraryJsInterface.a;
                Uri parse = Uri.parse(clickUrl);
                try {
                    ConfigFlag flag = zzbjr.Hd;
                    // When the flag is on and the appender d is present, d adds the signals. In
                    // every other case c.b() does.
                    if (((Boolean) zzba.e.c.a(flag)).booleanValue()) {
                        zzfmn signalAppender = taggingLibraryJsInterface.d;
                        if (signalAppender != null) {
                            parse = signalAppender.a(parse, context, webView, null);
                        } else {
                            parse = taggingLibraryJsInterface.c.b(parse, context, webView, null);
                        }
                    } else {
                        parse = taggingLibraryJsInterface.c.b(parse, context, webView, null);
                    }
                } catch (zzbbp e10) {
                    int i16 = zze.b;
                    zzo.b("Failed to append the click signal to URL: ", e10);
                    zzt.C.h.d("TaggingLibraryJsInterface.recordClick", e10);
                }
                taggingLibraryJsInterface.i.b(parse.toString(), null, null, null);
                return;
            // Finishes a service connection: turns the binder into the service interface, tells
            // each listener, watches for the service dying and then runs the work queued while
            // connecting.
            case 25:
                ServiceConnectionCallback connectionCallback = (ServiceConnectionCallback) this.primary;
                ServiceConnectionManager manager = (ServiceConnectionManager) connectionCallback.manager;
                manager.service = (IInterface) manager.binderConverter.asInterface((IBinder) this.secondary);
                Log.i("ServiceConnMgrImpl", "notifyOnConnected");
                // The loop only logs once per registered client; it does not call into the
                // clients.
                for (BoundServiceClient client : (CopyOnWriteArrayList<BoundServiceClient>) manager.listeners) {
                    client.getClass();
                    Log.i("HsdpClientImpl", "HSDP bound service connected");
                }
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "linkToDeath");
                }
                // A RemoteException from linkToDeath is only logged; the connection still counts
                // as made.
                try {
                    IInterface iInterface = manager.service;
                    if (iInterface != null) {
                        iInterface.asBinder().linkToDeath(manager.deathRecipient, 0);
                    } else {
                        throw null;
                    }
                } catch (RemoteException e11) {
                    Log.e("ServiceConnMgrImpl", "linkToDeath failed", e11);
                }
                ServiceConnectionManager manager2 = (ServiceConnectionManager) connectionCallback.manager;
                // connecting is cleared before the queued tasks run.
                manager2.connecting = false;
                synchronized (manager2.pendingTasks) {
                    ArrayList pending = manager2.pendingTasks;
                    // The size is read once under the pendingTasks lock and the tasks run in order
                    // while that lock is held. The list is cleared only after all of them have
                    // run.
                    int size2 = pending.size();
                    while (i2 < size2) {
                        Object task = pending.get(i2);
                        i2++;
                        ((Runnable) task).run();
                    }
                    manager2.pendingTasks.clear();
                }
                return;
            // Loads HTML text straight into the engine's web view, skipping it if no web view was
            // created.
            case 26:
                zzbub webEngine = (zzbub) this.primary;
                String html = (String) this.secondary;
                zzcly adWebView = webEngine.a;
                if (adWebView != null) {
                    adWebView.loadData(html, "text/html", "UTF-8");
                    return;
                }
                return;
            // Builds a hidden web view that runs a script engine, wires its load, script-loaded
            // and reload handlers, starts loading from a path or HTML, and arms a timeout.
            case 27:
                zzbux engineCallback = (zzbux) this.secondary;
                zzbuy engineConfig = (zzbuy) this.primary;
                zzt.C.k.getClass();
                // The start time is shared with the loaded listener, the /jsLoaded handler and the
                // timeout task so each can measure elapsed time. loadEvents is shared between the
                // listener and the timeout task.
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList loadEvents = new ArrayList();
                zzbub newEngine;
                try {
                    zze.k("loadJavascriptEngine > Before createJavascriptEngine");
                    Context engineContext = engineConfig.b;
                    VersionInfoParcel versionInfoParcel = engineConfig.d;
                    newEngine = new zzbub();
                    newEngine.a = zzcmo.a(engineContext, versionInfoParcel, null, null, zzbiq.a(), null, new zzcoj(0, 0, 0), null, null, null, null, null, "", null, false, false);
                    // The engine web view is set not to draw, since it only runs script.
                    newEngine.a.W1().setWillNotDraw(true);
                    zze.k("loadJavascriptEngine > After createJavascriptEngine");
                } catch (Throwable th7) {
                    int i17 = zze.b;
                    zzo.d("Error creating webview.", th7);
                    ConfigFlag reportFlag = zzbjr.J8;
                    zzba adsConfig = zzba.e;
                    if (((Boolean) adsConfig.c.a(reportFlag)).booleanValue()) {
                        engineCallback.c("SdkJavascriptFactory.loadJavascriptEngine.createJavascriptEngine", th7);
                        return;
                    }
                    ConfigFlag reportOnceFlag = zzbjr.L8;
                    if (!((Boolean) adsConfig.c.a(reportOnceFlag)).booleanValue()) {
                        zzt.C.h.d("SdkJavascriptFactory.loadJavascriptEngine", th7);
                        engineCallback.b();
                        return;
                    }
                    zzt.C.h.e("SdkJavascriptFactory.loadJavascriptEngine", th7);
                    engineCallback.b();
                    return;
                }
                zze.k("loadJavascriptEngine > Before setting new engine loaded listener");
                EngineLoadedListener loadedListener = new EngineLoadedListener(engineConfig, loadEvents, currentTimeMillis, engineCallback, newEngine);
                zzcly engineWebView = newEngine.a;
                if (engineWebView != null) {
                    // The load listener is attached only when the engine has a web view.
                    engineWebView.P().h = new ListenerAdapter(loadedListener, (byte) 22);
                }
                zze.k("loadJavascriptEngine > Before registering GmsgHandler for /jsLoaded");
                newEngine.F("/jsLoaded", new JsLoadedHandler(engineConfig, currentTimeMillis, engineCallback, newEngine));
                com.google.android.gms.ads.internal.util.zzbv reloadHolder = new com.google.android.gms.ads.internal.util.zzbv();
                ReloadRequestHandler reloadHandler = new ReloadRequestHandler(engineConfig, newEngine, reloadHolder);
                reloadHolder.a = reloadHandler;
                zze.k("loadJavascriptEngine > Before registering GmsgHandler for /requestReload");
                // /requestReload is registered when the feature flag is off, or always when the
                // running package is com.google.android.gms.
                if (!((Boolean) zzbls.d.c()).booleanValue() || TextUtils.equals(engineConfig.b.getPackageName(), "com.google.android.gms")) {
                    newEngine.F("/requestReload", reloadHandler);
                }
                String javascriptPath = engineConfig.c;
                zze.k("loadJavascriptEngine > javascriptPath: ".concat(String.valueOf(javascriptPath)));
                // A path ending in ".js" is wrapped in a minimal page with one script tag. Text
                // starting with "<html>" is loaded as it stands through kind 26. Anything else
                // goes to the wrapper runnable.
                if (javascriptPath.endsWith(".js")) {
                    zze.k("loadJavascriptEngine > Before newEngine.loadJavascript");
                    zze.k("loadJavascript on adWebView from path: ".concat(javascriptPath));
                    zzbub.n(new WebViewLoadTask(newEngine, "<!DOCTYPE html><html><head><script src=\"" + javascriptPath + "\"></script></head><body></body></html>", (byte) 0));
                    zze.k("loadJavascriptEngine > After newEngine.loadJavascript");
                } else if (javascriptPath.startsWith("<html>")) {
                    zze.k("loadJavascriptEngine > Before newEngine.loadHtml");
                    zze.k("loadHtml on adWebView from html");
                    zzbub.n(new MultiTaskRunnable(newEngine, javascriptPath, (byte) 26));
                    zze.k("loadJavascriptEngine > After newEngine.loadHtml");
                } else {
                    zze.k("loadJavascriptEngine > Before newEngine.loadHtmlWrapper");
                    zze.k("loadHtmlWrapper on adWebView from path: ".concat(javascriptPath));
                    zzbub.n(new AdLoadedRunnable(newEngine, javascriptPath, (byte) 26));
                    zze.k("loadJavascriptEngine > After newEngine.loadHtmlWrapper");
                }
                zze.k("loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed");
                Handler handler = zzs.l;
                EngineTimeoutTask timeoutTask = new EngineTimeoutTask(engineConfig, engineCallback, newEngine, loadEvents, currentTimeMillis, (byte) 0);
                ConfigFlag timeoutFlag = zzbjr.e;
                zzba config = zzba.e;
                // The timeout task runs after the number of milliseconds given by the config flag,
                // using the admob UI handler.
                handler.postDelayed(timeoutTask, ((Integer) config.c.a(timeoutFlag)).intValue());
                return;
            // Writes the payload to the pipe stream; see pipeData().
            case 28:
                pipeData();
                return;
            default:
                // Sets the audio system service on the static zzcj.a before calling audioTask.a(),
                // so that call runs after the field is set.
                Context audioContext = (Context) this.primary;
                zzdt audioTask = (zzdt) this.secondary;
                zzcj.a = (AudioManager) audioContext.getSystemService("audio");
                audioTask.a();
                return;
    /**
     * Builds a kind 5 runnable that later applies rect to view through ViewRectHelper.applyRect.
     * The helper instance passed in is not stored.
     */
    public MultiTaskRunnable(ViewRectHelper viewRectHelper, View view, Rect rect) {
        this.kind = 5;
        this.primary = view;
        this.secondary = rect;
    }

    /**
     * Writes the byte array in secondary to the pipe stream in primary as a 4-byte big-endian
     * length followed by the bytes. A 3-byte payload becomes 00 00 00 03 and then those 3 bytes, 7
     * bytes in all, so the reader knows how much to read.
     */
    private final void pipeData() {
        Parcelable.Creator<zzccf> creator = zzccf.CREATOR;
        byte[] payload = (byte[]) this.secondary;
        DataOutputStream dataOutputStream = null;
        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.primary;
        try {
            // dataOutputStream stays null until this wrapper exists. The error paths check it to
            // pick which stream goes to IOUtils.a: the wrapper once made, otherwise the raw pipe
            // stream.
            dataOutputStream = new DataOutputStream(autoCloseOutputStream);
            dataOutputStream.writeInt(payload.length);
            dataOutputStream.write(payload);
        } catch (IOException e) {
            // An IOException is logged and reported under a fixed tag and then swallowed, so the
            // caller sees a normal return even when the payload did not fully arrive.
            int i = zze.b;
            zzo.d("Error transporting the ad response", e);
            zzt.C.h.d("LargeParcelTeleporter.pipeData.1", e);
            if (dataOutputStream == null) {
                IOUtils.a(autoCloseOutputStream);
                return;
            } else {
                IOUtils.a(dataOutputStream);
                return;
            }
        } catch (Throwable th) {
            if (dataOutputStream == null) {
                IOUtils.a(autoCloseOutputStream);
            } else {
                IOUtils.a(dataOutputStream);
            }
            throw th;
        }
        // Success path: the wrapper, which wraps the pipe stream, is passed to IOUtils.a just as
        // on the failure paths.
        IOUtils.a(dataOutputStream);
    }

            case 0:
                zzbh helper = new zzbh(MultiTaskRunnable.class.getSimpleName());
                LicenseOverrideCallback overrideCallback = (LicenseOverrideCallback) this.secondary;
                OfferDetails offerDetails = new OfferDetails();
                helper.c.next = offerDetails;
                helper.c = offerDetails;
                offerDetails.value = overrideCallback;
                return helper.toString();

