/*
 * Answers WebView resource requests from local storage: two special hosts are served from a cache
 * lookup or from app assets, and other URLs are tried against an in-memory file map and then a
 * keyed cache lookup. Cache lookups run as CacheLookupTask jobs through ScopeUtils.runBlocking, so
 * the calling thread waits for them. Each hit wraps a file or asset stream in a
 * WebResourceResponse whose MIME type is guessed from a name; the special hosts answer most misses
 * with an empty 404, while loadResponse returns null when it finds nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Collections;
import java.util.Map;

public final class CacheWebResourceLoader {
    public final LoaderConfig config;
    public final Repository provider;
    public final ApplicationContext assetLoader;
    public final CacheIndex fileCache;
    public final UrlKeyFactory urlKeys;

    public CacheWebResourceLoader(LoaderConfig config, Repository provider, ApplicationContext assetLoader, CacheIndex fileCache, UrlKeyFactory urlKeys) {
        // Every dependency is required; getClass on a null argument throws NullPointerException
        // before any field is set.
        config.getClass();
        provider.getClass();
        assetLoader.getClass();
        fileCache.getClass();
        urlKeys.getClass();
        this.config = config;
        this.provider = provider;
        this.assetLoader = assetLoader;
        this.fileCache = fileCache;
        this.urlKeys = urlKeys;
    }

    public final WebResourceResponse interceptRequest(Uri uri, String str) {
        // str is the key prefix passed on to loadResponse and must not be null.
        str.getClass();
        boolean useDirectCache = ((RepositoryImpl) this.provider).getSettings().useDirectCache();
        String host = uri.getHost();
        if (host != null) {
            int hashCode = host.hashCode();
            WebResourceResponse response = null;
            // Each special host is matched by its hash first and then by equals, so a different
            // host with a colliding hash still falls through to loadResponse.
            if (hashCode != -1921537799) {
                if (hashCode == -1920242293 && host.equals("unity.ads.cache")) {
                    // With the direct-cache setting on, the cache host takes the same path as
                    // ordinary hosts.
                    if (useDirectCache) {
                        return loadResponse(uri, str);
                    }
                    String string = uri.toString();
                    string.getClass();
                    // The normalized full URL is the lookup key; a found entry whose file cannot
                    // be opened yields null, while an unsuccessful lookup yields a 404.
                    Object lookupResult = ScopeUtils.runBlocking(new CacheLookupTask(this, StringExtensions.normalizePath(string), null, (byte) 0));
                    if (lookupResult instanceof LookupSuccess) {
                        File file = ((LookupSuccess) lookupResult).entry.file;
                        Object obj;
                        try {
                            obj = new FileInputStream(file);
                        } catch (Throwable th) {
                            obj = new ResultFailure(th);
                        }
                        FileInputStream fileInputStream = (FileInputStream) (obj instanceof ResultFailure ? null : obj);
                        if (fileInputStream != null) {
                            String absolutePath = file.getAbsolutePath();
                            absolutePath.getClass();
                            ContentTypes.guesser.getClass();
                            response = new WebResourceResponse(URLConnection.guessContentTypeFromName(absolutePath), null, fileInputStream);
                        }
                    } else {
                        response = notFoundResponse();
                    }
                    return response;
                }
            } else if (host.equals("unity.ads.asset")) {
                this.assetLoader.getClass();
                // Asset requests use the static AppContextHolder.context; with no context, or when
                // the asset cannot be opened, a 404 is returned.
                Context context = AppContextHolder.context;
                if (context == null) {
                    response = notFoundResponse();
                } else {
                    // The leading slash is dropped to form the asset name, e.g. path /img/a.png
                    // opens img/a.png, and the MIME type is guessed from that name.
                    String assetPath = StringExtensions.removePrefix(String.valueOf(uri.getPath()), "/");
                    try {
                        InputStream inputStream = context.getAssets().open(assetPath);
                        inputStream.getClass();
                        ContentTypes.guesser.getClass();
                        response = new WebResourceResponse(URLConnection.guessContentTypeFromName(assetPath), null, inputStream);
                    } catch (Exception unused) {
                        response = notFoundResponse();
                    }
                }
                return response;
            }
        }
        return loadResponse(uri, str);
    }

    /**
     * Looks up str, a slash and the normalized URL without its query in fileCache.files, e.g. str
     * web and URL .../app.js?v=2 give web/ followed by the normalized .../app.js, and streams a
     * hit with a type guessed from that key. On a miss the full URL, query included, goes through
     * UrlKeyFactory.keyFor and a blocking lookup, and a found file is served as 200 OK with
     * Access-Control-Allow-Origin set to *.
     */
    public final WebResourceResponse loadResponse(Uri uri, String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append('/');
        String string = uri.toString();
        string.getClass();
        int queryIndex = StringExtensions.indexOf(string, "?", 0, false, 6);
        // Everything from the first '?' on is cut off, so different query strings map to the same
        // cache key.
        if (queryIndex != -1) {
            string = string.substring(0, queryIndex);
            string.getClass();
        }
        sb.append(StringExtensions.normalizePath(string));
        String cacheKey = sb.toString();
        File file = (File) this.fileCache.files.get(cacheKey);
        if (file != null) {
            Object obj;
            try {
                obj = new FileInputStream(file);
            } catch (Throwable th) {
                obj = new ResultFailure(th);
            }
            // A file that cannot be opened becomes null here, so the method ends by returning null
            // instead of throwing.
            FileInputStream fileInputStream = (FileInputStream) (obj instanceof ResultFailure ? null : obj);
            if (fileInputStream != null) {
                ContentTypes.guesser.getClass();
                return new WebResourceResponse(URLConnection.guessContentTypeFromName(cacheKey), null, fileInputStream);
            }
        } else {
            String string3 = uri.toString();
            string3.getClass();
            this.urlKeys.getClass();
            String urlKey = UrlKeyFactory.keyFor(string3);
            Object lookupResult = ScopeUtils.runBlocking(new CacheLookupTask(this, urlKey, null, (byte) 1));
            if (lookupResult instanceof LookupSuccess) {
                File file2 = ((LookupSuccess) lookupResult).entry.file;
                Object obj2;
                try {
                    obj2 = new FileInputStream(file2);
                } catch (Throwable th2) {
                    obj2 = new ResultFailure(th2);
                }
                FileInputStream fileInputStream2 = (FileInputStream) (obj2 instanceof ResultFailure ? null : obj2);
                if (fileInputStream2 != null) {
                    String absolutePath = file2.getAbsolutePath();
                    absolutePath.getClass();
                    ContentTypes.guesser.getClass();
                    String contentType = URLConnection.guessContentTypeFromName(absolutePath);
                    Map corsHeaders = Collections.singletonMap("Access-Control-Allow-Origin", "*");
                    corsHeaders.getClass();
                    // Unlike the cache-host path, this response sets an explicit status and the
                    // permissive CORS header.
                    return createResponse(contentType, null, 200, "OK", corsHeaders, fileInputStream2);
                }
            }
        }
        return null;
    }

    /**
     * A blank reason phrase is replaced by one built from the status code and the prefix "Status
     * ", because WebResourceResponse rejects an empty reason phrase.
     */
    public static WebResourceResponse createResponse(String str, String str2, int statusCode, String str3, Map map, InputStream inputStream) {
        return new WebResourceResponse(str, str2, statusCode, StringExtensions.isBlank(str3) ? NumberText.withPrefix(statusCode, "Status ") : str3, map, inputStream);
    }

    /**
     * Builds an empty text/html 404 response in UTF-8, used when a special host cannot supply the
     * resource.
     */
    public static WebResourceResponse notFoundResponse() {
        return createResponse("text/html", "utf-8", 404, "Not Found", EmptyMaps.EMPTY, new ByteArrayInputStream(new byte[0]));
    }
}
