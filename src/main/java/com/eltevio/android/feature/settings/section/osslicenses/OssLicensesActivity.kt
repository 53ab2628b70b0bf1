/*
 * Shows the open source licenses screen in Compose and finishes the activity when the content
 * reports a back click.
 */
package com.eltevio.android.feature.settings.section.osslicenses

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Open Source Licences screen activity.
 */
@AndroidEntryPoint
class OssLicensesActivity : ComponentActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContent, so edge-to-edge applies first.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            OssLicensesContent(
                onBackClick = ::finish,
            )
        }
    }
}
