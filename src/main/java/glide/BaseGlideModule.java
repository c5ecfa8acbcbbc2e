package glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module base: Glide's defaults, with manifest modules left to the annotated
 * module that extends it.
 */
public class BaseGlideModule extends AppGlideModule {
}
