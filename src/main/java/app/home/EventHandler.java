/*
 * Handles one Destination event for HomeViewModel: a NavigateDestination pushes B.a into the
 * owner's navigationEvents, a ReloadDestination calls reload(true), and any other Destination is
 * ignored. The body never suspends.
 */
package app.home;

import Hm.B;

import tvauth.Destination;
import tvauth.NavigateDestination;
import tvauth.ReloadDestination;

import com.google.android.gms.internal.measurement.A1_2;

public final class EventHandler extends Nm.j_2 implements Wm.m {
    public final HomeViewModel owner;
    public Object event;

    public EventHandler(HomeViewModel owner, Lm.c_2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Lm.c_2 create(Object value, Lm.c_2 continuation) {
        // Each event gets its own instance holding the owner and the event value, so one
        // instance's event is never overwritten by the next emission.
        EventHandler c = new EventHandler(owner, continuation);
        c.event = value;
        return c;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Runs the fresh copy at once and returns B.a, whatever invokeSuspend yields.
        EventHandler c = (EventHandler) create((Destination) value, (Lm.c_2) continuation);
        B u = B.a;
        c.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Destination event = (Destination) this.event;
        Object obj = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(result);
        boolean navigate = event instanceof NavigateDestination;
        B u = B.a;
        HomeViewModel owner = this.owner;
        if (navigate) {
            owner.navigationEvents.b(u);
        } else {
            if (event instanceof ReloadDestination) {
                owner.reload(true);
            }
        }
        return u;
    }
}
