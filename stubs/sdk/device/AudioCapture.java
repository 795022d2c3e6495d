// Stand-in for the phone's microphone: while started, captures silence at the real audio rate.
package device;

import com.ralvovio.hollow.mimc.listener.OnAudioCapturedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 16 kHz 16-bit mono PCM, one buffer of 40 ms (1280 bytes) every 40 ms on a capture thread.
 */
public class AudioCapture {

    public static final int SAMPLE_RATE = 16000;
    public static final int BUFFER_MS = 40;
    public static final int BUFFER_SIZE = SAMPLE_RATE * 2 * BUFFER_MS / 1000;

    private final OnAudioCapturedListener listener;
    private ScheduledExecutorService thread;

    public AudioCapture(OnAudioCapturedListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "audio-capture");
            t.setDaemon(true);
            return t;
        });
        thread.scheduleAtFixedRate(() -> listener.onAudioCaptured(new byte[BUFFER_SIZE]), BUFFER_MS, BUFFER_MS,
                TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.shutdownNow();
            thread = null;
        }
    }
}
