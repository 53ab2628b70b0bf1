/*
 * Encodes an EvaluationFlag through encodeToString on z.a, the object DecodeFlagFunction decodes
 * with.
 */
package app.storage.codec

import com.amplitude.experiment.evaluation.EvaluationFlag
import f5.z

object EncodeFlagFunction : (EvaluationFlag) -> String {
    override fun invoke(originalValue: EvaluationFlag): String {
        return z.a.encodeToString(originalValue)
    }
}
