package c.c.a.a.h;

import com.elvelix.alternative.jcplayer.model.JcAudio;

/** A playback status: position and duration in ms of the song it is about. */
public class a_2 {
    private final int position;
    private final int duration;
    private final JcAudio audio;

    public a_2(int position, int duration, JcAudio audio) {
        this.position = position;
        this.duration = duration;
        this.audio = audio;
    }

    public int a() {
        return position;
    }

    public int b() {
        return duration;
    }

    public JcAudio c() {
        return audio;
    }
}
