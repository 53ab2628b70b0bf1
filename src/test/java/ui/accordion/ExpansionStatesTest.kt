/*
 * Plain JUnit tests of the expansion state classes, run without composition. They cover a group
 * built with exclusive on or off and a set of initially open keys, a standalone state with its
 * saver, and a state driven by a caller's provider and callback. A group's getState hands out one
 * state per key. In an exclusive group, setExpanded on one state also changes the others.
 */
package ui.accordion

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** How an accordion group opens and closes its items. */
class ExpansionStatesTest {

    @Test
    fun exclusiveGroupKeepsOneItemOpen() {
        // With no initial keys, every item starts closed.
        val states = ExpansionStates(initialKeys = emptySet(), exclusive = true)
        val first = states.getState("a")
        val second = states.getState("b")

        first.setExpanded(true)
        assertTrue(first.isExpanded)

        // Opening another item closes the first one
        second.setExpanded(true)
        assertTrue(second.isExpanded)
        assertFalse(first.isExpanded)

        // Closing the open item in an exclusive group reopens nothing, so all items stay closed.
        second.setExpanded(false)
        assertFalse(second.isExpanded)
        assertFalse(first.isExpanded)
    }

    @Test
    fun openGroupLetsItemsOpenTogetherAndStartsWithTheInitialKeysOpen() {
        // Key "a" starts open; "b" is not in the set, so it starts closed.
        val states = ExpansionStates(initialKeys = setOf("a"), exclusive = false)
        val first = states.getState("a")
        val second = states.getState("b")
        assertTrue(first.isExpanded)
        assertFalse(second.isExpanded)

        second.setExpanded(true)
        assertTrue(first.isExpanded)
        assertTrue(second.isExpanded)

        first.setExpanded(false)
        assertFalse(first.isExpanded)
        assertTrue(second.isExpanded)
        // One state per key
        assertSame(first, states.getState("a"))
    }

    @Test
    fun standaloneStateKeepsItsOwnFlagAndRestoresIt() {
        val state = ExpandableState()
        assertFalse(state.isExpanded)
        state.setExpanded(true)
        assertTrue(state.isExpanded)

        // The saver runs in a scope that accepts any value, and the saved form is the bare Boolean
        // flag.
        val saved = with(ExpandableState.saver) { object : androidx.compose.runtime.saveable.SaverScope { override fun canBeSaved(value: Any) = true }.save(state) }
        assertEquals(true, saved)
        assertTrue(ExpandableState.saver.restore(saved!!)!!.isExpanded)
    }

    @Test
    fun stateBackedByCallerDelegatesChanges() {
        var external = false
        // The flag lives in external: isExpanded reads it through the provider, and setExpanded
        // writes it through onChange.
        val state = ExpandableState(isExpandedProvider = { external }, onChange = { external = it })
        state.setExpanded(true)
        assertTrue(external)
        assertTrue(state.isExpanded)
    }
}
