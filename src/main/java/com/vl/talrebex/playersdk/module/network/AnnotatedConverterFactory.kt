/*
 * Delegates each Retrofit body conversion to one of several wrapped converter factories. The
 * Builder pairs annotation classes with factories. On each call the first method annotation that
 * has a registered factory wins, and otherwise the Json entry is used. A null result lets Retrofit
 * try its next converter factory.
 */
package com.vl.talrebex.playersdk.module.network

import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Picks the converter of a service method by its Xml or Json annotation. A method with neither
 * is read and written as JSON.
 */
class AnnotatedConverterFactory private constructor(
    private val factories: Map<Class<out Annotation>, Converter.Factory>
) : Converter.Factory() {

    /**
     * Runtime retention is required, or the annotation would be missing from the arrays Retrofit
     * passes in.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Xml

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class Json

    private fun factoryFor(annotations: Array<out Annotation>): Converter.Factory? =
        annotations.firstNotNullOfOrNull { factories[it.annotationClass.java] } ?: factories[Json::class.java]

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? =
        factoryFor(annotations)?.responseBodyConverter(type, annotations, retrofit)

    /**
     * Only method annotations choose the delegate, and parameter annotations are handed to it
     * unchanged.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        factoryFor(methodAnnotations)?.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    class Builder {
        private val factories = LinkedHashMap<Class<out Annotation>, Converter.Factory>()

        fun add(annotation: Class<out Annotation>, factory: Converter.Factory) = apply {
            factories[annotation] = factory
        }

        // The copy keeps later add calls on this Builder from changing a factory already built.
        fun build() = AnnotatedConverterFactory(LinkedHashMap(factories))
    }
}
