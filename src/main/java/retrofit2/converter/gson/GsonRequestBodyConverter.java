/*
 * Turns a value into a JSON request body. By default it serializes the value at once into an
 * in-memory buffer and wraps the bytes with a UTF-8 JSON media type. In streaming mode it returns
 * GsonStreamingRequestBody holding the value for later serialization. writeJson is the shared
 * static routine that writes a value to a sink.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
  static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

  private final Gson gson;
  private final TypeAdapter<T> adapter;
  private final boolean streaming;

  GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter, boolean streaming) {
    this.gson = gson;
    this.adapter = adapter;
    this.streaming = streaming;
  }

  @Override public RequestBody convert(T value) throws IOException {
    if (streaming) {
      return new GsonStreamingRequestBody<>(gson, adapter, value);
    }
    Buffer buffer = new Buffer();
    writeJson(buffer, gson, adapter, value);
    // The buffer is filled before the body is created, so serialization errors surface at
    // conversion time.
    return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
  }

  /** Writes {@code value} to {@code sink} as UTF-8 JSON. */
  static <T> void writeJson(BufferedSink sink, Gson gson, TypeAdapter<T> adapter, T value)
      throws IOException {
    JsonWriter jsonWriter = gson.newJsonWriter(new OutputStreamWriter(sink.outputStream(), StandardCharsets.UTF_8));
    adapter.write(jsonWriter, value);
    // Closing the writer flushes the characters buffered in the OutputStreamWriter into the sink.
    // Without it, the body could be incomplete.
    jsonWriter.close();
  }
}
