package com.vl.talrebex.playersdk.harmonic.tracking.model

import org.json.JSONException
import org.json.JSONObject

class AdBreak(var id: String = "", var duration:Double = 0.0,
              var ads: ArrayList<Ad> = arrayListOf(),var startTime: Long = 0 ){

    // deserialize the Json using JsonObject and copy all the values into this AdBreak, one Ad per "ads" entry
    @Throws(JSONException::class)
    fun parse(json: JSONObject) {
        id = json.optString("id")
        // A missing or non-numeric duration becomes NaN rather than the 0.0 default.
        duration = json.optDouble("duration")
        startTime = json.optLong("startTime",0)
        val arrayOfAd = json.optJSONArray("ads")
        if (arrayOfAd != null) {
            for (index in 0 until arrayOfAd.length()) {
                // Ads are appended to the existing list, so parsing twice keeps earlier entries.
                ads.add(Ad(arrayOfAd.optJSONObject(index)))
            }
        }
    }
}
