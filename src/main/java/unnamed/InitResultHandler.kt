/*
 * Turns an initialization response into SDK state. An error response becomes a thrown
 * InitializationException. A payload is spread over the state holder, the repository and the event
 * sink in a fixed order: configuration first, then the optional app set id request, configuration
 * data, and each optional section the payload marks as present. The app set id arrives later
 * through a callback into appSetIdCache, not through this method.
 */
package unnamed

import android.content.Context
import com.google.android.gms.appset.AppSet
import com.unity3d.ads.getInitErrorMsg
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

class InitResultHandler(
    val repository: Repository,
    val stateHolder: StateHolder,
    val appSetIdCache: AppSetIdCache,
    val eventSink: EventSink
) {

    @Throws(InitializationException::class)
    suspend fun handleResult(response: InitResult) {
        if (response.hasError()) {
            // Prefers the message from getInitErrorMsg and falls back to the raw error text when
            // that returns null. The repository must be a RepositoryImpl, or the cast throws.
            val message = getInitErrorMsg(
                response.getError().getErrorType(),
                (repository as RepositoryImpl).getErrorContext()
            ) ?: response.getError().getErrorText()
            throw InitializationException(
                message,
                IllegalStateException(response.getError().getErrorText()),
                "gateway_universal",
                response.getError().getErrorText(),
                response.getError().getErrorType(),
                MessageEncoding.toEncodedData(response.getError())
            )
        }
        // A response with neither error nor payload leaves all state unchanged.
        if (!response.hasPayload()) return
        val payload = response.getPayload()
        stateHolder.configuration.update { payload.getConfiguration() }
        if (payload.getConfiguration().shouldCollectAppSetId()) {
            val context: Context? = ContextHolder.appContext
            // With no application context the request is skipped, and the requested flag stays
            // false, so a later call can still try.
            if (context != null) {
                // The app set id is requested only once
                if (!appSetIdCache.requested.getAndUpdate { true }) {
                    // getAndUpdate has already set the flag, so a failure here is never retried.
                    try {
                        AppSet.getClient(context)
                            .appSetIdInfo
                            .addOnSuccessListener(
                                SuccessListenerAdapter(AppSetCallback(appSetIdCache, 2.toByte()), 0.toByte())
                            )
                    } catch (_: Throwable) {
                        // Failures fetching the app set id are ignored
                    }
                }
            }
        }
        val configurationData = payload.getConfigurationData()
        val repositoryImpl = repository as RepositoryImpl
        repositoryImpl.configurationData.update { configurationData }
        if (payload.hasPrivacyData()) {
            val privacyData = payload.getPrivacyData()
            repositoryImpl.privacyData.update { privacyData }
            (eventSink as EventSinkImpl).send(payload.getPrivacyData())
        }
        if (payload.hasSessionData()) {
            repositoryImpl.storeSessionData(payload.getSessionData())
        }
        if (payload.hasSessionSettings()) {
            val settings = payload.getSessionSettings()
            repositoryImpl.sessionSettings.update { settings }
        }
        if (payload.hasGatewayData()) {
            repositoryImpl.dataStore.write(payload.getGatewayData())
        }
        if (!payload.hasTrackingData()) return
        repositoryImpl.storeTrackingData(payload.getTrackingData())
    }
}
