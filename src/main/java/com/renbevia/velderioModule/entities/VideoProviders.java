package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.controllers.DataController;

/**
 * Video stream providers by the game's tv_type code. OTHER stands for any code not listed.
 */
public enum VideoProviders {
    PERFORM("1"),
    IMG("3"),
    UNAS("5"),
    HORSE_RACING("6"),
    OTHER("");

    private final String value;

    VideoProviders(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The match is exact on the string, e.g. "3" gives IMG; "03" or null give OTHER.
     */
    public static VideoProviders getProvider(String tvType) {
        for (VideoProviders provider : values()) {
            // OTHER's "" is never matched here. An empty tvType still ends as OTHER below.
            if (provider != OTHER && provider.value.equals(tvType)) {
                return provider;
            }
        }
        return OTHER;
    }

    /**
     * True when the config enables video and the server lists the provider as enabled
     * (get_enabled_video_providers).
     */
    public static boolean isVideoEnabled(String tvType) {
        // Both checks read the same config object. The server's list only counts while the config
        // switch is on.
        return DataController.getInstance().getAppConfig().getMain().isVideoEnabled()
                && DataController.getInstance().getAppConfig().getMain().isVideoIdExist(tvType);
    }
}
