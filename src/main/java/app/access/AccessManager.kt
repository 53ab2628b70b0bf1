package app.access

import content.ContentMetadata2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Coordinates access checks and exposes access requests for UI handling.*/
class AccessClientAccessManager(
    private val client: MediaAccessClient,
    private val entitlementManager: EntitlementManager,
    private val trialWindowManager: TrialWindowManager,
    private val scope: CoroutineScope,
) {
    private var contentType: ContentType? = null
    private var currentRequest: AccessRequest? = null
    private var processing = false

    private val requests = Channel<AccessEvent>(Channel.BUFFERED)
    val requestEvents = requests.receiveAsFlow()

    /**
     * A new entitlement cancels the trial-window mapping of the previous one, so state always
     * reflects the latest entitlement.
     */
    val state = entitlementManager.entitlementFlow().flatMapLatest { control ->
        trialWindowManager.trialWindowEvents.mapLatest { control.getDrmState(it) }
    }

    init {
        scope.launch {
            state.collect { type ->
                contentType = type
                // Each new state re-evaluates a request not yet granted, so its action can still
                // run once access arrives.
                currentRequest?.let { processRequest(it) }
            }
        }
    }

    /**
     * Submits an access request. Runs [action] when access is granted; otherwise emits a prompt event.
     */
    suspend fun requestAccess(metadata: ContentMetadata2?, action: suspend () -> Unit) {
        val request = AccessRequest(metadata, action)
        currentRequest = request
        processRequest(request)
    }

    private suspend fun processRequest(request: AccessRequest) {
        // A call made during an evaluation returns at once; its request stays in currentRequest
        // and is retried on the next state emission.
        if (processing) return
        processing = true
        try {
            val activeType = contentType
                ?: error("Access content type must be set before evaluation")
            when (client.evaluateAccess(request.metadata, activeType)) {
                AccessDecision.Granted -> {
                    request.onGranted()
                    // Only a grant clears the request; denied or restricted ones stay pending.
                    currentRequest = null
                }

                AccessDecision.Denied -> {
                    requests.trySend(AccessEvent.Denied)
                }

                AccessDecision.Restricted -> {
                    requests.trySend(AccessEvent.Restricted)
                }
            }
        } finally {
            processing = false
        }
    }
}
