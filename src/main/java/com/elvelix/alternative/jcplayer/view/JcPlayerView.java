package com.elvelix.alternative.jcplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.c.a.a.h.a_2;
import c.c.a.a.h.d.g;

import com.elvelix.alternative.jcplayer.model.JcAudio;

import hra.com.iqro.R;

import java.util.List;

/** Plays its playlist with MediaPlayer: shows the title, with previous, play/pause and next buttons. */
public class JcPlayerView extends LinearLayout
        implements View.OnClickListener, MediaPlayer.OnCompletionListener {
    private final TextView title;
    private final Button play;
    private List<JcAudio> playlist;
    private g listener;
    private MediaPlayer player;
    private int current;

    // Reports the time about once a second while playing.
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            listener.f(status());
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

    public void o(List<JcAudio> playlist, g listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    /** Plays that song from its start. */
    public void w(JcAudio audio) {
        release();
        current = playlist.indexOf(audio);
        title.setText(audio.title);
        player = MediaPlayer.create(getContext(), audio.rawId);
        if (player == null) {
            listener.c(new IllegalStateException("Cannot play " + audio.title));
            return;
        }
        player.setOnCompletionListener(this);
        listener.n(status());
        start();
        listener.l(status());
    }

    /** Pauses when playing. */
    public void h() {
        if (player != null && player.isPlaying()) {
            player.pause();
            removeCallbacks(ticker);
            play.setText("Play");
            listener.k(status());
        }
    }

    /** Stops and releases the player. */
    public void q() {
        if (player != null) {
            listener.b(status());
        }
        release();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_prev) {
            w(playlist.get((current + playlist.size() - 1) % playlist.size()));
        } else if (id == R.id.btn_next) {
            next();
        } else if (player == null) {
            w(playlist.get(current));
        } else if (player.isPlaying()) {
            h();
        } else {
            start();
            listener.j(status());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        listener.g();
        next();
    }

    private void next() {
        w(playlist.get((current + 1) % playlist.size()));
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

    private a_2 status() {
        return new a_2(player.getCurrentPosition(), player.getDuration(), playlist.get(current));
    }
}
