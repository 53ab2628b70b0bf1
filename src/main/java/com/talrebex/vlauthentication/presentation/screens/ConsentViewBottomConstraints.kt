/*
 * Pins a ConstraintLayout element to the parent's start, end and bottom, which centres it
 * horizontally along the bottom edge with no top link.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope

internal val ConsentViewBottomConstraints =
    { consumerConsentReference: ConstrainScope ->
        consumerConsentReference.start.linkTo(consumerConsentReference.parent.start)
        consumerConsentReference.end.linkTo(consumerConsentReference.parent.end)
        consumerConsentReference.bottom.linkTo(consumerConsentReference.parent.bottom)
    }
