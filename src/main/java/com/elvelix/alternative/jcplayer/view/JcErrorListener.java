/*
 * Receives a failure, such as a song whose player cannot be created.
 */
package com.elvelix.alternative.jcplayer.view;

public interface JcErrorListener {
    void onError(Throwable t);
}
