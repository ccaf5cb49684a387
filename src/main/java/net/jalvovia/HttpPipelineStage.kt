/*
 * Builds pipeline interceptors and a failure handler for HTTP calls. Request stages add a default
 * Accept header and wrap text, byte, channel and stream bodies as outgoing content, or apply a
 * supplied transform. Response stages can expose a channel body as an InputStream or swap in a
 * response from a copied call whose body is saved. A stage passes a new subject on through
 * proceedWith only when it changes something; otherwise the subject continues as it was.
 */
package net.jalvovia

import call.ClientCall
import client.ByteArrayBody
import client.DefaultTransformers
import client.ResponseFailure
import client.SaveBodyKeys
import client.StreamBody
import concurrent.HandlerMap
import coroutines.JobKey
import errors.ApiException
import http.ContentTypes
import http.HeaderNames
import io.ktor.utils.io.ByteReadChannel
import java.io.InputStream
import json.JsonFormat
import json.asObject
import json.asPrimitive
import logger.AppLogger
import logging.Logs
import messages.contentType
import observer.ResponseEvents
import outgoing.OutgoingBody
import outgoing.TextBody
import pipeline.PipelineContext
import request.ClientRequest
import request.RequestBuilder
import request.RequestKeys
import response.ClientResponse
import response.ResponseContainer
import savedbody.SavedContent
import savedcall.SavedCall
import app.serialization.SerializationException
import statement.bodyAsText
import streams.ChannelInputStream
import supplier.ContentSupplier
import transform.TransformContext
import typeinfo.TypeInfo

/** Looks up the receive-failure handlers on the client's monitor and rethrows the failure. */
internal fun receiveFailureInterceptor(
    client: NetworkClient,
): suspend PipelineContext<ResponseContainer, ClientCall>.(ResponseContainer) -> Unit = {
    try {
        // Runs the remaining stages, so any throwable they raise lands in the catch below.
        proceed()
    } catch (cause: Throwable) {
        val monitor = client.monitor
        val definition = ResponseEvents.RECEIVE_FAILED
        context.response
        com.google.android.gms.internal.ads.a_2.n((monitor.handlers as HandlerMap).get(definition))
        // The original throwable is rethrown unchanged, so callers still see the failure after the
        // handler lookup.
        throw cause
    }
}

/** Adds a default Accept header and turns plain request bodies into outgoing content. */
internal val renderDefaultBody: suspend PipelineContext<Any, RequestBuilder>.(Any) -> Unit = { body ->
    val headers = context.headers
    HeaderNames.ALL
    if (headers.get("Accept") == null) {
        // Only when no Accept header is present, so a value set by the caller is kept.
        context.headers.append("Accept", "*/*")
    }
    val contentType = context.contentType()
    val content: OutgoingBody? = when (body) {
        is String -> TextBody(body, contentType ?: ContentTypes.DEFAULT_TEXT)
        is ByteArray -> ByteArrayBody(contentType, body)
        is ByteReadChannel -> StreamBody(this, contentType, body)
        is OutgoingBody -> body
        else -> if (body is InputStream) StreamBody(context, contentType, body) else null
    }
    if (content?.contentType != null) {
        (context.headers.values as MutableMap<String, Any?>).remove("Content-Type")
        // Content-Type is removed from the headers because the content carries its own type; a
        // String body always reaches here through the DEFAULT_TEXT fallback, while unmatched
        // subjects give null and pass on untouched.
        DefaultTransformers.logger.debug(
            "Transformed with default transformers request body for " + context.url + " from " + body::class
        )
        proceedWith(content)
    }
}

/** Hands a channel response body out as an InputStream when one was asked for. */
internal val inputStreamResponseParser: suspend PipelineContext<ResponseContainer, ClientCall>.(ResponseContainer) -> Unit = { container ->
    val info = container.typeInfo
    val body = container.response
    if (body is ByteReadChannel && info.type == InputStream::class) {
        context.coroutineContext[JobKey.INSTANCE]
        val stream = ChannelInputStream(ChannelInputStream(body, 0), 3)
        // Wraps the channel twice in ChannelInputStream; other requested types or non-channel
        // bodies skip proceedWith and continue unchanged.
        proceedWith(ResponseContainer(info, stream))
    }
}

/** Replaces the response with a copy whose body has been saved, unless saving is skipped. */
internal val saveResponseBody: suspend PipelineContext<ClientResponse, Unit>.(ClientResponse) -> Unit = { response ->
    if (!response.call.attributes.contains(SaveBodyKeys.SKIP_SAVE_BODY)) {
        SavedContent.DEFAULT
        val channel = response.content
        // The content channel is wrapped in SavedContent and served by a SavedCall built from the
        // original call, its client and its response headers.
        val saved = SavedContent(channel)
        val call = response.call
        val supplier = ContentSupplier(saved, 18)
        val headers = call.response.headers
        val client = call.client
        val savedCall: ClientCall = SavedCall(client, supplier, call, headers)
        // Sets RESPONSE_BODY_SAVED on the copied call; a call carrying SKIP_SAVE_BODY never
        // reaches here and keeps its original response.
        savedCall.attributes.put(SaveBodyKeys.RESPONSE_BODY_SAVED, Unit)
        val savedResponse = savedCall.response
        proceedWith(savedResponse)
    }
}

/** Passes the pipeline context to the given handler. */
internal fun requestHookInterceptor(
    handler: suspend (Any) -> Unit,
): suspend PipelineContext<Any, Any>.(Any) -> Unit = {
    handler(context)
}

/** Lets the given transform replace the request body; a null result leaves it as it is. */
internal fun transformRequestBodyInterceptor(
    transform: suspend (TransformContext, RequestBuilder, Any, TypeInfo?) -> OutgoingBody?,
): suspend PipelineContext<Any, RequestBuilder>.(Any) -> Unit = {
    val content = transform(TransformContext(), context, subject, context.attributes.getOrNull(RequestKeys.BODY_TYPE))
    if (content != null) {
        proceedWith(content)
    }
}

/** Turns failed responses into ApiException, using the "message" or "error" field of a JSON body. */
internal fun responseExceptionHandler(
    logger: AppLogger,
): suspend (Throwable, ClientRequest) -> Unit = handler@{ cause, _ ->
    Logs.log(logger, "HTTP ResponseExceptionWithRequest: $cause")
    // An ApiException makes the handler return normally instead of wrapping it again.
    if (cause is ApiException) {
        return@handler
    }
    if (cause !is ResponseFailure) {
        // Any other failure that is not a ResponseFailure keeps its message but gets a null status
        // code.
        throw ApiException(cause.message, null, cause)
    }
    try {
        val bodyText = cause.response.bodyAsText(Charsets.UTF_8)
        val element = JsonFormat.DEFAULT.parseToElement(bodyText)
        var message: String? = null
        try {
            // "message" wins over "error"; if the body is not an object or the field is not a
            // primitive, the exception is swallowed and message stays null.
            val node = element.asObject()["message"] ?: element.asObject()["error"]
            if (node != null) {
                message = node.asPrimitive().content
            }
        } catch (e: Exception) {
        }
        // For a 401 whose body is {"error":"Bad token"}, this throws ApiException("Bad token",
        // 401, cause).
        if (message != null) {
            val code = cause.response.status.value
            throw ApiException(message, code, cause)
        }
        val code = cause.response.status.value
        val description = cause.response.status.description
        // With neither field, for example a body of {} on a 404, the status description becomes
        // the message.
        throw ApiException(description, code, cause)
    } catch (e: SerializationException) {
        val code = cause.response.status.value
        // Uses cachedResponseText rather than the body just read, prefixed to mark the parse
        // failure.
        throw ApiException("SerializationException: " + cause.cachedResponseText, code, cause)
    }
}
