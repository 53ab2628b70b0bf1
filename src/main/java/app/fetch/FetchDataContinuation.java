/*
 * Continuation state for ProfileService.fetchData. On resume it saves the result and calls
 * fetchData again with a null key and itself, so fetchData can continue from the saved state.
 */
package app.fetch;

import coroutinebase.BaseContinuation;

public final class FetchDataContinuation extends BaseContinuation {
    public Object arg0;
    public final ProfileService owner;
    /**
     * Value the awaited call resumed with, for fetchData to read on re-entry.
     */
    public Object result;
    public int resumeState;

    public FetchDataContinuation(ProfileService profileService, BaseContinuation completion) {
        super(completion);
        this.owner = profileService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed before re-entering fetchData.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.fetchData(null, this);
    }
}
