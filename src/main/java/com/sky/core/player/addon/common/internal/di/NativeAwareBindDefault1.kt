/*
 * A concrete TypeReference of Any, published so public inline code can reach it.
 */
package com.sky.core.player.addon.common.internal.di

import org.kodein.type.TypeReference

@PublishedApi
internal class NativeAwareBindDefault1 : TypeReference<Any>()
