/*
 * Function type from a single string to a flow of Result-wrapped plan access responses.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.VerifyPlanAccessResponse
import kotlinx.coroutines.flow.Flow

fun interface VerifyAccessUseCase : (String) -> Flow<Result<VerifyPlanAccessResponse?>>
