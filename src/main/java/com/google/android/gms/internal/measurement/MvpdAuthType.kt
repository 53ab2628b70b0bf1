package com.google.android.gms.internal.measurement

/**
 * Marks the action an analytics event of this kind records.
 */
interface MvpdAuthType
