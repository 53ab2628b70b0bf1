package com.sky.core.player.sdk.data

import com.sky.core.player.sdk.trackselection.VideoQualityCap
import com.sky.core.player.addon.common.ads.AdvertisingStrategy
import com.sky.core.player.addon.common.ads.SSAIConfiguration
import com.sky.core.player.addon.common.config.ConvivaConfiguration
import com.sky.core.player.addon.common.factory.AppConfiguration
import com.sky.core.player.addon.common.playout.CommonPlaybackType
import com.sky.core.player.sdk.addon.AddonFactoryConfiguration
import com.sky.core.player.sdk.addon.AdvertisingConfiguration
import com.sky.core.player.sdk.addon.AdvertisingStrategyProvider
import com.sky.core.player.sdk.addon.DisplayAddonsConfiguration
import com.sky.core.player.sdk.addon.SSAIConfigurationProvider
import com.sky.core.player.sdk.addon.adbreakpolicy.AdBreakPolicyConfiguration
import com.sky.core.player.sdk.addon.adobe.AdobeMediaConfiguration
import com.sky.core.player.sdk.addon.comScore.ComScoreConfiguration
import com.sky.core.player.sdk.addon.eventBoundary.EventBoundaryConfiguration
import com.sky.core.player.sdk.addon.externalDisplay.ExternalDisplayConfiguration
import com.sky.core.player.sdk.addon.freewheel.FreewheelConfiguration
import com.sky.core.player.sdk.addon.nielsen.NielsenConfiguration
import com.sky.core.player.sdk.addon.openMeasurement.OpenMeasurementConfiguration
import com.sky.core.player.sdk.common.DrmSecurityLevelMode
import com.sky.core.player.sdk.playerController.PlayerControllerManager
import kotlin.properties.Delegates
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.OkHttpClient

/**
 * Creates a configuration required for initializing the SDK
 *
 * @param clientInformation The [ClientInformation] object containing territory and proposition information for the application that integrates the SDK
 * @param drmSecurityLevelMode The DRM security level mode. Defaults to [DrmSecurityLevelMode.INTERNAL_ALLOWLIST]
 * @param deviceCapabilities Device capabilities including quality and hardware capabilities of the device
 * @param clientName The name of the client application integrating the SDK
 * @param bufferingLimitInMilliseconds Default buffering limit (in milliseconds) allowed by the player. Defaults to 1 minute
 * @param okHttpClient The OKHttpClient that will be used by the CP SDK
 * @param networkMonitorProvider Network change listener that allows you apply a custom implementation to listen to network changes. Format of the function is ((Boolean) -> Unit)
 * @param eventBoundaryConfiguration EventBoundary configuration object that toggles the EventBoundary add-on and makes detailed configurations
 * @param convivaConfiguration Conviva configuration object that toggles the Conviva add-on and makes detailed configurations
 * @param freewheelConfiguration Freewheel configuration object that toggles the Freewheel add-on and makes detailed configurations
 * @param comscoreConfiguration ComScore configuration that toggles the ComScore add-on
 * @param vacConfiguration VAC Configuration that toggles the VAC add-on
 * @param adobeConfiguration AdobeMedia configuration object that toggles the AdobeMedia add-on and makes detailed configurations
 * @param nielsenConfiguration Nielsen configuration that toggles the Nielsen add-on and makes detailed configurations
 * @param openMeasurementConfiguration Open Measurement configuration object that toggles the Open Measurement add-on and makes detailed configurations
 * @param ssaiConfigurationProvider Custom SSAI configuration provider
 * @param adBreakPolicyConfiguration Custom Ad break policy configuration
 * @param remoteConfigSettings Settings which are common for applying on boot call to remote config
 * @param advertisingStrategyProvider Advertising strategy provider configuration
 * @param playerControllerManagerConfig The PlayerControllerManager configuration
 * */
public class Configuration(
    public val clientInformation: ClientInformation,
    public val drmSecurityLevelMode: DrmSecurityLevelMode = DrmSecurityLevelMode.INTERNAL_ALLOWLIST,
    public val deviceCapabilities: String? = null,
    public var clientName: String = "android-cvsdk",
    public var bufferingLimitInMilliseconds: Long = 1.toDuration(DurationUnit.MINUTES).inWholeMilliseconds,
    public var okHttpClient: OkHttpClient? = null,
    public val networkMonitorProvider: ((Boolean) -> Unit)? = null,
    private val eventBoundaryConfiguration: EventBoundaryConfiguration? = null,
    public var convivaConfiguration: ConvivaConfiguration? = null,
    private val freewheelConfiguration: FreewheelConfiguration? = null,
    public var comscoreConfiguration: ComScoreConfiguration? = null,
    public var vacConfiguration: VacConfiguration? = null,
    public var adobeConfiguration: AdobeMediaConfiguration? = null,
    public var nielsenConfiguration: NielsenConfiguration? = null,
    public var openMeasurementConfiguration: OpenMeasurementConfiguration? = null,
    public var ssaiConfigurationProvider: SSAIConfigurationProvider? = null,
    public val adBreakPolicyConfiguration: AdBreakPolicyConfiguration? = null,
    public val remoteConfigSettings: RemoteConfigSettings? = null,
    private val advertisingStrategyProvider: AdvertisingStrategyProvider? = null,
    public var playerControllerManagerConfig: PlayerControllerManager.Config? = null,
    public val loggingConfiguration: LoggingConfiguration = LoggingConfiguration(LogLevel.VERBOSE),
    public val analyticsEventsSamplingMilliseconds: Long = DEFAULT_ANALYTICS_SAMPLING_INTERVAL.inWholeMilliseconds,
    public var displayAddonsConfiguration: DisplayAddonsConfiguration = DisplayAddonsConfiguration(
            externalDisplayConfiguration = ExternalDisplayConfiguration(enabled = true),
            displayRecordCheck = true
    ),
    public val drmCapabilityVideoCaps: List<VideoQualityCap.DrmCapabilityVideoQualityCap> = emptyList()
) {
    // These defaults are referenced by the constructor, so they must stay in the companion object
    // rather than become instance members.
    public companion object {
        /**
         * 20 seconds, giving analyticsEventsSamplingMilliseconds a default of 20000.
         */
        private val DEFAULT_ANALYTICS_SAMPLING_INTERVAL = 20.toDuration(DurationUnit.SECONDS)
    }

    // Must be assigned before equals or hashCode is used, because the delegate throws on any read
    // while unset.
    public var applicationData: ApplicationData by Delegates.notNull()

    // Only a ManualMediaTailor configuration maps to ManualSSAI. Every other result, including any
    // other MediaTailor variant, maps to AutomaticSSAI.
    private fun getSSAIConfigurationForType(ssaiConfigurationProvider: SSAIConfigurationProvider, playbackType: CommonPlaybackType): AdvertisingStrategy =
        when (ssaiConfigurationProvider.configurationForType(playbackType)) {
            is SSAIConfiguration.MediaTailor.ManualMediaTailor -> AdvertisingStrategy.ManualSSAI
            else -> AdvertisingStrategy.AutomaticSSAI
        }

    // Reading applicationData before it has been assigned throws IllegalStateException, so equals
    // fails until it is set.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Configuration) return false

        if (clientInformation != other.clientInformation) return false
        if (drmSecurityLevelMode != other.drmSecurityLevelMode) return false
        if (deviceCapabilities != other.deviceCapabilities) return false
        if (clientName != other.clientName) return false
        if (bufferingLimitInMilliseconds != other.bufferingLimitInMilliseconds) return false
        // The client, the network callback, both providers and the controller config are compared
        // by reference. Two configurations holding equal but distinct instances of these are
        // therefore unequal.
        if (okHttpClient !== other.okHttpClient) return false
        if (networkMonitorProvider !== other.networkMonitorProvider) return false
        if (eventBoundaryConfiguration != other.eventBoundaryConfiguration) return false
        if (convivaConfiguration != other.convivaConfiguration) return false
        if (freewheelConfiguration != other.freewheelConfiguration) return false
        if (comscoreConfiguration != other.comscoreConfiguration) return false
        if (vacConfiguration != other.vacConfiguration) return false
        if (adobeConfiguration != other.adobeConfiguration) return false
        if (nielsenConfiguration != other.nielsenConfiguration) return false
        if (openMeasurementConfiguration != other.openMeasurementConfiguration) return false
        if (ssaiConfigurationProvider !== other.ssaiConfigurationProvider) return false
        if (adBreakPolicyConfiguration != other.adBreakPolicyConfiguration) return false
        if (remoteConfigSettings != other.remoteConfigSettings) return false
        if (advertisingStrategyProvider !== other.advertisingStrategyProvider) return false
        if (playerControllerManagerConfig !== other.playerControllerManagerConfig) return false
        if (loggingConfiguration != other.loggingConfiguration) return false
        if (analyticsEventsSamplingMilliseconds != other.analyticsEventsSamplingMilliseconds) return false
        if (displayAddonsConfiguration != other.displayAddonsConfiguration) return false
        if (applicationData != other.applicationData) return false
        if (drmCapabilityVideoCaps != other.drmCapabilityVideoCaps) return false
        return true
    }

    // vacUrl is null when no vacConfiguration is set. When no
    // advertisingStrategyProvider was supplied, a fresh default provider is built on every call.
    internal fun getAdvertisingConfiguration(preferredMediaType: String): AdvertisingConfiguration =
        AdvertisingConfiguration(
            vacUrl = vacConfiguration?.baseUrl,
            preferredMediaType = preferredMediaType,
            strategyProvider = advertisingStrategyProvider ?: getDefaultAdvertisingStrategyProvider(),
            freewheelConfiguration = freewheelConfiguration,
            ssaiConfigurationProvider = ssaiConfigurationProvider,
            adBreakPolicyConfiguration = adBreakPolicyConfiguration
        )

    // Each call returns a new instance. Its answers follow the current value of
    // ssaiConfigurationProvider rather than the value at creation time.
    internal fun getDefaultAdvertisingStrategyProvider() = object : AdvertisingStrategyProvider {
        // This when has no else branch, so adding a CommonPlaybackType value stops compilation
        // until it is mapped here.
        override fun strategyForType(playbackType: CommonPlaybackType): AdvertisingStrategy =
            when (playbackType) {
                CommonPlaybackType.Vod,
                CommonPlaybackType.VodStb,
                CommonPlaybackType.Preview,
                CommonPlaybackType.Clip,
                CommonPlaybackType.FullEventReplay -> when {
                    // For these on-demand types, the presence of any SSAI provider is enough to
                    // select ManualSSAI. The provider's per-type configuration is not consulted.
                    ssaiConfigurationProvider != null -> AdvertisingStrategy.ManualSSAI
                    else -> AdvertisingStrategy.AutomaticCSAI
                }

                // For live types with a provider, the strategy depends on the configuration the
                // provider returns for that type.
                CommonPlaybackType.Linear,
                CommonPlaybackType.LiveStb,
                CommonPlaybackType.SingleLiveEvent -> when {
                    // The !! is needed because ssaiConfigurationProvider is a var and cannot be
                    // smart-cast. The property is read on each call, so a provider assigned after
                    // this object was built still takes effect.
                    ssaiConfigurationProvider != null -> getSSAIConfigurationForType(ssaiConfigurationProvider!!, playbackType)
                    else -> AdvertisingStrategy.AutomaticCSAI
                }

                // Downloads always use AutomaticCSAI, whether or not an SSAI provider is set.
                CommonPlaybackType.Download -> AdvertisingStrategy.AutomaticCSAI
            }
    }

    // Reading applicationData before it has been assigned throws IllegalStateException, so
    // hashCode fails until it is set. A null nullable field contributes 0, and Int overflow wraps
    // silently.
    override fun hashCode(): Int {
        var result = clientInformation.hashCode()
        result = 31 * result + drmSecurityLevelMode.hashCode()
        result = 31 * result + deviceCapabilities.hashCode()
        result = 31 * result + clientName.hashCode()
        result = 31 * result + bufferingLimitInMilliseconds.hashCode()
        result = 31 * result + okHttpClient.hashCode()
        result = 31 * result + networkMonitorProvider.hashCode()
        result = 31 * result + eventBoundaryConfiguration.hashCode()
        result = 31 * result + convivaConfiguration.hashCode()
        result = 31 * result + freewheelConfiguration.hashCode()
        result = 31 * result + comscoreConfiguration.hashCode()
        result = 31 * result + vacConfiguration.hashCode()
        result = 31 * result + adobeConfiguration.hashCode()
        result = 31 * result + nielsenConfiguration.hashCode()
        result = 31 * result + openMeasurementConfiguration.hashCode()
        result = 31 * result + ssaiConfigurationProvider.hashCode()
        result = 31 * result + adBreakPolicyConfiguration.hashCode()
        result = 31 * result + remoteConfigSettings.hashCode()
        result = 31 * result + advertisingStrategyProvider.hashCode()
        result = 31 * result + playerControllerManagerConfig.hashCode()
        result = 31 * result + loggingConfiguration.hashCode()
        result = 31 * result + analyticsEventsSamplingMilliseconds.hashCode()
        result = 31 * result + displayAddonsConfiguration.hashCode()
        result = 31 * result + applicationData.hashCode()
        result = 31 * result + drmCapabilityVideoCaps.hashCode()
        return result
    }

    // The Freewheel, SSAI and ad-break-policy settings reach the add-ons only through
    // advertisingConfiguration. remoteConfigSettings and playerControllerManagerConfig are not
    // passed on here.
    internal fun toAddonFactoryConfiguration(isDebug: Boolean, preferredMediaType: String) = AddonFactoryConfiguration(
        advertConfiguration = getAdvertisingConfiguration(preferredMediaType),
        appConfiguration = AppConfiguration(
            isDebug = isDebug,
            clientName = clientName,
            territory = clientInformation.territory,
            proposition = clientInformation.proposition.toCommon()
        ),
        displayAddonsConfiguration = displayAddonsConfiguration,
        eventBoundaryConfiguration = eventBoundaryConfiguration,
        adobeMediaConfiguration = adobeConfiguration,
        convivaConfiguration = convivaConfiguration,
        comScoreConfiguration = comscoreConfiguration,
        nielsenConfiguration = nielsenConfiguration,
        openMeasurementConfiguration = openMeasurementConfiguration
    )

    // applicationData is left out, so this can be called before it has been assigned.
    override fun toString(): String =
            "Configuration(clientInformation=$clientInformation, drmSecurityLevelMode=$drmSecurityLevelMode, deviceCapabilities=$deviceCapabilities, clientName=$clientName, bufferingLimitInMilliseconds=$bufferingLimitInMilliseconds, okHttpClient=$okHttpClient, networkMonitorProvider=$networkMonitorProvider, eventBoundaryConfiguration=$eventBoundaryConfiguration, convivaConfiguration=$convivaConfiguration, freewheelConfiguration=$freewheelConfiguration, comscoreConfiguration=$comscoreConfiguration, vacConfiguration=$vacConfiguration, adobeConfiguration=$adobeConfiguration, nielsenConfiguration=$nielsenConfiguration, openMeasurementConfiguration=$openMeasurementConfiguration, ssaiConfigurationProvider=$ssaiConfigurationProvider, adBreakPolicyConfiguration=$adBreakPolicyConfiguration, remoteConfigSettings=$remoteConfigSettings, advertisingStrategyProvider=$advertisingStrategyProvider, playerControllerManagerConfig=$playerControllerManagerConfig, loggingConfiguration=$loggingConfiguration, analyticsEventsSamplingMilliseconds=$analyticsEventsSamplingMilliseconds, displayAddonsConfiguration=$displayAddonsConfiguration, drmCapabilityVideoCaps=$drmCapabilityVideoCaps)"
}
