/*
 * Turns a text serial format into a Retrofit converter factory.
 */
package unnamed

import retrofit2.Converter

fun TextSerialFormat.asConverterFactory(contentType: MediaTypeHolder): Converter.Factory {
    return JsonConverterFactory(contentType, ConverterSerializer.TextBased(this))
}
