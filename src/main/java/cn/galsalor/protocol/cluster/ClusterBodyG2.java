package cn.galsalor.protocol.cluster;

import cn.galsalor.medusa.protocol.SendBody;

/**
 * Has no fields of its own, so it encodes to an empty body.
 */
public final class ClusterBodyG2 extends SendBody {

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int length() {
        return 0;
    }
}
