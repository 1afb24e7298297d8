/*
 * Maps file types to MIME content types, file extensions and integer codes, and detects a type
 * from the leading bytes of data. Each constant's hex signature strings are parsed into byte
 * arrays once, in the constructor. getBySignature tests those arrays against a header, and
 * getMaxSignatureLength tells callers how many header bytes to read first.
 */
package com.cyvotra.mylbw.model;

import app.core.StringUtils2;

public enum MimeType implements IDBEnum {

    OCTET_STREAM(0, "application/octet-stream", "") ,
    JPEG(1 , "image/jpeg", "jpeg", "0xFFD8FFE0", "0xFFD8FFE1", "0xFFD8FFDB") ,
    PNG(2, "image/png", "png", "0x8950"),
    GIF(3, "image/gif", "gif", "0x47494638"),
    MPEG(4, "audio/mpeg", "mp3", "0xFFFB", "0x4944", "0xFFF3"),
    PDF(5, "application/pdf", "pdf", "0x25504446");

    /**
     * Cache for getMaxSignatureLength; 0 means the value has not been computed yet.
     */
    private static int maxSignatureLength = 0;

    private final int dbValue;
    private final byte[][] signatures;
    private final String extension;
    private final String contentType;

    /**
     * dbValue is passed explicitly, so reordering the constants leaves their stored codes
     * unchanged.
     */
    private MimeType(int i, String cntType, String ext, String... sgns) {
        this.dbValue = i;
        this.signatures = new byte[sgns.length][];
        this.extension = ext;
        for(int k = 0; k < sgns.length; k++) {
            this.signatures[k] = StringUtils2.parseHex(sgns[k]);
        }
        this.contentType = cntType;
    }

    public static MimeType getBySignature(byte[] header) {
        // Constants are tried in declaration order and the first match wins. OCTET_STREAM has no
        // signatures, so it never matches and serves only as the fallback. A null header throws
        // once JPEG's signatures are checked.
        MimeType result = OCTET_STREAM;
        for(MimeType type : MimeType.values()) {
            if (startsWith(header, type.signatures)) {
                result = type;
                break;
            }
        }
        return result;
    }

    public static int getMaxSignatureLength() {
        if (maxSignatureLength == 0) {
            for (MimeType type : MimeType.values()) {
                for (byte[] sgn : type.signatures) {
                    maxSignatureLength = Math.max(sgn.length, maxSignatureLength);
                }
            }
        }
        return maxSignatureLength;
    }

    private static boolean startsWith(byte[] data, byte[][] signatures) {
        boolean found = false;
        for(byte[] sgn : signatures) {
            // A header shorter than a signature cannot match it, so that signature is skipped
            // instead of reading past the end of the array.
            if (sgn.length > data.length) {
                continue;
            }
            boolean diff = false;
            for(int k = 0 ; k < sgn.length ; k++) {
                diff = sgn[k] != data[k];
                if(diff) {
                    break;
                }
            }
            if (!diff) {
                found = true;
                break;
            }
        }

        return found;
    }

    @Override
    public int getDbValue() {
        return this.dbValue;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getContentType() {
        return this.contentType;
    }
}
