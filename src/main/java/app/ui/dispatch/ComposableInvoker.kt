/*
 * Stores the arguments of one of five composable calls and replays that call each time it is
 * invoked with a Composer. Each public constructor fixes the mode and packs its parameters into
 * shared fields, among them the untyped first, second and third. invoke casts these back according
 * to the mode, then calls TvProviderMultipleItem, tabletList, ShortsScreen, secondaryHeader or
 * Thumbnail. The changed value passed to invoke is not read.
 */
package app.ui.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.badge.Thumbnail
import app.shorts2.ShortsScreen
import app.shorts2.ShortsViewModel
import app.ui.header2.secondaryHeader
import compose3.CaptionEffect
import compose3.tabletList

/**
 * This constructor is private, so the only way in is through the constructors below. Each of them
 * pairs its mode with exactly the types that mode's branch casts first, second and third to.
 */
class ComposableInvoker private constructor(
    private val mode: Int,
    private val modifier: Modifier,
    private val intArg: Int,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val flagArg: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Mode 0, for TvProviderMultipleItem; unlike the other modes, its flagArg is the value turned
     * into changed flags.
     */
    constructor(
        modifier: Modifier,
        intArg: Int,
        flag: Boolean,
        items: List<*>,
        config: ProviderListConfig,
        onItemClick: Function1<*, *>,
        flagArg: Int,
    ) : this(0, modifier, intArg, flag, items, config, onItemClick, flagArg)

    /**
     * Mode 3, for secondaryHeader.
     */
    constructor(
        modifier: Modifier,
        content: ComposableLambda,
        slot: Function2<*, *, *>,
        scopedSlot: Function3<*, *, *, *>,
        flag: Boolean,
        intArg: Int,
        flagArg: Int,
    ) : this(3, modifier, intArg, flag, content, slot, scopedSlot, flagArg)

    constructor(
        modifier: Modifier,
        onSelect: Function1<*, *>,
        flag: Boolean,
        onAction: Function0<*>,
        viewModel: ShortsViewModel,
        intArg: Int,
        flagArg: Int,
    ) : this(2, modifier, intArg, flag, onSelect, onAction, viewModel, flagArg)

    constructor(
        modifier: Modifier,
        flag: Boolean,
        items: ArrayList<*>,
        captionEffect: CaptionEffect,
        onItemClick: Function1<*, *>,
        intArg: Int,
        flagArg: Int,
    ) : this(1, modifier, intArg, flag, items, captionEffect, onItemClick, flagArg)

    /**
     * Mode 4, for Thumbnail; the title goes into first, ahead of the slot and the content.
     */
    constructor(
        title: String,
        modifier: Modifier,
        flag: Boolean,
        slot: Function2<*, *, *>,
        content: ComposableLambda,
        intArg: Int,
        flagArg: Int,
    ) : this(4, modifier, intArg, flag, title, slot, content, flagArg)

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Bit 0 of flagArg is set before the runtime adjusts it: a flagArg of 6 becomes 7,
                // and 7 stays 7.
                val changedFlags = updateChangedFlags(flagArg or 1)
                TvProviderMultipleItem(
                    modifier,
                    intArg,
                    flag,
                    first as List<*>,
                    second as ProviderListConfig,
                    third as Function1<*, *>,
                    composer,
                    changedFlags,
                )
            }
            1 -> {
                // Modes 1 to 4 build the changed flags from intArg instead, with bit 0 set the
                // same way, and pass flagArg through as a trailing argument.
                val changedFlags = updateChangedFlags(intArg or 1)
                tabletList(
                    modifier,
                    flag,
                    first as ArrayList<*>,
                    second as CaptionEffect,
                    third as Function1<*, *>,
                    composer,
                    changedFlags,
                    flagArg,
                )
            }
            2 -> {
                val changedFlags = updateChangedFlags(intArg or 1)
                ShortsScreen(
                    modifier,
                    first as Function1<*, *>,
                    flag,
                    second as Function0<*>,
                    third as ShortsViewModel,
                    composer,
                    changedFlags,
                    flagArg,
                )
            }
            3 -> {
                val changedFlags = updateChangedFlags(intArg or 1)
                secondaryHeader(
                    modifier,
                    first as ComposableLambda,
                    second as Function2<*, *, *>,
                    third as Function3<*, *, *, *>,
                    flag,
                    composer,
                    changedFlags,
                    flagArg,
                )
            }
            else -> {
                // The else branch handles mode 4, the only other value the constructors set.
                val changedFlags = updateChangedFlags(intArg or 1)
                Thumbnail(
                    first as String,
                    modifier,
                    flag,
                    second as Function2<*, *, *>,
                    third as ComposableLambda,
                    composer,
                    changedFlags,
                    flagArg,
                )
            }
        }
    }
}
