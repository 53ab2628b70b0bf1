/*
 * Runs one heartbeat job for a HeartBeatController on its executor, choosing the branch by
 * taskType. Both branches lock the controller and take the AmaUiState from its heartBeatStore, so
 * a payload build and a recording never interleave. The payload branch reads the stored results
 * and queues SwitchFunction (code 20) on the store's executor. It then writes
 * {"heartbeats":[{"agent":…,"dates":[…]}],"version":"2"}, gzips it, and returns it as Base64 text.
 * The record branch turns the current time into a date key, fetches the user agent and queues
 * SwitchLambda2 (code 19) with both. It returns null.
 */
package app.config4;

import android.util.Base64OutputStream;

import app.auth4.SwitchFunction;
import app.delegate.UserAgentProvider;
import app.executor.BundleUtils;
import app.internal.NamedKey;
import app.ui.dispatch.SwitchLambda2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatTask implements Callable {
    public final int taskType;
    public final HeartBeatController controller;

    public HeartBeatTask(HeartBeatController heartBeatController, int i) {
        this.taskType = i;
        this.controller = heartBeatController;
    }

    // Type 0 builds the encoded heartbeat payload; any other type records a heartbeat.
    @Override
    public final Object call() throws IOException, JSONException {
        int i = this.taskType;
        HeartBeatController heartBeatController = this.controller;
        switch (i) {
            case 0:
                synchronized (heartBeatController) {
                    AmaUiState amaUiState = (AmaUiState) heartBeatController.heartBeatStore.get();
                    // The results are read before the store job is queued, and the JSON is built
                    // only from this list.
                    ArrayList results = amaUiState.getResults();
                    synchronized (amaUiState) {
                        amaUiState.executor.execute(new SwitchFunction(amaUiState, 20));
                    }
                    JSONArray jSONArray = new JSONArray();
                    for (int i2 = 0; i2 < results.size(); i2++) {
                        HeartBeatResult heartBeatResult = (HeartBeatResult) results.get(i2);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartBeatResult.userAgent);
                        // The JSONArray collection constructor turns each entry of usedDates into
                        // one element of the "dates" array.
                        jSONObject.put("dates", new JSONArray(heartBeatResult.usedDates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    // The version is written as the string "2", not as a number.
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = URL-safe, no padding, no line wrapping
                    Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                    try {
                        GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream);
                        try {
                            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        } catch (Throwable th) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        // Closing the gzip stream writes its trailer into the Base64 stream, so it
                        // must happen before the Base64 stream is closed.
                        gZIPOutputStream.close();
                    } catch (Throwable th3) {
                        try {
                            base64OutputStream.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    // Closing the Base64 stream flushes its last characters into the buffer, so
                    // the buffer may only be read after this.
                    base64OutputStream.close();
                    // Base64 output is plain ASCII, so decoding it as UTF-8 returns it unchanged.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                synchronized (heartBeatController) {
                    AmaUiState amaUiState2 = (AmaUiState) heartBeatController.heartBeatStore.get();
                    // The time is taken once and used only to build the date key below.
                    long currentTimeMillis = System.currentTimeMillis();
                    String userAgent = ((UserAgentProvider) heartBeatController.userAgentProvider.get()).getUserAgent();
                    // Locking the store keeps the date key computation and the queued write
                    // together as one step against other users of the same store.
                    synchronized (amaUiState2) {
                        String dateKeyFor = amaUiState2.dateKeyFor(currentTimeMillis);
                        NamedKey namedKey = BundleUtils.toNamedKey(userAgent);
                        amaUiState2.executor.execute(new SwitchLambda2(amaUiState2, dateKeyFor, userAgent, namedKey, 19));
                    }
                }
                return null;
        }
    }
}
