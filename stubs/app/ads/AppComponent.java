// Stand-in for Google Mobile Ads SDK internals: the app's object graph, holding one instance.
package app.ads;

public class AppComponent {
    public final Graph graph = new Graph();

    public static class Graph {
        public Object instance;
    }
}
