package cn.galsalor.protocol.packet;

import cn.galsalor.medusa.protocol.SendBody;

/**
 * Has no fields or methods of its own; everything comes from SendBody.
 */
public final class ProfileBody extends SendBody {

}
