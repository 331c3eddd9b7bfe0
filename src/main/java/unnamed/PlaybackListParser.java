/*
 * Turns a JSON playback response into a list of PlaybackVideo entries inside a Kotlin coroutine
 * lambda. invoke hands the JSON to create, which builds a new instance holding owner and that
 * JSON, then runs invokeSuspend on it. invokeSuspend reads the PlaybackList array, pulls a start
 * time and a length in seconds out of each FilePath, and keeps only entries it can fully parse;
 * errors outside the per-entry parsing escape unchanged.
 */
package unnamed;

import com.velveza.aisecure.plus.playback.beans.PlaybackVideo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaybackListParser extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final PlaybackViewModel owner;
    /**
     * Set only by create; invokeSuspend casts it to JSONObject, so any other type fails there.
     */
    public Object json;
    
    public PlaybackListParser(final PlaybackViewModel owner, final Continuation continuation)
    {
        super(2, continuation);
        this.owner = owner;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2)
    {
        // Builds a fresh instance through create, so each run gets its own json.
        return ((PlaybackListParser)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Continuation create(final Object json, final Continuation continuation)
    {
        final PlaybackListParser playbackListParser = new PlaybackListParser(this.owner, continuation);
        playbackListParser.json = json;
        return playbackListParser;
    }
    
    @Override
    public final Object invokeSuspend(final Object o)
    {
        try
        {
            final JSONObject json = (JSONObject)this.json;
            // Rethrows if the coroutine was resumed with a failure, before any parsing starts.
            ResultKt.throwOnFailure(o);
            // A response that carries a "success" key, or an empty list, returns an empty list.
            if (json.has("success")) {
                return CollectionsKt.emptyList();
            }
            // getJSONArray throws JSONException when the key is missing or not an array, and that
            // escapes through rethrow.
            final JSONArray jsonArray = json.getJSONArray("PlaybackList");
            if (jsonArray.length() == 0) {
                return CollectionsKt.emptyList();
            }
            // Times are read in the default time zone.
            final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
            // find takes the first match, and the greedy groups split three digit runs so that for
            // 111-222-30, group 1 is 111-222 and group 2 is 30.
            final Pattern compile = Pattern.compile("([0-9]+-[0-9]+)-([0-9]+)");
            final Collection collection = new java.util.ArrayList();
            for (int length = jsonArray.length(), i = 0; i < length; ++i) {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    final String optString = jsonObject.optString("FilePath");
                    if (optString != null) {
                        final Matcher matcher = compile.matcher(optString);
                        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
                        if (matcher.find()) {
                            Date parse;
                            int intValue;
                            // Any step that yields null or fails, including a ParseException from
                            // the date or a number too large for int, skips this entry instead of
                            // failing the list.
                            try {
                                final String group = matcher.group(1);
                                if (group == null) {
                                    continue;
                                }
                                parse = dateFormat.parse(group);
                                if (parse == null) {
                                    continue;
                                }
                                final String group2 = matcher.group(2);
                                if (group2 == null) {
                                    continue;
                                }
                                final Integer parseIntOrNull = StringsKt.toIntOrNull(group2);
                                if (parseIntOrNull == null) {
                                    continue;
                                }
                                intValue = parseIntOrNull;
                            }
                            catch (final Exception ex) {
                                continue;
                            }
                            final PlaybackViewModel owner = this.owner;
                            owner.getClass();
                            PlaybackVideo playbackVideo;
                            // An empty path or a length of zero or less produces no video.
                            if (optString.length() == 0 || intValue <= 0) {
                                playbackVideo = null;
                            }
                            else {
                                // Start is the parsed time plus 1 ms, and end is start plus
                                // (length − 1) seconds; a length of 30 gives end = start + 29000,
                                // and a length of 1 gives end equal to start.
                                final long n = parse.getTime() + 1L;
                                final PlaybackVideo playbackVideo2 = new PlaybackVideo();
                                playbackVideo2.setFilePath(optString);
                                playbackVideo2.setStartMillisecond(n);
                                // intValue * 1000L is computed in long, so large lengths do not
                                // overflow.
                                playbackVideo2.setEndMillisecond(intValue * 1000L + n - 1000L);
                                playbackVideo = playbackVideo2;
                            }
                            if (playbackVideo != null) {
                                collection.add(playbackVideo);
                            }
                        }
                    }
                }
            }
            // Entries keep the array's order, and skipped entries leave no gap.
            return collection;
        }
        catch (final Throwable throwable) {
            // Every failure, checked or not, is rethrown unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }
    
    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T
    {
        // The unchecked cast to T lets a checked Throwable leave a method that declares none; the
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
