package com.vl.talrebex.playersdk.views.audio.notification

const val NOTIFICATION_CHANNEL_NAME :String = "com.vl.talrebex.playersdk.views.audio.notification.channel_"
const val NOTIFICATION_CHANNEL_ID :String = "com.vl.talrebex.playersdk.views.audio.notification.channel_id_"
const val NOTIFICATION_ID : Int = 12
