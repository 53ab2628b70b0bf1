/*
 * Serializes NetworkTuneInStations by hand as a structure with one optional element named Items.
 * The descriptor is built once in init. deserialize reads element indices until DECODE_DONE and
 * accepts only index 0. serialize writes items when they are non-null or when the encoder asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package network.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object NetworkTuneInStationsSerializer : GeneratedSerializer<NetworkTuneInStations>
{
	override val descriptor: SerialDescriptor
	init
	{
        // The last argument declares exactly one element.
        val serialDescriptor = PluginGeneratedSerialDescriptor("com.eltevio.android.core.network.retrofit.model.NetworkTuneInStations", this, 1)
		// The element is marked optional, so input without Items decodes with items left null.
		serialDescriptor.addElement("Items", true)
		descriptor = serialDescriptor
	}

	/**
	 * The element serializer comes from NetworkTuneInStations.serializers at index 0, wrapped to
	 * allow null.
	 */
	override fun childSerializers(): Array<KSerializer<*>> = arrayOf(NetworkTuneInStations.serializers[0].value.nullable)

	override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf()

	override fun deserialize(decoder: Decoder): NetworkTuneInStations
	{
		val serialDesc = descriptor
		val beginStructure = decoder.beginStructure(serialDesc)
		val serializerArr = NetworkTuneInStations.serializers
		var items: List<StationItemDto>? = null
		var decoding = true
		while(decoding)
		{
            val decodeElementIndex = beginStructure.decodeElementIndex(serialDesc)
			if(decodeElementIndex == CompositeDecoder.DECODE_DONE)
			{
				decoding = false
			}
			else if(decodeElementIndex != 0)
			{
				// Any element index other than 0 is rejected.
				throw UnknownFieldException(decodeElementIndex)
			}
			else
			{
				// The previous value is passed in, so a repeated Items key is decoded with the
				// earlier result available to the decoder.
				items = beginStructure.decodeNullableSerializableElement(serialDesc, 0, serializerArr[0].value, items) as List<StationItemDto>?
			}
		}
		beginStructure.endStructure(serialDesc)

		return NetworkTuneInStations(items)
	}

	override fun serialize(encoder: Encoder, value: NetworkTuneInStations)
	{
		val serialDesc = descriptor
		val beginStructure = encoder.beginStructure(serialDesc)
		val items = value.items
		// A null list is skipped unless the format's settings require encoding default values.
		if((beginStructure.shouldEncodeElementDefault(serialDesc, 0)) || items != null)
		{
			beginStructure.encodeNullableSerializableElement(serialDesc, 0, NetworkTuneInStations.serializers[0].value, items)
		}

		beginStructure.endStructure(serialDesc)
	}
}
