/*
 * Implements zi0 and ec5 by pointing a MediaExtractor or MediaMetadataRetriever at the slice of an
 * AssetFileDescriptor. It also adds static helpers that build pf and pa5 values and that give a
 * composer one cached qj5 per View. slotKind only affects toString.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.view.View;

import java.io.IOException;
import java.util.WeakHashMap;

public class MediaDataSource implements zi0, ec5 {
    public static MediaDataSource sharedInstance;

    public final int slotKind;

    public MediaDataSource(int slotKind) {
        this.slotKind = slotKind;
    }

    public MediaDataSource(int[] iArr, ValueAnimator valueAnimator) {
        this.slotKind = 1;
    }

    public boolean f(CharSequence mimeType) {
        return false;
    }

    @Override
    public void c(MediaExtractor extractor, Object data) throws IOException {
        // data must be an AssetFileDescriptor; passing its start offset and length limits reading
        // to that slice rather than the whole file.
        AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) data;
        extractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
    }

    @Override
    public void e(MediaMetadataRetriever extractor, Object data) {
        AssetFileDescriptor fileDescriptor = (AssetFileDescriptor) data;
        extractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
    }

    @Override
    public String toString() {
        switch (this.slotKind) {
            case 2: {
                return "ReusedSlotId";
            }
        }

        return super.toString();
    }

    public static final pf a(int i, String id) {
        WeakHashMap weakHashMap = qj5.u;
        return new pf(i, id);
    }

    public static final pa5 b(int i, String id) {
        WeakHashMap weakHashMap = qj5.u;
        return new pa5(new qz1(0, 0, 0, 0), id);
    }

    /**
     * Instances are cached in the shared WeakHashMap qj5.u keyed by View, so an entry can
     * disappear once its View is collected; the lock makes lookup and insert one step across
     * threads.
     */
    public static qj5 d(hd0 composer) {
        View view = (View) composer.k(cd.f);
        WeakHashMap weakHashMap = qj5.u;
        qj5 context;
        synchronized (weakHashMap) {
            // 每个 View 只创建一个实例
            Object holder = weakHashMap.get(view);
            if (holder == null) {
                holder = new qj5(view);
                weakHashMap.put(view, holder);
            }
            context = (qj5) holder;
        }

        // Both i() calls always run because | does not short-circuit. The effect is rebuilt when
        // either reports a change or H() returns dd0.a; otherwise the remembered one is reused.
        boolean changed = composer.i(context) | composer.i(view);
        Object effect = composer.H();
        if (changed || effect == dd0.a) {
            effect = new zc(24, context, view);
            composer.c0(effect);
        }
        k51.a(context, (mm1) effect, composer);
        return context;
    }
}
