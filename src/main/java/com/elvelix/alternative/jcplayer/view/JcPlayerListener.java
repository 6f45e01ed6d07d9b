/*
 * Callbacks raised by JcPlayerView as playback moves. All but onCompleted carry a fresh status,
 * and errors arrive through the inherited onError.
 */
package com.elvelix.alternative.jcplayer.view;

import com.elvelix.alternative.jcplayer.model.JcStatus;

public interface JcPlayerListener extends JcErrorListener {
    void onPrepared(JcStatus status);

    void onPlaying(JcStatus status);

    void onTimeChanged(JcStatus status);

    void onPaused(JcStatus status);

    void onContinued(JcStatus status);

    void onStopped(JcStatus status);

    void onCompleted();
}
