package com.vl.talrebex.playersdk.views.audio.notification

import a1.VideoPlayer
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import q2.OnboardingCardUpdate
import q2.ScreenContentUpdate
import y6.CustomTarget
import z6.Transition

class AudioPlayerNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) : OnboardingCardUpdate {

    override fun createCurrentContentIntent(player: VideoPlayer): PendingIntent? = pendingIntent

    /**
     * A missing artist or title shows the literal "Unknown".
     */
    override fun getCurrentContentText(player: VideoPlayer): CharSequence =
        player.getMediaMetadata().artist ?: "Unknown"

    override fun getCurrentContentTitle(player: VideoPlayer): CharSequence =
        player.getMediaMetadata().title ?: "Unknown"

    override fun getCurrentLargeIcon(
        player: VideoPlayer,
        callback: ScreenContentUpdate
    ): Bitmap? {
        try{
            val imageUri: Uri? = player.getMediaMetadata().artworkUri
            val builder: RequestBuilder<Bitmap> = Glide.c(context).a()
            var request: RequestBuilder<Bitmap> = builder.K(imageUri)
            // Only android.resource URIs get the extra builder step. A null artworkUri skips the
            // scheme check but is still passed to the request.
            if(imageUri!=null && ContentResolver.SCHEME_ANDROID_RESOURCE == imageUri.scheme) request = builder.D(request)
            request.H(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition?
                ) {
                    // Hand the loaded bitmap back to the notification manager's handler
                    callback.notificationManager.mainHandler.obtainMessage(2, callback.notificationTag,-1,resource).sendToTarget()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}


            }, request)
            // Returning null means no icon right now. The bitmap arrives later as a message on the
            // callback's main handler once the load finishes.
            return null
        }
        catch (e: Exception){
            e.printStackTrace()
            return null
        }
    }

    override fun getCurrentSubText(player: VideoPlayer): CharSequence? = null
}
