package com.cyvotra.mylbw.model.docinfo;

/** A JSON value that app.core.SkipParsingAdapter skips when reading. */
public class SkipParsing {
}
