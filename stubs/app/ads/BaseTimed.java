// Stand-in for ExoPlayer's buffer base class that AbstractTimedTask extends: nothing of its own.
package app.ads;

public class BaseTimed {
}
