/*
 * Checks MainActivity as the launcher starts it: the song list, the player view, the exit flow,
 * the menu and the move between fragments. Before each test, the shadow media player gives every
 * song 10000 ms, except the a5 resource, which gets no media info so its player cannot be created.
 * Time only moves through idle, which advances the main looper, so ticker posts and song
 * completion happen in virtual time. The helpers find rows, text in dialogs and the title the
 * player shows.
 */
package com.elvelix.alternative.gen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelix.alternative.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdView;

import hra.com.iqro.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * AppCompat's alert title view, used to read the titles of dialogs.
     */
    private static final int TITLE = android.support.v7.appcompat.R.id.alertTitle;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private JcPlayerView player;

    /** Songs last 10 s but a5 can't play; the app starts as the launcher starts it. */
    @Before
    public void launch() {
        DataSource broken = DataSource.toDataSource("android.resource://hra.com.iqro/" + R.raw.a5);
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> source.equals(broken) ? null : new ShadowMediaPlayer.MediaInfo(10000, 0));
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("hra.com.iqro");
        // setup drives the activity through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        player = activity.findViewById(R.id.jcplayer);
    }

    private void idle(int ms) {
        // Runs every main-looper task due within ms. idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolls first so a far row such as 49 gets a laid-out view holder. Without the scroll,
        // the lookup would return null.
        list.scrollToPosition(position);
        idle(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String dialog(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    private String playing() {
        return text(player, R.id.txt_current_music);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    @Test
    public void startsFullScreenWithToolbarAdAndTheSongsInOrder() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getSupportActionBar() != null && activity.toolbar.getNavigationIcon() != null);
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertEquals("Letto - Ruang Rindu", text(row(0), R.id.title));
        // Row 49 is the last: a previous tap from song 0 lands on this same title, so the list
        // holds exactly 50 songs.
        assertEquals("Five Minutes - Andai Kau Setia", text(row(49), R.id.title));
    }

    @Test
    public void tapOnARowPlaysItAndItsProgressFollows() {
        row(1).performClick();
        assertEquals("Five Minutes - Salam Terakhir", playing());
        // After 3100 ms the ticker has fired at 1000, 2000 and 3000 ms. The last report is 3000 of
        // 10000 ms, and the expected 30 is that share of a bar of 100.
        idle(3100);
        assertEquals(30, ((ProgressBar) row(1).findViewById(R.id.progress)).getProgress());
        // A row that never played keeps its initial fraction of 0.
        assertEquals(0, ((ProgressBar) row(0).findViewById(R.id.progress)).getProgress());
    }

    @Test
    public void playerControlsAndTheNextSongAtTheEnd() {
        // No player exists yet, so the first tap on play starts song 0.
        click(R.id.btn_play);
        assertEquals("Letto - Ruang Rindu", playing());
        assertEquals("Pause", text(player, R.id.btn_play));
        click(R.id.btn_play);
        assertEquals("Play", text(player, R.id.btn_play));
        click(R.id.btn_play);
        assertEquals("Pause", text(player, R.id.btn_play));
        // Previous from song 0 wraps to song 49.
        click(R.id.btn_prev);
        assertEquals("Five Minutes - Andai Kau Setia", playing());
        // Two next taps from 49 give 0 and then 1.
        click(R.id.btn_next);
        click(R.id.btn_next);
        assertEquals("Five Minutes - Salam Terakhir", playing());
        // 10500 ms passes the 10000 ms duration, so completion moves on to the song at index 2.
        idle(10500);
        assertEquals("Letto - Permintaan Hati", playing());
    }

    @Test
    public void aSongThatCannotPlayGivesALongToast() {
        // Row 8 is expected to be the song backed by a5, whose player cannot be created.
        row(8).performClick();
        assertEquals("Cannot play Letto - Senyumanmu", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void leavingPausesAndClosingReleases() {
        row(0).performClick();
        // Keeps the private MediaPlayer before the activity lifecycle runs, because release sets
        // the field to null.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "player");
        // Leaving the screen is expected to pause the song, not release it.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mediaPlayer).getState());
        // Destroying the activity is expected to release both the song's player and the exit
        // sound's player.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayer).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.exitPlayer).getState());
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Anda Ingin Keluar Aplikasi ?", dialog(TITLE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's click handling run before the check.
        idle(0);
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing() && activity.exitPlayer.isPlaying());
    }

    @Test
    public void menuOutFinishesWithTheExitSound() {
        shadowOf(activity).clickMenuItem(R.id.menu_out);
        assertTrue(activity.isFinishing() && activity.exitPlayer.isPlaying());
        controller.pause().stop().destroy();
        // With its 10000 ms duration, the exit sound has finished by 10500 ms, and its player has
        // been released.
        idle(10500);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.exitPlayer).getState());
    }

    @Test
    public void menuShareOffersTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("android.intent.action.SEND text/plain https://play.google.com/store/apps/details?id=hra.com.iqro",
                send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void menuRateOpensTheStoreOrElseItsPage() {
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals("market://details?id=hra.com.iqro", shadowOf(activity).getNextStartedActivity().getDataString());
        String page = "http://play.google.com/store/apps/details?id=hra.com.iqro";
        // Once the web page has a resolver and checkActivities is on, starting the market intent
        // throws because nothing resolves it. The activity should then fall back to opening the
        // page.
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuAboutAndDisclaimerShowTheirDialogs() {
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals("About", dialog(TITLE));
        assertTrue(dialog(android.R.id.message).startsWith("Aplikasi pemutar lagu"));
        shadowOf(activity).clickMenuItem(R.id.menu_disclamer);
        assertEquals("Disclaimer", dialog(TITLE));
        assertTrue(dialog(android.R.id.message).startsWith("Aplikasi ini hanya"));
    }

    @Test
    public void firstFragmentButtonLeadsToSecondFragment() {
        // The host gives its child frame its own id, so both the host and its child are found
        // under nav_host.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        Fragment first = host.getChildFragmentManager().findFragmentById(R.id.nav_host);
        assertTrue(first instanceof FirstFragment);
        first.getView().findViewById(R.id.button_first).performClick();
        // Lets the committed fragment transaction run.
        idle(0);
        assertTrue(host.getChildFragmentManager().findFragmentById(R.id.nav_host) instanceof SecondFragment);
    }
}
