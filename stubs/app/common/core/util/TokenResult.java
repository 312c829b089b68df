// Stand-in for Firebase Instance ID's result (InstanceIdResult): the instance's token.
package app.common.core.util;

public class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
