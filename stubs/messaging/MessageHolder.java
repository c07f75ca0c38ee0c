// Stands in for Media3's RtspResponse (status, headers, body) merged with RtspClient's MessageSender (CSeq counter,
// owning client): the same fields serve both roles.
package messaging;

import android.net.Uri;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import androidx.media3.common.util.Assertions;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import rtsp.Headers;
import rtsp.HeadersBuilder;
import rtsp.PendingRequest;
import rtsp.RtspClient;
import rtsp.RtspUtil;

public final class MessageHolder {
    /** A response's headers. */
    public final Object payload;
    /** A response's status, or the sender's next CSeq. */
    public int number;
    /** A response's body, or the sender's client. */
    public final Object extra;
    private PendingRequest lastRequest;

    public MessageHolder(int status, Headers headers, String body, int kind) {
        this.number = status;
        this.payload = headers;
        this.extra = body;
    }

    public MessageHolder(RtspClient client) {
        this.payload = null;
        this.extra = client;
    }

    /** A request with the next CSeq, the client's user agent, the session and, once the server asked, credentials. */
    public PendingRequest buildRequest(int method, String sessionId, ImmutableMap<String, String> extraHeaders, Uri uri) {
        HeadersBuilder builder = headers(method, sessionId, uri);
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            builder.add(header.getKey(), header.getValue());
        }
        return new PendingRequest(uri, method, new Headers(builder), "");
    }

    /** Registers the request under its CSeq and writes it to the message channel. */
    public void send(Object request) {
        PendingRequest pending = (PendingRequest) request;
        RtspClient client = (RtspClient) extra;
        int cseq = Integer.parseInt(pending.headers.get("CSeq"));
        Assertions.checkState(client.pendingRequests.get(cseq) == null);
        client.pendingRequests.append(cseq, pending);
        ImmutableList.Builder lines = ImmutableList.builderWithExpectedSize(8);
        lines.add(RtspUtil.methodName(pending.method) + " " + pending.uri + " RTSP/1.0");
        Iterator<String> names = pending.headers.map.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            ImmutableList values = pending.headers.map.get(name);
            for (int i = 0; i < values.size(); i++) {
                lines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
            }
        }
        lines.add("");
        lines.add(pending.body);
        client.messageChannel.send(lines.build());
        lastRequest = pending;
    }

    /** Sends the last request again with a new CSeq, now carrying the credentials. */
    public void retryLast() {
        Assertions.checkState(lastRequest != null);
        RtspClient client = (RtspClient) extra;
        HeadersBuilder builder = headers(lastRequest.method, client.sessionId, lastRequest.uri);
        Iterator<String> names = lastRequest.headers.map.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            if (name.equals("CSeq") || name.equals("User-Agent") || name.equals("Session") || name.equals("Authorization")) {
                continue;
            }
            ImmutableList values = lastRequest.headers.map.get(name);
            for (int i = 0; i < values.size(); i++) {
                builder.add(name, (String) values.get(i));
            }
        }
        send(new PendingRequest(lastRequest.uri, lastRequest.method, new Headers(builder), lastRequest.body));
    }

    private HeadersBuilder headers(int method, String sessionId, Uri uri) {
        RtspClient client = (RtspClient) extra;
        HeadersBuilder builder = new HeadersBuilder(number++, 0, client.userAgent, sessionId);
        if (client.authInfo != null && client.credentials != null) {
            builder.add("Authorization", client.authInfo.authorization(client.credentials, uri, method));
        }
        return builder;
    }
}
