/*
 * Forwards bootstrap requests for a site to the repository, filling in defaults for language and
 * device.
 */
@file:JvmName("BootstrapUseCaseKt")

package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.schema.GraphQLResponse
import com.talrebex.vlauthentication.domain.repository.BootstrapRepository
import kotlinx.coroutines.flow.Flow

fun getBootstrap(
    site: String,
    language: String = "en",
    device: String = "ANDROID",
    bootstrapRepository: BootstrapRepository
): Flow<Result<GraphQLResponse?>> {
    // No map or catch is added here, so the repository's flow is returned as is, including any
    // exception it throws.
    return bootstrapRepository.getBootstrapData(site, language, device)
}
