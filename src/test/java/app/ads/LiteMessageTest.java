package app.ads;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/** A message with extension fields can be made, and starts with no extensions. */
public class LiteMessageTest {

    private static final class ExtendedMessage extends LiteMessage<ExtendedMessage, Object> {
    }

    @Test
    public void newMessageHasTheEmptyExtensionSet() {
        assertSame(ExtensionSet.empty(), new ExtendedMessage().extensions);
    }
}
