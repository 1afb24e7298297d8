/*
 * Gson adapter that reads a box from one JSON string of four numbers and writes it back as the
 * box's toString text. Parsing strips whitespace, splits on braces and commas, and turns a
 * negative width or height into a positive extent.
 */
package app.core;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.cyvotra.mylbw.model.docinfo.Box;
import app.core.Logger;
import app.core.LoggerFactory;

import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;

class BoxAdapter extends TypeAdapter {

    private static final Logger log = LoggerFactory.getLogger(BoxAdapter.class);

    @Override
    public Box read(JsonReader reader) throws IOException {
        String sResult = reader.nextString();
        try{
            Box box = parseBox(sResult);

            return box;
        } catch (ParseException e) {
            // Only ParseException is wrapped here; runtime failures from parseBox are logged there
            // and propagate unchanged.
            throw new IOException("fail to parse box :'"+sResult+"'", e);
        }
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        writeBox(writer, (Box) value);
    }

    public void writeBox(JsonWriter writer, Box value) throws IOException {
        writer.value(value == null ? null : value.toString());
    }

    public static Box parseBox(String value) throws ParseException {
        String[] parts = new String[0];
        try {
            value = value.replaceAll("\\s", "");
            // For "{1, 2, 3, 4}" the leading brace leaves an empty parts[0], so x, y, w and h sit
            // at indices 1 to 4.
            parts = value.split("[\\{\\},]+");

            float x = NumberUtils.parseFloat(parts[1]);
            float y = NumberUtils.parseFloat(parts[2]);
            float w = NumberUtils.parseFloat(parts[3]);
            float h = NumberUtils.parseFloat(parts[4]);

            // Example: x = 10 and w = -4 become x = 6 and w = 4, so the box still spans 6 to 10;
            // height is handled the same way below.
            if(w < 0){
                x = x + w;
                w = -w;
            }

            if(h < 0){
                y = y + h;
                h = -h;
            }

            Box result = new Box(x, y, x + w, y + h);
            return result;
        } catch (RuntimeException e) {
            log.error("Fail to parse {} - parts {}", e, value, Arrays.toString(parts));
            throw e;
        }
    }


}
