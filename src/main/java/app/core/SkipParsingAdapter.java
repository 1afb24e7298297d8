/*
 * Gson adapter that discards a field's JSON value when reading and refuses to write one.
 */
package app.core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.cyvotra.mylbw.model.docinfo.SkipParsing;

import java.io.IOException;

class SkipParsingAdapter extends TypeAdapter {
    @Override
    public SkipParsing read(JsonReader reader) throws IOException {
        // skipValue consumes the whole value, nested objects and arrays included, so reading
        // resumes at the next token.
        reader.skipValue();
        return null;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        writeSkipped(writer, (SkipParsing) value);

    }

    public void writeSkipped(JsonWriter writer, SkipParsing value) throws IOException {
        // Throws for every value, null included, so any write through this adapter fails.
        throw new IOException("SkipParsing should not be serialized!");
    }
}
