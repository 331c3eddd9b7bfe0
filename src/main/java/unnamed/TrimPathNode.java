/*
 * Vector path node that draws a path, optionally trimmed to part of its length. draw rebuilds
 * basePath from pathData when needsPathRebuild is set and recomputes trimmedPath when either path
 * flag is set. It then draws with startBrush and no stroke style, and with endBrush and a
 * StrokeStyle that is rebuilt only when needsStrokeRebuild is set or none exists.
 * updateTrimmedPath reuses basePath when no trim applies; otherwise it copies the trimmed segments
 * into a separate path measured by a lazily created PathMeasurer. Field changes take effect at the
 * next draw only when the matching flag is set.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class TrimPathNode extends VectorNode {
   public final PathWrapper basePath;
   public PathWrapper trimmedPath;
   public boolean needsPathRebuild;
   public boolean needsTrimUpdate;
   public boolean needsStrokeRebuild;
   public final Object pathMeasure;
   public List pathData;
   public float strokeWidth;
   public float trimStart;
   public float trimEnd;
   public float trimOffset;
   public int strokeCap;
   public int strokeJoin;
   public float strokeMiter;
   public StrokeStyle strokeStyle;
   public PaintBrush startBrush;
   public PaintBrush endBrush;
   public float endAlpha;
   public float startAlpha;

   public TrimPathNode() {
      this.startAlpha = 1.0F;
      int defaultValue = VectorConfig.DEFAULT;
      this.pathData = EmptyItems.INSTANCE;
      this.endAlpha = 1.0F;
      this.strokeCap = 0;
      this.strokeJoin = 0;
      this.strokeMiter = 4.0F;
      // trimStart stays 0 and trimEnd starts at 1, the full range in which updateTrimmedPath
      // reuses basePath as it is.
      this.trimEnd = 1.0F;
      // Both rebuild flags start true, so the first draw builds the path and the stroke style.
      this.needsPathRebuild = true;
      this.needsStrokeRebuild = true;
      this.basePath = Paths.create();
      // Until a trim is applied, trimmedPath is the same object as basePath.
      this.trimmedPath = this.basePath;
      // The measurer is created on first use, which happens only when a trim is applied.
      this.pathMeasure = PaintBrush.lazyOf(LazyMode.NONE, LambdaInstances.PATH_MEASURE_FACTORY);
   }

   @Override
   public final void draw(DrawContext scope) {
      if (this.needsPathRebuild) {
         // basePath is filled from pathData, and the trim is recomputed because it depends on the
         // base.
         PaintBrush.addPathNodes(this.pathData, this.basePath);
         this.updateTrimmedPath();
      } else if (this.needsTrimUpdate) {
         this.updateTrimmedPath();
      }

      // Both flags are cleared after either branch, so a path rebuild also settles a pending trim
      // update.
      this.needsPathRebuild = false;
      this.needsTrimUpdate = false;
      PaintBrush startBrush = this.startBrush;
      if (startBrush != null) {
         DrawContext.drawPath(scope, this.trimmedPath, startBrush, this.startAlpha, null, 56);
      }

      PaintBrush endBrush = this.endBrush;
      if (endBrush != null) {
         StrokeStyle stroke = this.strokeStyle;
         // The cached StrokeStyle is reused between draws until a stroke field is marked changed.
         if (this.needsStrokeRebuild || stroke == null) {
            stroke = this.strokeStyle = new StrokeStyle(this.strokeWidth, this.strokeMiter, this.strokeCap, this.strokeJoin, 16);
            this.needsStrokeRebuild = false;
         }

         DrawContext.drawPath(scope, this.trimmedPath, endBrush, this.endAlpha, stroke, 48);
      }
   }

   public final void updateTrimmedPath() {
      float trimStart = this.trimStart;
      PathWrapper base = this.basePath;
      // With the full 0 to 1 range, the base path is drawn directly, with no copy or measurement.
      if (trimStart == 0.0F && this.trimEnd == 1.0F) {
         this.trimmedPath = base;
      } else {
         // While trimmedPath still aliases basePath, a new path is made so trimming never writes
         // into the base. Otherwise the existing path is rewound, and its fill type is set again:
         // EVEN_ODD stays EVEN_ODD and any other type becomes WINDING.
         if (PaintBrush.areEqual(this.trimmedPath, base)) {
            this.trimmedPath = Paths.create();
         } else {
            Path.FillType fillType = this.trimmedPath.path.getFillType();
            Path.FillType evenOdd = Path.FillType.EVEN_ODD;
            boolean isEvenOdd = fillType == evenOdd;
            this.trimmedPath.path.rewind();
            this.trimmedPath.path.setFillType(!isEvenOdd ? Path.FillType.WINDING : evenOdd);
         }

         Object measure = this.pathMeasure;
         ((PathMeasurer) ((LazyValue) measure).getValue()).measure.setPath(base != null ? base.path : null, false);
         float length = ((PathMeasurer) ((LazyValue) measure).getValue()).measure.getLength();
         float offset = this.trimOffset;
         // Positions wrap with % 1; for example, trimStart 0.8, trimEnd 1.0 and offset 0.1 on a
         // length of 100 give a start of 90 and an end of about 10.
         float start = (this.trimStart + offset) % 1.0F * length;
         float end = (this.trimEnd + offset) % 1.0F * length;
         // When start passes end, the trim crosses the path's end and is taken as two appended
         // segments. For example, trimStart 0.2, trimEnd 0.8 and offset 0.2 wrap end to 0, giving
         // 40 to 100 of a length-100 path plus an empty 0 to 0 piece.
         if (start > end) {
            ((PathMeasurer) ((LazyValue) measure).getValue()).getSegment(start, length, this.trimmedPath);
            ((PathMeasurer) ((LazyValue) measure).getValue()).getSegment(0.0F, end, this.trimmedPath);
         } else {
            ((PathMeasurer) ((LazyValue) measure).getValue()).getSegment(start, end, this.trimmedPath);
         }
      }
   }

   @Override
   public final String toString() {
      // The node is described by its base path, not by the trimmed one.
      return this.basePath.toString();
   }
}
