/*
 * Wires the Adobe TVE token and provider repositories to the TVE use cases as process-wide
 * singletons. Each use case is a lambda that passes its arguments either to a top-level function
 * along with a repository, or straight to a repository method. The repositories do all the actual
 * work. They are built lazily from TveApiProvider's APIs and TveNetworkModule's application, on
 * first use of a use case that needs them.
 */
package com.talrebex.vlauthentication.domain.di

import com.talrebex.vlauthentication.data.repository.tve.AdobeTveProviderRepositoryImpl
import com.talrebex.vlauthentication.data.repository.tve.AdobeTveTokenRepositoryImpl
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveProviderRepository
import com.talrebex.vlauthentication.domain.repository.tve.AdobeTveTokenRepository
import com.talrebex.vlauthentication.domain.usecase.tve.AdobeTVELogoutUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.RegisterTVEUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.registerTVE
import com.talrebex.vlauthentication.domain.usecase.tve.TVEAuthorizationDecisionUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TVEConfigurationUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.getTVEProviders
import com.talrebex.vlauthentication.domain.usecase.tve.TVEPreAuthorizationUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.getTVEPreAuthorizationUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TVESessionUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.TVETokenUseCase
import com.talrebex.vlauthentication.domain.usecase.tve.getTVEToken

object TVERepositoryUseCaseProvider {

    // Repositories
    val adobeTveTokenRepository: AdobeTveTokenRepository by lazy {
        // Token-side repository used by registration and token exchange. It is built on the token
        // API, which runs on the separate token Retrofit client.
        AdobeTveTokenRepositoryImpl(
            TveApiProvider.tveTokenApi,
            TveNetworkModule.application
        )
    }

    /**
     * Provider-side repository shared by the configuration, session, authorization,
     * preauthorization, profile and logout use cases.
     */
    val adobeTveProviderRepository: AdobeTveProviderRepository by lazy {
        AdobeTveProviderRepositoryImpl(TveApiProvider.tveApi, TveNetworkModule.application)
    }

    // Use Cases
    val registerTVEUseCase: RegisterTVEUseCase by lazy {
        // The lambda becomes the use case's single abstract method, so invoking
        // registerTVEUseCase(statement) calls registerTVE with the token repository.
        RegisterTVEUseCase { softwareStatement ->
            registerTVE(softwareStatement, adobeTveTokenRepository)
        }
    }

    val tveConfigurationUseCase: TVEConfigurationUseCase by lazy {
        TVEConfigurationUseCase { serviceProvider ->
            getTVEProviders(serviceProvider, adobeTveProviderRepository)
        }
    }
    val tveTokenUseCase: TVETokenUseCase by lazy {
        TVETokenUseCase { code, clientId, redirectUri ->
            getTVEToken(code, clientId, redirectUri, adobeTveTokenRepository)
        }
    }
    val tveSessionUseCase: TVESessionUseCase by lazy {
        TVESessionUseCase { serviceProvider, mvpd, redirectUrl, domainName ->
            adobeTveProviderRepository.createTVESession(serviceProvider, mvpd, redirectUrl, domainName)
        }
    }

    val authorizationDecisionUseCase: TVEAuthorizationDecisionUseCase by lazy {
        TVEAuthorizationDecisionUseCase { mvpd, serviceProvider, resourceID ->
            adobeTveProviderRepository.getAuthorizationDecision(mvpd, serviceProvider, resourceID)
        }
    }
    val tvePreauthorizeApi: TVEPreAuthorizationUseCase by lazy {
        TVEPreAuthorizationUseCase { mvpd, serviceProvider, tvePreAuthRequest ->
            getTVEPreAuthorizationUseCase(
                mvpd,
                serviceProvider,
                tvePreAuthRequest,
                adobeTveProviderRepository
            )
        }
    }

    /**
     * Unlike the others, this is a plain Kotlin function value: it is not lazy and has no declared
     * use-case type. It is created along with the object, but the repository is still built only
     * on its first call.
     */
    val tveUserProfileWithCodeUseCase = { code: String, serviceProvider: String ->
        adobeTveProviderRepository.getTVEUserProfileWithCode(code, serviceProvider)
    }
    val tveUserProfileWithMVPDUseCase = { mvpd: String, serviceProvider: String ->
        adobeTveProviderRepository.getTVEUserProfileWithMVPD(mvpd, serviceProvider)
    }

    /**
     * Logout goes straight to the provider repository, and the redirect URL is passed through
     * unchanged.
     */
    val tveLogOutUseCase: AdobeTVELogoutUseCase by lazy {
        AdobeTVELogoutUseCase { mvpd, serviceProvider, redirectUrl ->
            adobeTveProviderRepository.tveLogout(mvpd, serviceProvider, redirectUrl)
        }
    }
}
