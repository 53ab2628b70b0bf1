/*
 * One class implements fourteen callback and strategy interfaces, and a single int mode fixed at
 * construction decides what several of their methods do. Each method switches on that same mode
 * independently, so an instance built for one interface takes the default branch when used through
 * another. For example, an instance with mode 6 handed to dispatch calls notifyReset. call, filter
 * and onComplete ignore the mode and always forward to one fixed helper, and onCues and onMetadata
 * do nothing.
 */
package androidx.compose.ui.text;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import network.error.MuteCallback;
import callbacks.ValueMapper;

import captions.CueReceiver;

import cards.BorderContent;
import cards.OnboardingCardUpdate;

import com.adobe.marketing.mobile.identity.IdentityExtension;
import com.adobe.marketing.mobile.services.HttpConnecting;
import com.adobe.marketing.mobile.services.NetworkCallback;
import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.messaging.o_2;
import com.talrebex.vlanalytics.NotificationManager;

import completion.TaskCompletionListener;

import errors.IllegalCastStateException;

import events.EventCallback;

import forms.FormCallbacks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import listeners.BenefitListKt;
import listeners.ExpandVisibilityTransition;

import metadata.MetadataReceiver;

import playback.PlaybackFailure;

import progress.PlaybackProgress;
import progress.ProgressItem;

import registry.InstanceContainer;
import registry.InstanceFactory;

import reporting.ReportEvent;

import sections.ComposableSection;
import sections.LogoUpdate;
import sections.SectionController;

import subtitles.BeaconDurationFlagUpdater;
import subtitles.SubtitleEntry;

import tasks.TaskContinuation;

import timing.TimedValue;

public final class e_2 implements TextInclusionStrategy, VisualTransformation, CueReceiver, InstanceFactory, NetworkCallback, ValueMapper, FormCallbacks, TaskContinuation, MuteCallback, TaskCompletionListener, LogoUpdate, EventCallback, MetadataReceiver, BorderContent {
    // selects which behaviour each interface method uses
    public final int a;

    /**
     * Explicit branches exist for modes 0 to 2, 6 to 9, 12, 15, 18 to 21 and 26 to 28; every other
     * value reaches each method's default.
     */
    public e_2(int mode) {
        this.a = mode;
    }

    @Override
    public void dispatch(SectionController sectionController, ComposableSection composableSection, boolean flag) {
        switch (this.a) {
            case 18:
                sectionController.notifyAdded(composableSection);
                return;
            case 19:
                sectionController.notifyUpdated(composableSection);
                return;
            case 20:
                sectionController.notifyRemoved(composableSection);
                return;
            case 21:
                sectionController.notifyCleared();
                return;
            default:
                sectionController.notifyReset();
                return;
        }
    }

    @Override
    public Object apply(Object input) {
        switch (this.a) {
            case 6: {
                // A time of 1500 comes back as 1500; only the exact sentinel yields 0, so other
                // negative times pass through unchanged.
                long time = ((TimedValue) input).time;
                // the sentinel value for a missing time maps to zero
                return time == -9223372036854775807L ? 0L : time;
            }
            case 7:
                return ((SubtitleEntry) input).content;
            // Writes the event into a fresh in-memory stream through the object held in o_2.a and
            // returns the bytes written; if the write throws IOException, whatever was written
            // before it is returned, possibly an empty array.
            case 15: {
                ReportEvent reportEvent = (ReportEvent) input;
                com.lansano.otpublishers.headless.gpp.b_2 encoder = o_2.a;
                // Dereferences the shared object so that a null one throws NullPointerException
                // before any stream is created.
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.F(reportEvent, byteArrayOutputStream);
                } catch (IOException e) {
                }
                return byteArrayOutputStream.toByteArray();
            }
            default:
                // Every mode other than 6, 7 and 15 wraps the input in a ProgressItem, so the
                // input must be an OnboardingCardUpdate.
                return new ProgressItem((OnboardingCardUpdate) input);
        }
    }

    @Override
    public Object create(InstanceContainer instanceContainer) {
        // Modes 8 and 9 pick two of the registrar's factories; every other mode uses the third.
        switch (this.a) {
            case 8:
                return TransportRegistrar.c(instanceContainer);
            case 9:
                return TransportRegistrar.b(instanceContainer);
            default:
                return TransportRegistrar.a(instanceContainer);
        }
    }

    @Override
    public void call(HttpConnecting httpConnecting) {
        IdentityExtension.a(httpConnecting);
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public void invoke(Object listener) {
        switch (this.a) {
            case 26: {
                ExpandVisibilityTransition expandVisibilityTransition = (ExpandVisibilityTransition) listener;
                // Mode 26 reports a release timeout to the listener as a PlaybackFailure built
                // from fixed codes and this exception.
                IllegalCastStateException illegalCastStateException = new IllegalCastStateException("Player release timed out.");
                expandVisibilityTransition.onPlayerError(new PlaybackFailure(2, illegalCastStateException, 1003));
                return;
            }
            case 27:
                ((ExpandVisibilityTransition) listener).onRenderedFirstFrame();
                return;
            // Mode 28, and every mode not handled above, only checks the listener as a
            // PlaybackProgress: null throws NullPointerException and a wrong type throws
            // ClassCastException.
            case 28: {
                ((PlaybackProgress) listener).getClass();
                return;
            }
            default: {
                ((PlaybackProgress) listener).getClass();
                return;
            }
        }
    }

    @Override
    public boolean isIncluded(Rect rect, Rect rect2) {
        switch (this.a) {
            // Modes 0 and 1 choose two of the companion's strategies; any other mode, such as 18
            // used by dispatch, gets the third.
            case 0:
                return TextInclusionStrategy.Companion.c(rect, rect2);
            case 1:
                return TextInclusionStrategy.Companion.a(rect, rect2);
            default:
                return TextInclusionStrategy.Companion.b(rect, rect2);
        }
    }

    @Override
    public void onComplete(Task task) {
        NotificationManager.onTaskComplete(task);
    }

    @Override
    public void onCues(BeaconDurationFlagUpdater beaconDurationFlagUpdater) {
    }

    @Override
    public void onMetadata(BenefitListKt benefitListKt) {
    }

    @Override
    public Object then(Task task) {
        switch (this.a) {
            case 12:
                // Mode 12 yields the boxed Integer 403 and any other mode -1, without reading the
                // task.
                return 403;
            default:
                return -1;
        }
    }
}
