/*
 * Named string constants for OTP failure codes, which Java callers reach through the class
 * VerifyOtpResponseKt.
 */
@file:JvmName("VerifyOtpResponseKt")

package com.talrebex.vlauthentication.domain.model.tv

const val OTP_EXPIRED = "OTP_EXPIRED"
const val OTP_MISMATCH = "OTP_MISMATCH"
const val OTP_NOT_VALID = "OTP_NOT_VALID"
