/*
 * Reports a module's initialization failure: under a mutex kept per listener in the owner's map,
 * it calls the listener's failure callback, reads the module name and sends a
 * native-module-init-failure diagnostic event. Reports for the same listener run one at a time,
 * and an exception thrown by either listener call is swallowed.
 */
package unnamed

import com.unity3d.ads.UnityAdsInitModuleListener
import kotlinx.coroutines.sync.Mutex

class ModuleInitFailureJob(
    val cacheOwner: ModuleOwner,
    val moduleListener: UnityAdsInitModuleListener,
    val moduleKey: String,
) {
    suspend fun invokeSuspend() {
        val access = cacheOwner
        val listener = moduleListener
        // One mutex per listener, shared between concurrent callers
        val mutex = (access.listenerMutexes[listener]
            ?: Mutex().let { access.listenerMutexes.putIfAbsent(listener, it) ?: it }) as Mutex
        mutex.lock()
        try {
            runCatching { listener.onFailure(moduleKey, 1) }
            // If moduleName() throws, "unknown" is used so the diagnostic event is still sent.
            val moduleName = runCatching { listener.moduleName() }.getOrElse { "unknown" }
            ModuleOwner.sendDiagnosticEvent(
                access,
                DiagnosticEventKind.DIAGNOSTIC_EVENT_TYPE_NATIVE_MODULE_INIT_FAILURE,
                moduleName,
                null,
                moduleKey,
                4,
            )
        } finally {
            mutex.unlock()
        }
    }
}
