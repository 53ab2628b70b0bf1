/*
 * Sends each Retrofit body to the converter factory registered for its format annotation. A
 * Builder collects annotation-to-factory pairs, and the built instance looks up a factory on every
 * converter request. Retrofit then uses that factory's converter.
 */
package com.talrebex.vlauthentication.domain.di

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Picks the converter factory registered for the format annotation ([Json], [Xml]) on a service
 * method or parameter; an unannotated one uses the [Json] factory.
 */
class AnnotatedConverterFactory private constructor(
    private val factories: Map<Class<out Annotation>, Converter.Factory>
) : Converter.Factory() {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Json

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Xml

    /**
     * The first annotation in array order that has a registered factory wins. If none matches and
     * no Json factory was added, the result is null, so Retrofit moves on to its next converter
     * factory.
     */
    private fun factoryFor(annotations: Array<out Annotation>): Converter.Factory? =
        annotations.firstNotNullOfOrNull { factories[it.annotationClass.java] } ?: factories[Json::class.java]

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = factoryFor(annotations)?.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = factoryFor(arrayOf(*parameterAnnotations, *methodAnnotations))
        ?.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    class Builder {
        private val factories = LinkedHashMap<Class<out Annotation>, Converter.Factory>()

        fun add(annotation: Class<out Annotation>, factory: Converter.Factory): Builder = apply {
            // Adding the same annotation again replaces its earlier factory.
            factories[annotation] = factory
        }

        fun build(): AnnotatedConverterFactory = AnnotatedConverterFactory(factories)
    }
}
