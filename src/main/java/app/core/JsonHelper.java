package app.core;

import com.cyvotra.mylbw.model.docinfo.Box;
import com.cyvotra.mylbw.model.docinfo.SkipParsing;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public abstract class JsonHelper {

    private static N6.e_2 factory;

    private static N6.d_2 getMapper() {
        return getFactory().b();
    }

    public static Object readObject(InputStream is, Class<?> clazz) {
        return readObjectWithCharset(is, clazz, StandardCharsets.UTF_8);
    }

    public static Object readObjectWithCharset(InputStream is, Class<?> clazz, Charset charset) {
        N6.d_2 mapper = getMapper();
        return mapper.i(new InputStreamReader(is, charset), clazz);
    }

    public static Object parseObject(String json, Class<?> clazz) {
        N6.d_2 mapper = getMapper();
        return mapper.k(json, clazz);
    }

    private static N6.e_2 getFactory() {
        if (factory == null) {
            factory = new N6.e_2()
                .d(Box.class, new BoxAdapter())
                .d(SkipParsing.class, new SkipParsingAdapter())
                .d(Date.class, new DateAdapter())
                .c();
        }

        return factory;
    }

    public static String toJson(Object offlineData) {
        return getMapper().s(offlineData);
    }
}
