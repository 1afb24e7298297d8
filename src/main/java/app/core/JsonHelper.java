package app.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvotra.mylbw.model.docinfo.Box;
import com.cyvotra.mylbw.model.docinfo.SkipParsing;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public abstract class JsonHelper {

    /**
     * Built on first use and kept; each call then creates a fresh Gson from it.
     */
    private static GsonBuilder factory;

    private static Gson getMapper() {
        return getFactory().create();
    }

    public static Object readObject(InputStream is, Class<?> clazz) {
        return readObjectWithCharset(is, clazz, StandardCharsets.UTF_8);
    }

    public static Object readObjectWithCharset(InputStream is, Class<?> clazz, Charset charset) {
        Gson mapper = getMapper();
        // The reader is not closed here, so the caller keeps ownership of the stream.
        return mapper.fromJson(new InputStreamReader(is, charset), clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        Gson mapper = getMapper();
        return mapper.fromJson(json, clazz);
    }

    private static GsonBuilder getFactory() {
        if (factory == null) {
            factory = new GsonBuilder()
                .registerTypeAdapter(Box.class, new BoxAdapter())
                .registerTypeAdapter(SkipParsing.class, new SkipParsingAdapter())
                .registerTypeAdapter(Date.class, new DateAdapter())
                .excludeFieldsWithoutExposeAnnotation();
        }

        return factory;
    }

    public static String toJson(Object offlineData) {
        return getMapper().toJson(offlineData);
    }
}
