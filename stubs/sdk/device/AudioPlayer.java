// Stand-in for the phone's speaker: takes the audio to play and counts it.
package device;

import com.ralvovio.hollow.mimc.listener.OnAudioDecodedListener;

import java.util.concurrent.atomic.AtomicLong;

public class AudioPlayer implements OnAudioDecodedListener {

    private final AtomicLong played = new AtomicLong();

    @Override
    public void onAudioDecoded(byte[] decData) {
        played.addAndGet(decData.length);
    }

    public long getPlayedBytes() {
        return played.get();
    }
}
