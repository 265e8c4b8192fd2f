/*
 * A RequestBody that writes value as JSON straight into OkHttp's sink when the request is sent. It
 * takes the media type and the encoding from GsonRequestBodyConverter's static members.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

final class GsonStreamingRequestBody<T> extends RequestBody {
    private final Gson gson;
    private final TypeAdapter<T> adapter;
    private final T value;

    public GsonStreamingRequestBody(Gson gson, TypeAdapter<T> adapter, T value) {
        this.gson = gson;
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public MediaType contentType() {
        return GsonRequestBodyConverter.MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Nothing is buffered, so each call serialises value again.
        GsonRequestBodyConverter.writeJson(sink, gson, adapter, value);
    }
}
