package cn.galsalor.protocol.packet;

import cn.galsalor.medusa.protocol.SendBody;

/**
 * Has no fields of its own, so it encodes to an empty body.
 */
public final class ProfileUpdateBody extends SendBody {

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int length() {
        return 0;
    }
}
