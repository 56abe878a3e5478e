/*
 * Reads a file in chunks of up to 24 KiB and Base64-encodes each chunk with Android's Base64 and
 * DEFAULT flags. setInputFile must be called before encode. Each encode call then returns the next
 * encoded chunk, or null once end of file is reached or a read fails, and the stream is closed in
 * both of those cases.
 */
package com.pelnodor.nephrologydoctor.face;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileBase64Encoder {
    private byte[] buffer = new byte[24 * 1024];
    private InputStream inputStream;

    public void setInputFile(File inputFile) throws FileNotFoundException {
        this.inputStream = new FileInputStream(inputFile);
    }

    public byte[] encode() {
        int readNumber = 0;
        byte[] result = null;

        try {
            readNumber = this.inputStream.read(this.buffer);
            if (readNumber == -1) {
                closeInputStream();
            } else {
                // Only the first readNumber bytes are encoded, because the reused buffer may still
                // hold bytes from an earlier, longer read.
                result = Base64.encode(this.buffer, 0, readNumber, Base64.DEFAULT);
            }
        } catch (IOException ex) {
            closeInputStream();
            ex.printStackTrace();
        }

        return result;
    }

    private void closeInputStream() {
        try {
            this.inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
