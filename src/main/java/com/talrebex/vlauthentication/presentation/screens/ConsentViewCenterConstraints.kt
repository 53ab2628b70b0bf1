/*
 * Links a ConstraintLayout element to all four parent edges, so it sits centred both horizontally
 * and vertically within the parent.
 */
package com.talrebex.vlauthentication.presentation.screens

import androidx.constraintlayout.compose.ConstrainScope

internal val ConsentViewCenterConstraints =
    { consumerConsentReference: ConstrainScope ->
        consumerConsentReference.start.linkTo(consumerConsentReference.parent.start)
        consumerConsentReference.top.linkTo(consumerConsentReference.parent.top)
        consumerConsentReference.end.linkTo(consumerConsentReference.parent.end)
        consumerConsentReference.bottom.linkTo(consumerConsentReference.parent.bottom)
    }
