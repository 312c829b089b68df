// Stand-in for Fast Android Networking's Priority: the priority a request is tagged with.
package app.ads;

public enum Priority {
    LOW
}
