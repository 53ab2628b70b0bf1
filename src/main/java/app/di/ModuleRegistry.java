package app.di;

import app.collect.CollectionUtils;
import app.collect.ImmutableMap;
import app.component.ComponentInjectable;
import app.di.provider.ProviderRegistry;
import app.compose.screens.ScreenCallbacks;
import app.livetv.player.PlayerHooks;
import app.serialization.enums.StringMapBuilder;
import app.viewmodel.ViewModelFactoryProvider;
import app.viewmodel.ViewModelStoreProvider;
import osslicenses.OssLicenseCallback;

/**
 * Implements several callback interfaces over the app component and service container it holds.
 */
public final class ModuleRegistry implements
        BenefitItemUpdater,
        OssLicenseCallback,
        PlayerHooks,
        ScreenCallbacks,
        ViewModelFactoryProvider,
        ViewModelStoreProvider,
        ComponentInjectable {

    public final AppComponent appComponent;
    public final ServiceContainer serviceContainer;

    public ModuleRegistry(AppComponent appComponent, ServiceContainer serviceContainer) {
        this.appComponent = appComponent;
        this.serviceContainer = serviceContainer;
    }

    /**
     * Builds the key map handed to ProviderRegistry. Every key maps to true.
     */
    public final ProviderRegistry buildExpectedKeys() {
        // The capacity 37 equals the number of keys put below. Keep both 37s in step when adding
        // or removing keys.
        CollectionUtils.checkCapacity(37, "expectedSize");
        StringMapBuilder builder = new StringMapBuilder(37, 22);
        Boolean enabled = true;
        // Keys are case-sensitive strings used exactly as written, so entries such as Eh.i and
        // Ei.S are distinct, and none repeats.
        builder.put("Sh.f", enabled);
        builder.put("jh.e", enabled);
        builder.put("Uh.e", enabled);
        builder.put("Xg.j", enabled);
        builder.put("Lb.h", enabled);
        builder.put("Eh.i", enabled);
        builder.put("Eh.z", enabled);
        builder.put("Eh.U", enabled);
        builder.put("dh.f", enabled);
        builder.put("Kg.s", enabled);
        builder.put("Th.e0", enabled);
        builder.put("Ng.p", enabled);
        builder.put("qh.z", enabled);
        builder.put("di.g", enabled);
        builder.put("xh.f", enabled);
        builder.put("yh.p", enabled);
        builder.put("Ei.S", enabled);
        builder.put("Pg.t", enabled);
        builder.put("ti.j", enabled);
        builder.put("Ui.q0", enabled);
        builder.put("ei.h", enabled);
        builder.put("fi.g", enabled);
        builder.put("fi.k", enabled);
        builder.put("Ch.M", enabled);
        builder.put("gi.i", enabled);
        builder.put("Rg.q", enabled);
        builder.put("Tg.p", enabled);
        builder.put("Vg.p", enabled);
        builder.put("Oh.r", enabled);
        builder.put("ji.r", enabled);
        builder.put("oi.p", enabled);
        builder.put("ri.j", enabled);
        builder.put("wi.u", enabled);
        builder.put("Ai.e0", enabled);
        builder.put("Hi.i0", enabled);
        builder.put("Ii.A", enabled);
        builder.put("Ji.v", enabled);
        // The built map is immutable. Later changes to the key set must go through this method.
        ImmutableMap keys = builder.build();
        return new ProviderRegistry(keys);
    }
}
