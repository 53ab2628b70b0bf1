/*
 * Empty marker interface with no members, for tagging route types.
 */
package com.eltevio.android.core.ui.navigation

interface AppRoute
