/*
 * Bootstrap use case: a no-argument callable returning a flow of optional GraphQL results.
 */
package com.talrebex.vlauthentication.domain.usecase

import com.talrebex.vlauthentication.domain.schema.GraphQLResponse
import kotlinx.coroutines.flow.Flow

fun interface BootstrapUseCase : () -> Flow<Result<GraphQLResponse?>>
