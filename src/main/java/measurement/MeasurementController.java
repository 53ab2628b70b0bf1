/*
 * Builds the measurement pipeline for one configuration: a session record, a data-point store,
 * storage, an event sender, a host checker and a payload dispatcher, all bundled into one
 * EvaluationContext that the module manager receives. The constructor then loads optional module
 * descriptors by class name and attaches this controller to each vendor class. It merges their
 * URLs into the dispatcher and stores their module tree and joined names in the primary state. It
 * ends by running the primary state's start-up calls in a fixed order. detach undoes the
 * holder-list registration, and syncStateFromStore copies the host checker's lists into the data
 * store.
 */
package measurement;

import android.content.Context;

import com.google.android.gms.internal.measurement.z0_2;

import pip.ModuleInfo;

import analytics3.DataPointManager;
import analytics3.PrimaryState;

import app.config5.ConfigDefaults;

import evaluation.EvaluationContext;

import hosts.HostChecker;
import hosts.HostListener;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import management.ModuleManager;

import app.payload.PayloadManager;

import app.consent2.Database;

import app.modules.ModuleRegistry;

import sending.EventSender;
import sending.SendListener;

import session.SessionState;

import settings.ConfigSettings;

import setup.MeasurementConfig;

import state.StateListener;

import text.TextUtil;

import tree.ModuleTree;

public final class MeasurementController implements MeasurementComponent, StateListener, SendListener, HostListener {
    public static final Logger2 LOG;
    /**
     * Kept so detach can reach the same holder list the constructor registered in.
     */
    public final MeasurementConfig config;
    /**
     * Session record shared through the EvaluationContext; StartGate reads its startedAt and
     * snapshot from there.
     */
    public final SessionState sessionData;
    public final DataPointManager dataStore;
    public final Database storage;
    public final EventSender sender;
    /**
     * Source of the host lists that syncStateFromStore copies; the dispatcher and evaluation
     * context also receive it.
     */
    public final HostChecker modules;
    public final PayloadManager dispatcher;
    public final ModuleManager moduleManager;

    static {
        ConfigSettings settings = ConfigDefaults.defaults;
        LOG = new Logger2("Controller", 2);
    }

    public MeasurementController(MeasurementConfig cfg) {
        config = cfg;
        // Register this controller once, at the end of the holder's list.
        List listeners = (List) ((z0_2) cfg.holder).e;
        listeners.remove(this);
        listeners.add(this);
        // A new session starts inactive with both timestamps zero, and StartGate lets evaluation
        // pass while startedAt is still zero.
        SessionState session = new SessionState();
        session.startedAt = 0L;
        session.stoppedAt = 0L;
        session.active = false;
        sessionData = session;
        dataStore = new DataPointManager();
        Context context = (Context) cfg.context;
        z0_2 holder = (z0_2) cfg.holder;
        long startTime = cfg.startTime;
        // Storage is built first because the sender and dispatcher both take it, and the
        // dispatcher also needs the host checker, so this construction order must hold.
        storage = new Database(context, holder, startTime);
        sender = new EventSender(storage, cfg, dataStore);
        modules = new HostChecker((z0_2) cfg.holder);
        dispatcher = new PayloadManager(storage, modules);

        // The context holds the instances created above, so the module manager and gates work on
        // the controller's live state; it can only be built once all seven exist.
        EvaluationContext evaluationContext = new EvaluationContext(storage, cfg, dataStore, sender, modules, dispatcher, sessionData);

        moduleManager = new ModuleManager((z0_2) cfg.holder, evaluationContext);

        ModuleRegistry moduleRegistry = new ModuleRegistry((Context) cfg.context);
        // Each registry field is written under the registry's monitor; the extra slot is cleared
        // and the core and base descriptors are loaded before any vendor module.
        synchronized (moduleRegistry) {
            moduleRegistry.extraModule = null;
        }
        synchronized (moduleRegistry) {
            moduleRegistry.coreModule = moduleRegistry.loadModule("com.kochava.core.BuildConfig");
        }
        synchronized (moduleRegistry) {
            moduleRegistry.baseModule = moduleRegistry.loadModule("com.kochava.measurement.base.BuildConfig");
        }
        synchronized (moduleRegistry) {
            moduleRegistry.r8ConfigModule = moduleRegistry.loadModule("com.kochava.measurement.r8config.BuildConfig");
            moduleRegistry.amazonModule = moduleRegistry.loadModule("com.kochava.measurement.amazon.BuildConfig");
            // Every vendor entry follows the same pair of steps: load its descriptor, then attach
            // this controller to the named vendor class; the tracking variants repeat the pattern.
            ModuleRegistry.attachModule(this, "com.kochava.measurement.amazon.Amazon");
            moduleRegistry.amazonTrackingModule = moduleRegistry.loadModule("com.kochava.measurement.amazontracking.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.amazontracking.AmazonTracking");
            moduleRegistry.googleModule = moduleRegistry.loadModule("com.kochava.measurement.google.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.google.Google");
            moduleRegistry.googleTrackingModule = moduleRegistry.loadModule("com.kochava.measurement.googletracking.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.googletracking.GoogleTracking");
            moduleRegistry.huaweiModule = moduleRegistry.loadModule("com.kochava.measurement.huawei.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.huawei.Huawei");
            moduleRegistry.huaweiTrackingModule = moduleRegistry.loadModule("com.kochava.measurement.huaweitracking.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.huaweitracking.HuaweiTracking");
            moduleRegistry.metaModule = moduleRegistry.loadModule("com.kochava.measurement.meta.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.meta.Meta");
            moduleRegistry.metaTrackingModule = moduleRegistry.loadModule("com.kochava.measurement.metatracking.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.metatracking.MetaTracking");
            moduleRegistry.samsungModule = moduleRegistry.loadModule("com.kochava.measurement.samsung.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.samsung.Samsung");
            moduleRegistry.samsungTrackingModule = moduleRegistry.loadModule("com.kochava.measurement.samsungtracking.BuildConfig");
            ModuleRegistry.attachModule(this, "com.kochava.measurement.samsungtracking.SamsungTracking");
        }

        LOG.log("Registered Modules");
        LOG.log(moduleRegistry.buildModuleList());

        ArrayList urls;
        synchronized (moduleRegistry) {
            urls = new ArrayList<>();
            // Array order is the priority: if the first two slots are null and the third lists
            // [x], urls becomes [x] and the remaining tracking modules are skipped.
            ModuleInfo[] trackingModules = {moduleRegistry.amazonTrackingModule, moduleRegistry.googleTrackingModule, moduleRegistry.huaweiTrackingModule, moduleRegistry.metaTrackingModule, moduleRegistry.samsungTrackingModule};
            // Only the first tracking module with URLs contributes.
            for (int i = 0; i < 5; i++) {
                ModuleInfo module = trackingModules[i];
                if (module != null) {
                    List moduleUrls = (List) module.urls;
                    if (!moduleUrls.isEmpty()) {
                        urls.addAll(moduleUrls);
                        break;
                    }
                }
            }
            // Base module URLs are appended after the chosen tracking URLs, even when no tracking
            // module contributed any.
            ModuleInfo baseModule = moduleRegistry.baseModule;
            if (baseModule != null) {
                urls.addAll((List) baseModule.urls);
            }
        }
        // The combined list is rebuilt in place under the dispatcher's lock, primary URLs first
        // and then secondary ones, e.g. primary [p] and secondary [x, b] give [p, x, b]; a null
        // list adds nothing.
        synchronized (dispatcher) {
            dispatcher.secondaryUrls = urls;
            ArrayList allUrls = dispatcher.urls;
            allUrls.clear();
            List primaryUrls = dispatcher.primaryUrls;
            if (primaryUrls != null) {
                allUrls.addAll(primaryUrls);
            }
            ArrayList secondaryUrls = dispatcher.secondaryUrls;
            if (secondaryUrls != null) {
                allUrls.addAll(secondaryUrls);
            }
        }

        // Each primary-state object is locked only for its own field write.
        PrimaryState treeState = dataStore.getPrimaryState();
        ModuleTree moduleTree = moduleRegistry.buildModuleList();
        synchronized (treeState) {
            treeState.moduleTree = moduleTree;
        }
        PrimaryState namesState = dataStore.getPrimaryState();
        String moduleNames;
        synchronized (moduleRegistry) {
            ArrayList names = new ArrayList<>();
            ModuleInfo[] allModules = moduleRegistry.getModules();
            // Names from the first 14 registry slots are gathered, skipping null slots, and
            // TextUtil.join turns them into one string.
            for (int i = 0; i < 14; i++) {
                ModuleInfo module = allModules[i];
                if (module != null) {
                    names.addAll((List) module.names);
                }
            }
            moduleNames = TextUtil.join(names);
        }
        synchronized (namesState) {
            namesState.moduleNames = moduleNames;
        }

        // These start-up calls run only after the module tree and names are stored, ending with
        // init on the configured app id.
        dataStore.getPrimaryState().load();
        dataStore.getPrimaryState().prepare();
        dataStore.getPrimaryState().commit();
        dataStore.getPrimaryState().start();
        dataStore.getPrimaryState().init((String) cfg.appId);
    }

    /**
     * Unregisters from storage and removes the entry the constructor added to the holder's list.
     */
    public final synchronized void detach() {
        storage.removeListener(this);
        ((List) ((z0_2) config.holder).e).remove(this);
    }

    /**
     * Holds this controller's lock for the whole sync; each list is read under the host checker's
     * lock and written under the data store's lock. The data store gets the same list objects, so
     * in-place changes to those lists are visible to it.
     */
    @Override
    public final synchronized void syncStateFromStore() {
        DataPointManager data = dataStore;

        HostChecker hostChecker = modules;
        ArrayList getHosts;
        synchronized (hostChecker) {
            getHosts = hostChecker.primaryHosts;
        }

        synchronized (data) {
            data.restrictedKeys = getHosts;
        }

        data = dataStore;

        hostChecker = modules;
        synchronized (hostChecker) {
            getHosts = hostChecker.secondaryHosts;
        }

        synchronized (data) {
            data.sensitiveKeys = getHosts;
        }
    }
}
