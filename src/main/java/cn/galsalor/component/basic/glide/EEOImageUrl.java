/*
 * Wraps an image path as a Glide cache key. Equality, hash and disk-cache digest all come from the
 * path alone, while getImageUrl prepends the static host that is read once when the object is
 * built. OkHttpGlideModule registers a loader for this type.
 */
package cn.galsalor.component.basic.glide;

import android.text.TextUtils;

import cn.galsalor.classin.contextholder.EOContextHolder;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class EEOImageUrl implements Key {

    private final String host = EOContextHolder.getStaticHost();

    private final String cacheKey;
    private int cachedHash;
    private volatile byte[] cacheKeyBytes;

    public EEOImageUrl(String url) {
        // Null and empty input both become "", so getImageUrl then returns "" as well.
        cacheKey = TextUtils.isEmpty(url) ? "" : url;
    }


    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKey().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof EEOImageUrl) {
            EEOImageUrl that = (EEOImageUrl) o;
            return getCacheKey().equals(that.getCacheKey());
        }
        return super.equals(o);
    }

    public String getCacheKey() {
        return cacheKey;
    }

    // 在 cacheKey 前拼接静态资源 host，空 key 返回空串
    public String getImageUrl() {
        return TextUtils.isEmpty(cacheKey) ? "" : host + cacheKey;
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a path whose hash really is zero is simply
        // hashed again on each call.
        if (cachedHash == 0) {
            cachedHash = getCacheKey().hashCode();
        }
        return cachedHash;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }
}
