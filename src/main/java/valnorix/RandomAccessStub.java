package valnorix;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Read-only replacement for RandomAccessFile.
 * This class loads the whole file into memory. This means that it cannot used for huge files, like a media recording.
 */
public class RandomAccessStub {

    private byte[] data; // The loaded data of file, in memory.
    private final long length; // The size (length) of the file.
    private long position = 0;



    /**
     * Instantiate an object with the given references and prepare the actual state.
     * @param inputFile The file to access for.
     * @param mode Only "r" or "R" are the valid values.
     * @throws IOException There is an error, during file reading.
     */
    public RandomAccessStub(File inputFile, String mode) throws IOException {
        // Accepts "r" and "R"; a null mode also fails this check and throws.
        if (!"r".equalsIgnoreCase(mode)) { // Not supported mode for file access.
            throw new IOException("Unsupported mode for RandomAccessFile stub");
        }

        // Load the data file.
        length = inputFile.length(); // take the length.
        // The whole file must fit in one byte array, so its length must be below 2^31 bytes.
        data = new byte[(int)inputFile.length()]; // create buffer, according to inputFile length.
        BufferedInputStream reader = new BufferedInputStream(new FileInputStream(inputFile));

        try {
            reader.read(data, 0, (int)length); // read data from file to the data buffer.
        }
        finally {
            // Runs in finally, so the stream is closed even when read throws.
            reader.close(); // done, close reader.
        }
    }




    /**
     * Close the file. This is only for compatibility.
     */
    public void close() { }



    /**
     * Get the length of file.
     * @return The length of file.
     */
    public long getLength() {
        return length;
    }



    /**
     * Read data from the loaded file content, starting at the current position.
     * @param buffer The output buffer for the read data.
     * @param offset The offset in the output buffer.
     * @param length The length of data which shall be loaded.
     * @return The read length, can be less than the given.
     */
    public int read(byte[] buffer, int offset, int length) {
        // The parameter length shadows the field; this.length is the file size.
        int tempLength = length;

        if (position >= this.length) { // no more data available?
            return -1;
        }

        // Clamps to the bytes left. Example: file length 10, position 7, request 5 copies 3, sets
        // position to 10, and the next call returns -1.
        if ((this.length - position) <= length) { // more data wanted than available?
            tempLength = (int)(this.length - position); // yes, adjust length.
        }

        // Throws IndexOutOfBoundsException if offset plus the copied length exceeds the buffer, or
        // if position is negative.
        System.arraycopy(data, (int)position, buffer, offset, tempLength);
        position += tempLength;
        return tempLength;
    }



    /**
     * Seek to the position in the loaded data.
     * @param pos The position in data.
     */
    public void seek(long pos) {
        // Not range-checked: a position past the end makes read return -1, and a negative one
        // makes read throw.
        position = pos;
    }

}
