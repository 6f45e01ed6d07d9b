/*
 * An immutable song: the title shown in the list and the player, and the raw resource id that
 * MediaPlayer opens.
 */
package com.elvelix.alternative.jcplayer.model;

/** One song, played from a raw resource. */
public class JcAudio {
    public final String title;
    public final int rawId;

    private JcAudio(String title, int rawId) {
        this.title = title;
        this.rawId = rawId;
    }

    public static JcAudio of(String title, int rawId) {
        return new JcAudio(title, rawId);
    }
}
