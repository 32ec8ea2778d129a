/*
 * Stand-in for ezy.sdk3rd.social's share.media.IMediaObject (not served): a media object to share,
 * told apart by its type code.
 */
package ezy.sdk3rd.social.share.media;

public interface IMediaObject {
    int type();
}
