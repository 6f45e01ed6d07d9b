/*
 * Runs a fullscreen offline music player: it builds a fixed list of bundled raw audio files, hands
 * it to a JcPlayerView with this activity as listener, and mirrors the same list in a RecyclerView
 * through PlaylistAdapter. Time updates from the player become a 0–1 fraction that is pushed to
 * the adapter on the UI thread, and tapping a row plays the entry at that index. Leaving through
 * the Back confirmation or the exit menu item finishes the activity and plays a short exit sound
 * that outlives it. The options menu also offers sharing, rating in the store, and about and
 * disclaimer dialogs.
 */
package com.elvelix.alternative.gen;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvelix.alternative.jcplayer.model.JcAudio;
import com.elvelix.alternative.jcplayer.model.JcStatus;
import com.elvelix.alternative.jcplayer.view.JcErrorListener;
import com.elvelix.alternative.jcplayer.view.JcPlayerListener;
import com.elvelix.alternative.jcplayer.view.JcPlayerView;

import hra.com.iqro.R;

import java.util.ArrayList;

/**
 * Implements both callback interfaces so the activity itself can be passed as the listener to
 * jcPlayerView.initPlaylist(...).
 */
public class MainActivity extends AppCompatActivity implements JcPlayerListener, JcErrorListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    private RecyclerView recyclerView;
    private PlaylistAdapter playlistAdapter;
    private JcPlayerView jcPlayerView;
    /**
     * Created in onCreate and released in one of two ways: by its own completion listener after it
     * has played, or in onDestroy when it was never started.
     */
    MediaPlayer exitPlayer;

    Toolbar toolbar;

    /**
     * Posts the adapter update through runOnUiThread, so it runs on the main thread whichever
     * thread delivered the status; only the debug log runs on the caller's thread.
     */
    private void updateProgress(JcStatus progress) {

        Log.d(TAG, "Song duration = " + progress.getDuration() + "\n song position = " + progress.getPosition());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Algebraically this is position / duration. For example, duration 200 and position
                // 50 give 1 - 150/200 = 0.25.
                float currentProgress = 1 - ((float) (progress.getDuration() - progress.getPosition()) / progress.getDuration());
                // With a duration of zero the float division gives NaN or infinity instead of a
                // fraction, and that value reaches the adapter unchanged.
                playlistAdapter.setProgress(progress.getAudio(), currentProgress);
            }
        });
    }

    /**
     * The adapter wraps the player's own playlist, and a tapped row's position is looked up in
     * that same list, so rows and playable entries share one order.
     */
    protected void setupPlaylist() {
        playlistAdapter = new PlaylistAdapter(jcPlayerView.getMyPlaylist());
        playlistAdapter.setOnItemClickListener(new PlaylistAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                jcPlayerView.playAudio(jcPlayerView.getMyPlaylist().get(position));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(playlistAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // These field types must match the view types declared in the layout.
        recyclerView = findViewById(R.id.recyclerView);
        jcPlayerView = findViewById(R.id.jcplayer);
        // MediaPlayer.create returns an already prepared player, so start() later plays at once;
        // it returns null if the resource cannot be opened.
        exitPlayer = MediaPlayer.create(this, R.raw.exit);
        // Releasing on completion is why onDestroy leaves this player alone while the activity is
        // finishing.
        exitPlayer.setOnCompletionListener(MediaPlayer::release);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.alert);
        setSupportActionBar(toolbar);

        // Loads a banner ad into the layout's AdView using a default request.
        AdView adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // List order is both play order and row order. Each entry pairs a display title with a raw
        // resource, the resources are not in numeric order, and titles need not be unique, as two
        // titles appear twice with different files.
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        jcAudios.add(JcAudio.of("Letto - Ruang Rindu", R.raw.a2));
        jcAudios.add(JcAudio.of("Five Minutes - Salam Terakhir", R.raw.a32));
        jcAudios.add(JcAudio.of("Letto - Permintaan Hati", R.raw.a1));
        jcAudios.add(JcAudio.of("Five Minutes - SKSJ", R.raw.a33));
        jcAudios.add(JcAudio.of("Letto - Sandaran Hati", R.raw.a3));
        jcAudios.add(JcAudio.of("Five Minutes - Selamat Tinggal", R.raw.a34));
        jcAudios.add(JcAudio.of("Letto - Sebelum Cahaya", R.raw.a4));
        jcAudios.add(JcAudio.of("Five Minutes - Bertahan", R.raw.a30));
        jcAudios.add(JcAudio.of("Letto - Senyumanmu", R.raw.a5));
        jcAudios.add(JcAudio.of("Five Minutes - Membenci Dia", R.raw.a37));
        jcAudios.add(JcAudio.of("Letto - Dalam Duka", R.raw.a6));
        jcAudios.add(JcAudio.of("Five Minutes - Pujaan Hati", R.raw.a47));
        jcAudios.add(JcAudio.of("Letto - Cinta Bersabarlah", R.raw.a7));
        jcAudios.add(JcAudio.of("Letto - Memiliki Kehilangan", R.raw.a8));
        jcAudios.add(JcAudio.of("Letto - Sebenarnya Cinta", R.raw.a9));
        jcAudios.add(JcAudio.of("Letto - Bunga Di Malam Itu", R.raw.a10));
        jcAudios.add(JcAudio.of("Letto - Hantui Aku", R.raw.a11));
        jcAudios.add(JcAudio.of("Letto - Lubang di Hati", R.raw.a12));
        jcAudios.add(JcAudio.of("Letto - Dua Hati", R.raw.a13));
        jcAudios.add(JcAudio.of("Letto - Sampai Nanti", R.raw.a14));
        jcAudios.add(JcAudio.of("Letto - Itu Bukan Cinta", R.raw.a15));
        jcAudios.add(JcAudio.of("Letto - Tak Bisa Biasa", R.raw.a16));
        jcAudios.add(JcAudio.of("Letto - Almost", R.raw.a17));
        jcAudios.add(JcAudio.of("Letto - Hati Garuda", R.raw.a18));
        jcAudios.add(JcAudio.of("Letto - I'll Find Away", R.raw.a19));
        jcAudios.add(JcAudio.of("Letto - Layang - Layang", R.raw.a20));
        jcAudios.add(JcAudio.of("Letto - Don't Make Me Sad", R.raw.a21));
        jcAudios.add(JcAudio.of("Letto - Du Du Rindu", R.raw.a22));
        jcAudios.add(JcAudio.of("Letto - Putih", R.raw.a23));
        jcAudios.add(JcAudio.of("Letto - Mutiara", R.raw.a25));
        jcAudios.add(JcAudio.of("Letto - Jalan Yang Hilang", R.raw.a24));
        jcAudios.add(JcAudio.of("Letto - Seandainya", R.raw.a26));
        jcAudios.add(JcAudio.of("Letto - Kusebut Sayang", R.raw.a27));
        jcAudios.add(JcAudio.of("Letto - Ephemera", R.raw.a28));
        jcAudios.add(JcAudio.of("Letto - Truth,cry and lie", R.raw.a29));
        jcAudios.add(JcAudio.of("Five Minutes - Salah Apa", R.raw.a31));
        jcAudios.add(JcAudio.of("Five Minutes - Teman Biasa", R.raw.a35));
        jcAudios.add(JcAudio.of("Five Minutes - Aisah", R.raw.a36));
        jcAudios.add(JcAudio.of("Five Minutes - Galau", R.raw.a38));
        jcAudios.add(JcAudio.of("Five Minutes - Pujaan Hati", R.raw.a39));
        jcAudios.add(JcAudio.of("Five Minutes - Ampuni Aku", R.raw.a40));
        jcAudios.add(JcAudio.of("Five Minutes - Bersalah", R.raw.a41));
        jcAudios.add(JcAudio.of("Five Minutes - Aku Tergoda", R.raw.a42));
        jcAudios.add(JcAudio.of("Five Minutes - Aku Dan Kamu", R.raw.a43));
        jcAudios.add(JcAudio.of("Five Minutes - Perih", R.raw.a44));
        jcAudios.add(JcAudio.of("Five Minutes - Cinta Kedua", R.raw.a45));
        jcAudios.add(JcAudio.of("Five Minutes - Teman Biasa", R.raw.a46));
        jcAudios.add(JcAudio.of("Five Minutes - Takkan Rela", R.raw.a48));
        jcAudios.add(JcAudio.of("Five Minutes - Jangan Sakiti", R.raw.a49));
        jcAudios.add(JcAudio.of("Five Minutes - Andai Kau Setia", R.raw.a50));

        // Must come before setupPlaylist, which reads this playlist back through getMyPlaylist.
        jcPlayerView.initPlaylist(jcAudios, this);

        setupPlaylist();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public void onTimeChanged(JcStatus progress) {
        // Only time updates are used; they drive the per-row progress fraction.
        updateProgress(progress);
    }

    /**
     * The remaining playback state callbacks are left empty, so the screen reacts only to time
     * changes and errors.
     */
    @Override
    public void onPrepared(JcStatus progress) {

    }

    @Override
    public void onPaused(JcStatus progress) {

    }

    @Override
    public void onContinued(JcStatus progress) {

    }

    @Override
    public void onPlaying(JcStatus progress) {

    }

    @Override
    public void onStopped(JcStatus progress) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable t) {
        // Errors are only shown to the user; nothing here changes playback or the playlist.
        Toast.makeText(this, t.getMessage(), Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jcPlayerView.kill();
        // When finishing, the exit sound plays on and releases itself at its end.
        if (!isFinishing()) {
            // Reached when the activity is destroyed without finishing, for example on a
            // configuration change; the exit sound was never started then, so it is released here.
            exitPlayer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on both pause and stop, so pause() is normally called twice in a row and must tolerate
        // a repeat.
        jcPlayerView.pause();
    }

    @Override
    protected void onStop() {

        super.onStop();

        // Pauses again in case playback resumed between onPause and onStop.
        jcPlayerView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key asks for confirmation before leaving the app

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog is built fresh on each Back press, and nothing stops several from
            // stacking up if Back is pressed repeatedly.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.alert);
            builder.setTitle("Anda Ingin Keluar Aplikasi ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // finish() only marks the activity as finishing, so the sound starts while it
                    // is torn down and keeps playing, because onDestroy then skips releasing it.
                    MainActivity.this.finish();
                    exitPlayer.start();
                }
            });
            // The empty handler still closes the dialog, since AlertDialog buttons dismiss it
            // after their listener runs.
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
            // Returning true consumes the key, so the default Back handling does not close the
            // activity before the user answers.
            return true;
        }
        // Other keys go to the default system behavior
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_out:
                // Same exit path as the Back confirmation: finish first, then the sound, which
                // releases itself on completion.
                finish();
                exitPlayer.start();
                return true;

            case R.id.share:
                // Sends the store link as plain text; createChooser makes the system show the app
                // picker every time instead of using a remembered default.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://play.google.com/store/apps/details?id=hra.com.iqro";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Shearing Option"));
                return true;


            case R.id.menu_rate:
                // The market scheme opens the store app directly. The flags keep the store out of
                // this app's back stack and open it as a separate document task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Falls back to the web page when no installed app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;

            case R.id.menu_about:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

                // Informational only; the single Ok button dismisses the dialog.
                builder2.setMessage("Aplikasi pemutar lagu Letto dan Five Minutes dijalankan Offline dan tanpa kuota");
                builder2.setTitle("About");
                builder2.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder2.show();
                return true;

            case R.id.menu_disclamer:
                AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
                // The positive button has an empty label, and its handler builds a mail intent
                // without starting it; only the Ok button acts visibly by dismissing the dialog.
                builder3.setMessage("Aplikasi ini hanya di kembangkan untuk tujuan menghibur,Hak cipta dari lagu yang ada di aplikasi ini adalah milik Label Rekaman,Musisi dan Pencipta lagu itu sendiri.");
                builder3.setTitle("Disclaimer");
                builder3.setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                        Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                        intent2.setData(Uri.parse("mailto:"));


                    }
                });
                builder3.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                builder3.show();
                return true;

            default:
                // Any other item goes to the superclass, which returns false when it does not
                // handle the item.
                return super.onOptionsItemSelected(item);

        }

    }
}
