package com.drabetor.english.busiz.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp (and GlideRequests /
 * GlideRequest / GlideOptions) in this package from it. Default Glide configuration.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
