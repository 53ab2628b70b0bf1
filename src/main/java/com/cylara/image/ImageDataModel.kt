package com.cylara.image

import android.net.Uri

/** The AIMS image service's resize modes. */
object AIMSDataModel {
    enum class AIMSMode(val value: String) {
        SMART_T_CROP("smart_t_crop"),
        FOCAL_CROP("focal_crop"),
    }
}

/** The Cloudinary image service's named crops. */
object CloudinaryDataModel {
    enum class CloudinaryCrop(val value: String) {
        APPS_1X1("t_apps_1x1"),
        APPS_16X9("t_apps_16x9"),
    }
}

/**
 * An image URL of one of the image services, sized for the view that shows it.
 */
class ImageDataModel(private val url: String?) {
    fun buildUrl(width: Int, height: Int, aimsMode: AIMSDataModel.AIMSMode, cloudinaryCrop: CloudinaryDataModel.CloudinaryCrop): String {
        val source = url ?: return ""
        val uri = Uri.parse(source)
        val segments = uri.pathSegments
        val upload = segments.indexOf("upload")
        return if (upload >= 0) {
            val path = segments.take(upload + 1) + "${cloudinaryCrop.value},w_$width,h_$height" + segments.drop(upload + 1)
            uri.buildUpon().path(path.joinToString("/", prefix = "/")).build().toString()
        } else {
            uri.buildUpon()
                .appendQueryParameter("w", width.toString())
                .appendQueryParameter("h", height.toString())
                .appendQueryParameter("mode", aimsMode.value)
                .build().toString()
        }
    }
}
