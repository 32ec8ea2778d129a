package com.sylavia.lily_base.live;

import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of this package's generated Glide API: GlideRequests keeps its default options
 * as this type. No option extensions are declared, so it adds nothing to RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
