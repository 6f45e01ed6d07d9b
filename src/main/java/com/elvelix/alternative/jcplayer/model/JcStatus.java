/*
 * An immutable snapshot handed to player listeners: the position and duration read from
 * MediaPlayer, in milliseconds, and the song those refer to.
 */
package com.elvelix.alternative.jcplayer.model;

public class JcStatus {
    private final int position;
    private final int duration;
    private final JcAudio audio;

    public JcStatus(int position, int duration, JcAudio audio) {
        this.position = position;
        this.duration = duration;
        this.audio = audio;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public JcAudio getAudio() {
        return audio;
    }
}
