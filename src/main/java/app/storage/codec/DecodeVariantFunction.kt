/*
 * Parses the string as a JSONObject, which throws JSONException on malformed text, then hands it
 * to g2_2.L.
 */
package app.storage.codec

import com.amplitude.experiment.Variant
import com.google.android.gms.internal.measurement.g2_2
import org.json.JSONObject

object DecodeVariantFunction : (String) -> Variant? {
    override fun invoke(decodedString: String): Variant? {
        return g2_2.L(JSONObject(decodedString))
    }
}
