// Stand-in for the unserved MP3 recorder (a device): writes a playable MP3 of silent frames as long as the recording lasted.
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final int SAMPLE_RATE = 48000;
    private static final int SAMPLES_PER_FRAME = 1152;
    /** MPEG-1 Layer III, 32 kbit/s, 48 kHz, mono: 144 * 32000 / 48000 = 96 bytes, no padding. */
    private static final int FRAME_BYTES = 96;
    private static final byte[] HEADER = {
            (byte) 0xFF, (byte) 0xFB, // sync, MPEG-1, Layer III, no CRC
            (byte) 0x14,              // bitrate index 1 (32 kbit/s), 48 kHz, no padding
            (byte) 0xC0               // mono
    };

    private final File file;
    private FileOutputStream out;
    private long startMillis;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public synchronized void start() throws IOException {
        if (out != null) {
            return;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        out = new FileOutputStream(file);
        startMillis = SystemClock.uptimeMillis();
    }

    /** Writes one frame per 1152 samples of the time since start(). Side info and main data stay zero: silence. */
    public synchronized void stop() {
        if (out == null) {
            return;
        }
        long elapsedSamples = (SystemClock.uptimeMillis() - startMillis) * SAMPLE_RATE / 1000L;
        long frames = elapsedSamples / SAMPLES_PER_FRAME;
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(HEADER, 0, frame, 0, HEADER.length);
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
