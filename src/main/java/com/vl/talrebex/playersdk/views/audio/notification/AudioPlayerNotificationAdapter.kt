/*
 * Supplies the media notification's title, text, tap action and artwork from the current player.
 * Title and text come from the player's media metadata and fall back to "Unknown" when absent. The
 * tap action is whatever PendingIntent the constructor received, which may be null. Artwork is
 * loaded asynchronously with Glide from the metadata's artwork URI. The method returns null at
 * once and passes the bitmap to the notification manager's callback when it is ready.
 */
package com.vl.talrebex.playersdk.views.audio.notification

import androidx.media3.common.Player
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import androidx.media3.ui.PlayerNotificationManager.BitmapCallback
import androidx.media3.ui.PlayerNotificationManager.MediaDescriptionAdapter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AudioPlayerNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) : MediaDescriptionAdapter {

    override fun createCurrentContentIntent(player: Player): PendingIntent? = pendingIntent

    override fun getCurrentContentText(player: Player): CharSequence =
        player.mediaMetadata.artist ?: "Unknown"

    override fun getCurrentContentTitle(player: Player): CharSequence =
        player.mediaMetadata.title ?: "Unknown"

    override fun getCurrentLargeIcon(
        player: Player,
        callback: BitmapCallback
    ): Bitmap? {
        try{
            val imageUri: Uri? = player.mediaMetadata.artworkUri
            val builder: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()
            var request: RequestBuilder<Bitmap> = builder.load(imageUri)
            if(imageUri!=null && ContentResolver.SCHEME_ANDROID_RESOURCE == imageUri.scheme) request = builder.load(imageUri)
            request.into(object : CustomTarget<Bitmap>(){
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // Hand the loaded bitmap back to the notification manager's handler
                    callback.onBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}


            })
            // Null means no icon for now; the notification is updated once the callback above gets
            // the bitmap.
            return null
        }
        catch (e: Exception){
            // Any exception while setting up the request is printed, and the notification simply
            // shows no large icon.
            e.printStackTrace()
            return null
        }
    }

    override fun getCurrentSubText(player: Player): CharSequence? = null
}
