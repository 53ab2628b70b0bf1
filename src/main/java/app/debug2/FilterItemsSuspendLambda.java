/*
 * Combines a list of debug flags, a second list and a boolean into one PlaybackProgress. invoke
 * makes a new instance holding the three inputs and runs invokeSuspend at once. That body never
 * suspends, so its result is the PlaybackProgress itself. The body filters the first list against
 * the view model's debugFlagSet unless an enabled DEFAULT flag is present. It then passes the list
 * with a VendorComparator through Im.u_2.g2 and wraps the result together with the untouched
 * second list and flag.
 */
package app.debug2;

import app.debug3.DebugActionId;
import app.debug3.DebugFlag;
import app.ui.dispatch.VendorComparator;

import com.google.android.gms.internal.measurement.A1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class FilterItemsSuspendLambda extends SuspendLambda implements Function4 {
    public List items;
    public boolean flag;
    public List original;
    public final AppViewModel viewModel;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        List list = (List) obj;
        List list2 = (List) obj2;
        boolean z = (Boolean) obj3;
        Continuation continuation = (Continuation) obj4;
        // A new instance per call keeps each call's inputs in its own fields, so calls never share
        // list or flag state.
        FilterItemsSuspendLambda filterItemsSuspendLambda = new FilterItemsSuspendLambda(this.viewModel, continuation);
        filterItemsSuspendLambda.items = list;
        filterItemsSuspendLambda.original = list2;
        filterItemsSuspendLambda.flag = z;
        return filterItemsSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(obj);
        List list = this.items;
        List list2 = this.original;
        boolean z = this.flag;
        AppViewModel appViewModel = this.viewModel;
        appViewModel.getClass();
        // An enabled default entry keeps every item; otherwise items whose config is already in the view model's set are dropped.
        boolean keepAll = false;
        // An empty list skips the scan, so keepAll stays false and the filter below yields a new
        // empty list.
        if (list == null || !list.isEmpty()) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                DebugFlag debugFlag = (DebugFlag) it2.next();
                // The first item that has config DEFAULT and is enabled ends the scan, while a
                // disabled DEFAULT entry does not count. For example, with [A, DEFAULT off,
                // DEFAULT on], the scan stops at the third item.
                if (debugFlag.config == DebugActionId.DEFAULT && debugFlag.enabled) {
                    keepAll = true;
                    break;
                }
            }
        }
        if (!keepAll) {
            ArrayList arrayList = new ArrayList();
            Iterator it3 = list.iterator();
            while (it3.hasNext()) {
                Object next = it3.next();
                // Each item's config is tested through Im.u_2.p1 against
                // appViewModel.debugFlagSet. Items for which it returns false are kept, in their
                // original order, in a new list.
                if (!Im.u_2.p1((Iterable) appViewModel.debugFlagSet, ((DebugFlag) next).config)) {
                    arrayList.add(next);
                }
            }
            list = arrayList;
        }
        // The second list and the boolean pass straight through. Only the first list, filtered or
        // whole, goes with a VendorComparator(13) to Im.u_2.g2.
        return new PlaybackProgress(Im.u_2.g2(new VendorComparator(13), list), list2, z);
    }

    public FilterItemsSuspendLambda(AppViewModel appViewModel, Continuation continuation) {
        super(4, continuation);
        this.viewModel = appViewModel;
    }
}
