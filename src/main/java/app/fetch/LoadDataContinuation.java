/*
 * Continuation state for ProfileService.loadData, keeping values that must survive a suspension in
 * its argument slots and a DataSession. On resume it stores the result, sets the sign bit of
 * resumeState, and calls loadData again with a null key and itself.
 */
package app.fetch;

import coroutinebase.BaseContinuation;
import session.DataSession;

public final class LoadDataContinuation extends BaseContinuation {
    /**
     * Slots that loadData fills before it suspends and reads back after it resumes.
     */
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public Object arg4;
    public Object arg5;
    public Object arg6;
    public Object arg7;
    public Object arg8;
    public DataSession session;
    public final ProfileService owner;
    public Object result;
    public int resumeState;

    public LoadDataContinuation(ProfileService profileService, BaseContinuation completion) {
        super(completion);
        this.owner = profileService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed before re-entering loadData.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.loadData(null, this);
    }
}
