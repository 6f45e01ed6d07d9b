package c.c.a.a.h.d;

import c.c.a.a.b_2;
import c.c.a.a.h.a_2;

/**
 * The playback callbacks, each given the current status: n prepared, l playing, f time changed (about once a
 * second while playing), k paused, j continued, b stopped; g() when a song has played to its end.
 */
public interface g extends b_2 {
    void n(a_2 status);

    void l(a_2 status);

    void f(a_2 status);

    void k(a_2 status);

    void j(a_2 status);

    void b(a_2 status);

    void g();
}
