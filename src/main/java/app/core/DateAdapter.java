package app.core;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class DateAdapter extends N6.o_2 {

    private final SimpleDateFormat formatter =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    DateAdapter() {
        this.formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Date b(V6.a_2 reader) throws IOException {
        String sResult = reader.l0();
        try {
            Date date = formatter.parse(sResult);

            return date;
        } catch (ParseException e) {
            throw new IOException("Failed to parse date: '"+sResult+"'", e);
        }
    }

    @Override
    public void d(V6.c_2 writer, Object value) throws IOException {
        writeDate(writer, (Date) value);
    }

    public  void writeDate(V6.c_2 writer, Date value) throws IOException {
        writer.D0(value == null ? null : formatter.format(value));
    }


}
