/*
 * Plays a playlist through one MediaPlayer at a time, showing the current title and moving through
 * the songs with previous and next buttons that wrap at both ends. initPlaylist must run before
 * any click or playAudio, since the list and the listener are used without checks. Each playAudio
 * releases the old player before creating a new one. While a song plays, a ticker on the view's
 * handler reports the position every second. When a song ends, the listener hears onCompleted and
 * the next song starts.
 */
package com.elvelix.alternative.jcplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelix.alternative.jcplayer.model.JcAudio;
import com.elvelix.alternative.jcplayer.model.JcStatus;

import hra.com.iqro.R;

import java.util.List;

/** Plays its playlist with MediaPlayer, with previous, play/pause and next buttons. */
public class JcPlayerView extends LinearLayout
        implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    private final TextView title;
    private final Button play;
    private List<JcAudio> playlist;
    private JcPlayerListener listener;
    private MediaPlayer player;
    /**
     * Index of the current song in the playlist. It starts at 0, so the first tap on play starts
     * the first song.
     */
    private int current;

    /**
     * Reposts itself every 1000 ms. Each path into start removes it first, through pause or
     * release, so only one chain of ticks runs.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            listener.onTimeChanged(status());
            postDelayed(this, 1000);
        }
    };

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_jcplayer, this);
        title = findViewById(R.id.txt_current_music);
        play = findViewById(R.id.btn_play);
        play.setOnClickListener(this);
        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(JcAudio audio) {
        // Stops the old player and its ticker before the new one is created.
        release();
        // current is set even when creation then fails. A later tap on play retries the same song,
        // and next moves past it.
        current = playlist.indexOf(audio);
        title.setText(audio.title);
        player = MediaPlayer.create(getContext(), audio.rawId);
        if (player == null) {
            listener.onError(new IllegalStateException("Cannot play " + audio.title));
            return;
        }
        player.setOnCompletionListener(this);
        listener.onPrepared(status());
        start();
        listener.onPlaying(status());
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            removeCallbacks(ticker);
            play.setText("Play");
            listener.onPaused(status());
        }
    }

    public void kill() {
        if (player != null) {
            listener.onStopped(status());
        }
        release();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_prev) {
            // Wraps backwards. In a list of 50, current 0 gives (0 + 50 - 1) % 50 = 49, the last
            // song.
            playAudio(playlist.get((current + playlist.size() - 1) % playlist.size()));
        } else if (id == R.id.btn_next) {
            next();
        } else if (player == null) {
            playAudio(playlist.get(current));
        } else if (player.isPlaying()) {
            pause();
        } else {
            start();
            listener.onContinued(status());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        listener.onCompleted();
        next();
    }

    private void next() {
        // Wraps forwards: 49 of 50 gives (49 + 1) % 50 = 0.
        playAudio(playlist.get((current + 1) % playlist.size()));
    }

    private void start() {
        player.start();
        play.setText("Pause");
        postDelayed(ticker, 1000);
    }

    private void release() {
        removeCallbacks(ticker);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private JcStatus status() {
        // Needs a live player. Every caller runs only while player is non-null.
        return new JcStatus(player.getCurrentPosition(), player.getDuration(), playlist.get(current));
    }
}
