/*
 * Lays out a two-part countdown in a ConstraintLayout, with two values separated by a colon and a
 * label centered under each value. All four texts come from the FormCallbacks slots.
 */
package app.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun ConstraintLayoutContent(slots: FormCallbacks) {
    ConstraintLayout {
        val (firstValueRef, secondValueRef, colonRef, firstLabelRef, secondLabelRef) = createRefs()
        // Value, colon and value are packed side by side; each label sits under its value.
        createHorizontalChain(firstValueRef, colonRef, secondValueRef, chainStyle = ChainStyle.Packed)

        val modifier = Modifier.constrainAs(firstValueRef) {
            // Both values pin only to the parent top, so their horizontal position comes entirely
            // from the packed chain.
            top.linkTo(parent.top)
        }
        countdownValueText(slots.firstValue, modifier)

        countdownColon(
            Modifier.constrainAs(colonRef) {
                // The colon spans from the first value's top to the second value's bottom, which
                // centers it vertically against the values.
                top.linkTo(firstValueRef.top)
                bottom.linkTo(secondValueRef.bottom)
            }
        )

        val modifier1 = Modifier.constrainAs(secondValueRef) {
            top.linkTo(parent.top)
        }
        countdownValueText(slots.secondValue, modifier1)

        val modifier2 = Modifier.constrainAs(firstLabelRef) {
            // Each label hangs from its own value's bottom, so a taller value pushes down only its
            // own label.
            top.linkTo(firstValueRef.bottom)
            centerHorizontallyTo(firstValueRef)
        }
        countdownLabelText(slots.firstLabel, modifier2)

        val modifier3 = Modifier.constrainAs(secondLabelRef) {
            top.linkTo(secondValueRef.bottom)
            centerHorizontallyTo(secondValueRef)
        }
        countdownLabelText(slots.secondLabel, modifier3)
    }
}
