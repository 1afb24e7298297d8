/*
 * Gson adapter that converts dates to and from text in the pattern yyyy-MM-dd HH:mm:ss, read and
 * written in UTC with the US locale. Reads and writes share one SimpleDateFormat, which is not
 * thread-safe. Both methods that touch it are therefore synchronized.
 */
package app.core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class DateAdapter extends TypeAdapter {

    private final SimpleDateFormat formatter =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    DateAdapter() {
        // Without this line the formatter would use the JVM's default zone, so the same text would
        // map to different instants on different machines.
        this.formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public synchronized Date read(JsonReader reader) throws IOException {
        String sResult = reader.nextString();
        try {
            Date date = formatter.parse(sResult);

            return date;
        } catch (ParseException e) {
            throw new IOException("Failed to parse date: '"+sResult+"'", e);
        }
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        writeDate(writer, (Date) value);
    }

    public synchronized void writeDate(JsonWriter writer, Date value) throws IOException {
        // A null date is written as JSON null.
        writer.value(value == null ? null : formatter.format(value));
    }


}
