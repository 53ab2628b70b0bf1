/*
 * Base for an HTTP response that exposes headers and serves as a coroutine scope. Subclasses
 * supply the call, body content, request and response timestamps, status and protocol version.
 * toString prints the request URL taken from the call, followed by the status.
 */
package app.pipeline;

import calls.TokenResponse;

import dates.Timestamp;

import http.HeadersMessage;
import http.ProtocolVersion;
import http.StatusCode;

import io.ktor.utils.io.s_2;

import kotlinx.coroutines.CoroutineScope;

public abstract class HttpResponseBase implements HeadersMessage, CoroutineScope {
    public abstract TokenResponse getCall();

    public abstract s_2 getContent();

    public abstract Timestamp getRequestTime();

    public abstract Timestamp getResponseTime();

    public abstract StatusCode getStatus();

    public abstract ProtocolVersion getVersion();

    @Override
    public final String toString() {
        return "HttpResponse[" + getCall().getRequest().getUrl() + ", " + getStatus() + ']';
    }
}
