package com.teldavan.models;

/**
 * One item of a YouTube playlistItems list; the field names follow its JSON.
 */
public class YoutubeModel {

    public Snippet snippet;

    public static class Snippet {
        public String title;
        public ResourceId resourceId;
        public Thumbnails thumbnails;
    }

    public static class ResourceId {
        public String videoId;
    }

    public static class Thumbnails {
        public Thumbnail medium;

        /**
         * The url of the medium-sized thumbnail.
         */
        public String get() {
            return medium.url;
        }
    }

    public static class Thumbnail {
        public String url;
    }
}
