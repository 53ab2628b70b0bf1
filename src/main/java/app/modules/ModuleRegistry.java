/*
 * Finds optional SDK modules by class name and describes them. loadModuleInfo loads a class, reads
 * its static SDK_* fields and builds a ModuleInfo holding name, version, UTC build date,
 * capabilities, permission grants, dependency availability and URLs. It returns null when the
 * record is invalid. Fourteen ModuleInfo slots are exposed through getModules, and buildModuleList
 * serialises the non-null ones in slot order. setController reaches a module's singleton by
 * reflection and hands it a MeasurementController. Every reflective step catches Throwable, so a
 * missing or broken module is logged or skipped instead of propagating.
 */
package app.modules;

import app.logging.Logger2;

import pip.ModuleInfo;

import app.cache.ValueUtils;

import app.json.JsonArray;
import app.json.JsonArrayReader;
import app.json.StoreAccessor;
import app.json.StoreEditor;

import app.reflect.FlowStateHelper;

import app.config5.ConfigDefaults;

import app.settings.ConfigSettings;

import animation.transitions.AppUtils;

import app.sharing.Badge;
import app.sharing.LinkInfo;
import app.sharing.Tag;

import measurement.MeasurementController;

import com.kochava.measurement.base.modules.internal.Module;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ModuleRegistry {


    public final Context context;

    /**
     * Each of the fourteen slots starts null; getModules returns them in declaration order and
     * buildModuleList skips nulls.
     */
    public ModuleInfo moduleOne = null;

    public ModuleInfo moduleTwo = null;

    public ModuleInfo moduleThree = null;

    public ModuleInfo moduleFour = null;

    public ModuleInfo moduleFive = null;

    public ModuleInfo moduleSix = null;

    public ModuleInfo moduleSeven = null;

    public ModuleInfo moduleEight = null;

    public ModuleInfo moduleNine = null;

    public ModuleInfo moduleTen = null;

    public ModuleInfo moduleEleven = null;

    public ModuleInfo moduleTwelve = null;

    public ModuleInfo moduleThirteen = null;

    public ModuleInfo moduleFourteen = null;

    public static final Logger2 logger;

    static {
        // Touches the configuration defaults before the logger is created
        ConfigSettings settings = ConfigDefaults.settings;
        logger = new Logger2("Modules", 2);
    }

    public ModuleRegistry(Context context) {
        this.context = context;
    }

    /**
     * Looks up the named class and calls its public static getInstance. The controller is passed
     * on only when that instance is a Module, and any other instance is ignored silently.
     */
    public static void setController(

            MeasurementController controller,
            String name)
    {
        try {
            Class<?> classRef = Class.forName(name);
            Method getter = classRef.getMethod("getInstance");
            Object instance = getter.invoke(null);
            if (!(instance instanceof Module)) {
                return;
            }
            ((Module) instance).setController(controller);
        } catch (Throwable t) {
            String message = "failed to set module controller for ".concat(name);
            logger.warn(message);
            logger.error(AppUtils.describeException(t));
        }
    }


    /**
     * Returns a populated ModuleInfo for the class named by the argument, or null. Any result
     * whose valid flag is false is replaced by null at the end, so callers never receive an
     * invalid record.
     */
    public ModuleInfo loadModuleInfo(String preferencesModulePath) {

        ModuleInfo moduleOneNew = null;

        boolean exists = false;
        // Class.forName also runs static initialisation, so initialiser errors land in this catch
        // too. In every failure case, including an empty name, exists stays false.
        try {
            Class<?> clazz = Class.forName(preferencesModulePath);
            String className = clazz.getName();
            exists = !className.isEmpty();
        } catch (Throwable ignore) { }

        if (!exists) {
            moduleOneNew = new ModuleInfo(3);
        } else {
            try {
                // The class is loaded a second time inside its own try, so a failure while reading
                // its fields yields the ModuleInfo(3) fallback rather than an exception.
                Class<?> clazz = Class.forName(preferencesModulePath);

                // Standard fields
                String moduleName = ValueUtils.toStringOrDefault(

                        FlowStateHelper.readStatic(
                                clazz,
                                "SDK_MODULE_NAME"),
                        "");

                String moduleVersion = ValueUtils.toStringOrDefault(
                        FlowStateHelper.readStatic(
                                clazz,
                                "SDK_VERSION"),
                        "");

                // If the field cannot be turned into a long, 0 is used as the fallback, which
                // formats as the epoch.
                long moduleBuildTimeMillis = ValueUtils.toLongOrDefault(
                        FlowStateHelper.readStatic(
                                clazz,
                                "SDK_BUILD_TIME_MILLIS"),
                        0);

                String moduleBuildDate = "";

                {
                    // The millis are formatted as UTC with a literal Z suffix, for example 0
                    // becomes 1970-01-01T00:00:00.000Z. A fresh SimpleDateFormat is made per call
                    // because instances are not meant to be shared across threads.
                    Date date = new Date(moduleBuildTimeMillis);
                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    moduleBuildDate = formatter.format(date);
                }

                // Capabilities

                String moduleCapabilitiesKey = "SDK_CAPABILITIES";
                JsonArray moduleCapabilitiesJsonArray;
                {
                    moduleCapabilitiesJsonArray = ValueUtils.toJsonArrayOrEmpty(

                            FlowStateHelper.readStatic(
                                    clazz,
                                    moduleCapabilitiesKey),
                            true);
                }

                ArrayList<Integer> moduleCapabilities = new ArrayList<>();

                // The array is cast to JsonArrayReader, so a different JsonArray implementation
                // would throw here and trigger the fallback below.
                JsonArrayReader capabilitiesReader = (JsonArrayReader) moduleCapabilitiesJsonArray;
                for (int i = 0; i < capabilitiesReader.size(); i++) {
                    Integer current;
                    synchronized (capabilitiesReader) {
                        // Each element is read under the reader's lock; elements that do not
                        // convert to an Integer yield null and are dropped.
                        current = ValueUtils.toIntegerOrDefault(capabilitiesReader.get(i), null);
                    }

                    if (current != null) {
                        moduleCapabilities.add(current);
                    }
                }

                // Permissions

                String modulePermissionsKey = "SDK_PERMISSIONS";
                JsonArray modulePermissionsJsonArray;
                {
                    modulePermissionsJsonArray = ValueUtils.toJsonArrayOrEmpty(

                            FlowStateHelper.readStatic(
                                    clazz,
                                    modulePermissionsKey),
                            true);
                }

                ArrayList<Badge> modulePermissions = new ArrayList<>();

                JsonArrayReader permissionsReader = (JsonArrayReader) modulePermissionsJsonArray;
                for (int i = 0; i < permissionsReader.size(); i++) {
                    StoreAccessor entry = permissionsReader.optObjectReader(i);

                    // Entries for which optObjectReader returns null are skipped, so only object
                    // entries contribute.
                    if (entry != null) {
                        StoreEditor objectReader = (StoreEditor) entry;
                        String name = objectReader.getString("name", "");
                        String permission = objectReader.getString("path", "");

                        // The "path" value is checked as a permission name against this app's own
                        // package. A permission that is not granted still produces a Badge with
                        // false rather than being dropped.
                        boolean isGranted = context
                                .getPackageManager()
                                .checkPermission(permission, context.getPackageName())
                                == PackageManager.PERMISSION_GRANTED;

                        modulePermissions.add(new Badge(name, isGranted));
                    }
                }

                // Dependencies

                String moduleDependenciesKey = "SDK_DEPENDENCIES";
                JsonArray moduleDependenciesJsonArray;
                {
                    moduleDependenciesJsonArray = ValueUtils.toJsonArrayOrEmpty(

                            FlowStateHelper.readStatic(
                                    clazz,
                                    moduleDependenciesKey),
                            true);
                }

                ArrayList<Tag> moduleDependencies = new ArrayList<>();

                JsonArrayReader dependenciesReader = (JsonArrayReader) moduleDependenciesJsonArray;
                for (int i = 0; i < dependenciesReader.size(); i++) {
                    StoreAccessor entry = dependenciesReader.optObjectReader(i);

                    if (entry != null) {
                        StoreEditor objectReader = (StoreEditor) entry;

                        String name = objectReader.getString("name", "");
                        String preferencesModulePathCopy = objectReader.getString("path", "");

                        boolean isValid = false;
                        try {
                            // Class.forName is used the same way as the module check above. A
                            // dependency that cannot be loaded is still listed, as a Tag marked
                            // false.
                            Class<?> moduleClass = Class.forName(preferencesModulePathCopy);
                            final String dependencyClassName = moduleClass.getName();
                            isValid = !dependencyClassName.isEmpty();
                        } catch (Throwable ignore) { }

                        moduleDependencies.add(new Tag(name, isValid));
                    }
                }

                // Urls

                String moduleUrlsKey = "SDK_URLS";
                JsonArray moduleUrlsArray;
                {
                    moduleUrlsArray = ValueUtils.toJsonArrayOrEmpty(

                            FlowStateHelper.readStatic(
                                    clazz,
                                    moduleUrlsKey),
                            true);
                }

                ArrayList<LinkInfo> moduleUrls = new ArrayList<>();

                JsonArrayReader urlsReader = (JsonArrayReader) moduleUrlsArray;
                for (int i = 0; i < urlsReader.size(); i++) {
                    StoreAccessor entry = urlsReader.optObjectReader(i);

                    if (entry != null) {

                        LinkInfo linkInfo = LinkInfo.from(entry);
                        boolean isIdValid = !linkInfo.getIds().isEmpty();
                        boolean isUriValid = !linkInfo.getUris().isEmpty();
                        boolean isValid = isIdValid && isUriValid;
                        // A URL entry is kept only when both its id list and its URI list are
                        // non-empty; entries with just one of them are discarded.
                        if (isValid) {
                            moduleUrls.add(linkInfo);
                        }
                    }
                }

                // Name, version and build date must all be non-empty; checking stops at the first
                // empty one.
                boolean isValid = true;
                if (moduleName.isEmpty()) {
                    isValid = false;
                } else if (moduleVersion.isEmpty()) {
                    isValid = false;
                } else if (moduleBuildDate.isEmpty()) {
                    isValid = false;
                }

                if (!isValid) {
                    moduleOneNew = new ModuleInfo(3);
                } else {
                    moduleOneNew = new ModuleInfo(
                            moduleName,
                            moduleVersion,
                            moduleBuildDate,
                            moduleCapabilities,
                            modulePermissions,
                            moduleDependencies,
                            moduleUrls);
                }
            } catch (Throwable ignore) {
                // Any Throwable while reading fields or building the lists leaves the same
                // ModuleInfo(3) result as a class that could not be loaded.
                moduleOneNew = new ModuleInfo(3);
            }
        }

        if (!moduleOneNew.valid) {
            moduleOneNew = null;
        }

        return moduleOneNew;
    }


    /**
     * Builds a new array on each call, always of length 14, holding the slots in declaration order
     * with nulls kept in place.
     */
    public final ModuleInfo[] getModules() {
        return new ModuleInfo[] {
                moduleOne,
                moduleTwo,
                moduleThree,
                moduleFour,
                moduleFive,
                moduleSix,
                moduleSeven,
                moduleEight,
                moduleNine,
                moduleTen,
                moduleEleven,
                moduleTwelve,
                moduleThirteen,
                moduleFourteen,
        };
    }

    /**
     * Synchronised on the registry so the slots are read under one lock. The loop bound of 14 must
     * match the length of the array from getModules, and a null slot contributes nothing.
     */
    public synchronized JsonArrayReader buildModuleList() {
        JsonArrayReader result = JsonArrayReader.create();

        ModuleInfo[] modules = getModules();
        for (int i = 0; i < 14; i++) {
            ModuleInfo module = modules[i];
            if (module != null) {
                StoreEditor toAdd = module.toStoreEditor();
                synchronized (result) {
                    result.add(toAdd);
                }
            }
        }

        return result;
    }

}
