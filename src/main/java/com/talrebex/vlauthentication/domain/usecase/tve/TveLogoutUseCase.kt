/*
 * Models TVE logout as a function that takes a site string and returns a flow of Result-wrapped
 * mutation data.
 */
package com.talrebex.vlauthentication.domain.usecase.tve

import com.talrebex.vlauthentication.SignOutTveMutation
import kotlinx.coroutines.flow.Flow

fun interface TveLogoutUseCase : (String) -> Flow<Result<SignOutTveMutation.Data?>> {
    override operator fun invoke(site:String): Flow<Result<SignOutTveMutation.Data?>>
}
