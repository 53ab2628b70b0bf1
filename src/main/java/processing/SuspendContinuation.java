/*
 * Carries state for ListItemContentFactory.processItems across resumptions: the owner, the last
 * result, a label, and slots for a flow, a list, an iterator, a session and form callbacks.
 */
package processing;

import java.util.Iterator;
import java.util.List;

import Nm.c_2;

import data.DataSession;
import actions.ActionStream;

public final class SuspendContinuation extends c_2 {
    public ActionStream flow;
    public final ListItemContentFactory owner;
    public FormCallbacks current;
    public List items;
    public Iterator iterator;
    public DataSession source;
    public Object result;
    public Object value;
    public int label;

    public SuspendContinuation(ListItemContentFactory owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits, then re-enters processItems with null for
        // its first two arguments and this object last.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processItems(null,null,this);
    }
}
