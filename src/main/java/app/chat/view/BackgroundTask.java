/*
 * Runnable whose kind picks a job on the target object, with position as its integer argument:
 * kinds 0 and 3 smooth-scroll a list, 1 notifies an onboarding listener, 4 shows a card, and any
 * other kind reports a font retrieval failure. Kind 2 is a self-retrying load: it sleeps, builds a
 * MultiHolder for the app's package name and version code, waits on its queue for a result, and
 * stores the result on the target. While the checks fail, it submits a new BackgroundTask with the
 * next attempt number.
 */
package app.chat.view;

import android.content.pm.PackageInfo;

import app.callback.CallbackAdapter;
import app.cardcontent.CardRotationBlock;
import app.core.MultiHolder;
import app.fonts.BorderContent;
import app.onboarding.OnboardingCardUpdate;

import com.google.android.gms.internal.pal.c0;
import com.google.android.gms.internal.pal.n1_2;
import com.google.android.material.datepicker.k_2;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;

    public BackgroundTask(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.position = i;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.position;
        Object obj = this.target;
        switch (i) {
            case 0:
                ChatFragment chatFragment = (ChatFragment) obj;
                chatFragment.messagesList.smoothScrollToPosition(i2);
                return;
            case 1:
                ((OnboardingCardUpdate) obj).listener.onPositionSelected(i2);
                return;
            case 2:
                n1_2 loader = (n1_2) obj;
                // On retries the attempt number is the delay in seconds
                if (i2 > 0) {
                    try {
                        // Attempt 3, for example, waits 3000 ms before loading, and attempt 0
                        // starts at once.
                        Thread.sleep(i2 * 1000);
                    } catch (InterruptedException e) {
                    }
                }
                c0 newMessage = null;
                // Any Throwable from the package lookup or MultiHolder leaves newMessage null, and
                // the retry check below counts null as a failure.
                try {
                    PackageInfo packageInfo = loader.a.getPackageManager().getPackageInfo(loader.a.getPackageName(), 0);
                    MultiHolder holder = new MultiHolder(loader.a, loader.a.getPackageName(), Integer.toString(packageInfo.versionCode));
                    c0 messages = null;
                    try {
                        // Waits at most 5 seconds for an item; a timeout or interrupt leaves
                        // messages null, so createEmptyMessage supplies the value instead.
                        messages = (c0) ((LinkedBlockingQueue) holder.fourth).poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e2) {
                    }
                    if (messages == null) {
                        messages = MultiHolder.createEmptyMessage();
                    }
                    newMessage = messages;
                } catch (Throwable th) {
                }
                ((n1_2) obj).j = newMessage;
                // Retry while the result is missing or incomplete, up to attempt 4
                if (i2 < 4 && (newMessage == null || !newMessage.U() || newMessage.e0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !newMessage.V() || !newMessage.d0().o() || newMessage.d0().m() == -2L)) {
                    // A chain started at attempt 0 runs at most five times, as attempts 0 to 4,
                    // sleeping 1 + 2 + 3 + 4 = 10 seconds in total before the last one.
                    n1_2 retryLoader = (n1_2) obj;
                    int i3 = i2 + 1;
                    // A new attempt is submitted only while the target's n flag is true; otherwise
                    // the chain ends here with the last result stored.
                    if (retryLoader.n) {
                        Future<?> submit = retryLoader.b.submit(new BackgroundTask(retryLoader, i3, 2));
                        if (i3 == 0) {
                            retryLoader.k = submit;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                k_2 newsContentView = (k_2) obj;
                newsContentView.j.smoothScrollToPosition(i2);
                return;
            case 4:
                CardRotationBlock cardRotationBlock = (CardRotationBlock) obj;
                cardRotationBlock.showCard(i2);
                return;
            default:
                // Any kind other than 0 to 4 lands here; the cast needs the adapter's callback to
                // be a BorderContent, and a null callback is skipped.
                BorderContent callback = (BorderContent) ((CallbackAdapter) obj).callback;
                if (callback != null) {
                    callback.onFontRetrievalFailed(i2);
                }
                return;
        }
    }
}
