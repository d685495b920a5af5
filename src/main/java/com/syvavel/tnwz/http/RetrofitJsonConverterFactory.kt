/*
 * Lets Retrofit service methods declare String results by reading response bodies as raw text.
 */
package com.syvavel.tnwz.http

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** 把返回的body原样交给调用方，由调用方自己解析json */
class RetrofitJsonConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Returning null for any other type lets Retrofit try later converter factories.
        if (type != String::class.java) return null
        // use closes the body after reading, even when string() throws.
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }
}
