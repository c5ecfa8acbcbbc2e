/*
 * Declares an app-level Glide module, marked by @GlideModule, whose behaviour comes entirely from
 * BaseGlideModule.
 */
package com.ralronex.wujiaxinli.commonlib.glidehttps;

import com.bumptech.glide.annotation.GlideModule;

import glide.BaseGlideModule;

@GlideModule
public class OkHttpGlideModule extends BaseGlideModule {

}
