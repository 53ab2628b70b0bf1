/*
 * Host-facing entry point for starting measurement, sending events and changing the log level, and
 * also a module that declares its background jobs. h validates the app GUID and passes it to e,
 * which checks the context, the process and any earlier start, builds StartParams and launches a
 * MeasurementController. d registers each job with the names of the jobs and groups it waits on,
 * then the dependency groups that tie those names together. f, g and h all synchronize on b, so
 * these calls run one at a time.
 */
package com.kochava.measurement.base;

import android.content.Context;
import android.os.SystemClock;

import api.MeasurementHolder;
import api.MeasurementHolderFactory;

import backfill.BackFillJob;
import backfill.ReferrerJob;

import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.internal.pal.Q_2;

import app.config5.ConfigDefaults;

import db.DatabaseHolder;

import dependency.DependencyGroup;
import dependency.JobNames;

import events.IdentityLinksJob;
import events.SendEventJob;

import support.holder.SerializerHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import jobs.AnnouncementJob;
import jobs.AttributionJob;
import jobs.ConfigJob;
import jobs.InstallJob;
import jobs.LinkJob;
import jobs.PurchaseJob;
import jobs.SessionJob;

import logging.Logger2;

import app.ui.article.ArticleUtilsKt;

import measurement.MeasurementComponent;
import measurement.MeasurementController;
import measurement.StartGate;

import model.MeasurementEvent;

import pip.ModuleInfo;

import options.SettingsJob;

import org.json.JSONObject;

import params.StartParams;

import payload.PayloadJob;

import process.ProcessInfo;

import queue.PayloadQueueJob;

import app.scheduler.ThreadPolicy;

import settings.ConfigSettings;

import spec.JobSpec;

import startup.StartupJob;

import store.Datastore;

import sync.InstanceLock;

import validation.CollectionUtils;

public final class Measurement extends com.kochava.measurement.base.modules.internal.Module<MeasurementComponent> implements MeasurementHolder {
    /**
     * Class-wide logger, passed to Module through the constructor and used by e, f, g and h.
     */
    public static final Logger2 g;
    /**
     * Lock object taken around start steps in e and in c.
     */
    public final ml.LockObject f = new ml.LockObject();

    static {
        ConfigSettings settings = ConfigDefaults.defaults;
        g = new Logger2("Measurement", 2);
    }

    public Measurement() {
        super(g);
    }

    /**
     * Returns the shared MeasurementHolderFactory.instance, not a new Measurement.
     */
    public static MeasurementHolder getInstance() {
        return MeasurementHolderFactory.instance;
    }

    @Override // com.kochava.measurement.base.modules.internal.Module
    public final void c() {
        synchronized (this.f) {
        }
    }

    @Override // com.kochava.measurement.base.modules.internal.Module
    public final void d() {
        b(new StartGate(StartGate.TAG, StartGate.LOGGER));
        b(new StartupJob(StartupJob.TAG, StartupJob.LOGGER));
        b(new SettingsJob(SettingsJob.TAG, SettingsJob.LOGGER));
        b(new SessionJob(SessionJob.TAG, SessionJob.LOGGER));
        b(new BackFillJob(BackFillJob.TAG, BackFillJob.LOGGER));
        b(new ConfigJob(ConfigJob.TAG, ConfigJob.LOGGER));
        b(new InstallJob(InstallJob.TAG, InstallJob.LOGGER));

        // Each job built from a dependency list below runs under ThreadPolicy.IO and gets the same
        // empty string and 1 in its constructor.
        ThreadPolicy io = ThreadPolicy.IO;

        // JobSpec waits on CONFIG_PREREQUISITE_GROUP, which waits on SETUP_GROUP, so it cannot
        // start before setup completes.
        List specDependencies = Arrays.asList(new String[]{JobNames.CONFIG_PREREQUISITE_GROUP});
        JobSpec jobSpec = new JobSpec(JobSpec.TAG, "", specDependencies, 1, io, JobSpec.LOGGER);
        // initialValue is 1 for seven of the nine jobs here. Only AnnouncementJob and PayloadJob
        // start at 0.
        jobSpec.initialValue = 1;
        b(jobSpec);

        // Attribution waits on the first payload job plus the post-config and payload-input
        // groups. It therefore needs both configuration and identifiers.
        List attributionDependencies = Arrays.asList(new String[]{JobNames.PAYLOAD_JOB_FIRST,
                JobNames.POST_CONFIG_GROUP, JobNames.PAYLOAD_INPUT_GROUP});
        AttributionJob attributionJob = new AttributionJob(AttributionJob.TAG, "", attributionDependencies, 1, io,
                AttributionJob.LOGGER);
        attributionJob.initialValue = 1;
        b(attributionJob);

        // Depends on the install job through its literal name JobInstall.
        List announcementDependencies = Arrays.asList(new String[]{"JobInstall"});
        AnnouncementJob announcementJob = new AnnouncementJob(AnnouncementJob.TAG, "", announcementDependencies, 1, io,
                AnnouncementJob.LOGGER);
        announcementJob.initialValue = 0L;
        b(announcementJob);

        // PayloadJob waits on PRE_PAYLOAD_GROUP, which needs config, post-setup and identifiers.
        List payloadDependencies = Arrays.asList(new String[]{JobNames.PRE_PAYLOAD_GROUP});
        PayloadJob payloadJob = new PayloadJob(PayloadJob.TAG, "", payloadDependencies, 1, io, PayloadJob.LOGGER);
        payloadJob.initialValue = 0L;
        b(payloadJob);

        // The referrer, link and purchase jobs each wait only on PAYLOAD_GROUP, so they run after
        // all payload prerequisites.
        List referrerDependencies = Arrays.asList(new String[]{JobNames.PAYLOAD_GROUP});
        ReferrerJob referrerJob = new ReferrerJob(ReferrerJob.TAG, "", referrerDependencies, 1, io, ReferrerJob.LOGGER);
        referrerJob.initialValue = 1;
        b(referrerJob);

        List linkDependencies = Arrays.asList(new String[]{JobNames.PAYLOAD_GROUP});
        LinkJob linkJob = new LinkJob(LinkJob.TAG, "", linkDependencies, 1, io, LinkJob.LOGGER);
        linkJob.initialValue = 1;
        b(linkJob);

        List purchaseDependencies = Arrays.asList(new String[]{JobNames.PAYLOAD_GROUP});
        PurchaseJob purchaseJob = new PurchaseJob(PurchaseJob.TAG, "", purchaseDependencies, 1, io, PurchaseJob.LOGGER);
        purchaseJob.initialValue = 1;
        b(purchaseJob);

        // The payload-queue and identity-links jobs get separate lists with identical names: the
        // two queue jobs, the click and identity-link queues, and PAYLOAD_GROUP.
        List payloadQueueDependencies = Arrays.asList(new String[]{JobNames.QUEUE_JOB_FIRST, JobNames.QUEUE_JOB_SECOND,
                "JobPayloadQueueClicks", "JobPayloadQueueIdentityLinks", JobNames.PAYLOAD_GROUP});
        PayloadQueueJob payloadQueueJob = new PayloadQueueJob(PayloadQueueJob.TAG, "", payloadQueueDependencies, 1, io,
                PayloadQueueJob.LOGGER);
        payloadQueueJob.initialValue = 1;
        b(payloadQueueJob);

        List identityLinksDependencies = Arrays.asList(new String[]{JobNames.QUEUE_JOB_FIRST, JobNames.QUEUE_JOB_SECOND,
                "JobPayloadQueueClicks", "JobPayloadQueueIdentityLinks", JobNames.PAYLOAD_GROUP});
        IdentityLinksJob identityLinksJob = new IdentityLinksJob(IdentityLinksJob.TAG, "", identityLinksDependencies, 1,
                io, IdentityLinksJob.LOGGER);
        identityLinksJob.initialValue = 1;
        b(identityLinksJob);

        // Dependency groups: each group completes once all of the listed jobs and groups have completed.
        b(new DependencyGroup(JobNames.INIT_GROUP, Arrays.asList(new String[]{JobNames.INIT_JOB_FIRST,
                JobNames.INIT_JOB_SECOND, JobNames.INIT_JOB_THIRD})));
        // This group completes as soon as INIT_GROUP does. SETUP_GROUP then needs it plus seven
        // setup jobs.
        b(new DependencyGroup(JobNames.INIT_COMPLETE_GROUP, Arrays.asList(new String[]{JobNames.INIT_GROUP})));
        b(new DependencyGroup(JobNames.SETUP_GROUP, Arrays.asList(new String[]{JobNames.INIT_COMPLETE_GROUP,
                JobNames.SETUP_JOB_FIRST, JobNames.SETUP_JOB_SECOND, JobNames.SETUP_JOB_THIRD,
                JobNames.SETUP_JOB_FOURTH, JobNames.SETUP_JOB_FIFTH, JobNames.SETUP_JOB_SIXTH,
                JobNames.SETUP_JOB_SEVENTH})));
        b(new DependencyGroup(JobNames.SETUP_COMPLETE_GROUP, Arrays.asList(new String[]{JobNames.SETUP_GROUP})));
        b(new DependencyGroup(JobNames.POST_SETUP_GROUP, Arrays.asList(new String[]{JobNames.SETUP_COMPLETE_GROUP,
                JobNames.POST_SETUP_JOB_FIRST, JobNames.POST_SETUP_JOB_SECOND, JobNames.POST_SETUP_JOB_THIRD})));
        // Configuration waits for setup through this group, and CONFIG_GROUP adds the job named
        // JobConfig.
        b(new DependencyGroup(JobNames.CONFIG_PREREQUISITE_GROUP, Arrays.asList(new String[]{JobNames.SETUP_GROUP})));
        b(new DependencyGroup(JobNames.CONFIG_GROUP, Arrays.asList(new String[]{JobNames.CONFIG_PREREQUISITE_GROUP,
                "JobConfig"})));
        // POST_CONFIG_GROUP needs CONFIG_GROUP and IDENTIFIER_GROUP. IDENTIFIER_GROUP itself waits
        // on CONFIG_GROUP through IDENTIFIER_PREREQUISITE_GROUP, so the identifier jobs follow
        // config.
        b(new DependencyGroup(JobNames.POST_CONFIG_GROUP, Arrays.asList(new String[]{JobNames.CONFIG_GROUP,
                JobNames.IDENTIFIER_GROUP})));
        b(new DependencyGroup(JobNames.POST_CONFIG_COMPLETE_GROUP, Arrays.asList(new String[]{JobNames.POST_CONFIG_GROUP,
                JobNames.POST_CONFIG_JOB})));
        b(new DependencyGroup(JobNames.PRE_PAYLOAD_GROUP, Arrays.asList(new String[]{JobNames.CONFIG_GROUP,
                JobNames.POST_SETUP_GROUP, JobNames.IDENTIFIER_GROUP})));
        // PAYLOAD_GROUP gathers pre-payload, back-fill, post-config completion, payload input and
        // both payload jobs. The referrer, link, purchase and queue jobs above wait on it.
        b(new DependencyGroup(JobNames.PAYLOAD_GROUP, Arrays.asList(new String[]{JobNames.PRE_PAYLOAD_GROUP,
                "JobBackFillPayloads", JobNames.POST_CONFIG_COMPLETE_GROUP, JobNames.PAYLOAD_INPUT_GROUP,
                JobNames.PAYLOAD_JOB_FIRST, JobNames.PAYLOAD_JOB_SECOND})));
        b(new DependencyGroup(JobNames.PAYLOAD_QUEUE_GROUP, Arrays.asList(new String[]{JobNames.PAYLOAD_GROUP,
                "JobPayloadQueueUpdates", "JobPayloadQueueClicks", "JobPayloadQueueIdentityLinks",
                "JobPayloadQueueEvents", "JobPayloadQueueSessions"})));
        // PAYLOAD_INPUT_GROUP is declared after the attribution job and PAYLOAD_GROUP, which
        // already name it.
        b(new DependencyGroup(JobNames.PAYLOAD_INPUT_GROUP, Arrays.asList(new String[]{JobNames.PAYLOAD_INPUT_JOB_FIRST,
                JobNames.PAYLOAD_INPUT_JOB_SECOND})));
        b(new DependencyGroup(JobNames.IDENTIFIER_PREREQUISITE_GROUP, Arrays.asList(new String[]{JobNames.CONFIG_GROUP})));
        b(new DependencyGroup(JobNames.IDENTIFIER_GROUP, Arrays.asList(new String[]{
                JobNames.IDENTIFIER_PREREQUISITE_GROUP, "JobAmazonAdvertisingId", "JobGoogleAdvertisingId",
                "JobGoogleAppSetId", "JobGoogleReferrer", "JobHuaweiAdvertisingId", "JobHuaweiReferrer",
                "JobMetaAttributionId", "JobMetaReferrer", "JobSamsungCloudAdvertisingId", "JobSamsungReferrer"})));
        // LATE_GROUP follows POST_CONFIG_COMPLETE_GROUP alone, and FINAL_GROUP adds two final jobs
        // after it.
        b(new DependencyGroup(JobNames.LATE_GROUP, Arrays.asList(new String[]{JobNames.POST_CONFIG_COMPLETE_GROUP})));
        b(new DependencyGroup(JobNames.FINAL_GROUP, Arrays.asList(new String[]{JobNames.LATE_GROUP,
                JobNames.FINAL_JOB_FIRST, JobNames.FINAL_JOB_SECOND})));
    }

    /**
     * Starts measurement for an already validated GUID. A missing context, the wrong process or an
     * existing controller each cause a log entry and a return, with no exception.
     */
    public final void e(Context context, String str) {
        Logger2 logger2 = g;
        // The version marker is logged before any check, so it appears even for calls that are
        // rejected.
        logger2.logVersion("!SDK-VERSION-STRING!:com.kochava.measurement:Base:release:6.1.0");
        // Both the context and its application context must be non-null.
        if (context == null || context.getApplicationContext() == null) {
            logger2.logMissingArgument(6, "start", "context");
            return;
        }
        // DatabaseHolder.instance serves as the lock while the package and process names are read.
        InstanceLock processLock = DatabaseHolder.instance;
        Context primaryContext = context.getApplicationContext();
        boolean isPrimaryProcess;
        synchronized (processLock) {
            String packageName = primaryContext.getPackageName();
            String processName = ProcessInfo.getProcessName(primaryContext);
            // A null process name counts as primary, so start proceeds when that name cannot be
            // found. For package app and process app:worker the check fails and start stops.
            isPrimaryProcess = processName == null || processName.equals(packageName);
        }
        if (!isPrimaryProcess) {
            Context expectedContext = context.getApplicationContext();
            String expectedPackageName;
            synchronized (processLock) {
                expectedPackageName = expectedContext.getPackageName();
            }
            // The actual process name in this message is read from the original context, not from
            // its application context.
            logger2.logWithMethod(5, "start", Q_2.i("not running in the primary process. Expected ",
                    expectedPackageName, " but was ", ProcessInfo.getProcessName(context)));
            return;
        }
        // setController runs before begin, so a start whose begin throws still leaves a controller
        // in place, and later calls stop here.
        if (getController() != null) {
            logger2.logWithMethod(5, "start", "already started");
            return;
        }
        // The wall-clock time becomes StartParams.startTime.
        long jCurrentTimeMillis = System.currentTimeMillis();
        SystemClock.elapsedRealtime();
        Context applicationContext = context.getApplicationContext();
        synchronized (this.f) {
        }
        String publishedDate;
        synchronized (this.f) {
            // The published date comes from a fixed epoch-millisecond constant and is used only in
            // the log line.
            Date date = new Date(1774983274716L);
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // Forcing UTC keeps the literal Z suffix in the pattern correct whatever the device's
            // time zone.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            publishedDate = format.format(date);
        }
        // The session id is the first five hex digits of a random UUID's string form, so ids can
        // repeat across runs.
        String string = UUID.randomUUID().toString().substring(0, 5);
        z0_2 datastore = SerializerHolder.serializer;
        synchronized (this.f) {
            new ModuleInfo(3);
        }
        // Bundles the start time, application context, GUID, serializer and session id for the
        // controller.
        StartParams value = new StartParams();
        value.startTime = jCurrentTimeMillis;
        value.context = applicationContext;
        value.appGuid = str;
        value.serializer = datastore;
        value.sessionId = string;
        logger2.log(4, "Started SDK Android.Measurement 6.1.0 published " + publishedDate);
        ConfigSettings configSettings = ConfigDefaults.defaults;
        // Maps the configured level for logLevelName: 2 gives 6, 3 gives 5, 5 gives 3, 6 gives 2,
        // 7 gives 1, and any other value, 4 included, gives 4.
        int i = configSettings.logLevel;
        int i2 = 5;
        if (i == 2) {
            i2 = 6;
        } else if (i != 3) {
            i2 = i != 5 ? i != 6 ? i != 7 ? 4 : 1 : 2 : 3;
        }
        logger2.log(4, "The log level is set to ".concat(ArticleUtilsKt.logLevelName(i2)));
        // The GUID is logged at level 3.
        logger2.log(3, "The kochava app GUID provided was ".concat(str));
        // Any Throwable from building or beginning the controller is logged through both g and
        // ConfigDefaults.defaults and then swallowed, so this step never throws to the host.
        try {
            setController(new MeasurementController(value));
            ((MeasurementController) getController()).begin();
        } catch (Throwable th) {
            Logger2 logger22 = g;
            logger22.logWithMethod(6, "start", "unknown exception occurred");
            ConfigDefaults.defaults.log(6, th, "Base", logger22.tag);
        }
    }

    public final void f(MeasurementEvent event) {
        // Holds b, the same lock used by g and h, so events are queued one at a time alongside
        // start and log-level changes.
        synchronized (b) {
            Logger2 logger2 = g;
            logger2.log(4, "Host called API: Send Event");
            // An empty event name gets a warning, and nothing is queued.
            if (event.name.isEmpty()) {
                logger2.logMissingArgument(5, "sendWithEvent", "eventName");
                return;
            }
            // The event becomes JSON, is wrapped in a Datastore and is queued as a SendEventJob
            // through b.
            JSONObject jsonObject = event.toJson();
            Datastore datastore = new Datastore(jsonObject);
            b(new SendEventJob(datastore));
        }
    }

    public final void g(int i) {
        synchronized (b) {
            Logger2 logger2 = g;
            logger2.log(4, "Host called API: Set Log Level ".concat(ArticleUtilsKt.logLevelName(i)));
            // Level 0 counts as missing and leaves the level unchanged. Any other value is stored
            // in its mapped form in the shared defaults.
            if (i != 0) {
                ConfigSettings configSettings = ConfigDefaults.defaults;
                configSettings.logLevel = ArticleUtilsKt.mapLevel(i);
                // A mapped level below 4 also triggers a warning.
                if (ArticleUtilsKt.mapLevel(i) < 4) {
                    configSettings.log(5, ArticleUtilsKt.logLevelName(i).concat(" log level detected. Set to Info or lower prior to publishing"), "Base", logger2.tag);
                }
                return;
            }
            logger2.logMissingArgument(5, "setLogLevel", "level");
        }
    }

    public final void h(Context context, String str) {
        synchronized (b) {
            Logger2 logger2 = g;
            // A null result skips start. Otherwise e runs while b is still held.
            String strRequireValidGuid = CollectionUtils.requireValidGuid(str, logger2, "startWithAppGuid", "appGuid");
            logger2.log(4, "Host called API: Start With App GUID " + strRequireValidGuid);
            if (strRequireValidGuid != null) {
                e(context, strRequireValidGuid);
            }
        }
    }
}
