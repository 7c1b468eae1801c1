/*
 * Loads a Typeface for a list of font requests, serving repeat requests from a shared in-memory
 * cache under a caller-supplied key, and builds such keys from the request ids and a style value.
 * loadFontSync fetches font data through FontProvider, turns the fetch into a status code, and
 * creates and caches a typeface only when every font in the first list is usable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestLoader {
    public static final LruMap typefaceCache = new LruMap(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object fontLock;
    public static final PendingRequests fontRequestState;

    static {
        // At most one worker takes tasks from an unbounded queue, so queued work runs one task at
        // a time; because core-thread timeout is allowed, the worker ends after 10 seconds idle.
        WorkerThreadFactory threadFactory = new WorkerThreadFactory((byte) 0);
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, deque, threadFactory);
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
        fontLock = new Object();
        fontRequestState = new PendingRequests(0);
    }

    /**
     * Joins each request's cacheId with the style value; for example, ids "a" and "b" with 400
     * give "a-400;b-400", and an empty list gives an empty string.
     */
    public static String buildCacheKey(int i, List list) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < list.size(); index++) {
            sb.append(((FontRequestInfo) list.get(index)).cacheId);
            sb.append("-");
            sb.append(i);
            if (index < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static TypefaceResult loadFontSync(String key, Context context, List requests, int style) {
        TypefaceResult result;
        LruMap cache = typefaceCache;
        Tracing.beginSection("getFontSync");
        try {
            // A cache hit returns at once, without looking at the requests.
            Typeface cachedTypeface = (Typeface) cache.get(key);
            if (cachedTypeface != null) {
                result = new TypefaceResult(cachedTypeface);
            } else {
                FontFetchResult fetchResult;
                try {
                    fetchResult = FontProvider.fetchFonts(context, requests);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing provider package yields status -1, and nothing is cached.
                    return new TypefaceResult(-1);
                }
                List fontLists = (List) fetchResult.fontLists;
                boolean failed = fetchResult.failed;
                // 0 means all fonts are usable; otherwise the first non-zero font result, or an error code.
                int status;
                if (failed) {
                    status = -2;
                } else {
                    // Only the first list is checked, even when more lists go to the fallback
                    // path; a negative code becomes -3, so codes 0, 3, -1 give 3, while codes 0,
                    // -5 give -3.
                    FontInfo[] fonts = (FontInfo[]) fontLists.get(0);
                    if (fonts == null || fonts.length == 0) {
                        status = 1;
                    } else {
                        status = 0;
                        for (FontInfo font : fonts) {
                            int code = font.resultCode;
                            if (code != 0) {
                                status = code < 0 ? -3 : code;
                                break;
                            }
                        }
                    }
                }
                if (status != 0) {
                    result = new TypefaceResult(status);
                } else {
                    Typeface typeface;
                    // More than one list uses fallback creation, which needs API 29; otherwise
                    // only the first list is used.
                    if (fontLists.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                        TypefaceImpl impl = TypefaceHelper.impl;
                        Tracing.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                        try {
                            typeface = TypefaceHelper.impl.createFromFontInfoWithFallback(context, fontLists, style);
                        } finally {
                            Trace.endSection();
                        }
                    } else {
                        FontInfo[] fonts = (FontInfo[]) fontLists.get(0);
                        TypefaceImpl impl = TypefaceHelper.impl;
                        Tracing.beginSection("TypefaceCompat.createFromFontInfo");
                        try {
                            typeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, style);
                        } finally {
                            Trace.endSection();
                        }
                    }
                    // Only a created typeface is cached; a null result reports -3, and a later
                    // call tries again.
                    if (typeface != null) {
                        cache.put(key, typeface);
                        result = new TypefaceResult(typeface);
                    } else {
                        result = new TypefaceResult(-3);
                    }
                }
            }
        } finally {
            // Closes the getFontSync section on every path, including the early -1 return.
            Trace.endSection();
        }
        return result;
    }

}
