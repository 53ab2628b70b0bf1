// Stand-in for the identity SDK's sign-in web screen (sign-in service, not in this build): it can't sign anyone in, so it closes at once without a result.
package com.cylara.identity.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class IdentityWebActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        const val EXTRA_URL = "url"

        fun buildNavIntent(context: Context, url: String): Intent =
            Intent(context, IdentityWebActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
