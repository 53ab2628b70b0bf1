// Stand-in for the identity SDK's sign-in contract (sign-in service, not in this build): the flow opens the stand-in web screen and always ends unauthenticated.
package com.cylara.identity.android.integration

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.cylara.identity.android.activity.IdentityWebActivity
import com.cylara.identity.model.IdentityFlow

class IdentityArgs(val identityFlow: IdentityFlow)

sealed class IdentityResult {
    object Authenticated : IdentityResult()
    object Unauthenticated : IdentityResult()
}

class IdentityContract : ActivityResultContract<IdentityArgs, IdentityResult>() {
    override fun createIntent(context: Context, input: IdentityArgs): Intent =
        Intent(context, IdentityWebActivity::class.java).putExtra("flow", input.identityFlow.name)

    override fun parseResult(resultCode: Int, intent: Intent?): IdentityResult = IdentityResult.Unauthenticated
}
