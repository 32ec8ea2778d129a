/*
 * An empty public class with no fields, methods or behavior.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_cn_galsalor_component_basic_glide_OkHttpGlideModule {}
