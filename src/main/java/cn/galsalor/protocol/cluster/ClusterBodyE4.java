package cn.galsalor.protocol.cluster;

import cn.galsalor.medusa.protocol.SendBody;

/**
 * Has no fields or methods of its own; everything comes from SendBody.
 */
public final class ClusterBodyE4 extends SendBody {
}
