/*
 * Builds a text result as a list of blocks. The blocks are either copied straight from a zzbn or
 * produced by passing zzsg.zzb() through zzbx.zza with an IndexedMapFunction. The nested item
 * classes share TextBase, which copies the text, language, bounding box and corner points, and
 * transforms the box and points when a Matrix is given. Constructors that take zz-typed sources
 * read fields from them and build child lists through zzbx.zza with a matrix-aware function. The
 * plain constructors store the values they are given.
 */
package app.textmodel;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.gms.internal.mlkit_vision_text_common.zzbn;
import com.google.android.gms.internal.mlkit_vision_text_common.zzbx;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsa;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsc;
import com.google.android.gms.internal.mlkit_vision_text_common.zzse;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsg;
import com.google.android.gms.internal.mlkit_vision_text_common.zzsk;
import com.xiaomi.push.a2_2;

import java.util.ArrayList;
import java.util.List;

import textmap.IndexedMapFunction;
import textmap.MatrixMapFunction;

public final class TextResult {
   /**
    * Starts empty and is filled once by whichever constructor runs.
    */
   public final ArrayList textBlocks = new ArrayList();

   public TextResult(zzbn blocks) {
      this.textBlocks.addAll(blocks);
   }

   public TextResult(zzsg result) {
      result.zza();
      this.textBlocks.addAll(zzbx.zza(result.zzb(), new IndexedMapFunction(1)));
   }

   public static final class BlockItem extends TextBase {
      public final List elements;

      public BlockItem(Matrix matrix, Rect rect, String text, String language, List cornerPoints, zzbn elements) {
         super(text, rect, cornerPoints, language, matrix);
         this.elements = elements;
      }

      public BlockItem(zzsc block, Matrix matrix) {
         super(block.zze(), block.zzc(), block.zzf(), block.zzd(), matrix);
         block.zzb();
         block.zza();
         List source = block.zzg();
         List items = source;
         // A null list from zzg is swapped for a new empty list, so zzbx.zza never receives null.
         if (source == null) {
            items = new ArrayList();
         }

         this.elements = zzbx.zza(items, new MatrixMapFunction(1, matrix));
      }
   }

   public static final class ElementItem extends TextBase {
      public ElementItem(zzsk element, Matrix matrix) {
         super(element.zzd(), element.zzc(), element.zze(), "", matrix);
         element.zzb();
         element.zza();
      }
   }

   public static final class LineItem extends TextBase {
      public final List lines;

      public LineItem(String text, Rect rect, List cornerPoints, String language, List lines) {
         // Passing a null matrix makes TextBase keep the rectangle and corner points at their
         // given coordinates.
         super(text, rect, cornerPoints, language, (Matrix)null);
         this.lines = lines;
      }

      public LineItem(zzsa line, Matrix matrix) {
         super(line.zzc(), line.zza(), line.zzd(), line.zzb(), matrix);
         this.lines = zzbx.zza(line.zze(), new a2_2(matrix, 3));
      }
   }

   public static class TextBase {
      public final Rect boundingBox;
      public final String language;
      public final String text;

      public TextBase(String text, Rect rect, List cornerPoints, String language, Matrix matrix) {
         this.text = text;
         // The Rect is copied first, so the mapping below rewrites only this copy and never the
         // caller's rectangle.
         Rect box = new Rect(rect);
         if (matrix != null) {
            RectF mapped = new RectF(box);
            matrix.mapRect(mapped);
            // mapRect replaces the RectF with the axis-aligned bounds of the transformed
            // rectangle, and the int casts then truncate toward zero. For example, a 0.5 scale
            // maps (3,3,5,5) to (1.5,1.5,2.5,2.5) and stores (1,1,2,2).
            box.set((int)mapped.left, (int)mapped.top, (int)mapped.right, (int)mapped.bottom);
         }

         this.boundingBox = box;
         int count = cornerPoints.size();
         Point[] points = new Point[count];

         int next;
         for(int index = 0; index < cornerPoints.size(); index = next) {
            // Each corner is copied into a new Point, so the mapping below leaves the Points
            // inside cornerPoints untouched. An empty list gives zero-length arrays and skips
            // every loop.
            points[index] = new Point((Point)cornerPoints.get(index));
            next = index + 1;
         }

         if (matrix != null) {
            // Packs the points as x/y pairs, maps them through the matrix and writes them back.
            float[] coordinates = new float[count + count];

            for(int pointIndex = 0; pointIndex < count; pointIndex = next) {
               Point point = points[pointIndex];
               // Point i fills slots 2i and 2i+1, so the points (1,2) and (3,4) become [1,2,3,4].
               int offset = pointIndex + pointIndex;
               coordinates[offset] = (float)point.x;
               coordinates[offset + 1] = (float)point.y;
               next = pointIndex + 1;
            }

            matrix.mapPoints(coordinates);

            for(int index = 0; index < count; index = next) {
               // mapPoints rewrote the array in place, so the same slots are read back. The casts
               // truncate, so 2.9 becomes 2 and -0.5 becomes 0.
               points[index].set((int)coordinates[index + index], (int)coordinates[index + index + 1]);
               next = index + 1;
            }
         }

         this.language = language;
      }
   }

   public static final class WordItem extends TextBase {
      public final float confidence;
      public final List symbols;

      public WordItem(float confidence, Matrix matrix, Rect rect, String text, String language, List cornerPoints, List symbols) {
         super(text, rect, cornerPoints, language, matrix);
         this.symbols = symbols;
         this.confidence = confidence;
      }

      public WordItem(zzse word, Matrix matrix, float confidence) {
         super(word.zze(), word.zzc(), word.zzf(), word.zzd(), matrix);
         this.symbols = zzbx.zza(word.zzg(), new geometry.MatrixPointFunction(matrix));
         // The confidence is stored exactly as passed; nothing here checks its range.
         this.confidence = confidence;
      }
   }
}
