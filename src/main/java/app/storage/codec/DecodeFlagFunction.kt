/*
 * Decodes a stored string into an EvaluationFlag by calling decodeFromString on z.a.
 */
package app.storage.codec

import com.amplitude.experiment.evaluation.EvaluationFlag
import f5.z

object DecodeFlagFunction : (String) -> EvaluationFlag {
    override fun invoke(decodedString: String): EvaluationFlag {
        return z.a.decodeFromString(decodedString)
    }
}
