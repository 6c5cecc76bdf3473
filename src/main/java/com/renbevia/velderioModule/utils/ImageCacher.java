package com.renbevia.velderioModule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads sport icons and region flags from the config's image addresses through Picasso, which
 * keeps them in its memory and disk caches. The address is the folder plus the alias plus ".png".
 */
public class ImageCacher {

    private static final String IMAGE_EXTENSION = ".png";

    public static void loadImage(Context context, String sportAlias, int placeholderRes, int errorRes, ImageView imageView, NetworkConstants networkConstants) {
        // A folder path "img/sport/" and alias "tennis" give "img/sport/tennis.png"; no separator
        // is added, so the folder path must end with one.
        load(context, networkConstants.getImageFolderPath() + sportAlias + IMAGE_EXTENSION, placeholderRes, errorRes, imageView, null);
    }

    public static void loadFlagImage(Context context, String regionAlias, int placeholderRes, int errorRes, ImageView imageView, NetworkConstants networkConstants) {
        // Untagged, so these requests cannot be paused or cancelled as a group.
        loadFlagImage(context, regionAlias, placeholderRes, errorRes, imageView, networkConstants, null);
    }

    /**
     * The tag groups requests, so that Picasso can pause or cancel them together.
     */
    public static void loadFlagImage(Context context, String regionAlias, int placeholderRes, int errorRes, ImageView imageView, NetworkConstants networkConstants, String tag) {
        load(context, networkConstants.getImageFlagsFolderPath() + regionAlias + IMAGE_EXTENSION, placeholderRes, errorRes, imageView, tag);
    }

    private static void load(Context context, String url, int placeholderRes, int errorRes, ImageView imageView, String tag) {
        // The placeholder shows while loading and the error image if the load fails; Picasso.with
        // returns one shared instance.
        RequestCreator request = Picasso.with(context).load(url).placeholder(placeholderRes).error(errorRes);
        // Picasso rejects a null tag.
        if (tag != null) {
            request.tag(tag);
        }
        request.into(imageView);
    }
}
