package app.access

import content.ContentMetadata2
import identity.User
import usecase.GetUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Coordinates access checks and exposes access requests for UI handling.*/
class AccessManager(
    private val getUserUseCase: GetUserUseCase,
    private val scope: CoroutineScope,
) {
    /** The kind of content the screen opens; set by the screen before it asks for access. */
    var contentType: ContentType? = null
    private var user: User? = null
    private var userKnown = false
    private var currentRequest: AccessRequest? = null
    private var processing = false

    private val requests = Channel<Access>(Channel.BUFFERED)
    val requestEvents = requests.receiveAsFlow()

    /** The signed-in user with their subscriptions (null while signed out). */
    val state = getUserUseCase()

    init {
        scope.launch {
            state.collect { current ->
                user = current
                userKnown = true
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
        if (processing || !userKnown) return
        processing = true
        try {
            contentType
                ?: error("Access content type must be set before evaluation")
            when (evaluateAccess(request.metadata)) {
                AccessDecision.Granted -> {
                    request.onGranted()
                    // Only a grant clears the request; denied or restricted ones stay pending.
                    currentRequest = null
                }

                AccessDecision.Denied -> {
                    requests.trySend(Access.DENIED)
                }

                AccessDecision.Restricted -> {
                    requests.trySend(Access.ALLOWED)
                }
            }
        } finally {
            processing = false
        }
    }

    /**
     * Free content (no required features) is granted to anyone; premium content is granted to a
     * signed-in user with an active subscription, restricted (sign in) while signed out, and
     * denied (subscribe) to a signed-in user without one.
     */
    private fun evaluateAccess(metadata: ContentMetadata2?): AccessDecision {
        val current = user
        return when {
            metadata == null || metadata.requiredFeatures.isEmpty() -> AccessDecision.Granted
            current == null -> AccessDecision.Restricted
            current.hasActiveSubscription() -> AccessDecision.Granted
            else -> AccessDecision.Denied
        }
    }
}
