package app.billing2

import app.bedrock.BedrockRequestSender
import identity.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

class Repository(
    val clientProvider: BedrockRequestSender
) {

    val stateFlow: Flow<User?>

    /**
     * SessionStateFlow reads only clientProvider, which is already set before this init block
     * runs.
     */
    init {
        // The signed-in user, from the session-state source
        stateFlow = flow {
            SessionStateFlow(
                repository = this@Repository
            ).collect(this)
        }
    }

    /** The signed-in user, null when nobody is. */
    suspend fun getUser(): User? = stateFlow.first()
}
