/*
 * Runs one of five deferred actions, chosen by kind, from the stored value and flag. Kind 0 writes
 * user traits for the Iterate survey client. Kind 1 builds a connection-pool timeout message and
 * raises or reports it depending on the pool's failure mode. Kinds 2 and 3 forward the flag and
 * value to text-field helpers, and any other kind returns a list size or Integer.MAX_VALUE. The
 * two constructors differ only in argument order.
 */
package app.di;

import app.common.Unit;
import app.compose.base.NodeFactory;
import app.coroutine.flow.TextFieldStateHolder;
import app.crypto.TextEncryptor;
import app.database.ConnectionPool;
import app.iterate.IterateClientImpl;
import app.info.AppInfoRepository;
import app.init.ApplicationInitializer;
import app.json.JsonBuilder;
import app.json.ModelTypeAdapter;
import app.json.TypeHelper;
import app.util3.MiscUtilKt;

import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter;

import android.database.SQLException;

import com.iteratehq.iterate.model.StringToAnyMap;

import iterate.model.ModelAdapter;
import iterate.survey.IterateSurveys;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Pair;

public final class DeferredTask implements NodeFactory {
    public final int kind;
    public final Object value;
    public final boolean flag;

    public DeferredTask(Object value, boolean flag, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    public DeferredTask(boolean flag, Object value, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        boolean enabled = true;
        Object target = value;
        boolean flag = this.flag;
        switch (kind) {
            // The traits map always holds the same five keys, and only isMVPDAuthenticated, taken
            // from flag, and version, taken from the app info, vary. For example, flag true stores
            // isMVPDAuthenticated true next to userStatus NONE, android true and app msnow.
            case 0: {
                ApplicationInitializer initializer = (ApplicationInitializer) target;
                Pair[] pairs = new Pair[5];
                pairs[0] = new Pair("userStatus", "NONE");
                Boolean trueValue = Boolean.TRUE;
                pairs[1] = new Pair("android", trueValue);
                pairs[2] = new Pair("app", "msnow");
                Boolean flagValue = flag;
                pairs[3] = new Pair("isMVPDAuthenticated", flagValue);
                String version = ((AppInfoRepository) initializer.appInfoRepository).getInfo().versionName;
                pairs[4] = new Pair("version", version);
                StringToAnyMap map = new StringToAnyMap(pairs);
                android.support.v4.media.session.x_2 iterateClient = IterateSurveys.iterateRepository;
                // The Iterate repository must be set up before identifying. A null repository
                // throws IllegalStateException, and nothing is written to preferences.
                if (iterateClient == null) {
                    throw new IllegalStateException("Error calling Iterate.identify(). Make sure you call Iterate.init() before calling identify, see README for details");
                } else {
                    IterateClientImpl client = (IterateClientImpl) iterateClient.d;
                    client.getClass();
                    JsonBuilder builder = new JsonBuilder();
                    ModelAdapter modelAdapter = new ModelAdapter();
                    ArrayList factories = builder.factories;
                    TypeHelper typeHelper = TypeHelper.get((Type) Date.class);
                    // The Date adapter is marked exact only when the helper's type and raw type
                    // are the same object. Otherwise it is registered with exact false.
                    boolean exact = typeHelper.getType() != typeHelper.getRawType() ? false : enabled;
                    factories.add(new ModelTypeAdapter(modelAdapter, typeHelper, exact));
                    String json = builder.build().toJson(map);
                    String encrypted = client.encrypted ? ((TextEncryptor) client.encryptor).encrypt(json) : json;
                    client.getPreferences().edit().putString("USER_TRAITS", encrypted).apply();
                    return unit;
                }
            }
            case 1: {
                ConnectionPool pool = (ConnectionPool) target;
                pool.getClass();
                // A flag of true reports a reader timeout and false a writer timeout. The
                // diagnostics of both pools are appended either way.
                String poolKind = flag ? "reader" : "writer";
                StringBuilder builder = new StringBuilder();
                builder.append("Timed out attempting to acquire a " + poolKind + " connection.");
                builder.append("\n\nWriter pool:\n");
                pool.writerPool.appendDiagnostics(builder);
                builder.append("Reader pool:");
                builder.append('\n');
                pool.readerPool.appendDiagnostics(builder);
                String message = builder.toString();
                // The pool's failure mode decides what happens to the raised SQLException. Mode 1
                // rethrows it, mode 2 prints its stack trace and returns Unit, and any other value
                // returns Unit silently.
                try {
                    MiscUtilKt.throwSqlError(5, message);
                    throw null;
                } catch (SQLException e) {
                    int mode = pool.failureMode;
                    if (mode == 1) {
                        throw e;
                    }
                    if (mode == 2) {
                        e.printStackTrace();
                    }
                    return unit;
                }
            }
            case 2:
                return BasicTextFieldKt.j(flag, (TextFieldStateHolder) target);
            case 3:
                return CoreTextFieldKt.c(flag, (LegacyPlatformTextInputServiceAdapter) target);
            default:
                // Returns a boxed Integer. A flag of true means no limit and gives
                // Integer.MAX_VALUE; otherwise the result is the list's current size, so an empty
                // list gives 0.
                return flag ? Integer.MAX_VALUE : ((List) target).size();
        }
    }
}
