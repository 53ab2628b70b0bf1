/*
 * Adapts an ImageView in a SideDrawerFragment to the image-loading Target callbacks. The active
 * request is kept in the view's tag. Size is measured through the SizeDeterminer and, when not yet
 * known, deferred to a pre-draw listener that collects waiting callbacks. A loaded drawable is
 * passed to setImageDrawable on the fragment's f field after an entry is recorded through m0_2. A
 * failure records a similar entry, hides e, shows h and moves focus to i. onLoadCleared tears down
 * any pending size wait so a later getSize starts fresh.
 */
package view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.google.android.gms.internal.atv_ads_framework.C0_2;
import com.google.android.gms.internal.atv_ads_framework.D0_2;
import com.google.android.gms.internal.atv_ads_framework.m0_2;
import com.google.android.tv.ads.controls.SideDrawerFragment;

import java.util.ArrayList;

import request.Request;
import request.SingleRequest;

import target.SizeDeterminer;
import target.SizeDeterminerLayoutListener;
import target.SizeReadyCallback;
import target.Target;

import transition.Transition;

import util.Preconditions;

public final class ImageViewTarget implements Target {
    public final SideDrawerFragment fragment;
    public final SizeDeterminer sizeDeterminer;
    public final ImageView view;

    @Override
    public final String toString() {
        return "Target for: " + this.view;
    }

    public ImageViewTarget(SideDrawerFragment sideDrawerFragment, ImageView imageView) {
        this.fragment = sideDrawerFragment;
        Preconditions.checkNotNull(imageView, "Argument must not be null");
        this.view = imageView;
        this.sizeDeterminer = new SizeDeterminer(imageView);
    }

    @Override
    public final Request getRequest() {
        // The request lives under one fixed tag key shared with setRequest; no tag gives null, and
        // any non-Request under that key throws IllegalArgumentException.
        Object tag = this.view.getTag(2131362655);
        if (tag != null) {
            if (tag instanceof Request) {
                return (Request) tag;
            }
            throw new IllegalArgumentException("You must not pass non-R.id ids to setTag(id)");
        }
        return null;
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        SizeDeterminer determiner = this.sizeDeterminer;
        View view = determiner.view;
        // Per-axis padding sums are passed to getTargetDimen together with the current size and
        // the layout-param size, which counts as 0 when params are null.
        int paddingLeft = view.getPaddingLeft() + view.getPaddingRight();
        int paddingTop = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = determiner.getTargetDimen(view.getWidth(), layoutParams != null ? layoutParams.width : 0, paddingLeft);
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        int height = determiner.getTargetDimen(view.getHeight(), layoutParams2 != null ? layoutParams2.height : 0, paddingTop);
        // Both axes must be positive or Integer.MIN_VALUE; e.g. width 300 and height 0 is not
        // ready, so the callback is queued instead. The callback must be a SingleRequest here.
        if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
            ((SingleRequest) callback).onSizeReady(width, height);
            return;
        }
        // Size not known yet: wait for the next pre-draw pass.
        ArrayList callbacks = determiner.cbs;
        // Duplicate callbacks are skipped, and at most one pre-draw listener is installed until
        // onLoadCleared resets it.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (determiner.layoutListener == null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            SizeDeterminerLayoutListener listener = new SizeDeterminerLayoutListener(determiner);
            determiner.layoutListener = listener;
            viewTreeObserver.addOnPreDrawListener(listener);
        }
    }

    /**
     * onDestroy, onStart, onStop and onLoadStarted do nothing; the drawable passed to
     * onLoadStarted is ignored.
     */
    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        SizeDeterminer determiner = this.sizeDeterminer;
        ViewTreeObserver viewTreeObserver = determiner.view.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, hence the check.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(determiner.layoutListener);
        }
        // Clearing the listener and the waiting callbacks lets the next getSize register afresh.
        determiner.layoutListener = null;
        determiner.cbs.clear();
        SideDrawerFragment sideDrawerFragment = this.fragment;
        sideDrawerFragment.f.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        SideDrawerFragment sideDrawerFragment = this.fragment;
        // The recorded entry is built like the one in onResourceReady, plus the extra f(4) call.
        m0_2 instance = m0_2.z(sideDrawerFragment.requireContext());
        C0_2 builder = D0_2.l();
        builder.d();
        builder.g(2);
        builder.f(4);
        instance.B((D0_2) builder.a());
        // 8 is View.GONE and 0 is View.VISIBLE.
        sideDrawerFragment.e.setVisibility(8);
        sideDrawerFragment.h.setVisibility(0);
        sideDrawerFragment.i.requestFocus();
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // The resource must be a Drawable; any other type throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        SideDrawerFragment sideDrawerFragment = this.fragment;
        m0_2 instance = m0_2.z(sideDrawerFragment.requireContext());
        C0_2 builder = D0_2.l();
        builder.d();
        builder.g(2);
        instance.B((D0_2) builder.a());
        sideDrawerFragment.f.setImageDrawable(drawable);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void removeCallback(SizeReadyCallback callback) {
        this.sizeDeterminer.cbs.remove(callback);
    }

    @Override
    public final void setRequest(Request request) {
        // Writes the same tag key that getRequest reads back.
        this.view.setTag(2131362655, request);
    }
}
