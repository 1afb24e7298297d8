package app.core;

import com.cyvotra.mylbw.model.docinfo.SkipParsing;

import java.io.IOException;

class SkipParsingAdapter extends N6.o_2 {
    @Override
    public SkipParsing b(V6.a_2 reader) throws IOException {
        reader.U0();
        return null;
    }

    @Override
    public void d(V6.c_2 writer, Object value) throws IOException {
        writeSkipped(writer, (SkipParsing) value);

    }

    public void writeSkipped(V6.c_2 writer, SkipParsing value) throws IOException {
        throw new IOException("SkipParsing should not be serialized!");
    }
}
