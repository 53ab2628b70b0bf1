/*
 * A single global-layout listener that serves five kinds of target, picked by kind. Kind 0
 * refreshes a GarrazoView layout. Kinds 1 and 2 re-show their target's windows while its anchor
 * view is shown and dismiss the target otherwise. Kind 3 passes a spinner's text direction and
 * alignment on, then unregisters itself. Any other kind re-shows a list popup while its anchor is
 * attached and visible, and dismisses it otherwise.
 */
package app.garrazo;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Iterator;

import p.B;

import q.F_2;
import q.I_2;
import q.u0_2;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    /**
     * kind chooses both the cast and the branch in onGlobalLayout. The target must have the
     * matching type, or the cast throws.
     */
    public LayoutListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                ((GarrazoView) this.target).updateLayout();
                return;
            case 1: {
                p.e_2 popup = (p.e_2) this.target;
                if (popup.a()) {
                    ArrayList entries = popup.h;
                    // Only the first entry's a.y is checked. When it is true, nothing happens for
                    // any entry.
                    if (entries.size() > 0 && !((p.d_2) entries.get(0)).a.y) {
                        View view = popup.o;
                        // If anchor o is missing or hidden, the whole popup is dismissed instead
                        // of re-shown.
                        if (view != null && view.isShown()) {
                            Iterator it = entries.iterator();
                            while (it.hasNext()) {
                                ((p.d_2) it.next()).a.show();
                            }
                            return;
                        }
                        popup.dismiss();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                B popup = (B) this.target;
                if (popup.a()) {
                    u0_2 window = popup.h;
                    // Acts only when window.y is false. The window is then re-shown or the popup
                    // dismissed, depending on anchor m.
                    if (!window.y) {
                        View anchor = popup.m;
                        if (anchor != null && anchor.isShown()) {
                            window.show();
                        } else {
                            popup.dismiss();
                        }
                    }
                }
                return;
            }
            case 3: {
                I_2 spinner = (I_2) this.target;
                if (!spinner.getInternalPopup().a()) {
                    int textDirection = spinner.getTextDirection();
                    int textAlignment = spinner.getTextAlignment();
                    spinner.f.j(textDirection, textAlignment);
                }
                // Removed after its first call whether or not the update ran, so kind 3 acts once
                // per registration.
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            }
            default: {
                F_2 listPopupWindow = (F_2) this.target;
                View view2 = listPopupWindow.G;
                // getGlobalVisibleRect also fills E with the anchor's visible area, before q and
                // show run.
                if (view2.isAttachedToWindow() && view2.getGlobalVisibleRect(listPopupWindow.E)) {
                    listPopupWindow.q();
                    listPopupWindow.show();
                    return;
                }
                // An anchor that is detached or fully clipped leads to a dismiss.
                listPopupWindow.dismiss();
                return;
            }
        }
    }
}
