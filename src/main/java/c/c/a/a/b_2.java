package c.c.a.a;

/** Receives the errors of playback. */
public interface b_2 {
    void c(Throwable t);
}
