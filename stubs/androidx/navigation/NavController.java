/*
 * Only navigate by action id exists here. The library's NavController is a class with far more.
 */
package androidx.navigation;

/** A stand-in for the navigation library's controller: follows an action of its host's graph. */
public interface NavController {
    void navigate(int actionId);
}
