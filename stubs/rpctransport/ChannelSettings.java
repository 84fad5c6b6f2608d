// Stand-in for an RPC channel's settings: its security mode (1 TLS, 2 plaintext).
package rpctransport;

public final class ChannelSettings {
    public int securityMode;
}
