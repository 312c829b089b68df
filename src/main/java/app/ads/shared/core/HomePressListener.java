package app.ads.shared.core;

/** Told when the user presses the Home key (or holds it for the recent apps). */
public interface HomePressListener {

    void onHomePressed();

    void onHomeLongPressed();
}
