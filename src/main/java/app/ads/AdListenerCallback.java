package app.ads;

/**
 * Ad events of a native ad whose loaded callback does all the work: nothing else to do.
 */
public class AdListenerCallback extends AdmobAdListener {
}
