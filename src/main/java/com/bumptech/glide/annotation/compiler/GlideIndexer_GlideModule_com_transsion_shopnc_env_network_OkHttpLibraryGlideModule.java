/*
 * Empty marker whose Index annotation names one module class for Glide's annotation processor.
 */
package com.bumptech.glide.annotation.compiler;

@Index(modules = "com.transsion.shopnc.env.network.OkHttpGlideModule")
public class GlideIndexer_GlideModule_com_transsion_shopnc_env_network_OkHttpLibraryGlideModule {
}
