/*
 * Function type that takes two strings and returns a flow of Result-wrapped device codes.
 */
package com.talrebex.vlauthentication.domain.usecase.tv

import com.talrebex.vlauthentication.domain.model.tv.SyncDeviceCode
import kotlinx.coroutines.flow.Flow

fun interface SyncDeviceCodeUseCase : (String, String) -> Flow<Result<SyncDeviceCode?>>
