package app.ads;

import java.util.HashSet;

/**
 * Tree node with an active (1) or inactive (0) state. Activating notifies only the direct
 * children, while deactivating recurses through the whole subtree.
 */
public class StateNode {

    public int state = 0;
    /**
     * A HashSet, so a child added twice is held once and iteration order is unspecified.
     */
    public HashSet<StateNode> children = new HashSet<>(2);

    /**
     * Hook run on each child when its parent activates; it does nothing here.
     */
    public void onActivated() {
    }

    public void activate() {
        state = 1;
        // Children's own state is not changed, only their hook is called.
        for (StateNode child : children) {
            child.onActivated();
        }
    }

    public void deactivate() {
        state = 0;
        for (StateNode child : children) {
            // Recursion resets every descendant to 0.
            child.deactivate();
        }
    }

    public boolean isActive() {
        return state == 1;
    }
}
